package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts the activity that getImplementationClass returns with this one's intent and finishes. A
 * result that the implementation sets goes straight to this activity's caller.
 */
public abstract class DelegatingActivity extends Activity {

    protected abstract Class getImplementationClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(this, getImplementationClass());
        if (getCallingActivity() != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        startActivity(intent);
        finish();
    }
}
