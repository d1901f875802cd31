/*
 * Shows the ringer mode as three radio buttons and sets the system ringer mode when another one is
 * checked. On Android 7 or later without notification-policy access, a change into or out of
 * silent is not attempted. Instead, the access settings screen opens and the check goes back to
 * the current mode.
 */
package belratra.volume.booster.fragment;

import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import belratra.volume.booster.R;
import belratra.volume.booster.constant.Constant;

public class FragmentMode extends Fragment implements RadioGroup.OnCheckedChangeListener {

    /** Indexed by ringer mode, from RINGER_MODE_SILENT (0). */
    private static final int[] MODE_IDS = {R.id.rb_silent, R.id.rb_vibrate, R.id.rb_normal};

    private AudioManager audioManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constant.currentPos = 3;
        audioManager = getActivity().getSystemService(AudioManager.class);
        RadioGroup rgMode = (RadioGroup) inflater.inflate(R.layout.fragment_mode, container, false);
        // Checked before the listener is attached, so showing the current mode sets nothing.
        rgMode.check(MODE_IDS[audioManager.getRingerMode()]);
        rgMode.setOnCheckedChangeListener(this);
        return rgMode;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int current = audioManager.getRingerMode();
        int mode = 0;
        // Turns the checked button id back into a ringer mode by its index, e.g. rb_vibrate gives
        // 1.
        while (MODE_IDS[mode] != checkedId) {
            mode++;
        }
        // This also ends the re-entry caused by group.check below, which fires this listener again
        // with the current mode.
        if (mode == current) {
            return;
        }
        NotificationManager nm = getActivity().getSystemService(NotificationManager.class);
        // Android 7 and later refuse a change into or out of silent without notification-policy access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !nm.isNotificationPolicyAccessGranted()
                && (mode == AudioManager.RINGER_MODE_SILENT || current == AudioManager.RINGER_MODE_SILENT)) {
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            group.check(MODE_IDS[current]);
            return;
        }
        // E.g. normal to vibrate never touches silent, so it is set without any access check.
        audioManager.setRingerMode(mode);
    }
}
