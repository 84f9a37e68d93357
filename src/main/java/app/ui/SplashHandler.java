/*
 * Moves from the launcher screen to MainHomeActivity when a message arrives whose what equals the
 * launcher's jumpWhat, as long as the launcher's jumpBlocked is false. It then finishes the
 * launcher so Back does not return to it.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalbera.easyword.activity.LauncherActivity;
import com.jalbera.easyword.activity.MainHomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashHandler implements Handler.Callback {
    public final LauncherActivity activity;

    public SplashHandler(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        if (msg.what == activity.jumpWhat && !activity.jumpBlocked) {
            // Jump
            activity.startActivity(new Intent(activity, MainHomeActivity.class));
            activity.finish();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
