package de.belnevex.emps.server.dataModel.beans;

/**
 * XRechnungBlvPositionBeanConstants
 */
public interface XRechnungBlvPositionBeanConstants {
    /**
     * Name in der Datenbank
     */
    public static final String TABLE_NAME = "x_rechnung_blv_position";
    
    
    /* ====================================== Attribute ====================================== */

    /**
     * id
     */
    public static final String SPALTE_ID = "id";

	/**
	 * blv_position_id Attribut
	 */
	public static final String SPALTE_BLV_POSITION_ID= "blv_position_id";
    
	/**
	 * cost_booking_id Attribut
	 */
	public static final String SPALTE_COST_BOOKING_ID= "cost_booking_id";
    
	/**
	 * menge Attribut
	 */
	public static final String SPALTE_MENGE= "menge";
    
}
