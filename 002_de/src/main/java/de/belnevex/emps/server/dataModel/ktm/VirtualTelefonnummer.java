/*
 * Holds a phone number while a dialog edits it, without storing anything itself. setTelefonnummer
 * copies a stored number into the fields and keeps it as the target. toTelefonnummer later writes
 * the fields back to that target or creates a new number on an owner. Most setters tell the
 * registered listeners which field changed.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.cti.ITelefonnummer;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.util.LinkedList;
import java.util.List;

/**
 * A phone number being edited in a dialog before it is stored. It can be filled from a stored
 * Telefonnummer and written back with toTelefonnummer; each change is told to the listeners.
 */
public class VirtualTelefonnummer implements ITelefonnummer {

	private Country country;
	private String ortsVorwahl;
	private String nummer;
	private String durchwahl;
	private TelefonTyp telefonTyp;
	private String bemerkung;
	private boolean defaultTelefonnummer;
	/**
	 * The stored number this object was filled from and writes back to; while it is null,
	 * toTelefonnummer creates a new number on the owner.
	 */
	private Telefonnummer telefonnummer;
	/**
	 * Listeners are told in the order they were added, and one added twice is told twice. A
	 * listener must not add or remove listeners inside changed, as the for-each in fireListener
	 * would then throw ConcurrentModificationException.
	 */
	private final List<IVirtualObjectChangeListener> listener = new LinkedList<>();

	public VirtualTelefonnummer() {
	}

	/**
	 * Sets the fields directly, so no listener is told; type and remark stay null and the default
	 * flag false.
	 */
	public VirtualTelefonnummer(Country country, String ortsVorwahl, String nummer, String durchwahl) {
		this.country = country;
		this.ortsVorwahl = ortsVorwahl;
		this.nummer = nummer;
		this.durchwahl = durchwahl;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
		fireListener(VirtualObjectFeld.VTELEFONNUMMER_COUNTRY);
	}

	/** The dialling code of the country, as Telefonnummer.getLaenderVorwahl; empty without one. */
	public String getLaenderVorwahl() {
		if (country != null && country.getTelefonLandeskennzahlMitVAZ() != null) {
			return country.getTelefonLandeskennzahlMitVAZ();
		}
		return "";
	}

	public String getOrtsVorwahl() {
		return ortsVorwahl;
	}

	public void setOrtsVorwahl(String ortsVorwahl) {
		this.ortsVorwahl = ortsVorwahl;
		fireListener(VirtualObjectFeld.VTELEFONNUMMER_ORTSVORWAHL);
	}

	public String getNummer() {
		return nummer;
	}

	public void setNummer(String nummer) {
		this.nummer = nummer;
		fireListener(VirtualObjectFeld.VTELEFONNUMMER_NUMMER);
	}

	public String getDurchwahl() {
		return durchwahl;
	}

	public void setDurchwahl(String durchwahl) {
		this.durchwahl = durchwahl;
		fireListener(VirtualObjectFeld.VTELEFONNUMMER_DURCHWAHL);
	}

	public TelefonTyp getTelefonTyp() {
		return telefonTyp;
	}

	public void setTelefonTyp(TelefonTyp telefonTyp) {
		this.telefonTyp = telefonTyp;
		fireListener(VirtualObjectFeld.VTELEFONNUMMER_TELEFONTYP);
	}

	public String getBemerkung() {
		return bemerkung;
	}

	public void setBemerkung(String bemerkung) {
		// Unlike the setters above, this one and setDefaultTelefonnummer tell no listener.
		this.bemerkung = bemerkung;
	}

	public boolean getDefaultTelefonnummer() {
		return defaultTelefonnummer;
	}

	public void setDefaultTelefonnummer(boolean defaultTelefonnummer) {
		this.defaultTelefonnummer = defaultTelefonnummer;
	}

	/** As Telefonnummer: the parts from the given one up to the country code are equal. */
	@Override
	public boolean isTelefonnummerIdentisch(ITelefonnummer telefonnummer, Nummernbestandteil teil) {
		if (telefonnummer == null) {
			return false;
		}
		// The cases fall through: DURCHWAHL compares all four parts, NUMMER compares number, area
		// code and country code, ORTSVORWAHL two parts and LAENDERVORWAHL only the country code;
		// the first difference returns false. A null teil throws NullPointerException at the
		// switch.
		switch (teil) {
			case DURCHWAHL:
				if (!StringUtils.equals(getDurchwahl(), telefonnummer.getDurchwahl())) {
					return false;
				}
			case NUMMER:
				if (!StringUtils.equals(getNummer(), telefonnummer.getNummer())) {
					return false;
				}
			case ORTSVORWAHL:
				if (!StringUtils.equals(getOrtsVorwahl(), telefonnummer.getOrtsVorwahl())) {
					return false;
				}
			case LAENDERVORWAHL:
				if (!StringUtils.equals(getLaenderVorwahl(), telefonnummer.getLaenderVorwahl())) {
					return false;
				}
			// Any other constant compares nothing and gives true.
			default:
				break;
		}
		return true;
	}

	@Override
	public boolean isTelefonnummerIdentisch(ITelefonnummer telefonnummer) {
		return isTelefonnummerIdentisch(telefonnummer, Nummernbestandteil.DURCHWAHL);
	}

	/** As Telefonnummer.getTelefonKomplett: the parts separated by blanks, missing parts empty. */
	@Override
	public String getTelefonKomplett() {
		// The country code is never null here, as getLaenderVorwahl gives an empty string. trim
		// only strips the ends, so with code +49, no area code, number 1234 and extension 5 the
		// result is "+49  1234 5", with two blanks inside.
		return (getLaenderVorwahl() + " " + (ortsVorwahl != null ? ortsVorwahl : "") + " "
				+ (nummer != null ? nummer : "") + " " + (durchwahl != null ? durchwahl : "")).trim();
	}

	/** Takes the values of the stored number; with null the fields are emptied. */
	public void setTelefonnummer(Telefonnummer telefonnummer) {
		// The target is set first, so listeners told by the setters below already see it. With
		// null, the type and the default flag keep their old values, and four field events precede
		// the final one; otherwise five do, since remark and default fire nothing.
		this.telefonnummer = telefonnummer;
		if (telefonnummer == null) {
			setCountry(null);
			setOrtsVorwahl(null);
			setNummer(null);
			setDurchwahl(null);
			setBemerkung(null);
		} else {
			setCountry(telefonnummer.getCountry());
			setOrtsVorwahl(telefonnummer.getOrtsVorwahl());
			setNummer(telefonnummer.getNummer());
			setDurchwahl(telefonnummer.getDurchwahl());
			setTelefonTyp(telefonnummer.getTelefonTyp());
			setBemerkung(telefonnummer.getBemerkung());
			setDefaultTelefonnummer(telefonnummer.getDefaultTelefonnummer());
		}
		fireListener(VirtualObjectFeld.VTELEFONNUMMER_TELEFONNUMMER);
	}

	/**
	 * Writes the number to the owner: a new number is created on it, a number taken with
	 * setTelefonnummer is overwritten. Nothing is written without a number.
	 */
	public void toTelefonnummer(PersistentAdmileoObject owner) {
		// With no number nothing is written and owner is not used, so it may then be null.
		if (nummer == null || nummer.isEmpty()) {
			return;
		}
		Telefonnummer ziel = telefonnummer;
		if (ziel == null) {
			ziel = owner.createTelefonnummer(telefonTyp, country, ortsVorwahl, nummer, durchwahl, bemerkung);
		} else {
			ziel.setTelefonnummer(country, ortsVorwahl, nummer, durchwahl);
			ziel.setTelefonTyp(telefonTyp);
			ziel.setBemerkung(bemerkung);
		}
		// A false flag does not clear an existing default on the target.
		if (defaultTelefonnummer) {
			ziel.setTelefonnummerAlsDefault();
		}
	}

	public void addIVirtualObjectChangeListener(IVirtualObjectChangeListener listener) {
		this.listener.add(listener);
	}

	public void removeIVirtualObjectChangeListener(IVirtualObjectChangeListener listener) {
		this.listener.remove(listener);
	}

	private void fireListener(VirtualObjectFeld feld) {
		for (IVirtualObjectChangeListener element : listener) {
			element.changed(feld);
		}
	}
}
