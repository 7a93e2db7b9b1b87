/*
 * Shows a screen that holds one SupportFragment inside the activity_support layout and is opened
 * through launch. Its lifecycle methods report session pause and resume, and a leave event, to
 * analytics helpers.
 */
package net.galtarel.ui.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teacapps.barcodescanner.pro.R;

import net.galtarel.a.AnalyticsEvent;
import net.galtarel.a.AnalyticsTracker;
import net.galtarel.a.SessionTracker;
import base.BaseActivity;

import androidx.fragment.app.FragmentTransaction;

public class SupportActivity extends BaseActivity {

    public static void launch(Context context) {
        // Uses an explicit intent with no extras or flags.
        context.startActivity(new Intent(context, SupportActivity.class));
    }

    @Override
    protected void trackScreenLeave() {
        // Runs when the base activity's leave hook calls it.
        AnalyticsTracker.track(AnalyticsEvent.SUPPORT_SCREEN_LEAVE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frame_layout, SupportFragment.newInstance());
            // The commit is queued, so the fragment attaches on a later main-thread pass.
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onPause() {
        // Pausing before super.onPause and resuming after super.onResume limits session tracking
        // to when the activity is fully resumed.
        SessionTracker.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionTracker.resume(this);
    }

}
