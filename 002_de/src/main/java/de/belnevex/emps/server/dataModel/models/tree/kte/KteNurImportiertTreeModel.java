/*
 * Narrows the KontoElement tree to branches that hold imported elements. getChildrenFor keeps a
 * child only when an element among its recursive children is imported. attributeChanged refreshes
 * the parent's structure when that flag changes, so the filter and the child counts from the base
 * class are evaluated again.
 */
package de.belnevex.emps.server.dataModel.models.tree.kte;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class KteNurImportiertTreeModel extends KteTreeModel {

	public KteNurImportiertTreeModel(KontoElement rootKontoElement) {
		super(rootKontoElement);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof KontoElement kontoElement) {
			// Each child stays only if anyMatch finds an imported element in its
			// getChildrenRekursiv list, so a child with an empty list is dropped. Collecting an
			// ordered parallel stream to a list keeps the original child order in a new list.
			return kontoElement.getChildren()
					.parallelStream()
					.filter(e -> e.getChildrenRekursiv().stream().anyMatch(child -> child.getIsImportiert()))
					.collect(Collectors.toList());
		}
		return Collections.emptyList();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof KontoElement kontoElement) {
			// When an element's imported flag changes, the parent's filtered child list may change,
			// so the parent's structure is refreshed before the normal attribute handling.
			if ("is_importiert".equalsIgnoreCase(attribute)) {
				fireStructureChanged(getParent(kontoElement));
			}
		}
		super.attributeChanged(theObject, attribute, obj);
	}
}
