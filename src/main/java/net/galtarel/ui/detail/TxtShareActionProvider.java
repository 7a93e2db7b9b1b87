/*
 * Supplies a share action for a scan record. It sends the text, the title as subject and the
 * barcode format. Activity starts go through a themed context that logs failures instead of
 * throwing them.
 */
package net.galtarel.ui.detail;

import share.types.ShareTypes;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ShareActionProvider;

import net.galtarel.MyApp;
import net.galtarel.R;

import app.parsing.BarcodeFormat;
import androidx.core.view.MenuItemCompat;

public class TxtShareActionProvider extends ShareActionProvider {
    public TxtShareActionProvider(Context context) {
        super(new ContextThemeWrapper(context, R.style.Theme_ShareDialog) {
            @Override
            public void startActivity(Intent intent) {
                try {
                    super.startActivity(intent);
                } catch (Exception e) {
                    MyApp.logException(e);
                }
            }
        });
    }

    private Intent getShareIntent(ScanRecord content) {
        final String title = content.getTitle(getContext());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(ShareTypes.SHARE_TYPE);
        intent.putExtra(Intent.EXTRA_TEXT, content.getText());
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        BarcodeFormat.putInto(content.getFormat(), intent);
        return intent;
    }

    /**
     * Requires the menu item's action provider to be a TxtShareActionProvider, otherwise the cast
     * throws.
     */
    static void setup(MenuItem item, ScanRecord content) {
        TxtShareActionProvider shareActionProvider = (TxtShareActionProvider) MenuItemCompat.getActionProvider(item);
        Intent shareIntent = shareActionProvider.getShareIntent(content);
        shareActionProvider.setShareIntent(shareIntent);
    }
}
