/*
 * Steps through a writing lesson one entry at a time: the "index" argument picks a title from
 * ecriture and a base name from ecritureLien, which names parallel arrays of Hangeul,
 * pronunciation and romanization. Touches on the root view go to a GestureDetectorCompat, and a
 * horizontal fling moves to the next or previous entry, wrapping at both ends. currentIndex is
 * bounded by the Hangeul array's length, so the other two arrays need at least as many entries.
 */
package lessons;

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

public class WritingLessonFragment extends Fragment implements View.OnTouchListener,
    GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    private TextView hangeulView;
    private TextView romanView;
    private TextView pronView;
    private GestureDetectorCompat gestureDetector;
    private String[] hangeulWords;
    private String[] romanWords;
    private String[] pronWords;
    /**
     * Stays within 0 to hangeulWords.length - 1 because both step methods wrap around.
     */
    private int currentIndex = 0;

    /**
     * With 5 entries, index 4 becomes 5, which is reset to 0.
     */
    private void showNext() {
        currentIndex++;
        if (currentIndex >= hangeulWords.length) {
            currentIndex = 0;
        }
        this.hangeulView.setText(hangeulWords[currentIndex]);
        this.romanView.setText(romanWords[currentIndex]);
        this.pronView.setText(pronWords[currentIndex]);
    }

    /**
     * From 0 the index drops to -1 and jumps to the last entry, 4 when there are 5.
     */
    private void showPrevious() {
        currentIndex--;
        if (currentIndex < 0) {
            currentIndex = hangeulWords.length - 1;
        }
        this.hangeulView.setText(hangeulWords[currentIndex]);
        this.romanView.setText(romanWords[currentIndex]);
        this.pronView.setText(pronWords[currentIndex]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        var args = getArguments();
        var index = (args == null) ? 0 : args.getInt("index");
        var writingView = inflater.inflate(R.layout.fragment_ecriture, container, false);
        var actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getStringArray(R.array.ecriture)[index]);
        }
        // With base name "x", the arrays looked up are ecriture_x, ecriture_x_pron and
        // ecriture_x_rom.
        var resourceName = getResources().getStringArray(R.array.ecritureLien)[index];
        var hangeulResId = getResources()
            .getIdentifier("ecriture_" + resourceName, "array", getActivity().getPackageName());
        var pronResId = getResources()
            .getIdentifier("ecriture_" + resourceName + "_pron", "array", getActivity().getPackageName());
        var romanResId = getResources()
            .getIdentifier("ecriture_" + resourceName + "_rom", "array", getActivity().getPackageName());
        this.hangeulView = writingView.findViewById(R.id.hangeul);
        this.romanView = writingView.findViewById(R.id.rom);
        this.pronView = writingView.findViewById(R.id.pron);
        this.hangeulWords = getResources().getStringArray(hangeulResId);
        this.romanWords = getResources().getStringArray(romanResId);
        this.pronWords = getResources().getStringArray(pronResId);
        // currentIndex is a field not reset here, so a view recreated on the same fragment
        // instance resumes at the entry last shown.
        this.hangeulView.setText(hangeulWords[currentIndex]);
        this.romanView.setText(romanWords[currentIndex]);
        this.pronView.setText(pronWords[currentIndex]);
        writingView.setOnTouchListener(this);
        this.gestureDetector = new GestureDetectorCompat(getActivity(), this);
        // The double-tap callbacks below all return false and do nothing, so registering them adds
        // no behaviour.
        this.gestureDetector.setOnDoubleTapListener(this);
        return writingView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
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
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * A fling counts only if it travels more than 120 pixels and its speed on that axis exceeds
     * 200 pixels per second, with horizontal checked first. For example, x going from 400 to 250
     * at velocityX -900 gives 150 > 120 and 900 > 200, so showNext runs; the mirror case runs
     * showPrevious. Vertical flings are consumed with no effect.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {
            showNext();
            return true;
        } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {
            showPrevious();
            return true;
        } else if (e1.getY() - e2.getY() > 120 && Math.abs(velocityY) > 200) {
            return true;
        } else if (e2.getY() - e1.getY() > 120 && Math.abs(velocityY) > 200) {
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Returning true keeps the view receiving the rest of each gesture after ACTION_DOWN;
     * otherwise the detector would never see the move and up events a fling needs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return true;
    }
}
