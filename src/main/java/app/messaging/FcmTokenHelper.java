/*
 * Sends the device's Firebase messaging token to the app's API, together with the user's Firebase
 * id when one exists. subscribeToken requests the token asynchronously, onTokenComplete passes a
 * successful result to saveToken, and saveToken sends it with a fixed flag. syncUserData sends
 * only the user id.
 */
package app.messaging;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import letest.ncertbooks.McqApplication;

public class FcmTokenHelper {
    public static void initialize(){
        subscribeToken();
    }

    public static void subscribeToken(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(FcmTokenHelper::onTokenComplete);
    }

    private static void onTokenComplete(Task<String> task){
        // A failed token task is dropped without sending anything.
        if(!task.isSuccessful()){
            return;
        }
        String token = task.getResult();
        saveToken(token);
    }

    public static void saveToken(String token){
        if(TextUtils.isEmpty(token)){
            return;
        }

        String userFirebaseId;
        // Null when there is no profile or its id is empty, in which case the token is still sent
        // without a user.
        userFirebaseId = McqApplication.getInstance().getUserProfile() != null && !TextUtils.isEmpty(McqApplication.getInstance().getUserProfile().getUserFirebaseId())
                ? McqApplication.getInstance().getUserProfile().getUserFirebaseId()
                : null;

        McqApplication.getInstance().getApiHelper().saveFCMData(token, "1", userFirebaseId);
    }

    public static void syncUserData(){
        // Nothing is sent unless a profile with a non-empty Firebase id exists. The token and flag
        // go as null.
        if(McqApplication.getInstance().getUserProfile() != null && !TextUtils.isEmpty(McqApplication.getInstance().getUserProfile().getUserFirebaseId())){

            String userFirebaseId = McqApplication.getInstance().getUserProfile().getUserFirebaseId();

            McqApplication.getInstance().getApiHelper().saveFCMData(null, null, userFirebaseId);
        }
    }
}
