package de.belnevex.emps.base.util.print;

import java.util.Date;

/**
 * Diese Klasse haelt alle noetigen Informationen, welche wir beim Drucken brauchen
 */
public interface PrintableZeitmarke {

	/**
	 * A single dated, named marker on a timeline.
	 */
	Date getDate();

	String getName();

}
