/*
 * A FrameLayout overlay that draws the viewfinder of a ScanAreaControl with the painter's
 * background hidden, and redraws whenever the control reports a change to the scan area.
 * setScanAreaControl chains this view after any listener the control already had.
 */
package app.scanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import net.galtarel.ui.scanner.ScanAreaControl;

public class ScanAreaOverlayView extends FrameLayout implements ScanAreaControl.ScanAreaChangeListener {

    private final ViewFinderPainter viewFinderPainter;
    private ScanAreaControl scanAreaControl;

    public ScanAreaOverlayView(Context context) {
        super(context);
        viewFinderPainter = createPainter(context);
    }

    @NonNull
    private ViewFinderPainter createPainter(Context context) {
        // Needed because a FrameLayout skips onDraw by default; without it the viewfinder would
        // never be painted.
        setWillNotDraw(false);

        ViewFinderPainter viewFinderPainter = new ViewFinderPainter(context);
        // With the background hidden, the painter fills only the area outside the viewfinder,
        // using the outline paint, instead of covering the whole view in black.
        viewFinderPainter.updateBackgroundHidden(true);
        return viewFinderPainter;
    }

    @Override
    public void onScanAreaChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (scanAreaControl != null) {
            viewFinderPainter.draw(canvas, scanAreaControl.getViewFinderSize());
        }
    }

    /**
     * value must not be null; every scan-area change then triggers a redraw, after the listener
     * that the control had (which keeps the camera's crop in step).
     */
    public void setScanAreaControl(ScanAreaControl value) {
        scanAreaControl = value;
        final ScanAreaControl.ScanAreaChangeListener previous = value.getOnScanAreaChangeListener();
        scanAreaControl.setOnScanAreaChangeListener(previous == null ? this : () -> {
            previous.onScanAreaChanged();
            onScanAreaChanged();
        });
    }
}
