package net.galtarel.ui.create.qr.texts;

public class ContactRowTypes {
    public static String FIRST_ROW_TYPE="vnd.android.cursor.item/website";
}
