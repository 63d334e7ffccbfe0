package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.impl;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.RbmModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRekursionTyp;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Implements the role-based-management bridge by sending every call to the object service of the
 * RbmModule, which it fetches from the SystemAdapter each time. Most methods pass their arguments
 * through unchanged. createRollenzuordnungen is the exception: it fixes the recursion type to
 * NICHT_REKURSIV, casts the WebPerson to Person, and passes false as the last argument. The two
 * list methods both call the object service's getAllRollenzuordnung overloads and differ only in
 * the argument type. Because no module reference is held, the adapter must already provide the RBM
 * module whenever a method is called.
 */
public class RbmModuleBridgeImpl implements RbmModuleBridge {

    private final SystemAdapter systemAdapter;

    @Inject
    public RbmModuleBridgeImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public void copyRollenzuordnungen(NavigationTree sourceNavigationTree, ContentObjectKey sourceContentObjectKey, NavigationTree targetNavigationTree, ContentObjectKey targetContentObjectKey) {
        systemAdapter.getRbmModule().getObjektService().copyRollenzuordnungen(sourceNavigationTree, sourceContentObjectKey, targetNavigationTree, targetContentObjectKey);
    }

    @Override
    public List<RbmRollenzuordnung> getAllRollenzuordnungen(NavigationTreeElement navigationTreeElement) {
        // The plural bridge name maps to the service's singular getAllRollenzuordnung. Which
        // overload runs is chosen by the static type NavigationTreeElement.
        return systemAdapter.getRbmModule().getObjektService().getAllRollenzuordnung(navigationTreeElement);
    }

    /**
     * The parameter is named rolle here although the interface calls it rolleProjektmanager; any
     * role may be passed.
     */
    @Override
    public RbmRollenzuordnung createRollenzuordnungen(NavigationTreeElement navigationTreeElement, RbmRolle rolle, WebPerson person) {
        // The assignment is always created non-recursive with false as the final flag. The
        // WebPerson must also be a Person, or the cast throws ClassCastException.
        return systemAdapter.getRbmModule().getObjektService()
                .createRollenzuordnungFuerPerson(navigationTreeElement,
                        RbmRekursionTyp.NICHT_REKURSIV,
                        rolle,
                        (Person) person,
                        false);
    }

    @Override
    public void deleteRollenzuordnung(RbmRollenzuordnung rollenzuordnung) {
        systemAdapter.getRbmModule().getObjektService().deleteRollenzuordnung(rollenzuordnung);
    }

    @Override
    public Optional<RbmRolle> getRolle(long id) {
        return systemAdapter.getRbmModule().getObjektService().getRolle(id);
    }

    @Override
    public List<RbmRollenzuordnung> getAllRollenzuordnung(NavigationElement navigationElement) {
        // Calls the overload taking a NavigationElement, so this result and the tree-element
        // variant above can differ for related entries.
        return systemAdapter.getRbmModule().getObjektService().getAllRollenzuordnung(navigationElement);
    }
}
