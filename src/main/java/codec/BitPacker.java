/*
 * Packs the values of a list of Elements into one BitArray, 12 bits per value with the most
 * significant bit first. The first element contributes only its end, and each later element its
 * start and then its end when present. The array therefore holds one value fewer than two per
 * element, or two fewer when the last end is null.
 */
package codec;

import com.google.zxing.common.BitArray;

import java.util.List;

abstract class BitPacker
{
  static BitArray buildBits( List< Element > elements )
  {
    // With 3 elements, a null last end gives 1 + 2 + 1 = 4 = 6 - 2 values and a present one gives
    // 1 + 2 + 2 = 5 = 6 - 1. The list must not be empty, and its first element needs an end.
    final int dataSize = 2 * elements.size();
    final int dataCount = elements.get( elements.size() - 1 ).getEnd() == null
        ? dataSize - 2
        : dataSize - 1;

    final BitArray bits = new BitArray( 12 * dataCount );
    int b = 0; // first unassigned bit
    int data;
    {
      final Element element = elements.get( 0 );
      data = element.getEnd().getValue();
      // Only bits 11 down to 0 of a value are written; for example, 5 becomes 000000000101.
      for ( int i = 12 - 1; i >= 0; i-- )
      {
        if ( ( data & ( 1 << i ) ) != 0 )
        {
          bits.set( b );
        }
        b++;
      }
    }
    for ( int e = 1; e < elements.size(); e++ )
    {
      final Element element = elements.get( e );
      data = element.getStart().getValue();
      for ( int i = 12 - 1; i >= 0; i-- )
      {
        if ( ( data & ( 1 << i ) ) != 0 )
        {
          bits.set( b );
        }
        b++;
      }
      if ( element.getEnd() != null )
      {
        data = element.getEnd().getValue();
        for ( int i = 12 - 1; i >= 0; i-- )
        {
          if ( ( data & ( 1 << i ) ) != 0 )
          {
            bits.set( b );
          }
          b++;
        }
      }
    }
    return bits;
  }
}
