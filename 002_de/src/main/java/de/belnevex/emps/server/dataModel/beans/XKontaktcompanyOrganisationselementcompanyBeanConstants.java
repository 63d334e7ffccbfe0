package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Datei enthält die Deklaration der Konstanten für die {@link PersistentAdmileoObject Daten-Objekte} der Tabelle <code>XKontaktcompanyOrganisationselementcompany</code>.
 */
public interface XKontaktcompanyOrganisationselementcompanyBeanConstants { 
	
/** Bezeichnung der Tabelle in der Datenbank */
public static final String TABLE_NAME = "x_kontaktcompany_organisationselementcompany";

/** Konstante für das Feld <code>aendern</code> */
public static final String SPALTE_AENDERN = "aendern";

/** Konstante für das Feld <code>aendernRechtVergabe</code> */
public static final String SPALTE_AENDERN_RECHT_VERGABE = "aendern_recht_vergabe";

/** Konstante für das Feld <code>id</code> */
public static final String SPALTE_ID = "id";

/** Konstante für das Feld <code>kontaktCompanyId</code> */
public static final String SPALTE_KONTAKT_COMPANY_ID = "kontakt_company_id";

/** Konstante für das Feld <code>lesenRechtVergabe</code> */
public static final String SPALTE_LESEN_RECHT_VERGABE = "lesen_recht_vergabe";

/** Konstante für das Feld <code>organisationselementCompanyId</code> */
public static final String SPALTE_ORGANISATIONSELEMENT_COMPANY_ID = "organisationselement_company_id";

/** Konstante für das Feld <code>rekursivOrganisationselement</code> */
public static final String SPALTE_REKURSIV_ORGANISATIONSELEMENT = "rekursiv_organisationselement";

}
