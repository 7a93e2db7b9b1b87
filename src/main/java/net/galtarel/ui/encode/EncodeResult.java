/*
 * Holds what a generated code shows (contents, format, metadata and subject) and renders it to a
 * bitmap. The app's format is converted to the rendering library's format. If rendering fails and
 * the converted format is not QR_CODE, it retries once as a QR code with empty metadata; otherwise
 * it returns null. The fields are written to and read from a parcel one by one.
 */
package net.galtarel.ui.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.zxing.BarcodeFormat;

import app.util.DisplayUtils;
import app.util.QrBitmapRenderer;

import net.galtarel.MyApp;
import net.galtarel.R;

import app.formats.FormatConverter;

public class EncodeResult implements Parcelable {

    public static final Creator<EncodeResult> CREATOR = new Creator<EncodeResult>() {

        @Override
        public EncodeResult createFromParcel(Parcel source) {
            return new EncodeResult(source);
        }

        @Override
        public EncodeResult[] newArray(int size) {
            return new EncodeResult[size];
        }
    };
    private final String contents;
    private final app.parsing.BarcodeFormat format;
    private final String metadata;
    private final String subject;

    /**
     * Fields are read in the same order writeToParcel writes them: contents, format, metadata,
     * subject.
     */
    private EncodeResult(Parcel in) {
        this.contents = in.readString();
        // The format is stored by its ordinal, so reordering the format constants changes what
        // saved parcels decode to.
        this.format = app.parsing.BarcodeFormat.values()[in.readInt()];
        this.metadata = in.readString();
        this.subject = in.readString();
    }

    public EncodeResult(String contents, app.parsing.BarcodeFormat format, String metadata, String subject) {
        this.contents = contents;
        this.format = format;
        this.metadata = metadata;
        this.subject = subject;
    }

    public static EncodeResult create(String contents, app.parsing.BarcodeFormat format,
                                      String metadata, String subject) {
        return new EncodeResult(contents, format, metadata, subject);
    }

    /**
     * Screen width minus padding on both sides. Example: a 1080-pixel-wide screen with 32-pixel
     * padding gives 1016.
     */
    private static int getBitmapSize(Context context) {
        int padding = context.getResources()
                .getDimensionPixelSize(R.dimen.result_view_padding);
        return DisplayUtils.getScreenSize(context).x - 2 * padding;
    }

    private static Bitmap renderBitmap(String contents, app.parsing.BarcodeFormat appFormat, String metadata, int size) {
        BarcodeFormat format = FormatConverter.convert(appFormat);
        try {
            return QrBitmapRenderer.renderBitmap(contents, format, metadata, size);
        } catch (Exception e) {
            // Logging comes before the retry, so a fallback that also fails is logged twice, once
            // for each format.
            MyApp.logException(new EncodeException(e));
            // Fall back to a QR code
            return format != BarcodeFormat.QR_CODE
                    ? renderBitmap(contents, app.parsing.BarcodeFormat.QR_CODE, "", size)
                    : null;
        }
    }

    /**
     * Fixed 1024-pixel size, used here by sharing and printing.
     */
    public Bitmap renderFullSize() {
        return renderBitmap(contents, format, metadata, 1024);
    }

    public Bitmap renderForView(Context context) {
        return renderBitmap(contents, format, metadata, getBitmapSize(context));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public app.parsing.BarcodeFormat getFormat() {
        return format;
    }

    public String getSubject() {
        return subject;
    }

    public String getContents() {
        return contents;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contents);
        // Written as an ordinal to match the values() lookup in the parcel constructor.
        dest.writeInt(format.ordinal());
        dest.writeString(metadata);
        dest.writeString(subject);
    }
}
