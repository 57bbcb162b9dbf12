/*
 * Runs a pronunciation drill: a random Korean word from a fixed list is shown with an image,
 * tapping the image speaks it through text-to-speech, and a button launches speech recognition
 * whose top result is shown with its own image. The TextToSpeech engine lives from onCreate to
 * onDestroy, while the view fields are set in onCreateView before showRandomWord first uses them.
 * FetchImageTask asks a web service for JSON holding an image URL, downloads and decodes that
 * image off the main thread, then sets it on its ImageView or shows a network-error toast.
 */
package lessons;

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
import java.util.Locale;
import java.util.Random;

import elbeto.coreen.app.cours.R;

import org.json.JSONObject;

public class PronunciationFragment extends Fragment {

    private static final Locale koreanLocale = Locale.KOREAN;
    /**
     * Pool of practice words; showRandomWord picks one uniformly, so the same word can come up
     * twice in a row.
     */
    private static final String[] sampleWords =
            {"고양이", "작은 고양이", "개", "강아지", "성곽", "여자", "남자", "인간", "도시", "마을",
                    "과자", "컴퓨터", "집", "하늘", "가게", "잡지", "의자", "얼굴", "팔", "시계",
                    "손가락", "공주"};
    private static final Random random = new Random();
    private TextView randomWordView;
    private TextView userWordView;
    private ImageView systemImageView;
    private ImageView userImageView;
    /**
     * Created in onCreate and shut down in onDestroy; the Korean voice is selected only after
     * initialization reports success.
     */
    private TextToSpeech tts;

    /**
     * Shows a fresh word at once, while its image arrives later through a background fetch into
     * systemImageView.
     */
    private void showRandomWord() {
        // There are 22 words, so nextInt(22) yields 0 to 21, always a valid index.
        var randomWord = sampleWords[random.nextInt(sampleWords.length)];
        this.randomWordView.setText(randomWord);
        new FetchImageTask(systemImageView)
                .execute(new String[]{randomWord});
    }

    /**
     * Called by the engine when it is ready; on any status other than ERROR it selects Korean and
     * shows the ttsError toast if voice data is missing or the language is unsupported.
     */
    private void onTtsInitialized(Activity activity, int status) {
        if (status != TextToSpeech.ERROR) {
            var result = tts.setLanguage(koreanLocale);
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
                Toast.makeText(
                        activity,
                        getResources().getString(R.string.ttsError),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Speaks only on finger-down and consumes that event; every other action returns false.
     */
    private boolean onSystemImageTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // QUEUE_FLUSH cuts off speech already playing, so repeated taps restart the word
            // instead of queueing copies.
            tts.speak(randomWordView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
            return true;
        }
        return false;
    }

    private void onRandomWordClick(View view) {
        showRandomWord();
    }

    /**
     * Request code 1001 is the one used when the button launches recognition; other codes and null
     * data go straight to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && data != null) {
            // Any of these five recognizer error codes shows the synthError toast; every other
            // result code, RESULT_OK included, reads the result list.
            if (resultCode != RecognizerIntent.RESULT_AUDIO_ERROR &&
                    resultCode != RecognizerIntent.RESULT_CLIENT_ERROR &&
                    resultCode != RecognizerIntent.RESULT_NETWORK_ERROR &&
                    resultCode != RecognizerIntent.RESULT_NO_MATCH &&
                    resultCode != RecognizerIntent.RESULT_SERVER_ERROR) {
                var results =
                        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Only the first match is used, matching EXTRA_MAX_RESULTS of 1; a null or empty
                // list is ignored without feedback.
                if (results != null && !results.isEmpty()) {
                    var userText = results.get(0);
                    this.userWordView.setText(userText);
                    new FetchImageTask(userImageView)
                            .execute(new String[]{userText});
                }
            } else {
                Toast.makeText(
                        getActivity(),
                        getResources().getString(R.string.synthError),
                        Toast.LENGTH_SHORT).show();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var activity = getActivity();
        // The engine is bound to the application context, while the captured activity serves only
        // the error toast in the callback.
        this.tts = new TextToSpeech(
                getActivity().getApplicationContext(),
                (status) -> onTtsInitialized(activity, status)
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After shutdown the engine must not be used again.
        this.tts.shutdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        var speechRootView = inflater.inflate(R.layout.fragment_prononciation, container, false);
        // The title is the fifth entry (index 4) of menuSection.
        getActivity().getActionBar().setTitle(getResources().getStringArray(R.array.menuSection)[4]);
        this.randomWordView = speechRootView.findViewById(R.id.randomWord);
        this.userWordView = speechRootView.findViewById(R.id.userWord);
        this.systemImageView = speechRootView.findViewById(R.id.imageViewSystem);
        this.systemImageView.setOnTouchListener(this::onSystemImageTouch);
        this.userImageView = speechRootView.findViewById(R.id.imageViewUser);
        Button nextWordButton = speechRootView.findViewById(R.id.randomWordButton);
        nextWordButton.setOnClickListener(this::onRandomWordClick);
        Button startPronunciationButton = speechRootView.findViewById(R.id.buttonPron);
        startPronunciationButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for Korean recognition with a one-second silence cutoff and a
                        // single result; the answer returns through onActivityResult under code
                        // 1001.
                        var speechIntent =
                                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                                getActivity().getPackageName());

                        // prompt shown to the user, then the recognition language settings
                        speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                                getResources().getString(R.string.prononcer));
                        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "ko");
                        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko");
                        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "ko");
                        speechIntent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "ko");
                        speechIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 1000);
                        // Intent extras keep one value per key, so this put replaces the "ko"
                        // given above and the model sent is web search.
                        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

                        // specify how many results to return
                        speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

                        startActivityForResult(speechIntent, 1001);
                    }
                }
        );
        // Must run after the view fields are assigned, since it writes to randomWordView and
        // systemImageView.
        showRandomWord();
        return speechRootView;
    }

    /**
     * Parameters and result are plain Objects, so doInBackground and onPostExecute cast them to
     * String[] and Bitmap.
     */
    private class FetchImageTask extends AsyncTask {

        ImageView imageView;

        public FetchImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        /**
         * Makes two requests: the URL-encoded query goes to the service, whose whole body is
         * parsed as JSON, then the image at its "url" field is downloaded and decoded. Any
         * exception, whether from I/O, JSON parsing or a missing field, is caught and leaves the
         * result null.
         */
        protected Bitmap fetchBitmap(String... strings) {
            var query = strings[0];
            Bitmap decodedResult = null;
            try {
                var urlString = "https://images.korean-course.example/getImage.pl?q=" + Uri.encode(query);
                Log.e("urlString", urlString);
                InputStream response = new URL(urlString).openStream();
                var reader = new BufferedReader(new InputStreamReader(response));
                var resultBuilder = new StringBuilder();
                // Line breaks are dropped; JSON allows no raw newlines inside strings, so only
                // whitespace between tokens is lost.
                for (String line; (line = reader.readLine()) != null; ) {
                    resultBuilder.append(line);
                }
                response.close();
                var result = resultBuilder.toString();
                Log.e("resString", "res:" + result);
                var jObject = new JSONObject(result);
                var jUrl = jObject.getString("url");
                InputStream inputStream = new URL(jUrl).openStream();
                // decodeStream returns null when the data is not a decodable image, which
                // displayBitmap reports the same way as a network failure.
                decodedResult = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return decodedResult;
        }

        /**
         * Runs on the main thread; a null from any failure becomes a netError toast, otherwise the
         * bitmap replaces the view's image.
         */
        protected void displayBitmap(Bitmap result) {
            if (result == null) {
                Toast.makeText(
                        imageView.getContext(),
                        imageView.getContext().getString(R.string.netError),
                        Toast.LENGTH_SHORT).show();
            } else {
                imageView.setImageBitmap(result);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Callers pass new String[]{word} to execute(Object...), which hands over that
            // String[] itself, so this cast succeeds and strings[0] exists.
            return fetchBitmap((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            displayBitmap((Bitmap) o);
        }
    }
}
