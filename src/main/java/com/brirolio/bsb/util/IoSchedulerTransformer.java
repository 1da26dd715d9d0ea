package com.brirolio.bsb.util;

import d.a.a.b.b_2;
import d.a.f_2;
import d.a.j_2;

/**
 * Subscribes on the scheduler from d.a.i.b_2.b() and observes on the one from d.a.a.b.b_2.a().
 */
final class IoSchedulerTransformer implements j_2 {
    public static final IoSchedulerTransformer INSTANCE = new IoSchedulerTransformer();

    @Override
    public final f_2 a(f_2 it) {
        return it.b(d.a.i.b_2.b()).a(b_2.a());
    }
}
