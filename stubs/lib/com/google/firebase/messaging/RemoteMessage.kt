// Stand-in for FCM's message (see FirebaseMessaging.kt), read from a Bundle: "from" is the sender,
// "notification.title", "notification.body", "notification.channelId" and
// "notification.clickAction" make the notification, and every other string entry is data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(bundle: Bundle) {
    val from: String? = bundle.getString("from")
    val data: Map<String, String>
    val notification: Notification?

    init {
        val strings = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()
        data = strings.filterKeys { it != "from" && !it.startsWith(PREFIX) }
        notification = strings.filterKeys { it.startsWith(PREFIX) }.takeIf { it.isNotEmpty() }?.let {
            Notification(it[PREFIX + "title"], it[PREFIX + "body"], it[PREFIX + "channelId"], it[PREFIX + "clickAction"])
        }
    }

    class Notification(val title: String?, val body: String?, val channelId: String?, val clickAction: String?)

    private companion object {
        const val PREFIX = "notification."
    }
}
