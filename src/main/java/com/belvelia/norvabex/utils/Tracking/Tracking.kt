package com.belvelia.norvabex.utils.Tracking

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics

class Tracking : AppCompatActivity() {
    /**
     * Assigned in the init block, so it is set when the object is constructed.
     */
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics


    init {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }
}
