package app.subscription

import app.subscribe.factory.ComponentFactory

/**
 * The one SubscriptionApi instance, built on first use by ComponentFactory type 3.
 */
object AuthRepositoryHolder {
    val api: SubscriptionApi by lazy { ComponentFactory<SubscriptionApi>(3).invoke() }
}
