package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.util.LinkedList;
import java.util.List;

/**
 * A phone number being edited in a dialog before it is stored. It can be filled from a stored
 * Telefonnummer and written back with toTelefonnummer; each change is told to the listeners.
 */
public class VirtualTelefonnummer {

	private Country country;
	private String ortsVorwahl;
	private String nummer;
	private String durchwahl;
	private TelefonTyp telefonTyp;
	private String bemerkung;
	private boolean defaultTelefonnummer;
	private Telefonnummer telefonnummer;
	private final List<IVirtualObjectChangeListener> listener = new LinkedList<>();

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
		this.bemerkung = bemerkung;
	}

	public boolean getDefaultTelefonnummer() {
		return defaultTelefonnummer;
	}

	public void setDefaultTelefonnummer(boolean defaultTelefonnummer) {
		this.defaultTelefonnummer = defaultTelefonnummer;
	}

	/** Takes the values of the stored number; with null the fields are emptied. */
	public void setTelefonnummer(Telefonnummer telefonnummer) {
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
