/*
 * Presents the TextResult built by ItfReader as a payment slip. Its only action copies the
 * rearranged digit string, the result's detail, to the clipboard. The short text is the raw 44
 * digits kept as the title, and the full text is the three-part display string.
 */
package app.parsing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.model.Action;

import android.content.Context;

import app.actions.CopyClipboardAction;

import java.util.EnumSet;
import java.util.Set;

import net.galtarel.R;

class TextHandler extends ResultHandler
{
  private final TextResult parsed;

  TextHandler( @NonNull TextResult parsed )
  {
    this.parsed = parsed;
  }

  @NonNull
  @Override
  public Action[] getActions( @NonNull Context context )
  {
    // The copied value is the plain detail string, not the dashed or dotted display form.
    return new Action[]{
        new CopyClipboardAction( R.string.copy_payment_code, parsed.getDetail() ).setPrimary( true )
    };
  }

  @Override
  public int getIconRes()
  {
    return R.drawable.ic_type_payment;
  }

  @StringRes
  @Override
  public int getTitleRes()
  {
    return R.string.type_payment_slip;
  }

  @Nullable
  @Override
  protected CharSequence getContentText()
  {
    return parsed.getDisplayResult();
  }

  @Override
  public Set< ContentFilter > getSupportedModes()
  {
    return EnumSet.of( ContentFilter.ALL );
  }

  @Override
  protected CharSequence getShortText()
  {
    return parsed.getTitle();
  }

  @NonNull
  @Override
  public String getTypeName()
  {
    return "payment";
  }

  @NonNull
  @Override
  public String getTypeLabel()
  {
    return "TEXT";
  }
}
