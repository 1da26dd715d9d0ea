package com.brirolio.bsb.util;

import com.brirolio.bsb.model.bean.MyHttpResponse;

import d.a.a_2;
import d.a.f_2;
import d.a.j_2;

public final class RxHelper {
    public static final RxHelper INSTANCE;
    private static final String HTTP = "http";

    /**
     * Returns a shared stateless instance. The generic signature only adapts its types.
     */
    public final <T> j_2<T, T> ioTransformer() {
        return IoSchedulerTransformer.INSTANCE;
    }
    public final <T extends Object> j_2<MyHttpResponse<T>, T> responseTransformer() {
        return ResponseUnwrapTransformer.INSTANCE;
    }
    /**
     * BUFFER keeps the emitted value until downstream requests it. At most one item is ever
     * emitted.
     */
    public final <T extends Object> f_2<T> flowableOf(T t) {
        f_2 flowable = f_2.a(new ValueSource(t), a_2.BUFFER);
        return flowable;
    }

    private RxHelper() {
    }

    static {
        RxHelper helper = new RxHelper();
        INSTANCE = helper;
    }
}
