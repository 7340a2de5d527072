/*
 * Holds one request's context, its single load data and optional transformation, and adapts that
 * transformation to the resource class being decoded.
 */
package app.ads.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** What DecodePath asks of its job: the request context, the load data and the transformation per class. */
public class DecodeHelper<Transcode> {
    public final RequestContext requestContext;
    public final List<ModelLoader.LoadData<?>> loadData = new ArrayList<>();
    public final Transformation<?> transformation;

    public DecodeHelper(RequestContext requestContext, ModelLoader.LoadData<?> loadData, Transformation<?> transformation) {
        this.requestContext = requestContext;
        this.loadData.add(loadData);
        this.transformation = transformation;
    }

    public List<ModelLoader.LoadData<?>> getLoadData() {
        return loadData;
    }

    @SuppressWarnings("unchecked")
    public <Z> Transformation<Z> getTransformation(Class<Z> resourceClass) {
        // No transformation means NoTransformation for every class.
        if (transformation == null) return (Transformation<Z>) NoTransformation.INSTANCE;
        // Drawable resources get the stored transformation wrapped in DrawableTransformation,
        // which takes it as a Bitmap transformation; any other class gets it back by an unchecked
        // cast, so a mismatched class fails only when it is used.
        if (Drawable.class.isAssignableFrom(resourceClass)) {
            return (Transformation<Z>) new DrawableTransformation((Transformation<Bitmap>) transformation, true);
        }
        return (Transformation<Z>) transformation;
    }
}
