/*
 * Builds one label and one slider per band of a shared Equalizer on the global output mix (session
 * 0), and writes each slider move straight to its band. The equalizer is created, enabled and set
 * flat only the first time any instance makes its view. Later views read the current levels back
 * into their bars, with progress being the level minus the lowest allowed level.
 */
package belratra.volume.booster.fragment;

import android.app.Fragment;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import belratra.volume.booster.R;
import belratra.volume.booster.constant.Constant;

/** Shared, so the levels stay in the new fragment MainActivity makes on each switch. */
public class EqualizerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    private static Equalizer equalizer;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Constant.currentPos = 1;
        if (equalizer == null) {
            equalizer = new Equalizer(0, 0);
            equalizer.setEnabled(true);
            // Starts flat, so every band has a level to show.
            for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                equalizer.setBandLevel(band, (short) 0);
            }
        }
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_equalizer, container, false);
        short[] range = equalizer.getBandLevelRange();
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(getActivity());
            // Center frequencies come in milliHertz, so integer division by 1000 gives whole Hz,
            // e.g. 60000 shows as 60 Hz.
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            SeekBar bar = new SeekBar(getActivity());
            // The tag is a boxed Short because band is a short, which is what the cast in
            // onProgressChanged needs.
            bar.setTag(band);
            // E.g. a range of -1500 to 1500 mB gives max 3000, with a flat band at 1500.
            bar.setMax(range[1] - range[0]);
            bar.setProgress(equalizer.getBandLevel(band) - range[0]);
            // Attached after setProgress, so filling in the bar does not write the level back.
            bar.setOnSeekBarChangeListener(this);
            layout.addView(label);
            layout.addView(bar);
        }
        return layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        short min = equalizer.getBandLevelRange()[0];
        // Undoes the offset: progress 1800 with a lowest level of -1500 sets the band to 300.
        equalizer.setBandLevel((Short) seekBar.getTag(), (short) (progress + min));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
