/*
 * Builds a ModelLoader. The MultiModelLoaderFactory that calls it passes itself in.
 */
package app.loader;

public interface ModelLoaderFactory {
    ModelLoader build(MultiModelLoaderFactory factory);
}
