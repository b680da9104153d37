package com.belvelia.norvabex.lanvoto.constant

/**
 * Every error that the cloud client hands to a listener's onError.
 */
interface BaseError
