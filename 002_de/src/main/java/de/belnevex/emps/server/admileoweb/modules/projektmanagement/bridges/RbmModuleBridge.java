/*
 * Exposes the role-based-management operations that project-management code uses on navigation
 * entries. It can copy role assignments between trees keyed by content object, list assignments,
 * create one for a person, delete one, and look up a role by id. A typical sequence looks up a
 * role with getRolle and then passes it to createRollenzuordnungen for a tree element.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;

import java.util.List;
import java.util.Optional;

public interface RbmModuleBridge {
    void copyRollenzuordnungen(NavigationTree sourceNavigationTree, ContentObjectKey sourceContentObjectKey, NavigationTree targetNavigationTree, ContentObjectKey targetContentObjectKey);
    /**
     * The two list methods differ only in the key they search by: a tree element here and a
     * navigation element in getAllRollenzuordnung below.
     */
    List<RbmRollenzuordnung> getAllRollenzuordnungen(NavigationTreeElement navigationTreeElement);
    List<RbmRollenzuordnung> getAllRollenzuordnung(NavigationElement navigationElement);

    /**
     * Returns the created assignment, which can later be passed to deleteRollenzuordnung. The
     * implementation creates it as non-recursive.
     */
    RbmRollenzuordnung createRollenzuordnungen(NavigationTreeElement navigationTreeElement,
                                               RbmRolle rolleProjektmanager,
                                               WebPerson person);

    void deleteRollenzuordnung(RbmRollenzuordnung rollenzuordnung);
    Optional<RbmRolle> getRolle(long id);
}
