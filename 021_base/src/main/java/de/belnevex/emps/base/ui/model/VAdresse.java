/*
 * Holds address fields in memory, apart from any stored Adresse, and notifies registered listeners
 * with a field identifier whenever a setter runs. setAdresse binds a stored address and copies its
 * values in, or clears them when given null. edit copies the held values out to a given Adresse.
 * toAdresse and create use edit to fill a person's private address or a new standalone address.
 * Whether toAdresse reuses a stored address or asks the person for a new one depends on the bound
 * address.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.util.LinkedList;
import java.util.List;

/**
 * Virtuelle Adresse. Wenn das Objekt seine Informationen aendert, werden die
 * registrierten Listener informiert.
 */
public class VAdresse {

	private String name1;
	private String name2;
	private String name3;
	private String strasse;
	private String ort;
	private String stadtteil;
	private String plz;
	private Country country;
	private final List<IVirtualObjectChangeListener> listener;
	/**
	 * Not reported to listeners; setIsPostfachAdresse changes it without firing.
	 */
	private boolean isPostfach;
	/**
	 * Stored address the values were last loaded from; null until setAdresse is called with one.
	 */
	private Adresse adresse;

	public VAdresse() {
		isPostfach = false;
		this.listener = new LinkedList<IVirtualObjectChangeListener>();
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
		// Listeners are notified on every call, even when the new value equals the old one.
		fireListener(VirtualObjectFeld.VADRESSE_NAME1);
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
		fireListener(VirtualObjectFeld.VADRESSE_NAME2);
	}

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		this.name3 = name3;
		fireListener(VirtualObjectFeld.VADRESSE_NAME3);
	}

	public String getStrasse() {
		return strasse;
	}

	public void setStrasse(String strasse) {
		this.strasse = strasse;
		fireListener(VirtualObjectFeld.VADRESSE_STRASSE);
	}

	public String getOrt() {
		return ort;
	}

	public void setOrt(String ort) {
		this.ort = ort;
		fireListener(VirtualObjectFeld.VADRESSE_ORT);
	}

	public String getStadtteil() {
		return stadtteil;
	}

	public void setStadtteil(String stadtteil) {
		this.stadtteil = stadtteil;
		fireListener(VirtualObjectFeld.VADRESSE_STADTTEIL);
	}

	public String getPlz() {
		return plz;
	}

	public void setPlz(String plz) {
		this.plz = plz;
		fireListener(VirtualObjectFeld.VADRESSE_PLZ);
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
		fireListener(VirtualObjectFeld.VADRESSE_COUNTRY);
	}

	public void setIsPostfachAdresse(boolean b) {
		isPostfach = b;
	}
	
	/**
	 * Uebertraegt die virtuelle Adresse als Privatadresse auf die Person.
	 */
	public void toAdresse(Person person) {
		// With no bound address a new one is created through the person, set as private address
		// and filled. It is not stored in the adresse field here.
		if (getAdresse() == null) {
			Adresse	realAdresse	= person.createAndGetAdresse();
			person.setPrivateAdress(realAdresse);
			edit(realAdresse);
		} else {
			person.setPrivateAdress(getAdresse());
			edit(getAdresse());
		}
	}

	/**
	 * Erzeugt eine eigenstaendige Adresse.
	 */
	public Adresse create(LauncherInterface launcherInterface) {
		// The new address is created with an empty string argument, filled from the held values
		// and returned without being bound to this object.
		Adresse	realAdresse	= launcherInterface.getDataserver().createAdresse("");
		edit(realAdresse);
		return realAdresse;
	}

	/**
	 * Uebernimmt die Daten
	 * 
	 * @param adresse
	 */
    public void edit(Adresse adresse) {
		// Copies all nine held values over the target's. The held street goes to street1, and null
		// values are passed on as null.
		adresse.setName1(name1);
		adresse.setName2(name2);
		adresse.setName3(name3);
		adresse.setStreet1(strasse);
		adresse.setCountry(country);
		adresse.setPlzText(plz);
		adresse.setOrt(ort);
		adresse.setStadtteil(stadtteil);
		adresse.setIsPostfachAdresse(isPostfach);
	}

	public void addIVirtualObjectChangeListener(IVirtualObjectChangeListener listener) {
		this.listener.add(listener);
	}

	public void removeIVirtualObjectChangeListener(IVirtualObjectChangeListener listener) {
		this.listener.remove(listener);
	}

	private void fireListener(VirtualObjectFeld feld) {
		// Listeners are called in order of registration, once per registration. A listener that
		// adds or removes listeners during this loop makes the iteration fail with a
		// ConcurrentModificationException.
		for (IVirtualObjectChangeListener element : listener) {
			element.changed(feld);
		}
	}

	/**
	 * Erstellt eine virtuelle Adresse aus einer realen Adresse.
	 */
	public void setAdresse(Adresse adresse) {
		this.adresse = adresse;
		// Each setter below fires its own field event, so listeners receive eight field events
		// followed by VADRESSE_ADRESSE; the Postfach flag fires none.
		if (adresse == null) {
			setName1(null);
			setName2(null);
			setName3(null);
			setStrasse(null);
			setOrt(null);
			setStadtteil(null);
			setPlz(null);
			setCountry(null);
			setIsPostfachAdresse(false);
		} else {
			setName1(adresse.getName1());
			setName2(adresse.getName2());
			setName3(adresse.getName3());
			setStrasse(adresse.getStreet1());
			setOrt(adresse.getOrt());
			setStadtteil(adresse.getStadtteil());
			setPlz(adresse.getPlzText());
			setCountry(adresse.getCountry());
			setIsPostfachAdresse(adresse.getIsPostfachAdresse());
		}
		fireListener(VirtualObjectFeld.VADRESSE_ADRESSE);
	}

	public Adresse getAdresse() {
		return adresse;
	}
}
