/*
 * Adapts an assignee to the wrapper tree of simple orders. The assignee is always a leaf, and its
 * parent is the wrapper that BearbeiterImpl builds from its activity or order.
 */
package de.belnevex.emps.server.dataModel.auftraege.einfach;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Collections;
import java.util.List;

public class BearbeiterWrapper extends EinfacheAuftraegeObjektWrapper {

	private final BearbeiterImpl bearbeiter;

	public BearbeiterWrapper(BearbeiterImpl bearbeiter) {
		this.bearbeiter = bearbeiter;
	}

	@Override
	protected IEinfacheAuftraegeObjekt get() {
		return bearbeiter;
	}
	
	@Override
	protected PersistentAdmileoObject getAsPersistenObject() {
		return bearbeiter;
	}

	
	@Override
	public EinfacheAuftraegeObjektWrapper getParent() {
		return bearbeiter.getParentObject();
	}
	
	@Override
	public List<EinfacheAuftraegeObjektWrapper> getImmediateChildren() {
		// Assignees end the tree, so this list is always empty.
		return Collections.emptyList();
	}
	
	public Person getPerson_2() {
		return bearbeiter.getPerson_2();
	}
}
