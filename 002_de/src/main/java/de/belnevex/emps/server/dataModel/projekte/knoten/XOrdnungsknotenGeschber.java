/*
 * Persists the assignment of a Geschaeftsbereich to an Ordnungsknoten. Typed getters cast the
 * bean's references and feed creation notification, the display name and copy, which clones the
 * assignment onto another knoten. A deletion check through the Geschaeftsbereich column yields a
 * warning with the shared in-use message. The knoten column yields OK.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XOrdnungsknotenGeschberBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class XOrdnungsknotenGeschber extends XOrdnungsknotenGeschberBean
{
	/**
	 * Vector keeps the order knoten, then Geschaeftsbereich; null ends are kept as null entries.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		Vector<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();
		ret.add(getOrdnungsknoten());
		ret.add(getGeschaeftsbereich());
		return ret;
	}

	@Override
	public String getName()
	{
		return getOrdnungsknoten() + " <=> " + getGeschaeftsbereich();
	}

	@Override
	public void removeFromSystem()
	{
		// Removal deletes this record directly, with no further steps of its own.
		deleteObject();
	}

	public Ordnungsknoten getOrdnungsknoten()
	{
		return (Ordnungsknoten)super.getOrdnungsknotenId();
	}

	public Geschaeftsbereich getGeschaeftsbereich()
	{
		return (Geschaeftsbereich)super.getGeschaeftsbereichId();
	}
	/**
	 * Only ordnungsknoten_id changes; geschaeftsbereich_id comes from this record, so copy(5)
	 * assigns the same Geschaeftsbereich to knoten 5.
	 */
	public long copy(long neuerOrdnungsknotenFuerKreuztabelleId)
	{
		HashMap<String, Object> attrMap = new HashMap<String, Object>();
		attrMap.put("geschaeftsbereich_id", getGeschaeftsbereichId());
		attrMap.put("ordnungsknoten_id", neuerOrdnungsknotenFuerKreuztabelleId);
		return getDataServer().createObject(XOrdnungsknotenGeschber.class, attrMap);
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Zuweisung eines Geschäftsbereichs zu einem Ordnungsknoten");
	}

	/**
	 * The entry is a Warning, not an Error; it only borrows the default in-use text from the error
	 * class.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry parent)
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
