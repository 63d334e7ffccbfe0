/*
 * Names the table x_kontaktcompany_organisationselementcompany and its seven columns as string
 * constants, which XKontaktcompanyOrganisationselementcompanyBean inherits by implementing this
 * interface.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Die Konstanten-Klasse für x kontaktcompany organisationselementcompany</p>
 * 
 * 
 */
public interface XKontaktcompanyOrganisationselementcompanyBeanConstants {

	 public static final String TABLE_NAME = "x_kontaktcompany_organisationselementcompany";
	 
	 /**
	  * The bean passes these same names as string literals to getObjectKeys().indexOf and
	  * setDataElement, so a renamed column must be changed there too.
	  */
	 public static final String SPALTE_LESEN_RECHT_VERGABE = "lesen_recht_vergabe";
	 public static final String SPALTE_AENDERN_RECHT_VERGABE = "aendern_recht_vergabe";
	 public static final String SPALTE_AENDERN = "aendern";
	 public static final String SPALTE_REKURSIV_ORGANISATIONSELEMENT = "rekursiv_organisationselement";
	 public static final String SPALTE_ORGANISATIONSELEMENT_COMPANY_ID = "organisationselement_company_id";
	 public static final String SPALTE_KONTAKT_COMPANY_ID = "kontakt_company_id";
	 public static final String SPALTE_ID = "id";
}
