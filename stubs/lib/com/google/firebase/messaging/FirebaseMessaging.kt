// Stand-in for Firebase Cloud Messaging (see README): FCM needs Google's push servers and an
// initialised FirebaseApp. The token is made once per process and handed back through a real
// play-services Task, as FCM does.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val tokenValue = UUID.randomUUID().toString()

    val token: Task<String> get() = Tasks.forResult(tokenValue)

    companion object {
        private val messaging by lazy { FirebaseMessaging() }

        fun getInstance(): FirebaseMessaging = messaging
    }
}
