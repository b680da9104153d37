/*
 * Declares screen identifiers as enum constants: splash, agreement, onboarding, free plan, two
 * guides, an end marker and four numbered NICS_PRIVACY_POLICY entries.
 */
package com.belvelia.norvabex.presentation.top

/**
 * 表示画面ID
 *
 */
enum class DisplayId() {
    /**
     * スプラッシュ
     *
     */
    SPLASH,

    /**
     * 同意画面
     *
     */
    AGREEMENT,

    /**
     * オンボーディング画面
     *
     */
    ON_BOARDING,

    /**
     * 無料プラン画面
     *
     */
    FREE_PLAN,

    /**
     * ガイド1
     *
     */
    APP_GUIDE_1,

    /**
     * ガイド2
     *
     */
    APP_GUIDE_2,

    /**
     * 終了
     *
     */
    END,
    /**
     * Declaration order fixes each constant's ordinal, so inserting a constant shifts the ordinals
     * of all that follow.
     */
    NICS_PRIVACY_POLICY_1,
    NICS_PRIVACY_POLICY_2,
    NICS_PRIVACY_POLICY_3,
    NICS_PRIVACY_POLICY_4
}
