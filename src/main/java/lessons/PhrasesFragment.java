/*
 * Shows phrases in a grid: four string arrays looked up by name (sons_coreen, sons_trad, sons_rom,
 * sons_fichier) feed a PhraseAdapter. The adapter is kept in a field so that its release method
 * can be called when the view is torn down.
 */
package lessons;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import adapters.PhraseAdapter;

import elbeto.coreen.app.cours.R;

public class PhrasesFragment extends Fragment {

    private PhraseAdapter phraseAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        var phrasesRootView = inflater.inflate(R.layout.fragment_phrases, container, false);
        // getIdentifier resolves each array by name at run time and returns 0 when the name is
        // absent, so renaming an array resource breaks this lookup without a compile error.
        var hangeulResId =
                getResources().
                        getIdentifier("sons_coreen", "array", getActivity().getPackageName());
        var translationsResId =
                getResources().
                        getIdentifier("sons_trad", "array", getActivity().getPackageName());
        var romanizationsResId =
                getResources().
                        getIdentifier("sons_rom", "array", getActivity().getPackageName());
        var filesResId =
                getResources().
                        getIdentifier("sons_fichier", "array", getActivity().getPackageName());
        var gridView = (GridView) phrasesRootView.findViewById(R.id.gridViewVoc);
        // The adapter receives Korean, romanizations, translations, then files, which differs from
        // the order the ids were resolved above; keep this order in step with the adapter's
        // constructor.
        gridView.setAdapter(
                phraseAdapter = new PhraseAdapter(
                        getActivity(),
                        getResources().getStringArray(hangeulResId),
                        getResources().getStringArray(romanizationsResId),
                        getResources().getStringArray(translationsResId),
                        getResources().getStringArray(filesResId)
                )
        );

        return phrasesRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the adapter created in onCreateView, so each inflated view's adapter is
        // released when that view goes away.
        phraseAdapter.release();
    }
}
