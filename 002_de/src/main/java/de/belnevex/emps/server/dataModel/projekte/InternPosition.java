/*
 * Holds an internal position of a project element; positions are ordered by their numeric position
 * value. Creation notifies only that element. Every attribute change also fires a virtual change
 * with key INTPOS on the element's id, so the element's listeners hear about changes to its
 * positions. isFirst and isLast compare identity against the ends of the element's position list.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.InternPositionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class InternPosition extends InternPositionBean {

	/**
	 * Attribute key for the virtual change fired on the parent element.
	 */
	public static final String INTPOS = "intpos";

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.add(this.getProjektElement());
		return ret;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// Fired after the normal change handling, with no value attached.
		getObjectStore().fireVirtualObjectChange(getProjektElement().getId(), INTPOS, null);
	}


	public ProjektElement getProjektElement()
	{
		return (ProjektElement) super.getProjektelementId();
	}

	@Override
	public int compareTo(Object o) {
		// Sorts ascending by position: 3 against 5 gives -2, so 3 comes first.
		return this.getPosition() - ((InternPosition)o).getPosition();
	}

	public boolean isFirst() {
		// Uses ==, so only the very instance held first in the element's list counts as first.
		return this == getProjektElement().getAllInternePositionen().get(0);
	}

	public boolean isLast() {
		return this == getProjektElement().getAllInternePositionen().get(getProjektElement().getAllInternePositionen().size() - 1);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Interne Position");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
