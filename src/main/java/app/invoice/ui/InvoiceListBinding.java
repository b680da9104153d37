/*
 * Holds the swipe-refresh layout, recycler view and included toolbar binding, plus a title string
 * and a SubscribeHistoryViewModel. ToolbarListBindingImpl maps the views and pushes the title into
 * the toolbar.
 */
package app.invoice.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvelia.lib.subscribe.ui.history.SubscribeHistoryViewModel;

public abstract class InvoiceListBinding extends ViewDataBinding {
   public final SwipeRefreshLayout refreshLayout;
   public final RecyclerView recyclerView;
   public final ToolbarBinding invoiceSwitch;
   public String bindingText;
   public SubscribeHistoryViewModel viewModel;

   public InvoiceListBinding(View view, ToolbarBinding toolbar, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
      // One observable slot, for the included toolbar.
      super(null, view, 1);
      this.invoiceSwitch = toolbar;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
   }
}
