package net.galtarel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * NetworkImageView extension allowing to set a listener to receive loading status updates.
 */
public class ListenerNetworkImageView extends NetworkImageView {

    /**
     * NetworkImageView subclass that reports when a load starts, succeeds or fails to an
     * ImageStateListener.
     */
    public ListenerNetworkImageView(Context context) {
        super(context);
    }

    public ListenerNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Interface for image loading status changes.
     */
    interface ImageStateListener {
        /**
         * Called when a request for loading an image has been started via
         * {@link NetworkImageView#setImageUrl(String, ImageLoader)}.
         */
        void onRequestStarted();

        /**
         * Called after image loading has succeeded and the image has been displayed.
         */
        void onLoadSucceeded();

        /**
         * Called after image loading has failed and the error image is displayed.
         */
        void onLoadFailed();
    }

    private ImageStateListener listener;

    public void setListener(ImageStateListener listener) {
        this.listener = listener;
    }

    /**
     * Kept here so setImageResource can tell the error image apart from other resources; it stays
     * 0 until setErrorImageResId is called.
     */
    private int errorImageResId;

    @Override
    public void setErrorImageResId(int errorImage) {
        super.setErrorImageResId(errorImage);
        this.errorImageResId = errorImage;
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        // The listener is told before the parent takes the new URL, since a cached image is set
        // at once and reports success from within that call.
        if (listener != null) {
            listener.onRequestStarted();
        }
        super.setImageUrl(url, imageLoader);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (listener != null) {
            // The error check comes first, so resource 0 never reports success, and it reports
            // failure only while no error image has been set.
            if (resId == errorImageResId) {
                listener.onLoadFailed();
            } else if (resId != 0) {
                listener.onLoadSucceeded();
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // A null bitmap only clears the view and is not reported as success.
        if (bitmap != null && listener != null) {
            listener.onLoadSucceeded();
        }
    }
}
