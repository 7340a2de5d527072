/*
 * Fills in AssetLoader's hooks for raw asset streams: open hands back the stream AssetManager.open
 * gives for the path, getDataClass reports InputStream, and close closes that stream.
 */
package app.ads.core;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetLoader {

	public AssetStreamFetcher(AssetManager manager, String path) {
		super(manager, path);
	}

	/**
	 * data must be the stream that open returned; any other type fails the cast.
	 */
	@Override
	public void close(Object data) throws IOException {
		((InputStream) data).close();
	}

	@Override
	@NonNull
	public Class<InputStream> getDataClass() {
		return InputStream.class;
	}

	@Override
	public Object open(AssetManager manager, String path) throws IOException {
		return manager.open(path);
	}
}
