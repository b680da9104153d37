/*
 * Holds the views of an invoice edit form: two edits, a radio pair in a group, title texts and the
 * included toolbar. It also holds the title string, Invoice and enabled flag that
 * InvoiceEditBindingImpl writes into those views.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belvelia.lib.subscribe.bean.Invoice;

public abstract class InvoiceEditBinding extends ViewDataBinding {
   public final TextView titleView;
   public final TextView subtitleView;
   public final EditText nameEdit;
   public final EditText noteEdit;
   public final LinearLayout container;
   public final ToolbarBinding toolbarInclude;
   public final RadioButton yesRadio;
   public final RadioButton noRadio;
   public final RadioGroup radioGroup;
   public String bindingText;
   public Invoice invoice;
   /**
    * A null value is read as false, which selects the same title string as false.
    */
   public Boolean enabledFlag;

   public InvoiceEditBinding(View view, TextView titleView, TextView subtitleView, EditText nameEdit, EditText noteEdit, LinearLayout container, ToolbarBinding toolbarInclude, RadioButton yesRadio, RadioButton noRadio, RadioGroup radioGroup) {
      // One observable slot, taken by the included toolbar binding.
      super(null, view, 1);
      this.titleView = titleView;
      this.subtitleView = subtitleView;
      this.nameEdit = nameEdit;
      this.noteEdit = noteEdit;
      this.container = container;
      this.toolbarInclude = toolbarInclude;
      this.yesRadio = yesRadio;
      this.noRadio = noRadio;
      this.radioGroup = radioGroup;
   }

   /**
    * The implementation stores the invoice and flags it for the next rebind.
    */
   public abstract void setInvoice(Invoice invoice);
}
