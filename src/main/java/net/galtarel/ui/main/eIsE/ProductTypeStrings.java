/*
 * Two public, mutable static strings: a product-type label and a placeholder token.
 */
package net.galtarel.ui.main.eIsE;

public class ProductTypeStrings {
    public static String productTypeLabel="Product";
    public static String typePlaceholder="{TYPE}";
}
