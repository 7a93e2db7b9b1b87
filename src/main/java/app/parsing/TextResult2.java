/*
 * Presents plain text read from a barcode. Its single primary action runs a search for the text,
 * and its icon and title follow the barcode format. The text serves as both the content and the
 * short text. getTypeName builds a type key that, for 2D formats, also records which kinds of
 * characters appear in the text.
 */
package app.parsing;

import static app.parsing.ContentFilter.ALL;
import static app.parsing.ContentFilter.PRODUCTS_AND_TEXT;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import b.eSu.ContentTypePrefixes;

import java.util.EnumSet;
import java.util.Set;

import net.galtarel.R;
import net.galtarel.ui.detail.DetailActivity;

import app.actions.BaseTitledAction;
import app.model.Action;
import app.util.SearchUtils;

public class TextResult2 extends ResultHandler {

    private final CharSequence text;
    private final BarcodeFormat format;

    TextResult2(@NonNull BarcodeFormat format, @NonNull CharSequence text) {
        this.format = format;
        this.text = text;
    }

    @NonNull
    @Override
    public Action[] getActions(@NonNull Context context) {
        Action action = new BaseTitledAction(text.toString()) {
            @Override
            public void perform(FragmentActivity activity) {
                // The detail screen's full-screen ad shows only when a search actually launched, so
                // a failed launch leaves the user on the screen.
                boolean opened = SearchUtils.launchSearch(activity, query);
                if (opened) {
                    DetailActivity.showAdIfDetail(activity);
                }
            }
        };
        return new Action[]{action.setPrimary(true)};
    }

    @DrawableRes
    @Override
    public int getIconRes() {
        switch (format) {
            case DATA_MATRIX:
                return R.drawable.ic_data_matrix_24dp;
            case PDF_417:
                return R.drawable.ic_pdf_417_24dp;
            case AZTEC:
                return R.drawable.ic_aztec_24dp;
            case QR_CODE:
                return R.drawable.ic_qr_code_24dp;
            default:
                return R.drawable.ic_barcode_24dp;
        }
    }

    @StringRes
    @Override
    public int getTitleRes() {
        // Only QR codes get the text title. Every other format, including Aztec and Data Matrix,
        // uses the product title.
        if (format == BarcodeFormat.QR_CODE) return R.string.title_text;
        return R.string.type_product;
    }

    @NonNull
    @Override
    protected CharSequence getContentText() {
        return text;
    }

    @NonNull
    @Override
    public Set<ContentFilter> getSupportedModes() {
        // Supports ALL and PRODUCTS_AND_TEXT, but not the PRODUCTS filter.
        return EnumSet.of(ALL, PRODUCTS_AND_TEXT);
    }

    @NonNull
    @Override
    protected CharSequence getShortText() {
        return getContentText();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @NonNull
    @Override
    public String getTypeName() {
        String contentType = "";
        // Only QR, Aztec and Data Matrix get the character classification. Linear formats keep an
        // empty middle part, which gives "text_" plus the format key.
        if (format == BarcodeFormat.QR_CODE || format == BarcodeFormat.AZTEC || format == BarcodeFormat.DATA_MATRIX) {
            // Classify the kinds of characters the text contains
            boolean digit = false;
            boolean letter = false;
            boolean other = false;
            // Scans from the end and stops as soon as all three kinds have been seen. Only ASCII
            // letters count as letters, so accented letters and spaces count as other, while
            // Character.isDigit also accepts non-ASCII digits.
            for (int i = text.length() - 1; i >= 0; i--) {
                char c = text.charAt(i);
                if (Character.isDigit(c)) {
                    digit = true;
                } else if ('a' <= c && c <= 'z' || 'A' <= c && c <= 'Z') {
                    letter = true;
                } else {
                    other = true;
                }
                if (digit && letter && other) break;
            }
            // The parts are added in the fixed order digit, letter, other. Example: QR text "ab
            // 12" sets all three flags and gives "text_" + the digit prefix + "l_o_" + the key.
            // Empty text sets none and gives "text_" + the key.
            if (digit) contentType = "" + ContentTypePrefixes.digitTextTypePrefix;
            if (letter) contentType += "l_";
            if (other) contentType += "o_";
        }
        return "text_" + contentType + format.getKey();
    }

    @NonNull
    @Override
    public String getTypeLabel() {
        return "TEXT";
    }
}
