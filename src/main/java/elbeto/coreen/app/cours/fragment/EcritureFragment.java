/*
 * Shows one letter of a writing set at a time, with its romanization and pronunciation, and moves
 * between letters with horizontal swipes. The "index" argument chooses both the action-bar title
 * and a base resource name. The three letter arrays are then looked up by name from that base.
 * Touches on the root view are passed to a gesture detector, whose onFling callback moves a shared
 * letter index forward or back and refreshes the three text views.
 */
package elbeto.coreen.app.cours.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import elbeto.coreen.app.cours.R;

public class EcritureFragment extends Fragment implements View.OnTouchListener, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener {
	//Index de la lettre affichée
	private int indexLettre = 0;
	private TextView hangeul, rom, pron;
	private String[] hangA, pronA, romA;
	private GestureDetectorCompat mDetector;
	
	
	//Distance et vitesse pour les changements de lettres
	private final int SWIPE_MIN_DISTANCE = 120;
	private final int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * index selects the writing set, while indexLettre is the position inside that set's arrays.
	 * indexLettre keeps its value while this fragment instance lives, so a rebuilt view shows the
	 * same letter.
	 */
	private int index = 0;
	
	
	public EcritureFragment() {
		super();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//Chargement de l'index
		Bundle bundle = getArguments();
		if(bundle == null) {
			index = 0;
		} else {
			index = bundle.getInt("index");
		}
		
		View view = inflater.inflate(R.layout.fragment_ecriture, container, false);
		getActivity().getActionBar().setTitle(
				getResources().getStringArray(R.array.ecriture)[index]
		);
		
		//Chargement des identifiants des ressources
		String nomRessource = 
				getResources().getStringArray(R.array.ecritureLien)[index];
		
		// For a base name N, the arrays are ecriture_N, ecriture_N_pron and ecriture_N_rom.
		int idHangul = getResources().getIdentifier("ecriture_" + nomRessource, "array", getActivity().getPackageName());
		int idPron = getResources().getIdentifier("ecriture_" + nomRessource + "_pron", "array", getActivity().getPackageName());
		int idRom = getResources().getIdentifier("ecriture_" + nomRessource + "_rom", "array", getActivity().getPackageName());
		
		//Chargement du contenu dans les vues
		hangeul = (TextView) view.findViewById(R.id.hangeul);
		this.rom = (TextView) view.findViewById(R.id.rom);
		pron = (TextView) view.findViewById(R.id.pron);
		
		// The three arrays are read with the same indexLettre, so pronA and romA must be at least
		// as long as hangA, which bounds the wrap-around.
		hangA = getResources().getStringArray(idHangul);
		pronA = getResources().getStringArray(idPron);
		romA = getResources().getStringArray(idRom);
		
		hangeul.setText(hangA[indexLettre]);
		pron.setText(pronA[indexLettre]);
		this.rom.setText(romA[indexLettre]);
		
		
		//Gestion du event :-)
		view.setOnTouchListener(this);
	    // Registering this fragment as the double-tap listener is required by the interface, but
	    // every tap callback below returns false, so only flings have an effect.
	    mDetector = new GestureDetectorCompat(getActivity(), this);
	    mDetector.setOnDoubleTapListener(this);

		
		return view;
	}
	
	//Transmet les événements tactiles au détecteur de gestes
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mDetector.onTouchEvent(event);
		// Returning true whatever the detector reports keeps the move and up events coming to this
		// listener, so the detector sees the full gesture even though onDown returns false.
		return true;
	}

	
	/**
	 * Example: a touch starting at x = 400 and ending at x = 250 covers 150 px, more than 120.
	 * With a horizontal speed of 800 px/s, above 200, it shows the next letter. Vertical swipes
	 * are consumed but change nothing.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		//Glissement horizontal vers la gauche
		if (e1.getX() - e2.getX() > this.SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > this.SWIPE_THRESHOLD_VELOCITY) {
			nextLettre();
			return true;
		} else if (e2.getX() - e1.getX() > this.SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > this.SWIPE_THRESHOLD_VELOCITY) {
			previousLettre();
			return true;
		} else if (e1.getY() - e2.getY() > this.SWIPE_MIN_DISTANCE
				&& Math.abs(velocityY) > this.SWIPE_THRESHOLD_VELOCITY) {
			//up
			return true;
		} else if (e2.getY() - e1.getY() > this.SWIPE_MIN_DISTANCE
				&& Math.abs(velocityY) > this.SWIPE_THRESHOLD_VELOCITY) {
			//down
			return true;
		}
		return false;
	}
	
	//Lettre suivante
	private void nextLettre() {
		// Wraps forward: with 10 letters, index 9 goes back to 0.
		if (++indexLettre >= hangA.length)
			indexLettre = 0;
		
		//Chargement des prochaines.
		//Attention à la taille des string array
		hangeul.setText(hangA[indexLettre]);
		pron.setText(pronA[indexLettre]);
		rom.setText(romA[indexLettre]);
	}
	
	//Lettre precedente
	private void previousLettre() {
		// Wraps backward: with 10 letters, index 0 goes to 9.
		if (--indexLettre < 0)
			indexLettre = hangA.length - 1;
		
		hangeul.setText(hangA[indexLettre]);
		pron.setText(pronA[indexLettre]);
		rom.setText(romA[indexLettre]);
	}
	
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}
}
