/*
 * Runs the live barcode scanning page of the tabbed main activity. It opens the camera preview
 * when the page becomes idle or resumes, and closes it when the page scrolls, the user pauses
 * scanning or the fragment pauses. Decoded codes arrive through the scan callbacks and are posted
 * to the main handler. From there they go straight to the activity and a background processing
 * task that opens the detail screen. In manual-scan mode they are instead held as a pending scan
 * until a key press or a tap on the hint confirms them. The paused flag, set only by pauseScanning
 * and cleared only by onScanResumed, gates every restart made through startScanningIfAllowed.
 * onResume registers the activity listeners and a display watcher; onPause saves the zoom, removes
 * them and cancels any running processing task.
 */
package net.galtarel.ui.scanner;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.scanner.view.CameraFocusView;
import app.util.DisplayUtils;
import app.util.FeatureFlag;
import app.util.TextTrimmer;
import app.util.ToastUtils;

import camera.AspectOffset;

import camera2.ScanListener;

import decode.ScanResult;

import flashlight.FlashlightHelper;

import java.util.Locale;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.help.HelpActivity;
import net.galtarel.ui.main.MainActivityImpl;
import net.galtarel.ui.main.MainPagerAdapter;
import net.galtarel.ui.photo.PhotoActivityImpl;
import net.galtarel.ui.scanner.camera.preview.CameraPreview;
import net.galtarel.ui.settings.AppPrefs;

import base.BaseActivity;
import permission.CameraAccess;

import tracking.HistoryTracker;

/**
 * One instance is the listener for the main activity's page callbacks, for the camera's scan
 * callbacks (passed in through openCamera) and for the activity's scan results. The activity
 * registrations are made in onResume and removed in onPause.
 */
public class ScannerFragment extends Fragment implements MainActivityImpl.MainActivityCallbacks, ScanListener, BaseActivity.ScanResultListener {

    private FlashlightButton flashlightButton;
    private CameraPreview cameraPreview;

    /**
     * Bound to the looper of the thread that creates the fragment; it runs posted scan results and
     * the repeating brightness check.
     */
    private Handler handler = new Handler();
    /**
     * Last brightness reported through onBrightness. It is volatile so the value written there is
     * visible when brightnessChecker reads it on the handler's thread.
     */
    private volatile int brightness = 0xFF;
    private final HistoryTracker historyTracker = new HistoryTracker();

    private HighlightButton highlightButton;
    private SeekBar zoomSeekBar;
    private ScanAreaControl scanAreaControl;
    private Button hintButton;

    /**
     * Set by handleScanResult when background processing starts; cancelled and cleared in onPause.
     */
    private ScanProcessingService.Cancelable processingTask;
    /**
     * Display listener added in onResume and released in onPause, so at most one is held at a
     * time.
     */
    private DisplayUtils.Releasable cameraWatcher;
    private boolean paused;
    /**
     * Result kept in manual-scan mode until manualScan hands it over; each newer result replaces
     * it.
     */
    private ScanResult pendingScan;

    /**
     * Runs every 3 s while scanning. When the last brightness is at or below the flag's threshold,
     * it highlights the flashlight button and logs the value padded to three digits (7 becomes
     * "007"). It reposts itself on every run, so stopScanning must remove it to end the chain.
     */
    private Runnable brightnessChecker = new Runnable() {
        @Override
        public void run() {
            if (brightness <= FeatureFlag.MAX_BRIGHTNESS_FOR_FLASHLIGHT.intValue()) {
                flashlightButton.highlightRepeating(0, 1);
                MyApp.logEvent(getActivity(), "low_brightness", String.format(Locale.US, "%03d", brightness));
            }
            handler.postDelayed(this, 3000L);
        }
    };

    /**
     * Maps the seek bar's 0..1000 progress to a 0.0..1.0 fraction; 250 gives 0.25, which
     * CameraPreview.setZoom then scales by the camera's maximum zoom.
     */
    public void setZoomProgress(int progress) {
        cameraPreview.setZoom(1.0F * progress / 1000);
    }

    @Override
    public void onPageIdle() {
        startScanningIfAllowed();
    }

    @Override
    public void pauseScanning() {
        // Set before stopping so that onPageIdle and onResume cannot reopen the camera. Only
        // onScanResumed clears it.
        paused = true;
        stopScanning();
    }

    @Override
    public void onResult(final ScanResult scanResult) {
        // The work is posted to the handler, so isResumed is checked when the post runs, not when
        // the callback fires; a result that arrives just before onPause is dropped.
        handler.post(() -> {
            if (!isResumed()) {
                return;
            }
            final MainActivityImpl activity = getMainActivity();
            // While an earlier result is still being processed, later results are ignored.
            if (activity.isResultPending()) {
                return;
            }
            // In manual mode the bounds stay drawn and the hint shows the decoded text for 2 s.
            // Removing the earlier hide callback first restarts that 2 s window for every new
            // result.
            if (AppPrefs.MANUAL_SCAN_ENABLED.getBoolean(activity, false)) {
                cameraPreview.showCodeBounds(scanResult.getBounds(), true);
                hintButton.setText(buildHintText(scanResult.getText()));

                hintButton.setVisibility(View.VISIBLE);
                hintButton.removeCallbacks(hideHintRunnable);
                hintButton.postDelayed(hideHintRunnable, 2000);

                pendingScan = scanResult;
            } else {
                handleScanResult(scanResult, activity);
            }
        });
    }

    @Override
    public void onScanResumed() {
        paused = false;
        startScanningIfAllowed();
    }

    /**
     * Posted on the hint button by onResult; hides the hint once the 2 s delay passes.
     */
    private final Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (hintButton != null) {
                hintButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onNoResult() {
        // requireContext throws if the fragment is no longer attached when this callback arrives.
        ToastUtils.showToastRes(requireContext(), R.string.message_no_barcode);
    }

    @Override
    public boolean onKeyPressed() {
        // Returns whether the key was consumed: true when a pending scan was confirmed, and also
        // true in manual mode even when nothing is pending.
        return manualScan();
    }

    @Override
    public void onPreviewSize(AspectOffset aspectOffset) {
        // The new offset triggers a relayout of the preview. The layout listener added in
        // onCreateView then copies it into scanAreaControl.
        cameraPreview.setAspectRatioOffset(aspectOffset);
    }

    @Override
    public void onBrightness(int brightness) {
        this.brightness = brightness;
    }

    /**
     * Builds three parts: the first line of the decoded text cut to 36 characters, a blank line at
     * half size, and the hint string uppercased at double size.
     */
    private CharSequence buildHintText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TextTrimmer.ellipsizeFirstLine(text, 36));
        builder.append('\n');
        builder.append("\n", new RelativeSizeSpan(0.5f), 0);
        builder.append(requireContext().getString(R.string.message_manual_scan_hint).toUpperCase(), new RelativeSizeSpan(2.0f), 0);
        return builder;
    }

    private MainActivityImpl getMainActivity() {
        // Returns null once the fragment is detached; only manualScan checks for that, and the
        // other callers assume an attached activity.
        return (MainActivityImpl) getActivity();
    }

    private void startScanningIfAllowed() {
        if (!paused && CameraAccess.shouldStartScanning(getMainActivity())) {
            beginScanning();
        }
    }

    /**
     * The pending result is cleared after it is handed over, so a second press only reports
     * whether manual mode is on.
     */
    private boolean manualScan() {
        MainActivityImpl activity = getMainActivity();
        if (activity == null) {
            return false;
        }
        if (pendingScan != null) {
            hintButton.setVisibility(View.GONE);
            handleScanResult(pendingScan, activity);
            pendingScan = null;
            return true;
        }
        return AppPrefs.MANUAL_SCAN_ENABLED.getBoolean(activity, false);
    }

    private void handleScanResult(ScanResult scanResult, final MainActivityImpl activity) {
        // The bounds are drawn only briefly here, unlike the permanent bounds drawn while a manual
        // scan waits.
        cameraPreview.showCodeBounds(scanResult.getBounds(), false);
        // When the activity consumes the result itself, no processing starts and the pending flag
        // stays unset.
        if (activity.handleScanResult(scanResult)) {
            return;
        }
        // Set before processing starts, so onResult drops any further results until one of the
        // callbacks below clears it.
        activity.setResultPending(true);
        processingTask = ScanProcessingService.startProcessing(activity, scanResult.getText(), scanResult.getFormat(), scanResult.getMetadata(), new ScanProcessingService.ResultCallback() {
            @Override
            public void onResult(Uri decodeUri) {
                activity.setResultPending(false);
                // onResult opens the detail screen for the decoded URI and records the handled
                // scan; onFinished only clears the flag and shows the tabs again.
                DetailActivity.startFromFragment(ScannerFragment.this, decodeUri, true, 0);
                historyTracker.onScanHandled(activity);
            }

            @Override
            public void onFinished() {
                activity.setResultPending(false);
                activity.showTabsAgain();
            }
        });
    }

    private void beginScanning() {
        // The camera opens only when the scan tab is current; otherwise nothing is set up,
        // including the brightness check.
        if (getMainActivity().getCurrentTab() == MainPagerAdapter.Tab.SCAN.ordinal()) {
            // Keeps the screen on while the camera runs; stopScanning clears the flag again.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            cameraPreview.openCamera(this);

            // First time means help was never seen. Only then is the help button highlighted,
            // after 8 s.
            boolean firstTime = !AppPrefs.HELP_SEEN.getBoolean(getActivity(), false);
            int drawableResId = firstTime ? R.drawable.ic_highlit_24dp : R.drawable.ic_shine_24dp;
            highlightButton.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0);
            if (firstTime) {
                highlightButton.highlightDelayed(8000);
            } else {
                highlightButton.stopHighlight();
            }

            // The first brightness check runs 3 s after scanning starts.
            handler.postDelayed(brightnessChecker, 3000L);
        }
    }

    /**
     * Called on pause, on page scroll and from onPause. It undoes each step of beginScanning and
     * is also called when beginScanning set nothing up.
     */
    private void stopScanning() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        cameraPreview.closeCamera();

        highlightButton.stopHighlight();

        handler.removeCallbacks(brightnessChecker);

        flashlightButton.stopHighlight();
    }

    public static ScannerFragment newInstance() {
        return new ScannerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);

        cameraPreview = view.findViewById(R.id.preview_camera);

        flashlightButton = view.findViewById(R.id.button_flashlight);
        // Toggles the helper first, then updateFlashlight syncs both the button and the preview to
        // the helper's new state.
        flashlightButton.setOnClickListener(v -> {
            FlashlightHelper.toggle();
            updateFlashlight();
        });
        // The button is enabled here only with camera permission; without it, the button keeps the
        // state the layout gives it.
        final boolean hasPermission = BaseActivity.hasCameraPermission(this);
        if (hasPermission) {
            flashlightButton.setEnabled(true);
        }
        updateFlashlight();

        view.findViewById(R.id.button_photo).setOnClickListener(v ->
                PhotoActivityImpl.launch(getActivity()));

        highlightButton = view.findViewById(R.id.button_highlight);
        highlightButton.setOnClickListener(v -> {
            AppPrefs.HELP_SEEN.setBoolean(getActivity(), true);
            HelpActivity.launch(getActivity());
        });

        zoomSeekBar = view.findViewById(R.id.zoom_seekbar);
        // The maximum of 1000 matches the divisor in setZoomProgress.
        zoomSeekBar.setMax(1000);

        // Both buttons only move the seek bar to an end; its change listener applies the zoom.
        view.findViewById(R.id.zoom_out_button).setOnClickListener(v -> zoomSeekBar.setProgress(0));
        view.findViewById(R.id.zoom_in_button).setOnClickListener(v -> zoomSeekBar.setProgress(zoomSeekBar.getMax()));

        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setZoomProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        final int scale = Math.round(AppPrefs.CAMERA_SCALE.read(getActivity(), 0.0f));
        zoomSeekBar.setProgress(scale);

        scanAreaControl = view.findViewById(R.id.scan_area_control);
        scanAreaControl.setOnScanAreaChangeListener(() -> cameraPreview.setViewFinderSize(scanAreaControl.getViewFinderSize()));
        hintButton = view.findViewById(R.id.hint_button);
        // Tapping the hint confirms the pending scan, the same as a key press.
        hintButton.setOnClickListener(v -> manualScan());

        cameraPreview.setOnScaleChangeListener(new CameraFocusView.ScaleChangeListener() {
            @Override
            public void onTap(float x, float y) {
                cameraPreview.tapToFocus(x, y);
            }

            @Override
            public void onScale(float pinchDelta) {
                // A pinch adds its delta to the current progress. For example, 500 plus 12.4
                // rounds to 512; SeekBar clamps results outside 0..1000.
                int progress = Math.round(zoomSeekBar.getProgress() + pinchDelta);
                zoomSeekBar.setProgress(progress);
            }
        });

        // With permission the scan area follows the preview's aspect offset on every layout change.
        if (hasPermission) {
            cameraPreview.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                scanAreaControl.setAspectOffset(cameraPreview.getAspectOffset());
                scanAreaControl.updateScanArea();
            });
        }

        // The current progress is reapplied once the preview is configured, because setZoom does
        // nothing before the maximum zoom is known.
        cameraPreview.setOnPreviewStartedListener(() -> setZoomProgress(zoomSeekBar.getProgress()));

        // The scan area overlay is added only on first creation with permission; a recreated view
        // with saved state skips it.
        if (hasPermission && savedInstanceState == null) {
            cameraPreview.addScanAreaOverlay(scanAreaControl);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listeners that refer back to this fragment once its views are gone.
        cameraPreview.setOnPreviewStartedListener(null);
        scanAreaControl.setOnScanAreaChangeListener(null);
    }

    private void updateFlashlight() {
        // The flashlight helper's state is the source of truth; the button and the preview both
        // follow it.
        boolean isOn = FlashlightHelper.isOn();
        flashlightButton.setFlashLightOn(isOn);
        cameraPreview.setFlashlightOn(isOn);
    }

    @Override
    public void onTorchState(boolean isOn) {
        // With camera permission the flashlight button is enabled only while the camera has a torch.
        if (BaseActivity.hasCameraPermission(this)) {
            flashlightButton.setEnabled(isOn);
        }
    }

    @Override
    public void onPageScrolling() {
        stopScanning();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the zoom progress, which onCreateView reads back on the next creation.
        AppPrefs.CAMERA_SCALE.write(getActivity(), zoomSeekBar.getProgress());

        getMainActivity().removeListener(this);

        stopScanning();

        getMainActivity().unregisterScanResultListener(this);

        // Any running processing is cancelled and the reference dropped.
        if (processingTask != null) {
            processingTask.cancel();
            processingTask = null;
        }

        if (cameraWatcher != null) {
            cameraWatcher.release();
            cameraWatcher = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivityImpl activity = getMainActivity();

        activity.addListener(this);

        startScanningIfAllowed();

        activity.registerScanResultListener(this);

        cameraPreview.setDisplayRotation();

        // On each display change, the rotation is updated first and the scan area is recomputed.
        // Only then is the view finder set, because setViewFinderSize reads the size that
        // updateScanArea just produced.
        cameraWatcher = DisplayUtils.addDisplayListener(requireActivity(), () -> {
            cameraPreview.setDisplayRotation();
            scanAreaControl.updateScanArea();
            cameraPreview.setViewFinderSize(scanAreaControl.getViewFinderSize());
        });

        // Paired with onScanHandled in the processing callback, the tracker sees each resume and
        // each handled scan.
        historyTracker.onActivityResumed(activity);
    }

}
