/*
 * Holds five text views of a layout that binds no variables; InvoiceSummaryBindingImpl maps them
 * from the inflated view tree.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InvoiceSummaryBinding extends ViewDataBinding {
   public final TextView labelOne;
   public final TextView labelTwo;
   public final TextView labelThree;
   public final TextView labelFour;
   public final TextView labelFive;

   public InvoiceSummaryBinding(View view, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
      // Zero observable slots, since nothing here is observed.
      super(null, view, 0);
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.labelFive = labelFive;
   }
}
