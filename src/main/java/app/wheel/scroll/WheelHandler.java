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
        int i = message.what;
        if (i == 1000) {
            this.wheelView.invalidate();
        } else if (i == 2000) {
            this.wheelView.smoothScroll(WheelView.ACTION.FLING);
        } else if (i == 3000 && wheelView.onItemSelectedListener != null) {
            wheelView.postDelayed(new WheelSnapRunnable(this.wheelView), 200);
        }
    }
}
