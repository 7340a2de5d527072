package app.ads.core;

import android.content.Context;

public class ContextInitTask implements Runnable {
    public final Context context;
    public final AdInfo2 helper;

    public ContextInitTask(AdInfo2 helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void run() {
        helper.init(context);
        ContextRegistry.register(ContextInitTask.class.getName(),context);
    }
}
