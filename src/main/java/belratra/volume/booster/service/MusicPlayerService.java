/*
 * Keeps at most one MediaPlayer together with the URI it plays. A start with a different URI
 * releases the old player before making a new one, and onDestroy releases whatever is left.
 */
package belratra.volume.booster.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

/** Plays the intent's song; given the playing song again, pauses or resumes it. */
public class MusicPlayerService extends Service {

    private MediaPlayer player;
    private Uri playing;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; it and an intent without data are both
        // ignored.
        Uri song = intent == null ? null : intent.getData();
        if (song != null && song.equals(playing)) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        } else if (song != null) {
            release();
            // create gives null when the source cannot be prepared; playing then stays null, so
            // trying the same URI again comes back to this branch.
            player = MediaPlayer.create(this, song);
            if (player != null) {
                playing = song;
                player.start();
            }
        }
        return START_STICKY;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
            // Cleared together with the player, so the equality test above only ever matches a
            // live player.
            playing = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
