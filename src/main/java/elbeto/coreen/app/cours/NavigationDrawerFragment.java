/*
 * Builds the drawer's expandable list from string arrays and turns each pick into a call on the
 * hosting activity. onAttach keeps the activity as Callbacks and onCreateView builds the list.
 * setUp must then run to record the DrawerLayout and drawer view, which both select and the home
 * button need. Sections with lessons expand when tapped and report the child tapped; sections
 * without lessons report lesson 0 at once.
 */
package elbeto.coreen.app.cours;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import adapters.ExpandableVocabularyAdapter;

/**
 * Drawer listing the sections of menuSection 0-5; sections 0, 1 and 3 open onto their lessons.
 * A pick is handed to the activity, then the drawer closes; the action bar's home button opens it.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the hosting activity.
     */
    public interface Callbacks {
        void onNavigationItemSelected(int position, int lesson);
    }

    private Callbacks callbacks;
    private DrawerLayout drawerLayout;
    private View drawerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement Callbacks.
        callbacks = (Callbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first six entries are used; a shorter menuSection array makes subList throw.
        List<String> sections = Arrays.asList(getResources().getStringArray(R.array.menuSection)).subList(0, 6);
        HashMap<String, List<String>> lessons = new HashMap<>();
        // Every section starts with an empty list, so the group click handler can tell childless
        // sections apart.
        for (String section : sections) {
            lessons.put(section, Collections.emptyList());
        }
        lessons.put(sections.get(0), Arrays.asList(getResources().getStringArray(R.array.lecon)));
        lessons.put(sections.get(1), Arrays.asList(getResources().getStringArray(R.array.ecriture)));
        lessons.put(sections.get(3), Arrays.asList(getResources().getStringArray(R.array.vocabulaire)));

        ExpandableListView list = new ExpandableListView(getActivity());
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ExpandableVocabularyAdapter(getActivity(), sections, lessons));
        list.setOnChildClickListener((parent, v, group, child, id) -> select(group, child));
        list.setOnGroupClickListener((parent, v, group, id) ->
                lessons.get(sections.get(group)).isEmpty() && select(group, 0));
        return list;
    }

    /**
     * Closes the drawer before notifying the activity, and always reports the click as consumed.
     */
    private boolean select(int position, int lesson) {
        drawerLayout.closeDrawer(drawerView);
        callbacks.onNavigationItemSelected(position, lesson);
        return true;
    }

    /**
     * The host calls this once this fragment is in the activity's layout; it also opens the drawer
     * right away.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        drawerView = getActivity().findViewById(fragmentId);
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        drawerLayout.openDrawer(drawerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(drawerView);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
