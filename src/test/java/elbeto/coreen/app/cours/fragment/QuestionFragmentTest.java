/*
 * Tests the questions screen against the Firebase path /cours/questions/. Stored questions must be
 * listed newest first, with reponse_attente shown where there is no answer. New questions are
 * posted from the button or the send action. Answers and removals in the database update the list
 * until the screen is left. A listener added late fills lastAdded, so the test can reach the
 * newest pushed child.
 */
package elbeto.coreen.app.cours.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import elbeto.coreen.app.cours.MainActivity;
import elbeto.coreen.app.cours.R;

@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {
    /**
     * onChildAdded fires for every existing child in key order, and push keys sort by creation
     * time, so the last value is the newest question.
     */
    private DataSnapshot lastAdded;

    private static String row(ViewGroup list, int position, int id) {
        // Idles first so database events posted to the main looper reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void questionsArePostedAnsweredAndRemoved() {
        DatabaseReference questions = FirebaseDatabase.getInstance().getReference("/cours/questions/");
        questions.push().setValue(Map.of("question", "Comment dit-on merci ?", "reponse", "감사합니다"));
        // Has no reponse field, so its row must show reponse_attente.
        questions.push().setValue(Map.of("question", "Que veut dire 네 ?"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFragmentManager().beginTransaction().replace(R.id.container, new QuestionFragment()).commitNow();
        ViewGroup list = activity.findViewById(R.id.recyclerView);
        String waiting = activity.getString(R.string.reponse_attente);
        assertEquals("Que veut dire 네 ?", row(list, 0, R.id.question));
        assertEquals(waiting, row(list, 0, R.id.reponse));
        assertEquals("감사합니다", row(list, 1, R.id.reponse));

        EditText input = activity.findViewById(R.id.editTextQuestion);
        input.setText("Comment dit-on bonjour ?");
        // Both the button and the send action post; the input clears, and the newer question is
        // listed first.
        activity.findViewById(R.id.buttonSendQuestion).performClick();
        input.setText("Et au revoir ?");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", input.getText().toString());
        assertEquals("Et au revoir ?", row(list, 0, R.id.question));
        assertEquals("Comment dit-on bonjour ?", row(list, 1, R.id.question));
        assertEquals(waiting, row(list, 1, R.id.reponse));

        questions.addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot snapshot, String previous) { lastAdded = snapshot; }
            public void onChildChanged(DataSnapshot snapshot, String previous) {}
            public void onChildRemoved(DataSnapshot snapshot) {}
            public void onChildMoved(DataSnapshot snapshot, String previous) {}
            public void onCancelled(DatabaseError error) {}
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Posting must also store a date readable as a Long.
        assertNotNull(lastAdded.child("date").getValue(Long.class));
        // Answering the newest question updates row 0 in place; the count stays at four.
        questions.child(lastAdded.getKey()).child("reponse").setValue("또 봐요");
        assertEquals("또 봐요", row(list, 0, R.id.reponse));
        assertEquals(4, list.getChildCount());
        // Removing it drops its row and moves the earlier question to the top.
        questions.child(lastAdded.getKey()).removeValue();
        assertEquals("Comment dit-on bonjour ?", row(list, 0, R.id.question));
        assertEquals(3, list.getChildCount());

        // After leaving, a new push must not reach the old list, which still holds three rows.
        activity.onNavigationItemSelected(5, 0);
        activity.getFragmentManager().executePendingTransactions();
        questions.push().setValue(Map.of("question", "Et merci beaucoup ?"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
    }
}
