/*
 * Server-side model of a delivery-and-service type, held in a tree through a self-reference to its
 * parent type. The type owns attribute entries and can have positions and child types as
 * dependants. Mutating methods called on a client forward themselves through executeOnServer and
 * return the server's result. Removal runs bottom-up: child types first, then attribute entries,
 * then the type itself. deepCopy builds a detached copy of the type, its attribute entries, their
 * values and their Verrechnung objects, using AttributCopyStore as shared scratch state between
 * the two copy passes.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.LieferUndLeistungstypBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LieferUndLeistungstyp extends LieferUndLeistungstypBean {

	private final static TranslatableString KLASSENNAME = new TranslatableString("Liefer- und Leistungstyp");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer(), getParent());
	}

	/**
	 * Also reached through the no-argument overload with deepRemove false. deepRemove is passed
	 * unchanged to every child type and attribute entry, so a deep removal also removes the
	 * Attribut objects behind every entry in the whole subtree.
	 */
	public void removeFromSystem(boolean deepRemove) {
		if (!isServer()) {
			super.executeOnServer(deepRemove);
			return;
		}

		// Dependants are removed before super.removeFromSystem(), so nothing still points at this
		// type when its own record goes.
		for (LieferUndLeistungstyp lieferUndLeistungstyp : getChildren()) {
			lieferUndLeistungstyp.removeFromSystem(deepRemove);
		}

		for (LieferUndLeistungstypAttribut lltAttribut : getAllLieferUndLeistungstypAttribut()) {
			lltAttribut.removeFromSystem(deepRemove);
		}

		super.removeFromSystem();
	}

	@Override
	public void removeFromSystem() {
		removeFromSystem(false);
	}
	
	public KontoElement getErloesKontoelement() {	
		return (KontoElement)super.getErloesKontoelementId();
	}
	
	public void setAufwandKontoelement(KontoElement kontoElement) {
		super.setAufwandKontoelementId(kontoElement);
	}

	public KontoElement getAufwandKontoelement() {
		return (KontoElement)super.getAufwandKontoelementId();
	}

	public void setErloesKontoelement(KontoElement kontoElement) {
		super.setErloesKontoelementId(kontoElement);
	}

	public java.util.List<LieferUndLeistungstypAttribut> getAllLieferUndLeistungstypAttribut() {
		return getGreedyList(LieferUndLeistungstypAttribut.class, super.getDependants(LieferUndLeistungstypAttribut.class));
	}

	public java.util.List<Position> getAllPositionen() {
		return getGreedyList(Position.class, super.getDependants(Position.class));
	}

	/**
	 * On a client the whole list goes to the server in one executeOnServer call. The result holds
	 * one new entry per element, in input order; an empty list yields an empty list.
	 */
	public java.util.List<LieferUndLeistungstypAttribut> createLieferUndLeistungstypAttribut(
			List<Attribut> selectedAttribute) {
		if(!isServer())
			return (List<LieferUndLeistungstypAttribut>) executeOnServer(selectedAttribute);
		

		ArrayList<LieferUndLeistungstypAttribut> createdObjects = new ArrayList<LieferUndLeistungstypAttribut>();
		for(Attribut attribut : selectedAttribute)
			createdObjects.add(createLieferUndLeistungstypAttribut(attribut));
		
		return createdObjects;
	}
	
	public LieferUndLeistungstypAttribut createLieferUndLeistungstypAttribut(Attribut attribut){
		if(!isServer())
			return (LieferUndLeistungstypAttribut) executeOnServer(attribut);

		// Keys are persistence column names. Both flags start false, so a new entry is neither
		// total amount nor VAT until set.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("liefer_und_leistungstyp_id", this);
		map.put("attribut_id", attribut);
		map.put("is_gesamtbetrag", false);
		map.put("is_mehrwertsteuer", false);

		return (LieferUndLeistungstypAttribut) getObject(createObject(LieferUndLeistungstypAttribut.class, map));
	}

	public LieferUndLeistungstyp getParent() {
		return getLieferUndLeistungstyp();
	}

	public void setParent(LieferUndLeistungstyp lieferUndLeistungstyp) {
		setLieferUndLeistungstyp(lieferUndLeistungstyp);
	}
	
	/**
	 * Example: a type with two attribute entries yields a copy holding two entries. Each has a
	 * freshly copied Attribut with the original flags, a copied Wert when one exists, and a copied
	 * Verrechnung.
	 */
	public LieferUndLeistungstyp deepCopy() {
		if(!isServer())
			return (LieferUndLeistungstyp) executeOnServer();
		
		LieferUndLeistungstyp lltCopy = getDataServer().getFakturierungsmanagement().createLieferUndLeistungstyp(
				getParent(), getName(), getBeschreibung(), getAufabschlag(), getTraegertypEnum(), getKonvertierungstypEnum(), 
				getErloesKontoelement(), getAufwandKontoelement());
		
		lltCopy.setIsKopie(true);
		
		lltCopy.setParent(null);
		
		// Cleared before and after the copy so that attribute pairs from an earlier copy cannot
		// leak into this one.
		AttributCopyStore.clear();
		
		for (LieferUndLeistungstypAttribut lieferUndLeistungstypAttribut : getAllLieferUndLeistungstypAttribut()) {
			// Kopie des Attributs
			Attribut attributCopy = lieferUndLeistungstypAttribut.getAttribut().deepCopy(false);
			// Records original-to-copy so later copy steps can map an original Attribut to its
			// copy.
			AttributCopyStore.add(lieferUndLeistungstypAttribut.getAttribut(), attributCopy);
									
			// Liefer- und Leistungstyp-Attribut für die Kopie anlegen
			LieferUndLeistungstypAttribut lltAttributCopy = lltCopy.createLieferUndLeistungstypAttribut(attributCopy);
			lltAttributCopy.setIsMehrwertsteuer(lieferUndLeistungstypAttribut.getIsMehrwertsteuer());
			lltAttributCopy.setIsGesamtbetrag(lieferUndLeistungstypAttribut.getIsGesamtbetrag());
			
			if (lieferUndLeistungstypAttribut.getWert() != null) {
				lltAttributCopy.setWert(lieferUndLeistungstypAttribut.getWert().copy());
			}
			lltAttributCopy.setLieferUndLeistungstyp(lltCopy);
		}
		
		// Erstelle eine Verrechnung-Kopie für das kopierte Attribut
		List<LieferUndLeistungstypAttribut> allLltAttribut = getAllLieferUndLeistungstypAttribut();
		List<LieferUndLeistungstypAttribut> allCopyLltAttribut = lltCopy.getAllLieferUndLeistungstypAttribut();
		
		for (int i = 0; i < allLltAttribut.size(); i++) {
			Verrechnung verrechnung = getAllLieferUndLeistungstypAttribut().get(i).getAttribut().getVerrechnung();
			if (verrechnung != null) {
				Verrechnung verrechnungCopy = verrechnung.deepCopy(); 
				allCopyLltAttribut.get(i).getAttribut().setVerrechnung(verrechnungCopy);
			}
		}
		
		AttributCopyStore.clear();
		return lltCopy;
	}

	public LieferUndLeistungstyp getLieferUndLeistungstyp() {
		return (LieferUndLeistungstyp)super.getLieferUndLeistungstypId();
	}

	public void setLieferUndLeistungstyp(LieferUndLeistungstyp objekt) {
		super.setLieferUndLeistungstypId(objekt);
	}
	
	public java.util.List<LieferUndLeistungstyp> getChildren() {
		return getGreedyList(LieferUndLeistungstyp.class, super.getDependants(LieferUndLeistungstyp.class));
	}
	
	/**
	 * Enum.valueOf throws if the stored string is null or names no Traegertyp constant; the setter
	 * stores name() so round trips match.
	 */
	public Traegertyp getTraegertypEnum() {
		return Traegertyp.valueOf(super.getTraegertyp());
	}

	public void setTraegertyp(Traegertyp traegertyp) {
		super.setTraegertyp(traegertyp.name());
	}
	
	/**
	 * Same string-to-enum mapping as for Traegertyp, backed by the stored Konvertierungstyp name.
	 */
	public Konvertierungstyp getKonvertierungstypEnum() {
		return Konvertierungstyp.valueOf(super.getKonvertierungstyp());
	}

	public void setKonvertierungstyp(Konvertierungstyp konvertierungstyp) {
		super.setKonvertierungstyp(konvertierungstyp.name());
	}

	public boolean deepValueEquals(LieferUndLeistungstyp lieferUndLeistungstyp) {
		return false;		
	}

	/**
	 * FIXME Prüfung einbauen
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAufwandKontoelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * FIXME Prüfung einbauen
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErloesKontoelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * FIXME Prüfung einbauen
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungstypId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	/**
	 * The empty list names no other object as a logging target.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
