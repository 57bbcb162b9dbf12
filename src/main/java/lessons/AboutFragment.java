/*
 * Shows a padded TextView whose text fills the a_propos format string, and titles the action bar
 * from the sections array.
 */
package lessons;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elbeto.coreen.app.cours.BuildConfig;
import elbeto.coreen.app.cours.R;

/**
 * Names the app and its version.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Index 5 of menuSection is this screen's title.
        getActivity().getActionBar().setTitle(getResources().getStringArray(R.array.menuSection)[5]);
        var aboutView = new TextView(getActivity());
        aboutView.setPadding(32, 32, 32, 32);
        // The arguments fill a_propos in order: the app name first, then the build's VERSION_NAME.
        aboutView.setText(getString(R.string.a_propos, getString(R.string.app_name), BuildConfig.VERSION_NAME));
        return aboutView;
    }
}
