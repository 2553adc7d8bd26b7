/*
 * Builds model loaders and chooses which by id. Id 0 gives an HTTP DataLoaderWrapper around a
 * process-wide HttpClient. Id 1 gives a ResourceLoader over Resources, chained to the
 * Uri-to-InputStream loader taken from the given factory. Any other id gives a HolderModelLoader
 * over an AnimatorHolder.
 */
package app.network;

import android.content.res.Resources;
import android.net.Uri;

import app.http.CallFactory;
import app.http.HttpClient;
import app.http.HttpClientBuilder;
import app.imaging.AnimatorHolder;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.MultiModelLoaderFactory;
import app.loader.ResourceLoader;
import app.model.HolderModelLoader;

import java.io.InputStream;

public final class ModelFactory implements ModelLoaderFactory {
    /**
     * Created lazily, once, and shared by every instance. The volatile field and the synchronized
     * double check keep two threads from each building a client.
     */
    public static volatile HttpClient sharedClient;

    public int id;

    public final Object value;

    public ModelFactory(int i) {
        this.id = i;
        switch (i) {
            case 2:
                this.value = new AnimatorHolder(14);
                return;
            default:
                if (sharedClient == null) {
                    synchronized (ModelFactory.class) {
                        if (sharedClient == null) {
                            sharedClient = new HttpClient(new HttpClientBuilder());
                        }
                    }
                }
                // Every int other than 2 is forced to id 0, so build returns the HTTP loader. Id 1
                // is reachable only through the two-argument constructor with a Resources value.
                this.id = 0;
                this.value = sharedClient;
                return;
        }
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory factory) {
        switch (this.id) {
            case 0:
                CallFactory callFactory = (CallFactory) this.value;
                return new DataLoaderWrapper(callFactory, 0);
            case 1:
                ModelLoader uriLoader = factory.build(Uri.class, InputStream.class);
                return new ResourceLoader((Resources) this.value, uriLoader);
            default:
                return new HolderModelLoader((AnimatorHolder) this.value);
        }
    }

    /**
     * The caller must pair the id with a value of the matching type, because build casts without
     * checking.
     */
    public ModelFactory(Object obj, int i) {
        this.id = i;
        this.value = obj;
    }
}
