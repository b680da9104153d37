/*
 * Declares, as enums in the companion object, the gallery filter's categories and the rows offered
 * under each. Every row ties a string resource for its label to a SelectedType, and some rows add
 * a number: RatingDetail the rating a row matches, and the face-position and person enums an index
 * giving the row's place in its block. There is no behaviour here: a row is identified by its enum
 * constant, and values() returns the entries in declaration order.
 */
package com.belvelia.norvabex.presentation.top.gallery

import com.belvelia.norvabex.R

/**
 * The gallery filter's categories and the rows (details) of each, with their label resources and
 * selection types. Row values are matched by constant name.
 */
class FilteringItems {
    companion object {
        /**
         * Each category holds only its title resource; nothing here links a category to the row
         * enum that lists its rows.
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

        /**
         * NON is used only by the PersonItem heading rows and FocusOnFaceDetail.EXPLAIN, and every
         * ALL row in this file is SINGLE.
         */
        enum class SelectedType {
            SINGLE, MULTI, NON
        }

        /**
         * Has a single ALL row, with the all label that every ALL row in this file reuses.
         */
        enum class MutableDefaultDetail
        (
            val detailName:Int,
            val selectType: SelectedType
        ){
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE)
        }

        enum class FacePositionDetail
        (
            val detailName:Int,
            val selectType: SelectedType,
            val index:Int
            ){
            // CENTER is the only row besides ALL and, unlike ALL, is MULTI. It takes index 2
            // because ALL holds index 1.
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE, 1),
            CENTER(R.string.face_position_name_Center, SelectedType.MULTI, 2)
        }

        // Rows of PROTECT and VOICE_MEMO
        enum class DefaultDetail(val detailName: Int, val selectType: SelectedType) {
            /**
             * All three rows are SINGLE, unlike the MULTI rows of orientation and rating.
             */
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE),
            EXISTS(R.string.default_detail_name_EXISTS, SelectedType.SINGLE),
            NON(R.string.default_detail_name_NON, SelectedType.SINGLE)
        }

        /**
         * This enum has no ALL row, and both of its rows are SINGLE.
         */
        enum class FileTypeDetail(val detailName: Int, val selectType: SelectedType) {
            IMAGE(R.string.file_type_name_IMAGE, SelectedType.SINGLE),
            MOVIE(R.string.file_type_name_MOVIE, SelectedType.SINGLE)
        }

        /**
         * ALL is SINGLE, while the three shapes are MULTI.
         */
        enum class ImageOrientationDetail(val detailName: Int, val selectType: SelectedType) {
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE),
            HORIZONTAL(R.string.image_orientation_name_HORIZONTAL, SelectedType.MULTI),
            VERTICAL(R.string.image_orientation_name_VERTICAL, SelectedType.MULTI),
            SQUARE(R.string.image_orientation_name_SQUARE, SelectedType.MULTI)
        }

        // ratingValue is the stored rating a row stands for (-1 rejected, 0 unrated, 1 to 5 stars)
        enum class RatingDetail(val detailName: Int, val selectType: SelectedType, val ratingValue: Int) {
            /**
             * ALL carries -2, which lies outside the -1 to 5 range of stored ratings, so it equals
             * no stored value.
             */
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE, -2),
            NO_RATING(R.string.rating_name_NO_RATING, SelectedType.MULTI, 0),
            ONE(R.string.rating_name_ONE, SelectedType.MULTI, 1),
            TWO(R.string.rating_name_TWO, SelectedType.MULTI, 2),
            THREE(R.string.rating_name_THREE, SelectedType.MULTI, 3),
            FOUR(R.string.rating_name_FOUR, SelectedType.MULTI, 4),
            FIVE(R.string.rating_name_FIVE, SelectedType.MULTI, 5),
            /**
             * Declaration order is not rating order. REJECT comes last, yet its value -1 is the
             * lowest.
             */
            REJECT(R.string.rating_name_REJECT, SelectedType.MULTI, -1)
        }

        /**
         * NOT_EXISTS uses the same label resource as DefaultDetail.NON but has a different
         * constant name, so the two do not match by name.
         */
        enum class VehicleDetail(val detailName: Int, val selectType: SelectedType) {
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE),
            EXISTS(R.string.default_detail_name_EXISTS, SelectedType.SINGLE),
            NOT_EXISTS(R.string.default_detail_name_NON, SelectedType.SINGLE)
        }

        /**
         * This enum has the same three constants and label resources as VehicleDetail.
         */
        enum class AnimalDetail(val detailName: Int, val selectType: SelectedType) {
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE),
            EXISTS(R.string.default_detail_name_EXISTS, SelectedType.SINGLE),
            NOT_EXISTS(R.string.default_detail_name_NON, SelectedType.SINGLE)
        }

        /**
         * All three rows are SINGLE.
         */
        enum class CroppedDetail(val detailName: Int, val selectType: SelectedType) {
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE),
            CROPPED(R.string.cropped_name_CROPPED, SelectedType.SINGLE),
            NOT_CROPPED(R.string.cropped_name_NOT_CROPPED, SelectedType.SINGLE)
        }

        // The sub-categories of PERSON; each heads its rows with a text-only row
        enum class PersonItem(val personItemName: Int, val selectType: SelectedType) {
            /**
             * Every sub-category is NON, since each serves as a heading rather than a row that can
             * be picked.
             */
            SIZE(R.string.person_item_name_SIZE, SelectedType.NON),
            NUM_PEOPLE(R.string.person_item_name_NUM_PEOPLE, SelectedType.NON),
            FOCUS_ON_FACE(R.string.person_item_name_FOCUS_ON_FACE, SelectedType.NON),
            EYES_STATE(R.string.person_item_name_EYES_STATE, SelectedType.NON),
            FACE_POSITION(R.string.person_item_name_FACE_POSITION, SelectedType.NON),
            EXISTS(R.string.person_item_name_EXISTS, SelectedType.NON)
        }

        // index is the row's position after its sub-category's heading row
        enum class PersonSizeDetail(val detailName: Int, val selectType: SelectedType, val index: Int) {
            /**
             * For example, if the SIZE heading sits at position 0, then ALL is at 1, CLOSE_UP at 2
             * and ALL_IN at 4.
             */
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE, 1),
            CLOSE_UP(R.string.person_size_name_CLOSE_UP, SelectedType.MULTI, 2),
            BUST_SHOT(R.string.person_size_name_BUST_SHOT, SelectedType.MULTI, 3),
            ALL_IN(R.string.person_size_name_ALL_IN, SelectedType.MULTI, 4)
        }

        /**
         * ALL is SINGLE and the three counts are MULTI, with indices running from 1 to 4.
         */
        enum class NumPeopleDetail(val detailName: Int, val selectType: SelectedType, val index: Int) {
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE, 1),
            ONE(R.string.num_people_name_ONE, SelectedType.MULTI, 2),
            TWO(R.string.num_people_name_TWO, SelectedType.MULTI, 3),
            OVER_THREE(R.string.num_people_name_OVER_THREE, SelectedType.MULTI, 4)
        }

        enum class FocusOnFaceDetail(val detailName: Int, val selectType: SelectedType, val index: Int) {
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE, 1),
            ALL_FOCUSED(R.string.focus_on_face_name_ALL_FOCUSED, SelectedType.MULTI, 2),
            OVER_ONE_FOCUSED(R.string.focus_on_face_name_OVER_ONE_FOCUSED, SelectedType.MULTI, 3),
            /**
             * EXPLAIN is the block's NON row and sits at index 4, after the two MULTI choices.
             */
            EXPLAIN(R.string.focus_on_face_name_EXPLAIN, SelectedType.NON, 4)
        }

        /**
         * Every row here is SINGLE, unlike the MULTI rows of the other person blocks, and the
         * indices run from 1 to 5.
         */
        enum class EyesStateDetail(val detailName: Int, val selectType: SelectedType, val index: Int) {
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE, 1),
            ALL_OPENED(R.string.eyes_state_name_ALL_OPENED, SelectedType.SINGLE, 2),
            OVER_ONE(R.string.eyes_state_name_OVER_ONE, SelectedType.SINGLE, 3),
            ALL_CLOSED(R.string.eyes_state_name_ALL_CLOSED, SelectedType.SINGLE, 4),
            CLOSED_OVER_ONE(R.string.eyes_state_name_CLOSED_OVER_ONE, SelectedType.SINGLE, 5)
        }

        /**
         * This enum uses the same constant names as VehicleDetail, with indices 1 to 3 added.
         */
        enum class PersonExistsDetail(val detailName: Int, val selectType: SelectedType, val index: Int) {
            ALL(R.string.face_position_name_ALL, SelectedType.SINGLE, 1),
            EXISTS(R.string.default_detail_name_EXISTS, SelectedType.SINGLE, 2),
            NOT_EXISTS(R.string.default_detail_name_NON, SelectedType.SINGLE, 3)
        }
    }
}
