/*
 * Stand-in for ebanx SwipeButton (com.ebanx:swipe-button): called when the button is swiped to
 * its active state.
 */
package com.ebanx.swipebtn;

public interface OnActiveListener {
    void onActive();
}
