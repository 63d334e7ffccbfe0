/*
 * Names the blv_position table and each of its columns as constants that BlvPositionBean
 * implements. Each string equals the literal the bean passes to getObjectKeys and setDataElement,
 * so renaming one without the other breaks the lookup.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BlvPositionBeanConstants
{ //begin of BlvPositionBeanConstants interface

    public static final String TABLE_NAME = "blv_position";


    public static final String SPALTE_POSITIONSNUMMER = "positionsnummer";
    /**
     * These two columns hold ids of other objects, which the bean turns back into objects through
     * getObject.
     */
    public static final String SPALTE_COST_BOOKING_ID = "cost_booking_id";
    public static final String SPALTE_BLV_ID = "blv_id";
    public static final String SPALTE_POSITIONSTEXT = "positionstext";
    public static final String SPALTE_KUNDENTERMIN = "kundentermin";
    public static final String SPALTE_PLANTERMIN = "plantermin";
    public static final String SPALTE_LIEFERTERMIN = "liefertermin";
    public static final String SPALTE_EINTRAGSWERT = "eintragswert";
    public static final String SPALTE_KUNDENPREIS = "kundenpreis";
    public static final String SPALTE_EINKAUFSPREIS = "einkaufspreis";
    public static final String SPALTE_LISTENPREIS = "listenpreis";
    public static final String SPALTE_MENGE = "menge";
    public static final String SPALTE_ARTIKELNAME = "artikelname";
    public static final String SPALTE_ARTIKELNUMMER = "artikelnummer";
    /**
     * The id column has no getter and setter pair in BlvPositionBean.
     */
    public static final String SPALTE_ID = "id";
    
} //end of BlvPositionBeanConstants
