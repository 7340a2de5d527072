/*
 * Exercises the image-loading stack under Robolectric's native graphics, so bitmaps hold real
 * pixels. loadAvatar builds a drawable request with a placeholder, circle crop and version
 * signature, sends it into a 100x100 ImageView and polls the main looper until the request stops
 * running. The tests then inspect its status, data source and drawn bitmap. Other tests build the
 * parts directly: the bitmap and array pools, the memory cache with its Engine listener, the
 * stream decoder, the disk cache, the GIF header parser and the resource URI decoder.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.dl.jinglei.loud.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.ReferenceQueue;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ImageLoaderTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /** MeFragNew's calls (asDrawable, placeholder, circle crop, version signature, into its ImageView), with a model. */
    RequestBuilder<?>.SingleRequest loadAvatar(Object model) throws InterruptedException {
        RequestBuilder<?> builder = Glide.with(ctx).asDrawable();
        builder.placeholder = R.mipmap.me_page_user_login_head;
        builder.circleCrop = true;
        builder.model = model;
        // A null model leaves isModelSet false, which sends the request down the error path.
        builder.isModelSet = model != null;
        // The same version key on every call makes two loads of one model share a cache key, which
        // the memory-cache test relies on.
        builder.applyOptions(new ArrayPool().withKey(PackageVersionKeys.getVersionKey(builder.context)));
        builder.applyOptions(new ArrayPool().transform(new CircleCrop(), true));
        ImageView iv = new ImageView(ctx);
        // The 100x100 layout params set the target size, so the crop produces a 100x100 bitmap.
        iv.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        builder.into(iv);
        // into() stores the running request as the view's tag, which is how the test gets hold of
        // it.
        RequestBuilder<?>.SingleRequest request = (RequestBuilder<?>.SingleRequest) iv.getTag();
        // Polls up to 200 times with a 20 ms sleep, about four seconds, idling the main looper
        // each time. A request still running after that is returned as it is.
        for (int i = 0; i < 200 && request.isRunning(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return request;
    }

    static Bitmap redBitmap(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    static ImageView view(RequestBuilder<?>.SingleRequest request) {
        return (ImageView) ((ViewTarget<?, ?>) request.target).view;
    }

    /** The active-resource cleanup thread ends when it is interrupted, as a pool shutdown does. */
    @Test
    public void cleanupThreadEndsWhenInterrupted() throws Exception {
        // The queue is set before the worker starts, so the thread waits on it from its first
        // step.
        ResourceRecycler recycler = new ResourceRecycler(true);
        recycler.queue = new ReferenceQueue<>();
        Thread worker = new Thread(new QueueWorker(recycler));
        worker.start();
        // Interrupting straight after start tests that a thread blocked on the queue ends; join
        // waits up to two seconds.
        worker.interrupt();
        worker.join(2000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void avatarIsCircleCroppedThenComesFromMemoryCache() throws Exception {
        BitmapDrawable avatar = new BitmapDrawable(ctx.getResources(), redBitmap(160, 120));
        RequestBuilder<?>.SingleRequest first = loadAvatar(avatar);
        // The first load decodes the drawable model itself, so its source is LOCAL.
        assertEquals(RequestBuilder.SingleRequest.COMPLETE, first.status);
        assertEquals(DataSource.LOCAL, first.dataSource);
        Bitmap shown = ((BitmapDrawable) view(first).getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(100, shown.getHeight());
        // Pixel (1, 1) lies outside the inscribed circle and is transparent after the crop; the
        // centre stays red.
        assertEquals(0, Color.alpha(shown.getPixel(1, 1)));
        assertEquals(Color.RED, shown.getPixel(50, 50));

        EngineResource<?> loaded = first.resource;
        // Clearing the target releases the resource into the memory cache, where the second
        // identical load finds the same EngineResource.
        Glide.with(ctx).clear(first.target);
        RequestBuilder<?>.SingleRequest second = loadAvatar(avatar);
        assertEquals(DataSource.MEMORY_CACHE, second.dataSource);
        assertSame(loaded, second.resource);
    }

    /**
     * Files and URLs end on the error path, which shows the placeholder: a missing file fails mapFile's length
     * check; an existing one the RandomAccessFile mode, and a URL the loader's timeout option, both hidden strings.
     */
    @Test
    public void fileUrlAndNoModelTakeTheErrorPathWithPlaceholder() throws Exception {
        // A valid PNG is written so this case fails for a reason other than a missing or
        // unreadable image.
        File file = new File(ctx.getCacheDir(), "avatar.png");
        try (OutputStream out = new FileOutputStream(file)) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            redBitmap(16, 16).compress(Bitmap.CompressFormat.PNG, 100, png);
            out.write(png.toByteArray());
        }
        AtomicInteger hits = new AtomicInteger();
        // The server counts requests; zero hits later means the URL load failed before any request
        // was sent.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/head.png");
            Object[] models = {new File(ctx.getCacheDir(), "none.png"), file, url, null};
            // Expected causes, paired by index with models. The null model's cause is not checked.
            Class<?>[] causes = {IOException.class, IllegalArgumentException.class, LinkageError.class, null};
            for (int i = 0; i < models.length; i++) {
                RequestBuilder<?>.SingleRequest request = loadAvatar(models[i]);
                assertEquals(RequestBuilder.SingleRequest.FAILED, request.status);
                if (causes[i] != null) assertTrue(causes[i].isInstance(request.error.getCause()));
                // Every failure shows the placeholder resource in the view.
                assertEquals(R.mipmap.me_page_user_login_head, shadowOf(view(request).getDrawable()).getCreatedFromResId());
            }
            assertEquals(0, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void poolsAndCachesKeepTheirLimits() {
        // Each 100x100 ARGB_8888 bitmap is 100*100*4 = 40000 bytes, so the pool holds three. Five
        // puts evict two.
        LruBitmapPool bitmapPool = new LruBitmapPool(3 * 40000);
        for (int i = 0; i < 5; i++) bitmapPool.put(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals(3 * 40000, bitmapPool.currentSize);
        assertEquals(2, bitmapPool.evictions);
        // A get of a matching size and config is a hit and removes that bitmap: 120000 - 40000 =
        // 80000.
        bitmapPool.get(100, 100, Bitmap.Config.ARGB_8888);
        assertEquals(1, bitmapPool.hits);
        assertEquals(2 * 40000, bitmapPool.currentSize);
        Bitmap big = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // 400*400*4 = 640000 bytes, more than the whole pool, so the bitmap is recycled instead of
        // kept.
        bitmapPool.put(big);
        assertTrue(big.isRecycled());

        LruArrayPool arrayPool = new LruArrayPool(1000);
        // The 600-byte array is not kept. Of the three 400-byte arrays, a third would bring the
        // total to 1200, so 800 remains.
        arrayPool.put(new byte[600]);
        assertEquals(0, arrayPool.currentSize);
        for (int i = 0; i < 3; i++) arrayPool.put(new byte[400]);
        assertEquals(800, arrayPool.currentSize);
        // Taking one 400-byte array out leaves 400.
        assertEquals(400, arrayPool.get(400, byte[].class).length);
        assertEquals(400, arrayPool.currentSize);

        LruBitmapPool recycled = new LruBitmapPool(1000000);
        // Room for two 40000-byte bitmaps. The Engine built next sets itself as this cache's
        // listener, as asserted below.
        ResourceLruCache memory = new ResourceLruCache(2 * 40000);
        Engine engine = new Engine(memory, new DiskCacheFactory(null, 0), new JobExecutor(1), new JobExecutor(1),
                new JobExecutor(1), new JobExecutor(1), false);
        for (int i = 0; i < 3; i++) {
            Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            memory.put(new ModelSource(i), new EngineResource<>(BitmapResource.obtain(b, recycled), true, true));
            // Reading key 0 after key 1 was put makes key 1 the least recent, so the third put
            // evicts 1, not 0.
            if (i == 1) memory.get(new ModelSource(0));
        }
        assertSame(engine, memory.listener);
        assertEquals(2 * 40000, memory.currentSize);
        assertTrue(memory.get(new ModelSource(0)) != null);
        assertNull(memory.get(new ModelSource(1)));
        // The evicted bitmap ends in the recycled pool, which therefore holds exactly one
        // 40000-byte bitmap.
        assertEquals(40000, recycled.currentSize);
    }

    /** The stream decoder samples a PNG down to the size asked for; bytes that are no image take its error path. */
    @Test
    public void streamDecoderSamplesDownAndRejectsNonImages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        redBitmap(160, 120).compress(Bitmap.CompressFormat.PNG, 100, png);
        StreamBitmapDecoder decoder = new StreamBitmapDecoder(new Downsampler(new LruBitmapPool(1000000)), new LruArrayPool(65536));
        // 160x120 asked as 40x30 is a factor of 4 on both sides, so the decoded size matches
        // exactly.
        Bitmap decoded = decoder.decode(new ByteArrayInputStream(png.toByteArray()), 40, 30, new Options()).get();
        assertEquals(40, decoded.getWidth());
        assertEquals(30, decoded.getHeight());
        assertEquals(Color.RED, decoded.getPixel(20, 15));
        try {
            // Bytes with no image header must fail with an IOException rather than return null.
            decoder.decode(new ByteArrayInputStream("not an image".getBytes()), 40, 30, new Options());
            fail();
        } catch (Exception expected) {
            assertTrue(expected instanceof IOException);
        }
    }

    /** The Engine's disk cache is an LRU cache in the app's cache dir (its folder name is hidden: the dir itself);
     *  the key hash names its digest with a hidden string, so a look-up fails. */
    @Test
    public void diskCacheIsMadeInTheCacheDirAndItsKeyHashFails() {
        Engine engine = new Engine(new ResourceLruCache(1000), new InternalCacheFactory(ctx), new JobExecutor(1),
                new JobExecutor(1), new JobExecutor(1), new JobExecutor(1), false);
        DiskLruCacheWrapper disk = (DiskLruCacheWrapper) engine.diskCacheFactory.getDiskCache();
        // A second call returns the same wrapper, so the disk cache is created once and then
        // reused.
        assertSame(disk, engine.diskCacheFactory.getDiskCache());
        assertEquals(ctx.getCacheDir(), disk.directory);
        // 262144000 bytes is 250 * 1024 * 1024, that is 250 MiB.
        assertEquals(262144000L, disk.maxSize);
        try {
            disk.get(new ModelSource("avatar"));
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof java.security.NoSuchAlgorithmException);
        }
    }

    @Test
    public void gifCutOffInsideItsColorTableIsAFormatError() {
        GifHeaderParser parser = new GifHeaderParser();
        parser.header = new GifHeader();
        // a 2x2 screen with a global table of 4 colours (12 bytes), of which the file holds 2 bytes
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 2, 0, 2, 0, (byte) 0x81, 0, 0, 1, 2};
        parser.buffer = ByteBuffer.wrap(gif).order(ByteOrder.LITTLE_ENDIAN);
        // After the 6-byte signature and the little-endian width and height of 2, the packed byte
        // 0x81 has its top bit set for a global table. Its low bits, 1, give 2^(1+1) = 4 colours,
        // or 12 bytes. Only 2 bytes follow the background and aspect bytes.
        GifHeader header = parser.parseGif();
        // Status 1 marks the format error; no frame was read.
        assertEquals(1, header.status);
        assertEquals(0, header.frameCount);
    }

    @Test
    public void gifCutOffInsideItsScreenSizeIsAFormatError() {
        GifHeaderParser parser = new GifHeaderParser();
        parser.header = new GifHeader();
        // The input ends after the first byte of the width, inside the screen descriptor.
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 2};
        parser.buffer = ByteBuffer.wrap(gif).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, parser.parseGif().status);
    }

    /** A type/name resource URI of another installed package finds the drawable in that package's resources. */
    @Test
    public void resourceUriOfAnotherPackageIsLookedUpInThatPackage() {
        String other = "com.example.other";
        Resources own = ctx.getResources();
        // the other package as the system gives it: its resources name its drawable "logo"
        Resources otherResources = new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return other.equals(defPackage) && "drawable".equals(defType) && "logo".equals(name) ? android.R.drawable.ic_delete : 0;
            }
        };
        Context app = new ContextWrapper(ctx) {
            @Override
            public Context getApplicationContext() { return this; }

            @Override
            public Context createPackageContext(String packageName, int flags) {
                // A context for the asked package that reports its name and hands out the
                // overridden resources.
                return new ContextWrapper(ctx) {
                    @Override
                    public String getPackageName() { return packageName; }

                    @Override
                    public Resources getResources() { return otherResources; }
                };
            }
        };
        // The URI's path supplies type drawable and name logo, which must be looked up in the
        // other package's resources to resolve.
        Object drawable = new UriDrawableDecoder(app).decodeUri(Uri.parse("android.resource://" + other + "/drawable/logo")).get();
        assertTrue(drawable instanceof Drawable);
    }
}
