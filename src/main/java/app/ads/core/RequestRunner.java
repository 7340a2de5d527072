package app.ads.core;

/** Runs upload requests as tasks; a Handle ties a task back to the request it sends. */
public final class RequestRunner {
    public static final class Handle implements BaseNetworkTask.Cancelable {
        public final RequestInfo val$a;

        public Handle(RequestInfo request) {
            this.val$a = request;
        }
    }
}
