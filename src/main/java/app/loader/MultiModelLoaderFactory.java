package app.loader;

import java.util.ArrayList;
import java.util.List;

/** The registered loader factories, by model class and data class. */
public final class MultiModelLoaderFactory {
    private final List<Class> modelClasses = new ArrayList<>();
    private final List<Class> dataClasses = new ArrayList<>();
    private final List<ModelLoaderFactory> factories = new ArrayList<>();

    public MultiModelLoaderFactory append(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        modelClasses.add(modelClass);
        dataClasses.add(dataClass);
        factories.add(factory);
        return this;
    }

    /** Builds the loader of the first factory registered for these classes. */
    public ModelLoader build(Class modelClass, Class dataClass) {
        for (int i = 0; i < factories.size(); i++) {
            if (modelClasses.get(i).isAssignableFrom(modelClass) && dataClass.isAssignableFrom(dataClasses.get(i))) {
                return factories.get(i).build(this);
            }
        }
        throw new IllegalStateException("No loader for " + modelClass.getName() + " to " + dataClass.getName());
    }
}
