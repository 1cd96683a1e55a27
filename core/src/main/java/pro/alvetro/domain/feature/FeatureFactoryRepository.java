/*
 * Static, volatile slot for the IFeatureFactory, so a factory set on one thread is seen by all
 * others.
 */
package pro.alvetro.domain.feature;

/**
 * Holds the feature factory injected by the presentation layer.
 */
public class FeatureFactoryRepository {
    private static volatile IFeatureFactory featureFactory;

    public static void setFeatureFactory(IFeatureFactory factory) {
        featureFactory = factory;
    }
}
