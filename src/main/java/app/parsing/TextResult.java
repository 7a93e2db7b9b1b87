/*
 * Holds three strings produced by ItfReader and reports itself as the TEXT result type.
 */
package app.parsing;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

class TextResult extends ParsedResult
{
  private final String text;
  private final String title;
  private final String detail;

  /**
   * Parameters come in title, detail, text order, unlike the fields; ItfReader passes the raw
   * digits, the rearranged string and the formatted string in that order.
   */
  TextResult( final String title, final String detail, final String text )
  {
    super( ParsedResultType.TEXT );
    this.text = text;
    this.title = title;
    this.detail = detail;
  }

  /**
   * Puts the formatted text first, then the detail, then the title, with a blank line between
   * each.
   */
  @Override
  public String getDisplayResult()
  {
    return text
        + '\n'
        + '\n'
        + detail
        + '\n'
        + '\n'
        + title;
  }

  public String getTitle()
  {
    return title;
  }

  public String getDetail()
  {
    return detail;
  }
}
