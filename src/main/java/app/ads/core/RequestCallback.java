package app.ads.core;

public interface RequestCallback {
    void onSuccess(Resource<?> resource, DataSource dataSource);

    void onFailure(LoadException exception);
}
