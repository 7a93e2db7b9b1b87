/*
 * A support list row for one donation product: clicking asks SupportFragment to buy its
 * ProductType, while the display fields go to SupportItem.
 */
package net.galtarel.ui.support;

class DonationItem extends SupportItem {
    private final ProductType productType;

    DonationItem(SupportFragment fragment, String title, String summary, CharSequence extra, int icon,
                 boolean done, boolean enabled, int iconBackground, ProductType productType, String price) {
        super(fragment, title, summary, extra, icon, done, enabled, iconBackground);
        this.productType = productType;
    }

    @Override
    void onClick() {
        fragment.buy(productType);
    }
}
