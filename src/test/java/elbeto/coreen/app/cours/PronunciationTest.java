/*
 * Tests the pronunciation screen, whose images come from an ImageServer reached through
 * ImageRoute. The random word and a recognized word must each get an image whose top-left colour
 * equals ImageServer.colour of that word, and touching the image must speak the word. Recognizer
 * errors, cancellations and failed fetches must give the right toasts or none. Each test starts a
 * server and an activity, opens section 4, and stops the server afterwards.
 */
package elbeto.coreen.app.cours;

import static elbeto.coreen.app.cours.ImageRoute.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import elbeto.coreen.app.cours.fragment.PrononciationFragment;
import lessons.PronunciationFragment;
import standin.ImageServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PronunciationTest {
    private ImageServer server;
    private MainActivity activity;
    private View screen;

    @Before
    public void openScreen() throws Exception {
        server = ImageRoute.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 4, lesson 0 opens the pronunciation screen; the container view is then searched
        // for its widgets.
        activity.onNavigationItemSelected(4, 0);
        activity.getFragmentManager().executePendingTransactions();
        screen = activity.findViewById(R.id.container);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the image of the word shown in wordId to arrive in imageId. */
    private void assertImageOf(int wordId, int imageId) {
        // The word is read before waiting, so the image is compared to the word shown at that
        // moment.
        String word = ((TextView) screen.findViewById(wordId)).getText().toString();
        ImageView image = screen.findViewById(imageId);
        // Polls for up to ten seconds; the assert then fails with both colours if they never
        // match.
        idleUntil(() -> colourOf(image) == ImageServer.colour(word));
        assertEquals(ImageServer.colour(word), colourOf(image));
    }

    private static int colourOf(ImageView image) {
        // Gives -1 while no drawable is set, which the mask can never produce; the mask drops
        // alpha, so 0xFF336699 becomes 0x336699.
        return image.getDrawable() == null ? -1 : ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) & 0xFFFFFF;
    }

    /**
     * Presses the mic button, checks that the intent asks for Korean and a single result, then
     * returns resultCode; with no matches the returned Intent has no EXTRA_RESULTS.
     */
    private void recognizerAnswers(int resultCode, String... matches) {
        screen.findViewById(R.id.buttonPron).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals("ko", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(1, request.intent.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        Intent data = matches.length == 0 ? new Intent()
                : new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of(matches)));
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    @Test
    public void randomWordComesWithItsImageAndIsSpokenOnTouch() {
        assertEquals("Prononciation", activity.getActionBar().getTitle());
        assertImageOf(R.id.randomWord, R.id.imageViewSystem);
        screen.findViewById(R.id.randomWordButton).performClick();
        assertImageOf(R.id.randomWord, R.id.imageViewSystem);
        // A single ACTION_DOWN at (5, 5) must make the image speak the word.
        screen.findViewById(R.id.imageViewSystem).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(((TextView) screen.findViewById(R.id.randomWord)).getText().toString(),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void recognizedWordIsShownWithItsImage() {
        recognizerAnswers(Activity.RESULT_OK, "작은 고양이");
        assertEquals("작은 고양이", ((TextView) screen.findViewById(R.id.userWord)).getText().toString());
        assertImageOf(R.id.userWord, R.id.imageViewUser);
    }

    @Test
    public void recognizerErrorsAndFailedFetchesShowToasts() {
        recognizerAnswers(RecognizerIntent.RESULT_NO_MATCH);
        assertEquals(activity.getString(R.string.synthError), ShadowToast.getTextOfLatestToast());
        // With the server stopped, the next fetch fails and the netError toast arrives later, so
        // it is awaited.
        server.stop();
        screen.findViewById(R.id.randomWordButton).performClick();
        idleUntil(() -> activity.getString(R.string.netError).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledRecognitionIsIgnoredAndAFetchFailingAfterLeavingOnlyShowsItsToast() {
        server.stop();
        // Runs the same steps with both fragment classes.
        for (Fragment shown : new Fragment[] {new PronunciationFragment(), new PrononciationFragment()}) {
            activity.getFragmentManager().beginTransaction().replace(R.id.container, shown).commitNow();
            recognizerAnswers(Activity.RESULT_CANCELED);
            // A cancelled recognition must leave userWord empty.
            assertEquals("", ((TextView) screen.findViewById(R.id.userWord)).getText().toString());
            // Cleared so the count below sees only the toast from this fetch.
            ShadowToast.reset();
            screen.findViewById(R.id.randomWordButton).performClick();
            // Leaves the screen before the failing fetch returns; its toast must still appear.
            activity.onNavigationItemSelected(5, 0);
            activity.getFragmentManager().executePendingTransactions();
            idleUntil(() -> ShadowToast.shownToastCount() > 0);
            assertEquals(activity.getString(R.string.netError), ShadowToast.getTextOfLatestToast());
        }
    }
}
