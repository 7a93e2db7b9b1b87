/*
 * Shows a network image with a progress indicator and tap-to-retry, driven by the load callbacks
 * of an inner ListenerNetworkImageView inflated from a layout. Construction wires those callbacks,
 * reads an image URL attribute and starts loading it. setImageUrl records the URL and hands it to
 * the inner view with the shared Volley image loader. A failed load makes the image tappable, and
 * a tap reloads the last URL. A successful load hides the progress view and notifies the optional
 * OnLoadedListener.
 */
package net.galtarel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.toolbox.ImageLoader;
import com.teacapps.barcodescanner.pro.R;

import net.galtarel.ResourceIds;
import net.galtarel.VolleySingleton;

/**
 * Image view which, based on a {@link net.galtarel.view.ListenerNetworkImageView.ImageStateListener},
 * shows a simple progress indicator while the image is loading, the image once it has successfully
 * been loaded or an error image with the option to retry loading if it failed.
 */
public class LoadingImageView extends FrameLayout {

    public LoadingImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private ListenerNetworkImageView imageView;
    private View progressView;
    private String imageUrl;

    private void initView(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.view_loading_image, this);
        imageView = view.findViewById(R.id.listener_image);
        progressView = view.findViewById(R.id.progress);
        imageView.setErrorImageResId(R.drawable.loading_image_error);
        imageView.setListener(new ListenerNetworkImageView.ImageStateListener() {
            @Override
            public void onRequestStarted() {
                progressView.setVisibility(VISIBLE);
                // Removing the retry click handler keeps a tap from restarting a request that is
                // already in progress.
                imageView.setOnClickListener(null);
            }

            @Override
            public void onLoadSucceeded() {
                // INVISIBLE rather than GONE keeps the progress view's space in the layout.
                progressView.setVisibility(INVISIBLE);
                if (onLoadedListener != null) {
                    onLoadedListener.onLoaded();
                }
            }

            @Override
            public void onLoadFailed() {
                progressView.setVisibility(INVISIBLE);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is copied first because setImageUrl(null) overwrites the
                        // imageUrl field.
                        String url = imageUrl;
                        // Clearing to null first makes the inner view drop the failed request, so
                        // passing the same URL again starts a fresh load.
                        setImageUrl(null);
                        setImageUrl(url);
                    }
                });
            }
        });
        // From the one-argument constructor attrs is null, so the URL read below is null and
        // nothing is loaded.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.LoadingImageView);
        // index of the image URL attribute
        String imageUrl = typedArray.getString(3);
        typedArray.recycle();
        setImageUrl(imageUrl);
    }

    public interface OnLoadedListener {
        void onLoaded();
    }

    private OnLoadedListener onLoadedListener;

    public void setOnLoadedListener(OnLoadedListener onLoadedListener) {
        this.onLoadedListener = onLoadedListener;
    }

    public void setImageUrl(String imageUrl) {
        // The URL is kept so that a retry after a failure can request it again.
        this.imageUrl = imageUrl;
        ImageLoader imageLoader = VolleySingleton.getInstance(getContext()).getImageLoader();
        imageView.setImageUrl(imageUrl, imageLoader);
    }
}
