/*
 * Robolectric tests that drive the app through its views and shadows, then check the intents,
 * preferences, dialogs and audio state left behind. launch marks the intro as seen before building
 * MainActivity. tap clicks a view, idles the main looper and returns the fragment now in
 * frame_container. started and service each pop the next recorded activity or service start.
 */
package belratra.volume.booster.activity;

import static org.junit.Assert.*;
import static belratra.volume.booster.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.*;
import android.provider.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;
import belratra.volume.booster.R;
import belratra.volume.booster.fragment.*;
import belratra.volume.booster.librate.utils.SharedPreferencesUtil;
import belratra.volume.booster.service.*;
import com.google.android.gms.ads.AdView;
import com.rd.PageIndicatorView;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric gives each test a fresh application, so preferences such as INTRO and the launch
     * count start empty every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity launch(Intent intent) {
        // With the intro marked as seen, MainActivity is expected to stay open instead of handing
        // off to GuideActivity.
        SharedPreferencesUtil.setTagEnable(app, "INTRO", false);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Fragment tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs work the click queued on the main thread, such as a fragment transaction, before
        // the container is read.
        ShadowLooper.idleMainLooper();
        return activity.getFragmentManager().findFragmentById(frame_container);
    }

    private static String started(Activity activity) {
        // Each call consumes the oldest recorded start; with none left, it gets null and the test
        // fails with an exception.
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private static String service(Activity activity) {
        return shadowOf(activity).getNextStartedService().getComponent().getShortClassName();
    }

    @Test
    public void firstLaunchShowsGuideUntilSkipped() {
        // Without INTRO, the main screen hands off to the guide and finishes. The skip button
        // reads OK on page 3 and Skip on page 2, and the indicator follows the pager. Skipping
        // stores INTRO false and reopens MainActivity.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(".activity.GuideActivity", started(main));
        assertTrue(main.isFinishing());
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(vpg_intro);
        TextView skip = guide.findViewById(btn_skip);
        pager.setCurrentItem(3);
        assertEquals("OK", skip.getText());
        assertEquals(3, ((PageIndicatorView) guide.findViewById(pageIndicatorView)).getSelection());
        pager.setCurrentItem(2);
        assertEquals("Skip", skip.getText());
        skip.performClick();
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "INTRO", true));
        assertEquals(".activity.MainActivity", started(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void menuAndLaunchIntentPickTabs() {
        // FROM_NOTI_CALL is expected to open the mode screen and clear FIRSTMISS, while FROM set
        // to rsACTIVITY opens the equalizer; tapping frame_container itself only idles the looper
        // and reads the fragment.
        MainActivity activity = launch(new Intent().putExtra("FROM_NOTI_CALL", true));
        assertTrue(tap(activity, frame_container) instanceof FragmentMode);
        assertFalse(SharedPreferencesUtil.isTagEnable(app, "FIRSTMISS", true));
        Fragment equalizer = tap(activity, equalizer_image);
        assertTrue(equalizer instanceof EqualizerFragment);
        ImageView icon = activity.findViewById(equalizer_image);
        assertEquals(R.drawable.ic_equalizer_hover, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A second tap on the equalizer icon keeps the same fragment instance.
        assertSame(equalizer, tap(activity, equalizer_image));
        tap(activity, imv_music);
        assertEquals(".activity.MusicPlayerActivity", started(activity));
        activity = launch(new Intent().putExtra("FROM", "rsACTIVITY"));
        assertTrue(tap(activity, frame_container) instanceof EqualizerFragment);
    }

    @Test
    public void bannerOnlyOnlineAndRateDialogOnThirdLaunch() {
        // Launch two, online, starts the banner loading with no dialog yet. Launch three, with no
        // active network, makes no banner request and shows the rate dialog.
        launch(null);
        assertTrue(((AdView) launch(null).findViewById(banner_adView)).isLoading());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = launch(null);
        assertFalse(((AdView) activity.findViewById(banner_adView)).isLoading());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate App", shadowOf(dialog).getTitle());
        // GONE means the dialog got no negative button.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void servicesPermissionFullScreenAndModeArea() {
        // MainActivity starts MusicPlayerService first and SupportService second; destroying a
        // SupportService and idling the looper is expected to bring one more SupportService start.
        MainActivity activity = launch(null);
        assertEquals(".service.MusicPlayerService", service(activity));
        assertEquals(".service.SupportService", service(activity));
        Robolectric.buildService(SupportService.class).create().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(".service.SupportService", service(activity));
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int[] answers = new int[2];
        RuntimePermissionsActivity asker = new RuntimePermissionsActivity() {
            public void onPermissionsGranted(int requestCode) { answers[0]++; }
            public void onPermissionsDenied(int requestCode) { answers[1]++; }
        };
        // Called directly on an instance the test never starts: {0} is one PERMISSION_GRANTED
        // result, so it counts as granted, while {0, -1} holds a PERMISSION_DENIED and counts as
        // denied.
        asker.onRequestPermissionsResult(1, null, new int[]{0});
        asker.onRequestPermissionsResult(1, null, new int[]{0, -1});
        assertArrayEquals(new int[]{1, 1}, answers);
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.findViewById(layout_mode).performClick();
        assertEquals("clicked!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boosterAndEqualizerBarsKeepLevels() throws Exception {
        MainActivity activity = launch(null);
        SeekBar bar = activity.findViewById(sb_booster);
        bar.setProgress(1200);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // During a drag, volume-up is consumed, back still finishes the activity, and a menu tap
        // leaves the booster in place; after the drag ends, volume-up is no longer consumed.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        assertTrue(activity.dispatchKeyEvent(up));
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertTrue(tap(activity, mode_icon) instanceof BoosterFragment);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertFalse(activity.dispatchKeyEvent(up));
        tap(activity, mode_icon);
        tap(activity, volume_image);
        // Switching away and back shows the booster at 1200 again.
        assertEquals(1200, ((SeekBar) activity.findViewById(sb_booster)).getProgress());
        ViewGroup bands = (ViewGroup) tap(activity, equalizer_image).getView();
        // Five bands, each a label followed by its bar, so child 5 is the bar of band 2.
        assertEquals(10, bands.getChildCount());
        bar = (SeekBar) bands.getChildAt(5);
        // The level is progress plus the lowest level, so expecting 300 from progress 300 needs
        // this equalizer to report a lowest level of 0.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 300, true);
        tap(activity, volume_image);
        tap(activity, equalizer_image);
        // Reads the private static equalizer to show that the level survived the fragment
        // switches.
        java.lang.reflect.Field shared = EqualizerFragment.class.getDeclaredField("equalizer");
        shared.setAccessible(true);
        assertEquals(300, ((android.media.audiofx.Equalizer) shared.get(null)).getBandLevel((short) 2));
    }

    @Test
    public void modeScreenSetsRingerOrAsksAccess() {
        MainActivity activity = launch(null);
        tap(activity, mode_icon);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // From normal, vibrate needs no access. Silent without access opens the access settings
        // and leaves vibrate, which relies on an SDK level of Android 7 or above. Once access is
        // granted, silent is applied.
        tap(activity, rb_vibrate);
        tap(activity, rb_silent);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        tap(activity, rb_silent);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    @Test
    public void musicListPlaysPausesAndResumes() {
        assertEquals(View.VISIBLE, Robolectric.setupActivity(MusicPlayerActivity.class).findViewById(txv_empty).getVisibility());
        // Beta goes in first and gets _ID 1; Memo is not music, so the list holds Alpha and Beta
        // in title order, and position 1 plays media/1.
        for (String title : new String[]{"Beta", "Alpha", "Memo"}) {
            ContentValues song = new ContentValues();
            song.put(MediaStore.Audio.Media.TITLE, title);
            song.put(MediaStore.Audio.Media.IS_MUSIC, title.equals("Memo") ? 0 : 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        }
        Activity activity = Robolectric.setupActivity(MusicPlayerActivity.class);
        ListView list = activity.findViewById(lv_songs);
        assertEquals(2, list.getCount());
        assertEquals("Beta", ((TextView) list.getAdapter().getView(1, null, list)).getText());
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals("content://media/external/audio/media/1", play.getDataString());
        // Every source reports a 1000 ms duration and no preparation delay, so MediaPlayer.create
        // succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The first command carries no data and is ignored.
        Service service = Robolectric.buildService(MusicPlayerService.class, new Intent()).create().startCommand(0, 1).get();
        // The same URI three times plays, pauses and resumes, all on the first player created.
        for (boolean playing : new boolean[]{true, false, true}) {
            service.onStartCommand(play, 0, 2);
            assertEquals(playing, players.get(0).isPlaying());
        }
    }
}
