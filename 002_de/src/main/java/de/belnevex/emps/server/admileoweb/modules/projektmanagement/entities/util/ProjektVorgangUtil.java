/*
 * A static helper with a private constructor that filters a task's assigned resources down to
 * those whose getAllPerson() collection contains a given person.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.util;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ProjektVorgangUtil {

    private ProjektVorgangUtil() {}

    public static Collection<XVorgangPerson> getXVorgangPersonForPersonIndirekt(ProjektVorgang projektVorgang, WebPerson person) {
        // The HashSet drops duplicate assignments and does not keep the list's order; if nothing
        // matches, the result is an empty set.
        Collection<XVorgangPerson> found = new HashSet<>();

        List<XVorgangPerson> allAssignedRessources = projektVorgang.getAllAssignedRessources();

        for (XVorgangPerson xVorgangPerson : allAssignedRessources) {
            // Matching depends on the equals of the person objects, since contains uses it.
            final boolean contains = xVorgangPerson.getAllPerson().contains(person);
            if (contains) {
                found.add(xVorgangPerson);
            }
        }

        return found;
    }

}
