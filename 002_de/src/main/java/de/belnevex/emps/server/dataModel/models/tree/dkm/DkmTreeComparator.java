package de.belnevex.emps.server.dataModel.models.tree.dkm;

import de.belnevex.emps.base.util.comparatoren.ComparatorSortableTreeElement;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.util.Comparator;

/**
 * Orders the document category nodes of one level by their sort index, and nodes with the same
 * index by name.
 */
public class DkmTreeComparator implements Comparator<DokumentenKnoten> {

	private final ComparatorSortableTreeElement indexComparator = new ComparatorSortableTreeElement();

	@Override
	public int compare(final DokumentenKnoten k1, final DokumentenKnoten k2) {
		int result = indexComparator.compare(k1, k2);
		// If either node is null, the index comparator's result is kept as it is, so names are
		// read only from two non-null nodes.
		if (result != 0 || k1 == null || k2 == null) {
			return result;
		}
		// Names compare case-insensitively, and a node without a name sorts after named nodes with
		// the same index.
		return Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER).compare(k1.getName(), k2.getName());
	}
}
