/*
 * Subscription states with an isSubscribing flag: true for SUBSCRIBED and EXPIRED, false for
 * NOT_SUBSCRIBED and FREE_TRIAL.
 */
package com.belvelia.norvabex.domain.interactors

enum class SubscribeStatus {
    NOT_SUBSCRIBED {
        override val isSubscribing = false
    },
    SUBSCRIBED {
        override val isSubscribing = true
    },
    EXPIRED {
        override val isSubscribing = true
    },
    FREE_TRIAL {
        override val isSubscribing = false
    };

    abstract val isSubscribing: Boolean
}
