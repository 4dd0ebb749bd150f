package com.norsatia.NailSurgeryFootDoctor;

import androidx.lifecycle.f_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.r_2;

/**
 * Forwards lifecycle events to AppOpenManager. Only ON_START is handled.
 */
public class AppOpenManager_LifecycleAdapter implements f_2 {

    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(m_2 owner, i_2.b_2 event,
                            boolean onAny, r_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == i_2.b_2.ON_START) {
            // With a logger, onStart runs only if logger.a("onStart", 1) returns true. Without one
            // it always runs.
            if (!hasLogger || logger.a("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
