package com.brirolio.bsb.util;

import com.brirolio.bsb.model.bean.MyHttpResponse;

import d.a.d.n;
import d.a.f_2;

/**
 * Unwraps a response into a stream of its data field. Null data becomes an empty stream via
 * ValueSource.
 */
final class ResponseDataFunction<T, R> implements n {
    public static final ResponseDataFunction INSTANCE = new ResponseDataFunction();

    @Override
    public Object apply(Object o) {
        return apply((MyHttpResponse) o);
    }

    public final f_2<T> apply(MyHttpResponse<T> it) {
        return RxHelper.INSTANCE.flowableOf(it.getData());
    }
}
