package de.belnevex.emps.server.dataModel.cti;

import de.belnevex.emps.server.dataModel.TelefonTyp;

/**
 * A phone number split into country code, area code, number and extension. Nummernbestandteil
 * names these parts for comparing two numbers by part.
 */
public interface ITelefonnummer {
	enum Nummernbestandteil {
		LAENDERVORWAHL, ORTSVORWAHL, NUMMER, DURCHWAHL;
	}

	/**
	 * Gibt LaenderVorwahl der Telefonnummer zurueck
	 * 
	 * @return LaenderVorwahl
	 */
	String getLaenderVorwahl();

	/**
	 * Gibt OrtsVorwahl der Telefonnummer zurueck
	 * 
	 * @return OrtsVorwahl
	 */
	String getOrtsVorwahl();

	/**
	 * Gibt Nummer der Telefonnummer zurueck
	 * 
	 * @return Nummer
	 */
	String getNummer();

	/**
	 * Gibt die Durchwahl zurueck
	 * 
	 * @return die Durchwahl
	 */
	String getDurchwahl();

	/**
	 * Setzt den Telefontyp fuer diese Telefonnummer Es ist moeglich einer
	 * Nummer keinen Telefontyp zuzuordnen
	 * 
	 * @param telefonTyp <code>null</code> bzw. ein gueltiger TelefonTyp
	 */
	void setTelefonTyp(TelefonTyp telefonTyp);

	/**
	 * Gibt den Telefontyp der Telefonnummer zurueck Der Rueckgabewert ist
	 * moeglicherweise <code>null</code>, wenn diesem keine Nummer zugeordnet
	 * wurde
	 * 
	 * @return der Telefontyp
	 */
	TelefonTyp getTelefonTyp();

	/**
	 * Gibt zurueck ob es sich dabei um die bevorzugte Telefonnummer handelt
	 */
	boolean getDefaultTelefonnummer();

	/**
	 * Setzt ob es sich dabei um die bevorzugte Telefonnummer handelt
	 */
	void setDefaultTelefonnummer(boolean defaultNummer);

	/**
	 * Liefert zurueck, ob die Telefonnummern nach dem angegebenen Bestandteil
	 * identisch sind. So koennen z. B. mit {@link Nummernbestandteil} nur die
	 * Rumpfnummer (d. h. die vollstaendige Nummer ohne Durchwahl) mit Hilfe
	 * dieser Methode verglichen werden.
	 * 
	 * @return true, wenn die angegebenen Bestandteile gleich sind, false sonst
	 */
	boolean isTelefonnummerIdentisch(ITelefonnummer telefonnummer,
			Nummernbestandteil nummernbestandteil);

	/**
	 * Liefert zurueck, ob die Telefonnummern identisch sind.
	 * 
	 * @return true, wenn jeder Bestandteil gleich ist, false sonst
	 */
	boolean isTelefonnummerIdentisch(ITelefonnummer telefonnummer);

	/**
	 * Gibt die komplette Telefonnummer zurueck.
	 */
	String getTelefonKomplett();

}
