/*
 * Models an attribute whose Datentyp and list element type are stored in the bean as enum names
 * and read back through Datentyp.valueOf. For list attributes, the allowed values are
 * DatentypListe dependants, each linking this attribute to one Wert. The attribute can also point
 * to a Verrechnung. Methods that change data check isServer(): on a client they forward their
 * arguments through executeOnServer, and on the server they do the work. Removal cascades in a
 * fixed order, and deepCopy rebuilds the attribute together with fresh copies of its list values.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.AttributBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Attribut extends AttributBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Attribut eines Liefer- und Leistungstyp", new Object[0]);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation of an attribute is reported only to the data server.
		return Arrays.asList(getDataServer());
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is forwarded, and the server runs this same method again with
		// isServer() true, reaching the else branch.
		if (!isServer()) {
			super.executeOnServer();
		}
		else {
			// Dependants removen
			for (LieferUndLeistungstypAttribut el: getAllLieferUndLeistungstypAttribute()) {
				// Linking LieferUndLeistungstypAttribut entries go first, then the list values,
				// then the Verrechnung, and this object itself is removed only at the end.
				el.removeFromSystem();
			}
			
			// Wertelisten ListenwertBeans löschen
			clearListenwert();
			
			// Verrechnung löschen
			if (getVerrechnung() != null) {
				Verrechnung verrechnung = getVerrechnung();
				// The reference is cleared before the Verrechnung is removed, so the attribute no
				// longer points at it during that removal.
				setVerrechnung(null);
				verrechnung.removeFromSystem();
			}
			
			super.removeFromSystem();
		}
	}

	@Override
	public String getName() {
		return super.getName();
	}

	public Datentyp getDatentypEnum() {
		// valueOf throws IllegalArgumentException for a stored name that matches no constant, and
		// NullPointerException when the column is null.
		return Datentyp.valueOf(super.getDatentyp());
	}

	public List<DatentypListe> getDatentypListe() {
		return getGreedyList(DatentypListe.class, super.getDependants(DatentypListe.class)); 
	}
	
	public List<LieferUndLeistungstypAttribut> getAllLieferUndLeistungstypAttribute() {
		return getGreedyList(LieferUndLeistungstypAttribut.class, super.getDependants(LieferUndLeistungstypAttribut.class)); 
	}
	
	public List<Wert> getListenwerte() {
		// Non-list attributes give null rather than an empty list, so callers must check for null.
		if (getDatentypEnum() != Datentyp.LISTE) {
			return null;
		}
		
		List<Wert> ret = new ArrayList<>();
		List<DatentypListe> liste = getDatentypListe();
		
		// The values come back in the order getDatentypListe delivers the entries, one Wert per
		// entry.
		for (DatentypListe datentypListe : liste) {
			ret.add(datentypListe.getWert());
		}
		
		return ret;
	}

	/**
	 * Generiert auf dem Server einen neuen Wert und dazu ein ListenBean und gibt diesen zurück
	 *
	 * @param datentyp
	 * @param value
	 * @return Das erstellte ListenBean. 
	 */
	 public DatentypListe createListenwertByDatentyp(Datentyp datentyp, Object value) {
		if (!isServer()) {
			// The server's result comes back as Object and is cast to the list entry created
			// there.
			return (DatentypListe)executeOnServer(datentyp, value);
		}
		else {
			
			Wert wert = getDataServer().getFakturierungsmanagement().createWert(); 
	
			// If no Wert could be created, nothing is linked and the caller gets null.
			if (wert == null) {
				return null;
			}
			
			// The value is set on the Wert before it is linked to this attribute.
			wert.setObjectValueByDatentyp(datentyp, value);
			return createDatentypListe(wert);
		}
	}

	/**
	 * Generiert auf dem Server einen neuen Wert und dazu ein ListenBean und gibt diesen zurück
	 * @param intWert
	 * @param floatWert
	 * @param prozentWert
	 * @param textWert
	 * @param boolWert
	 * @return Das erstellte ListenBean. 
	 */
	 public DatentypListe createListenwert(Integer intWert, Double floatWert, Double prozentWert, String textWert, Boolean boolWert) {
		if (!isServer()) {
			return (DatentypListe)executeOnServer(intWert, floatWert, prozentWert, textWert, boolWert);
		}
		else {
			Wert wert = getDataServer().getFakturierungsmanagement().createWert(intWert, floatWert, prozentWert, textWert, boolWert); 
	
			if (wert == null) {
				return null;
			}
			
			return createDatentypListe(wert);
		}
	}

	/**
	 * Generiert auf dem Server ein DatentypListe ListenBean und gibt diesen zurück.
	 *
	 * @param wert
	 * @return Das erstellte ListenBean. 
	 */
	public DatentypListe createDatentypListe(Wert wert) {
		if (!isServer()) {
			return (DatentypListe)executeOnServer(wert);
		}
		else {
			Map<String, Object> map = new HashMap<String, Object>();
			// The keys are column names: this attribute goes into attribut_id and the given Wert
			// into wert_id.
			map.put("attribut_id", this);
			map.put("wert_id", wert);
			
			// createObject builds the row from the map, and getObject returns the resulting
			// DatentypListe instance.
			return (DatentypListe) getObject(createObject(DatentypListe.class, map));
		}
	}

	public void clearListenwert() {
		if (!isServer()) {
			super.executeOnServer();
		}
		else {
			for (DatentypListe liste : getDatentypListe()) {
				// DatentypListe.removeFromSystem also removes its Wert, so this clears both the
				// entries and their values.
				liste.removeFromSystem();
			}
		}
	}

	public Datentyp getEditDatentyp() {
		// For a LISTE attribute the editable type is the element type stored in ListeDatentyp, not
		// LISTE itself.
		if (getDatentypEnum() == Datentyp.LISTE) {
			return getListeDatentypEnum();
		}
		
		return getDatentypEnum();
	}
	
	public void setDatentyp(Datentyp datentyp) {
		// name() throws NullPointerException when datentyp is null.
		super.setDatentyp(datentyp.name());
	}

	public Datentyp getListeDatentypEnum() {
		return Datentyp.valueOf(super.getListeDatentyp());
	}
	
	public void setListeDatentyp(Datentyp datentyp) {
		super.setListeDatentyp(datentyp.name());
	}

	/**
	 * Gibt die Verrechnung zurück.
	 * @return Die Verrechnung.
	 */
	public Verrechnung getVerrechnung() {
		return (Verrechnung) super.getVerrechnungId();
	}

	/**
	 * Setzt die Verrechnung.
	 * @param verrechnung Die zu setzende Verrechnung.
	 */
	public void setVerrechnung(Verrechnung verrechnung) {
		super.setVerrechnungId(verrechnung);
	}

	public Verrechnung createVerrechnung() {
		// Runs without a server check and replaces whatever Verrechnung this attribute referenced
		// before.
		Verrechnung verrechnung = getDataServer().getFakturierungsmanagement().createVerrechnung();
		setVerrechnung(verrechnung);
		return verrechnung;
	}

	public Attribut deepCopy(boolean copyVerrechnung) {
		if (!isServer()) {
			return (Attribut)executeOnServer(copyVerrechnung);
		}
		else {
			Verrechnung verrechnungCopy = null;
			// The Verrechnung is copied only when requested and present; otherwise the copy is
			// created without one.
			if (copyVerrechnung && getVerrechnung() != null) {
				verrechnungCopy = getVerrechnung().deepCopy();
			}
		
			Attribut attributCopy = getDataServer().getFakturierungsmanagement().createAttribut(getName(), getDatentypEnum(), getListeDatentypEnum(), null, verrechnungCopy, null);
			// Marks the new attribute as a copy.
			attributCopy.setIsKopie(true);
			
			for (DatentypListe datentypListe : getDatentypListe()) {
				Wert wert = datentypListe.getWert();
				// Each Wert is copied, so the copy's entries never share a Wert with the original,
				// whose removal would otherwise delete it too.
				attributCopy.createDatentypListe(wert.copy());
			}
			
			return attributCopy;
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVerrechnungId(DeletionCheckResultEntry parent) {
		// Deleting the referenced Verrechnung is never blocked by this attribute.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
