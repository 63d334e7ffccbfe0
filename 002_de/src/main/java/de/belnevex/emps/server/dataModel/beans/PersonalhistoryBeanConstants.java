/*
 * Names the personalhistory table and its columns; the bean implements this interface so its
 * SPALTE_ constants resolve without qualification.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersonalhistoryBeanConstants
{
	public static final String TABLE_NAME = "personalhistory";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_FAVORITEN_EINTRAG = "is_favoriten_eintrag";
	public static final String SPALTE_MODULNAME = "modulname";
	public static final String SPALTE_OBJECT_ID = "object_id";
	public static final String SPALTE_PERSON_ID = "person_id";

}
