/*
 * Turns a fling gesture into a repeating FlingScrollTask on the wheel's own executor.
 */
package app.wheel.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.wheel.scroll.FlingScrollTask;

import com.contrarywind.view.WheelView;

import java.util.concurrent.TimeUnit;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override // android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Called before mFuture is overwritten, while the earlier task is still reachable.
        wheelView.cancelFuture();
        // Only the vertical velocity is used. The task runs at once and then every 5 ms, and
        // returning true consumes the gesture.
        wheelView.mFuture = wheelView.mExecutor.scheduleWithFixedDelay(new FlingScrollTask(wheelView, velocityY), 0, 5, TimeUnit.MILLISECONDS);
        return true;
    }
}
