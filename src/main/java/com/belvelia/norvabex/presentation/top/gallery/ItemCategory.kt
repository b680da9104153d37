package com.belvelia.norvabex.presentation.top.gallery

import com.belvelia.norvabex.R

/**
 * Each entry maps a filter category to its string resource id; entry order is declaration order,
 * used by values() and ordinal.
 */
enum class ItemCategory
    (
    val categoryName:Int
){
    FILE_TYPE(R.string.menu_title_1_1),
    DATE(R.string.menu_title_2_1),
    IMAGE_ORIENTATION(R.string.menu_title_4_1),
    LENS(R.string.menu_title_5),
    RATING(R.string.menu_title_7),
    PROTECT(R.string.menu_title_3),
    VOICE_MEMO(R.string.menu_title_11),
    PERSON(R.string.menu_title_6_1),
    VEHICLE(R.string.menu_title_8),
    ANIMAL(R.string.menu_title_1_2),
    CROPPED(R.string.menu_title_9)
}
