/*
 * Robolectric tests of WheelView scrolling. Each builds a 10-item wheel in a live activity,
 * starting at item 2. It moves the wheel with synthetic touches or smoothScroll, then pumps the
 * main looper until the item-selected listener fires. The first reported item is taken as where
 * the wheel settled.
 */
package app.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.wheel.adapter.WheelAdapter;

import com.contrarywind.view.WheelView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {
    /**
     * Collects each item the listener reports. settle reads only the first.
     */
    private final List<Integer> selected = new ArrayList<>();

    private WheelView wheel(boolean cyclic) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new WheelAdapter<String>() {
            @Override
            public String getItem(int position) {
                return "item " + position;
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        wheel.setCyclic(cyclic);
        wheel.setCurrentItem(2);
        wheel.setOnItemSelectedListener(selected::add);
        activity.setContentView(wheel);
        return wheel;
    }

    /** Lets the scroll tasks and the main looper run until the wheel reports an item. */
    private Integer settle() throws InterruptedException {
        // Up to 500 rounds of 20 ms looper time plus a 5 ms real sleep. The sleep lets work
        // outside the main looper advance. Returns null if no item was reported.
        for (int i = 0; i < 500 && selected.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        return selected.isEmpty() ? null : selected.get(0);
    }

    /** A quick upward swipe, which scrolls the wheel forward. */
    private static void fling(WheelView wheel, float distance) {
        long start = SystemClock.uptimeMillis();
        // The finger goes down at y 400 and moves up in three equal steps, 10 ms apart. It lifts
        // 40 ms after the start, giving a fast upward velocity.
        float y = 400;
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 3; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, 50, y - distance * i / 3, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, 50, y - distance, 0));
    }

    @Test
    public void aFlingMovesTheWheelAndReportsWhereItSettles() throws InterruptedException {
        WheelView wheel = wheel(true);
        fling(wheel, 300);
        Integer item = settle();
        assertNotNull(item);
        // The fling carries the wheel on past the 300 pixels that the finger moved it.
        assertTrue(wheel.getTotalScrollY() > 300);
        assertTrue(item >= 0 && item < 10);
        assertEquals(wheel.getCurrentItem(), (int) item);
        // A settled wheel rests on an item boundary, so the scroll is a whole multiple of the item
        // height, within 1 px.
        assertEquals(0f, wheel.getTotalScrollY() % wheel.getItemHeight(), 1f);
    }

    @Test
    public void aSmoothScrollReportsTheNearestItem() throws InterruptedException {
        WheelView wheel = wheel(false);
        // Starting at item 2, an offset of 2.7 item heights rounds to 3, so the wheel should
        // settle on item 2 + 3 = 5.
        wheel.setTotalScrollY(wheel.getItemHeight() * 2.7f);
        wheel.smoothScroll(WheelView.ACTION.FLING);
        assertEquals(Integer.valueOf(5), settle());
    }

    @Test
    public void aWheelThatDoesNotLoopStopsAtItsLastItem() throws InterruptedException {
        WheelView wheel = wheel(false);
        // 600 px is enough to run past the end of a wheel that does not loop, so it must clamp to
        // the last index, 9.
        fling(wheel, 600);
        assertEquals(Integer.valueOf(9), settle());
    }
}
