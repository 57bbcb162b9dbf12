/*
 * Stand-in for the dialogue server (vps.taiwa.example:2110), which can't be had here. One text
 * line per message, in UTF-8: it reads a client's first line (the language), then answers each
 * further line with "R:" and that line.
 * Start it alone with: java -cp target/test-classes standin.DialogueServer [port]
 */
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DialogueServer implements Closeable {
    private final ServerSocket serverSocket;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1 at the given port. */
    public DialogueServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::acceptClients, "dialogue-server").start();
    }

    private void acceptClients() {
        try {
            while (true) {
                Socket client = serverSocket.accept();
                clients.add(client);
                new Thread(() -> answer(client), "dialogue-client").start();
            }
        } catch (IOException closed) {
            // close() was called.
        }
    }

    private static void answer(Socket client) {
        try (client;
             BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8)) {
            in.readLine();
            for (String line; (line = in.readLine()) != null; ) {
                out.write("R:" + line + "\n");
                out.flush();
            }
        } catch (IOException closed) {
            // The client left, or close() was called.
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    public static void main(String[] args) throws IOException {
        new DialogueServer(args.length > 0 ? Integer.parseInt(args[0]) : 2110);
        System.out.println("Dialogue server on 127.0.0.1:" + (args.length > 0 ? args[0] : "2110"));
    }
}
