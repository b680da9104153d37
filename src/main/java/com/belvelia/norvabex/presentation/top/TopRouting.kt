package com.belvelia.norvabex.presentation.top

/**
 * The top screen's routing ids: FragmentNavigator.navigateToDisplay and applyNavigationIcon take
 * their ordinals.
 */
interface TopRouting {
    /**
     * The screens of the first-start flow (agreement, onboarding, guide) and its end.
     */
    enum class DisplayId {
        AGREEMENT,
        ON_BOARDING,
        FREE_PLAN,
        APP_GUIDE_1,
        APP_GUIDE_2,
        END,
        NICS_PRIVACY_POLICY_1,
        NICS_PRIVACY_POLICY_2,
        NICS_PRIVACY_POLICY_3,
        NICS_PRIVACY_POLICY_4,
    }

    /**
     * The top toolbar's navigation icon.
     */
    enum class NavigationIconId {
        NON,
        CLOSE,
        BACK,
    }
}
