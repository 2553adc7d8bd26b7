package app.network;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.core.LoadException;
import app.fetch.DataCallback;
import app.fetch.DataFetcher;
import app.http.HttpClient;
import app.http.HttpClientBuilder;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.RequestBuilder;
import app.imaging.DigitalClockWidget;
import app.imaging.DigitalClockWidgetKt;
import app.loader.ModelLoader;
import app.loader.ModelUrl;
import app.loader.MultiModelLoaderFactory;
import app.net.chain.CallInterceptor;
import app.net.chain.IoWrapperException;
import app.net.chain.StreamAllocation;
import app.transform.IdentityTransformation;
import app.widget.ConfigurableWidget;
import app.widget.SearchWidget;

import cache.DigestHolder;

import com.android.billingclient.api.w_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.sun.net.httpserver.HttpServer;

import encode.EncodeOptions;

import gif.AnimatedDrawable;

import httpchain.RealChain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import launcher.launcher.note.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import request.AppRequestManager;

import resource.ResourceHolder;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] bytes = "hi".getBytes();
    private HttpServer server;
    private String base;
    private volatile String token;
    private DataFetcher fetcher;
    private InputStream stream;

    @Before
    public void serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            token = exchange.getRequestHeaders().getFirst("X-Token");
            boolean ok = exchange.getRequestURI().getPath().equals("/ok");
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? 0 : 4);
            exchange.getResponseBody().write((ok ? "hello" : "gone").getBytes());
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static HttpResponse call(String url) {
        HttpRequest request = new RequestBuilder().url(url).build();
        StreamAllocation allocation = new StreamAllocation(request.url);
        HttpClient client = new HttpClient(new HttpClientBuilder());
        return new RealChain(Collections.singletonList(new CallInterceptor(client)), 0, request, allocation, 2000, 2000, 2000)
                .proceed(request, allocation, null, null);
    }

    private Object load(ModelLoader loader, Object model) throws Exception {
        fetcher = loader.buildLoadData(model, 0, 0, null).fetcher;
        LinkedBlockingQueue<Object> result = new LinkedBlockingQueue<>();
        fetcher.loadData(Priority.NORMAL, new DataCallback() {
            public void onDataReady(Object data) {
                result.add(stream = (InputStream) data);
            }

            public void onLoadFailed(Exception e) {
                result.add(e);
            }
        });
        Object loaded = result.poll(5, TimeUnit.SECONDS);
        return loaded == stream ? new String(stream.readAllBytes()) : loaded;
    }

    @Test
    public void callReachesServerThroughConnectionAndCodec() throws Exception {
        HttpResponse response = call(base + "/ok");
        assertEquals(200, response.code);
        assertEquals("hello", new String(response.body.byteStream().readAllBytes()));
        IoWrapperException e = assertThrows(IoWrapperException.class, () -> call("http://127.0.0.1:1/"));
        assertTrue(e.getCause() instanceof ConnectException);
    }

    @Test
    public void loadersFetchUrlsBytesAndDataUrls() throws Exception {
        ModelLoader urlLoader = new ModelFactory(0).build(null);
        ModelUrl model = new ModelUrl(new URL(base + "/ok"));
        model.headers.getHeaders().put("X-Token", "abc");
        assertEquals("hello", load(urlLoader, model));
        assertEquals("abc", token);
        fetcher.cleanup();
        assertThrows(IOException.class, stream::read);
        assertEquals("Not Found", ((LoadException) load(urlLoader, new ModelUrl(new URL(base + "/missing")))).getMessage());
        assertEquals("hello", load(new DataLoaderWrapper(urlLoader, 2), new URL(base + "/ok")));
        assertEquals("hi", load(new DataLoaderWrapper(new SearchWidget(), 1), bytes));
        assertEquals("hi", load(new ModelFactory(2).build(null), "data:image/png;base64,aGk="));
        ModelLoader resources = new ModelFactory(context.getResources(), 1)
                .build(new MultiModelLoaderFactory().append(Uri.class, InputStream.class, new ModelFactory(2)));
        assertEquals("android.resource://launcher.launcher.note/drawable/weather_update_image",
                resources.buildLoadData(R.drawable.weather_update_image, 0, 0, null).sourceKey.toString());
    }

    @Test
    public void identityTransformationReturnsItsInput() {
        ResourceHolder resource = new ResourceHolder("x");
        assertSame(resource, IdentityTransformation.INSTANCE.transform(null, resource, 10, 10));
    }

    @Test
    public void searchWidgetMakesLoadersAndFindsLibraries() throws Exception {
        SearchWidget widget = new SearchWidget();
        assertTrue(widget.createLoader(Glide.get(context), new ConfigurableWidget(0), Collections::emptySet, context) instanceof AppRequestManager);
        File apk = new File(context.getCacheDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/x86/libfoo.so"));
        }
        context.getApplicationInfo().sourceDir = apk.getPath();
        w_2 found = SearchWidget.findApkLibrary(context, new String[] {"arm64-v8a", "x86"}, "libfoo.so", null);
        assertEquals("lib/x86/libfoo.so", found.zipEntry.getName());
        SearchWidget.closeQuietly(found.zipFile);
        assertThrows(IllegalStateException.class, found.zipFile::size);
    }

    @Test
    public void configurableWidgetDigestsAndCopies() throws Exception {
        ConfigurableWidget widget = new ConfigurableWidget(1);
        assertEquals("SHA-256", ((DigestHolder) widget.createDigest()).messageDigest.getAlgorithm());
        assertArrayEquals(bytes, (byte[]) widget.copyToBytes(new ResourceHolder(new AnimatedDrawable(ByteBuffer.wrap(bytes))), null).get());
        assertEquals("libfoo.so", ConfigurableWidget.libraryFileName("foo"));
    }

    @Test
    public void digitalClockDecodesEncodesAndLogs() throws Exception {
        DigitalClockWidget widget = new DigitalClockWidget(0);
        assertArrayEquals(bytes, DigitalClockWidgetKt.dataUrlToStream("data:image/png;base64,aGk=").readAllBytes());
        assertThrows(IllegalArgumentException.class, () -> DigitalClockWidgetKt.dataUrlToStream("data:image/png,aGk="));
        assertEquals(Log.DEBUG, DigitalClockWidgetKt.getAndroidPriority(Level.CONFIG));
        File out = new File(context.getCacheDir(), "b");
        assertTrue(widget.encodeToFile(ByteBuffer.wrap(bytes), out, new EncodeOptions()));
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
        ResourceHolder gif = new ResourceHolder(new AnimatedDrawable(ByteBuffer.wrap("gif".getBytes())));
        assertTrue(new DigitalClockWidget(3).encodeToFile(gif, out, new EncodeOptions()));
        assertArrayEquals("gif".getBytes(), Files.readAllBytes(out.toPath()));
        assertFalse(widget.encodeToFile(ByteBuffer.wrap(bytes), new File(out, "x"), new EncodeOptions()));
        widget.logWithThrowable(Level.WARNING, "warn", new Exception("boom"));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("EventBus").get(0);
        assertEquals(Log.WARN, item.type);
        assertTrue(item.msg.startsWith("warn\njava.lang.Exception: boom"));
    }
}
