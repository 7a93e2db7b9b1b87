/*
 * Opens the phone dialer prefilled with a stored number, and labels itself with that number
 * formatted into a string resource.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.model.Action;
import androidx.fragment.app.FragmentActivity;

import net.galtarel.R;

public class DialAction extends Action {

    private final String number;

    public DialAction(String number) {
        this.number = number;
    }

    @Override
    public void perform(FragmentActivity activity) {
        // ACTION_DIAL only shows the dialer with the number filled in; the user still has to start
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    @Override
    public int getIconResId() {
        return R.drawable.baseline_phone_24;
    }

    @Override
    public CharSequence getLabel(Context context) {
        return context.getString(R.string.dial_number, number);
    }

    @Override
    public String getName() {
        return "Dial Number";
    }
}
