/*
 * Groups leaf account elements into a cost group through link objects of type
 * XKostengruppeKontoelement, each holding the group in column a_kostengruppe_id and the account in
 * kontoelement_id. Reading and adding run on the server; a client call is forwarded there with the
 * same argument and returns the server's result. addKontoElement checks the account first and
 * reuses an existing link for the same pair, so adding one account twice returns the first link.
 * Removing the group deletes all of its links before the group itself.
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

public class Kostengruppe extends AKostengruppeBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creating a group notifies the DataServer of this object's store.
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	/**
	 * Maps each link to its account, in the order getAllXKostengruppeKontoElement returns them; on
	 * a client the whole list comes back from the server.
	 */
	public List<KontoElement> getKontoElemente() {
		if (isServer()) {
			List<KontoElement> ret = new ArrayList<KontoElement>();
			List<XKostengruppeKontoelement> xKgrKelem = getAllXKostengruppeKontoElement();
			for (XKostengruppeKontoelement xKK : xKgrKelem) {
				ret.add(xKK.getKontoElement());
			}

			return ret;
		} else {
			return (List<KontoElement>) executeOnServer();
		}
	}

	public List<XKostengruppeKontoelement> getAllXKostengruppeKontoElement() {
		// Links are found as dependants pointing here through a_kostengruppe_id; this method does
		// not forward to the server, so it runs wherever it is called.
		LazyList<XKostengruppeKontoelement> xKgrKelem = getLazyList(XKostengruppeKontoelement.class,
				getDependants(XKostengruppeKontoelement.class, "a_kostengruppe_id"));
		return xKgrKelem;
	}

	public XKostengruppeKontoelement getXKostengruppeKontoElement(KontoElement konto) {
		if (isServer()) {
			// A null account ends the lookup with null before any query is built.
			if (konto == null) {
				return null;
			} else {
				// Matches on both the group id and the account id; if more than one link matches,
				// the first one found is returned.
				String query = "a_kostengruppe_id = " + getId() + " AND " + "kontoelement_id" + " = " + konto.getId();
				LazyList<XKostengruppeKontoelement> allXkk = getAll(XKostengruppeKontoelement.class, query, null);
				if (allXkk.isEmpty()) {
					return null;
				} else {
					return allXkk.get(0);
				}
			}
		} else {
			return (XKostengruppeKontoelement) executeOnServer(konto);
		}

	}

	public XKostengruppeKontoelement addKontoElement(KontoElement konto) {
		if (isServer()) {
			// Only a non-null, non-virtual, lowest-level account is accepted: getIskonto must be
			// true and the account must have no children, otherwise an exception names the
			// account.
			if (konto == null) {
				throw new NullPointerException("Konto ist null");
			}
			if (!konto.getIskonto() || !konto.getChildren().isEmpty()) {
				throw new IllegalArgumentException("Kann nur unterste Konten zu Kontengruppe hinzufügen. Konto: "
						+ konto.getName());
			}
			if (konto.getIsVirtual()) {
				throw new IllegalArgumentException(
						"Kann virtuelle Konten nicht zu Kontengruppe hinzufügen. Konto: " + konto.getName());
			}

			// The existing link is returned instead of creating a second one for the same group
			// and account.
			XKostengruppeKontoelement kostengruppeKontoElement = getXKostengruppeKontoElement(konto);
			if (kostengruppeKontoElement != null) {
				return kostengruppeKontoElement;
			} else {

				// Keys are column names and values the referenced objects; createObject stores the
				// new link and getObject turns its result into the link instance that is returned.
				HashMap<String, Object> attribs = new HashMap<String, Object>();
				attribs.put("a_kostengruppe_id", this);
				attribs.put("kontoelement_id", konto);
				return (XKostengruppeKontoelement) getObject(createObject(XKostengruppeKontoelement.class, attribs));
			}
		}

		else {
			return (XKostengruppeKontoelement) executeOnServer(konto);
		}

	}

	public void removeKonto(KontoElement konto) {
		// Has no server check of its own and relies on getXKostengruppeKontoElement; an account
		// that is not in the group is ignored.
		XKostengruppeKontoelement kostengruppeKontoElement = getXKostengruppeKontoElement(konto);
		if (kostengruppeKontoElement != null) {
			kostengruppeKontoElement.removeFromSystem();
		}
	}

	@Override
	public void removeFromSystem() {
		// The links are deleted first, so none is left pointing at the removed group.
		for (XKostengruppeKontoelement xkk : getAllXKostengruppeKontoElement()) {
			xkk.removeFromSystem();
		}
		super.removeFromSystem();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
