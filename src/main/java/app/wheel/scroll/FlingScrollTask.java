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
        // This is the float value of Integer.MAX_VALUE, the starting sentinel, so the branch runs
        // only on the first tick.
        if (this.currentVelocity == 2.14748365E9f) {
            // The starting speed is capped at 2000 in either direction.
            if (Math.abs(this.initialVelocity) > 2000.0f) {
                float initialVelocity = this.initialVelocity;
                this.currentVelocity = initialVelocity > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }
        // A speed of 20 or less ends the fling.
        if (!(Math.abs(this.currentVelocity) >= 0.0f && Math.abs(this.currentVelocity) <= 20.0f)) {
            // Each tick moves by a hundredth of the velocity, truncated. For example, 2000 moves
            // 20 and 150 moves 1.
            int initialVelocity2 = (int) (this.currentVelocity / 100.0f);
            WheelView wheelView = this.wheelView;
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() - initialVelocity2);
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.getItemHeight();
                // Scroll limits are -init*height and (count-1-init)*height. For example, 10 items,
                // init 3 and height 50 give -150 and 300.
                float initPosition = (wheelView.getInitPosition() * (-1)) * itemHeight;
                float itemsCount = ((wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight;
                double totalScrollY = wheelView.getTotalScrollY();
                double d = initPosition;
                double d2 = 0.25d * itemHeight;
                // Within a quarter item of a limit, that limit becomes the position before this
                // step, so the clamp below undoes the step.
                if (totalScrollY - d2 < d) {
                    initPosition = wheelView.getTotalScrollY() + initialVelocity2;
                } else if (wheelView.getTotalScrollY() + d2 > itemsCount) {
                    itemsCount = wheelView.getTotalScrollY() + initialVelocity2;
                }
                if (wheelView.getTotalScrollY() <= initPosition) {
                    // A clamped speed of 40 drops to 20 on the next tick and then ends the fling.
                    this.currentVelocity = 40.0f;
                    wheelView.setTotalScrollY((int) initPosition);
                } else if (wheelView.getTotalScrollY() >= itemsCount) {
                    wheelView.setTotalScrollY((int) itemsCount);
                    this.currentVelocity = -40.0f;
                }
            }
            float f = this.currentVelocity;
            // Speed moves 20 closer to zero each tick. For example, 2000 reaches 20 after 99
            // ticks.
            if (f < 0.0f) {
                this.currentVelocity = f + 20.0f;
            } else {
                this.currentVelocity = f - 20.0f;
            }
            this.wheelView.getHandler().sendEmptyMessage(1000);
            return;
        }
        this.wheelView.cancelFuture();
        this.wheelView.getHandler().sendEmptyMessage(2000);
    }
}
