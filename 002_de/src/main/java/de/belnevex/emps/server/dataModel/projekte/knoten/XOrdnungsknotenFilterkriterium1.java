/*
 * Ties a Filterkriterium1 to an Ordnungsknoten as a separate persistent record, reading both ends
 * through casts of the bean's reference getters. Creation is announced to both ends. copy
 * re-creates the link for another knoten with the same criterion. Both deletion checks answer OK
 * whatever parent entry is passed in.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XOrdnungsknotenFilterkriterium1Bean;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class XOrdnungsknotenFilterkriterium1 extends XOrdnungsknotenFilterkriterium1Bean
{

	/**
	 * Arrays.asList returns a fixed-size list, so callers cannot add to it; a null end stays in
	 * the list as null.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getOrdnungsknoten(), getFilterkriterium1());
	}

	public Ordnungsknoten getOrdnungsknoten()
	{
		return (Ordnungsknoten)super.getOrdnungsknotenId();
	}

	public Filterkriterium1 getFilterkriterium1()
	{
		// If the bean getter yields an object of another type, this cast throws ClassCastException
		// at runtime.
		return (Filterkriterium1)super.getAFilterkriterium1Id();
	}
	/**
	 * a_filterkriterium1_id is copied from this record and ordnungsknoten_id is set from the
	 * argument. For example, copy(7) links knoten 7 to the same criterion.
	 */
	public long copy(long neuerOrdnungsknotenFuerKreuztabelleId)
	{
		HashMap<String, Object> attrMap = new HashMap<String, Object>();
		attrMap.put("a_filterkriterium1_id", getAFilterkriterium1Id());
		attrMap.put("ordnungsknoten_id", neuerOrdnungsknotenFuerKreuztabelleId);
		return getDataServer().createObject(XOrdnungsknotenFilterkriterium1.class, attrMap);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAFilterkriterium1Id(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
