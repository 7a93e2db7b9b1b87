package app.parsing;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public abstract class EbayFilter {
    public static boolean shouldShowEbay(@Nullable String name, @Nullable String url, FragmentActivity activity) {
        if (name != null && name.contains("eBay")) {
            // A name containing "eBay" is shown only when the disclaimer dialog doesn't appear.
            return !EbayDisclaimerDialog.show(activity, url);
        }
        return true;
    }
}
