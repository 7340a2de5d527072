// Stand-in for the ad download layer's task chain (ad SDK download library, not on Maven Central), written from its
// callers: the first step runs on the background scheduler with the given input, each later step then runs on the
// main thread with the result of the step before it.
package com.ss.android.downloadlib.analytics;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.downloadlib.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

public class TaskChain {
    public interface Callback<P, R> {
        R run(P param);
    }

    private final List<Callback<Object, Object>> steps = new ArrayList<>();
    private final Object input;

    private TaskChain(Object input) {
        this.input = input;
    }

    @SuppressWarnings("unchecked")
    public static <P, R> TaskChain create(Callback<P, R> first, P input) {
        TaskChain chain = new TaskChain(input);
        chain.steps.add((Callback<Object, Object>) (Callback<?, ?>) first);
        return chain;
    }

    @SuppressWarnings("unchecked")
    public <P, R> TaskChain then(Callback<P, R> next) {
        steps.add((Callback<Object, Object>) (Callback<?, ?>) next);
        return this;
    }

    public void start() {
        TaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Object result = steps.get(0).run(input);
                if (steps.size() > 1) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Object value = result;
                            for (int i = 1; i < steps.size(); i++) {
                                value = steps.get(i).run(value);
                            }
                        }
                    });
                }
            }
        });
    }
}
