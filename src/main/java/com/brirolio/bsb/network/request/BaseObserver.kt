package com.brirolio.bsb.network.request

import android.util.Log
import com.brirolio.bsb.base.BaseView
import io.reactivex.subscribers.ResourceSubscriber

/**
 * Subscriber of one request: shows the view's loading indicator while it runs (when asked to) and
 * tells the view when it fails. [apiName] names the request in the log.
 */
abstract class BaseObserver<T>(
    private val view: BaseView?,
    private val isShowLoading: Boolean,
    private val apiName: String?
) : ResourceSubscriber<T>() {

    constructor(view: BaseView?, isShowLoading: Boolean) : this(view, isShowLoading, null)

    /** Default-argument form, as Java callers write it: bit 4 of [mask] means [apiName] was left out. */
    constructor(view: BaseView?, isShowLoading: Boolean, apiName: String?, mask: Int, marker: Any?) :
        this(view, isShowLoading, if (mask and 4 != 0) null else apiName)

    override fun onStart() {
        if (isShowLoading) {
            view?.showProgress()
        }
        // The base start asks for all items; without it nothing arrives. Progress goes up first,
        // before any item.
        super.onStart()
    }

    /**
     * An error ends the stream without onComplete, so progress is hidden here too. The error is
     * shown even when no progress was.
     */
    override fun onError(e: Throwable) {
        Log.e("BaseObserver", "request ${apiName ?: ""} failed", e)
        if (isShowLoading) {
            view?.hideProgress()
        }
        view?.showError()
    }

    override fun onComplete() {
        if (isShowLoading) {
            view?.hideProgress()
        }
    }
}
