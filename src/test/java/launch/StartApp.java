/*
 * Builds and resumes MainActivity, then drains the main looper. It prints the action bar title,
 * the drawer's groups with their children, and the container's text and pages, and finally draws
 * the decor view into a bitmap.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import elbeto.coreen.app.cours.MainActivity;
import elbeto.coreen.app.cours.R;

/**
 * Starts the app (README: mvn test -Dtest=StartApp [-Dlink.id=N]), prints what the screen shows
 * and saves it as target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without link.id the app gets a launcher MAIN intent; with -Dlink.id=3 it gets a VIEW
        // intent for the lecon link ending in id=3.
        String id = System.getProperty("link.id");
        Intent intent = id == null ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.parse("https://korean-course.example/lecon?id=" + id));
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup() runs the lifecycle up to resumed; idling then runs whatever the activity posted
        // meanwhile, so the printout sees its result.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Action bar: " + activity.getActionBar().getTitle());
        ExpandableListView drawer = activity.findViewById(R.id.navigation_drawer);
        ExpandableListAdapter entries = drawer.getExpandableListAdapter();
        // The DrawerLayout stub hides a closed drawer as GONE, so isShown tells open from closed.
        System.out.println("Drawer (" + (drawer.isShown() ? "open" : "closed") + "):");
        for (int group = 0; group < entries.getGroupCount(); group++) {
            System.out.println("  " + entries.getGroup(group));
            for (int child = 0; child < entries.getChildrenCount(group); child++) {
                System.out.println("    - " + entries.getChild(group, child));
            }
        }
        System.out.println("Container:");
        print(activity.findViewById(R.id.container));

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw() produce real pixels; the size is the one set by the
        // layout pass in setup().
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }

    /**
     * Walks depth-first. It prints a WebView's last loaded URL as Robolectric recorded it and a
     * TextView's text, and descends into other view groups. WebView is tested first because it is
     * itself a ViewGroup. Any other view prints nothing.
     */
    private static void print(View view) {
        if (view instanceof WebView) {
            System.out.println("  page " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
