package app.ads.core;

/** Options of an object request (none are set by the app). */
public class UploadOptionsBuilder {
}
