/*
 * Abstract binding for the transfer-status layout. It holds seven text views and a file
 * RecyclerView, plus a LanvoToSettingViewModel variable that subclasses read when they bind. The
 * view references are final and are set once by the constructor; only the view model can change
 * later.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.solribex.LanvoToSettingViewModel;
import com.belvelia.norvabex.R;

/**
 * bind and inflate pass R.layout.fragment_frame_io_transfer_situation and cast the result to this type, so that id must yield a
 * subclass such as TransferStatsDetailBinding.
 */
public abstract class TransferStatsBinding extends ViewDataBinding {
	public final TextView nameView;
	public final TextView filesCountView;
	public final TextView statusView;
	public final TextView filesLabelView;
	public final TextView durationView;
	public final TextView speedView;
	/**
	 * Not set by the constructor; TransferStatsDetailBinding reads it at the start of each
	 * executeBindings.
	 */
	public LanvoToSettingViewModel viewModel;
	public final RecyclerView filesListView;
	public final TextView sourceView;

	public TransferStatsBinding(DataBindingComponent bindingComponent, View root,
			TextView nameView, TextView filesCountView, TextView statusView, TextView filesLabelView,
			TextView durationView, TextView speedView, RecyclerView filesListView,
			TextView sourceView) {
		// Six local field slots match the six observed LiveData, indexes 0 to 5, that
		// TransferStatsDetailBinding registers.
		super(bindingComponent, root, 6);
		this.nameView = nameView;
		this.filesCountView = filesCountView;
		this.statusView = statusView;
		this.filesLabelView = filesLabelView;
		this.durationView = durationView;
		this.speedView = speedView;
		this.filesListView = filesListView;
		this.sourceView = sourceView;
	}

	public static TransferStatsBinding bind(View root) {
		return (TransferStatsBinding) ViewDataBinding.bind(null, root, R.layout.fragment_frame_io_transfer_situation);
	}

	public static TransferStatsBinding inflate(LayoutInflater inflater, ViewGroup root,
												 boolean attachToParent) {
		return (TransferStatsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_frame_io_transfer_situation,
				root, attachToParent, null);
	}
}
