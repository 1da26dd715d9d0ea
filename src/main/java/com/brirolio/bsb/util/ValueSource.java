package com.brirolio.bsb.util;

import com.app.bugly.CrashReporter;
import com.blankj.utilcode.util.s;
import com.brirolio.bsb.network.request.ErrorReport;

import d.a.g_2;
import d.a.h_2;

/**
 * Emits the value once and then completes. A null value emits nothing, shows a server data error
 * and reports it, but still completes.
 */
final class ValueSource<T> implements h_2<T> {
    final Object value;

    @Override
    public final void a(g_2<T> emitter) {
        if (this.value != null) {
            emitter.onNext((T)this.value);
        } else {
            s.b("服务器数据错误");
            CrashReporter.report(new ErrorReport());
        }

        emitter.onComplete();
    }

    ValueSource(Object value) {
        this.value = value;
    }
}
