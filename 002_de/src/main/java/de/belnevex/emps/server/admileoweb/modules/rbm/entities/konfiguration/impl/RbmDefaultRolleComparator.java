package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import com.google.common.collect.ComparisonChain;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;

import java.util.Comparator;

/**
 * Vergleicht alle Rollen nach ihrer Position (pos) und als nachrangige
 * Sortierung nach ihrer ID.
 */
public class RbmDefaultRolleComparator implements Comparator<RbmRolle>
{
    @Override
    public int compare(RbmRolle o1, RbmRolle o2)
    {
        // The id breaks ties on equal position, so two different roles only compare as equal when
        // both position and id match.
        return ComparisonChain.start().compare(o1.getPosition(), o2.getPosition()).compare(o1.getId(), o2.getId()).result();
    }
}
