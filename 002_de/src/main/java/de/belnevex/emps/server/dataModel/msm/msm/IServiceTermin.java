package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;

/**
 * A maintenance or fault date of a machine, stored (ServiceTermin) or still being filled in a
 * dialog (VServiceTermin). The available times before and after are in minutes.
 */
public interface IServiceTermin {

	IWerkzeugmaschine getWerkzeugmaschine();

	void setWerkzeugmaschine(IWerkzeugmaschine werkzeugmaschine);

	String getBezeichnung();

	void setBezeichnung(String bezeichnung);

	String getKommentar();

	void setKommentar(String kommentar);

	ServiceTerminTyp getServiceTerminTypEnum();

	void setServiceTerminTypEnum(ServiceTerminTyp serviceTerminTyp);

	/**
	 * Werkzeugmaschine compares start and end by day only when it picks the service dates of a
	 * period.
	 */
	DateUtil getStart();

	void setStart(DateUtil start);

	DateUtil getEnde();

	void setEnde(DateUtil ende);

	/**
	 * In minutes, like the available time after.
	 */
	long getVorherVerfuegbareZeit();

	void setVorherVerfuegbareZeit(long vorherVerfuegbareZeit);

	long getNachherVerfuegbareZeit();

	void setNachherVerfuegbareZeit(long nachherVerfuegbareZeit);

	boolean isErledigt();

	void setErledigt(boolean erledigt);

	boolean addEMPSObjectListener(EMPSObjectListener listener);

	void removeEMPSObjectListener(EMPSObjectListener listener);
}
