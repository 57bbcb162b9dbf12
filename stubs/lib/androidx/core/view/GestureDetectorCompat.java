/*
 * Stand-in for androidx GestureDetectorCompat (an AAR here): hands on to the platform's
 * GestureDetector.
 */
package androidx.core.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Androidx also offers a Handler constructor and setIsLongpressEnabled, absent here.
 */
public final class GestureDetectorCompat {
    private final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        detector.setOnDoubleTapListener(listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
