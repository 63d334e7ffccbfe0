/*
 * Holds one time booking for the SAP HR time import: its id, stamp time, booking type,
 * field-service flag and comment, and whether it already exists or came from the import.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Buchungsart;

class TimeBookingInfo {
	long id;
	boolean aussendienst;
	DateUtil stempelzeit;
	boolean bereitsVorhanden;
	Buchungsart buchungsart;
	// ist standardmässig nicht benötigt
	boolean wirdBenoetigt = false;
	String aussendienstKommentar;
	boolean ausImport = false;

	public TimeBookingInfo(long id, boolean aussendienst, DateUtil stempelzeit, boolean bereitsVorhanden, Buchungsart buchungsart,
			String aussendienstKommentar, boolean ausImport) {
		super();
		this.id = id;
		this.aussendienst = aussendienst;
		this.stempelzeit = stempelzeit;
		this.bereitsVorhanden = bereitsVorhanden;
		this.buchungsart = buchungsart;
		this.aussendienstKommentar = aussendienstKommentar;
		this.ausImport = ausImport;
	}

	@Override
	public String toString() {
		return ImportSapHrZeiten.df.format(stempelzeit) + " " + buchungsart.getName() + " ausImport: " + ausImport;

	}
}
