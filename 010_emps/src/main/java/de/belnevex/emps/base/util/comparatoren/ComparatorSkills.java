/*
 * Orders skills by full token ignoring case, so "Java" and "java" tie; a null skill or a null
 * token compares as equal to anything.
 */
package de.belnevex.emps.base.util.comparatoren;

import de.belnevex.emps.server.dataModel.Skills;

import java.util.Comparator;

/**
 * 
 * Comparator für Objekte vom Typ Skills
 * 
 */
public class ComparatorSkills implements Comparator<Skills> {

    @Override
    public int compare(final Skills o1, final Skills o2) {
        if (o1 != null && o2 != null) {
            final String p1 = o1.getFullToken();
            final String p2 = o2.getFullToken();
            if(p1 == null || p2 == null)
            	return 0;
            return p1.compareToIgnoreCase(p2);
        } else return 0;
    }
}
