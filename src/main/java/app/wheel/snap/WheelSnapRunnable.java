package app.wheel.snap;

import com.contrarywind.view.WheelView;

/**
 * Posted by WheelHandler once a scroll has settled: tells the item-selected listener the current
 * item.
 */
public final class WheelSnapRunnable implements Runnable {
    public final WheelView wheelView;

    public WheelSnapRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void run() {
        // The listener is read once. With none set, nothing is reported.
        WheelView.OnItemSelectedListener listener = wheelView.onItemSelectedListener;
        if (listener != null) {
            // The item is read when the runnable runs, not when it was posted.
            listener.onItemSelected(wheelView.getCurrentItem());
        }
    }
}
