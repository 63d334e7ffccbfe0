/*
 * Collects every document in a document node tree, starting at the root node. Roots of any other
 * type give an empty list. No filter types are offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CollectorDokumente extends AbstractObjectCollector<Dokument> {

	private TreeSet<FilterType> filterTypes;

	public CollectorDokumente(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	@Override
	public List<Dokument> getObjects(PersistentEMPSObject rootElement) {
		List<Dokument> ret = new ArrayList<Dokument>();

		if(rootElement instanceof DokumentenKnoten) {

			DokumentenKnoten knoten = (DokumentenKnoten) rootElement;
			this.dokumentKnotenRekursiv(knoten, ret);

		}

		return ret;
	}


	/**
	 * Works depth-first: a node's own documents come before those of its children, in getChildren
	 * order. For a root A with child B, A's documents are listed first, then B's. Recursion depth
	 * grows with tree depth.
	 */
	private void dokumentKnotenRekursiv(DokumentenKnoten knoten, List<Dokument> ret) {

		ret.addAll(knoten.getAllDokumente());

		for(DokumentenKnoten unterknoten : knoten.getChildren()) {
			dokumentKnotenRekursiv(unterknoten, ret);
		}

	}


	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		// The set stays empty; it is created lazily and the same instance is returned on each
		// call.
		if (filterTypes == null) {
			filterTypes = new TreeSet<FilterType>();
	    }
	    return filterTypes;
	}
}
