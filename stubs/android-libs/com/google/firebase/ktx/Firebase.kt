// Stand-in for the Firebase client (com.google.firebase:firebase-messaging-ktx), not served by any
// registry here: only the members this app calls.
package com.google.firebase.ktx

/** Entry point that the Firebase extension properties hang on. */
object Firebase
