/*
 * Stand-in for androidx DrawerLayout (served only as an AAR that needs its generated R): a
 * FrameLayout whose drawer child, drawn over the content, is opened (visible) or closed (gone).
 * Like the real one's scrim, a touch that starts beside the open drawer closes it and is consumed;
 * touches on the drawer go to it.
 */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private View drawer;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the view at once; androidx slides it in and throws if the view is not a drawer child.
     */
    public void openDrawer(View drawerView) {
        drawer = drawerView;
        drawerView.setVisibility(View.VISIBLE);
    }

    public void closeDrawer(View drawerView) {
        drawerView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && drawer != null
                && drawer.getVisibility() == View.VISIBLE) {
            Rect bounds = new Rect();
            drawer.getHitRect(bounds);
            if (!bounds.contains((int) event.getX(), (int) event.getY())) {
                closeDrawer(drawer);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
