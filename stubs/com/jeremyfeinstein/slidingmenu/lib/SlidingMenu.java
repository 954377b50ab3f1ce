// Stand-in for com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (the SlidingMenu library, not served
// by any registry): a small working replacement with only the members the app calls. The content
// slides aside to show the menu behind it and slides back to close it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private static final int SLIDE_MS = 250;

    private final FrameLayout behind;
    private final View shadow;
    private final FrameLayout above;
    private final int touchSlop;
    private int behindOffset;
    private float fadeDegree;
    /**
     * Only TOUCHMODE_FULLSCREEN lets a swipe open the menu here; any other mode, the default 0
     * included, allows none, while the library's margin mode opens from a swipe at the screen
     * edge.
     */
    private int touchMode;
    private boolean menuShowing;
    private float downX;
    private float downY;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        shadow = new View(context);
        above = new FrameLayout(context);
        behind.setVisibility(GONE);
        shadow.setVisibility(GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view);
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view);
    }

    public void setShadowWidthRes(int resId) {
        shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
        shadow.requestLayout();
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    /** Width of the content left in sight while the menu is open. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
        behind.requestLayout();
    }

    /** How far the menu is faded while the content covers it, 0 to 1. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setTouchModeAbove(int mode) {
        touchMode = mode;
    }

    /** showContent: closes the menu. */
    public void c(boolean animate) {
        menuShowing = false;
        slideTo(0, animate);
    }

    /** toggle: opens the menu when closed, closes it when open. */
    public void d(boolean animate) {
        if (menuShowing) {
            c(animate);
        } else {
            menuShowing = true;
            behind.setVisibility(VISIBLE);
            shadow.setVisibility(VISIBLE);
            slideTo(Math.max(getWidth() - behindOffset, 0), animate);
        }
    }

    private void slideTo(float x, boolean animate) {
        above.animate().cancel();
        if (animate) {
            above.animate().translationX(x).setDuration(SLIDE_MS)
                    .setUpdateListener(animation -> onSlide())
                    .withEndAction(this::onSlideEnd);
        } else {
            above.setTranslationX(x);
            onSlide();
            onSlideEnd();
        }
    }

    private void onSlide() {
        float open = getWidth() > behindOffset ? above.getTranslationX() / (getWidth() - behindOffset) : 0;
        behind.setAlpha(1 - fadeDegree * (1 - open));
        shadow.setTranslationX(above.getTranslationX() - shadow.getLayoutParams().width);
    }

    private void onSlideEnd() {
        if (!menuShowing) {
            behind.setVisibility(GONE);
            shadow.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // While the menu is open, a touch on the content closes it.
                return menuShowing && downX >= above.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                return isSwipe(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return menuShowing || touchMode == TOUCHMODE_FULLSCREEN;
            case MotionEvent.ACTION_UP:
                if (menuShowing && ev.getX() - downX <= touchSlop) {
                    c(true);
                } else if (!menuShowing && isSwipe(ev)) {
                    // The content does not follow the finger in this stub: a swipe only starts the
                    // fixed 250 ms slide once the finger lifts, whereas the library drags the
                    // content along with the touch.
                    d(true);
                }
                return true;
            default:
                return true;
        }
    }

    /** A sideways swipe towards the other state: right opens, left closes. */
    private boolean isSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return touchMode == TOUCHMODE_FULLSCREEN && Math.abs(dx) > touchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - downY) && (dx > 0) != menuShowing;
    }
}
