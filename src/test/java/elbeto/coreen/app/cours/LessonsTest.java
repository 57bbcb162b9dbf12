/*
 * Robolectric tests that drive MainActivity through onNavigationItemSelected and check each lesson
 * screen: the web lesson, deep links, the writing letters, phrase audio, the vocabulary switches
 * and the about text. open picks a screen, flushes fragment transactions and the main looper, then
 * returns the container fragment's view. swipe sends a three-event gesture whose duration sets its
 * speed.
 */
package elbeto.coreen.app.cours;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import elbeto.coreen.app.cours.fragment.EcritureFragment;
import lessons.LessonWebFragment;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Built in the field initializer, so JUnit's new instance per test gives every test a fresh
     * activity.
     */
    private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private View open(int position, int lesson) {
        activity.onNavigationItemSelected(position, lesson);
        // Transactions must run before findFragmentById, or it returns the previous fragment or
        // null.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static MainActivity launch(String link) {
        // A null link gives an Intent with no action or data.
        Intent intent = link == null ? new Intent() : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void webLessonShowsItsTitleAndPage() {
        WebView page = (WebView) open(0, 0);
        assertEquals("Leçon 1 : l'alphabet", activity.getActionBar().getTitle());
        assertEquals("file:///android_asset/lecon1.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void linkOpensItsLessonAndOtherIntentsLeaveTheScreen() {
        // A link whose id is 2 is expected to open the second lesson directly, without going
        // through the drawer.
        MainActivity linked = launch("https://korean-course.example/lecon?id=2");
        assertTrue(linked.getFragmentManager().findFragmentById(R.id.container) instanceof LessonWebFragment);
        assertEquals("Leçon 2 : les salutations", linked.getActionBar().getTitle());
        View drawerLayout = linked.findViewById(R.id.drawer_layout), drawer = linked.findViewById(R.id.navigation_drawer);
        // A rightward drag starting at x=100 is expected to open the drawer; a touch that stays at
        // x=300 then closes it without changing the shown lesson.
        swipe(drawerLayout, 100, 100, 20);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        swipe(drawerLayout, 300, 300, 20);
        assertEquals(View.GONE, drawer.getVisibility());
        assertTrue(linked.getFragmentManager().findFragmentById(R.id.container) instanceof LessonWebFragment);
        // A link with no id, a non-numeric id, or no link at all leaves the container empty.
        assertNull(launch("https://korean-course.example/lecon").getFragmentManager().findFragmentById(R.id.container));
        assertNull(launch("https://korean-course.example/lecon?id=deux").getFragmentManager().findFragmentById(R.id.container));
        assertNull(launch(null).getFragmentManager().findFragmentById(R.id.container));
    }

    /**
     * All three events share downTime start, and MOVE sits halfway in both place and time. From
     * 300 to 50 over 50 ms covers 250 px at 5 px/ms; the same distance over 5000 ms is 0.05 px/ms.
     */
    private static void swipe(View view, float fromX, float toX, long millis) {
        long start = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + millis / 2, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void writingFlingsMoveThroughTheLettersAndWrap() {
        View writing = open(1, 1);
        assertEquals("Consonnes", activity.getActionBar().getTitle());
        assertEquals("ㄱ", text(writing, R.id.hangeul));
        assertEquals("g / k", text(writing, R.id.rom));
        assertEquals("entre « g » et « k »", text(writing, R.id.pron));
        // A short 50 px swipe and a slow 5000 ms swipe must both leave the letter unchanged.
        swipe(writing, 300, 250, 20);
        swipe(writing, 300, 50, 5000);
        assertEquals("ㄱ", text(writing, R.id.hangeul));
        // A fast leftward swipe moves on one letter; the two rightward swipes below step back from
        // ㄴ to ㄱ and then wrap to ㅁ, and the next leftward swipe wraps forward to ㄱ.
        swipe(writing, 300, 50, 50);
        assertEquals("ㄴ", text(writing, R.id.hangeul));
        swipe(writing, 50, 300, 50);
        swipe(writing, 50, 300, 50);
        assertEquals("ㅁ", text(writing, R.id.hangeul));
        assertEquals("« m » comme dans « mer »", text(writing, R.id.pron));
        swipe(writing, 300, 50, 50);
        assertEquals("ㄱ", text(writing, R.id.hangeul));
        // Swaps in EcritureFragment, which must open on the letter romanized as a; the container
        // is searched because this fragment is committed here directly.
        activity.getFragmentManager().beginTransaction().replace(R.id.container, new EcritureFragment()).commitNow();
        View older = activity.findViewById(R.id.container);
        assertEquals("a", text(older, R.id.rom));
        assertEquals("« a » comme dans « papa »", text(older, R.id.pron));
    }

    @Test
    public void phraseRowsShowTheirPhraseAndPlayTheirClip() throws Exception {
        MediaPlayer[] player = new MediaPlayer[1];
        // Keeps the MediaPlayer that the screen creates, so its state can be read after the click.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        Uri clip = Uri.parse("android.resource://elbeto.coreen.app.cours/raw/merci");
        // Registers the merci clip with duration 100 and preparation delay 0, so the shadow player
        // can load and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, clip), new ShadowMediaPlayer.MediaInfo(100, 0));
        // Child 1 of the phrases list is the merci row.
        View row = ((ViewGroup) open(2, 0)).getChildAt(1);
        assertEquals("감사합니다", text(row, R.id.vocHangeul));
        assertEquals("gamsahamnida", text(row, R.id.vocRom));
        assertEquals("Merci", text(row, R.id.vocTrad));
        row.findViewById(R.id.vocConnu).performClick();
        assertTrue(player[0].isPlaying());
        assertEquals(DataSource.toDataSource(activity, clip), shadowOf(player[0]).getDataSource());
        // Leaving for the about screen must release the player, which puts it in END.
        open(5, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }

    private static int translation(View grid, int row) {
        // Idles first so changes posted by the switches or the checkbox have run.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) grid).getChildAt(row).findViewById(R.id.vocTrad).getVisibility();
    }

    @Test
    public void vocabularySwitchesHideKnownOrAllTranslations() {
        View screen = open(3, 1);
        assertEquals("La maison", activity.getActionBar().getTitle());
        View grid = screen.findViewById(R.id.gridViewVoc);
        assertEquals("의자", text(((ViewGroup) grid).getChildAt(1), R.id.vocHangeul));
        CompoundButton hideKnown = screen.findViewById(R.id.switchTradSelec), hideAll = screen.findViewById(R.id.switchTradTout);
        ((CompoundButton) ((ViewGroup) grid).getChildAt(1).findViewById(R.id.vocConnu)).setChecked(true);
        hideKnown.setChecked(true);
        assertEquals(View.VISIBLE, translation(grid, 0));
        assertEquals(View.INVISIBLE, translation(grid, 1));
        // hideAll also hides rows that are not marked known; turning both switches off shows row 1
        // again.
        hideAll.setChecked(true);
        assertEquals(View.INVISIBLE, translation(grid, 0));
        hideAll.setChecked(false);
        hideKnown.setChecked(false);
        assertEquals(View.VISIBLE, translation(grid, 1));
    }

    @Test
    public void aboutNamesTheAppAndVersion() {
        View about = open(5, 0);
        assertEquals("À propos", activity.getActionBar().getTitle());
        // Only the prefix is checked, so any number after 1.8. passes.
        assertTrue(((TextView) about).getText().toString().startsWith("Cours de coréen, version 1.8."));
    }
}
