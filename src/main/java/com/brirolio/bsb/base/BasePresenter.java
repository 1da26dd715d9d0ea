/*
 * Contract for a presenter that is attached to a view and an activity, then detached.
 */
package com.brirolio.bsb.base;

import android.app.Activity;

public interface BasePresenter<T extends BaseView> {
    void attachView(T t);

    void bindActivity(Activity activity);

    void detachView();
}
