/*
 * Fills the transfer-status views from two sources: a session state from the view model's
 * getPairingLazy value, which gives name and source text, and an upload view model from
 * getC2cState, which gives duration, status, speed and file count. Each of the six LiveData owns
 * one dirty bit, 0x1 to 0x20 for local fields 0 to 5, and 0x100 means a full rebind.
 * executeBindings snapshots and clears the bits, recomputes only the dirty texts, and then writes
 * each to its view.
 */
package app.binding2;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.mlkit_vision_face_bundled.B_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2;
import com.belvelia.norvabex.R;
import com.belvelia.norvabex.extentions.DataSizeUnit;

import kotlinx.coroutines.a_2;

import app.solribex.LanvoToSessionState;
import app.solribex.LanvoToSettingViewModel;
import app.solribex.LanvoToUploadViewModel;

public final class TransferStatsDetailBinding extends TransferStatsBinding {
	/**
	 * Bit 1 << i marks local field i as changed; 0x100 forces every text to be recomputed.
	 */
	public long dirtyFlags;
	/**
	 * Maps view ids to slots 8 to 14 of the mapBindings array; slots 0 to 7 are found without this
	 * table.
	 */
	public static final SparseIntArray sViewsWithIds;

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Every section mask contains 0x100, so this single bit refreshes all seven text
			// views.
			dirtyFlags = 0x100L;
		}
		requestRebind();
	}

	public TransferStatsDetailBinding(View root) {
		// The 15 slots are indexes 0 to 14, taken from the root's views and sViewsWithIds.
		this(root, ViewDataBinding.mapBindings(null, root, 15, null, sViewsWithIds));
	}

	private TransferStatsDetailBinding(View root, Object[] v1) {
		// Slot order is 1 name, 4 file count, 3 status, 6 file label, 5 duration, 7 speed, 14 file
		// list and 2 source.
		super(null, root, (TextView) v1[1], (TextView) v1[4], (TextView) v1[3],
				(TextView) v1[6], (TextView) v1[5], (TextView) v1[7],
				(RecyclerView) v1[14], (TextView) v1[2]);
		dirtyFlags = -1L;
		((ConstraintLayout) v1[0]).setTag(null);
		super.nameView.setTag(null);
		this.filesCountView.setTag(null);
		this.statusView.setTag(null);
		this.filesLabelView.setTag(null);
		this.durationView.setTag(null);
		this.speedView.setTag(null);
		this.sourceView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only fieldId 0 counts, and local field i sets bit 1 << i; for example field 3, the speed
		// LiveData, sets 0x8 and returns true.
		switch (localFieldId) {
			case 0: {
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x1L;
						return true;
					}
				}
				break;
			}
			case 1: {
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x2L;
						return true;
					}
				}
				break;
			}
			case 2 : {
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x4L;
						return true;
					}
				}
				break;
			}
			case 3: {
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x8L;
						return true;
					}
				}
				break;
			}
			case 4: {
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x10L;
						return true;
					}
				}
				break;
			}
			case 5: {
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x20L;
						return true;
					}
				}
				break;
			}
			default:
				break;
		}
		return false;
	}
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.frame_io_transfer_situation_view_8, 8);
		sViewsWithIds.put(R.id.frame_io_transfer_situation_view_9, 9);
		sViewsWithIds.put(R.id.frame_io_transfer_situation_view_10, 10);
		sViewsWithIds.put(R.id.frame_io_transfer_situation_view_11, 11);
		sViewsWithIds.put(R.id.frame_io_transfer_situation_view_12, 12);
		sViewsWithIds.put(R.id.frame_io_transfer_situation_view_13, 13);
		sViewsWithIds.put(R.id.frame_io_transfer_situation_recycler_view_14, 14);
	}

	@Override
	public final void executeBindings() {
		String processingSpeedText = null;
		String statusText = null;
		String durationText = null;
		String nameText = null;
		String sourceText = null;
		Integer countValue = null;
		boolean isCountLabelNull = false;
		String countText = null;

		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		LanvoToSettingViewModel viewModel = this.viewModel;
		// 0x17f is the six field bits plus 0x40 and 0x100; when none is set, no text is
		// recomputed.
		if ((dirtyFlags & 0x17fL) != 0) {
			if ((dirtyFlags & 0x161L)!= 0) {
				LiveData<?> nameLiveData = null;
				LiveData<?> sourceLiveData;
				sourceLiveData = null;
				LanvoToSessionState session = null;
				if (viewModel != null) {
					// The session is read once from the getPairingLazy value and is not
					// registered. Only its two text LiveData are observed, and a null session
					// leaves the name and source text null.
					session = (LanvoToSessionState) viewModel.getPairingLazy().getValue();
				}
				if ((dirtyFlags & 0x141L) != 0) {
					if (session != null) {
						nameLiveData = session.getFilterTextLiveData();
					}
					updateLiveDataRegistration(0, nameLiveData);
					if (nameLiveData != null) {
						nameText = (String) nameLiveData.getValue();
					}
				}
				if ((dirtyFlags & 0x160L)!= 0) {
					if (session != null)
						sourceLiveData = session.getSearchTextLiveData();
					// Field 5 tracks the source LiveData, so a change in it sets 0x20 and rewrites
					// only sourceView.
					updateLiveDataRegistration(5, sourceLiveData);
					if (sourceLiveData != null) {
						sourceText = (String) sourceLiveData.getValue();
					}
				}
			}
			if ((dirtyFlags & 0x15eL)!= 0) {
				LanvoToUploadViewModel model = null;
				if (viewModel != null) {
					 // One upload model feeds fields 1 to 4; when it is null, all four LiveData
					 // are unregistered.
					 model = viewModel.getC2cState();
				}
				if ((dirtyFlags & 0x142L)!= 0) {
					LiveData<?> statsLiveData = null;
					if (model != null) {
						statsLiveData = model.getAllUploads();
					}
					 updateLiveDataRegistration(1, statsLiveData);
					Double stats = null;
					if (statsLiveData != null) {
						stats = (Double) statsLiveData.getValue();
					}
					// With no upload model, durationText stays null; with a model but no value it
					// shows the dash placeholder.
					if (model != null) {
						if (stats == null) {
							durationText = "-m-s";
						 } else {
							// Capped at 99 days 23 hours (8636400 seconds)
							long duration = Math.min(B_2.c(stats.doubleValue()),
									8636400);
							// Example: a capped value of 3725 gives 5 seconds, 2 minutes, 1 hour
							// and 0 days, so the hour branch prints 01h02m; 90061 gives 1 day and
							// 1 hour and prints 01day01h.
							long seconds = duration % 60L;
							long minutes = (duration / 60L)% 60L;
							long hours = (duration / 3600L)% 24L;
							long days = (duration / 86400L);
							// The format shows the two largest units, starting with the largest
							// non-zero one; seconds appear only when the total is under an hour.
							if (days > 0L) {
								durationText = String.format("%02dday%02dh",
										new Object[]{days, hours});
							} else if (hours > 0L) {
								durationText = String.format("%02dh%02dm",
										new Object[]{hours, minutes});
							} else {
								durationText = String.format("%02dm%02ds",
										new Object[]{minutes, seconds});
							}
						}
					}
				}
				if ((dirtyFlags & 0x144L)!= 0) {
					LiveData<?> statusLiveData = null;
					if (model != null) {
						statusLiveData = model.getCompletedAndFailed();
					}
					updateLiveDataRegistration(2, statusLiveData);
					if (statusLiveData != null) {
						statusText = (String) statusLiveData.getValue();
					}
				}
				if ((dirtyFlags & 0x148L)!= 0) {
					LiveData<?> speedLiveData = null;
					if (model != null) {
						speedLiveData = model.getQueuedAndUploading();
					}
					updateLiveDataRegistration(3, speedLiveData);
					Double speedValue = null;
					if (speedLiveData != null) {
						speedValue = (Double) speedLiveData.getValue();
					}
					if (model != null) {
						if (speedValue == null) {
							// A model with no speed value yet shows a single dash in place of a
							// number.
							processingSpeedText = "-";
						} else {
							processingSpeedText = String.valueOf(B_2.a(
									U4_2.j(speedValue, DataSizeUnit.MB) * 10) / 10.0);
						}
					}
					// The text, which is still null when there is no model, is passed to a_2.c
					// together with the MB/s suffix.
					processingSpeedText = a_2.c(processingSpeedText, "MB/s");
				}
				if ((dirtyFlags & 0x150L)!= 0) {
					LiveData<?> countLiveData = null;
					if (model != null) {
						countLiveData = model.getCountLabel();
					}
					updateLiveDataRegistration(4, countLiveData);
					if (countLiveData != null) {
						countValue = (Integer) countLiveData.getValue();
					}
					// A missing count, including when there is no model, is shown as 0.
					isCountLabelNull = countValue == null;
					if ((dirtyFlags & 0x150L)!= 0) {
						if (isCountLabelNull) {
							dirtyFlags |= 0x400L;
						 } else {
							dirtyFlags |= 0x200L;
						}
					}
				}
			}
			if ((dirtyFlags & 0x150L)!= 0) {
				// For a count of 12 the first part is "(12", and it is passed to a_2.c with the
				// files) suffix.
				countText = a_2.c("(".concat(String.valueOf(isCountLabelNull ? "0" : countValue)), "files)");
			}
		}

		// Each view is written only when its own field bit, 0x40 or 0x100 is set, so unrelated
		// changes leave its text alone.
		if ((dirtyFlags & 0x141L)!= 0) {
			TextViewBindingAdapter.setText(super.nameView, nameText);
		}
		if ((dirtyFlags & 0x150L)!= 0) {
			// Both the count view and the label view receive the same text.
			TextViewBindingAdapter.setText(this.filesCountView, countText);
			TextViewBindingAdapter.setText(this.filesLabelView, countText);
		}
		if ((dirtyFlags & 0x144L)!= 0) {
			TextViewBindingAdapter.setText(this.statusView, statusText);
		}
		if ((dirtyFlags & 0x142L)!= 0) {
			TextViewBindingAdapter.setText(this.durationView, durationText);
		}
		if ((dirtyFlags & 0x148L)!= 0) {
			TextViewBindingAdapter.setText(this.speedView, processingSpeedText);
		}
		if ((dirtyFlags & 0x160L)!= 0) {
			TextViewBindingAdapter.setText(this.sourceView, sourceText);
		}
	}
}
