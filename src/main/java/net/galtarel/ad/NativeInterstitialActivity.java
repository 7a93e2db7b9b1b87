/*
 * Activity that sets an empty FrameLayout and finishes in onCreate. A back press is consumed while
 * backPressCount is above zero, and the count drops by one. At zero or below, default back
 * handling runs.
 */
package net.galtarel.ad;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public class NativeInterstitialActivity extends FragmentActivity {

    private int backPressCount;

    @Override
    public void onBackPressed() {
        if (backPressCount <= 0) {
            super.onBackPressed();
        } else {
            backPressCount--;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        finish();
    }
}
