/*
 * Shared contract for the form handling. It defines integer form-type codes, string attribute
 * keys, and three callbacks: updateFormular, which takes an object, an attribute key and a value,
 * and two argumentless calls around switching forms.
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public interface FormularListener {

	
	/**
	 * Form-type codes are compared by value against the active form's getTyp() to decide whether
	 * to switch forms, so each code must stay unique.
	 */
	public static final int FORMULAR_EMPTY = 0;
	public static final int FORMULAR_STRATEGIE = 1;
	public static final int FORMULAR_MELDUNG = 3;
	public static final int FORMULAR_MELDETYP_OBJEKTMELDUNG = 50;
	public static final int FORMULAR_OBJEKTMELDUNG = 51;
	
	
	//Formulare fuer die Konfiguration von Regelmeldungen
	public static final int FORMULAR_EINSTELLUNG_EINZELMELDUNG_SAMMELMELDUNG = 100;
	public static final int FORMULAR_BUCHUNGSERINNERUNGS_VERSAND_RYTHMUS = 101;
	public static final int FORMULAR_UMBUCHUNGSERINNERUNGS_VERSAND_RYTHMUS = 102;
	public static final int FORMULAR_EINZELNE_ABWESENHEIT = 103;
	public static final int FORMULAR_ZEITDATENFEHLER = 104;
	public static final int FORMULAR_ARBEITSZEITKONFLIKTE = 105;
	public static final int FORMULAR_FAELLIGKEITSDATUM = 106;
	
	
	
	public static final String ATTR_FORMULAR_WECHSEL = "formular_wechsel";
	
	public static final String ATTR_MELDUGNSEMPFAENGER_CREATED = "meldungsempfaenger_created";
	public static final String ATTR_MELDUGNSEMPFAENGER_DELETED = "meldungsempfaenger_deleted";
	public static final String ATTR_BETREFF = "betreff";
	public static final String ATTR_MELDUNG = "meldung";
	
	
	
	public void updateFormular(IAbstractPersistentEMPSObject pers_ob, String attribut, Object wert);
	public void formularWillChange();
	public void checkIsFormularWechselnErlaubt();
}
