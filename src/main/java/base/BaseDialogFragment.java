package base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Dialog base. show may be called after the activity saved its state (e.g. from a background
 * callback), so the dialog is added allowing state loss.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public void show(FragmentActivity activity) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(this, getClass().getName())
                .commitAllowingStateLoss();
    }
}
