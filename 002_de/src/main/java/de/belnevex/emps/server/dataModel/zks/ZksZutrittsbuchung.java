/*
 * Record of one access booking by a person at an access point. Both deletion checks answer with an
 * OK entry. On creation the person, the point and the data server are notified. The record reports
 * the class name "Zutrittsbuchung" and has no logging targets.
 */
package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ZksZutrittsbuchungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZksZutrittsbuchung extends ZksZutrittsbuchungBean
{

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId( DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittspunktId( DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Goes through the typed getters, so a reference of the wrong type throws a
		// ClassCastException here.
		return Arrays.asList(this.getPerson_2(), this.getZksZutrittspunkt(), this.getDataServer());
	}

	@Override
	public TranslatableString getKlassenname()
	{
		// A new TranslatableString is built on each call.
		return new TranslatableString("Zutrittsbuchung");
	}

	public Person getPerson_2()
	{
		return (Person)super.getPersonId();
	}

	public ZksZutrittspunkt getZksZutrittspunkt()
	{
		return (ZksZutrittspunkt)super.getZksZutrittspunktId();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// An empty list, so the booking is logged nowhere.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
