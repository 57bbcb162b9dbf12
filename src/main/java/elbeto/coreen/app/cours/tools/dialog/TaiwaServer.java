package elbeto.coreen.app.cours.tools.dialog;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class TaiwaServer extends AsyncTask<String, Void, Boolean> {

    private TaiwaSocket socket;
    private Receiver receiver;

    public TaiwaServer(Receiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Permet de vérifier que le socket de connection sois créer et connecté
     * @return Un boolean si le socket est créé et connecté
     * */
    public boolean isConnected() {
        // False until doInBackground has opened the socket, and also if opening failed.
        return socket == null ? false : socket.isConnected();
    }

    public void initReceiving() {
        receive(receiver);
    }

    /**
     * Permet d'envoyer un message au serveur
     * @param sentance Le message
     * */
    public void send(final String sentance) {
        // Writes run off the main thread because Android forbids network access there.
        // AsyncTask.execute queues them serially, so messages keep their order.
        if (socket != null)
            AsyncTask.execute(new Runnable() { @Override public void run() { socket.send(sentance); } });
    }

    /**
     * Permet d'écouter la connection et d'envoyer l'information a la Méthode <receive>
     * @param receiver Celui qui reçoit les messages du serveur
     * */
    private void receive(final Receiver receiver) {
        if (socket == null)
            return;

        /** On manipule le socket dans un thread **/
        new AsyncTask<Void, Integer, String>() {
            /** Vrai quand la connexion est finie : fin du flux, ou socket fermé ou en erreur **/
            private boolean fini;

            @Override protected String doInBackground(Void... nothing) {
                try {
                    /** On récupère la réponse dans une variable result **/
                    String result = socket.read();
                    fini = result == null;
                    return result;
                } catch (IOException e) {
                    e.printStackTrace();
                    fini = !(e instanceof SocketTimeoutException);
                }
                return null;
            }
            @Override protected void onPostExecute(String result) {
                /** On envoie la réponse dans receiver **/
                if (result != null) {
                    receiver.receive(result);
                }
                // Re-arm after a line or a timeout, so listening goes on as a chain of one-read
                // tasks until the connection ends.
                if (!fini)
                    receive(receiver);
            }
        }.execute();
    }

    @Override protected Boolean doInBackground(String... params) {
        /** Ouverture du socket **/
        try {
            // params[0] is not a host. It is the first line sent once connected.
            socket = new TaiwaSocket(params[0]);
            return true;
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // On failure the socket stays null, so send and receive do nothing.
        return false;
    }

    /**
     * Permet de close le socket
     * */
    public void close() throws IOException {
        if (socket!=null)
            socket.close();
    }
}
