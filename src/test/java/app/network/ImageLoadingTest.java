/*
 * Exercises the image-loading stack under Robolectric against a local HTTP server that is started
 * before each test and stopped after it. URL, byte-array, data-URL and resource model loaders all
 * go through one load helper, which starts a fetcher and blocks until its callback reports data or
 * a failure. After that, the test checks transformations, library lookup inside an APK zip, and
 * the digest, copy, decode and encode helpers one at a time. The server records the X-Token header
 * of the latest request, so a test can confirm that headers set on a model reach the wire.
 */
package app.network;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.core.LoadException;
import app.fetch.*;
import app.imaging.DigitalClockWidget;
import app.imaging.DigitalClockWidgetKt;
import app.loader.*;
import app.transform.IdentityTransformation;
import app.widget.ConfigurableWidget;
import app.widget.SearchWidget;

import cache.DigestHolder;

import com.android.billingclient.api.ApkLibraryEntry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.sun.net.httpserver.HttpServer;

import encode.EncodeOptions;

import gif.AnimatedDrawable;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.*;
import java.util.logging.Level;
import java.util.zip.*;

import launcher.launcher.note.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import request.AppRequestManager;

import resource.ResourceHolder;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared expected payload for the byte-array loader, the copy helper and the file encoder.
     */
    private final byte[] bytes = "hi".getBytes();
    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread; volatile makes the
     * latest write visible to the assertion.
     */
    private volatile String token;
    /**
     * fetcher and stream keep the most recent load, so a test can call cleanup on it and probe the
     * stream afterwards.
     */
    private DataFetcher fetcher;
    private InputStream stream;

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 uses the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Overwritten on every request, so only the latest request's header counts; a request
            // without the header stores null.
            token = exchange.getRequestHeaders().getFirst("X-Token");
            boolean ok = exchange.getRequestURI().getPath().equals("/ok");
            // A length of 0 sends a chunked body of unknown size for /ok, while the 404 declares
            // exactly 4 bytes, the length of "gone".
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? 0 : 4);
            exchange.getResponseBody().write((ok ? "hello" : "gone").getBytes());
            exchange.close();
        });
        // The more specific /never context wins over "/". Its handler neither responds nor closes,
        // so a client waits until the fetch is cancelled.
        server.createContext("/never", exchange -> {});
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Builds load data with zero width and height and null options, starts the fetch, optionally
     * cancels it straight away, then waits up to 5 seconds. On success it returns the whole body
     * as text, which consumes the stream; on failure it returns the exception object itself.
     */
    private Object load(ModelLoader loader, Object model, boolean cancel) throws Exception {
        fetcher = loader.buildLoadData(model, 0, 0, null).fetcher;
        BlockingQueue<Object> result = new LinkedBlockingQueue<>();
        fetcher.loadData(Priority.NORMAL, new DataCallback() {
            public void onDataReady(Object data) {
                // Assigning the field here lets the identity check below tell a delivered stream
                // apart from an exception.
                result.add(stream = (InputStream) data);
            }

            public void onLoadFailed(Exception e) {
                result.add(e);
            }
        });
        if (cancel) {
            fetcher.cancel();
        }
        Object loaded = result.poll(5, TimeUnit.SECONDS);
        return loaded == stream ? new String(stream.readAllBytes()) : loaded;
    }

    @Test
    public void callsAndLoadersFetchUrlsBytesAndDataUrls() throws Exception {
        ModelLoader urlLoader = new ModelFactory(0).build(null);
        ModelUrl model = new ModelUrl(new URL(base + "/ok"));
        // Headers put on the model must reach the server, which the token check on the next lines
        // confirms.
        model.headers.getHeaders().put("X-Token", "abc");
        assertEquals("hello", load(urlLoader, model, false));
        assertEquals("abc", token);
        // After cleanup the response stream is closed, so reading from it must throw IOException.
        fetcher.cleanup();
        assertThrows(IOException.class, stream::read);
        // A 404 surfaces as a LoadException whose message is the HTTP reason phrase.
        assertEquals("Not Found", ((LoadException) load(urlLoader, new ModelUrl(new URL(base + "/x")), false)).getMessage());
        // Cancelling a request that /never answers must end in onLoadFailed with an IOException,
        // not in a hang until the 5-second timeout.
        assertTrue(load(urlLoader, new ModelUrl(new URL(base + "/never")), true) instanceof IOException);
        // The test expects nothing to listen on loopback port 1, so the connection is refused.
        assertTrue(load(urlLoader, new ModelUrl(new URL("http://127.0.0.1:1/")), false) instanceof ConnectException);
        assertEquals("hello", load(new DataLoaderWrapper(urlLoader, 2), new URL(base + "/ok"), false));
        assertEquals("hi", load(new DataLoaderWrapper(new SearchWidget(), 1), bytes, false));
        assertEquals("hi", load(new ModelFactory(2).build(null), "data:image/png;base64,aGk=", false));
        // The resource loader resolves a drawable id to an android.resource URI built from
        // package, type and entry name, and delegates to the Uri loader registered here. Only the
        // source key is checked, so no fetch is made.
        ModelLoader resources = new ModelFactory(context.getResources(), 1)
                .build(new MultiModelLoaderFactory().append(Uri.class, InputStream.class, new ModelFactory(2)));
        assertEquals("android.resource://launcher.launcher.note/drawable/weather_update_image",
                resources.buildLoadData(R.drawable.weather_update_image, 0, 0, null).sourceKey.toString());
    }

    @Test
    public void identityTransformationReturnsItsInput() {
        ResourceHolder resource = new ResourceHolder("x");
        // assertSame requires the very same instance back, not an equal copy.
        assertSame(resource, IdentityTransformation.INSTANCE.transform(null, resource, 10, 10));
    }

    @Test
    public void searchWidgetMakesLoadersAndFindsLibraries() throws Exception {
        assertTrue(new SearchWidget().createLoader(Glide.get(context), new ConfigurableWidget(0), Collections::emptySet, context)
                instanceof AppRequestManager);
        // Builds a minimal APK that holds one empty entry under lib/x86.
        File apk = new File(context.getCacheDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/x86/libfoo.so"));
        }
        // Points the application's source dir at that zip, so the library lookup scans it.
        context.getApplicationInfo().sourceDir = apk.getPath();
        // ABIs are tried in the given order; arm64-v8a has no matching entry, so the x86 entry is
        // found.
        ApkLibraryEntry found = SearchWidget.findApkLibrary(context, new String[] {"arm64-v8a", "x86"}, "libfoo.so", null);
        assertEquals("lib/x86/libfoo.so", found.zipEntry.getName());
        SearchWidget.closeQuietly(found.zipFile);
        // ZipFile.size throws IllegalStateException once the file is closed, which proves
        // closeQuietly closed it.
        assertThrows(IllegalStateException.class, found.zipFile::size);
        // A split path that does not exist, combined with a library missing from the base APK,
        // must give null rather than an exception.
        context.getApplicationInfo().splitSourceDirs = new String[] {apk.getPath() + "x"};
        assertNull(SearchWidget.findApkLibrary(context, new String[] {"x86"}, "libbar.so", null));
    }

    @Test
    public void configurableWidgetDigestsAndCopies() {
        ConfigurableWidget widget = new ConfigurableWidget(1);
        assertEquals("SHA-256", ((DigestHolder) widget.createDigest()).messageDigest.getAlgorithm());
        // The bytes copied out must equal the buffer that backs the animated drawable.
        assertArrayEquals(bytes, (byte[]) widget.copyToBytes(new ResourceHolder(new AnimatedDrawable(ByteBuffer.wrap(bytes))), null).get());
        assertEquals("libfoo.so", ConfigurableWidget.libraryFileName("foo"));
    }

    @Test
    public void digitalClockDecodesEncodesAndLogs() throws Exception {
        assertArrayEquals(bytes, DigitalClockWidgetKt.dataUrlToStream("data:image/png;base64,aGk=").readAllBytes());
        // Without the ";base64" marker the data URL is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> DigitalClockWidgetKt.dataUrlToStream("data:image/png,aGk="));
        File out = new File(context.getCacheDir(), "b");
        DigitalClockWidget widget = new DigitalClockWidget(0);
        assertTrue(widget.encodeToFile(ByteBuffer.wrap(bytes), out, new EncodeOptions()));
        // The ByteBuffer is written to the file unchanged.
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
        ResourceHolder gif = new ResourceHolder(new AnimatedDrawable(ByteBuffer.wrap("gif".getBytes())));
        assertTrue(new DigitalClockWidget(3).encodeToFile(gif, out, new EncodeOptions()));
        assertArrayEquals("gif".getBytes(), Files.readAllBytes(out.toPath()));
        // A path under a regular file cannot be created, so encoding reports false instead of
        // throwing.
        assertFalse(widget.encodeToFile(ByteBuffer.wrap(bytes), new File(out, "x"), new EncodeOptions()));
        widget.logWithThrowable(Level.WARNING, "warn", new Exception("boom"));
        // Level.WARNING must map to Log.WARN under the tag "EventBus", and the message must be
        // followed by a newline and the throwable's trace.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("EventBus").get(0);
        assertEquals(Log.WARN, item.type);
        assertTrue(item.msg.startsWith("warn\njava.lang.Exception: boom"));
    }
}
