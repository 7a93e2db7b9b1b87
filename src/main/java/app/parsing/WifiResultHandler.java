/*
 * Wraps a parsed Wi-Fi network result. The primary action connects using the parsed result
 * together with the original format and text, and two more actions copy the password and the SSID.
 * The full text joins SSID, encryption and password through LineUtils.joinNonBlankArgs, while the
 * short text is the SSID alone.
 */
package app.parsing;

import androidx.annotation.NonNull;

import com.google.zxing.client.result.WifiParsedResult;

import app.model.Action;

import android.content.Context;

import app.actions.CopyClipboardAction;
import app.actions.WifiConnectAction;

import app.util.LineUtils;

import java.util.EnumSet;
import java.util.Set;

import net.galtarel.R;

class WifiResultHandler extends ResultHandler
{
  private final WifiParsedResult result;
  /**
   * Kept only to hand to WifiConnectAction, together with the raw text.
   */
  private final BarcodeFormat format;
  private final CharSequence text;

  WifiResultHandler( WifiParsedResult result,
                     BarcodeFormat format,
                     CharSequence text )
  {
    this.result = result;
    this.format = format;
    this.text = text;
  }

  @NonNull
  @Override
  public Action[] getActions( @NonNull Context context )
  {
    return new Action[]{
        new WifiConnectAction( result, format, text ).setPrimary( true ),
        new CopyClipboardAction( R.string.copy_password, result.getPassword() ),
        new CopyClipboardAction( R.string.copy_ssid, result.getSsid() )
    };
  }

  @Override
  public int getIconRes()
  {
    return R.drawable.ic_type_wifi;
  }

  @Override
  public int getTitleRes()
  {
    return R.string.type_wifi;
  }

  @Override
  protected CharSequence getContentText()
  {
    return LineUtils.joinNonBlankArgs( result.getSsid(), result.getNetworkEncryption(), result.getPassword() );
  }

  @Override
  public Set< ContentFilter > getSupportedModes()
  {
    return EnumSet.of( ContentFilter.ALL );
  }

  @Override
  protected CharSequence getShortText()
  {
    return result.getSsid();
  }

  @NonNull
  @Override
  public String getTypeName()
  {
    return "wifi";
  }

  @NonNull
  @Override
  public String getTypeLabel()
  {
    return "WIFI";
  }
}
