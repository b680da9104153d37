package com.belvelia.norvabex.presentation.top.gallery

import com.belvelia.norvabex.R

/**
 * Holds only ALL, whose label resource is the one FacePositionDetail.ALL uses.
 */
enum class MutableDefaultDetail
(
    val detailName:Int,
    val selectType: SelectedType
){
    ALL(R.string.face_position_name_ALL, SelectedType.SINGLE)
}
