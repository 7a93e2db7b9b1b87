package net.galtarel.ui.support;

/**
 * The donation products offered on the support screen, by store product id.
 */
enum ProductType {
    COFFEE("donation_coffee", "a coffee"),
    LUNCH("donation_lunch", "a lunch"),
    DINNER("donation_dinner", "a dinner");

    final String id;
    final String title;

    ProductType(String id, String title) {
        this.id = id;
        this.title = title;
    }

    static ProductType fromId(String id) {
        for (ProductType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
