/*
 * Lists words with Hangeul, romanization and translation, with a switch per row that marks the
 * word as known. Known flags live in an array indexed by position, not in the views, so recycled
 * rows show the right state. The translation is hidden when hideAll is set, or when hideKnown is
 * set and the word is known.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import elbeto.coreen.app.cours.R;

public class VocabularyAdapter extends BaseAdapter {
  public VocabularyAdapter(Context context, String[] hangeul, String[] romanizations, String[] translations) {
    this.context = context;
    this.translations = translations;
    this.romanizations = romanizations;
    this.hangeul = hangeul;

    known = new boolean[hangeul.length];
  }

  private boolean hideKnown = false, hideAll = false;
  private final Context context;
  private String[] hangeul, romanizations, translations;

  /**
   * One flag per word, all false at start.
   */
  private boolean[] known;

  private void onKnownChanged(int position, CompoundButton b, boolean checked) {
    known[position] = checked;
    // Rows are bound again, so hideKnown applies to this word at once.
    notifyDataSetChanged();
  }

  /**
   * Doesn't refresh rows; the new value shows at the next bind, e.g. after notifyDataSetChanged().
   */
  public void setHideKnown(boolean newHide) {
    hideKnown = newHide;
  }

  public void setHideAll(boolean newHideAll) {
    hideAll = newHideAll;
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
      convertView = inflater.inflate(R.layout.voc_item, parent, false);
    }

    SwitchCompat boutonConnu = convertView.findViewById(R.id.vocConnu);
    // Detach the old listener first: setChecked on a recycled row would otherwise fire it and
    // write this row's state into the old position.
    boutonConnu.setOnCheckedChangeListener(null);
    boutonConnu.setChecked(known[position]);
    boutonConnu.setOnCheckedChangeListener((b, checked) -> onKnownChanged(position, b, checked));

    TextView hang = convertView.findViewById(R.id.vocHangeul), trad = convertView.findViewById(R.id.vocTrad),
      rom = convertView.findViewById(R.id.vocRom);

    // INVISIBLE keeps the text's space so rows don't change height; e.g. hideAll false, hideKnown
    // true and a known word hide the translation.
    trad.setVisibility(hideAll || (known[position] && hideKnown) ? View.INVISIBLE : View.VISIBLE);
    hang.setText(hangeul[position]);
    trad.setText(translations[position]);
    rom.setText(romanizations[position]);
    return convertView;
  }
}
