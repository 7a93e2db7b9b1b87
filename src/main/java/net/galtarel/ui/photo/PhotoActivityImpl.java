/*
 * Lets the user pick an image, copies it to a private file, shows it in PhotoCropImageView and,
 * when the scan button is pressed, decodes only the cropped region. The file name is kept in
 * pictureName and saved with the instance state, so a recreated screen reloads the same picture
 * instead of asking again. A found code raises the file scan counter and goes to ScansService,
 * whose callback opens DetailActivity and closes this screen; if no code is found, the screen
 * stays open for another crop.
 */
package net.galtarel.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.state.constants.MessageStrings;
import app.util.BitmapUtils;
import app.util.ToastUtils;
import app.util.UriFileUtils;
import base.BaseActivity;
import decode.MultiDecoder;
import decode.ScanResult;
import net.galtarel.R;
import net.galtarel.provider.ScansService;
import net.galtarel.ui.detail.DetailActivity;
import net.galtarel.ui.settings.ScanCounters;

/**
 * Scans a code in a picture: asks for an image, shows it for cropping, decodes the cropped part,
 * saves the code to the history and opens its detail screen.
 */
public class PhotoActivityImpl extends BaseActivity {

    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Serves as both the name of the copied file and the saved-state key for pictureName.
     */
    private static final String PICTURE_FILE = "picture";
    private static final int MAX_SIZE = 2048;

    private PhotoCropImageView cropView;
    private String pictureName;

    public static void launch(Activity activity) {
        launch(activity, PhotoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        cropView = findViewById(R.id.crop_view);
        findViewById(R.id.button_scan).setOnClickListener(v -> scanPicture());

        // Only a fresh start opens the picker; after recreation the earlier picture is restored
        // from the bundle.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(MessageStrings.imageMimeType);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            pictureName = savedInstanceState.getString(PICTURE_FILE);
            cropView.setPictureName(pictureName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        // Null when the pick was cancelled, returned no data or could not be copied.
        pictureName = resultCode == RESULT_OK && data != null ? UriFileUtils.copyIntentUriToFile(this, data, PICTURE_FILE) : null;
        if (pictureName == null) {
            // No picture: back to the scanner.
            finish();
            return;
        }
        cropView.setPictureName(pictureName);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PICTURE_FILE, pictureName);
    }

    private void scanPicture() {
        // MAX_SIZE limits both the width and the height of the decoded region, which is given as
        // the crop rectangle relative to the picture.
        Bitmap bitmap = BitmapUtils.loadRegionBitmap(this, pictureName, MAX_SIZE, MAX_SIZE, cropView.getRelativeCropRect());
        ScanResult result = null;
        if (bitmap != null) {
            MultiDecoder decoder = new MultiDecoder(this);
            result = decoder.decodeBitmap(bitmap);
            // The decoder is released right after the one decode it serves.
            decoder.release();
        }
        if (result == null) {
            ToastUtils.showToastRes(this, R.string.message_no_barcode);
            return;
        }
        ScanCounters.FILE_SCAN_COUNT.increment(this);
        ScansService.startScan(this, result.getText(), result.getFormat(), result.getMetadata(), true, uri -> {
            DetailActivity.start(this, uri, false, 0);
            finish();
        });
    }
}
