package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * A recipient of a message configuration: a person, a system role or a company role, an
 * alternative recipient, and how the recipient is informed. The recipient flags of the tables
 * (recipient, CC, BCC) are views of that one value.
 */
public interface IEmpfaengerObject extends IAbstractPersistentEMPSObject {

	PersistentAdmileoObject getEmpfaenger();

	PersistentAdmileoObject getEmpfaengerAlternativ();

	InformierenEnum getInformierenEnum();

	void setInformierenEnum(InformierenEnum informierenEnum);

	/** The kind of the recipient (Person, Systemrolle, Firmenrolle); null without recipient. */
	default String getEmpfaengerArt() {
		return art(getEmpfaenger());
	}

	default String getEmpfaengerArtAlternativ() {
		return art(getEmpfaengerAlternativ());
	}

	default boolean getIsEmpfaenger() {
		return InformierenEnum.EMPFAENGER.equals(getInformierenEnum());
	}

	/**
	 * The three flags share one stored value. setIsCc(true) after EMPFAENGER makes getIsEmpfaenger
	 * false.
	 */
	default void setIsEmpfaenger(boolean empfaenger) {
		setInformieren(InformierenEnum.EMPFAENGER, empfaenger);
	}

	default boolean getIsCc() {
		return InformierenEnum.CC.equals(getInformierenEnum());
	}

	default void setIsCc(boolean cc) {
		setInformieren(InformierenEnum.CC, cc);
	}

	default boolean getIsBcc() {
		return InformierenEnum.BCC.equals(getInformierenEnum());
	}

	default void setIsBcc(boolean bcc) {
		setInformieren(InformierenEnum.BCC, bcc);
	}

	/** Sets the value, or clears it to NEIN when exactly this value is switched off. */
	private void setInformieren(InformierenEnum wert, boolean an) {
		if (an) {
			setInformierenEnum(wert);
		} else if (wert.equals(getInformierenEnum())) {
			setInformierenEnum(InformierenEnum.NEIN);
		}
	}

	private static String art(PersistentAdmileoObject empfaenger) {
		// The key is the runtime class's simple name, so a subclass of Person yields its own name,
		// not "Person".
		return empfaenger == null ? null : new TranslatableString(empfaenger.getClass().getSimpleName()).getString();
	}
}
