package com.belvelia.norvabex.utils.Tracking

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics

class Tracking : AppCompatActivity() {
    /**
     * Assigned in onCreate, once the activity has its context attached.
     */
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }
}
