/*
 * User story with name, description, acceptance criteria, priority and optional estimate, carrying
 * its tasks, comments and status transitions. It may belong to a backlog, a sprint and an epic,
 * each exposed as Optional, and records its author, last editor and dates.
 * ScrumUserStoryHandlerImpl creates stories and judges them finished from these tasks.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface ScrumUserStory {

	List<ScrumStatusUebergang> getAllStatusUebergaenge();

	/**
	 * An empty list makes ScrumUserStoryHandlerImpl.isFinished return false.
	 */
	List<ScrumAufgabe> getAllAufgaben();

	List<ScrumKommentar> getAllKommentare();

	Optional<ScrumBacklog> getBacklog();

	void setBacklog(ScrumBacklog backlog);

	Optional<ScrumSprint> getSprint();

	void setSprint(ScrumSprint sprint);

	Optional<ScrumEpic> getEpic();

	void setEpic(ScrumEpic epic);

	/**
	 * A plain int, so there is no absent state here, unlike the Optional parent links above.
	 */
	int getPositionInBacklog();

	void setPositionInBacklog(int positionInBacklog);

	ScrumUserStoryHistory getUserStoryHistory();

	Optional<Person> getAutor();

	Optional<Person> getLetzterBearbeiter();

	void setLetzterBearbeiter(Person letzterBearbeiter);

	long getId();

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	DateUtil getErstelldatum();

	Optional<DateUtil> getBearbeitungsdatum();

	void setBearbeitungsdatum(DateUtil bearbeitungsdatum);

	/**
	 * Empty when no estimate is set; the setter takes a nullable Integer.
	 */
	Optional<Integer> getStorySchaetzwert();

	void setSchaetzwert(Integer schaetzwert);

	ScrumUserStoryPrioritaet getPrio();

	void setPrio(ScrumUserStoryPrioritaet prio);

	String getAkzeptanzkriterien();

	void setAkzeptanzkriterien(String akzeptanzkriterien);

	Optional<ScrumBacklog> getRootBacklog();

	Map<String, Object> getObjectData();

	ProjektKopf getProjekt();
}
