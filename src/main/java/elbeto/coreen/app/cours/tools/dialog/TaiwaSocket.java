/*
 * Opens a line-based text connection to a fixed host and port, and sends the given language as the
 * first line as soon as it connects. Writes end with a newline and are flushed at once, and reads
 * return one line.
 */
package elbeto.coreen.app.cours.tools.dialog;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class TaiwaSocket extends Socket {

    private static final String TAG = "TaiwaSocket";
    /**
     * Read timeout in milliseconds; a read blocked longer than this throws SocketTimeoutException.
     */
    private static final int TIMEOUT = 250;
    private static final String server = "vps.taiwa.example";
    private static final int port = 2110;

    private PrintWriter out;
    private BufferedReader in;

    public TaiwaSocket(String language) throws IOException{
        super(server, port);
        this.setSoTimeout(TIMEOUT);
        this.in = new BufferedReader(new InputStreamReader(getInputStream()));
        this.out = new PrintWriter(getOutputStream());
        this.init(language);
    }

    public void init(String language) {
        /** Envoit du message **/
        send(language);
    }

    public void send(String line) {
        Log.v(TAG, "Envoie : " + line);
        out.write(line+"\n");
        out.flush();
    }

    /** Retourne le message du serveur **/
    public String read() throws IOException {
        // Returns null at the end of the stream and throws if no line arrives within TIMEOUT.
        return in.readLine();
    }
}
