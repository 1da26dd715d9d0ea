/*
 * Holds a view and an activity for a presenter and ties the lifetime of each network request to
 * the view. bindActivity and attachView store the two references. requestData runs a response
 * Flowable on the IO scheduler, delivers results on the Android main thread through RxHelper's
 * response transformer, and records the subscriber in a CompositeDisposable created on first use.
 * detachView clears the view and disposes that composite, which cancels every request recorded in
 * it.
 */
package com.brirolio.bsb.base;

import android.app.Activity;

import com.brirolio.bsb.model.bean.MyHttpResponse;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;

import io.reactivex.Flowable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public class RxPresenter<T extends BaseView> implements BasePresenter<T> {
    private Activity mAct;
    private CompositeDisposable mCompositeDisposable;
    private T mView;

    protected final Activity getMAct() {
        return this.mAct;
    }

    protected final void setMAct(Activity activity) {
        this.mAct = activity;
    }

    public final T getMView() {
        return this.mView;
    }

    public final void setMView(T view) {
        this.mView = view;
    }

    public final CompositeDisposable getMCompositeDisposable() {
        return this.mCompositeDisposable;
    }

    public final void setMCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.mCompositeDisposable = compositeDisposable;
    }

    @Override
    public void bindActivity(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "mAct");
        this.mAct = activity;
    }

    @Override
    public void attachView(T view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        unDisposable();
    }

    public final <D> void requestData(Flowable<MyHttpResponse<D>> service, BaseObserver<D> subscriber) {
        Intrinsics.checkParameterIsNotNull(service, "service");
        Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
        service.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(subscriber);
        Intrinsics.checkExpressionValueIsNotNull(subscriber, "service.subscribeOn(Sche…subscribeWith(subscriber)");
        // The subscriber is cast to Disposable, so the BaseObserver passed in must also implement
        // Disposable, or the cast throws ClassCastException.
        addDisposable((Disposable) subscriber);
    }

    /**
     * The composite is created on first use, so a presenter that never adds anything allocates
     * none.
     */
    public final void addDisposable(Disposable disposable) {
        Intrinsics.checkParameterIsNotNull(disposable, "disposable");
        if (this.mCompositeDisposable == null) {
            this.mCompositeDisposable = new CompositeDisposable();
        }
        CompositeDisposable compositeDisposable = this.mCompositeDisposable;
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * This disposes the composite but keeps the reference. A disposed RxJava CompositeDisposable
     * disposes anything added to it later at once, so a request started after detachView is
     * cancelled immediately.
     */
    private final void unDisposable() {
        CompositeDisposable compositeDisposable = this.mCompositeDisposable;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * bindActivity must have run first. With no activity bound, this throws NullPointerException
     * instead of returning null.
     */
    public final String getGlobalUserId() {
        Activity activity = this.mAct;
        if (activity != null) {
            return UserInfoUtil.INSTANCE.getUserId(activity);
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
