/*
 * Payload of FCM token details, stored as JSON and synced to a server.
 */
package com.util

data class AppFCMApiData(
    var token: String,
    var application_id: String,
    var version_id: String,
    var user_uuid: String
)
