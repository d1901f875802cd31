package belratra.volume.booster.MitUtils.AdsGridServiceUtils;

import android.content.Context;

/** Plain stand-in for the grid-ads service: loads nothing. */
public class MitGridAds {

    public interface OnMitAdsLoad {
        void onMitGridLoading();
    }

    public MitGridAds(Context context) {
    }
}
