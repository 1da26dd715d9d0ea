/*
 * Carries the arguments of one onCreateView call into TDFragmentAspect, so the around advice can
 * build the fragment's view when it proceeds.
 */
package com.brirolio.bsb.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original onCreateView body when the around advice proceeds.
public class SimpleFragmentCreateViewClosure extends AroundClosure {
    public SimpleFragmentCreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indexes match the array built in SimpleFragment.onCreateView; the args passed to run
        // are not read.
        return SimpleFragment.createContentView((SimpleFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
