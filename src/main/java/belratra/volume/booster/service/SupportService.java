/*
 * Has no work of its own: destroying it broadcasts the YouWillNeverKillMe action, which AppTest
 * expects to start SupportService again.
 */
package belratra.volume.booster.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Sticky by Service's default; asks RestartServiceReceiver to start it again when destroyed. */
public class SupportService extends Service {

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent("YouWillNeverKillMe"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
