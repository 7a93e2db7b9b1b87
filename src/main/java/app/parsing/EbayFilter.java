package app.parsing;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public abstract class EbayFilter {
    public static boolean shouldShowEbay(@Nullable String data, @Nullable String apiKey, FragmentActivity activity) {
        if (data != null && data.contains("eBay")) {
            // Data containing "eBay" is shown only when the disclaimer dialog doesn't appear.
            return !EbayDisclaimerDialog.show(activity, apiKey);
        }
        return true;
    }
}
