/*
 * Pairs a list of integer deltas with a value, and two sequences count as the same whenever their
 * deltas match.
 */
package codec;

import androidx.annotation.NonNull;

import i3.zHcT.PermissionAndTypeNames;

import java.util.ArrayList;
import java.util.List;

final class Sequence
{
  private final List< Integer > deltas;
  private final int value;

  Sequence( final List< Integer > deltas, final int value )
  {
    // Copies the caller's list, so later changes to that list do not alter this sequence.
    this.deltas = new ArrayList<>( deltas );
    this.value = value;
  }

  /**
   * Returns the stored list itself, not a new copy.
   */
  List< Integer > getDeltas()
  {
    return deltas;
  }

  int getValue()
  {
    return value;
  }

  /**
   * Uses List.equals: the same length and the same elements in the same order.
   */
  boolean matches( final List< Integer > actual )
  {
    return deltas.equals( actual );
  }

  /**
   * value is ignored, so two sequences with equal deltas and different values are equal and hash
   * alike.
   */
  @Override
  public boolean equals( final Object object )
  {
    if ( !( object instanceof Sequence ) )
    {
      return false;
    }
    final Sequence other = ( Sequence ) object;
    return this.deltas.equals( other.deltas );
  }

  @Override
  public int hashCode()
  {
    return this.deltas.hashCode();
  }

  @NonNull
  @Override
  public String toString()
  {
    return "{ " + deltas + PermissionAndTypeNames.closingBraceSuffix;
  }
}
