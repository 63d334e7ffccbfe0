package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;

import java.util.Date;

/**
 * A validity period of a machine with cost centre, hourly rate, shift plan, planning method and
 * location, stored (Maschinenstatus) or still being filled in a dialog (VMaschienenstatus).
 */
public interface IMaschinenstatus {

	/**
	 * Werkzeugmaschine compares begin and end by day only. A null end is open.
	 */
	DateUtil getGueltigkeitBeginn();

	/**
	 * The setters take a plain Date while the getters return DateUtil.
	 */
	void setGueltigkeitBeginn(Date gueltigkeitBeginn);

	DateUtil getGueltigkeitEnde();

	void setGueltigkeitEnde(Date gueltigkeitEnde);

	String getKommentar();

	void setKommentar(String kommentar);

	Costcentre getKostenstelle();

	void setKostenstelle(Costcentre kostenstelle);

	double getStundensatz();

	void setStundensatz(double stundensatz);

	MsmPlanungsmethode getPlanungsmethode();

	void setPlanungsmethode(MsmPlanungsmethode planungsmethode);

	Schichtplan getSchichtplan();

	void setSchichtplan(Schichtplan schichtplan);

	Location getLocation();

	void setLocation(Location location);

	boolean addEMPSObjectListener(EMPSObjectListener listener);

	void removeEMPSObjectListener(EMPSObjectListener listener);
}
