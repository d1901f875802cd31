/*
 * Shows a single slider, 0 to 2000, that sets the target gain of a LoudnessEnhancer on audio
 * session 0, the global output mix. While the slider is dragged, it clears Constant.canClickMenu
 * and sets Constant.editing, and it restores both when the drag ends.
 */
package belratra.volume.booster.fragment;

import android.app.Fragment;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import belratra.volume.booster.R;
import belratra.volume.booster.constant.Constant;

public class BoosterFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    private LoudnessEnhancer enhancer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constant.currentPos = 2;
        if (enhancer == null) {
            enhancer = new LoudnessEnhancer(0);
        }
        SeekBar sbBooster = (SeekBar) inflater.inflate(R.layout.fragment_booster, container, false);
        sbBooster.setMax(2000);
        // Gain is in millibels, so a bar at 1200 means 12 dB and the maximum 2000 means 20 dB;
        // reading it back restores the bar for the same enhancer.
        sbBooster.setProgress((int) enhancer.getTargetGain());
        sbBooster.setOnSeekBarChangeListener(this);
        return sbBooster;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        enhancer.setTargetGain(progress);
        // At 0 the effect is switched off rather than left running with no gain.
        enhancer.setEnabled(progress > 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Constant.editing = true;
        Constant.canClickMenu = false;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Constant.editing = false;
        Constant.canClickMenu = true;
    }
}
