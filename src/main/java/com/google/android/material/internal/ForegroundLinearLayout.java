/*
 * Draws an optional drawable on top of a LinearLayoutCompat's children, after the normal draw
 * pass. The drawable comes from XML attributes in the constructor or from setForeground, which
 * registers this view as its callback so the view can forward state, hotspot and jump-to-state
 * changes to it. onLayout and onSizeChanged raise a shared dirty flag. draw clears that flag and
 * recomputes the drawable's bounds from the view size, the padding setting and the gravity, but
 * only when the flag is set.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

public class ForegroundLinearLayout extends LinearLayoutCompat {
    /**
     * Reused scratch rectangles: selfBounds is the container area and overlayBounds is the placed
     * result, so draw does not allocate.
     */
    private final Rect selfBounds = new Rect();
    private final Rect overlayBounds = new Rect();
    private Drawable foreground;
    /**
     * FILL stretches the drawable over the whole container rectangle, whatever its intrinsic size.
     */
    private int foregroundGravity = Gravity.FILL;
    /**
     * When true, draw uses the full view as the container; when false, it insets the container by
     * the view's padding.
     */
    protected boolean foregroundInsidePadding = true;
    /**
     * Set by layout and size changes and cleared by draw, so bounds are recomputed at most once
     * per change.
     */
    boolean foregroundBoundsChanged = false;

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, com.google.android.material.R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
        // Falls back to the FILL default when the attribute is absent; unlike
        // setForegroundGravity, no START or TOP defaults are added here.
        this.foregroundGravity = attributes.getInt(com.google.android.material.R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.foregroundGravity);
        Drawable drawable = attributes.getDrawable(com.google.android.material.R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            setForeground(drawable);
        }
        this.foregroundInsidePadding = attributes.getBoolean(com.google.android.material.R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // A TypedArray must be recycled after use so it can be reused.
        attributes.recycle();
    }

    public void draw(Canvas canvas) {
        // Drawing the children first puts the foreground on top of them.
        super.draw(canvas);
        Drawable drawable = this.foreground;
        if (drawable != null) {
            if (this.foregroundBoundsChanged) {
                this.foregroundBoundsChanged = false;
                Rect rect = this.selfBounds;
                Rect rect2 = this.overlayBounds;
                // Sizes are in local coordinates: with left 10 and right 110, right here is 100.
                int right = getRight() - getLeft();
                int bottom = getBottom() - getTop();
                if (this.foregroundInsidePadding) {
                    rect.set(0, 0, right, bottom);
                } else {
                    rect.set(getPaddingLeft(), getPaddingTop(), right - getPaddingRight(), bottom - getPaddingBottom());
                }
                // Places the drawable inside the container by gravity; with CENTER, a 20x20
                // drawable in 0,0,100,100 gets 40,40,60,60, while FILL yields the whole container.
                Gravity.apply(this.foregroundGravity, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), rect, rect2);
                drawable.setBounds(rect2);
            }
            drawable.draw(canvas);
        }
    }

    @TargetApi(21)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        Drawable drawable = this.foreground;
        if (drawable != null) {
            // Passes the touch point on so a hotspot-aware drawable, such as a ripple, can centre
            // its effect there.
            drawable.setHotspot(x, y);
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = this.foreground;
        if (drawable != null && drawable.isStateful()) {
            this.foreground.setState(getDrawableState());
        }
    }

    public Drawable getForeground() {
        return this.foreground;
    }

    public int getForegroundGravity() {
        return this.foregroundGravity;
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.foreground;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ing keeps the flag set if onSizeChanged already raised it, even when this pass
        // reports no change.
        this.foregroundBoundsChanged |= changed;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.foregroundBoundsChanged = true;
    }

    public void setForeground(Drawable drawable) {
        Drawable drawable2 = this.foreground;
        // Setting the same drawable again is a no-op.
        if (drawable2 != drawable) {
            if (drawable2 != null) {
                // Detaching the old drawable and unscheduling its callbacks stops it from
                // invalidating or animating this view.
                drawable2.setCallback(null);
                unscheduleDrawable(this.foreground);
            }
            this.foreground = drawable;
            if (drawable != null) {
                // Turning drawing on lets draw run even when the layout has no background.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    drawable.setState(getDrawableState());
                }
                if (this.foregroundGravity == Gravity.FILL) {
                    drawable.getPadding(new Rect());
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    public void setForegroundGravity(int gravity) {
        // The raw argument is compared before defaults are added; CENTER_HORIZONTAL, for example,
        // has no vertical bits and is stored as CENTER_HORIZONTAL|TOP.
        if (this.foregroundGravity != gravity) {
            // Default to start horizontally and top vertically when no gravity is given on an axis.
            if ((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
                gravity |= Gravity.START;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.foregroundGravity = gravity;
            if (this.foregroundGravity == Gravity.FILL) {
                Drawable drawable = this.foreground;
                if (drawable != null) {
                    Rect rect = new Rect();
                    drawable.getPadding(rect);
                }
            }
            requestLayout();
        }
    }

    protected boolean verifyDrawable(Drawable drawable) {
        // Accepting the foreground lets its invalidate and schedule callbacks reach this view.
        return super.verifyDrawable(drawable) || drawable == this.foreground;
    }
}
