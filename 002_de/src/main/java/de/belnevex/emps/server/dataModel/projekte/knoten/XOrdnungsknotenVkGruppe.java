/*
 * Persists a Vkgruppe assigned to an Ordnungsknoten. Typed getters cast the bean's references, and
 * they are used by creation notification, the "knoten <=> gruppe" name and copy, which re-creates
 * the assignment for another knoten. A deletion check through the Vkgruppe column yields a warning
 * with the in-use message. The knoten column yields OK.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XOrdnungsknotenVkgruppeBean;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class XOrdnungsknotenVkGruppe extends XOrdnungsknotenVkgruppeBean {

	/**
	 * The LinkedList holds knoten first, then Vkgruppe, and accepts null if either reference is
	 * missing.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		ret.add(getOrdnungsknoten());
		ret.add(getVkGruppe());
		return ret;
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	@Override
	public String getName() {
		// Concatenation uses each end's toString; an absent end shows as "null".
		return getOrdnungsknoten() + " <=> " + getVkGruppe();
	}

	public Vkgruppe getVkGruppe() {
		return (Vkgruppe)super.getVkgruppeId();
	}

	public Ordnungsknoten getOrdnungsknoten() {
		return (Ordnungsknoten)super.getOrdnungsknotenId();
	}

	/**
	 * vkgruppe_id is taken over and ordnungsknoten_id comes from the argument; for example,
	 * copy(9) links knoten 9 to the same Vkgruppe.
	 */
	public long copy(long neuerOrdnungsknotenFuerKreuztabelleId)
	{
		HashMap<String, Object> attrMap = new HashMap<String, Object>();
		attrMap.put("vkgruppe_id", getVkgruppeId());
		attrMap.put("ordnungsknoten_id", neuerOrdnungsknotenFuerKreuztabelleId);
		return getDataServer().createObject(XOrdnungsknotenVkGruppe.class, attrMap);
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Zuweisung einer Verkäufergruppe zu einem Ordnungsknoten");
	}

	/**
	 * The result is a Warning, not an Error; only the default in-use text is borrowed from the
	 * error class.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVkgruppeId(DeletionCheckResultEntry parent)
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
