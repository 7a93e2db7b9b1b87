/*
 * Shows the pro offer, naming one feature when a ThemeSetting is passed in, and starts the
 * purchase from the button. The feature travels in the intent as its enum name and is turned back
 * with valueOf, so the extra must be the name of an existing constant. A successful purchase
 * unlocks all ThemeSetting values and closes the screen; a failed one leaves the screen open and
 * shows a message.
 */
package net.galtarel.ui.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.BaseActivity;
import billing.BillingService;
import j3.ThemeSetting;
import net.galtarel.R;
import app.util.ToastUtils;

/**
 * The pro offer, for one feature or for the whole pro version. The purchase runs through the
 * billing service; a bought pro version unlocks every feature.
 */
public class PurchaseActivity extends BaseActivity {

    private static final String EXTRA_FEATURE = "feature";

    public static void start(Context context, @Nullable ThemeSetting feature) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        if (feature != null) {
            intent.putExtra(EXTRA_FEATURE, feature.name());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        String feature = getIntent().getStringExtra(EXTRA_FEATURE);
        TextView offer = findViewById(R.id.purchase_offer);
        // Without the extra, the layout's own offer text stays.
        if (feature != null) {
            offer.setText(getString(R.string.purchase_feature_offer, getString(ThemeSetting.valueOf(feature).titleRes)));
        }
        findViewById(R.id.purchase_button).setOnClickListener(v -> purchase());
    }

    private void purchase() {
        if (BillingService.purchase(this)) {
            // One purchase unlocks every feature, not only the one the screen was opened for.
            for (ThemeSetting feature : ThemeSetting.values()) {
                feature.unlock(this);
            }
            ToastUtils.showToastRes(this, R.string.purchase_done);
            finish();
        } else {
            ToastUtils.showToastRes(this, R.string.purchase_not_completed);
        }
    }
}
