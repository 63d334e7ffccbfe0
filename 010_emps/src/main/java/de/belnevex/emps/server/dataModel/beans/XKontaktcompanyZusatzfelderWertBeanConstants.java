/*
 * Names the table x_kontaktcompany_zusatzfelder_wert and its four columns, inherited by
 * XKontaktcompanyZusatzfelderWertBean.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Die Konstanten-Klasse für x kontaktcompany zusatzfelder wert</p>
 * 
 * 
 */
public interface XKontaktcompanyZusatzfelderWertBeanConstants {

	 public static final String TABLE_NAME = "x_kontaktcompany_zusatzfelder_wert";
	 
	 /**
	  * The bean repeats these names as string literals, so renaming a column needs both edits.
	  */
	 public static final String SPALTE_WERT = "wert";
	 public static final String SPALTE_KONTAKT_ZUSATZFELDER_ID = "kontakt_zusatzfelder_id";
	 public static final String SPALTE_KONTAKT_COMPANY_ID = "kontakt_company_id";
	 public static final String SPALTE_ID = "id";
}
