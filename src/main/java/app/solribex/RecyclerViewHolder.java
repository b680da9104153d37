/*
 * Row holder exposing one nested RecyclerView; the constructor leaves it null until assigned.
 */
package app.solribex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewHolder extends BaseViewHolder2
{
    public RecyclerView recyclerView;

    public RecyclerViewHolder(final View itemView) {
        super(itemView);
    }
}
