/*
 * Groups callback interfaces. SubCatCallback receives the results of
 * NetworkUtil.getSubCategoriesTree, and HomeAdapterListener carries item clicks and scroll
 * requests from a home list.
 */
package letest.ncertbooks.utils;

import android.view.View;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

import letest.ncertbooks.model.ClassModel;

public interface AppCallback {

    interface SubCatCallback {
        void onSuccess(ArrayList<ClassModel> list, ClassModel practiceModel);

        void onFailure(Exception e);

        void onDataRefreshFromServer(boolean isFirstHit);

        /**
         * NetworkUtil calls this right after onFailure with a Retry that repeats the same request.
         */
        void onRetry(NetworkListener.Retry retry);
    }

    interface HomeAdapterListener<T> {
        void onItemClicked(View view, T item);

        void onScrollToPosition(View view, int position);
    }
}
