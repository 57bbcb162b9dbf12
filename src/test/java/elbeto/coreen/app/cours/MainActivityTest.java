/*
 * Checks the drawer end to end. Its adapter must list the six menuSection groups and their lesson
 * children. For each group, the home item reopens the drawer, then a click on child 1, or on the
 * group itself when it has none, must show the expected fragment and title and close the drawer.
 */
package elbeto.coreen.app.cours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lessons.AboutFragment;
import lessons.LessonWebFragment;
import lessons.PhrasesFragment;
import lessons.PronunciationFragment;
import lessons.VocabularyFragment;
import lessons.WritingLessonFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerListsSectionsAndEachPickShowsItsScreen() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView drawer = activity.findViewById(R.id.navigation_drawer);
        ExpandableListAdapter entries = drawer.getExpandableListAdapter();
        String[] sections = activity.getResources().getStringArray(R.array.menuSection);
        // Exactly six groups, matching the subList(0, 6) the drawer takes.
        assertEquals(6, entries.getGroupCount());
        for (int group = 0; group < 6; group++) {
            assertEquals(sections[group], entries.getGroup(group));
        }
        assertEquals("Leçon 2 : les salutations", entries.getChild(0, 1));
        assertEquals("Consonnes", entries.getChild(1, 1));
        assertEquals("La maison", entries.getChild(3, 1));
        // Group 2 has no children, so the loop clicks its header instead.
        assertEquals(0, entries.getChildrenCount(2));

        // Indexed by group: screens[g] and titles[g] are what picking group g must show.
        Class<?>[] screens = {LessonWebFragment.class, WritingLessonFragment.class, PhrasesFragment.class,
                VocabularyFragment.class, PronunciationFragment.class, AboutFragment.class};
        // Phrases sets no title of its own.
        String[] titles = {"Leçon 2 : les salutations", "Consonnes", "Consonnes", "La maison", sections[4], sections[5]};
        for (int group = 0; group < 6; group++) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertEquals(View.VISIBLE, drawer.getVisibility());
            // Children enter the flat list only once their group is expanded; getFlatListPosition
            // turns the packed position into the row index that performItemClick needs.
            if (entries.getChildrenCount(group) > 0) {
                drawer.expandGroup(group);
                drawer.performItemClick(null, drawer.getFlatListPosition(
                        ExpandableListView.getPackedPositionForChild(group, 1)), 0);
            } else {
                drawer.performItemClick(null, drawer.getFlatListPosition(
                        ExpandableListView.getPackedPositionForGroup(group)), 0);
            }
            activity.getFragmentManager().executePendingTransactions();
            assertTrue(screens[group].isInstance(activity.getFragmentManager().findFragmentById(R.id.container)));
            assertEquals(titles[group], activity.getActionBar().getTitle());
            // GONE confirms that the pick closed the drawer.
            assertEquals(View.GONE, drawer.getVisibility());
        }
    }
}
