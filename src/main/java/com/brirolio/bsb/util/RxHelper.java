/*
 * Singleton entry point for scheduler switching, response unwrapping and single-value flowables.
 * Its transformers are raw shared instances, returned under whatever type parameter the caller
 * asks for.
 */
package com.brirolio.bsb.util;

import com.brirolio.bsb.model.bean.MyHttpResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

public final class RxHelper {
    public static final RxHelper INSTANCE;
    private static final String HTTP = "http";

    public final <T> FlowableTransformer<T, T> ioTransformer() {
        return IoSchedulerTransformer.INSTANCE;
    }
    public final <T extends Object> FlowableTransformer<MyHttpResponse<T>, T> responseTransformer() {
        return ResponseUnwrapTransformer.INSTANCE;
    }
    public final <T extends Object> Flowable<T> flowableOf(T t) {
        // BUFFER holds the value until the subscriber requests it.
        return Flowable.create(new ValueSource(t), BackpressureStrategy.BUFFER);
    }

    private RxHelper() {
    }

    static {
        INSTANCE = new RxHelper();
    }
}
