/*
 * Runs a pronunciation drill. A random Korean word is shown with an image fetched for it, and
 * tapping that image speaks the word. The pronounce button starts system speech recognition; the
 * recognized text comes back in onActivityResult and gets its own image in the second view. Both
 * images come from DownLoadImageTask, which asks a server for an image URL as JSON and then
 * downloads and decodes that image off the UI thread. The speech engine lives from onCreate to
 * onDestroy, outliving the view.
 */
package elbeto.coreen.app.cours.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import elbeto.coreen.app.cours.R;

import org.json.JSONObject;

public class PrononciationFragment extends Fragment {
	//Url du serveur pour retrouver l'image
	private static final String SERVERURL = "https://images.coursapp.example/getImage.pl";
	//App
	private ImageView imageViewSystem, imageViewUser;
	private Button randomWordButton, buttonPron;
	private TextView randomWord, userWord;
	
	//Coreen
	private static final String lang = "ko";
	private static final Locale LocalLang = Locale.KOREAN;
	/**
	 * 22 words written as Unicode escapes; one contains a space, which Uri.encode turns into %20
	 * in the query.
	 */
	private static final String wordList[] = new String[] {
		"\uace0\uc591\uc774","\uc791\uc740 \uace0\uc591\uc774","\uac1c","\uac15\uc544\uc9c0","\uc131\uacfd","\uc5ec\uc790","\ub0a8\uc790","\uc778\uac04","\ub3c4\uc2dc","\ub9c8\uc744","\uacfc\uc790","\ucef4\ud4e8\ud130","\uc9d1","\ud558\ub298","\uac00\uac8c","\uc7a1\uc9c0","\uc758\uc790","\uc5bc\uad74","\ud314","\uc2dc\uacc4","\uc190\uac00\ub77d","\uacf5\uc8fc"
	};
	//Random pour le mot
	private static final Random rand = new Random();
	
	//Permet de retourner le résultat
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1001;
	/**
	 * Created in onCreate and shut down in onDestroy, so it survives view recreation.
	 */
	private TextToSpeech tts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Activity activity = getActivity();
		
		tts = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					int result = tts.setLanguage(LocalLang);
					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "This Language is not supported");
						// The activity is captured before the engine is built, so the toast can
						// use it when the callback runs later.
						Toast.makeText(activity, PrononciationFragment.this.getResources().getString(R.string.ttsError), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		tts.shutdown();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vue = inflater.inflate(R.layout.fragment_prononciation, container, false);
		getActivity().getActionBar().setTitle(getResources().getStringArray(R.array.menuSection)[4]);
		
		randomWord = (TextView) vue.findViewById(R.id.randomWord);
		userWord = (TextView) vue.findViewById(R.id.userWord);
		
		imageViewSystem = (ImageView) vue.findViewById(R.id.imageViewSystem);
		imageViewSystem.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		        	// QUEUE_FLUSH drops any speech still playing, so repeated taps restart the
		        	// word instead of queueing it.
		        	tts.speak(randomWord.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
		            return true;
		        }
		        return false;
		    }
		});
		imageViewUser = (ImageView) vue.findViewById(R.id.imageViewUser);
				
		randomWordButton = (Button) vue.findViewById(R.id.randomWordButton);
		randomWordButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				init();
			}
		});
		
		buttonPron = (Button) vue.findViewById(R.id.buttonPron);
		buttonPron.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Asks for Korean recognition with at most one result, ending after one second of
				// silence.
				Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());         
				speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.prononcer));
					        
				speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,"ko");
				speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"ko");
				speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,"ko");
				speechIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE,"ko");
					        
				speechIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 1000);
				// This second put uses the same key, so it replaces the "ko" value above and the
				// web-search model is what gets sent.
				speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
				speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
					       
				// The request code lets onActivityResult tell this result apart from others.
				startActivityForResult(speechIntent, VOICE_RECOGNITION_REQUEST_CODE);
			}
		});
		
		init();
		
		return vue;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no data intent, nothing happens; the listed recognizer error codes show a toast.
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && data != null) {
			if(resultCode == RecognizerIntent.RESULT_AUDIO_ERROR 
					|| resultCode == RecognizerIntent.RESULT_CLIENT_ERROR
					|| resultCode == RecognizerIntent.RESULT_NETWORK_ERROR
					|| resultCode == RecognizerIntent.RESULT_NO_MATCH
					|| resultCode == RecognizerIntent.RESULT_SERVER_ERROR) {
				Toast.makeText(getActivity(), getResources().getString(R.string.synthError), Toast.LENGTH_SHORT).show();
			} else {			
				// Any other result code, including success, reads the recognized strings from
				// EXTRA_RESULTS.
				ArrayList<String> suggestions = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				
				// Only the first suggestion is used. A missing or empty list leaves both views as
				// they were.
				if(suggestions != null && !suggestions.isEmpty()) {
					String req = suggestions.get(0);
					//Présente la requête à l'utilisateur
					userWord.setText(req);
					//Lance la requête
					new DownLoadImageTask(imageViewUser).execute(req);
				}
			}		
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void init() {
		// nextInt(22) returns 0 to 21, so every entry can be picked, and repeats are possible.
		String req = wordList[rand.nextInt(wordList.length)];
		randomWord.setText(req);
		new DownLoadImageTask(imageViewSystem).execute(req);

	}
	
	/**
	 * Each task is bound to one ImageView, so the word image and the user image load
	 * independently.
	 */
	private class DownLoadImageTask extends AsyncTask<String,Void,Bitmap> {
		
		ImageView imageView;
	
	    public DownLoadImageTask(ImageView imageView){
	        this.imageView = imageView;
	    }
	
		/*
	        doInBackground(Params... params)
	            Override this method to perform a computation on a background thread. 
	    */
	    protected Bitmap doInBackground(String...reqs){
	    	String req = reqs[0];
	    	Bitmap bm = null;
	    	try {
	    		//Le serveur renvoie un JSON contenant l'url de l'image
	    		String urlString = SERVERURL + "?q=" + Uri.encode(req);
	    		Log.e("urlString",  urlString);
	    		// Uri.encode percent-encodes the word, so Hangul and spaces survive as the q
	    		// parameter of the request.
	    		URL url = new URL(urlString);
	    		InputStream iss = url.openStream();
				
				BufferedReader r = new BufferedReader(new InputStreamReader(iss));
				StringBuilder total = new StringBuilder();
				String line;
				// The lines are joined without newlines; that does not change the JSON that is
				// parsed.
				while ((line = r.readLine()) != null) {
				    total.append(line);
				}
				iss.close();
				String result = total.toString();
				Log.e("resString", "res:" + result);
				
				JSONObject json = new JSONObject(result);
				// The response must be a JSON object with a "url" string. If it is missing,
				// getString throws, and the catch below returns null.
				String imageURIString = json.getString("url");
				url = new URL(imageURIString);

				iss = url.openStream();
				bm = BitmapFactory.decodeStream(iss);
				iss.close();
				
			} catch (Exception e) {
				// Any failure in either request or in decoding ends with a null bitmap.
				e.printStackTrace();
			}
	    	return bm;
	    }
	
	    /*
	        onPostExecute(Result result)
	        Runs on the UI thread after doInBackground(Params...). 
	    */
	    protected void onPostExecute(Bitmap result){
	    	// A null result shows a network-error toast and then clears the view, since
	    	// setImageBitmap(null) removes the previous image.
	    	if(result == null) {
				Toast.makeText(imageView.getContext(), imageView.getContext().getString(R.string.netError), Toast.LENGTH_SHORT).show();
	    	}
	        imageView.setImageBitmap(result);            
	    }
	}
}
