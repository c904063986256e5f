// Stand-in for the Firebase client (com.google.firebase:firebase-messaging-ktx), not served by any
// registry here: only the members this app calls.
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
