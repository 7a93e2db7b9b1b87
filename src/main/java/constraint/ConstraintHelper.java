/*
 * Abstract j_2 subclass holding padding values, a resolved start and end pair, a width and height,
 * and a validated flag. It also measures its child widgets through a strategy object. Its children
 * are the first M0 entries of the L0 array. measureChild measures one child with modes and specs
 * given by the caller. measureChildren walks every child and derives the modes and specs from the
 * child itself. Both fill the shared measureRequest, pass it to the strategy's b, then copy its
 * output fields back onto the child.
 */
package constraint;

import java.util.HashSet;

import constraint.e_2;
import constraint.f_2;
import constraint.h_2;
import constraint.j_2;

public abstract class ConstraintHelper extends j_2 {
    private int leftPadding = 0;
    private int topPadding = 0;
    private int startPadding = 0;
    private int rightPadding = 0;
    private int bottomPadding = 0;
    private int endPadding = 0;
    private int resolvedStart = 0;
    private int resolvedEnd = 0;

    private boolean validated = false;

    private int width = 0;
    private int height = 0;

    /**
     * Reused for every measurement, so each call overwrites its fields and reads them back before
     * the next call.
     */
    protected w.b_2.a_2 measureRequest = new w.b_2.a_2();
    /**
     * Filled lazily by measureChild; measureChildren neither reads nor sets it.
     */
    w.b_2.b_3 measureStrategy = null;

    public int getResolvedEnd() {
        return resolvedEnd;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public abstract void setBounds(int i, int i2, int i3, int i4);

    protected void measureChild(e_2 child, e_2.b_2 widthMode, int widthSpec, e_2.b_2 heightMode, int heightSpec) {
        // The strategy is taken from K() cast to f_2 only when first needed. If K() is null at
        // that point and no strategy was set, the call to b below throws NullPointerException.
        if (this.measureStrategy == null && K() != null) {
            this.measureStrategy = ((f_2) K()).I1();
        }
        w.b_2.a_2 request = this.measureRequest;
        request.a = widthMode;
        request.b = heightMode;
        request.c = widthSpec;
        request.d = heightSpec;
        this.measureStrategy.b(child, request);
        // Output fields e, f, h and g are copied back to the child in that order.
        child.k1(request.e);
        child.L0(request.f);
        child.K0(request.h);
        child.A0(request.g);
    }

    /**
     * Returns false without measuring when a0 is null or its I1() gives null. Otherwise it returns
     * true, even if no child qualified.
     */
    protected boolean measureChildren() {
        w.b_2.b_3 strategy;
        e_2 parent = this.a0;
        if (parent != null) {
            strategy = ((f_2) parent).I1();
        } else {
            strategy = null;
        }
        if (strategy == null) {
            return false;
        }
        for (int i = 0; i < this.M0; i++) {
            e_2 child = this.L0[i];
            // h_2 children and null slots are skipped.
            if (child != null && !(child instanceof h_2)) {
                e_2.b_2 horizontalBehavior = child.u(0);
                e_2.b_2 verticalBehavior = child.u(1);
                e_2.b_2 constraint = e_2.b_2.MATCH_CONSTRAINT;
                // A child is skipped only when both axes are MATCH_CONSTRAINT and neither w_3 nor
                // x equals 1. Any remaining MATCH_CONSTRAINT axis is measured as WRAP_CONTENT.
                if (horizontalBehavior != constraint || child.w_3 == 1 || verticalBehavior != constraint || child.x == 1) {
                    if (horizontalBehavior == constraint) {
                        horizontalBehavior = e_2.b_2.WRAP_CONTENT;
                    }
                    if (verticalBehavior == constraint) {
                        verticalBehavior = e_2.b_2.WRAP_CONTENT;
                    }
                    w.b_2.a_2 request = this.measureRequest;
                    request.a = horizontalBehavior;
                    request.b = verticalBehavior;
                    // The specs come from the child's own W() and x().
                    request.c = child.W();
                    request.d = child.x();
                    strategy.b(child, request);
                    // Only e, f and g are copied back here; request.h is not read.
                    child.k1(request.e);
                    child.L0(request.f);
                    child.A0(request.g);
                }
            }
        }
        return true;
    }

    public boolean isValidated() {
        return this.validated;
    }

    protected void setValidated(boolean value) {
        this.validated = value;
    }

    public void setDimensions(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /**
     * Sets all six paddings but leaves resolvedStart and resolvedEnd unchanged.
     */
    public void setPadding(int padding) {
        this.leftPadding = padding;
        this.topPadding = padding;
        this.startPadding = padding;
        this.rightPadding = padding;
        this.bottomPadding = padding;
        this.endPadding = padding;
    }

    public void setTopPadding(int value) {
        this.topPadding = value;
    }

    public void setEndPadding(int value) {
        this.endPadding = value;
    }

    public void setStartPadding(int start) {
        // Also sets resolvedStart. setRightPadding likewise sets resolvedEnd, and setBottomPadding
        // sets both.
        this.startPadding = start;
        this.resolvedStart = start;
    }

    public void setRightPadding(int value) {
        this.rightPadding = value;
        this.resolvedEnd = value;
    }

    public void setBottomPadding(int value) {
        this.bottomPadding = value;
        this.resolvedStart = value;
        this.resolvedEnd = value;
    }

    public void setLeftPadding(int value) {
        this.leftPadding = value;
    }

    @Override
    public void b(f_2 container) {
        // The container argument is not used; every child is flagged through invalidateChildren.
        invalidateChildren();
    }

    // Swaps the resolved start and end values for right-to-left layouts.
    public void resolvePadding(boolean isRtl) {
        // Runs only when bottomPadding or endPadding is positive; otherwise the resolved values
        // set by the setters stay. With bottom 4 and end 8, RTL gives start 8 and end 4, and LTR
        // gives start 4 and end 8.
        if (this.bottomPadding > 0 || this.endPadding > 0) {
            if (isRtl) {
                this.resolvedStart = this.endPadding;
                this.resolvedEnd = this.bottomPadding;
            } else {
                this.resolvedStart = this.bottomPadding;
                this.resolvedEnd = this.endPadding;
            }
        }
    }

    public void invalidateChildren() {
        for (int i = 0; i < this.M0; i++) {
            e_2 widget = this.L0[i];
            if (widget != null) {
                // Calls U0(true) on each non-null child.
                widget.U0(true);
            }
        }
    }

    public boolean containsAny(HashSet possibleDependents) {
        for (int i = 0; i < this.M0; i++) {
            // Null slots are checked too, so a set holding null matches an empty slot.
            if (possibleDependents.contains(this.L0[i])) {
                return true;
            }
        }
        return false;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getTopPadding() {
        return this.topPadding;
    }

    public int getResolvedStart() {
        return this.resolvedStart;
    }
}
