/*
 * Runs the main screen: a frame whose fragment is swapped between booster, equalizer and mode
 * screens by icon taps, with a banner ad. onCreate sets up fullscreen and the rate prompt, starts
 * MusicPlayerService and SupportService, registers a receiver, and redirects to GuideActivity
 * while the "INTRO" tag is still true. Static fields on Constant tie this screen to the fragments:
 * canClickMenu gates menu taps, currentPos prevents reloading the fragment already shown, and
 * editing makes volume keys be swallowed. After the default booster fragment is committed,
 * checkOpenMain reads the launch intent's extras and may replace it with another fragment.
 */
package belratra.volume.booster.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.kila.apprater_dialog.lars.AppRater;

import belratra.volume.booster.MitUtils.AdsGridServiceUtils.MitGridAds;
import belratra.volume.booster.R;
import belratra.volume.booster.broadcast.RestartServiceReceiver;
import belratra.volume.booster.constant.Constant;
import belratra.volume.booster.fragment.BoosterFragment;
import belratra.volume.booster.fragment.EqualizerFragment;
import belratra.volume.booster.fragment.FragmentMode;
import belratra.volume.booster.librate.utils.SharedPreferencesUtil;
import belratra.volume.booster.service.MusicPlayerService;
import belratra.volume.booster.service.SupportService;
import belratra.volume.booster.utils.ScreenUtils;

public class MainActivity extends RuntimePermissionsActivity implements EqualizerFragment.OnFragmentInteractionListener,
        View.OnClickListener, MitGridAds.OnMitAdsLoad {

    /**
     * The booster and mode fragments are created once and reused on every tap. The equalizer is
     * rebuilt on each tap.
     */
    private BoosterFragment boosterFragment;
    private EqualizerFragment equalizerFragment;
    private FragmentMode fragmentMode;
    private ImageView iconEqualizer, iconVolume, iconMode, iconMusic;
    private RelativeLayout rlEqualizer, rlMode, rlVisual, rlVolume;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private RestartServiceReceiver restartReceiver = new RestartServiceReceiver();
    Activity mContext;
    MitGridAds mitGridAds;
    AdView adView;

    @ Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // appLaunched counts this start toward the three-launch threshold set above before the
        // rate dialog may appear.
        new AppRater.DefaultBuilder(MainActivity.this, getPackageName())
                .showDefault()
                .timesToLaunch(3)
                .title("Rate App")
                .notNowButton(null)
                .rateButton("I want to rate")
                .appLaunched();

        // Must come before setContentView below, as window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startService(new Intent(this, MusicPlayerService.class));

        // ẩn navigation bar
        ScreenUtils.FullScreencall(this);

        setContentView(R.layout.activity_main);

        MobileAds.initialize(MainActivity.this, getString(R.string.APP_ID));
        adView = findViewById(R.id.banner_adView);
        // An ad is requested only when isOnline reports a network. Otherwise the banner view stays
        // empty for this activity's lifetime.
        if(isOnline()){
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // The listener only logs whether the banner loaded. The other callbacks do nothing.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded" );
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "onAdFailedToLoad: fail" );
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });

        mContext = this;

        mitGridAds = new MitGridAds(mContext);
        startGalleryCheck();
        // The default of true means a first run, with no stored value, opens the guide. finish()
        // does not end onCreate, so the rest of the setup, including the receiver registration,
        // still runs.
        if (SharedPreferencesUtil.isTagEnable(this, "INTRO", true)) {
            startActivity(new Intent(MainActivity.this, GuideActivity.class));
            finish();
        }
        equalizerFragment = new EqualizerFragment();
        boosterFragment = new BoosterFragment();
        fragmentMode = new FragmentMode();
        // Reset to true on each creation. Any code that clears it makes all three fragment icons
        // ignore taps.
        Constant.canClickMenu = true;
        iconMode = findViewById(R.id.mode_icon);
        iconVolume = findViewById(R.id.volume_image);
        iconEqualizer = findViewById(R.id.equalizer_image);
        iconMusic = findViewById(R.id.imv_music);
        rlMode = findViewById(R.id.layout_mode);
        rlMode.setOnClickListener(this);

        // menu btn
        iconMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu handler follows the same steps. It sets all four icons so that only
                // the tapped one shows its hover drawable. It then replaces the frame unless
                // Constant.currentPos already names that screen: 3 for mode, 1 for equalizer, 2
                // for booster. This file only reads currentPos.
                if (Constant.canClickMenu) {
                    iconEqualizer.setImageResource(R.drawable.ic_equalizer);
                    iconVolume.setImageResource(R.drawable.ic_booster);
                    iconMode.setImageResource(R.drawable.ic_control_hover);
                    iconMusic.setImageResource(R.drawable.ic_musicplayer);
                    if (Constant.currentPos != 3) {
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.frame_container, fragmentMode);
                        ft.commit();
                    }
                }
            }
        });
        iconEqualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.canClickMenu) {
                    iconEqualizer.setImageResource(R.drawable.ic_equalizer_hover);
                    iconVolume.setImageResource(R.drawable.ic_booster);
                    iconMode.setImageResource(R.drawable.ic_control);
                    iconMusic.setImageResource(R.drawable.ic_musicplayer);
                    if (Constant.currentPos != 1) {
                        // A fresh instance each time, unlike the reused booster and mode
                        // fragments, so the equalizer screen starts from a new fragment on every
                        // switch.
                        equalizerFragment = new EqualizerFragment();
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.frame_container, equalizerFragment);
                        ft.commit();
                    }
                }
            }
        });
        iconVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.canClickMenu) {
                    iconEqualizer.setImageResource(R.drawable.ic_equalizer);
                    iconVolume.setImageResource(R.drawable.ic_booster_hover);
                    iconMode.setImageResource(R.drawable.ic_control);
                    iconMusic.setImageResource(R.drawable.ic_musicplayer);
                    if (Constant.currentPos != 2) {
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.frame_container, boosterFragment);
                        ft.commit();
                    }
                }
            }
        });
        iconMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a separate activity instead of swapping a fragment, and does not check
                // canClickMenu.
                startActivity(new Intent(MainActivity.this, MusicPlayerActivity.class));
            }
        });
        // go to service support

        startService(new Intent(this, SupportService.class));
        // The receiver is bound to the custom broadcast action "YouWillNeverKillMe", not to a
        // system action.
        registerReceiver(restartReceiver, new IntentFilter("YouWillNeverKillMe"));
        // Commits the default booster screen. checkOpenMain, called next, may replace it in a
        // second transaction.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, boosterFragment);
        ft.commit();
        checkOpenMain();
    }

     /**
      * Returns true only when an active network exists and is connected or connecting. It returns
      * false when the manager reports no active network (null).
      */
     public boolean isOnline() {
          ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo netInfo = cm.getActiveNetworkInfo();
          if (netInfo != null && netInfo.isConnectedOrConnecting()) {
              return true;
          }
          return false;
      }

    /**
     * Picks the starting fragment from the launch intent. If FROM_NOTI_CALL is true it shows mode
     * and sets "FIRSTMISS" to false. If FROM_NOTI_CHANGE_VOLUME is true it shows booster. If FROM
     * matches "RSActivity" ignoring case it shows equalizer. Any other case shows booster. For
     * example, FROM="rsactivity" with neither boolean extra set leads to the equalizer.
     */
    public void checkOpenMain() {
        Intent intent = getIntent();
        if (intent != null) {
            // Checked first, so when both notification extras are set the call path wins and
            // returns early.
            if (intent.getBooleanExtra("FROM_NOTI_CALL", false)) {
                Log.e("test_ads", "show ads tu miss call");
                SharedPreferencesUtil.setTagEnable(this, "FIRSTMISS", false);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame_container, fragmentMode);
                ft.commit();
                return;
            }
            Log.e("test_ads", "noti khac null");
            if (intent.getBooleanExtra("FROM_NOTI_CHANGE_VOLUME", false)) {
                Log.e("test_ads", "show ads tu volume change noti");
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.frame_container, boosterFragment);
                ft.commit();

            } else {
                String from = intent.getStringExtra("FROM");
                if (from == null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, boosterFragment);
                    ft.commit();
                    return;
                }
                if (from.equalsIgnoreCase("RSActivity")) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, equalizerFragment);
                    ft.commit();

                    return;
                } else {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.frame_container, boosterFragment);
                    ft.commit();
                    return;
                }
            }
        } else {
            // A new local BoosterFragment is used here, not the field instance committed earlier.
            BoosterFragment boosterFragment = new BoosterFragment();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.frame_container, boosterFragment);
            ft.commit();
        }

    }

    @ Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While Constant.editing is set, volume up and down are consumed by returning true, so
        // they never reach the system volume handling. All other keys, and all keys when not
        // editing, pass through as usual.
        if (!Constant.editing) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                break;
            default:
                return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("test", "onKeyDown");
        if (!Constant.editing) {
            return super.onKeyDown(keyCode, event);
        }
        Log.e("test", "not key down not edtting");
        // Reports volume keys as handled while editing. Other keys fall back to the default
        // behaviour.
        return keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // handle menu btn click
        switch (v.getId()) {
            // The mode row only shows a toast. Switching to the mode fragment happens through the
            // mode icon's own listener.
            case R.id.layout_mode: {
                Toast.makeText(MainActivity.this, "clicked!!", Toast.LENGTH_LONG).show();
                break;
            }

        }
    }



    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown, matching the registration in onCreate.
        unregisterReceiver(restartReceiver);
        super.onDestroy();
    }

    @Override
    public void onMitGridLoading() {

    }
}
