/*
 * Turns the codes sent by the scroll tasks into view work on this handler's thread. 1000 redraws
 * the wheel, 2000 starts the settle scroll after a fling, and 3000 schedules a snap runnable 200
 * ms later.
 */
package app.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import app.wheel.snap.WheelSnapRunnable;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {
    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            this.wheelView.invalidate();
        } else if (message.what == 2000) {
            this.wheelView.smoothScroll(WheelView.ACTION.FLING);
        } else if (message.what == 3000 && wheelView.onItemSelectedListener != null) {
            wheelView.postDelayed(new WheelSnapRunnable(this.wheelView), 200);
        }
    }
}
