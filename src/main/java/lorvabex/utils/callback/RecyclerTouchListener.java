/*
 * Watches touches on a RecyclerView without consuming them. Every event goes to a GestureDetector,
 * and when it recognises a single tap over a row, the listener gets that row. Scrolling and clicks
 * on child views keep working because interception always returns false.
 */
package lorvabex.utils.callback;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a RecyclerView row into ClickListener.onClick(row view, adapter position).
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ClickListener {
        void onClick(View view, int position);
    }

    private final GestureDetector gestureDetector;
    private final ClickListener clickListener;

    public RecyclerTouchListener(Context context, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true only here makes the detector report true only for the up event
                // that ends a tap; down, move and scroll events return false.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The row is found from the touch coordinates, so the view passed on is the whole row, not
        // the inner view touched.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) when the row is being removed or
            // the adapter changed before the next layout.
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false lets the gesture keep flowing to the list and its children.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
