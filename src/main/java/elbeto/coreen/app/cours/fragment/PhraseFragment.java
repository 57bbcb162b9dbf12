/*
 * Fills a grid with phrases, looking up four parallel string arrays (Korean text, romanization,
 * translation and sound file) by name. The adapter is kept so it can be released when the view is
 * destroyed.
 */
package elbeto.coreen.app.cours.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import elbeto.coreen.app.cours.R;
import elbeto.coreen.app.cours.tools.GridPhraseAdapter;

public class PhraseFragment extends Fragment {
	private GridPhraseAdapter adapter;
	
	public PhraseFragment() {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_phrases, container, false);
		
		// The arrays are looked up in a different order than GridPhraseAdapter takes them; the
		// constructor call passes Korean, romanization, translation, then file.
		int idH = getResources().getIdentifier("sons_coreen", "array", getActivity().getPackageName());
		int idF = getResources().getIdentifier("sons_trad", "array", getActivity().getPackageName());
		int idRom = getResources().getIdentifier("sons_rom", "array", getActivity().getPackageName());
		int idFile = getResources().getIdentifier("sons_fichier", "array", getActivity().getPackageName());
		
		((GridView) view.findViewById(R.id.gridViewVoc)).setAdapter(
			adapter = new GridPhraseAdapter(getActivity(),
				getResources().getStringArray(idH),
				getResources().getStringArray(idRom),
				getResources().getStringArray(idF),
				getResources().getStringArray(idFile)
		));
			
		return view;
	}

	/**
	 * The adapter is created with the view, so it is released with the view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adapter.release();
	}

}
