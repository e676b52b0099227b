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

/**
 * Linear layout that paints an optional foreground drawable over its children, placed by a gravity
 * inside either the whole view or its padded area.
 */
public class ForegroundLinearLayout extends LinearLayoutCompat {
    private final Rect d_4 = new Rect();
    private final Rect e_4 = new Rect();
    private Drawable c;
    /**
     * Initial gravity. setForeground and setForegroundGravity both compare against this same
     * value.
     */
    private int f_4 = 119;
    /**
     * When true, the foreground bounds span the whole view. When false, they are inset by the
     * padding.
     */
    protected boolean a = true;
    /**
     * Set when the foreground bounds must be recomputed, and cleared in draw once they have been.
     */
    boolean b = false;

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ForegroundLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, com.google.android.material.R.styleable.ForegroundLinearLayout, i, 0);
        // If the attribute is missing, the current field value is kept as the default.
        this.f_4 = a.getInt(com.google.android.material.R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.f_4);
        Drawable drawable = a.getDrawable(com.google.android.material.R.styleable.ForegroundLinearLayout_android_foreground);
        if (drawable != null) {
            setForeground(drawable);
        }
        this.a = a.getBoolean(com.google.android.material.R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        a.recycle();
    }

    public void draw(Canvas canvas) {
        // Drawn after super so the foreground lands on top of the children.
        super.draw(canvas);
        Drawable drawable = this.c;
        if (drawable != null) {
            if (this.b) {
                this.b = false;
                Rect rect = this.d_4;
                Rect rect2 = this.e_4;
                // Uses width and height only, because drawable bounds are in this view's own
                // coordinates.
                int right = getRight() - getLeft();
                int bottom = getBottom() - getTop();
                if (this.a) {
                    rect.set(0, 0, right, bottom);
                } else {
                    rect.set(getPaddingLeft(), getPaddingTop(), right - getPaddingRight(), bottom - getPaddingBottom());
                }
                // Places the drawable at its intrinsic size inside the container. For example, a
                // 20x20 drawable centered in 0,0,200,100 gets 90,40,110,60.
                Gravity.apply(this.f_4, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), rect, rect2);
                drawable.setBounds(rect2);
            }
            drawable.draw(canvas);
        }
    }

    /**
     * setHotspot exists only from API 21 on. Forwarding it lets touch feedback on the foreground
     * start at the touch point.
     */
    @TargetApi(21)
    public void drawableHotspotChanged(float f, float f2) {
        super.drawableHotspotChanged(f, f2);
        Drawable drawable = this.c;
        if (drawable != null) {
            drawable.setHotspot(f, f2);
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = this.c;
        if (drawable != null && drawable.isStateful()) {
            this.c.setState(getDrawableState());
        }
    }

    public Drawable getForeground() {
        return this.c;
    }

    public int getForegroundGravity() {
        return this.f_4;
    }

    /**
     * Skips state animations on the foreground as well as on the built-in drawables.
     */
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.c;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // The OR keeps a recompute that onSizeChanged already requested, even when this pass
        // reports no change.
        this.b |= z;
    }

    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.b = true;
    }

    public void setForeground(Drawable drawable) {
        Drawable drawable2 = this.c;
        if (drawable2 != drawable) {
            if (drawable2 != null) {
                // Detach the old drawable so its invalidations and scheduled frames no longer
                // reach this view.
                drawable2.setCallback(null);
                unscheduleDrawable(this.c);
            }
            this.c = drawable;
            if (drawable != null) {
                // A view group marked as not drawing skips draw(), so the foreground would never
                // be painted.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Sync the state right away, or the new drawable shows a stale state until the
                    // next state change.
                    drawable.setState(getDrawableState());
                }
                if (this.f_4 == 119) {
                    drawable.getPadding(new Rect());
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    public void setForegroundGravity(int i) {
        if (this.f_4 != i) {
            // Default to start horizontally and top vertically when no gravity is given on an axis.
            if ((8388615 & i) == 0) {
                i |= 8388611;
            }
            if ((i & 112) == 0) {
                i |= 48;
            }
            this.f_4 = i;
            if (this.f_4 == 119) {
                Drawable drawable = this.c;
                if (drawable != null) {
                    Rect rect = new Rect();
                    drawable.getPadding(rect);
                }
            }
            requestLayout();
        }
    }

    protected boolean verifyDrawable(Drawable drawable) {
        // Accepting the foreground here lets its invalidate and schedule callbacks be honored.
        return super.verifyDrawable(drawable) || drawable == this.c;
    }
}
