/*
 * Exposes two dimen resource ids as static final int constants.
 */
package resources;

import net.galtarel.R;

public abstract class ResourceIds {
  public static final int
      firstResourceId = R.dimen.resource_dimen_first,
      secondResourceId = R.dimen.resource_dimen_second;
}
