/*
 * Models a cost group that holds leaf accounts through XKostengruppeKontoelement link objects, one
 * per group and account pair, matched on the a_kostengruppe_id and kontoelement_id columns.
 * Lookups and changes run on the server; on a client, the checked methods forward the same call
 * through executeOnServer. addKontoElement accepts only non-virtual leaf accounts and returns an
 * existing link for a pair instead of creating a second one. Removing the group first removes
 * every link, then the group itself.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AKostengruppeBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class Kostengruppe extends AKostengruppeBean
{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation of a group is reported only to the DataServer of this object's store.
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	/**
	 * Liefert alle Konten, die einer Kostengruppe hinzugefügt wurden
	 * @return Liste an Kostenkonten
	 */
	public List<KontoElement> getKontoElemente() {
		if (isServer())
		{
			List<KontoElement> ret = new ArrayList<KontoElement>();

			// Each link is mapped to its account in the order of the dependant list, so a group
			// without links yields an empty list.
			List<XKostengruppeKontoelement> xKgrKelem = getAllXKostengruppeKontoElement();

			for (XKostengruppeKontoelement xKK : xKgrKelem) {
				ret.add(xKK.getKontoElement());
			}
			return ret;
		}
		else
			return executeOnServer();
	}

	/**
	 * Has no server check of its own; it wraps the dependants that point at this group through
	 * a_kostengruppe_id in a lazy list.
	 */
	public List<XKostengruppeKontoelement> getAllXKostengruppeKontoElement() {
		LazyList<XKostengruppeKontoelement> xKgrKelem = getLazyList(XKostengruppeKontoelement.class,
				getDependants(XKostengruppeKontoelement.class, "a_kostengruppe_id"));
		return xKgrKelem;
	}

	public XKostengruppeKontoelement getXKostengruppeKontoElement(KontoElement konto) {
		if (isServer()) {
			// A null account gives null without running a query.
			if (konto == null)
				return null;
			
			String query = "a_kostengruppe_id = " + getId() + " AND kontoelement_id = " + konto.getId();
			LazyList<XKostengruppeKontoelement> allXkk = getAll(XKostengruppeKontoelement.class, query, null);
			if (allXkk.isEmpty())
				return null;
			// If more than one link matches the pair, only the first one found is returned.
			return allXkk.get(0);
		}
		else
			return executeOnServer(konto);
	}

	public XKostengruppeKontoelement addKontoElement(KontoElement konto) {
		if (isServer()) {
			if (konto == null)
				throw new NullPointerException("Konto ist null");
			// Only accounts flagged as Konto that have no children pass; for example, a parent
			// account with two child accounts is rejected.
			if (!konto.getIskonto() || !konto.getChildren().isEmpty())
				throw new IllegalArgumentException("Kann nur unterste Konten zu Kontengruppe hinzufügen. Konto: " + konto.getName());
			if (konto.getIsVirtual())
				throw new IllegalArgumentException("Kann virtuelle Konten nicht zu Kontengruppe hinzufügen. Konto: " + konto.getName());

			// Adding the same account twice returns the link from the first call.
			XKostengruppeKontoelement kostengruppeKontoElement = getXKostengruppeKontoElement(konto);
			if (kostengruppeKontoElement != null)
				return kostengruppeKontoElement;

			// The new link is built from column names mapped to the referenced objects, and the
			// result of createObject is resolved into the link instance.
			HashMap<String, Object> attribs = new HashMap<String, Object>();
			attribs.put("a_kostengruppe_id", this);
			attribs.put("kontoelement_id", konto);
			return (XKostengruppeKontoelement)getObject(createObject(XKostengruppeKontoelement.class, attribs));
		}
		else
			return executeOnServer(konto);
	}

	public void removeKonto(KontoElement konto)
	{
		// The lookup forwards to the server itself, and an account that is not in the group is
		// ignored.
		XKostengruppeKontoelement kostengruppeKontoElement = getXKostengruppeKontoElement(konto);
		if (kostengruppeKontoElement != null)
		{
			kostengruppeKontoElement.removeFromSystem();
		}
	}

	@Override
	public void removeFromSystem() {
		// Links go first, so that no link is left pointing at the removed group.
		List<XKostengruppeKontoelement> allXkgrKel = getAllXKostengruppeKontoElement();

		for (XKostengruppeKontoelement xkk : allXkgrKel) {
			xkk.removeFromSystem();
		}

		super.removeFromSystem();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
