/*
 * Starts a web search for a query, trying three launch routes in turn and telling the user when
 * none of them works.
 */
package app.util;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import net.galtarel.MyApp;
import net.galtarel.R;

public abstract class SearchUtils {
    static Uri buildSearchUri(String query) {
        // appendQueryParameter encodes the query, so spaces and ampersands stay inside the q
        // value.
        return Uri.parse("https://www.google.com/search").buildUpon().appendQueryParameter("q", query).build();
    }

    public static boolean launchSearch(FragmentActivity ctx, String query) {
        try {
            // Any exception from opening the URL moves on to ACTION_WEB_SEARCH, and a failure
            // there moves on to ACTION_SEARCH. Only the last failure is logged and shown as a
            // toast, and then the method returns false.
            UrlOpener.openUrlExternally(ctx, buildSearchUri(query).toString());
            return true;
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, query);
                ctx.startActivity(intent);
                return true;
            } catch (Exception e2) {
                Intent intent2 = new Intent(Intent.ACTION_SEARCH);
                intent2.putExtra(SearchManager.QUERY, query);
                try {
                    ctx.startActivity(intent2);
                    return true;
                } catch (Exception e3) {
                    MyApp.logException(e3);
                    ToastUtils.showToastRes(ctx, R.string.search_no_app);
                    return false;
                }
            }
        }
    }
}
