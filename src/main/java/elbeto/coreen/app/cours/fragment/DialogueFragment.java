/*
 * Runs a chat screen in Korean. Typed lines go to a TaiwaServer, and lines coming back are read
 * aloud by text-to-speech and added to a list. onCreate loads or creates a random per-install ID
 * and shows an explanation dialog. onStart opens a fresh server connection, starts receiving and
 * sends a greeting built from that ID, and onStop closes the connection. A second input field
 * searches the translated examples; picking a result copies the matching Korean example into the
 * message field, ready to send.
 */
package elbeto.coreen.app.cours.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import elbeto.coreen.app.cours.R;
import elbeto.coreen.app.cours.tools.dialog.Receiver;
import elbeto.coreen.app.cours.tools.dialog.TaiwaServer;

public class DialogueFragment extends Fragment implements Receiver {
	private static final String USER_NAME = "android";
	/**
	 * matches() is used with this pattern, so only a payload that starts with '<' and ends with
	 * '>' counts as a tag.
	 */
	private static final Pattern tagPattern = Pattern.compile("<(.*)>");
	private String id;


	protected ArrayAdapter<String> adapter;
	protected List<String> messages = new ArrayList<>();
	protected TaiwaServer taiwaServer;

	private EditText inputText;
	private EditText frInput;
	private ListView listView;
	private TextToSpeech tts;
	
	

	private static final Locale lang = Locale.KOREAN;
	private static final String langS = "ko";
	/**
	 * Parallel arrays: exemplesTrad[i] is the translation of exemples[i], so both resources must
	 * keep the same order and length.
	 */
	private String exemples[], exemplesTrad[];

	
	public DialogueFragment() {
		super();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialogue, container, false);
		
		getActivity().getActionBar().setTitle(getResources().getStringArray(R.array.menuSection)[6]);

		inputText = (EditText) view.findViewById(R.id.editInput);
		frInput = (EditText) view.findViewById(R.id.frInput);

		listView = (ListView) view.findViewById(R.id.listDialog);

		//Exemple traduction
		exemples = getResources().getStringArray(R.array.exemple);
		exemplesTrad = getResources().getStringArray(R.array.exemple_trad);

		//Envoie des messages
		inputText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The soft-keyboard Send action posts the text and clears the field; returning
				// true consumes the action.
				if(actionId==EditorInfo.IME_ACTION_SEND) {
					String msg = v.getText().toString();
					DialogueFragment.this.send(msg);
					v.setText("");

					return true;
				}

				return false;
			}
		});

		//Envoi aussi avec la touche Entrée
		inputText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so one press of a hardware Enter key sends once
				// rather than twice (down and up).
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					String msg = inputText.getText().toString();
					DialogueFragment.this.send(msg);
					inputText.setText("");
					return true;
				}
				return false;
			}
		});


		//Recherche d'exemple
		frInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId==EditorInfo.IME_ACTION_SEND) {
					String input = v.getText().toString();
					displayTrad(input);
					return true;
				}

				return false;
			}
		});

		frInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					String input = frInput.getText().toString();
					displayTrad(input);
					return true;
				}
				return false;
			}
		});


		//Liste et stockage des messages
		adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, this.messages);
		// The adapter is backed by the messages list itself, so add() only has to change the list
		// and call notifyDataSetChanged.
		listView.setAdapter(adapter);

		//TTS
		tts = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				// The language is set once the engine reports it is ready; an unsupported language
				// is only logged.
				if (status != TextToSpeech.ERROR) {
					int result = tts.setLanguage(lang);
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "This Language is not supported");
					}
				}
			}
		});

		return view;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The speech engine is created in onCreateView, so it is released here when the view goes
		// away.
		tts.shutdown();
	}


	/**
	 * Affiche les différentes traductions disponibles pour une expression
	 */
	private void displayTrad(String input) {
		int i = 0;
		List<Integer> indexes = new ArrayList<>();
		
		//Copie les exemples contenant l'input
		for (String s : exemplesTrad) {
			// Case-insensitive substring search over the translations. An empty input matches
			// every entry, because contains("") is always true.
			if (s.toLowerCase().contains(input.toLowerCase())) {
				indexes.add(i);
			}
			i++;
		}
		
		//En fonction des exemples trouvés
		//Traduction correctes
		CharSequence res[] = new CharSequence[indexes.size()];
		for (i = 0; i < indexes.size(); i++) {
			res[i] = exemplesTrad[indexes.get(i)];
		}
		
		//Une ou plusieurs traductions ou aucune ?
		if(indexes.isEmpty()) {
			Toast.makeText(getActivity(), R.string.pas_exemple, Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	
			builder.setTitle(R.string.exemple_Title).
			setItems(res, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int position) {
					// The item position in the dialog equals the position in indexes, which gives
					// the index into exemples.
					DialogueFragment.this.inputText.setText(exemples[indexes.get(position)]);
				}
			});
			builder.create().show();
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Génère un id pour chaque personne
		
		SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
		id = settings.getString("ID", "0");
		if(id.equals("0")) {
			// 30 random bits give a value from 0 to 2^30 - 1, and 2^30 = 32^6, so the base-32
			// string is at most six characters long, for example "k3f9a2".
			id = new BigInteger(30, new SecureRandom()).toString(32);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("ID", id);
			editor.apply();
		}

		
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(R.string.dialogue).setMessage(R.string.dialogue_exp).setPositiveButton(R.string.ok, null);
		dialog.create().show();
	}



	@Override
	public void onStart() {
		super.onStart();

		messages.clear();
		taiwaServer = new TaiwaServer(this);
		try {
			// get() waits for the connection attempt to finish. Receiving starts only if the
			// result is true; otherwise a "not connected" toast is shown.
			if(taiwaServer.execute(langS).get()) {
				taiwaServer.initReceiving();
			} else {
				Toast.makeText(getActivity(), R.string.pas_connecte, Toast.LENGTH_SHORT).show();
			}
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}
		
		//Salutation
		sendSimple(USER_NAME + '-' + id);
		

	}


	@Override
	public void onStop() {
		super.onStop();
				
		try {
			taiwaServer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//Technique : Envoyer sans écriture
	public void sendSimple(String s) {
		taiwaServer.send(s);
	}


	public void send(String msg) {
		// Empty text is ignored. When the server is not connected, the toast is shown, but the
		// message is still handed to the server and added to the list.
		if(msg.isEmpty())
			return;

		if(!taiwaServer.isConnected()) {
			Toast.makeText(getActivity(), R.string.pas_connecte, Toast.LENGTH_SHORT).show();
		}

		taiwaServer.send(msg);
		add(msg);
	}


	@Override
	public void receive(final String msg) {
		// Anything shorter than two characters cannot hold the "R:" prefix and is dropped. Other
		// prefixes fall through without effect.
		if(msg.length() < 2)
			return;
		
		if (msg.substring(0, 2).equals("R:")) {
			String toSpeak = msg.substring(2);
			Matcher m = tagPattern.matcher(toSpeak);
			// For example, "R:<join>" is skipped silently, while "R:hello" is spoken and listed as
			// "hello".
			if (m.matches()) {
				return;
			} else {
				tts.speak(toSpeak, TextToSpeech.QUEUE_ADD, null);
				// When the received line is exactly one of the examples, its translation is shown
				// after a " | " separator.
				String trad = checkExemple(toSpeak);
				if(trad != null) {
					add(toSpeak + " | " + trad);
				} else {
					add(toSpeak);
				}
			}
		}
	}


	/**
	 * Vérifie si une expression est un exemple
	 * @return la traduction de l'exemple, ou null
	 */
	private String checkExemple(String msg) {
		for (int i = 0; i < exemples.length; i++) {
			// The whole line must equal the example, ignoring case; a partial match returns null.
			if (exemples[i].equalsIgnoreCase(msg)) {
				return exemplesTrad[i];
			}
		}
		return null;
	}

	//Message à ajouter dans la liste déroulante
	public void add(final String msg) {
		// Inserting at position 0 keeps the newest message at the top of the list.
		messages.add(0, msg);
		adapter.notifyDataSetChanged();
	}
}
