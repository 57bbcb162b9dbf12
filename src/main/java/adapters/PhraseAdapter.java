/*
 * Shows one row per phrase with its Hangeul, romanization and translation, taken from parallel
 * arrays at the same index, plus a button that plays that phrase's sound. All rows share one
 * MediaPlayer: a click resets it and loads the clip named for that row, so a new clip stops the
 * one already playing. The owner calls release() once it is done with the adapter.
 */
package adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;

import elbeto.coreen.app.cours.R;

public class PhraseAdapter extends BaseAdapter {
  private Context context;
  /**
   * Parallel arrays; the row count comes from hangeul, so the others must be at least as long.
   */
  private String[] hangeul, romanizations, translations, audioNames;
  private MediaPlayer mediaPlayer;

  public PhraseAdapter(Context context, String[] hangeul, String[] romanizations, String[] translations, String[] audioNames) {
    this.context = context;
    this.translations = translations;
    this.romanizations = romanizations;
    this.hangeul = hangeul;
    this.audioNames = audioNames;

    mediaPlayer = new MediaPlayer();
  }

  private void playAudio(int position, View v) {
    // Raw folder
    Uri audioUri = Uri.parse("android.resource://" + this.context.getPackageName() + "/raw/" + audioNames[position]);

    // Reset puts the shared player back to its idle state, which setDataSource needs even while a
    // clip is still playing.
    mediaPlayer.reset();

    try {
      mediaPlayer.setDataSource(this.context, audioUri);
      // prepare() blocks until the clip is loaded; any error is only printed, so a missing raw
      // name plays nothing.
      mediaPlayer.prepare();
      mediaPlayer.start();
    } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
      e.printStackTrace();
    }
  }

  /** Frees the player once the screen that shows these rows goes away. */
  public void release() {
    mediaPlayer.release();
  }

  @Override
  public int getCount() {
    return this.hangeul.length;
  }

  @Override
  public Object getItem(int position) {
    return this.hangeul[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.phrase_item, parent, false);
    }

    ImageButton voc = convertView.findViewById(R.id.vocConnu);
    // Set on every bind because a recycled row still holds the listener for its old position.
    voc.setOnClickListener(v -> playAudio(position, v));

    TextView hang = convertView.findViewById(R.id.vocHangeul), trad = convertView.findViewById(R.id.vocTrad),
      rom = convertView.findViewById(R.id.vocRom);

    hang.setText(hangeul[position]);
    trad.setText(translations[position]);
    rom.setText(romanizations[position]);
    return convertView;
  }
}
