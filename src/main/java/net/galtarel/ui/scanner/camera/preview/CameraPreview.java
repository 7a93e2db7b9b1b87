/*
 * Hosts the camera's drawing surface and its overlays, and forwards every camera setting to one
 * pipeline held in a static runner and shared by all instances. The surface view is sized to the
 * whole screen plus an aspect offset and shifted with negative margins, so the camera image covers
 * the screen while this layout shows only its own part. Those margins are rebuilt on layout
 * whenever the parent's position or the offset changes. openCamera and closeCamera set and clear
 * the shared state's session, camera id and listener. Attach, detach and surface callbacks set the
 * renderer and surface, and are guarded so one instance does not clear another's. Preview events
 * from the pipeline record the maximum zoom, attach the gesture listener and notify the started
 * listener.
 */
package net.galtarel.ui.scanner.camera.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.scanner.view.CameraFocusView;
import app.scanner.view.ScanAreaOverlayView;
import app.util.DisplayUtils;
import app.util.QrBitmapRenderer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import camera.AspectOffset;
import camera.CameraHelper;
import camera.CameraOrientation;

import camera2.AutoFocusController;
import camera2.CameraPreviewController;
import camera2.PipelineRunner;
import camera2.PipelineStage;
import camera2.PreviewConfiguration;
import camera2.PreviewListener;
import camera2.PreviewSession;
import camera2.PreviewState;
import camera2.RenderStage;
import camera2.ScanListener;
import camera2.SurfaceInfo;

import java.util.Arrays;
import java.util.Locale;

import net.galtarel.MyApp;
import net.galtarel.R;
import net.galtarel.ui.scanner.ScanAreaControl;
import net.galtarel.ui.settings.PreferenceKey2;

public class CameraPreview extends RelativeLayout implements SurfaceHolder.Callback, PreviewListener {

    /**
     * A runner with three stages, created once per process and shared by every instance; every
     * setting below goes through its getState().
     */
    private static final PipelineRunner cameraController;

    static {
        PipelineStage[] stages = new PipelineStage[]{new CameraPreviewController(), new RenderStage(), new AutoFocusController()};
        cameraController = new PipelineRunner(stages);

    }

    /**
     * Created in the constructor but added as a child only after the first layout that has a View
     * parent.
     */
    private final CameraFocusView previewView;

    private OnPreviewStartedListener previewStartedListener;
    /**
     * -1 means no configured preview, and setZoom does nothing while it holds.
     */
    private int maxZoom = -1;
    private final int[] screenLocation = new int[2];
    /**
     * The location and offset used for the last margins; updateLayoutParams compares against them
     * to skip unchanged layouts.
     */
    private final int[] lastScreenLocation = new int[2];
    private AspectOffset aspectOffset = new AspectOffset(0, 0);
    private AspectOffset lastAspectOffset = new AspectOffset(0, 0);
    private Point screenSize;
    private CameraFocusView.ScaleChangeListener scaleChangeListener;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        previewView = new CameraFocusView(context, attrs);

        setupPreview();
    }

    private void setupPreview() {
        screenSize = DisplayUtils.getScreenSize(getContext());

        // The surface's lifecycle is reported to this view, which hands the surface to the shared
        // state in surfaceChanged.
        SurfaceHolder holder = previewView.getHolder();
        holder.addCallback(this);

        // the parent's location in the window is only known after layout,
        // therefore the previewView is added then
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered until the parent is a View. It then removes
                // itself, so the surface is added once, at index 0 below any overlay.
                ViewParent parent = getParent();
                if (parent instanceof View) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ((View) parent).getLocationInWindow(screenLocation);
                    addView(previewView, 0, buildLayoutParams());
                }
            }
        });
    }

    /**
     * If the launching activity's intent carries a color extra other than -1, the overlay is a
     * plain view of that color. Otherwise it inflates a message with two sample codes rendered at
     * dimension sizes; if rendering fails, the images stay empty.
     */
    private View createOverlayView(Context context, ViewGroup parent) {
        if (context instanceof Activity) {
            Intent intent = ((Activity) context).getIntent();
            int color = intent.getIntExtra("intent.extra.CAMERA_VIEW_COLOR", -1);
            if (color != -1) {
                View overlayView = new View(context);
                overlayView.setBackgroundColor(color);
                return overlayView;
            }
        }
        View content = LayoutInflater.from(context).inflate(R.layout.view_preview_content, parent, false);

        String name = context.getString(R.string.label_name);
        String phone = context.getString(R.string.label_phone);
        ((TextView) content.findViewById(R.id.message)).setText(context.getString(R.string.message_preview_view, name, phone));

        ImageView nameImage = content.findViewById(R.id.nameImage);
        ImageView phoneImage = content.findViewById(R.id.phoneImage);

        try {
            int px = getResources().getDimensionPixelOffset(R.dimen.image_size_viewfinder);
            nameImage.setImageBitmap(QrBitmapRenderer.renderBitmap("MECARD:N:Bart Simpson;", BarcodeFormat.QR_CODE, "", px));
            int phoneSize = getResources().getDimensionPixelSize(R.dimen.image_size_phone_address);
            phoneImage.setImageBitmap(QrBitmapRenderer.renderBitmap("96385074", BarcodeFormat.EAN_8, "", phoneSize));
        } catch (WriterException ignored) {
        }
        return content;
    }

    /**
     * The surface's size is the screen plus the offset, and it is pulled out with negative
     * margins. For example, with a 1080x1920 screen, the parent at (0,200), this view 1080x1500
     * and a zero offset, the margins are left 0, top -200, right 0 and bottom -220. The surface
     * therefore spans the full screen from 200 px above this view.
     */
    private MarginLayoutParams buildLayoutParams() {
        int width = screenSize.x;
        int height = screenSize.y;
        LayoutParams lp = new LayoutParams(aspectOffset.width + width, aspectOffset.height + height);
        final int left = -screenLocation[0] - aspectOffset.leftOffset();
        final int top = -screenLocation[1] - aspectOffset.topOffset();
        final int right = -(width - screenLocation[0] - getWidth()) - aspectOffset.rightOffset();
        final int bottom = -(height - screenLocation[1] - getHeight()) - aspectOffset.bottomOffset();
        lp.setMargins(left, top, right, bottom);
        return lp;
    }

    /**
     * Returns null when nothing moved and no update is forced. onLayout then skips
     * setLayoutParams, which would otherwise request yet another layout.
     */
    private MarginLayoutParams updateLayoutParams(boolean forceUpdate) {
        ((View) getParent()).getLocationInWindow(screenLocation);
        if (forceUpdate || !Arrays.equals(screenLocation, lastScreenLocation) || !aspectOffset.equals(lastAspectOffset)) {
            // The values are copied into the second array rather than sharing it, because
            // screenLocation is overwritten on every call.
            System.arraycopy(screenLocation, 0, lastScreenLocation, 0, screenLocation.length);
            lastAspectOffset = aspectOffset;
            return buildLayoutParams();
        }
        return null;
    }

    private void notifyPreviewStarted() {
        // Read once into a local, because the listener can be set to null, as onDestroyView does.
        OnPreviewStartedListener listener = previewStartedListener;
        if (listener != null) {
            listener.onPreviewStarted();
        }
    }

    @Override
    public void onPreviewStopped() {
        // Until the next configuration, zoom is ignored, pinch and tap are detached and the
        // background shows again.
        maxZoom = -1;
        previewView.setOnScaleChangeListener(null);
        previewView.setBackgroundHidden(false);
    }

    @Override
    public void onPreviewConfigured(PreviewConfiguration configuration) {
        configuration.logConfiguration(getContext());
        maxZoom = configuration.getMaxZoom();
        // The gesture listener is attached only now, so pinch and tap do nothing before a preview
        // is running.
        previewView.setOnScaleChangeListener(scaleChangeListener);
        previewView.setBackgroundHidden(true);
        notifyPreviewStarted();
    }

    public void addScanAreaOverlay(final ScanAreaControl scanAreaControl) {
        // Waits for one layout so the sizes used by buildLayoutParams are known. Both views are
        // inserted at index 1, so the content ends up between the surface and the scan area
        // overlay.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                MarginLayoutParams lp = buildLayoutParams();
                if (lp != null) {
                    ScanAreaOverlayView overlayView = new ScanAreaOverlayView(getContext());
                    overlayView.setScanAreaControl(scanAreaControl);
                    addView(overlayView, 1, lp);
                    View contentView = createOverlayView(getContext(), CameraPreview.this);
                    addView(contentView, 1, lp);
                }
            }
        });
    }

    /**
     * Gets aspect ratio offset.
     *
     * @return the aspect ratio offset
     */
    public AspectOffset getAspectOffset() {
        return aspectOffset;
    }

    /**
     * Tap to focus.
     *
     * @param x the x
     * @param y the y
     */
    public void tapToFocus(float x, float y) {
        PreviewState cameraState = cameraController.getState();
        cameraState.focusAt(x, y);
        // The tap point is logged with two decimals, for example "0.25, 0.80".
        MyApp.logEvent(getContext(), "tap_to_focus", String.format(Locale.US, "%.2f, %.2f", x, y));
    }

    /**
     * Shows the bounds of a found code in the view finder; unless permanently, they go again after
     * a moment.
     */
    public void showCodeBounds(RectF bounds, boolean permanently) {
        previewView.showCodeBounds(bounds, permanently);
    }

    public void openCamera(ScanListener listener) {
        int cameraCount = CameraHelper.getCameraCount();
        int id;
        try {
            // A missing or out-of-range id falls back to the back camera; with 2 cameras a stored
            // "3" picks the back camera. A read or parse failure takes the same fallback.
            id = Integer.parseInt(PreferenceKey2.CAMERA_ID.getValue(getContext(), "-1"));
            if (id < 0 || id >= cameraCount) {
                id = CameraHelper.findBackCameraId(cameraCount);
            }
        } catch (Exception e) {
            MyApp.logException(e); // retrieving or parsing failed
            id = CameraHelper.findBackCameraId(cameraCount);
        }

        PreviewState state = cameraController.getState();
        // The session is given the application context, not this view's context.
        state.setSession(new PreviewSession(getContext().getApplicationContext()));
        state.setCameraId(id);
        state.setStageListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The instance attached most recently becomes the shared renderer.
        cameraController.getState().setRenderer(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A preview that attached since then keeps its place.
        PreviewState state = cameraController.getState();
        if (state.getRenderer() == this) state.setRenderer(null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Margins are only updated once the surface has been added. A layout that changed bounds
        // forces a rebuild even if the position and offset are unchanged.
        if (previewView.getParent() != null) {
            MarginLayoutParams lp = updateLayoutParams(changed);
            if (lp != null) {
                previewView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Close camera.
     */
    public void closeCamera() {
        // Clears the three values that openCamera set.
        PreviewState state = cameraController.getState();
        state.setSession(null);
        state.setCameraId(null);
        state.setStageListener(null);
    }

    /**
     * Sets display rotation.
     */
    public void setDisplayRotation() {
        int rotation = CameraOrientation.getDisplayRotationDegrees(getContext());
        PreviewState state = cameraController.getState();
        state.setOrientation(rotation);
    }

    /**
     * Sets aspect ratio offset.
     *
     * @param aspectOffset the aspect ratio offset
     */
    public void setAspectRatioOffset(AspectOffset aspectOffset) {
        // The relayout lets onLayout see the changed offset and rebuild the surface's margins.
        this.aspectOffset = aspectOffset;
        requestLayout();
    }

    /**
     * Sets flashlight on.
     *
     * @param isOn the is on
     */
    public void setFlashlightOn(boolean isOn) {
        PreviewState state = cameraController.getState();
        state.setFlashOn(isOn);
    }

    /**
     * Sets on preview started listener.
     *
     * @param listener the listener
     */
    public void setOnPreviewStartedListener(OnPreviewStartedListener listener) {
        previewStartedListener = listener;
    }

    public void setOnScaleChangeListener(CameraFocusView.ScaleChangeListener scaleChangeListener) {
        // Stored only; it reaches the focus view when a preview is configured and is removed when
        // the preview stops.
        this.scaleChangeListener = scaleChangeListener;
    }

    /**
     * Sets view finder size.
     *
     * @param cropRect the crop rect
     */
    public void setViewFinderSize(RectF cropRect) {
        // The same rectangle drives both the drawn view finder and the pipeline's crop.
        previewView.setViewFinderSize(cropRect);
        cameraController.getState().setCropRect(cropRect);
    }

    public void setZoom(float progress) {
        if (maxZoom != -1) {
            PreviewState state = cameraController.getState();
            // The fraction is scaled by the maximum, rounded and clamped. For example, 0.25 with a
            // maximum of 60 gives 15; values above 1 clamp to 60 and values below 0 clamp to 0.
            state.setZoom(Math.max(0, Math.min(maxZoom, Math.round(progress * maxZoom))));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface is handed over only once its size equals the full-screen size built in
        // buildLayoutParams; intermediate sizes are ignored.
        if (width == aspectOffset.width + screenSize.x && height == aspectOffset.height + screenSize.y) {
            cameraController.getState().setSurface(new SurfaceInfo(holder));
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only this view's own surface is dropped, not one another preview has set since.
        PreviewState state = cameraController.getState();
        if (state.getSurface() != null && state.getSurface().getSurfaceHolder() == holder) state.setSurface(null);
    }

    /**
     * Called when a preview has been configured; ScannerFragment uses it to reapply the zoom.
     */
    public interface OnPreviewStartedListener {
        void onPreviewStarted();
    }
}
