/*
 * Decodes resource URIs into Glide Drawable resources. A URI is accepted when its scheme equals a
 * decoded constant. Its path names the resource either as a type/name pair, resolved with
 * getIdentifier in the package given by the authority, or as a single numeric id. The id is then
 * loaded through DrawableHelper with a Context for the authority's package, and the app's own
 * context is used when the authority is its package name. Malformed paths, unknown packages and
 * unresolved ids throw IllegalArgumentException.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class UriDrawableDecoder implements ResourceDecoder {
    public final Context context;

    public UriDrawableDecoder(Context context) {
        // Keeping the application context avoids holding a shorter-lived context, such as an
        // Activity, for as long as the decoder lives.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options) {
        return ((Uri) source).getScheme().equals(StringDecoder.decode(""));
    }

    @Override
    @Nullable
    public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) {
        // width, height and options are not used; the result depends only on the URI.
        return decodeUri((Uri) source);
    }

    @Nullable
    public Resource decodeUri(@NonNull Uri uri) {
        Integer resourceId;
        // The labeled block assigns resourceId exactly once. Each break leaves with a resolved
        // value, and falling through the end sets null.
        resolveId: {
            List<String> segments = uri.getPathSegments();
            int segmentCount = segments.size();
            // For example, path /drawable/icon gives type "drawable" and name "icon", looked up in
            // the resources of the authority's package.
            if (segmentCount == 2) {
                String authority = uri.getAuthority();
                String type = segments.get(0);
                String name = segments.get(1);
                try {
                    // A package other than the app's own needs createPackageContext to reach its
                    // Resources. getIdentifier returns 0 when nothing matches, and that case is
                    // rejected further down.
                    resourceId = (authority.equals(this.context.getPackageName()) ? this.context : this.context.createPackageContext(authority, 0)).getResources().getIdentifier(name, type, authority);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new IllegalArgumentException(StringBuilderUtils.appendUri("", new StringBuilder(), uri), e);
                }
                break resolveId;
            }

            // For example, /2131230720 parses directly as the id, while /icon fails to parse and
            // falls through to null.
            if (segments.size() == 1) {
                try {
                    resourceId = Integer.valueOf(segments.get(0));
                    break resolveId;
                } catch (NumberFormatException ignored) {
                }
            }

            // Reached for zero segments, more than two segments, or a single segment that is not a
            // number.
            resourceId = null;
        }

        if (resourceId == null) {
            throw new IllegalArgumentException(StringBuilderUtils.appendUri("", new StringBuilder(), uri));
        } else {
            int id = resourceId;
            // Zero is the "not found" result of getIdentifier, so it is rejected instead of being
            // loaded.
            if (id != 0) {
                String authority = uri.getAuthority();
                Context packageContext;
                // The package context is resolved again here because the numeric-id path never
                // built one.
                if (authority.equals(this.context.getPackageName())) {
                    packageContext = this.context;
                } else {
                    try {
                        packageContext = this.context.createPackageContext(authority, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        throw new IllegalArgumentException(StringBuilderUtils.appendUri("", new StringBuilder(), uri), e);
                    }
                }

                // A null drawable gives a null result rather than an exception.
                Drawable drawable = DrawableHelper.loadDrawable(this.context, packageContext, id, null);
                return drawable != null ? new DrawableResource(drawable) : null;
            } else {
                throw new IllegalArgumentException(StringBuilderUtils.appendUri("", new StringBuilder(), uri));
            }
        }
    }
}
