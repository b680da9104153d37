/*
 * RecyclerView holder with five public view slots; the constructor only passes the view to the
 * superclass, so each slot stays null until assigned.
 */
package app.iptc3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public ImageView preview;
    public ImageView icon;
    public TextView label;
    public ImageView status;
    public ConstraintLayout root;

    public CardViewHolder(View view) {
        super(view);
    }
}
