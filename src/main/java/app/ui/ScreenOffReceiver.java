/*
 * Starts LockScreenActivity when the screen turns off, in a new task kept out of the recent-apps
 * list. Broadcasts with any other action are ignored.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // Android delivers ACTION_SCREEN_OFF only to receivers registered at runtime, not to those
        // declared in the manifest.
        if (Intrinsics.areEqual(Intent.ACTION_SCREEN_OFF, intent.getAction())) {
            final Intent whichIntent = new Intent(context, LockScreenActivity.class);
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK          // Starting an activity outside of an activity context requires this flag
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
            whichIntent.addFlags(flags);
            context.startActivity(whichIntent);
        }
    }
}
