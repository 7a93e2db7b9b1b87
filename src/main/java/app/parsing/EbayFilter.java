package app.parsing;

import androidx.annotation.Nullable;
import androidx.fragment.app.j_2;

public abstract class EbayFilter {
    public static boolean shouldShowEbay(@Nullable String data, @Nullable String apiKey, j_2 activity) {
        if (data != null && data.contains("eBay")) {
            // Data containing "eBay" is shown only when the disclaimer dialog doesn't appear.
            return !EbayDisclaimerDialog.showIfNeeded(activity, apiKey);
        }
        return true;
    }
}
