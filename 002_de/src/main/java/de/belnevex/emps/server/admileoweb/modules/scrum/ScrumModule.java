/*
 * Declares one access point with a getter for each of the nine scrum service interfaces, so
 * callers depend on these interfaces instead of on the classes that implement them.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum;

import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumAufgabeService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumBacklogService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumEpicService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumKommentarService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumSprintService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusUebergangService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumStatusZuordnungService;
import de.belnevex.emps.server.admileoweb.modules.scrum.services.ScrumUserStoryService;

public interface ScrumModule {
	public ScrumBacklogService getScrumBacklogService();

	public ScrumSprintService getScrumSprintService();

	public ScrumEpicService getScrumEpicService();

	public ScrumUserStoryService getScrumUserStoryService();

	public ScrumAufgabeService getScrumAufgabeService();

	public ScrumStatusZuordnungService getScrumStatusZuordnungService();

	public ScrumStatusService getScrumStatusService();

	/**
	 * The missing public modifier changes nothing, since methods declared in an interface are
	 * implicitly public.
	 */
	ScrumStatusUebergangService getScrumStatusUebergangService();

	public ScrumKommentarService getScrumKommentarService();
}
