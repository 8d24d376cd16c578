// Small working replacement for the com.helper library's NetworkListener: the retry hook handed to callers.
package com.helper.callback;

public interface NetworkListener {

    interface Retry {
        void retryAgain();
    }
}
