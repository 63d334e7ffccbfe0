/*
 * Names the lebenslauf table and its columns; the strings match the literal keys that
 * LebenslaufBean passes to getObjectKeys().indexOf and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LebenslaufBeanConstants
{
    // Table
    String TABLE_NAME = "lebenslauf";
    // columns
    String SPALTE_ART = "art";
    String SPALTE_BIS = "bis";
    String SPALTE_ID = "id";
    String SPALTE_PERSON_ID = "person_id";
    String SPALTE_SORT_CRITERIA = "sort_criteria";
    String SPALTE_VON = "von";
    String SPALTE_VON_BIS_TEXT = "von_bis_text";

}
