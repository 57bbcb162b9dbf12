package elbeto.coreen.app.cours;

import android.os.Looper;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import standin.ImageServer;

/**
 * Starts the stand-in image server and routes the test JVM's https requests to it.
 */
public final class ImageRoute {

    static ImageServer start() throws IOException {
        ImageServer server = new ImageServer(0);
        // The handler reads this property on every connection, so each new server is reached even
        // though the factory is installed only once.
        System.setProperty("image.server.port", String.valueOf(server.port()));
        try {
            // Returning null for other protocols leaves them to the default handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger("image.server.port"), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Once per JVM; each Robolectric sandbox loads this class again.
        }
        return server;
    }

    /** Runs the main looper until the background work that it waits for has come back. */
    public static void idleUntil(BooleanSupplier done) {
        // Gives up silently after ten seconds; callers assert afterwards.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
