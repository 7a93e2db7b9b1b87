/*
 * Shows the user's coin balance and an earn button, and keeps these views in step with stored
 * preferences. onCreate binds the views, fills them once through refreshCoinViews, wires the
 * button to the purchase flow and registers this activity as a preference listener. onDestroy
 * removes that listener, and each preference change redraws every view. The back key and the
 * toolbar home item share one exit rule, based on whether any coins remain.
 */
package net.galtarel.ui.purchase.coins;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teacapps.barcodescanner.pro.R;

import net.galtarel.ui.settings.SettingsPrefs;

import base.BaseActivity;
import billing.PurchaseManager;
import rewards.EarnLimits;
import util.CoinStore;
import util.PluralFormatter;

public class CoinsActivity extends BaseActivity implements SettingsPrefs.PrefsChangeListener {

    private TextView coinCount;
    private TextView coinExplanation;
    private View proVersionBadge;
    private Button earnButton;

    private void onEarnButtonClick(View view) {
        openPurchaseFlow();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CoinsActivity.class);
        context.startActivity(intent);
    }

    private void openPurchaseFlow() {
        PurchaseManager.getInstance().open(this);
    }

    /**
     * Rereads the balance on each call, so nothing is cached. With 0 coins the explanation and
     * badge are hidden, and the earn button hides whenever EarnLimits returns 0 or less.
     */
    private void refreshCoinViews() {
        long coins = CoinStore.getCoins(this);
        coinCount.setText(PluralFormatter.formatPlural(this, R.plurals.message_you_have_x_coins, coins));

        coinExplanation.setText(PluralFormatter.formatPlural(this, R.plurals.message_value_x_coins, coins));
        coinExplanation.setVisibility(coins > 0 ? View.VISIBLE : View.GONE);

        proVersionBadge.setVisibility(coins > 0 ? View.VISIBLE : View.GONE);

        long earnable = EarnLimits.getEarnableCoins(coins);
        earnButton.setText(PluralFormatter.formatPlural(this, R.plurals.title_earn_x_coins, earnable));
        earnButton.setVisibility(earnable <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The exit path depends on the stored balance at the moment of pressing, not on the value
        // last shown.
        boolean noCoinsAreLeft = CoinStore.hasNoCoins(this);
        if (noCoinsAreLeft) {
            super.onBackPressed();
        } else {
            // Leave through the base activity's own navigation instead of a plain back
            BaseActivity.navigateHome(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins);

        coinCount = findViewById(R.id.coin_count);
        coinExplanation = findViewById(R.id.coin_count_explanation);
        proVersionBadge = findViewById(R.id.pro_version_active);

        earnButton = findViewById(R.id.earn_coins);

        // Must follow all the findViewById calls above, since refreshCoinViews dereferences all
        // four views.
        refreshCoinViews();

        earnButton.setOnClickListener(this::onEarnButtonClick);

        // Registered after the views exist so a change can only redraw bound views. It is paired
        // with the unregister in onDestroy.
        SettingsPrefs.registerListener(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SettingsPrefs.unregisterListener(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routed through onBackPressed so the up arrow follows the same coin-based exit rule.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        refreshCoinViews();
    }

}
