/*
 * Records that a Location is assigned to an Ordnungsknoten. Both ends are read by casting the
 * bean's reference getters, and they serve creation notification, the "knoten <=> location" name
 * and copy, which moves the assignment onto another knoten. A deletion check on the Location
 * column returns a warning with the in-use message. The knoten column returns OK.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.beans.XOrdnungsknotenLocationBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class XOrdnungsknotenLocation
extends XOrdnungsknotenLocationBean {

	/**
	 * The fixed-size list holds knoten first, then Location; a null end stays in as null.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getOrdnungsknoten(), getLocation());
	}

	@Override
	public String getName() {
		// A missing end appears as "null" in the name, because concatenation falls back to that
		// text.
		return getOrdnungsknoten() + " <=> " +  getLocation();
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	public Location getLocation()
	{
		return (Location)super.getLocationId();
	}

	public Ordnungsknoten getOrdnungsknoten()
	{
		return (Ordnungsknoten)super.getOrdnungsknotenId();
	}

	/**
	 * location_id is kept and ordnungsknoten_id is replaced, so copy(12) yields an assignment of
	 * the same Location to knoten 12, returned as createObject's long.
	 */
	public long copy(long neuerOrdnungsknotenFuerKreuztabelleId)
	{
		HashMap<String, Object> attrMap = new HashMap<String, Object>();
		attrMap.put("location_id", getLocationId());
		attrMap.put("ordnungsknoten_id", neuerOrdnungsknotenFuerKreuztabelleId);
		return getDataServer().createObject(XOrdnungsknotenLocation.class, attrMap);
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Zuweisung eines Standorts zu einem Ordnungsknoten");
	}

	/**
	 * Warning, not Error: the in-use message constant is taken from the error class, but the
	 * severity is that of a warning.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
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
