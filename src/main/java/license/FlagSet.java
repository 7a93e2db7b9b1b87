/*
 * Holds a bit mask. hasFlag needs every bit of flag to be set, so a flag of 0 always matches.
 */
package license;

public class FlagSet {
  private int flags;

  public FlagSet(int flags) {
    this.flags = flags;
  }

  public boolean hasFlag(int flag) {
    // For example, flags 0b001 with flag 0b101 gives false.
    return (flags & flag) == flag;
  }
}
