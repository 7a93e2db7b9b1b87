package resources;

public abstract class ResourceIds {
  /**
   * Static final int constants are inlined into callers, so changing them requires recompiling
   * every user.
   */
  public static final int
      firstResourceId = 2131165291,
      secondResourceId = 2131165292;
}
