package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities;

import de.belnevex.base.util.Duration;
import de.belnevex.context.shared.enums.ProjektVorgangTyp;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

/**
 * Process node in a project plan. It can be the project root, a task or a milestone, and it
 * carries dates, hours, costs, assignments and links to predecessors and successors.
 */
public interface ProjektVorgang extends LaufzeitKnoten {

	/**
	 * @return this VorgangsNummer
	 */
	String getNummer();

	/**
	 * @param vorgangsnummer the VorgangsNummer to set
	 */
	void setNummer(String vorgangsnummer);

	/**
	 * @return this ID
	 */
	@Override
	long getId();

	/**
	 * @return this Name
	 */
	@Override
	String getName();

	/**
	 * @param name the Name to set
	 */
	void setName(String name);

	/**
	 * @return this Beschreibung
	 */
	String getBeschreibung();

	/**
	 * @param beschreibung the Beschreibung to set
	 */
	void setBeschreibung(String beschreibung);

	/**
	 * @return this StartDate
	 */
	LocalDate getStartDate();

	/**
	 * @param startDate the startDate to set
	 */
	void setStartDate(LocalDate startDate);

	/**
	 * @return this EndDate
	 */
	LocalDate getEndDate();

	/**
	 * @param endDate the EndDate to set
	 */
	void setEndDate(LocalDate endDate);

	/**
	 * @return this DurationInDays
	 */
	int getDurationInDays();

	/**
	 * @param durationInDays the DurationInDays to set
	 */
	void setDurationInDays(int durationInDays);

	/**
	 * A root has no parent; getParent then returns null or equivalent.
	 */
	boolean isRoot();

	@Override
	ProjektVorgang getParent();

	/**
	 * @param parent the Parent to set
	 */
	void setParent(ProjektVorgang parent);

	/**
	 * @return this Children
	 */
	List<ProjektVorgang> getChildren();

	/**
	 * All descendants. The IncludingThis variant also adds this node.
	 */
	List<ProjektVorgang> getChildrenRekursiv();

	List<ProjektVorgang> getChildrenRekursivIncludingThis();

	/**
	 * @return this ProjektKopf
	 */
	ProjektKopf getProjektKopf();

	/**
	 * @param projektKopf the ProjektKopf to set
	 */
	void setProjektKopf(ProjektKopf projektKopf);

	/**
	 * @return this NachfolgerProjektVorgang
	 */
	List<ProjektVorgang> getAllNachfolgerProjektVorgaenge();

	/**
	 * @return this VorgaengerProjektVorgang
	 */
	List<ProjektVorgang> getAllVorgaengerProjektVorgaenge();

	/**
	 * @return this SortOrder
	 */
	Long getSortOrder();

	/**
	 * @return this ProjektVorgangTyp
	 */
	ProjektVorgangTyp getProjektVorgangTyp();

	/**
	 * @param projektVorgangTyp the ProjektVorgangTyp to set
	 */
	void setProjektVorgangTyp(ProjektVorgangTyp projektVorgangTyp);

	/**
	 * @param sortOrder the SortOrder to set
	 */
	void setSortOrder(Long sortOrder);

	/**
	 * @return this All AssignedPersons as List
	 */
	List<WebPerson> getAllAssignedPersons();

	/**
	 * Assignment records with flags, unlike getAllAssignedPersons, which returns only the persons.
	 */
	List<XVorgangPerson> getAllAssignedRessources();

	/**
	 * The verantworted flag marks the responsible person and calculated marks a computed
	 * assignment. The method returns the new link record.
	 */
	XVorgangPerson addAssignedPerson(WebPerson person, boolean verantworted, boolean calculated);

	/**
	 * @return this StundenKontingent
	 */
	Duration getStundenKontingentAsDuration();

	/**
	 * @param stundenKontingent the StundenKontingent to set
	 */
	void setStundenKontingent(Duration stundenKontingent);

	/**
	 * Planned hours, kept apart from the hour quota returned by getStundenKontingentAsDuration.
	 */
	Duration getPlanStundenAsDuration();

	/**
	 * @param planStunden the planStunden to set
	 */
	void setPlanStunden(Duration planStunden);

	/**
	 * @return this FortschrittGeschaetzt
	 */
	Integer getFortschrittGeschaetzt();

	/**
	 * @param fortschrittGeschaetzt the fortschrittGeschaetzt to set
	 */
	void setFortschrittGeschaetzt(Integer fortschrittGeschaetzt);

	/**
	 * @return this KostenKontingent
	 */
	Double getKostenKontingent();

	/**
	 * @param kostenKontingent the KostenKontingent to set
	 */
	void setKostenKontingent(Double kostenKontingent);

	/**
	 * @return this PlanKostenPersonen
	 */
	Double getPlanKostenPersonen();

	/**
	 * @param planKostenPersonen the PlanKostenPersonen to set
	 */
	void setPlanKostenPersonen(Double planKostenPersonen);

	/**
	 * @return this weitere PlanKosten
	 */
	Double getWeiterePlanKosten();

	/**
	 * @param planKosten the weitere planKosten to set
	 */
	void setWeiterePlanKosten(Double planKosten);

	/**
	 * @return this PLANKonten
	 */
	List<XProjektKonto> getXProjektKonten();

	/**
	 * @return this erloesbuchungen as a set
	 */
	Set<KostenBuchung> getErloesbuchungen();

	/**
	 * @return this kostenbuchungen as a set
	 */
	Set<KostenBuchung> getKostenbuchungen();

	/**
	 * @return this komplette Erloesbuchung as a set
	 */
	Set<KostenBuchung> getAllErloesbuchungen();

	/**
	 * @return this komplette Kostenbuchung as a set
	 */
	Set<KostenBuchung> getAllKostenbuchungen();

	/**
	 * Link records between processes. getAllVorgaengerProjektVorgaenge returns the processes
	 * themselves.
	 */
	List<XVorgangVorgang> getAllVorgaenger();

	List<XVorgangVorgang> getAllNachfolger();

	String getFremdId();

	/**
	 * Deletion is soft here: the flag is set and the object itself stays.
	 */
	void setIsDeleted(boolean isDeleted);

	boolean getIsDeleted();

	/**
	 * True when this process belongs to a plan scenario and not to the live plan.
	 */
	boolean getIsSzenarioEntry();

	List<ScrumBacklog> getAllScrumBacklogs();

	List<ScrumStatusZuordnung> getAllScrumStatusZuordnungen();

	/**
	 * True when this process is a snapshot entry in the change log.
	 */
	boolean getIsChangelogEntry();

	List<ScrumSprint> getAllScrumSprints();

	List<ScrumSprint> getAllNotAccomplishedScrumSprints();

	List<ScrumSprint> getAllAccomplishedScrumSprints();

	/**
	 * Status record for this project. setStatus takes the status by its text.
	 */
	XVorgangStatusProjekt getXVorgangStatusProjekt();

	void setXVorgangStatusProjekt(XVorgangStatusProjekt vorgangstatusId);

	void setStatus(String statusString);

	boolean isTypeProject();

	boolean isTypeTask();

	boolean isTypeMilestone();

	boolean isWorkInProgress();

	/**
	 * Scheduling constraint date, used together with getConstraintType.
	 */
	LocalDate getConstraintDatum();

	void setConstraintDatum(LocalDate dateTime);

	String getConstraintType();

	void setConstraintType(String constraintType);

}
