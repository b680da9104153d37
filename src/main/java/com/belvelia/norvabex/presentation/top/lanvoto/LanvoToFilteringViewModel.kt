/*
 * An AndroidViewModel that holds only the storage id of each slot; the fragment passes the same
 * SLOT1 and SLOT2 values, written as literals, when a whole slot is chosen.
 */
package com.belvelia.norvabex.presentation.top.lanvoto

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class LanvoToFilteringViewModel(application : Application) : AndroidViewModel(application) {

    // スロットごとのストレージID
    enum class SlotIdType(val value: Int) {
        ALL(0x00000000),
        SLOT1(0x00010001),
        SLOT2(0x00020001)
    }
}
