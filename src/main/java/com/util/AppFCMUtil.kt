/*
 * Keeps one shared copy of FCM token details and merges partial updates into it. It saves the
 * merged JSON to preferences and pushes it to a notification endpoint. saveFCMData feeds
 * sendFCMTokenToServer, which checks shouldSendFCMToken and then either calls the endpoint at once
 * or waits on a connectivity listener until config is loaded. A successful call stores the sent
 * JSON and a sync flag, which later calls compare against to skip repeat sends. When no user UUID
 * is stored at start-up, a login callback later routes the user's id back through saveFCMData.
 */
package com.util

import android.content.Context
import android.text.TextUtils
import com.config.config.ConfigManager
import com.config.config.ConfigPreferences
import com.config.util.ConfigUtil
import com.config.util.Logger
import com.google.gson.Gson
import com.helper.util.BasePrefUtil
import com.login.LoginSdk
import com.login.util.OnLoginCallback
import java.util.concurrent.atomic.AtomicReference

/**
 * The constructor is private, so instances come only from getInstance.
 */
class AppFCMUtil private constructor(context: Context) {

    private val appContext: Context = context.applicationContext
    private val configManager = ConfigManager.getInstance()
    private val loginSdk = LoginSdk.getInstance()
    private val gson: Gson = ConfigManager.getGson()
    /**
     * Fallback with every field empty, passed as the preference default and used again when stored
     * JSON fails to parse.
     */
    private val defaultJson = """
        {
            "token": "",
            "application_id": "",
            "version_id": "",
            "user_uuid": ""
        }
    """.trimIndent()

    // Atomic state management
    private val currentApiData = AtomicReference<AppFCMApiData>()

    init {
        // Load initial state
        currentApiData.set(getApiData())
        registerLoginCallback()
    }

    /**
     * Updates FCM data atomically and triggers server sync
     */
    fun saveFCMData(
        token: String?,
        versionId: String?,
        userUuid: String?
    ) {
        // Null arguments keep the stored field, so saveFCMData(null, null, "u1") changes only
        // user_uuid. The merged value stays in memory even when takeIf drops it for an empty
        // token, so a later call that supplies a token also carries the earlier version and UUID.
        val newData = currentApiData.updateAndGet { apiData ->
            apiData.copy(
                token = token ?: apiData.token,
                version_id = versionId ?: apiData.version_id,
                user_uuid = userUuid ?: apiData.user_uuid
            )
        }
            .takeIf { it.token.isNotEmpty() } // Only process data with a token

        newData?.let {
            // Saving happens before the send check, so getApiData reflects the latest merge even
            // when no sync follows.
            BasePrefUtil.setString(appContext, API_DATA_KEY, gson.toJson(it))

            // Trigger sync if conditions met
            sendFCMTokenToServer(it)
        }
    }

    /**
     * Checks if server sync is needed
     */
    internal fun shouldSendFCMToken(data: AppFCMApiData): Boolean {
        // Example: with a non-empty token and a connection, if the sync flag is true and the
        // stored JSON equals this payload's JSON, the result is false and nothing is sent. A
        // change to any field alters the JSON and allows a resend.
        return data.token.isNotEmpty() &&
                ConfigUtil.isConnected(appContext) &&
                (!ConfigPreferences.isSyncFCMToken(appContext) ||
                        ConfigPreferences.getFCMToken(appContext) != gson.toJson(data))
    }

    /**
     * Handles server synchronization
     */
    private fun sendFCMTokenToServer(data: AppFCMApiData) {
        if (!shouldSendFCMToken(data)) return

        if (configManager.isConfigLoaded) {
            callFCMTokenApi(data)
        } else {
            waitForConfigAndCallApi(data)
        }
    }

    private fun waitForConfigAndCallApi(data: AppFCMApiData) {
        // The key is the data-class hashCode, derived from all four fields, so equal payloads
        // share one key. The listener removes itself once both connectivity and config are
        // available, then sends.
        configManager.networkMonitor.setConnectivityListener(data.hashCode()) { isConnected, isConfigLoaded ->
            if (isConnected && isConfigLoaded) {
                configManager.networkMonitor.removeConnectivityListener(data.hashCode())
                callFCMTokenApi(data)
            }
        }
    }

    private fun callFCMTokenApi(data: AppFCMApiData) {
        val params = buildApiParamMap(data)

        configManager.getData(
            1,
            "host_notification",
            FCM_TOKEN_ENDPOINT,
            params
        ) { success, _ ->
            if (success) {
                // The JSON and flag are recorded only on success, so a failed send is retried on
                // the next saveFCMData call whose payload passes shouldSendFCMToken.
                ConfigPreferences.setFCMToken(appContext, gson.toJson(data))
                ConfigPreferences.setSyncFCMToken(appContext, true)
            } else {
                Logger.e("Failed to send FCM token to server")
            }
        }
    }

    /**
     * Registers for login completion events when no user UUID is stored yet
     */
    private fun registerLoginCallback() {
        // Registers only when no UUID is known; the callback passes the Firebase id through
        // saveFCMData, which keeps the current token and version.
        if (TextUtils.isEmpty(currentApiData.get().user_uuid)) {
            loginSdk.setLoginCallback(object : OnLoginCallback {
                override fun onLoginSuccess() {
                    LoginSdk.getUserFirebaseId(appContext)?.let { userId ->
                        saveFCMData(null, null, userId)
                    }
                }

                override fun onLoginFailure(exception: Exception?) {
                    Logger.e("Login failed: ${exception?.message}")
                }
            })
        }
    }

    // Helper methods
    fun getApiData(): AppFCMApiData {
        val json = BasePrefUtil.getString(appContext,API_DATA_KEY, defaultJson)
        // A parse failure falls back to the default JSON, giving an object with all fields empty.
        return try {
            gson.fromJson(json, AppFCMApiData::class.java)
        } catch (e: Exception) {
            Logger.e("Error parsing FCM API data: ${e.message}")
            gson.fromJson(defaultJson, AppFCMApiData::class.java)
        }
    }

     internal fun buildApiParamMap(apiData: AppFCMApiData): Map<String, String> {
         val params = mutableMapOf<String, String>()

         // Get user UUID if logged in
         if (loginSdk.isUserLoginComplete) {
             // user_uuid comes from the login SDK, not from apiData, and is left out unless login
             // is complete.
             loginSdk.getUserFirebaseId()?.let { userId ->
                 params["user_uuid"] = userId
             }
         }

         // Add application ID
         val appId = if (configManager.isDebug) {
             "${appContext.packageName}.DebugUser"
         } else {
             appContext.packageName.toString()
         }
         // Debug configs report the package name with a .DebugUser suffix, e.g. com.example
         // becomes com.example.DebugUser.
         params["application_id"] = appId

         // Add version ID and token
         params["version_id"] = apiData.version_id
         params["token"] = apiData.token

         return params
     }

    companion object {
        private const val API_DATA_KEY = "app_fcm_api_data"
        private const val FCM_TOKEN_ENDPOINT = "save-mobile-fcm-token"

        @Volatile
        private var instance: AppFCMUtil? = null

        @JvmStatic
        fun getInstance(context: Context): AppFCMUtil {
            // The volatile read skips the lock once an instance exists, and the second check
            // inside synchronized stops two threads from each building one.
            return instance ?: synchronized(this) {
                instance ?: AppFCMUtil(context.applicationContext).also { instance = it }
            }
        }
    }
}
