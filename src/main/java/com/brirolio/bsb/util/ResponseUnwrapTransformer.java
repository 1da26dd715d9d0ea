/*
 * Turns a stream of MyHttpResponse items into their data payloads by flat-mapping each one through
 * ResponseDataFunction; one shared stateless instance.
 */
package com.brirolio.bsb.util;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

final class ResponseUnwrapTransformer implements FlowableTransformer {
    public static final ResponseUnwrapTransformer INSTANCE = new ResponseUnwrapTransformer();

    @Override
    public final Flowable apply(Flowable it) {
        return it.flatMap(ResponseDataFunction.INSTANCE);
    }
}
