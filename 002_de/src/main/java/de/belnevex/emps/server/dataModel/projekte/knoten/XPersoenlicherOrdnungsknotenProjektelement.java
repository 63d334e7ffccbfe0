/*
 * Links an OrdnungsKnotenWertebereich to a ProjektElement as a separate persistent record. Both
 * ends come from casts of the bean's reference getters, and both are notified on creation. No
 * name, copy or removal override is defined here, and both deletion checks answer OK.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichProjektelementBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersoenlicherOrdnungsknotenProjektelement extends XPersoenlicherOrdnungsknotenWertebereichProjektelementBean {

	/**
	 * Wertebereich is listed first, then ProjektElement; the fixed-size list keeps nulls for
	 * absent ends.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getOrdnungsKnotenWertebereich(), getProjektElement());
	}

	public ProjektElement getProjektElement()
	{
		return (ProjektElement)super.getProjektelementId();
	}

	public OrdnungsKnotenWertebereich getOrdnungsKnotenWertebereich()
	{
		// The cast fails with ClassCastException if the stored reference is not an
		// OrdnungsKnotenWertebereich.
		return (OrdnungsKnotenWertebereich)super.getOrdnungsknotenwertebereichId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}
	/**
	 * Arrays.asList() with no arguments returns an empty fixed-size list, so callers cannot add to
	 * it.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
