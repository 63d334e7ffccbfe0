/*
 * Names the x_abwesenheitsart_am_tag_rolle table and its columns; XAbwesenheitsartAmTagRolleBean
 * looks up and writes each column by these names, and SPALTE_ID has no accessor there.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XAbwesenheitsartAmTagRolleBeanConstants  {

    public static final String TABLE_NAME = "x_abwesenheitsart_am_tag_rolle";
    public static final String SPALTE_A_ABWESENHEITSART_AN_TAG_ID = "a_abwesenheitsart_an_tag_id";
    public static final String SPALTE_ANONYMISIERT_SEHEN = "anonymisiert_sehen";
    public static final String SPALTE_BEANTRAGEN = "beantragen";
    public static final String SPALTE_ENTSCHEIDEN = "entscheiden";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_RBM_ROLLE_ID = "rbm_rolle_id";
    public static final String SPALTE_VOLL_SEHEN = "voll_sehen";

}
