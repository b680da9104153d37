package com.belvelia.norvabex.presentation.top.autocapture.data

import com.belvelia.norvabex.R

/**
 * Declaration order sets the spinner positions: the adapter lists values() in this order, and
 * getSubjectTypeIndex uses ordinal.
 */
enum class SubjectDetail(val detailName: Int) {
    SUBJECT_AUTO(R.string.spinner_object_auto),
    SUBJECT_PERSON(R.string.spinner_object_person),
    SUBJECT_ANIMAL(R.string.spinner_object_animal),
    SUBJECT_VEHICLE(R.string.spinner_object_vehicle),
    SUBJECT_PLANE(R.string.spinner_object_plane)
}
