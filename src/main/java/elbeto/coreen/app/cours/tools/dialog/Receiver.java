package elbeto.coreen.app.cours.tools.dialog;

/**
 * Called on the main thread once per line read, without the trailing newline.
 */
public interface Receiver {
    /** La méthode voulu quand une information est reçu par TaiwaSocket **/
    void receive(String message);
}
