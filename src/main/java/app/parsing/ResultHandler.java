/*
 * Base type for every parsed-result view and the factory that picks one. parse turns the app's
 * format and text into a zxing Result, lets ReaderRegistry decode it, and maps the parsed type to
 * a handler subclass. Subclasses supply actions, icon, title, type names and text. Callers read
 * the text through getText or formatText, which choose between the short and the full text and can
 * highlight control characters.
 */
package app.parsing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.VINParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import app.model.Action;

import android.content.Context;

import app.formats.FormatConverter;
import app.util.ControlCharHighlighter;

import com.google.zxing.Result;

import java.util.Set;

public abstract class ResultHandler
{
  /**
   * Builds the Result with no raw bytes and no result points, so parsers see only the text and a
   * format converted to the zxing type through FormatConverter. The checks below run in order and
   * the first matching type wins.
   */
  @NonNull
  public static ResultHandler parse( BarcodeFormat format, CharSequence text )
  {
    final Result result = new Result( text.toString(), null, null, FormatConverter.convert( format ) );
    final ParsedResult parsed = ReaderRegistry.decode( result );
    if ( parsed instanceof CalendarParsedResult )
    {
      return new CalendarHandler( ( CalendarParsedResult ) parsed );
    }
    if ( parsed instanceof EmailAddressParsedResult )
    {
      return new EmailHandler( ( EmailAddressParsedResult ) parsed );
    }
    // Only the product handler also needs the scanned format.
    if ( parsed instanceof ProductParsedResult )
    {
      return new ProductResult( ( ProductParsedResult ) parsed, format );
    }
    // ISBN results share the product handler's class but are built without the format.
    if ( parsed instanceof ISBNParsedResult )
    {
      return new ProductResult( ( ISBNParsedResult ) parsed );
    }
    if ( parsed instanceof VINParsedResult )
    {
      return new VinResult( ( VINParsedResult ) parsed );
    }
    if ( parsed instanceof TelParsedResult )
    {
      return new PhoneHandler( ( TelParsedResult ) parsed );
    }
    if ( parsed instanceof SMSParsedResult )
    {
      return new SmsResult( ( SMSParsedResult ) parsed );
    }
    if ( parsed instanceof GeoParsedResult )
    {
      return new GeoHandler( ( GeoParsedResult ) parsed );
    }
    if ( parsed instanceof URIParsedResult )
    {
      return new UriResult( ( URIParsedResult ) parsed );
    }
    if ( parsed instanceof AddressBookParsedResult )
    {
      return new AddressBookHandler( ( AddressBookParsedResult ) parsed );
    }
    // Wi-Fi gets both the format and the raw text, which WifiResultHandler hands on to its connect
    // action.
    if ( parsed instanceof WifiParsedResult )
    {
      return new WifiResultHandler( ( WifiParsedResult ) parsed, format, text );
    }
    // TextResult comes from ItfReader. Any result not matched above, including plain text, falls
    // through to TextResult2.
    if ( parsed instanceof TextResult )
    {
      return new TextHandler( ( TextResult ) parsed );
    }
    return new TextResult2( format, text );
  }

  public abstract Action[] getActions( @NonNull Context context );

  public abstract int getIconRes();

  @StringRes
  public abstract int getTitleRes();

  /**
   * May be null. getShortText falls back to it, so a subclass that does not override getShortText
   * shows the same text in both forms.
   */
  @Nullable
  protected abstract CharSequence getContentText();

  protected CharSequence getShortText()
  {
    return getContentText();
  }

  public abstract Set< ContentFilter > getSupportedModes();

  /**
   * Always highlights; callers that want the raw text use formatText with format set to false.
   */
  @NonNull
  public CharSequence getText( boolean shortText, @NonNull Context context )
  {
    return formatText( shortText, true, context );
  }

  /**
   * shortText picks getShortText or getContentText, and format decides whether
   * ControlCharHighlighter.highlightControlCharsIfNeeded is applied.
   */
  @NonNull
  public CharSequence formatText( boolean shortText, boolean format, @NonNull Context context )
  {
    final CharSequence text = shortText ? getShortText() : getContentText();
    return format ? ControlCharHighlighter.highlightControlCharsIfNeeded( text, context ) : text;
  }

  @NonNull
  public abstract String getTypeName();

  /**
   * Returns null unless a subclass overrides it.
   */
  public String getSubtitle()
  {
    return null;
  }

  @NonNull
  public abstract String getTypeLabel();
}
