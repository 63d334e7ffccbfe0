/*
 * Contract for one changelog entry of a project plan: its project, person, creation date, approval
 * date and approver, and the plan changes it groups. getAllProjektVorgaenge derives tasks from
 * those changes' after state. Person and approver getters return Optional, since either may be
 * unset.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

public interface ProjektplanChangelogEntry {
	long getId();

	Optional<WebPerson> getPerson_2();

	void setPerson(WebPerson person);

	LocalDateTime getCreationDate();

	void setCreationDate(LocalDateTime editDate);

	ProjektKopf getProjektKopf();

	void setProjektKopf(ProjektKopf projektKopf);

	List<ProjektplanChange> getChanges();

	String getName();

	List<ProjektVorgang> getAllProjektVorgaenge();

	DateUtil getEditDate();

	void setGenehmigtAm(LocalDateTime genehmigtAm);

	Optional<LocalDateTime> getGenehmigtAm();

	void setGenehmigtVon(WebPerson genehmigtVon);

	Optional<WebPerson> getGenehmigtVon();
}
