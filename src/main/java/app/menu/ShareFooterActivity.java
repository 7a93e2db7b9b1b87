/*
 * Fills a screen's share footer: the privacy and EULA lines get names formatted in, and the promo
 * line becomes partly clickable so that tapping the share title opens the share screen. A subclass
 * must call bindShareText after setting a layout that contains the privacy, eula and share_footer
 * views.
 */
package app.menu;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import net.galtarel.R;
import net.galtarel.ui.share.ShareActivity;

import base.BaseActivity;

public abstract class ShareFooterActivity extends BaseActivity {

    protected void bindShareText() {
        ((TextView) findViewById(R.id.privacy)).setText(getString(R.string.share_privacy, getString(R.string.product_name)));
        ((TextView) findViewById(R.id.eula)).setText(getString(R.string.share_eula, getString(R.string.eula)));

        TextView shareFooter = findViewById(R.id.share_footer);
        String shareTitle = getString(R.string.title_share, getString(R.string.product_name));
        String promoText = getString(R.string.share_lite_promo, shareTitle);
        SpannableString ss = new SpannableString(promoText);
        String placeholder = "%1$s";
        // The span start is taken from the raw template, so the template needs no length-changing
        // text before %1$s. For example, "Try %1$s now" gives pos 4, and the span covers from 4 to
        // 4 plus the title length.
        int pos = getString(R.string.share_lite_promo).indexOf(placeholder);
        if (pos >= 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    ShareActivity.start(ShareFooterActivity.this);
                }
            };
            ss.setSpan(clickableSpan, pos, pos + shareTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would get no taps. It is set only when
            // a span was added.
            shareFooter.setMovementMethod(LinkMovementMethod.getInstance());
        }
        shareFooter.setText(ss);
    }
}
