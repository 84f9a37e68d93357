/*
 * Moves the wheel a given distance, each tick covering a tenth of what is left but at least one
 * pixel. Ticks that move send 1000 for a redraw. The end sends 3000, either when the distance is
 * used up or when a wheel that does not loop reaches its first or last item.
 */
package app.wheel.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {
    public int remaining;
    public int step;
    public final WheelView wheelView;
    public int totalDistance;

    public SmoothScrollTask(WheelView wheelView, int totalDistance) {
        this.wheelView = wheelView;
        this.totalDistance = totalDistance;
        // Integer.MAX_VALUE marks that remaining has not yet been taken from totalDistance.
        this.remaining = Integer.MAX_VALUE;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        if (this.remaining == Integer.MAX_VALUE) {
            this.remaining = this.totalDistance;
        }
        // For example, a distance of 50 gives steps of 5, 4, 4, 3 and so on as remaining falls,
        // with a floor of one pixel in the direction of travel.
        this.step = (int) (this.remaining * 0.1f);
        if (this.step == 0) {
            this.step = this.remaining < 0 ? -1 : 1;
        }
        // The step is worked out first, but a remaining of -1 to 1 stops without moving.
        if (Math.abs(this.remaining) <= 1) {
            this.wheelView.cancelFuture();
            this.wheelView.getHandler().sendEmptyMessage(3000);
            return;
        }
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() + this.step);
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.getItemHeight();
            float minScrollY = (wheelView.getInitPosition() * (-1)) * itemHeight;
            float maxScrollY = ((wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight;
            if (wheelView.getTotalScrollY() <= minScrollY || wheelView.getTotalScrollY() >= maxScrollY) {
                // Hitting a bound takes back this tick's step and ends the scroll there.
                wheelView.setTotalScrollY(wheelView.getTotalScrollY() - this.step);
                wheelView.cancelFuture();
                wheelView.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        wheelView.getHandler().sendEmptyMessage(1000);
        // remaining shrinks only after a tick that moved.
        this.remaining -= this.step;
    }
}
