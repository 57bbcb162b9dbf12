/*
 * Holds one question and its answer, with the id alone deciding equality and hash, so two copies
 * with the same id but different text count as one entry in sets and maps.
 */
package elbeto.coreen.app.cours.tools;

/**
 * A question stored in the database, with its answer. Two questions are equal when their ids
 * are, so a newer copy finds the row of the older one.
 */
public class Question {
    private final String id;
    private final String question;
    private final String reponse;

    public Question(String id, String question, String reponse) {
        this.id = id;
        this.question = question;
        this.reponse = reponse;
    }

    public String getQuestion() {
        return question;
    }

    public String getReponse() {
        return reponse;
    }

    @Override
    public boolean equals(Object obj) {
        // A null id makes equals and hashCode throw NullPointerException.
        return obj instanceof Question && id.equals(((Question) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
