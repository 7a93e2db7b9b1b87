/*
 * Checks that the coin screen shows the balance and the coins still to earn. It also checks that
 * both texts redraw when the "coins" default preference changes, and that the earn text opens the
 * purchase screen.
 */
package net.galtarel.ui.purchase.coins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.galtarel.R;
import net.galtarel.ui.purchase.PurchaseActivity;

@RunWith(RobolectricTestRunner.class)
public class CoinsActivityTest {

    @Test
    public void showsBalanceRedrawsAndOpensPurchase() {
        CoinsActivity activity = Robolectric.buildActivity(CoinsActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.coin_count);
        TextView earn = activity.findViewById(R.id.earn_coins);
        assertEquals("You have 0 coins", count.getText().toString());
        assertEquals("Earn 10 coins", earn.getText().toString());

        // No idle runs after apply(), so the texts are expected to update from the preference
        // change straight away.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("coins", 3).apply();
        assertEquals("You have 3 coins", count.getText().toString());
        // A balance of 0 gives 10 to earn and a balance of 3 gives 7, so the earn count is the
        // shortfall to 10.
        assertEquals("Earn 7 coins", earn.getText().toString());

        earn.performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
