package de.belnevex.emps.server.dataModel.catia;

import de.belnevex.emps.server.dataModel.catia.dataObjekt.CADDokumentMetadaten;

import java.util.Comparator;

/**
 * Orders the CAD metadata so that parents come before their children: by parent id, root entries
 * (parent id 0) first, then by id. This holds as long as an element's id is larger than its
 * parent's.
 */
public class CADDokumentMetadatenSorter implements Comparator<CADDokumentMetadaten> {

	@Override
	public int compare(CADDokumentMetadaten o1, CADDokumentMetadaten o2) {
		// Integer.compare cannot overflow the way subtracting the ids could.
		int ret = Integer.compare(o1.getParentId(), o2.getParentId());
		if (ret == 0) {
			// The id breaks ties, so distinct elements under one parent always get a fixed order.
			ret = Integer.compare(o1.getId(), o2.getId());
		}
		return ret;
	}
}
