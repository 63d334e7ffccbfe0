/*
 * Table and column names for email_vorlage, read by EmailVorlageBean to find column positions and
 * to name columns in setDataElement; sprachen_id and vorlagen_struktur_id are the two columns that
 * the bean treats as references to other records.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * AUTO GENERATED CLASS!<br>
 */
public interface EmailVorlageBeanConstants {
	public static final String TABLE_NAME = "email_vorlage";

    public static final String SPALTE_ART = "art";
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";
    public static final String SPALTE_BETREFF = "betreff";
    public static final String SPALTE_EMAIL = "email";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_NAME = "name";
    public static final String SPALTE_OBJECT_ID = "object_id";
    public static final String SPALTE_SERIEN_MAIL = "serien_mail";
    public static final String SPALTE_SPRACHEN_ID = "sprachen_id";
    public static final String SPALTE_VORLAGEN_STRUKTUR_ID = "vorlagen_struktur_id";
}
