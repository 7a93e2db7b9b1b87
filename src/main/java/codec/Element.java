/*
 * Immutable triple of two data characters and a finder pattern, used as one entry in the lists
 * that BitPacker packs. equals and hashCode cover all three fields null-safely, and toString
 * prints both characters with the pattern's value.
 */
package codec;

import androidx.annotation.NonNull;

import com.google.zxing.oned.rss.DataCharacter;

import com.google.zxing.oned.rss.FinderPattern;

import app.constants3.KeyAndBracketStrings;

import ui.labels.ColumnAndPlaceholderStrings;

import java.util.Objects;

final class Element
{
  private final DataCharacter start;
  private final DataCharacter end; // null for the last element
  private final FinderPattern data;

  Element( final DataCharacter start, final DataCharacter end, final FinderPattern data )
  {
    this.start = start;
    this.end = end;
    this.data = data;
  }

  FinderPattern getData()
  {
    return data;
  }

  DataCharacter getStart()
  {
    return start;
  }

  DataCharacter getEnd()
  {
    return end;
  }

  /**
   * True for the element whose end is null; BitPacker uses the same null test to size and fill its
   * array.
   */
  boolean isLast()
  {
    return end == null;
  }

  @Override
  public boolean equals( final Object object )
  {
    if ( !( object instanceof Element ) )
    {
      return false;
    }
    final Element other = ( Element ) object;
    return Objects.equals( this.start, other.start )
        && Objects.equals( this.end, other.end )
        && Objects.equals( this.data, other.data );
  }

  @Override
  public int hashCode()
  {
    // XOR of the three field hashes, so equal elements hash equally; a null field contributes 0.
    int result = 0;
    result ^= Objects.hashCode( this.start );
    result ^= Objects.hashCode( this.end );
    result ^= Objects.hashCode( this.data );
    return result;
  }

  @NonNull
  @Override
  public String toString()
  {
    // A null pattern is printed as ColumnAndPlaceholderStrings.nullText rather than calling
    // getValue on it.
    return "[ "
        + start
        + " , "
        + end
        + " : "
        + ( data == null
        ? ColumnAndPlaceholderStrings.nullText
        : data.getValue() )
        + KeyAndBracketStrings.closingBracketSuffix;
  }
}
