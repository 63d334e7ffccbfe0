package de.belnevex.emps.server.dataModel.interfaces;

import java.util.Date;

/**
 * An object that an XML export with a period takes only if its own period lies in it.
 */
public interface XMLZeitabhaengig {

	/**
	 * The start of the object's own period, compared with the period of the export.
	 */
	Date getXMLVon();

	Date getXMLBis();
}
