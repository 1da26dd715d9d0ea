/*
 * Thread that, once started, calls ExerciseDataUtils.record with the dialog's activity and the
 * share type, off the caller's thread.
 */
package com.brirolio.bsb.ui.dialog;

import com.brirolio.bsb.util.ExerciseDataUtils;

class ShareRunner extends Thread {
    final InviteBottomDialog owner;
    final int type;
    ShareRunner(InviteBottomDialog dialog, int type) {
        this.owner = dialog;
        this.type = type;
    }
    @Override
    public void run() {
        super.run();
        ExerciseDataUtils.record(owner.activity, type);
    }

}
