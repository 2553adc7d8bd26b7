package app.loader;

import android.content.res.Resources;
import android.net.Uri;

import app.core.LoadOptions;

/** Loads a resource id through the loader of its android.resource Uri. */
public final class ResourceLoader implements ModelLoader {
    private final Resources resources;
    private final ModelLoader uriLoader;

    public ResourceLoader(Resources resources, ModelLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean canHandle(Object model) {
        return true;
    }

    /** An id the resources do not hold gives no load data. */
    @Override
    public LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        int id = (Integer) model;
        Uri uri;
        try {
            uri = Uri.parse("android.resource://" + resources.getResourcePackageName(id) + '/'
                    + resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id));
        } catch (Resources.NotFoundException e) {
            return null;
        }
        return uriLoader.buildLoadData(uri, width, height, options);
    }
}
