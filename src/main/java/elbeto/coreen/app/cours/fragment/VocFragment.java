/*
 * Shows one vocabulary topic as a grid of words with romanisation and translation. The topic index
 * comes from the "index" argument, or 0 without arguments. It picks the action bar title from
 * R.array.vocabulaire and a key from R.array.vocLien. That key builds the names of three
 * string-array resources, which are looked up by name and handed to a GridVocAdapter. Two switches
 * set the adapter's hide flags for known words or for all translations, then redraw the grid.
 */
package elbeto.coreen.app.cours.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import elbeto.coreen.app.cours.R;
import elbeto.coreen.app.cours.tools.GridVocAdapter;

public class VocFragment extends Fragment
{
    /**
     * Indexes both R.array.vocabulaire and R.array.vocLien, so the two arrays must list topics in
     * the same order.
     */
    private int index = 0 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();

        if(args == null) {
            this.index = 0;
        }
        else {
            // getInt gives 0 when the bundle has no "index" key, the same as having no arguments.
            this.index = args.getInt("index");
        }

        View v = inflater.inflate(R.layout.fragment_voc, container, false);

        getActivity().getActionBar().setTitle(getResources().getStringArray(R.array.vocabulaire)[this.index]);

        String voc = getResources().getStringArray(R.array.vocLien)[this.index];

        // For a vocLien entry "x" the names are "voc_x", "voc_x_trad" and "voc_x_rom". Every topic
        // key needs all three arrays, because getIdentifier returns 0 for a missing name and
        // getStringArray then throws.
        int idVoc = getResources().getIdentifier("voc_" + voc, "array", getActivity().getPackageName());
        int idTrad = getResources().getIdentifier("voc_" + voc + "_trad", "array", getActivity().getPackageName());
        int idRom = getResources().getIdentifier("voc_" + voc + "_rom", "array", getActivity().getPackageName());

        Switch switch1 = (Switch) v.findViewById(R.id.switchTradSelec);
        Switch switch2 = (Switch) v.findViewById(R.id.switchTradTout);
        GridView grid = (GridView) v.findViewById(R.id.gridViewVoc);

        // Arguments go in the constructor's order: words, romanisation, then translation.
        final GridVocAdapter gridVocAdapter = new GridVocAdapter(getActivity(),
                getResources().getStringArray(idVoc),
                getResources().getStringArray(idRom),
                getResources().getStringArray(idTrad));

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                // The flag alone changes nothing on screen. notifyDataSetChanged makes the grid
                // rebind its rows so the new visibility applies.
                gridVocAdapter.cacher(b);
                gridVocAdapter.notifyDataSetChanged();
            }
        });

        switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                gridVocAdapter.cacherTout(b);
                gridVocAdapter.notifyDataSetChanged();
            }
        });

        grid.setAdapter(gridVocAdapter);

        return v;
    }
}
