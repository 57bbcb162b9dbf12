/*
 * Tests the dialogue screen against a DialogueServer. On opening it shows an explanation dialog,
 * stores an ID in the activity's preferences and lists entries newest first. Sending clears the
 * input and lists the text at once, and replies are listed and spoken. Other tests cover tags,
 * empty messages, the Enter key, the server hanging up, speech shutdown on leaving, French words
 * turned into Korean examples, and toasts when no server runs. host attaches the fragment and
 * keeps the input and the list adapter that the helpers use.
 */
package elbeto.coreen.app.cours.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import elbeto.coreen.app.cours.ImageRoute;
import elbeto.coreen.app.cours.MainActivity;
import elbeto.coreen.app.cours.R;
import standin.DialogueServer;

@RunWith(RobolectricTestRunner.class)
public class DialogueFragmentTest {
    /**
     * The activity is ready before any server starts, and tests that preset ID do so before host
     * attaches the fragment.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private DialogueServer server;
    private EditText input;

    /**
     * Only some tests start a server, so a null one is skipped.
     */
    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    /** Hosts the screen in MainActivity's container, as a caller would. */
    private ListAdapter host() {
        // commitNow runs the transaction at once, so the views can be looked up right after.
        activity.getFragmentManager().beginTransaction().replace(R.id.container, new DialogueFragment()).commitNow();
        input = activity.findViewById(R.id.editInput);
        return ((ListView) activity.findViewById(R.id.listDialog)).getAdapter();
    }

    /** Waits until the list holds count messages, the newest being top. */
    private static void waitFor(ListAdapter messages, int count, String top) {
        // Waits up to ten seconds, then checks the exact count, so surplus entries fail too.
        ImageRoute.idleUntil(() -> messages.getCount() >= count);
        assertEquals(count, messages.getCount());
        assertEquals(top, messages.getItem(0));
    }

    private void type(String message) {
        input.setText(message);
        // Goes through the editor action listener, as the keyboard's send action would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void messagesGoToTheServerAndRepliesAreSpokenAndListed() throws Exception {
        server = new DialogueServer(2110);
        ListAdapter messages = host();
        assertEquals(activity.getString(R.string.dialogue_exp), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // With no stored ID the screen must create one; the first listed entry is android-
        // followed by it.
        String id = activity.getPreferences(Context.MODE_PRIVATE).getString("ID", "0");
        assertNotEquals("0", id);
        waitFor(messages, 1, "android-" + id);

        type("안녕하세요");
        // The input clears and the sent text is on top before any reply arrives.
        assertEquals("", input.getText().toString());
        assertEquals("안녕하세요", messages.getItem(0));
        // Three entries: the reply on top, then the sent text, then the first entry.
        waitFor(messages, 3, "안녕하세요 | Bonjour");
        assertEquals("안녕하세요", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void tagsAndEmptyMessagesAreDroppedAndEnterSends() throws Exception {
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("ID", "kept").commit();
        server = new DialogueServer(2110);
        ListAdapter messages = host();
        waitFor(messages, 1, "android-kept");
        type("<rire>");
        // An empty message must add nothing; the list ends with four entries: the first entry, the
        // tag, the sent 네, and one more 네 on top.
        type("");
        input.setText("네");
        // An Enter key-down must send just like the send action.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("", input.getText().toString());
        waitFor(messages, 4, "네");
        assertEquals("네", messages.getItem(1));
        assertEquals("<rire>", messages.getItem(2));
    }

    @Test
    public void listeningEndsWhenTheServerHangsUpAndLeavingShutsSpeechDown() throws Exception {
        activity.getPreferences(Context.MODE_PRIVATE).edit().putString("ID", "kept").commit();
        server = new DialogueServer(2110);
        waitFor(host(), 1, "android-kept");
        // After the hang-up, twenty 20 ms rounds of idling deliver what the listener posts; the
        // 300 ms sleep then shows nothing more is posted.
        server.close();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        activity.onNavigationItemSelected(5, 0);
        activity.getFragmentManager().executePendingTransactions();
        // Leaving for section 5 must shut the TextToSpeech instance down.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void frenchWordsFindTheirKoreanExamples() {
        // No server is started; the French lookup must still work.
        host();
        EditText french = activity.findViewById(R.id.frInput);
        // Upper-case MERCI must match one example; picking it copies its Korean into the message
        // input.
        french.setText("MERCI");
        french.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AlertDialog offers = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, offers.getListView().getAdapter().getCount());
        assertEquals("Merci beaucoup", offers.getListView().getAdapter().getItem(0));
        shadowOf(offers).clickOnItem(0);
        assertEquals("감사합니다", input.getText().toString());

        french.setText("fromage");
        french.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A word without examples gives the pas_exemple toast.
        assertEquals(activity.getString(R.string.pas_exemple), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutServerStartAndSendSayNotConnected() {
        host();
        // Without a server, opening toasts pas_connecte, and each send adds exactly one more such
        // toast.
        assertEquals(activity.getString(R.string.pas_connecte), ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        type("안녕");
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.pas_connecte), ShadowToast.getTextOfLatestToast());
    }
}
