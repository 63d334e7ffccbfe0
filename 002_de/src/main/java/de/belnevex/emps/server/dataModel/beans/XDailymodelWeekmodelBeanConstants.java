package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names for x_dailymodel_weekmodel; each string must match an entry of getObjectKeys for
 * the bean's index lookup.
 */
public interface XDailymodelWeekmodelBeanConstants {

	/**
	 * Konstante für den Tabellennamen: x_dailymodel_weekmodel
	 */
	public static final String TABLE_NAME = "x_dailymodel_weekmodel";

	/**
	 * Tabellenspalte für das Feld dailymodelId <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_DAILYMODEL_ID = "dailymodel_id";

	/**
	 * Tabellenspalte für die Id <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Tabellenspalte für das Feld weekmodelId <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_WEEKMODEL_ID = "weekmodel_id";

}
