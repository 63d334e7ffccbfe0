package de.belnevex.emps.server.admileoweb.navigation.update.suppliers;

import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;

import java.util.Optional;

/**
 * Ein Contract für GetterMethoden die ggf. ein {@code NavigationTreeElement} Objekt bereitstellen.
 * Nützlich zum Beispiel für {@code Listener} Objekte die sich interessieren für ein spezifisches {@code NavigationTreeElement}.
 *
 */
public interface NavigationTreeElementSupplier {

    /**
     * Returns an empty Optional when no tree element is available, rather than null.
     */
    Optional<NavigationTreeElement> getNavigationTreeElement();
}
