/*
 * Command that sets one navigation tree element's visible flag to a fixed value, looking the
 * element up through the supplier on every call, so getNavigationTree, getNavigationTreeElement
 * and execute each see whatever the supplier yields at that moment. execute only changes and logs
 * the flag when it differs from the stored one.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.cmd;

import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommand;
import de.belnevex.emps.server.admileoweb.navigation.update.suppliers.NavigationTreeElementSupplier;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Changes the visibility of a {@link NavigationTreeElement}.
 */
public class SetVisibleNavigationTreeElementCommand implements NavigationTreeUpdateCommand {
    
    private static final Logger LOG = LoggerFactory.getLogger(SetVisibleNavigationTreeElementCommand.class);
    
    private final NavigationTreeElementSupplier navigationTreeElementSupplier;
    private final boolean visible;
    
    public SetVisibleNavigationTreeElementCommand(
            NavigationTreeElementSupplier navigationTreeElementSupplier,
            boolean visible) {
        this.navigationTreeElementSupplier = navigationTreeElementSupplier;
        this.visible = visible;
    }

    @Override
    public Optional<NavigationTree> getNavigationTree() {
        Optional<NavigationTreeElement> navigationTreeElement = navigationTreeElementSupplier.getNavigationTreeElement();
        if (navigationTreeElement.isPresent()) {
            // The tree is derived from the element: empty when no element is supplied or when the
            // element has no tree.
            return Optional.ofNullable(navigationTreeElement.get().getNavigationTree());
        }
        return Optional.empty();
    }
    
    @Override
    public Optional<NavigationTreeElement> getNavigationTreeElement() {
        return navigationTreeElementSupplier.getNavigationTreeElement();
    }

    @Override
    public void execute() {
        // Unlike the getters, execution needs an element, and an empty supplier makes orElseThrow
        // raise NoSuchElementException.
        NavigationTreeElement navigationTreeElement = navigationTreeElementSupplier.getNavigationTreeElement().orElseThrow();
        // Equal values are skipped, so no write and no log happen; for example, hiding an already
        // hidden element does nothing.
        if (navigationTreeElement.isVisible() != visible) {
            LOG.debug("set visibility for node <{}> in tree <{}> - old <{}> new <{}>",
                navigationTreeElement.getNavigationElement().getContentObjectKey(),
                navigationTreeElement.getNavigationTree().getDataSourceId(),
                navigationTreeElement.isVisible(),
                visible);
            navigationTreeElement.setVisible(visible);
        }
    }
}
