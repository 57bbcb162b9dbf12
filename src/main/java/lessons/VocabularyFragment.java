/*
 * Shows a vocabulary set chosen by the "index" argument: the index picks a title from vocabulaire
 * and a base name from vocLien. From that name, the Hangeul, translation and romanization arrays
 * are looked up by name and handed to a VocabularyAdapter shown in a grid. Two switches set the
 * adapter's hide flags and make the grid redraw.
 */
package lessons;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;

import androidx.appcompat.widget.SwitchCompat;

import adapters.VocabularyAdapter;

import elbeto.coreen.app.cours.R;

public class VocabularyFragment extends Fragment {

    /**
     * notifyDataSetChanged makes the grid rebind its visible cells, so the new hide-known flag
     * shows at once rather than only after scrolling.
     */
    private static void applySelectedTranslation(VocabularyAdapter vAdapter, CompoundButton compoundButton, boolean b) {
        vAdapter.setHideKnown(b);
        vAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern for setHideAll; without the notify call, cells on screen keep their old
     * content.
     */
    private static void applyAllTranslations(VocabularyAdapter vAdapter, CompoundButton compoundButton, boolean b) {
        vAdapter.setHideAll(b);
        vAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing argument bundle falls back to the first set; the index must be valid in both
        // vocabulaire and vocLien.
        var index = (args == null) ? 0 : args.getInt("index");
        var vocabularyView = inflater.inflate(R.layout.fragment_voc, container, false);
        getActivity().getActionBar().setTitle(getResources().getStringArray(R.array.vocabulaire)[index]);
        var resourceName = getResources().getStringArray(R.array.vocLien)[index];
        // With base name "x" the arrays are voc_x, voc_x_trad and voc_x_rom; a missing one gives
        // id 0, and getStringArray then throws Resources.NotFoundException.
        var vocHangeulResId =
                getResources().
                        getIdentifier("voc_" + resourceName, "array", getActivity().getPackageName());
        var vocTranslationsResId =
                getResources().
                        getIdentifier("voc_" + resourceName + "_trad", "array", getActivity().getPackageName());
        var vocRomanizationResId =
                getResources().
                        getIdentifier("voc_" + resourceName + "_rom", "array", getActivity().getPackageName());
        SwitchCompat selectedTranslations = vocabularyView.findViewById(R.id.switchTradSelec);
        SwitchCompat allTranslations = vocabularyView.findViewById(R.id.switchTradTout);
        var gridView = (GridView) vocabularyView.findViewById(R.id.gridViewVoc);
        var vAdapter = new VocabularyAdapter(
                getActivity(),
                getResources().getStringArray(vocHangeulResId),
                getResources().getStringArray(vocRomanizationResId),
                getResources().getStringArray(vocTranslationsResId)
        );
        // The switch with id switchTradSelec drives setHideKnown, and switchTradTout drives
        // setHideAll.
        selectedTranslations.setOnCheckedChangeListener(
                (compoundButton, b) ->
                        applySelectedTranslation(vAdapter, compoundButton, b)
        );
        allTranslations.setOnCheckedChangeListener(
                (compoundButton, b) ->
                        applyAllTranslations(vAdapter, compoundButton, b)
        );
        gridView.setAdapter(vAdapter);
        return vocabularyView;
    }
}
