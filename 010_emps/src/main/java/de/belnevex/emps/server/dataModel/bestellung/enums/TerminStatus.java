/*
 * Lists whether the supplier kept the confirmed delivery date: no confirmed date, kept, date still
 * in the future, or missed. Two of the four constants state that no judgement on punctuality can
 * be made yet. Each constant holds a display name and a description as TranslatableString. getName
 * resolves the name via getString, while getBeschreibung returns the TranslatableString
 * unconverted.
 */
package de.belnevex.emps.server.dataModel.bestellung.enums;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;

public enum TerminStatus implements Serializable{

	LIEFERTERMIN_NICHT_VORHANDEN(new TranslatableString("Kein Liefertermin vorhanden"), new TranslatableString("Es ist kein bestätigter Liefertermin vorhanden. Daher kann keine Aussage über dessen Einhaltung getroffen werden.")),
	LIEFERTERMIN_EINGEHALTEN(new TranslatableString("Liefertermin eingehalten"), new TranslatableString("Der bestätigte Liefertermin wurde eingehalten.")),
	/**
	 * Its texts state only that the confirmed date lies in the future, so no judgement on whether
	 * it is kept is made.
	 */
	LIEFERTERMIN_VORRAUSSICHTL_EINGEHALTEN(new TranslatableString("Liefertermin liegt in der Zukunft"), new TranslatableString("Der bestätigte Liefertermin liegt in der Zukunft. Daher kann keine Aussage über dessen Einhaltung getroffen werden.")),
	LIEFERTERMIN_NICHT_EINGEHALTEN(new TranslatableString("Liefertermin nicht eingehalten"), new TranslatableString("Der bestätigte Liefertermin wurde nicht eingehalten."));
	
	private final TranslatableString name;
	private final TranslatableString beschreibung;
	
	TerminStatus(final TranslatableString name, final TranslatableString beschreibung) {
		this.name = name;
		this.beschreibung = beschreibung;
	}
	
	public String getName() {
		return name.getString();
	}
	
	public TranslatableString getBeschreibung() {
		return beschreibung;
	}

	public static String getEnumBezeichnung() {
		return new TranslatableString("Liefertermin-Status").toString();
	}

	public static String getEnumBeschreibung() {
		return new TranslatableString("Der Liefertermin-Status beschreibt, ob der Lieferant den bestätigten Liefertermins eingehalten hat.").toString();
	}
	
}
