/*
 * Receives either a loaded Glide resource with its data source, or the load failure.
 */
package app.ads.core;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.Resource;

public interface RequestCallback {
    void onSuccess(Resource<?> resource, DataSource dataSource);

    void onFailure(LoadException exception);
}
