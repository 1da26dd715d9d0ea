/*
 * Emits the wrapped value once and then completes. A null value instead shows a server-data-error
 * toast, posts an ErrorReport to the crash reporter and completes without emitting any item.
 */
package com.brirolio.bsb.util;

import com.blankj.utilcode.util.ToastUtils;
import com.brirolio.bsb.network.request.ErrorReport;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

final class ValueSource<T> implements FlowableOnSubscribe<T> {
    final Object value;

    @Override
    public final void subscribe(FlowableEmitter<T> emitter) {
        if (this.value != null) {
            emitter.onNext((T)this.value);
        } else {
            ToastUtils.showShort("服务器数据错误");
            CrashReport.postCatchedException(new ErrorReport());
        }

        emitter.onComplete();
    }

    ValueSource(Object value) {
        this.value = value;
    }
}
