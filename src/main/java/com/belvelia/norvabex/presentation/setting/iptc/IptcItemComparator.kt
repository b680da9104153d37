package com.belvelia.norvabex.presentation.setting.iptc

import entity.SuggestListItem

import java.util.Comparator

class IptcItemComparator:
    Comparator<SuggestListItem> {


    override fun compare(a: SuggestListItem, b: SuggestListItem): Int {
        // Sorts ascending by order; compareValues places null before any value.
        return compareValues(a.order, b.order)
    }


}
