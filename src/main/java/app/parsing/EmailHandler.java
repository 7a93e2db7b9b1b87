/*
 * Wraps a parsed e-mail result. The primary action composes the message, and each distinct
 * recipient from the To, CC and BCC lists gets its own add-contact action. collectAddresses
 * gathers those recipients in list order through addUnique, and getShortText shows the first
 * non-empty recipient list.
 */
package app.parsing;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.EmailAddressParsedResult;

import app.model.Action;

import android.content.Context;

import app.actions.AddContactAction;
import app.actions.ComposeEmailAction;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

import net.galtarel.R;

class EmailHandler extends ResultHandler
{
  private final EmailAddressParsedResult email;

  EmailHandler( EmailAddressParsedResult email )
  {
    this.email = email;
  }

  private void addUnique( ArrayList< String > target, String[] source )
  {
    if ( source != null )
    {
      for ( String address : source )
      {
        if ( !target.contains( address ) )
        {
          target.add( address );
        }
      }
    }
  }

  /**
   * Reads To, then CC, then BCC, so an address found in both To and BCC is kept once, at its To
   * position. Example: To {a, b} and CC {b, c} give a, b, c.
   */
  private Iterable< String > collectAddresses( EmailAddressParsedResult result )
  {
    final ArrayList< String > addresses = new ArrayList<>();
    addUnique( addresses, result.getTos() );
    addUnique( addresses, result.getCCs() );
    addUnique( addresses, result.getBCCs() );
    return addresses;
  }

  @NonNull
  @Override
  public Action[] getActions( @NonNull Context context )
  {
    final ArrayList< Action > actions = new ArrayList<>();
    actions.add( new ComposeEmailAction( email ).setPrimary( true ) );
    final Iterable< String > addresses = collectAddresses( email );
    for ( String address : addresses )
    {
      actions.add( new AddContactAction().setEmail( address ) );
    }
    return actions.toArray( new Action[ 0 ] );
  }

  @Override
  public int getIconRes()
  {
    return R.drawable.ic_type_email;
  }

  @Override
  public int getTitleRes()
  {
    return R.string.type_email;
  }

  @Override
  protected CharSequence getContentText()
  {
    return email.getDisplayResult();
  }

  @Override
  public Set< ContentFilter > getSupportedModes()
  {
    return EnumSet.of( ContentFilter.ALL );
  }

  @Override
  protected CharSequence getShortText()
  {
    // Only the first non-empty list is shown, joined with ", "; when all three lists are null or
    // empty the full display text is used.
    if ( email.getTos() != null && email.getTos().length > 0 )
    {
      return StringUtils.join( ", ", email.getTos() );
    }
    else if ( email.getCCs() != null && email.getCCs().length > 0 )
    {
      return StringUtils.join( ", ", email.getCCs() );
    }
    else if ( email.getBCCs() != null && email.getBCCs().length > 0 )
    {
      return StringUtils.join( ", ", email.getBCCs() );
    }
    else
    {
      return getContentText();
    }
  }

  @NonNull
  @Override
  public String getTypeName()
  {
    return "email";
  }

  @NonNull
  @Override
  public String getTypeLabel()
  {
    return "EMAIL_ADDRESS";
  }
}
