/*
 * Orders IDokument instances by ascending id, comparing the ids as Long values.
 */
package de.belnevex.emps.server.dataModel.dms;

import java.util.Comparator;

public class ComparatorIDokument implements Comparator<IDokument> {

	@Override
	public int compare(IDokument o1, IDokument o2) {
		return Long.valueOf(o1.getId()).compareTo(Long.valueOf(o2.getId()));
	}

}
