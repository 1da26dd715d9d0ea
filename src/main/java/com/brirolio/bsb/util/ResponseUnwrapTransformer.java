package com.brirolio.bsb.util;

import d.a.f_2;
import d.a.j_2;

/**
 * Replaces each response in the stream with its data field using ResponseDataFunction.
 */
final class ResponseUnwrapTransformer implements j_2 {
    public static final ResponseUnwrapTransformer INSTANCE = new ResponseUnwrapTransformer();

    @Override
    public final f_2 a(f_2 it) {
        return it.a(ResponseDataFunction.INSTANCE);
    }
}
