/*
 * Shows one lesson page: the "index" argument selects both the action-bar title from the lecon
 * array and the URL from the lien array, and the web view loads that URL.
 */
package lessons;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import elbeto.coreen.app.cours.R;

/**
 * A fragment showing a lesson page in a web view.
 */
public class LessonWebFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no argument bundle the first lesson (index 0) is shown; lecon and lien are read at
        // the same index, so each needs more than index entries.
        var index = args != null ? args.getInt("index") : 0;
        var rootView = inflater.inflate(R.layout.fragment_main, container, false);
        var actionBar =  getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getStringArray(R.array.lecon)[index]);
        }
        WebView webView = rootView.findViewById(R.id.item_detail);
        var stringLinks = getResources().getStringArray(R.array.lien);
        webView.loadUrl(stringLinks[index]);
        return rootView;
    }

}
