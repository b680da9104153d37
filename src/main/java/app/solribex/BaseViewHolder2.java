/*
 * Abstract RecyclerView.ViewHolder base adding nothing; the holders extending it here each add
 * their own public view field.
 */
package app.solribex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public  class BaseViewHolder2 extends RecyclerView.ViewHolder
{
     public BaseViewHolder2(final View itemView) {
        super(itemView);
    }
}
