/*
 * Runs every few milliseconds after a fling and moves the wheel by a velocity that shrinks by 20
 * each tick until it is within 20 of zero. Each moving tick sends 1000 so WheelHandler redraws,
 * and the last tick sends 2000 so the handler starts the settle scroll. On a wheel that does not
 * loop, reaching the first or last item pins the wheel there and cuts the fling short.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingScrollTask extends TimerTask {
    public final float initialVelocity;
    public final WheelView wheelView;
    // Integer.MAX_VALUE marks a velocity not yet taken from initialVelocity
    public float currentVelocity = Integer.MAX_VALUE;

    public FlingScrollTask(WheelView wheelView, float initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Only the first tick still finds the starting sentinel.
        if (this.currentVelocity == Integer.MAX_VALUE) {
            // The starting speed is capped at 2000 in either direction. For example, 3500 becomes
            // 2000, giving steps of 20, 19 and so on for 99 ticks before the speed reaches 20 and
            // the fling ends.
            if (Math.abs(this.initialVelocity) > 2000.0f) {
                this.currentVelocity = this.initialVelocity > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }
        // A speed within 20 of zero skips straight to the end of the fling.
        if (!(Math.abs(this.currentVelocity) >= 0.0f && Math.abs(this.currentVelocity) <= 20.0f)) {
            int step = (int) (this.currentVelocity / 100.0f);
            // A positive velocity lowers totalScrollY. The cast truncates, so speeds under 100
            // move nothing.
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.getItemHeight();
                // Scroll range measured from initPosition: item 0 sits at minus initPosition item
                // heights, and the last item at count minus 1 minus initPosition heights.
                float minScrollY = (wheelView.getInitPosition() * (-1)) * itemHeight;
                float maxScrollY = ((wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight;
                double margin = 0.25d * itemHeight;
                // Within a quarter item of a bound, that bound becomes the position before this
                // tick's step, so the check below can pin the wheel there.
                if (wheelView.getTotalScrollY() - margin < minScrollY) {
                    minScrollY = wheelView.getTotalScrollY() + step;
                } else if (wheelView.getTotalScrollY() + margin > maxScrollY) {
                    maxScrollY = wheelView.getTotalScrollY() + step;
                }
                // When pinned at a bound, the speed is set to a size of 40, which the decrement
                // below leaves at 20, so the next tick ends the fling.
                if (wheelView.getTotalScrollY() <= minScrollY) {
                    this.currentVelocity = 40.0f;
                    wheelView.setTotalScrollY((int) minScrollY);
                } else if (wheelView.getTotalScrollY() >= maxScrollY) {
                    wheelView.setTotalScrollY((int) maxScrollY);
                    this.currentVelocity = -40.0f;
                }
            }
            // Either sign shrinks by 20 toward zero.
            if (this.currentVelocity < 0.0f) {
                this.currentVelocity += 20.0f;
            } else {
                this.currentVelocity -= 20.0f;
            }
            this.wheelView.getHandler().sendEmptyMessage(1000);
            return;
        }
        this.wheelView.cancelFuture();
        this.wheelView.getHandler().sendEmptyMessage(2000);
    }
}
