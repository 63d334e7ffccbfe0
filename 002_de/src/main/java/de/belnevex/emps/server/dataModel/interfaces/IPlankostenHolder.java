package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.util.List;

/**
 * Diese Interface ist fuer Objkte, bzw EMPSOBjekt-Klassen, die an {@link Plankosten} hangen
 */
public interface IPlankostenHolder {

	/**
	 * @return das Projektelement, an dem dieser Kostentraeger haengt (oder null)
	 */
	public ProjektElement getZugehoerigesProjektElement();

	/**
	 * @return Planversion oder NULL, wenn das Objekt eine Borderversion ist.
	 */
	public Planversion getPlanversion();

	/**
	 * Holt die Plankosten fuer eine Planversion oder die Plankosten der Borderversion
	 *
	 * @param planversion Wenn null, dann Borderversion
	 */
	public List<Plankosten> getPlankosten(Planversion planversion);

	/**
	 * Holt die Plankosten fuer die angegebenen Planversionen
	 *
	 * @param planversions
	 */
	public List<Plankosten> getPlankosten(List<Planversion> planversions);

	/**
	 * Holt alle Plankosten fuer diese Organisationselement, egal welche Planversion und egal welcher Kostentyp 
	 */
	public List<Plankosten> getAllPlankosten();

	/**
	 * @return true, wenn dieser Kostentraeger auch als Stundentraeger agieren kann.
	 */
	public boolean isStundentraeger();

	/**
	 * Wenn Objekt ein interner Typ ist, dann true, bei pauschalen true und bei dynam NULL
	 */
	public Boolean isIntern();

	/**
	 * Erzeugt die Plankosten fuer diesen Stundentraeger (Organisationeself), oder der BorderVersion
	 *
	 * @param waehrung
	 * @param planversion
	 * @param isIntern
	 * @param betrag
	 * @param dauer
	 * @param person
	 * @param kommentar
	 */
	public Plankosten createPlankosten(Waehrung waehrung, Planversion planversion, boolean isIntern, double betrag, Duration dauer, Person person, String kommentar);

	/**
	 * Fügt einen EMPSObjectListener hinzu.
	 * 
	 * @param empsObjectListener {@link EMPSObjectListener}
	 */
	public boolean addEMPSObjectListener(EMPSObjectListener empsObjectListener);

	/**
	 * Entfernt einen EMPSObjectListener.
	 * 
	 * @param empsObjectListener {@link EMPSObjectListener}
	 */
	public void removeEMPSObjectListener(EMPSObjectListener empsObjectListener);

}
