/*
 * Gives feedback after a scan: optional vibration and tone, each gated by its own preference, then
 * either a result display or, for unrecognised codes, a short toast. Error feedback differs from
 * success, with a shorter vibration and a different, longer tone. Failures in vibration, tone and
 * tone release are caught and passed to MyApp.logException, so one failing device service does not
 * stop the rest of the feedback.
 */
package net.galtarel.provider;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.Toast;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.settings.AppPrefs;

import app.parsing.BarcodeFormat;
import app.parsing.ResultDisplay;

import app.util.ToastUtils;

abstract class ScanFeedback {
    /**
     * Created on the first tone, on the calling thread's looper. Later releases are posted there.
     */
    private static Handler handler;

    private static void playBeep(Context context, boolean scanError) {
        // Sound is off unless the preference is set, while vibration defaults to on.
        if (!AppPrefs.SCAN_SOUND_ENABLED.getBoolean(context, false)) return;
        try {
            ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
            // Error scans get a 300 ms tone and successful scans a 200 ms tone.
            toneGenerator.startTone(scanError ? ToneGenerator.TONE_CDMA_DIAL_TONE_LITE : ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, scanError ? 300 : 200);
            if (handler == null) handler = new Handler();
            // The 400 ms delay is longer than either tone, so the generator is released only after
            // the tone ends.
            handler.postDelayed(() -> releaseTone(toneGenerator), 400L);
        } catch (Exception e) {
            MyApp.logException(new ChainedException(e));
        }
    }

    /** Gives feedback after a scan.
     * @param context Context.
     * @param showToast Whether a toast shows the scanned content.
     * @param unknownCodeFormat Whether the code format is unknown.*/
    static void giveFeedback(Context context, BarcodeFormat format, String text, boolean beep, boolean showToast, boolean unknownCodeFormat) {
        // The beep flag gates both vibration and sound, and each still checks its own preference.
        if (beep) {
            vibrate(context, unknownCodeFormat);
            playBeep(context, unknownCodeFormat);
        }
        // With showToast false and a known format, nothing is shown.
        if (showToast) {
            ResultDisplay.show(context, text, format, unknownCodeFormat);
        } else if (unknownCodeFormat) {
            ToastUtils.showToast(context.getApplicationContext(), context.getString(R.string.scan_unrecognized_code), Toast.LENGTH_SHORT);
        }
    }

    private static void releaseTone(ToneGenerator toneGenerator) {
        try {
            toneGenerator.release();
        } catch (Exception e) {
            MyApp.logException(new NestedException(e));
        }
    }

    private static void vibrate(Context context, boolean scanError) {
        if (!AppPrefs.SCAN_VIBRATE_ENABLED.getBoolean(context, true)) return;
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // An error vibrates for 150 ms and a success for 300 ms.
            long duration = scanError ? 150 : 300;
            // The pattern waits 0 ms and then vibrates for duration. A repeat index of -1 means it
            // plays once.
            vibrator.vibrate(new long[]{0, duration}, -1);
        } catch (Exception e) {
            MyApp.logException(new WrappedException(e));
        }
    }
}
