package net.galtarel.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class ProviderContract {
    /**
     * The authority must match the one registered in GaltaRelProvider's URI matcher, or these URIs
     * fail to resolve.
     */
    public static final Uri authorityUri = Uri.parse("content://com.teacapps.barcodescanner.pro.app.provider");

    public interface ScansContract extends BaseColumns {
        /** The content:// style URL for this table */
        Uri contentUri = Uri.withAppendedPath(authorityUri, "scans");
    }

    public interface SearchOptionsContract extends BaseColumns {
        /** The content:// style URL for this table */
        Uri contentUri = Uri.withAppendedPath(authorityUri, "search_options");
    }
}
