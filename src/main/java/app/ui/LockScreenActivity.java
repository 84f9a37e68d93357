package app.ui;

import android.os.Bundle;

/**
 * Screen started by ScreenOffReceiver whenever the screen turns off.
 */
public final class LockScreenActivity extends d.b.c.e_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
