/*
 * Shows a live list of the questions stored under "/cours/questions/" in the Firebase Realtime
 * Database and lets the user post new ones. onCreateView wires the RecyclerView to a
 * RecyclerViewAdapter and attaches a child listener that turns each child snapshot into a Question
 * and adds, replaces or removes it in the adapter. The keyboard Send action and the button both
 * pass the typed text to sendQuestion, which pushes it as a new child. The listener it writes
 * through is the same one that later shows the new entry. myRef and myListener are set in
 * onCreateView, and onDestroyView detaches the listener.
 */
package elbeto.coreen.app.cours.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import elbeto.coreen.app.cours.R;
import elbeto.coreen.app.cours.tools.Question;
import elbeto.coreen.app.cours.tools.RecyclerViewAdapter;

public class QuestionFragment extends Fragment {

    /**
     * Set in onCreateView and used again by onDestroyView and sendQuestion, so neither may run
     * before the view has been created.
     */
    private DatabaseReference myRef;
    private ChildEventListener myListener;

    private EditText inputText;
    private Button sendButton;

    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);

        // initialize our XML views
        inputText = (EditText) view.findViewById(R.id.editTextQuestion);
        sendButton = (Button) view.findViewById(R.id.buttonSendQuestion);

        // initialize our RecyclerView
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new RecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Tells the RecyclerView that adding or removing items does not change its own size, so it
        // can skip relayout of itself.
        mRecyclerView.setHasFixedSize(true);

        // Reference to the questions in the database
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        myRef = database.getReference("/cours/questions/");

        // create the listener that will notify our adapter of data changes
        myListener = myRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
                String id = snapshot.getKey();
                String question = snapshot.child("question").getValue(String.class);
                String reponse = snapshot.child("reponse").getValue(String.class);

                // A question that has no "reponse" child yet shows the waiting text from resources
                // instead of null.
                if(reponse == null) reponse = getString(R.string.reponse_attente);

                Question q = new Question(id, question, reponse);
                mAdapter.addMessage(q);
            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
                String id = snapshot.getKey();
                String question = snapshot.child("question").getValue(String.class);
                String reponse = snapshot.child("reponse").getValue(String.class);

                if(reponse == null) reponse = getString(R.string.reponse_attente);

                Question q = new Question(id, question, reponse);
                // The adapter finds the entry to replace with List.indexOf, so the match depends
                // on Question.equals.
                mAdapter.updateMessage(q);
            }

            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                String id = snapshot.getKey();
                String question = snapshot.child("question").getValue(String.class);
                String reponse = snapshot.child("reponse").getValue(String.class);

                if(reponse == null) reponse = getString(R.string.reponse_attente);

                // The Question is rebuilt from the removed snapshot only so the adapter can find
                // and drop the matching entry with List.remove(Object).
                Question q = new Question(id, question, reponse);
                mAdapter.removeMessage(q);
            }

            // Moves and cancellations are ignored. The list order comes only from the adapter
            // putting each added item at the front.
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {}

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

        // when the user hits the "Send" action on the keyboard
        inputText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only the Send action is consumed. Returning false for any other action leaves it
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String mensagem = v.getText().toString();
                    sendQuestion(mensagem);

                    v.setText("");

                    handled = true;
                }

                return handled;
            }
        });

        // when the user clicks on the "Send" button
        sendButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as typed, even when empty, and the field is then cleared, just
                // as with the keyboard action.
                String mensagem = inputText.getText().toString();
                sendQuestion(mensagem);
                inputText.setText("");
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener feeds this view's list, so no change may reach it once the view is gone.
        myRef.removeEventListener(myListener);
    }
    /*
     * Envia a questão para o Firebase.
     */
    private void sendQuestion(String mensagem) {
        // The map holds only "question" and "date" (milliseconds since the epoch). With no
        // "reponse", the new item first shows the waiting text, and onChildChanged replaces it
        // once an answer is written.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("question", mensagem);
        map.put("date", new Date().getTime());

        // Push the message to Firebase
        myRef.push().setValue(map);
    }
}
