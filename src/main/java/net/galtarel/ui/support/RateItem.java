/*
 * Support-screen row, enabled and never marked done, whose click calls the fragment's rateApp; it
 * may carry an extra line.
 */
package net.galtarel.ui.support;

import com.teacapps.barcodescanner.pro.R;

class RateItem extends SupportItem {
    RateItem(SupportFragment fragment, String title, String summary, CharSequence extra, int icon) {
        super(fragment, title, summary, extra, icon, false, true, R.drawable.bg_support_us_icon);
    }

    @Override
    void onClick() {
        fragment.rateApp();
    }
}
