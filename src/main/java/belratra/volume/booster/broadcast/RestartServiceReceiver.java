/*
 * Starts SupportService on any broadcast it receives, whatever the intent's action or extras;
 * SupportService sends one from its onDestroy.
 */
package belratra.volume.booster.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import belratra.volume.booster.service.SupportService;

public class RestartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, SupportService.class));
    }
}
