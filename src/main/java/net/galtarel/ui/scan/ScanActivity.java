/*
 * Runs the camera barcode-scanning screen. onResume builds the views, asks for camera permission
 * once per activity instance, then opens the chosen camera and schedules hints; onPause stops the
 * camera, logs the scan time and removes pending hint callbacks. A decoded result is returned to
 * an outside caller that started the screen with the zxing SCAN action, or else passed to
 * ScanResultTask. Switching camera or gaining permission relaunches the activity with a camera
 * index extra instead of reopening the camera in place. The camera index, hint index and
 * permission flag are kept in the saved-instance bundle.
 */
package net.galtarel.ui.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.teacapps.barcodescanner.pro.R;

import java.util.Arrays;
import java.util.List;

import app.util.QrBitmapRenderer;
import app.util.SampleCursors;
import net.galtarel.MyApp;
import base.BaseActivity;
import net.galtarel.ui.history.HistoryActivity;
import net.galtarel.ui.photo.PhotoActivity;
import net.galtarel.ui.settings.PreferenceHelper;
import net.galtarel.ui.settings.PreferenceKey2;
import net.galtarel.ui.settings.SettingsActivity;
import net.galtarel.ui.share.ShareActivity;
import net.galtarel.ui.support.SupportActivity;
import net.galtarel.view.BarcodeScannerView;
import net.galtarel.view.QRImageView;

public class ScanActivity extends BaseActivity
{
	/**
	 * Index handed to CameraUtils.open; on a switch it wraps modulo CameraUtils.cameraCount.
	 */
	private int activeCamera;
	/**
	 * Kept across recreation so a declined request is not asked again on every resume.
	 */
	private boolean cameraPermissionRequested;
	BarcodeScannerView scannerView;
	/**
	 * Set when a camera opens; cleared once logged, on a menu action or on a camera switch, so
	 * each opened camera logs at most once.
	 */
	ScanTiming scanTiming;
	int nextHintIndex;
	TextView hintsText;
	private View decorationView;
	private View flashlightButton;
	/**
	 * Posted 3000 ms after scanning starts; setupViews swaps in a DemoHintRunnable in demo mode.
	 */
	private Runnable hintTimeout = new HintTimeoutRunnable(this);
	final Runnable hintRunnable = new HintRunnable(this);

	private void startTiming(Camera camera)
	{
		scanTiming = new ScanTiming(camera.getParameters());
	}

	private void handleResult(Result result)
	{
		// When returnResultToCaller handles the result it also finishes the activity, so the task
		// only runs for scans made inside this app.
		if(!returnResultToCaller(result))
		{
			new ScanResultTask(this, result).execute();
		}
	}

	// accessors for the helper classes of this package
	static void deliverResult(ScanActivity activity, Result result)
	{
		activity.handleResult(result);
	}

	static void finishScanTiming(ScanActivity activity, ScanResultType scanResultType)
	{
		activity.onScanFinished(scanResultType);
	}

	private void onScanFinished(ScanResultType scanResultType)
	{
		// Null when no camera was opened or the timing was already logged or dropped; then nothing
		// is logged.
		if(scanTiming != null)
		{
			String resultTypeName;
			long scanMillis = System.currentTimeMillis() - scanTiming.startMillis;
			String cameraResolution = String.valueOf(scanTiming.resolution);
			// A null type comes from onPause, where the scan ended without a result.
			if(scanResultType == null)
			{
				resultTypeName = "(None)";
			}
			else
			{
				resultTypeName = scanResultType.format.name();
			}
			MyApp.logTiming("Scan Time", resultTypeName, scanMillis, cameraResolution);
		}
		scanTiming = null;
	}

	private void updateFlashlightButton(Camera camera)
	{
		// Demo mode enables the button even on a camera without flash.
		flashlightButton.setEnabled(CameraUtils.hasFlash(camera) || isDemoMode());
	}

	private boolean returnResultToCaller(Result result)
	{
		// The extra names follow the zxing scan-intent convention, so the caller reads them from
		// the returned intent.
		boolean returned = "com.google.zxing.client.android.SCAN".equals(getIntent().getAction());
		if(returned)
		{
			Intent intent = new Intent(getIntent().getAction());
			intent.putExtra("SCAN_RESULT", result.toString());
			intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
			byte[] rawBytes = result.getRawBytes();
			// Null or empty raw bytes are left out rather than sent as an empty array.
			if(rawBytes != null && rawBytes.length > 0)
			{
				intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
		return returned;
	}

	final void restartWithCamera(int delta)
	{
		// Cleared first so the onPause that follows finish() logs nothing for this camera.
		scanTiming = null;
		stopScanning();
		Intent intent = new Intent(this, getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With two cameras and activeCamera 1, delta 1 gives (1 + 1) % 2 = 0; delta 0 relaunches
		// on the same camera.
		intent.putExtra("intent.extra.ACTIVE_CAMERA", (activeCamera + delta) % CameraUtils.cameraCount);
		startActivity(intent);
		finish();
	}

	private void setupViews()
	{
		setContentView(R.layout.activity_scan);
		final int statusBarHeight = InsetUtils.statusBarHeight(this);
		final int navBarHeight = InsetUtils.navigationBarHeight(this);
		decorationView = findViewById(R.id.scanner_decoration);
		// The window is laid out fullscreen in onCreate, so this padding keeps the controls clear
		// of the status and navigation bars.
		decorationView.setPadding(0, statusBarHeight, 0, navBarHeight);
		scannerView = findViewById(R.id.scanner_view);
		scannerView.setFormats(getBarcodeFormats());
		scannerView.setResultHandler(new ScanResultHandler(this));
		hintsText = findViewById(R.id.hints_text);
		flashlightButton = findViewById(R.id.flashlight_button);
		flashlightButton.setOnClickListener(new FlashlightClickListener(this));
		boolean hasMultipleCameras = CameraUtils.cameraCount >= 2;
		findViewById(R.id.switch_camera_button_container).setVisibility(hasMultipleCameras ? View.VISIBLE : View.GONE);
		// With a single camera the container is hidden and the listener removed.
		findViewById(R.id.switch_camera_button).setOnClickListener(hasMultipleCameras ? new SwitchCameraClickListener(this) : null);
		findViewById(R.id.help_button).setOnClickListener(new HelpClickListener(this));
		if(isDemoMode())
		{
			final FrameLayout demoCard = findViewById(R.id.demo_frame);
			final View demoView = View.inflate(this, R.layout.view_demo_scan, demoCard);
			final QRImageView qrView = demoView.findViewById(R.id.demo_qr);
			// The demo card shows the "text" column of the first sample row as a QR code; the
			// cursor is closed before rendering.
			final Cursor recentHistory = SampleCursors.sampleCursor(this);
			recentHistory.moveToFirst();
			final String demoCode = recentHistory.getString(recentHistory.getColumnIndex("text"));
			recentHistory.close();
			try
			{
				qrView.setImageBitmap(QrBitmapRenderer.renderBitmap(demoCode, BarcodeFormat.QR_CODE, null, getResources().getDimensionPixelOffset(R.dimen.demo_card_qr_size)));
			}
			catch(WriterException e)
			{
				// the demo card simply stays without a code
			}
			flashlightButton.setVisibility(View.VISIBLE);
			findViewById(R.id.switch_camera_button_container).setVisibility(View.VISIBLE);
			// Replaced before startScanning posts it, and onPause removes whichever runnable this
			// field holds.
			hintTimeout = new DemoHintRunnable(this);
		}
	}

	private List<BarcodeFormat> getBarcodeFormats()
	{
		return Arrays.asList(new BarcodeFormat[]{BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION});
	}

	private void startScanning()
	{
		scannerView.setVisibility(View.VISIBLE);
		decorationView.setVisibility(View.VISIBLE);
		findViewById(R.id.no_camera).setVisibility(View.INVISIBLE);
		openCamera();
		scheduleHints();
	}

	final void scheduleHints()
	{
		hintsText.setVisibility(View.INVISIBLE);
		// A pending hint is removed in onPause, so it never fires on a paused screen.
		hintsText.postDelayed(hintTimeout, 3000L);
	}

	final void openCamera()
	{
		final Camera camera = CameraUtils.open(activeCamera);
		// On a null camera the view gets no camera, no timing starts and the flashlight button
		// keeps its previous state.
		if(camera != null)
		{
			startTiming(camera);
			scannerView.startCamera(camera);
			updateFlashlightButton(camera);
		}
	}

	private void stopScanning()
	{
		scannerView.stopCamera();
	}

	public void openPhotoPicker()
	{
		PreferenceHelper.putBoolean(this, R.string.pref_key_only_google_photos_enabled, false);
		launch(this, PhotoActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PreferenceKey2.applyDefaults(this);
		// Lets the content draw behind the system bars; setupViews pads the decoration to match.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		if(savedInstanceState != null)
		{
			activeCamera = savedInstanceState.getInt("activeCamera");
			nextHintIndex = savedInstanceState.getInt("nextHintIndex");
			cameraPermissionRequested = savedInstanceState.getBoolean("cameraPermissionRequested");
		}
		else
		{
			// Clamps the extra to the last camera index, e.g. 5 with two cameras becomes 1; a
			// missing extra (-1) or zero cameras (limit -1) falls back to the default camera.
			int cameraId = Math.min(getIntent().getIntExtra("intent.extra.ACTIVE_CAMERA", -1), CameraUtils.cameraCount - 1);
			if(cameraId < 0)
			{
				cameraId = CameraUtils.defaultCameraId();
			}
			activeCamera = cameraId;
			nextHintIndex = 0;
			cameraPermissionRequested = false;
		}
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_scan, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		// Leaving through the menu drops the timing, so the onPause that follows logs nothing.
		scanTiming = null;
		switch(item.getItemId())
		{
			case R.id.action_history:
				launch(this, HistoryActivity.class);
				break;
			case R.id.action_settings:
				launch(this, SettingsActivity.class);
				break;
			case R.id.action_share:
				launch(this, ShareActivity.class);
				break;
			case R.id.action_support:
				launch(this, SupportActivity.class);
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Logs with "(None)" as the result type if a timing is still running.
		onScanFinished(null);
		stopScanning();
		hintsText.removeCallbacks(hintTimeout);
		hintsText.removeCallbacks(hintRunnable);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Request code 0 matches the camera request in onResume. The activity relaunches on the
		// same camera.
		if(requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			restartWithCamera(0);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		setupViews();
		// With no cameras nothing scans, and the no_camera view keeps the visibility the layout
		// gives it.
		if(CameraUtils.cameraCount > 0)
		{
			if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			{
				// Asked at most once per activity instance, including one recreated from saved
				// state; a relaunch through restartWithCamera starts with the flag false.
				if(!cameraPermissionRequested)
				{
					cameraPermissionRequested = true;
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
				}
			}
			else
			{
				startScanning();
			}
		}
		// Set on every resume because setupViews inflates the layout again each time.
		findViewById(R.id.pick_image_button).setOnClickListener(new PickImageClickListener(this));
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Read back in onCreate when the activity is recreated.
		outState.putInt("activeCamera", activeCamera);
		outState.putInt("nextHintIndex", nextHintIndex);
		outState.putBoolean("cameraPermissionRequested", cameraPermissionRequested);
	}
}
