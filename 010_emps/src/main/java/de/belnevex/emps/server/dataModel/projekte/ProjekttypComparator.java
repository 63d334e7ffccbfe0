/*
 * Orders project types by display name using case-sensitive string comparison.
 */
package de.belnevex.emps.server.dataModel.projekte;

import java.util.Comparator;

public class ProjekttypComparator implements Comparator<Projekttyp>{
	@Override
	public int compare(Projekttyp o1, Projekttyp o2) {
		return o1.getName().toString().compareTo(o2.getName().toString());
	}
}
