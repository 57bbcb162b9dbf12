/*
 * Stand-in for androidx LinearLayoutManager (an AAR here): RecyclerView's plain vertical list is
 * the only layout it gives.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
