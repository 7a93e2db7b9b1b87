package app.actions;

import net.galtarel.R;

/**
 * Opens a map app at the coordinates, with the geo URI's query (such as "q=Town%20Hall") when
 * there is one.
 */
public class ShowLocationAction extends OpenUrlAction {

    public ShowLocationAction(double latitude, double longitude) {
        this(latitude, longitude, null);
    }

    public ShowLocationAction(double latitude, double longitude, String query) {
        super("geo:" + latitude + "," + longitude + (query == null ? "" : "?" + query),
                R.string.open_in_maps_action, R.drawable.baseline_maps_24);
    }
}
