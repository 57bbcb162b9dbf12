/*
 * Feeds a grid of phrases: each row shows the entry at the same position in the parallel voc, rom
 * and trad arrays. Its button plays the raw audio resource named by fichiers at that position. One
 * MediaPlayer, created in the constructor, serves every row. release() frees that player when the
 * grid is no longer shown.
 */
package elbeto.coreen.app.cours.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.IOException;

import elbeto.coreen.app.cours.R;

public class GridPhraseAdapter extends BaseAdapter
{

    private Context context;

    private String[] trad;
    private String[] rom;
    private String[] voc;
    private String[] fichiers;

    /**
     * Shared by all rows. Each tap resets it first, so starting one clip stops whichever clip was
     * playing.
     */
    private MediaPlayer mediaPlayer;

    public GridPhraseAdapter(Context context, String[] voc, String[] rom, String[] trad, String[] fichiers)
    {
        this.context = context;
        this.trad = trad;
        this.rom = rom;
        this.voc = voc;
        this.fichiers = fichiers;

        mediaPlayer = new MediaPlayer();
    }

    /** Frees the player once the screen that shows this grid goes away. */
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public int getCount() {
        // The count comes from voc alone, so rom, trad and fichiers must be at least as long, or
        // getView throws for the extra positions.
        return this.voc.length;
    }

    @Override
    public Object getItem(int i) {
        return this.voc[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        // Rows are recycled: a layout is inflated only when the grid has no old view to reuse.
        if (view == null)
        {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.phrase_item, viewGroup, false);
        }

        ImageButton imageButton = (ImageButton) view.findViewById(R.id.vocConnu);

        // The click listener is set again on every bind, so a recycled row plays the clip of the
        // position it now shows, not the one it showed before.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + fichiers[position]);

                // reset() returns the player to its idle state, which setDataSource requires after
                // an earlier clip. prepare() then loads the clip synchronously before start().
                mediaPlayer.reset();

                try {
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView vocV = (TextView) view.findViewById(R.id.vocHangeul);
        TextView tradV = (TextView) view.findViewById(R.id.vocTrad);
        TextView romV = (TextView) view.findViewById(R.id.vocRom);

        vocV.setText(this.voc[position]);
        tradV.setText(this.trad[position]);
        romV.setText(this.rom[position]);

        return view;
    }
}
