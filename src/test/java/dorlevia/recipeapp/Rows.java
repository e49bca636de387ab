package dorlevia.recipeapp;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertTrue;

/** Reaches the rows of a RecyclerView as a user does: scrolls one into view, or taps it. */
public final class Rows {

    private Rows() {
    }

    /** The row view at an adapter position, scrolled into view and laid out. */
    public static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only asks for a layout, so the looper must run before the holder
        // exists.
        assertTrue(Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap in the middle of the row, for lists that listen with RecyclerItemClickListener. */
    public static void tap(RecyclerView list, int position) {
        View row = at(list, position);
        // The row's centre in list coordinates, which is what dispatchTouchEvent on the list
        // expects.
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point read as a single tap to GestureDetector.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One looper pass, since the condition holds at once, runs whatever the click posted.
        Wait.until(() -> true);
    }
}
