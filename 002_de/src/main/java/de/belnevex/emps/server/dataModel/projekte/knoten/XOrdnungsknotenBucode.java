/*
 * Links one Ordnungsknoten to one BuCode as a persistent record of its own. The typed getters cast
 * the bean's stored references, and creation notification, the display name and copying are all
 * built on them. copy re-creates the link under another Ordnungsknoten while keeping the BuCode.
 * Both deletion checks answer OK, and the record names no logging targets.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.beans.XOrdnungsknotenBucodeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class XOrdnungsknotenBucode extends XOrdnungsknotenBucodeBean
{
	/**
	 * Both ends are listed, knoten first; a missing reference goes in as null, since LinkedList
	 * accepts nulls.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.add(getOrdnungsknoten());
		ret.add(getBucode());
		return ret;
	}

	@Override
	public String getName()
	{
		// Concatenation calls toString on each end, so a missing end prints as "null".
		return getOrdnungsknoten() + " <=> " + getBucode();
	}

	@Override
	public void removeFromSystem()
	{
		deleteObject();
	}

	public Ordnungsknoten getOrdnungsknoten()
	{
		return (Ordnungsknoten) super.getOrdnungsknotenId();
	}

	public BuCode getBucode()
	{
		return (BuCode) super.getBucodeId();
	}

	/**
	 * The attribute map is keyed by column name: bucode_id keeps this link's value and
	 * ordnungsknoten_id takes the argument. For example, copy(42) creates a link from knoten 42 to
	 * the same BuCode. The result is whatever createObject returns.
	 */
	public long copy(long neuerOrdnungsknotenFuerKreuztabelleId)
	{
		HashMap<String, Object> attrMap = new HashMap<String, Object>();
		attrMap.put("bucode_id", getBucodeId());
		attrMap.put("ordnungsknoten_id", neuerOrdnungsknotenFuerKreuztabelleId);
		return getDataServer().createObject(XOrdnungsknotenBucode.class, attrMap);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBucodeId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}
	/**
	 * Arrays.asList() with no arguments gives an empty fixed-size list, so adding to it throws
	 * UnsupportedOperationException.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
