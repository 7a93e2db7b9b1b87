/*
 * Support-screen row with no extra line, enabled and never marked done, whose click calls the
 * fragment's recommendApp.
 */
package net.galtarel.ui.support;

import com.teacapps.barcodescanner.pro.R;

class RecommendItem extends SupportItem {
    RecommendItem(SupportFragment fragment, String title, String summary, int icon) {
        super(fragment, title, summary, null, icon, false, true, R.drawable.bg_support_us_icon);
    }

    @Override
    void onClick() {
        fragment.recommendApp();
    }
}
