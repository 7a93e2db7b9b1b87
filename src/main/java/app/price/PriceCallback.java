package app.price;

/** Told when an action's lazily loaded description has arrived. */
public interface PriceCallback {

    void onLoaded();
}
