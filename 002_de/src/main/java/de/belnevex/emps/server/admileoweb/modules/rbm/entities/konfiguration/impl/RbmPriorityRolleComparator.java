package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;

import java.util.Comparator;

/**
 * Vergleicht alle Rollen nach ihrer Position, bei gleicher Position wird die
 * priorisierte Rolle vorangestellt, nachrangig wird nach der ID sortiert.
 */
public class RbmPriorityRolleComparator implements Comparator<RbmRolle>
{

    private final RbmRolle priorisierteRolle;

    /**
     *
     * @param priorisierteRolle Die Rolle, die bevorzugt
     * dargestellt/geordnet werden soll
     */
    public RbmPriorityRolleComparator(RbmRolle priorisierteRolle)
    {
        Preconditions.checkNotNull(priorisierteRolle, "RbmRolle is null");
        this.priorisierteRolle = priorisierteRolle;
    }

    @Override
    public int compare(RbmRolle o1, RbmRolle o2)
    {
        // Position decides first; the prioritized role only breaks ties between roles with the
        // same position.
        int result = ComparisonChain.start().compare(o1.getPosition(), o2.getPosition()).result();
        if (result==0) {
            // The prioritized role is placed first only when exactly one of the two is that role;
            // otherwise the id decides.
            if (priorisierteRolle.equals(o1) && !priorisierteRolle.equals(o2)) {
                result = -1;
            } else if (priorisierteRolle.equals(o2) && !priorisierteRolle.equals(o1)) {
                result = 1;
            } else {
                result = ComparisonChain.start().compare(o1.getId(), o2.getId()).result();
            }
        }
        return result;
    }
}
