/*
 * Holds the questions shown by the RecyclerView, newest first, and binds each one's question and
 * answer text into a card. Callers change the list with addMessage, removeMessage and
 * updateMessage. The last two match entries through List.indexOf and List.remove(Object), so they
 * rely on Question.equals. Each change calls notifyDataSetChanged, which rebinds every visible
 * card.
 */
package elbeto.coreen.app.cours.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import elbeto.coreen.app.cours.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position 0 is the most recently added question, and bound positions index straight into this
     * list.
     */
    private List<Question> messages = new ArrayList<Question>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView question;
        public TextView reponse;

        public ViewHolder(View cardView) {
            super(cardView);

            this.question = (TextView) cardView.findViewById(R.id.question);
            this.reponse = (TextView) cardView.findViewById(R.id.reponse);
        }
    }

    public void addMessage(Question message) {
        this.messages.add(0, message); // add at beginning so that the order is most recent first
        super.notifyDataSetChanged();
    }

    public void removeMessage(Question message) {
        // List.remove(Object) drops the first equal entry and does nothing when none is found.
        this.messages.remove(message);
        super.notifyDataSetChanged();
    }

    public void updateMessage(Question message) {
        // The new copy goes in at the old index and pushes the old one to index + 1, which is then
        // removed. For example, updating B in [A, B, C] gives [A, B', B, C] and then [A, B', C].
        // If no entry matches, indexOf gives -1 and add throws IndexOutOfBoundsException.
        int index = this.messages.indexOf(message);
        this.messages.add(index, message);
        this.messages.remove(index + 1);
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View cardView = inflater.inflate(R.layout.question_card, parent, false);

        ViewHolder viewHolder = new ViewHolder(cardView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Question message = messages.get(position);

        // A null entry leaves the card with whatever text it held before.
        if (message == null) {
            return;
        }

        ViewHolder mViewHolder = (ViewHolder) holder;
        mViewHolder.question.setText(message.getQuestion());
        mViewHolder.reponse.setText(message.getReponse());
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every card uses the same layout, so there is a single view type.
        return 0;
    }

}
