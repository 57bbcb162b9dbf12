/*
 * Hosts the lesson screens: a navigation drawer reports a menu position and a lesson number, and
 * the activity swaps the matching fragment into one container. onCreate must find and set up the
 * drawer before any selection arrives. On each resume the launch intent is checked for a view link
 * carrying an id, which opens that lesson as if it had been chosen from the drawer.
 */
package elbeto.coreen.app.cours;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import lessons.AboutFragment;
import lessons.WritingLessonFragment;
import lessons.LessonWebFragment;
import lessons.PhrasesFragment;
import lessons.PronunciationFragment;
import lessons.VocabularyFragment;

public class MainActivity extends Activity
        implements NavigationDrawerFragment.Callbacks {

    /**
     * Drawer fragment declared in the layout; found in onCreate, not created here.
     */
    private NavigationDrawerFragment navigationDrawer;

    @Override
    public void onNavigationItemSelected(int position, int lesson) {
        Fragment chosenFragment = null;
        FragmentManager fragmentManager = getFragmentManager();
        Bundle args = null;

        // Positions 0, 1 and 3 pass the lesson number as the index argument; 2, 4 and 5 open a
        // screen without arguments; any other position leaves the current screen.
        switch (position) {
            case 0:
                chosenFragment = new LessonWebFragment();
                args = new Bundle();
                args.putInt("index", lesson);
                chosenFragment.setArguments(args);
                // replace drops whatever fragment the container holds; no back stack entry is
                // added, so Back doesn't return to it.
                fragmentManager.beginTransaction()
                        .replace(R.id.container, chosenFragment)
                        .commit();
                break;
            case 1:
                chosenFragment = new WritingLessonFragment();
                args = new Bundle();
                args.putInt("index", lesson);
                chosenFragment.setArguments(args);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, chosenFragment)
                        .commit();
                break;
            case 2:
                chosenFragment = new PhrasesFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, chosenFragment)
                        .commit();
                break;
            case 3:
                chosenFragment = new VocabularyFragment();
                args = new Bundle();
                args.putInt("index", lesson);
                chosenFragment.setArguments(args);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, chosenFragment)
                        .commit();
                break;
            case 4:
                chosenFragment = new PronunciationFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, chosenFragment)
                        .commit();
                break;
            case 5:
                chosenFragment = new AboutFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.container, chosenFragment)
                        .commit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navigationDrawer = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);

        getActionBar().setDisplayShowTitleEnabled(true);

        // Hands the drawer its own fragment id and the drawer layout view from activity_main.
        navigationDrawer.setUp(
                R.id.navigation_drawer,
                findViewById(R.id.drawer_layout));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Since this runs on every resume, the same link opens its lesson again each time the
        // activity comes back, as long as getIntent() still returns it.
        Intent linkIntent = getIntent();
        String linkAction = linkIntent.getAction();

        if (linkAction == null) {
            return;
        }

        // Only view links are handled; other actions, and links without an id, leave the screen as
        // it is.
        if (linkAction.equals(Intent.ACTION_VIEW)) {
            Uri url = linkIntent.getData();

            if (url != null) {
                String lessonIdString = url.getQueryParameter("id");
                if (lessonIdString != null) {
                    // The link id is 1-based: id=3 opens index 2. A non-numeric id is ignored, like
                    // a missing one.
                    int lessonIndex;
                    try {
                        lessonIndex = Integer.parseInt(lessonIdString) - 1;
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Position 0 is the web lesson screen, the only target a link can reach.
                    onNavigationItemSelected(0, lessonIndex);
                }
            }
        }
    }
}
