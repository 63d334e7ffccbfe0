/*
 * Defines the common contract for assignments of a work package, joining the removal,
 * project-tree, project-settings and Meldequelle roles. Implementers supply status, planning,
 * capacity and cost data. The informational-mail part comes with default bodies that report
 * nothing. Status can be set through setStatus, which hands back a Planwert, or through
 * setStatusOnly, which returns nothing.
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

/**
 * Hauptschnittstelle für alle *APZuordnung
 * 
 */
public interface IAbstractAPZuordnung extends RemovableObject, ProjektKnoten, ProjektSettingsHolder, Meldequelle
{

	// --------------------------------------------------------------------------
	// Bean Methoden

	public Arbeitspaket getArbeitspaket();

	public APStatus getStatus();

	public Planwert setStatus(APStatus status);

	public void setStatusOnly(APStatus status);

	public Date getStandPlanStunden();	

	public Duration getVerfuegbar();

	public boolean getIstEigeneLaufzeit();

	public boolean isKeinPlanStunden();
	
	/**
	 * Capacity data come back as a two-level map: a string key first, then a date mapped to a
	 * Duration.
	 */
	public Map<String, Map<Date, Duration>> getKapaDaten(final boolean andAktuellenMonat, final boolean andAktuellenTag, final DateUtil von, final DateUtil bis);
	
	public OrganisationsElement getZugewieseneRessource();

	public Map<Object,Object> getApZuordnungDataMap();

	public void resetPlanTerminPerformance();

	/**
	 * Liefert den hier aktuell gueltigen Stundensatz
	 *
	 *
	 */
	public abstract double getStundensatz(DateUtil dateUtil);

	public abstract double getPlanbarKosten();

	public abstract Dependency getPlanwerteDependency();

	// berichtswesen
	public abstract List<StatusberichtApZuordnung> getStatusberichtApZuordnung();

	/**
	 * Defaults to false for every implementer that does not override it.
	 */
	public default boolean isInformationspflichtig() {
		return false;
	}

	/**
	 * Derived from the sent date, so with the default getter returning null this stays false until
	 * an implementer supplies a date.
	 */
	public default boolean isInformationsMailGesendet() {
		return getInformationsMailGesendetDatum() != null;
	}

	/**
	 * Same pattern as the sent check: true only once getInformationsMailQuittiert returns a
	 * non-null date.
	 */
	public default boolean isInformationsMailQuittiert() {
		return getInformationsMailQuittiert() != null;
	}

	public default Date getInformationsMailGesendetDatum() {
		return null;
	}
	
	public default Date getInformationsMailQuittiert() {
		return null;
	}

	public default Person getInformationsMailGesendetPerson() {
		return null;
	}
	
}
