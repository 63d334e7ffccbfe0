package de.belnevex.emps.server.admileoweb.navigation.update.suppliers;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;

import java.util.Optional;

/**
 * Ein Contract für GetterMethoden die ggf. ein {@code NavigationTree} Objekt bereitstellen.
 * Nützlich zum Beispiel für {@code Listener} Objekte die sich interessieren für einen spezifischen {@code NavigationTree}.
 *
 */
public interface NavigationTreeSupplier {

    /**
     * Returns an empty Optional when no tree is available, rather than null.
     */
    Optional<NavigationTree> getNavigationTree();
}
