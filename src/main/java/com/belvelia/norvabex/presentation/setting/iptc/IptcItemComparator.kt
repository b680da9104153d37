/*
 * Supplies a Comparator that sorts FrameSettingAccessor entries in ascending order of their order
 * value.
 */
package com.belvelia.norvabex.presentation.setting.iptc

import app.data.FrameSettingAccessor

import java.util.Comparator

class IptcItemComparator:
    Comparator<FrameSettingAccessor> {


    override fun compare(a: FrameSettingAccessor, b: FrameSettingAccessor): Int {
        return compareValues(a.order, b.order)
    }


}
