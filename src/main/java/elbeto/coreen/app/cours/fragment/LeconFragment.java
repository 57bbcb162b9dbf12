/*
 * Shows one lesson by loading a web page into a WebView. The "index" argument picks both the title
 * from the lecon array and the page from the lien array, so those two arrays must stay aligned.
 */
package elbeto.coreen.app.cours.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import elbeto.coreen.app.cours.R;

public class LeconFragment extends Fragment {
	private int lecon = 0;
	
	public LeconFragment() {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// With no arguments, the first lesson is shown.
		if(bundle == null) {
			lecon = 0;
		} else {
			lecon = bundle.getInt("index");
		}
		
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		
		getActivity().getActionBar().setTitle(
				getResources().getStringArray(R.array.lecon)[lecon]
		);
		
		WebView wv = (WebView) view.findViewById(R.id.item_detail);
		wv.loadUrl(getResources().getStringArray(R.array.lien)[lecon]);
		
		return view;
	}
}
