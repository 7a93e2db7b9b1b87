/*
 * Holds one public static contact-data item type string used for website rows.
 */
package net.galtarel.ui.create.qr.texts;

public class ContactRowTypes {
    public static String websiteItemType="vnd.android.cursor.item/website";
}
