package pro.alvetro.components.feature;

import pro.alvetro.domain.feature.IFeatureFactory;

/**
 * Presentation-side feature factory, injected into the domain's FeatureFactoryRepository.
 */
public class FeatureFactory implements IFeatureFactory {
}
