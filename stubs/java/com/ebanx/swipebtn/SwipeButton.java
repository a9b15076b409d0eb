/*
 * Stand-in for ebanx SwipeButton (com.ebanx:swipe-button): a button that turns active when
 * swiped (here: when clicked) and then calls its OnActiveListener; toggleState() swaps the state.
 */
package com.ebanx.swipebtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SwipeButton extends RelativeLayout {

    private boolean mActive;
    private OnActiveListener mOnActiveListener;

    public SwipeButton(Context context) {
        this(context, null);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnActiveListener(OnActiveListener onActiveListener) {
        mOnActiveListener = onActiveListener;
    }

    public boolean isActive() {
        return mActive;
    }

    public void toggleState() {
        mActive = !mActive;
        if (mActive && mOnActiveListener != null) {
            mOnActiveListener.onActive();
        }
    }

    /** A completed swipe: the button turns active. */
    @Override
    public boolean performClick() {
        // A plain click stands in for the swipe here, with no drag tracking or animation; the
        // library's button turns active only when its thumb is dragged far enough.
        boolean handled = super.performClick();
        if (!mActive) {
            toggleState();
        }
        return handled;
    }
}
