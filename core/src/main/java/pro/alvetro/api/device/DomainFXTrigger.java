/*
 * Generic plug-in hook; getClazz tells the caller which FX element class to pass to manage.
 */
package pro.alvetro.api.device;

import org.pf4j.ExtensionPoint;

import pro.alvetro.domain.FX.modelFX.ComponentDomainElementFX;

/**
 * Plug-in trigger for the elements of exactly one FX element class.
 */
public interface DomainFXTrigger<T extends ComponentDomainElementFX> extends ExtensionPoint {
    Class<T> getClazz();

    void manage(T element);
}
