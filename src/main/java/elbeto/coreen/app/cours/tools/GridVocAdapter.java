/*
 * Feeds the vocabulary grid: each row shows the word, romanisation and translation at the same
 * position in three parallel arrays. A per-row switch marks a word as known. The adapter keeps
 * that flag itself, because rows are recycled and a view cannot hold it. Whether a translation
 * shows depends on the flag and on two switches set from outside through cacher and cacherTout.
 * These two setters do not redraw.
 */
package elbeto.coreen.app.cours.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import elbeto.coreen.app.cours.R;

public class GridVocAdapter extends BaseAdapter
{
    private Context context;

    private String[] trad;
    private String[] rom;
    private String[] voc;

    /**
     * One flag per word, aligned with voc and sized from it in the constructor. A row's switch
     * sets its flag.
     */
    private boolean checked[];
    /**
     * cacher hides translations only of words marked known. cacherTout hides every translation
     * whatever the marks.
     */
    private boolean cacher = false;
    private boolean cacherTout = false;

    public GridVocAdapter(Context context, String[] voc, String[] rom, String[] trad) {
        this.context = context;
        this.trad = trad;
        this.rom = rom;
        this.voc = voc;
        this.checked = new boolean[voc.length];
    }

    @Override
    public int getCount() {
        return this.voc.length;
    }

    @Override
    public Object getItem(int i) {
        return this.voc[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        if (view == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.voc_item, viewGroup, false);
        }

        Switch sv = (Switch) view.findViewById(R.id.vocConnu);

        // The old listener is removed before setChecked. Otherwise restoring the state of a
        // recycled row would fire the listener bound to its previous position and overwrite that
        // word's flag.
        sv.setOnCheckedChangeListener(null);
        sv.setChecked(checked[position]);
        sv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                checked[position] = b;
                // Redraw, so that a hidden-known translation hides or shows at once.
                notifyDataSetChanged();
            }
        });

        TextView vocV = (TextView) view.findViewById(R.id.vocHangeul);
        TextView tradV = (TextView) view.findViewById(R.id.vocTrad);
        TextView romV = (TextView) view.findViewById(R.id.vocRom);

        // With cacherTout off and cacher on, a checked word gives INVISIBLE and an unchecked one
        // VISIBLE. INVISIBLE keeps the space, so rows do not shift when translations hide.
        if(this.cacherTout || (checked[position] && this.cacher)) {
            tradV.setVisibility(View.INVISIBLE);
        }
        else {
            tradV.setVisibility(View.VISIBLE);
        }

        vocV.setText(this.voc[position]);
        tradV.setText(this.trad[position]);
        romV.setText(this.rom[position]);

        return view;
    }

    /**
     * Only stores the flag. The caller must call notifyDataSetChanged for visible rows to change,
     * as VocFragment does.
     */
    public void cacher(boolean b) {
        this.cacher = b;
    }

    public void cacherTout(boolean b) {
        this.cacherTout = b;
    }
}
