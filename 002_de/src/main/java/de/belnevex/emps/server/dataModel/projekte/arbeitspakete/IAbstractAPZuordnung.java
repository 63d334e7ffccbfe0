/*
 * Declares the contract for an assignment of a work package, which is also a removable project
 * node, a project settings holder and a report source. Implementers supply status, plan and
 * availability data, capacity maps, cost rates and status report links. The information-duty part
 * comes with defaults. If none of them is overridden, an assignment has no information mail sent,
 * records no receipt and is not subject to the duty.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IAbstractAPZuordnung extends RemovableObject, ProjektKnoten, ProjektSettingsHolder, Meldequelle
{
	public Arbeitspaket getArbeitspaket();
	public APStatus getAPStatus();
	public Planwert setStatus(APStatus status );
	public void setStatusOnly( APStatus status );
	public Date getStandPlanStunden();
	public Duration getVerfuegbar();
	public boolean getIstEigeneLaufzeit();
	public boolean isKeinPlanStunden();
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean auchPlan, boolean auchIst, DateUtil dateNN, DateUtil dateMM);
	public OrganisationsElement getZugewieseneRessource();
	public Map<Object, Object> getApZuordnungDataMap();

	public void resetPlanTerminPerformance();
	double getStundensatz(DateUtil planDatum);

	double getPlanbarKosten();
	public Dependency getPlanwerteDependency();
	public List<StatusberichtApZuordnung> getStatusberichtApZuordnung();


	// Datum der Letzten Informationpflicht Mail
	public default Date getInformationsMailGesendetDatum(){
		return null;
	};

	public default Person getInformationsMailGesendetPerson(){
		return null;
	};


	// Datum der Quittung der Informationspflicht
	public default Date getInformationsMailQuittiert(){
		return null;
	};


	/**
	 * Gibt zurück ob {@link #getInformationsMailGesendetDatum()} irgendwann einmal gesendet wurde
	 */
	public default boolean isInformationsMailGesendet(){
		// Derived only from the sent date, so an implementer that overrides
		// getInformationsMailGesendetDatum gets this check without further code.
		return getInformationsMailGesendetDatum() != null;
	}

	/**
	 * Gibt zurück ob die Informationspflicht quittiert wurde
	 */
	public default boolean isInformationsMailQuittiert(){
		// True once getInformationsMailQuittiert returns a date; with the default getter it stays
		// false.
		return getInformationsMailQuittiert() != null;
	}

	/**
	 * Sagt ob die Informationspflicht für diese Zuordnung aktiviert ist
	 */
	public default boolean isInformationspflichtig(){
		// Defaults to false, so the duty applies only where an implementer overrides this.
		return false;
	}
}
