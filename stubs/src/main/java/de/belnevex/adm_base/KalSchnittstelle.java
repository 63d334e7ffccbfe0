// Replacement for the maker's library type de.belnevex.adm_base.KalSchnittstelle (not available): the days of a month of the offline time recording, by index: id, day, working time, remarks and booking obligation.
package de.belnevex.adm_base;

import org.w3c.dom.Node;

public interface KalSchnittstelle {
	/** The id of the i-th entry; empty after the last one. */
	String getID(int i);

	/** The day of the month of the i-th entry. */
	int getIDZahl(int i);

	/** The working time of the i-th entry in minutes. */
	long getAZZahl(int i);

	void setAZZahl(int i, long minuten);

	/** The XML element of the i-th entry. */
	Node getNode(int i);

	/** The absence marker of the i-th entry. */
	String getAF(int i);

	String getDD(int i);

	String getBem(int i);

	boolean getBuchungspflicht(int tagIndex);
}
