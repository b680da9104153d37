/*
 * Holds the detail screen's views and two bound values, a toolbar title string and an Invoice,
 * which InvoiceDetailBindingImpl fills and pushes into the views.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belvelia.lib.subscribe.bean.Invoice;

public abstract class InvoiceDetailBinding extends ViewDataBinding {
   public final TextView amountView;
   public final TextView dateView;
   public final LinearLayout container;
   public final ToolbarBinding invoiceSwitch;
   public String bindingText;
   public Invoice invoice;

   public InvoiceDetailBinding(View view, TextView amountView, TextView dateView, LinearLayout container, ToolbarBinding toolbar) {
      // The 1 reserves one observable slot, which the subclass uses for the included toolbar
      // binding.
      super(null, view, 1);
      this.amountView = amountView;
      this.dateView = dateView;
      this.container = container;
      this.invoiceSwitch = toolbar;
   }
}
