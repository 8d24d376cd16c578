// Small working replacement for the com.helper library's Response: the callback interfaces the app implements.
package com.helper.callback;

import android.view.View;

public interface Response {

    interface Callback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);

        default void onProgressUpdate(Boolean show) {
        }

        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    interface SlideListener {
        void onSlideUp();

        void onSlideDown();
    }

    interface OnClickListener<T> {
        void onItemClicked(View view, T item);
    }
}
