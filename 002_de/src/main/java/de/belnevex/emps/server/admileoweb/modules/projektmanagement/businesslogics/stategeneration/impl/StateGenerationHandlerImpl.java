/*
 * Rebuilds project plan states by replaying stored changes onto a ProjektPojo. Changes tied to a
 * changelog go to the changelog executor and all others go to the scenario executor. Each batch
 * ends by sorting the Vorgang list by its order field. A changelog entry's state replays the
 * entries of its ProjektKopf up to that entry's creation time. A scenario's state starts from its
 * entry's state and applies the scenario's own changes on top.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration.impl;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration.StateGenerationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class StateGenerationHandlerImpl implements StateGenerationHandler {

	private final StateGenerationActionExecutor changelogExecutor = new ChangelogStateGenerationActionExecutor();
	private final StateGenerationActionExecutor szenarioExecutor = new SzenarioStateGenerationActionExecutor();

	@Inject
	public StateGenerationHandlerImpl() {
	}

	@Override
	public ProjektPojo createState(List<ProjektplanChange> changes) {
		return createState(new ProjektPojo(), changes);
	}

	@Override
	public ProjektPojo createState(ProjektPojo projektPojo, List<ProjektplanChange> changes) {
		// Changes are applied in list order, so an ADD must come before any EDIT or REMOVE of the
		// same element.
		for (ProjektplanChange projektplanChange : changes) {
			if (projektplanChange.getProjektplanChangelog().isPresent()) {
				changelogExecutor.executeAction(projektplanChange, projektPojo);
			} else {
				szenarioExecutor.executeAction(projektplanChange, projektPojo);
			}
		}

		// Sorting after each batch undoes the reordering caused by EDITs, which append their
		// replacements at the end of the list.
		List<VorgangPojo> collect = projektPojo.getData().stream().sorted(Comparator.comparing(VorgangPojo::getOrder)).collect(Collectors.toList());
		projektPojo.setData(collect);
		
		return projektPojo;
	}

	@Override
	public ProjektPojo createState(ProjektplanChangelogEntry changelogentry) {
		final LocalDateTime creationDate = changelogentry.getCreationDate();
		final ProjektKopf projektKopf = changelogentry.getProjektKopf();

		// Keeps entries created at or before this entry's time, including this entry itself. For
		// an entry at 10:00, entries at 9:00 and 10:00 are replayed and one at 11:00 is not. They
		// are applied in the order the ProjektKopf returns them.
		final List<ProjektplanChangelogEntry> changelogEntries = projektKopf.getAllProjektplanChangelogEntries().stream()
				.filter(x -> !creationDate.isBefore(x.getCreationDate()))
				.collect(Collectors.toList());

		ProjektPojo projektPojo = new ProjektPojo();
		for (ProjektplanChangelogEntry entry : changelogEntries) {
			projektPojo = createState(projektPojo, entry.getChanges());
		}

		return projektPojo;
	}

	@Override
	public ProjektPojo createState(ProjektplanSzenario projektplanSzenario) {
		ProjektplanChangelogEntry projektplanChangelogEntry = projektplanSzenario.getProjektplanChangelogEntry();
		ProjektPojo projektPojo = createState(projektplanChangelogEntry);

		List<ProjektplanChange> changes = projektplanSzenario.getChanges();
		projektPojo = createState(projektPojo, changes);
		return projektPojo;
	}

}
