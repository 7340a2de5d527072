package app.ads.core;

/** The result of an upload: body holds the uploaded object's address; status and headers come from the answer. */
public class ImageResult extends HttpResponseBase {
}
