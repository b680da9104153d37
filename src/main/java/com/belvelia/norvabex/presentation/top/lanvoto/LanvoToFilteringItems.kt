package com.belvelia.norvabex.presentation.top.lanvoto

import com.belvelia.norvabex.R

class LanvoToFilteringItems {
    companion object {
        // カテゴリ(項目カテゴリ)
        enum class ItemCategory(val categoryName: Int) {
            /**
             * categoryName holds a string resource ID, not text, so it must be resolved with
             * getString before display.
             */
            DATE(R.string.FILTER_LIST_ITEM_DATE),
            FILETYPE(R.string.FILTER_LIST_ITEM_FILETYPE),
            RATING(R.string.FILTER_LIST_ITEM_RATING),
            PROTECT(R.string.FV_FILTERPROTECT_DIALOG_TITLE)
        }
        // 詳細(項目詳細)
        enum class MutableDefaultDetail(
            val detailName: Int,
            val selectType: SelectedType
        ) {
            /**
             * ALL is the only default detail, and it allows a single selection.
             */
            ALL(R.string.FILTER_DATE_ALL, SelectedType.SINGLE)
        }
        // 選択可能な数 - 各項目で使う
        enum class SelectedType {
            SINGLE, MULTI, NON
        }
    }
}
