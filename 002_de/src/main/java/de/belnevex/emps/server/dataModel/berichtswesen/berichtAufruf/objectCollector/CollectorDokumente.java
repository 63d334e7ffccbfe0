/*
 * Gathers every Dokument in a tree of document nodes. The root must be a DokumentenKnoten, and the
 * walk recurses through its children, appending each node's documents to one shared list. No
 * filter types are offered, so the result depends only on the tree below the root.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Diese Klasse sammelt alle Dokumente die dem Rootobject zugeordnet sind
 * (unterhalb des angegebenen Knotens).
 * Es wird hier kein Filter gesetzt.
 */
public class CollectorDokumente extends AbstractObjectCollector<Dokument> {

	private TreeSet<BerichtFilterType> filterTypes;

	public CollectorDokumente(BerichtDatencontainerEnum datencontainerTyp) {
		super(datencontainerTyp);
	}

	@Override
	public List<Dokument> getObjects(PersistentEMPSObject rootElement) {
		List<Dokument> ret = new ArrayList<Dokument>();
		// Any other root type returns an empty list rather than failing.
		if (rootElement instanceof DokumentenKnoten) {
			DokumentenKnoten knoten = (DokumentenKnoten) rootElement;
			dokumentKnotenRekursiv(knoten, ret);
		}
		return ret;
	}

	/**
	 * Depth-first, pre-order: a node's own documents come before those of its children, which are
	 * visited in getChildren order. Recursion depth equals the depth of the tree.
	 */
	private void dokumentKnotenRekursiv(DokumentenKnoten knoten, List<Dokument> ret) {
		ret.addAll(knoten.getAllDokumente());
		for(DokumentenKnoten unterknoten : knoten.getChildren()) {
			dokumentKnotenRekursiv(unterknoten, ret);
		}

	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		if(this.filterTypes == null) {
			this.filterTypes = new TreeSet<BerichtFilterType>();
		}
		return this.filterTypes;
	}

}
