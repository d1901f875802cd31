/*
 * Lists the music tracks in external media storage, sorted by title, and on a tap starts
 * MusicPlayerService with that track's content URI. A second tap on the same row therefore reaches
 * the service with an equal URI. The cursor is queried once in onCreate and handed to the adapter;
 * if reading storage is refused, the adapter gets no cursor and the empty view shows instead.
 */
package belratra.volume.booster.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import belratra.volume.booster.R;
import belratra.volume.booster.service.MusicPlayerService;

public class MusicPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        final Uri media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor songs = null;
        try {
            // _ID is fetched because the cursor adapter needs an _id column and passes it to
            // onItemClick as the row id; IS_MUSIC != 0 drops other audio, e.g. a row stored with
            // IS_MUSIC 0 never appears.
            songs = getContentResolver().query(media,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE},
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        } catch (SecurityException e) {
            // Without the storage permission the list stays empty.
        }
        ListView lvSongs = findViewById(R.id.lv_songs);
        lvSongs.setEmptyView(findViewById(R.id.txv_empty));
        lvSongs.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, songs,
                new String[]{MediaStore.Audio.Media.TITLE}, new int[]{android.R.id.text1}, 0));
        lvSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startService(new Intent(MusicPlayerActivity.this, MusicPlayerService.class)
                        .setData(ContentUris.withAppendedId(media, id)));
            }
        });
    }
}
