package pro.alvetro.domain.feature;

/**
 * The domain's view of the presentation-side feature factory.
 */
public interface IFeatureFactory {
}
