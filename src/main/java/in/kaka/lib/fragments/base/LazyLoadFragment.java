/*
 * When needLazyLoad is true, defers a fragment's first load until it is both visible to the user
 * and has a view; otherwise initData runs as soon as the view exists. firstBind blocks repeat
 * loads, and it is re-armed when the fragment becomes visible again with no data bound.
 */
package in.kaka.lib.fragments.base;

import android.os.Bundle;
import android.view.View;

public abstract class LazyLoadFragment extends BaseFragment {

    public boolean firstBind = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needLazyLoad()) {
            lazyLoad();
        } else {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!needLazyLoad()) {
            return;
        }
        if (getUserVisibleHint()) {
            if (firstBind) {
                lazyLoad();
            } else {
                if (!isDataBound()) {
                    firstBind = true;
                    lazyLoad();
                }
            }
        }
    }

    /**
     * The load hook: screens override it with their own load.
     */
    protected void lazyLoad() {
        // setUserVisibleHint can arrive before the view exists. The rootView check makes that call
        // a no-op, and onViewCreated tries again.
        if (getUserVisibleHint() && firstBind && rootView != null) {
            loadData();
            firstBind = false;
        }
    }

    protected void loadData() {
        com.orhanobut.logger.Logger.d("mFirstBindModel = %b, bind successful %b", firstBind, isDataBound());
    }

    protected boolean needLazyLoad() {
        return false;
    }

    protected boolean isDataBound() {
        return true;
    }

}
