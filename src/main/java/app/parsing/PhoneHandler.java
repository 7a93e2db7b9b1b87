/*
 * Wraps a parsed telephone result in a primary dial action and an add-contact action prefilled
 * with the number and with the result's title as the name. The short text is the bare number,
 * while the full text is the library's display result.
 */
package app.parsing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.client.result.TelParsedResult;

import app.model.Action;

import android.content.Context;

import app.actions.AddContactAction;
import app.actions.DialAction;

import java.util.EnumSet;
import java.util.Set;

import net.galtarel.R;

class PhoneHandler extends ResultHandler
{
  private final TelParsedResult phone;

  PhoneHandler( TelParsedResult phone )
  {
    this.phone = phone;
  }

  @NonNull
  @Override
  public Action[] getActions( @NonNull Context context )
  {
    final String number = phone.getNumber();
    // Only the dial action is marked primary; both actions use the number read once above.
    return new Action[]{
        new DialAction( number ).setPrimary( true ),
        new AddContactAction().setPhone( number ).setName( phone.getTitle() )
    };
  }

  @Override
  public int getIconRes()
  {
    return R.drawable.ic_type_phone;
  }

  @Override
  public int getTitleRes()
  {
    return R.string.type_phone;
  }

  @Nullable
  @Override
  protected CharSequence getContentText()
  {
    return phone.getDisplayResult();
  }

  @Override
  public Set< ContentFilter > getSupportedModes()
  {
    return EnumSet.of( ContentFilter.ALL );
  }

  @Override
  protected CharSequence getShortText()
  {
    return phone.getNumber();
  }

  @NonNull
  @Override
  public String getTypeName()
  {
    return "phone";
  }

  @NonNull
  @Override
  public String getTypeLabel()
  {
    return "TEL";
  }
}
