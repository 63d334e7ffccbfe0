package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of x_guipanel_crmbereich; they must match the keys the bean reads.
 */
public interface XGuipanelCrmbereichBeanConstants {
	/**
	 * Values are matched verbatim, so a rename here needs the same rename in the database.
	 */
	public static final String TABLE_NAME = "x_guipanel_crmbereich";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_GUI_PANEL_ID = "gui_panel_id";
	public static final String SPALTE_CRM_BEREICH_ID = "crm_bereich_id";
}
