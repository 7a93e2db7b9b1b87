/*
 * Wraps a ZXing product or ISBN result for display and actions, keeping a title, the normalized
 * contents and the barcode format. Each format-dependent method checks for the null ISBN format
 * before switching on the format. getActions puts a primary product search first, then adds one
 * lazy search action for each configured product search whose name, label and URL are all set.
 */
package app.parsing;

import static app.parsing.ContentFilter.ALL;
import static app.parsing.ContentFilter.PRODUCTS;
import static app.parsing.ContentFilter.PRODUCTS_AND_TEXT;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.actions.LazyProductSearchAction;
import app.actions.ProductSearchAction;
import app.model.Action;
import app.price.PriceSource;
import app.product.ProductEntry;
import app.product.ProductSearches;
import app.util.PlaceholderUtils;
import app.util.WebLinkOpener;

import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ProductParsedResult;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.galtarel.R;
import net.galtarel.ui.main.eIsE.ProductTypeStrings;

/**
 * Result for product barcodes and ISBNs. A null format is what marks an ISBN. It is set only by
 * the ISBNParsedResult constructor.
 */
class ProductResult extends ResultHandler {

    private final String title;
    private final String contents;
    private final BarcodeFormat format;

    ProductResult(@NonNull ISBNParsedResult result) {
        // The ISBN serves as both title and contents, so getContentText shows it only once.
        this(result.getISBN(), result.getISBN(), null);
    }

    ProductResult(@NonNull ProductParsedResult result, @NonNull BarcodeFormat format) {
        // The raw product ID becomes the title and the normalized ID becomes the contents, so
        // getContentText shows both when they differ.
        this(result.getProductID(), result.getNormalizedProductID(), format);
    }

    private ProductResult(String title, @NonNull String contents, @Nullable BarcodeFormat format) {
        this.title = title;
        this.contents = contents;
        this.format = format;
    }

    private boolean isIsbn() {
        return format == null;
    }

    @NonNull
    @Override
    public Action[] getActions(@NonNull Context context) {
        WebLinkOpener.warmUpCustomTabs(context);
        List<Action> actions = new ArrayList<>();
        String contents = this.contents;
        // Only the primary search gets the "ISBN " prefix. The per-entry searches and URL
        // placeholders below use the bare this.contents.
        if (isIsbn()) contents = "ISBN " + contents;
        actions.add(new ProductSearchAction(contents).setPrimary(true));
        Iterable<ProductEntry> productSearches = ProductSearches.getProductSearches(context);
        for (ProductEntry productEntry : productSearches) {
            String type = productEntry.getName();
            String title = productEntry.getLabel();
            String url = productEntry.getUrl();
            PriceSource priceSource = productEntry.search(context, this.contents);
            // An entry missing a name, label or URL adds no action.
            if (type == null || title == null || url == null) continue;
            // Placeholders in the entry's URL are filled from the unprefixed contents.
            url = PlaceholderUtils.fillPlaceholders(url, this.contents);
            actions.add(new LazyProductSearchAction(url, title, type, priceSource));
        }
        return actions.toArray(new Action[0]);
    }

    @Override
    @DrawableRes
    public int getIconRes() {
        return R.drawable.ic_barcode_24dp;
    }

    @StringRes
    @Override
    public int getTitleRes() {
        // This check must come before the switch, because switching on a null enum throws
        // NullPointerException.
        if (isIsbn()) return R.string.type_isbn;
        switch (format) {
            case EAN_13:
            case EAN_8:
                return R.string.type_isbn;
            case UPC_A:
            case UPC_E:
                return R.string.type_upc;
            default:
                return R.string.type_product;
        }
    }

    @NonNull
    @Override
    protected CharSequence getContentText() {
        // Example: title "A" with contents "B" gives "A (B)", while equal values are shown once.
        if (title != null && title.equals(contents)) return title;
        return String.format("%s (%s)", title, contents);
    }

    @NonNull
    @Override
    public Set<ContentFilter> getSupportedModes() {
        // Offered under all three filters.
        return EnumSet.of(ALL, PRODUCTS_AND_TEXT, PRODUCTS);
    }

    @Override
    protected CharSequence getShortText() {
        return title;
    }

    @NonNull
    @Override
    public String getTypeName() {
        // Uses the same null guard as getTitleRes. Formats not listed fall through to
        // "product_unknown".
        if (isIsbn()) return "isbn";
        switch (format) {
            case EAN_13:
                return "ean_13";
            case EAN_8:
                return "ean_8";
            case UPC_A:
                return "upc_a";
            case UPC_E:
                return "upc_e";
            default:
                return "product_unknown";
        }
    }

    @NonNull
    @Override
    public String getTypeLabel() {
        if (isIsbn()) return "ISBN";
        // Every non-ISBN format shares one label from ProductTypeStrings.
        return ProductTypeStrings.productTypeLabel;
    }
}
