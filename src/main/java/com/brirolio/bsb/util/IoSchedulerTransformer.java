/*
 * Stateless transformer that RxHelper.ioTransformer() returns for any element type; one shared
 * instance serves every caller because apply keeps no state.
 */
package com.brirolio.bsb.util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

/**
 * Subscribes on Schedulers.io() and observes on AndroidSchedulers.mainThread().
 */
final class IoSchedulerTransformer implements FlowableTransformer {
    public static final IoSchedulerTransformer INSTANCE = new IoSchedulerTransformer();

    @Override
    public final Flowable apply(Flowable it) {
        return it.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
