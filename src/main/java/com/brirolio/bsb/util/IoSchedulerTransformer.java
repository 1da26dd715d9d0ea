package com.brirolio.bsb.util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

/**
 * Subscribes on the scheduler from d.a.i.b_2.b() and observes on the one from d.a.a.b.b_2.a().
 */
final class IoSchedulerTransformer implements FlowableTransformer {
    public static final IoSchedulerTransformer INSTANCE = new IoSchedulerTransformer();

    @Override
    public final Flowable apply(Flowable it) {
        return it.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
