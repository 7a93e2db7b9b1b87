/*
 * Tries a fixed list of result parsers on a decoded barcode, returns the first non-null parse, and
 * falls back to plain text. The list is built once in a static array and shared by every call, and
 * its order decides which parser claims text that several could read.
 */
package app.parsing;

import com.google.zxing.Result;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.TextParsedResult;

import com.google.zxing.client.result.AddressBookAUResultParser;
import com.google.zxing.client.result.AddressBookDoCoMoResultParser;
import com.google.zxing.client.result.BizcardResultParser;
import com.google.zxing.client.result.BookmarkDoCoMoResultParser;
import com.google.zxing.client.result.EmailAddressResultParser;
import com.google.zxing.client.result.EmailDoCoMoResultParser;
import com.google.zxing.client.result.ExpandedProductResultParser;
import com.google.zxing.client.result.GeoResultParser;
import com.google.zxing.client.result.ISBNResultParser;
import com.google.zxing.client.result.ProductResultParser;
import com.google.zxing.client.result.SMSMMSResultParser;
import com.google.zxing.client.result.SMSTOMMSTOResultParser;
import com.google.zxing.client.result.SMTPResultParser;
import com.google.zxing.client.result.TelResultParser;
import com.google.zxing.client.result.URIResultParser;
import com.google.zxing.client.result.URLTOResultParser;
import com.google.zxing.client.result.VCardResultParser;
import com.google.zxing.client.result.VEventResultParser;
import com.google.zxing.client.result.VINResultParser;
import com.google.zxing.client.result.WifiResultParser;


abstract class ReaderRegistry
{
  /**
   * Order matters here. Structured formats such as the DoCoMo, vCard and vEvent parsers come
   * before the generic e-mail, phone and URI parsers. ItfReader comes last, so it only sees
   * results that every library parser returned null for.
   */
  private static final ResultParser[] readers = new ResultParser[]{
      new BookmarkDoCoMoResultParser(),
      new AddressBookDoCoMoResultParser(),
      new EmailDoCoMoResultParser(),
      new AddressBookAUResultParser(),
      new VCardResultParser(),
      new BizcardResultParser(),
      new VEventResultParser(),
      new EmailAddressResultParser(),
      new SMTPResultParser(),
      new TelResultParser(),
      new SMSMMSResultParser(),
      new SMSTOMMSTOResultParser(),
      new GeoResultParser(),
      new WifiResultParser(),
      new URLTOResultParser(),
      new URIResultParser(),
      new ISBNResultParser(),
      new ProductResultParser(),
      new ExpandedProductResultParser(),
      new VINResultParser(),
      new ItfReader()
  };

  /**
   * Never returns null: when no parser matches, the raw text becomes a TextParsedResult with a
   * null language. A parser that throws is not caught here.
   */
  public static ParsedResult decode( final Result result )
  {
    for ( final ResultParser reader : readers )
    {
      final ParsedResult parsed = reader.parse( result );
      if ( parsed != null )
      {
        return parsed;
      }
    }
    return new TextParsedResult( result.getText(), null );
  }
}
