/*
 * Shows a four-page image walkthrough in a fullscreen swipe pager with a dot indicator underneath.
 * The button under the pager reads "OK" on the last page and "Skip" on the others. Tapping it on
 * any page stores the "INTRO" tag as false, opens MainActivity and closes this screen.
 * MainActivity redirects here while that tag is still true, so the walkthrough appears until the
 * user leaves it once.
 */
package belratra.volume.booster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.rd.PageIndicatorView;

import belratra.volume.booster.R;
import belratra.volume.booster.librate.utils.SharedPreferencesUtil;

public class GuideActivity extends Activity {

    private ViewPager viewPagerIntro;
    private TextView txvSkip;
    private MyIntro adapter;
    private boolean isLoaded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation bar colour setter exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_nagava));
        }
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        viewPagerIntro = findViewById(R.id.vpg_intro);
        txvSkip = findViewById(R.id.btn_skip);
        adapter = new MyIntro(this);
        viewPagerIntro.setAdapter(adapter);
        viewPagerIntro.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the last page because getCount returns 4 (pages 0 to 3). This
                // callback fires only on page changes, so before the first swipe the label is
                // whatever the layout sets.
                if (position == 3) {
                    txvSkip.setText("OK");
                } else {
                    txvSkip.setText("Skip");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The indicator reads its dot count and current dot from the pager it is bound to.
        PageIndicatorView pageIndicatorView = findViewById(R.id.pageIndicatorView);
        pageIndicatorView.setViewPager(viewPagerIntro);
        pageIndicatorView.setRadius(2);
        isLoaded = false;
        txvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing false here is what stops MainActivity from sending the user back to this
                // guide on later starts.
                SharedPreferencesUtil.setTagEnable(GuideActivity.this, "INTRO", false);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing removes the guide from the back stack, so Back in MainActivity does
                // not return here.
                finish();
            }
        });
    }

    /** Vpg intro**/
    public class MyIntro extends PagerAdapter {
        /**
         * Used only to get the inflater for each page.
         */
        private Context context;

        public MyIntro(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching so the pager can add it itself below. The returned view
            // also serves as the page key.
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.vpg_item_intro, container, false);
            ImageView imv = view.findViewById(R.id.imv_intro);
            // Positions outside 0 to 3 would keep the layout's default image, but the pager never
            // asks for them with a count of 4.
            switch (position) {
                case 0:
                    imv.setImageResource(R.drawable.intro1);
                    break;
                case 1:
                    imv.setImageResource(R.drawable.intro2);
                    break;
                case 2:
                    imv.setImageResource(R.drawable.intro3);
                    break;
                case 3:
                    imv.setImageResource(R.drawable.intro4);
                    break;
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check works because the key object is the page view itself.
            return view == object;
        }
    }
}
