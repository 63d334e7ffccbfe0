package de.belnevex.emps.server.dataModel.beans;

/**
 * Names for x_firma_person. They must match the literals used in the bean's setters.
 */
public interface XFirmaPersonBeanConstants {
	/**
	 * Table name the bean is mapped to.
	 */
	java.lang.String TABLE_NAME = "x_firma_person";
	/**    vollqualifizierter Name: x_firma_person.company_id  */
	java.lang.String SPALTE_COMPANY_ID = "company_id";
	/**    vollqualifizierter Name: x_firma_person.id  */
	java.lang.String SPALTE_ID = "id";
	/**    vollqualifizierter Name: x_firma_person.is_besitzer  */
	java.lang.String SPALTE_IS_BESITZER = "is_besitzer";
	/**    vollqualifizierter Name: x_firma_person.person_id  */
	java.lang.String SPALTE_PERSON_ID = "person_id";
}
