/*
 * Recognizes 44-digit ITF barcodes and turns them into a TextResult holding the raw digits, a
 * rearranged digit string with computed check digits, and a spaced display form. parse gates on
 * format and length, then picks one of two layouts by the first digit. Each variant first verifies
 * an embedded check digit, so text that fails it yields null and ReaderRegistry falls back to
 * plain text. The check digits come from a Luhn (mod 10) routine and a weighted mod 11 routine.
 */
package app.parsing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import java.util.regex.Pattern;

class ItfReader extends ResultParser
{
  /**
   * Exactly 44 ASCII digits; matches() requires the whole text to match, not just part of it.
   */
  private static final Pattern digitsPattern = Pattern.compile( "[0-9]{44}" );

  /**
   * Cuts the 44 digits into four 11-digit pieces and follows each with its Luhn check digit,
   * giving the 48 characters that formatDashed slices.
   */
  private String buildFirstLayout( final String digits )
  {
    final StringBuilder builder = new StringBuilder();
    final String[] pieces = {
        digits.substring( 0, 11 ),
        digits.substring( 11, 22 ),
        digits.substring( 22, 33 ),
        digits.substring( 33 )
    };
    for ( final String piece : pieces )
    {
      builder.append( piece ).append( luhnCheckDigit( piece ) );
    }
    return builder.toString();
  }

  /**
   * Builds three checked groups and then appends the untouched digits 4 to 18. The groups are
   * digits 0-3 plus 19-23 (9 digits), 24-33 (10) and 34-43 (10), each followed by its check digit,
   * for 47 characters in all, the length formatDotted slices.
   */
  private String buildSecondLayout( final String digits )
  {
    final StringBuilder b = new StringBuilder();
    final String[] groups = {
        digits.substring( 0, 4 ) + digits.substring( 19, 24 ),
        digits.substring( 24, 34 ),
        digits.substring( 34 )
    };
    for ( final String group : groups )
    {
      b.append( group ).append( mod11CheckDigit( group ) );
    }
    b.append( digits.substring( 4, 19 ) );
    return b.toString();
  }

  /**
   * Walks from the rightmost digit, doubles every other digit starting with the rightmost, and
   * adds the digit sums of the results. Example "12": 2 doubles to 4, 1 stays 1, the sum is 5 and
   * the check is 10 - 5 = 5; a sum ending in 0 gives 0.
   */
  private static char luhnCheckDigit( final String digits )
  {
    int sum = 0;
    int i = 0;
    for ( int k = digits.length() - 1; k >= 0; k-- )
    {
      int value = Character.getNumericValue( digits.charAt( k ) );
      final boolean first = ( i++ % 2 == 0 );
      if ( first )
      {
        value *= 2;
      }
      sum += digitSum( value );
    }
    final int mod10 = sum % 10;
    final int check = mod10 == 0 ? 0 : 10 - mod10;
    return Integer.toString( check ).charAt( 0 );
  }

  /**
   * Weights run 2 to 9 from the right and then start again at 2. Example "12": 2*2 + 1*3 = 7, and
   * (11 - 7) % 10 = 4. A remainder of 0 or 1 ends as 1.
   */
  private static char mod11CheckDigit( final String digits )
  {
    final int length = digits.length();
    int sum = 0;
    int index = 0;
    for ( int k = length - 1; k >= 0; k-- )
    {
      final int value = Character.getNumericValue( digits.charAt( k ) );
      final int weight = index++ % 8 + 2;
      sum += weight * value;
    }
    final int check = ( 11 - sum % 11 ) % 10;
    return Integer.toString( check == 0 ? 1 : check ).charAt( 0 );
  }

  /**
   * Drops one character so the check digit can be recomputed over the other 43 digits.
   */
  private static String removeCharAt( final String input,
                                      final int index )
  {
    return input.substring( 0, index ) + input.substring( index + 1 );
  }

  private String formatDashed( final String digits )
  {
    return digits.substring( 0, 11 )
        + "-"
        + digits.substring( 11, 12 )
        + " "
        + digits.substring( 12, 23 )
        + "-"
        + digits.substring( 23, 24 )
        + " "
        + digits.substring( 24, 35 )
        + "-"
        + digits.substring( 35, 36 )
        + " "
        + digits.substring( 36, 47 )
        + "-"
        + digits.substring( 47 );
  }

  private String formatDotted( final String digits )
  {
    return digits.substring( 0, 5 )
        + "."
        + digits.substring( 5, 10 )
        + " "
        + digits.substring( 10, 15 )
        + "."
        + digits.substring( 15, 21 )
        + " "
        + digits.substring( 21, 26 )
        + "."
        + digits.substring( 26, 32 )
        + " "
        + digits.substring( 32, 33 )
        + " "
        + digits.substring( 33 );
  }

  /**
   * Checks the digit at index 3 against the other 43 digits, using Luhn when index 2 is '6' or '7'
   * and mod 11 when it is '8' or '9'; any other digit at index 2 is rejected. The TextResult gets
   * the raw digits as title, the rearranged string as detail and the dashed form as text.
   */
  private ParsedResult parseFirstVariant( final String digits )
  {
    final char packageIndicator = digits.charAt( 2 );
    if ( ( packageIndicator == '6' || packageIndicator == '7' )
        && luhnCheckDigit( removeCharAt( digits, 3 ) ) == digits.charAt( 3 )
        || ( packageIndicator == '8' || packageIndicator == '9' )
        && mod11CheckDigit( removeCharAt( digits, 3 ) ) == digits.charAt( 3 ) )
    {
      final String rearranged = buildFirstLayout( digits );
      return new TextResult( digits, rearranged, formatDashed( rearranged ) );
    }
    return null;
  }

  /**
   * Used for every first digit other than '8'; here the check digit sits at index 4 and is always
   * verified with mod 11.
   */
  private ParsedResult parseSecondVariant( final String digits )
  {
    if ( mod11CheckDigit( removeCharAt( digits, 4 ) ) == digits.charAt( 4 ) )
    {
      final String rearranged = buildSecondLayout( digits );
      return new TextResult( digits, rearranged, formatDotted( rearranged ) );
    }
    return null;
  }

  /**
   * Adds the decimal digits recursively, e.g. 14 gives 4 + 1 = 5, which is how a doubled Luhn
   * digit above 9 is reduced.
   */
  private static int digitSum( final int product )
  {
    if ( product == 0 )
    {
      return 0;
    }
    return ( product % 10 ) + digitSum( product / 10 );
  }

  @Override
  public ParsedResult parse( final Result result )
  {
    // Any exception, such as a null text reaching the matcher, becomes null, so the registry moves
    // on to its fallback instead of failing.
    try
    {
      if ( result.getBarcodeFormat() != BarcodeFormat.ITF )
      {
        return null;
      }
      final String digits = result.getText();
      if ( !digitsPattern.matcher( digits ).matches() )
      {
        return null;
      }
      final char packageIndicator = digits.charAt( 0 );
      return packageIndicator == '8'
          ? parseFirstVariant( digits )
          : parseSecondVariant( digits );
    }
    catch ( final Exception ignored )
    {
      return null;
    }
  }
}
