/*
 * Keeps an FTP settings form in step with FtpSettingViewModel. Eight LiveData values are observed
 * as local fields, and each change marks that field's bit in dirtyFlags through onFieldChange.
 * executeBindings takes and clears the bits under the lock. It then re-reads and re-registers only
 * the LiveData whose own bit, or 0x100 or 0x200, is set, and pushes the values into the six text
 * fields, the two protocol radio buttons and the passive switch. invalidateAll sets only 0x200,
 * which every mask includes, so a full rebind refreshes every view and also attaches the six text
 * watchers held in the listener fields.
 */
package app.binding2;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.belvelia.norvabex.R;
import com.google.android.material.textfield.TextInputEditText;
import com.belvelia.norvabex.domain.model.FtpSetting;

import app.device2.CallbackDispatcher;
import app.ftp.settings.FtpSettingViewModel;
import app.util3.TypedHolder;

/**
 * Binds the FTP settings form to FtpSettingViewModel. Local field i (0-7) owns bit 1 << i: 0
 * folder path, 1 port, 2 protocol, 3 password, 4 passive mode, 5 user (nameData, as TypedHolder writes it), 6 server address, 7 host
 * (loginNameData, as TitleTextSetter writes it).
 */
public final class FtpSettingsBinding extends ItemFormBinding {
	/**
	 * Pending change bits. Writers OR bits in and executeBindings reads and clears them, always
	 * while holding the lock on this object.
	 */
	public long dirtyFlags;
	/**
	 * Maps layout view ids to binding-array indexes 10 through 25; it is filled once in the static
	 * block below.
	 */
	public static final SparseIntArray sViewsWithIds;
	/**
	 * Watcher attached to editText1, but only during a pass where 0x200 is set; the other five
	 * listeners are attached the same way to editText2 through editText6.
	 */
	public TitleTextSetter hostListener;
	public SubtitleTextSetter passwordListener;
	public CallbackDispatcher portListener;
	public TypedHolder userListener;
	public TitleTextSetter serverAddressListener;
	public SubtitleTextSetter folderPathListener;

	@Override
	public final void executeBindings() {
		// The flags are copied and cleared in one locked step, so a change that arrives while the
		// views are being written sets fresh bits for the next pass instead of being wiped.
		long dirty;
		synchronized (this) {
			dirty = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
 
		// A null model leaves every LiveData null, so each field below is unregistered and its
		// view gets null text, false or unchecked.
		FtpSettingViewModel model = this.viewModel;
		String user = null;
		String serverAddress = null;
		String host = null;
		String password = null;
		String folderPath = null;
		boolean passive = false;
		String port = null;
		boolean isFtp = false;
		boolean isSftp = false;

		// Bits 0x1-0x80 mark the observed LiveData, 0x200 a full rebind.
		if ((dirty & 0x3ffL) != 0) {
			// 0x301 is bit 0 (folder path) plus 0x100 and 0x200; each section below uses 0x300
			// with its own field bit in the same way.
			if ((dirty & 0x301) != 0) {
				LiveData<?> folderLiveData = null;
				if (model != null) {
					folderLiveData = model.getFolderPathData();
				}
				// Keeps local field 0 observing whatever LiveData the model returns now, so later
				// folder-path changes come back through onFieldChange with index 0.
				updateLiveDataRegistration(0, folderLiveData);
				if (folderLiveData != null) {
					folderPath = (String) folderLiveData.getValue();
				}
			}

			if ((dirty & 0x302) != 0) {
				LiveData<?> portLiveData = null;
				if (model != null) {
					portLiveData = model.getPortData();
				}
				updateLiveDataRegistration(1, portLiveData);
				if (portLiveData != null) {
					port = (String) portLiveData.getValue();
				}
			}

			if ((dirty & 0x304) != 0) {
				LiveData<?> protocolLiveData = null;
				if (model != null) {
					protocolLiveData = model.getProtocolData();
				}
				updateLiveDataRegistration(2, protocolLiveData);
				FtpSetting.Protocol protocol = null;
				if (protocolLiveData != null) {
					protocol = (FtpSetting.Protocol) protocolLiveData.getValue();
				}
				// Both flags come from one value, so at most one radio button is checked; a null
				// protocol leaves both false, which unchecks both buttons and disables the passive
				// switch.
				isSftp = protocol == FtpSetting.Protocol.SFTP;
				isFtp = protocol == FtpSetting.Protocol.FTP;
			}

			if ((dirty & 0x308) != 0) {
				LiveData<?> passwordLiveData = null;
				if (model != null) {
					passwordLiveData = model.getPasswordData();
				}
				updateLiveDataRegistration(3, passwordLiveData);
				if (passwordLiveData != null) {
					password = (String) passwordLiveData.getValue();
				}
			}

			if ((dirty & 0x310) != 0) {
				LiveData<?> passiveModeLiveData = null;
				if (model != null) {
					passiveModeLiveData = model.getPassiveModeData();
				}
				updateLiveDataRegistration(4, passiveModeLiveData);
				Boolean isPassive = null;
				if (passiveModeLiveData != null) {
					isPassive = (Boolean) passiveModeLiveData.getValue();
				}
				// safeUnbox turns a missing Boolean into false, so the switch shows off until the
				// LiveData holds a value.
				passive = safeUnbox(isPassive);
			}

			if ((dirty & 0x320) != 0) {
				LiveData<?> userLiveData = null;
				if (model != null) {
					userLiveData = model.getNameData();
				}
				updateLiveDataRegistration(5, userLiveData);
				if (userLiveData != null) {
					user = (String) userLiveData.getValue();
				}
			}

			if ((dirty & 0x340) != 0) {
				LiveData<?> serverAddressLiveData = null;
				if (model != null) {
					serverAddressLiveData = model.getServerAddressData();
				}
				updateLiveDataRegistration(6, serverAddressLiveData);
				if (serverAddressLiveData != null) {
					serverAddress = (String) serverAddressLiveData.getValue();
				}
			}

			if ((dirty & 0x380) != 0) {
				LiveData<?> hostLiveData = null;
				if (model != null) {
					hostLiveData = model.getLoginNameData();
				}
				updateLiveDataRegistration(7, hostLiveData);
				if (hostLiveData != null) {
					host = (String) hostLiveData.getValue();
				}
			}
		}

		// Host text is written apart from the other fields, before the watchers are attached on a
		// full rebind.
		if ((dirty & 0x380) != 0) {
			TextViewBindingAdapter.setText(this.editText1, host);
		}

		if ((dirty & 0x200) != 0) {
			// Watchers are attached only on a full rebind, not on every value change, so each pass
			// does not replace them again.
			TextViewBindingAdapter.setTextWatcher(this.editText1, null, null, null, this.hostListener);
			TextViewBindingAdapter.setTextWatcher(this.editText2, null, null, null, this.passwordListener);
			TextViewBindingAdapter.setTextWatcher(this.editText3, null, null, null, this.portListener);
			TextViewBindingAdapter.setTextWatcher(this.editText4, null, null, null, this.userListener);
			TextViewBindingAdapter.setTextWatcher(this.editText5, null, null, null, this.serverAddressListener);
			TextViewBindingAdapter.setTextWatcher(this.editText6, null, null, null, this.folderPathListener);
		}

		if ((dirty & 0x308) != 0) {
			TextViewBindingAdapter.setText(this.editText2, password);
		}
		if ((dirty & 0x302) != 0) {
			TextViewBindingAdapter.setText(this.editText3, port);
		}
		if ((dirty & 0x320) != 0) {
			TextViewBindingAdapter.setText(this.editText4, user);
		}
		if ((dirty & 0x340) != 0) {
			TextViewBindingAdapter.setText(this.editText5, serverAddress);
		}
		if ((dirty & 0x301) != 0) {
			TextViewBindingAdapter.setText(this.editText6, folderPath);
	    }

		if ((dirty & 0x304) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.radioButton1, isFtp);
			CompoundButtonBindingAdapter.setChecked(this.radioButton2, isSftp);
			// The passive switch can only be used when FTP is the selected protocol; for SFTP or
			// no protocol it is greyed out.
			this.switch1.setEnabled(isFtp);
	    }
		if ((dirty & 0x310) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.switch1, passive);
		}
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// Accepts no variable id. The model is read from the viewModel field instead, and false
		// tells the caller that the id is unknown.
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
			// Replaces any pending bits with 0x200 alone; that is enough because every section's
			// mask contains 0x200.
			dirtyFlags = 0x200L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object
			object, int fieldId) {
		// Only fieldId 0, a change of the whole observed value, counts. Local field i then sets
		// bit 1 << i, for example field 6 (server address) sets 0x40, and true reports that the
		// binding is now dirty; any other fieldId or index returns false.
		switch (localFieldId) {
			case 0:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 1;
						return true;
					}
				}
				break;
			case 1:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 2;
						return true;
					}
				}
				break;
			case 2:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 4;
						return true;
					}
				}
				break;
			case 3:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 8;
						return true;
					}
				}
				break;
			case 4:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x10;
						return true;
					}
				}
				break;
			case 5:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x20;
						return true;
					}
				}
				break;
			case 6:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x40;
						return true;
					}
				}
				break;
			case 7:
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x80;
						return true;
					}
				}
				break;
			default:
				break;
		}
		return false;
	}

	public FtpSettingsBinding(DataBindingComponent bindingComponent, View view, Button
			action, TextInputEditText host, TextInputEditText password,
			TextInputEditText port, TextInputEditText user, TextInputEditText serverAddress,
			TextInputEditText folderPath, RadioButton ftpMode, RadioButton sftpMode, RadioGroup protocolGroup, Switch passiveSwitch) {
		// The views are handed up in the order ItemFormBinding expects: action button, six text
		// inputs, two radio buttons, the radio group and the switch.
		super(bindingComponent, view, action, host, password, port, user, serverAddress,
				folderPath, ftpMode, sftpMode, protocolGroup, passiveSwitch);
	}
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.setting_view_10, 10);
		sViewsWithIds.put(R.id.setting_view_11, 11);
		sViewsWithIds.put(R.id.setting_view_12, 12);
		sViewsWithIds.put(R.id.setting_view_13, 13);
		sViewsWithIds.put(R.id.setting_view_14, 14);
		sViewsWithIds.put(R.id.setting_view_15, 15);
		sViewsWithIds.put(R.id.setting_view_16, 16);
		sViewsWithIds.put(R.id.setting_view_17, 17);
		sViewsWithIds.put(R.id.setting_view_18, 18);
		sViewsWithIds.put(R.id.setting_view_19, 19);
		sViewsWithIds.put(R.id.setting_view_20, 20);
		sViewsWithIds.put(R.id.setting_view_21, 21);
		sViewsWithIds.put(R.id.setting_view_22, 22);
		sViewsWithIds.put(R.id.setting_view_23, 23);
		sViewsWithIds.put(R.id.setting_view_24, 24);
		sViewsWithIds.put(R.id.setting_view_25, 25);
	}
}
