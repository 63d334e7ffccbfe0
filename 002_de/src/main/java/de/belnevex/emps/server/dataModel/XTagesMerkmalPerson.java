/*
 * Assigns a TagesMerkmal to a Person for a given date and implements IXTagesMerkmalPerson. On
 * creation both the person and the TagesMerkmal are notified. The inline objects put the
 * TagesMerkmal ahead of the inherited ones. The person is the logging target, so changes are
 * logged against it.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IXTagesMerkmalPerson;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XATagesMerkmaPersonBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XTagesMerkmalPerson extends XATagesMerkmaPersonBean implements IXTagesMerkmalPerson {

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Person-Tagesmerkmal-Zuweisung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// A modifiable LinkedList copy is returned, because a list from Arrays.asList has a fixed
		// size.
		return new LinkedList<PersistentEMPSObject>(Arrays.asList(getPerson_2(), getTagesMerkmal()));
	}

	public Person getPerson_2()
	{
		return (Person) super.getPersonId();
	}

	@Override
	public TagesMerkmal getTagesMerkmal()
	{
		return (TagesMerkmal) super.getATagesMerkmalId();
	}

	@Override
	public String getName()
	{
		// The date is part of the name, so two assignments of the same feature to one person on
		// different days have different names.
		return getPerson_2() + " <-> " + getTagesMerkmal() + " <-> " + getDatum();
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects()
	{
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// The TagesMerkmal goes first, ahead of whatever the inherited implementation returns.
		ret.add(getTagesMerkmal());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATagesMerkmalId(DeletionCheckResultEntry parent)	{
		// Deleting a referenced TagesMerkmal yields an error; deleting the person is reported as
		// OK for this row.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getPerson_2());
	}
}
