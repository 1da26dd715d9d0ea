/*
 * Raw Function used by ResponseUnwrapTransformer's flatMap. The untyped apply casts each item to
 * MyHttpResponse and wraps its data in a one-item Flowable.
 */
package com.brirolio.bsb.util;

import com.brirolio.bsb.model.bean.MyHttpResponse;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

final class ResponseDataFunction<T, R> implements Function {
    public static final ResponseDataFunction INSTANCE = new ResponseDataFunction();

    @Override
    public Object apply(Object o) {
        return apply((MyHttpResponse) o);
    }

    public final Flowable<T> apply(MyHttpResponse<T> it) {
        return RxHelper.INSTANCE.flowableOf(it.getData());
    }
}
