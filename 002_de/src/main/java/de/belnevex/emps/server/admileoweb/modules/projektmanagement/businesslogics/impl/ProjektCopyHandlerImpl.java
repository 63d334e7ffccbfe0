/*
 * Copies a project head together with its task tree, person assignments, task links, teams, offer
 * calculations, change log entries and scenarios, and points every reference from an original
 * object to its copy. The public copyProjektKopf drives the process: it creates the new head and
 * then calls the per-type copy methods in a fixed order. One ProjektCopyInformation instance is
 * passed through all of these calls as the lookup from originals to their copies. Each copy method
 * records its result there and finds related copies through it with orElseThrow, so an object must
 * be copied before anything that points to it. Several reads run through the object store's flag
 * handler with all flags turned off, and their results come back through a CompletableFuture.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.ListenverwaltungModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.NavigationTreeModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.RbmModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.ScrumModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.AngebotskalkulationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektCopyHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.ProjektNummerKonfigurationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.ProjektVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangPersonBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKopfRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektTeamRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektVorgangRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanChangeRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanChangelogRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanSzenarioRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangPersonRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangStatusProjektRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangVorgangRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ProjektCopyHandlerImpl implements ProjektCopyHandler {
	private final ProjektKopfRepository projektKopfRepository;
	private final ProjektVorgangRepository projektVorgangRepository;
	private final ProjektTeamRepository projektTeamRepository;
	private final ProjektplanSzenarioRepository projektplanSzenarioRepository;
	private final XVorgangVorgangRepository xVorgangVorgangRepository;
	private final XVorgangPersonRepository xVorgangPersonRepository;
	private final ProjektplanChangeRepository projektplanChangeRepository;
	private final ProjektplanChangelogRepository projektplanChangelogRepository;
	private final ProjektNummerKonfigurationHandler projektNummerKonfigurationHandler;
	private final AngebotskalkulationHandler angebotskalkulationHandler;
	private final NavigationTreeModuleBridge navigationTreeModuleBridge;
	private final ScrumModuleBridge scrumModuleBridge;
	private final RbmModuleBridge rbmModuleBridge;
	private final ListenverwaltungModuleBridge listenverwaltungModuleBridge;
	/**
	 * Used for two things: it builds content objects, whose keys are needed for role copying and
	 * extra-field assignments, and it gives access to the object store flag handler for reads with
	 * all flags turned off.
	 */
	private final SystemAdapter systemAdapter;
	private final XVorgangStatusProjektRepository xVorgangStatusProjektRepository;

	/**
	 * The parameter order differs from the field order. Every field is assigned exactly once, so
	 * only the types and names matter to the injector.
	 */
	@Inject
	public ProjektCopyHandlerImpl(
			ProjektKopfRepository projektKopfRepository,
			ProjektVorgangRepository projektVorgangRepository,
			ProjektTeamRepository projektTeamRepository,
			ProjektplanSzenarioRepository projektplanSzenarioRepository,
			XVorgangVorgangRepository xVorgangVorgangRepository,
			XVorgangPersonRepository xVorgangPersonRepository,
			ProjektplanChangelogRepository projektplanChangelogRepository,
			ProjektplanChangeRepository projektplanChangeRepository,
			XVorgangStatusProjektRepository xVorgangStatusProjektRepository,
			ProjektNummerKonfigurationHandler projektNummerKonfigurationHandler,
			AngebotskalkulationHandler angebotskalkulationHandler,
			NavigationTreeModuleBridge navigationTreeModuleBridge,
			ScrumModuleBridge scrumModuleBridge, RbmModuleBridge rbmModuleBridge,
			ListenverwaltungModuleBridge listenverwaltungModuleBridge,
			SystemAdapter systemAdapter) {
		this.projektKopfRepository = projektKopfRepository;
		this.projektVorgangRepository = projektVorgangRepository;
		this.projektTeamRepository = projektTeamRepository;
		this.projektplanSzenarioRepository = projektplanSzenarioRepository;
		this.xVorgangVorgangRepository = xVorgangVorgangRepository;
		this.xVorgangPersonRepository = xVorgangPersonRepository;
		this.projektplanChangelogRepository = projektplanChangelogRepository;
		this.projektplanChangeRepository = projektplanChangeRepository;
		this.xVorgangStatusProjektRepository = xVorgangStatusProjektRepository;
		this.projektNummerKonfigurationHandler = projektNummerKonfigurationHandler;
		this.angebotskalkulationHandler = angebotskalkulationHandler;
		this.navigationTreeModuleBridge = navigationTreeModuleBridge;
		this.scrumModuleBridge = scrumModuleBridge;
		this.rbmModuleBridge = rbmModuleBridge;
		this.listenverwaltungModuleBridge = listenverwaltungModuleBridge;
		this.systemAdapter = systemAdapter;
	}

	/**
	 * Keeps the original's name, so the copied root task is never renamed. The rename branch in
	 * the four-argument overload needs a name that differs from the original's.
	 */
	@Override
	public ProjektKopf copyProjektKopf(ProjektKopf original, PortfolioKnoten newParentPortfolioKnoten, WebPerson erzeuger) throws InterruptedException, ExecutionException {
		final String name = original.getName();
		return copyProjektKopf(original, newParentPortfolioKnoten, erzeuger, name);

	}

	/**
	 * The order of steps matters. The head mapping is recorded before any task is copied, because
	 * copyProjektVorgang, copyProjektTeam and the change log and scenario copies look up the
	 * copied head. Change log entries are copied before scenarios, because copyProjektplanSzenario
	 * looks up its entry's copy. Task links are copied only after the whole task tree exists,
	 * because both ends of a link must already have copies.
	 */
	@Override
	public ProjektKopf copyProjektKopf(ProjektKopf original, PortfolioKnoten newParentPortfolioKnoten, WebPerson erzeuger,
			String name) throws InterruptedException, ExecutionException {
		// A fresh lookup for each project copy. Every nested copy call below gets this same
		// instance.
		ProjektCopyInformation projektCopyInformation = new ProjektCopyInformation();

		final LocalDate now = LocalDate.now();
		// The project number is generated first and is used only for the copy. After that, the
		// handler's number and date settings are updated through updateProjektNummer and
		// updateDatum(now).
		final String generatedProjectNumber = projektNummerKonfigurationHandler.generateProjektNummer();
		projektNummerKonfigurationHandler.updateProjektNummer();
		projektNummerKonfigurationHandler.updateDatum(now);

		// The repository creates the copy from the original. The fields set below then replace the
		// values that must differ: parent portfolio node, initiator, number, initiation date and
		// name.
		ProjektKopf copy = projektKopfRepository.create(original);
		copy.setPortfolioKnoten(newParentPortfolioKnoten);
		copy.setInitiator(erzeuger);
		copy.setProjektNummer(generatedProjectNumber);
		copy.setInitierungsdatum(DateUtil.fromLocalDate(now));
		copy.setName(name);
		// Must come before the task tree is copied. copyProjektVorgang calls
		// getProjektKopf(...).orElseThrow(), which would throw NoSuchElementException if this
		// mapping were missing.
		projektCopyInformation.setProjektKopf(original, copy);
		// The copy does not take over the original's gesperrt value.
		copy.setGesperrt(null);

		// Both content objects are built here. The copy's key is the target for role assignments,
		// and the source object is passed on for the extra-field assignment copy further down.
		ServerContentObject duplicateContentObject = systemAdapter.createServerContentObject(copy);
		ServerContentObject sourceContentObject = systemAdapter.createServerContentObject(original);

		final Set<NavigationTreeElement> allNavigationTreeElements = navigationTreeModuleBridge.findNavigationTreeElements(original);
		// For each navigation tree element that shows the original, the role assignments on that
		// element's content key are copied within the same tree onto the copy's content key.
		for (NavigationTreeElement navigationTreeElement : allNavigationTreeElements) {
			final NavigationTree navigationTree = navigationTreeElement.getNavigationTree();
			final ContentObjectKey sourceContentObjectKey = navigationTreeElement.getNavigationElement().getContentObjectKey();
			final ContentObjectKey targetContentObjectKey = duplicateContentObject.getKey();

			rbmModuleBridge.copyRollenzuordnungen(navigationTree, sourceContentObjectKey, navigationTree, targetContentObjectKey);
		}

        // Each project status entry is copied onto the new head before any task is created.
        List<XVorgangStatusProjekt> vorgangStatus = original.getVorgangStatus();
        for (final XVorgangStatusProjekt xStatusProjektOriginal : vorgangStatus) {
            xVorgangStatusProjektRepository.copy(xStatusProjektOriginal, copy);
        }

        ProjektVorgang rootVorgang = original.getRootVorgang();
        if (rootVorgang != null) {
            // The root task is renamed only when both are true: its name equals the project's old
            // name, and the new name differs from it. Example: project "Alpha" with root "Alpha"
            // copied as "Beta" gets root "Beta". Root "Phase 1" stays "Phase 1", and a copy named
            // "Alpha" keeps root "Alpha".
            boolean namesAreEqual = rootVorgang.getName().equals(original.getName());
            boolean hasToChange = !name.equals(original.getName());

            if (hasToChange && namesAreEqual) {
                // The rename reaches only the root itself. Its children are copied through the
                // two-argument overload, so each keeps its own name.
                copyProjektVorgang(rootVorgang, projektCopyInformation, name);
            } else {
                copyProjektVorgang(rootVorgang, projektCopyInformation);
            }
        }

		// read the original's data with all object store flags disabled
		CompletableFuture<List<ProjektVorgang>> completableFuturegetAllVorgaenge = new CompletableFuture<>();
		// The lambda passed to run completes the future with the task list. get() on the next line
		// waits for that result and is why this method declares InterruptedException and
		// ExecutionException.
		systemAdapter.getObjectStore().getFlagHandler()
		.withoutAnyFlag()
		.run(() -> completableFuturegetAllVorgaenge.complete(original.getAllVorgaenge()));

		// Each task's predecessor links are read here, and every link is copied. Both ends of each
		// link must already be in the lookup from the tree copy above.
		List<ProjektVorgang> allVorgaenge = completableFuturegetAllVorgaenge.get();
		for (ProjektVorgang projektVorgang : allVorgaenge) {
			CompletableFuture<List<XVorgangVorgang>> completableFuturegetAllVorgaenger = new CompletableFuture<>();
			systemAdapter.getObjectStore().getFlagHandler().withoutAnyFlag()
			.run(() -> completableFuturegetAllVorgaenger.complete(projektVorgang.getAllVorgaenger()));

			List<XVorgangVorgang> allVorgaenger = completableFuturegetAllVorgaenger.get();
			for (XVorgangVorgang link : allVorgaenger) {
				copyLink(link, projektCopyInformation);
			}
		}
		// Teams are attached to the copied head through the lookup. The head mapping was recorded
		// earlier, so this lookup succeeds.
		List<ProjektTeam> projektTeams = original.getProjektTeam();
		for (ProjektTeam projektTeam : projektTeams) {
			copyProjektTeam(projektTeam, projektCopyInformation);
		}

		// Copies the extra-field assignments from the original to the copy. The source content
		// object built above is passed along with them.
		listenverwaltungModuleBridge.createDuplicateZusatzfeldZuordnung(original, copy, sourceContentObject);


		// Offer calculations are copied by their own handler, with the creator as author and the
		// new head as owner. They are not recorded in the lookup.
		List<Angebotskalkulation> sourceAngebotskalkulationen = original.getAngebotskalkulations();
		for(Angebotskalkulation sourceAngebotskalkulation: sourceAngebotskalkulationen) {
			angebotskalkulationHandler.copy(sourceAngebotskalkulation, erzeuger, copy);
		}

		// Must run before the scenario loop. Each scenario resolves its change log entry's copy
		// with orElseThrow.
		List<ProjektplanChangelogEntry> allProjektplanChangelogEntrys = original.getAllProjektplanChangelogEntries();
		for (ProjektplanChangelogEntry projektplanChangelogEntry : allProjektplanChangelogEntrys) {
			copyProjektplanChangelogEntry(projektplanChangelogEntry, erzeuger, projektCopyInformation);
		}

		List<ProjektplanSzenario> allSzenarien = original.getAllDependentProjektplanSzenarios();
		for (ProjektplanSzenario projektplanSzenario : allSzenarien) {
			copyProjektplanSzenario(projektplanSzenario, erzeuger, projektCopyInformation);
		}

		return copy;
	}

	/**
	 * Null arguments fail fast with NullPointerException from checkNotNull. The task keeps its
	 * original name.
	 */
	@Override
	public ProjektVorgang copyProjektVorgang(
			ProjektVorgang original, ProjektCopyInformation projektCopyInformation) throws InterruptedException, ExecutionException {

		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(projektCopyInformation);
		final String name = original.getName();
		return copyProjektVorgang(original, projektCopyInformation, name);

	}

	/**
	 * Copies one task and then its whole subtree depth-first. The copy is recorded in the lookup
	 * before any child is handled, so each child can find its parent's copy. The given name
	 * applies only to this task.
	 */
	@Override
	public ProjektVorgang copyProjektVorgang(ProjektVorgang original, ProjektCopyInformation projektCopyInformation,
			String name) throws InterruptedException, ExecutionException {

		Preconditions.checkNotNull(original);
		Preconditions.checkNotNull(projektCopyInformation);
		Preconditions.checkNotNull(name);



		// The builder is seeded from the original, and the repository creates the new task from
		// it. The parent, head, status, name and estimate are then changed on the result.
		ProjektVorgang copy = projektVorgangRepository.create(ProjektVorgangBuilder.builder(original));
		// Recorded right away, because the person assignments, scrum entries and children copied
		// below all look this task up as their copy target.
		projektCopyInformation.setProjektVorgang(original, copy);

		copy.setName(name);

		ProjektVorgang originalParent = original.getParent();
		if (originalParent != null) {
			// The parent must have been copied first. That holds when the copy starts at the root,
			// because children are handled only after their parent. Starting at a task whose
			// parent has no copy throws NoSuchElementException.
			ProjektVorgang parentForCopy = projektCopyInformation.getProjektVorgang(originalParent).orElseThrow();
			copy.setParent(parentForCopy);
		}

		ProjektKopf originalProjektKopf = original.getProjektKopf();
		if (originalProjektKopf != null) {
			ProjektKopf copyProjektKopf = projektCopyInformation.getProjektKopf(originalProjektKopf).orElseThrow();
			copy.setProjektKopf(copyProjektKopf);
			// The copy does not keep the original's status. It starts in the initial status of the
			// copied head.
			copy.setXVorgangStatusProjekt(copyProjektKopf.getInitialStatus());
		}
		// The estimated progress is cleared on the copy.
		copy.setFortschrittGeschaetzt(null);




		// The assigned resources are read with all object store flags turned off. The future
		// carries the list out of the lambda, and get() waits for it.
		CompletableFuture<List<XVorgangPerson>> completableFuturegetAllAssignedRessources = new CompletableFuture<>();
		systemAdapter.getObjectStore().getFlagHandler()
		.withoutAnyFlag()
		.run(() -> completableFuturegetAllAssignedRessources.complete( original.getAllAssignedRessources()));

		List<XVorgangPerson> personenzuordnungen = completableFuturegetAllAssignedRessources.get();
		for (XVorgangPerson xVorgangPerson : personenzuordnungen) {
			copyPersonenzuordnung(xVorgangPerson, projektCopyInformation);
		}

		// Scrum backlogs and scrum status assignments are created through the scrum bridge and
		// then pointed at this task's copy. Neither is recorded in the lookup.
		List<ScrumBacklog> allScrumBacklogs = original.getAllScrumBacklogs();
		for (ScrumBacklog scrumBacklog : allScrumBacklogs) {
			copyScrumBacklog(scrumBacklog, projektCopyInformation);
		}

		List<ScrumStatusZuordnung> allScrumStatusZuordnungen = original.getAllScrumStatusZuordnungen();
		for (ScrumStatusZuordnung scrumStatusZuordnung : allScrumStatusZuordnungen) {
			copyScrumStatusZuordnung(scrumStatusZuordnung, projektCopyInformation);
		}

		// The children are read the same way, then each one is copied recursively with its own
		// name. This recursion is how the whole subtree under the starting task is copied.
		CompletableFuture<List<ProjektVorgang>> completableFuturegetGetChildren = new CompletableFuture<>();
		systemAdapter.getObjectStore().getFlagHandler()
		.withoutAnyFlag()
		.run(() -> completableFuturegetGetChildren.complete( original.getChildren()));

		List<ProjektVorgang> children = completableFuturegetGetChildren.get();
		for (ProjektVorgang projektVorgang : children) {
			copyProjektVorgang(projektVorgang, projektCopyInformation);
		}

		return copy;
	}

	/**
	 * The copy of the assignment's task must already be in the lookup. The new assignment is
	 * recorded so that change copies can later resolve their person references through
	 * getXVorgangPerson.
	 */
	private XVorgangPerson copyPersonenzuordnung(XVorgangPerson original, ProjektCopyInformation projektCopyInformation) {
		ProjektVorgang copyProjektVorgang = projektCopyInformation.getProjektVorgang(original.getVorgang()).orElseThrow();
		XVorgangPersonBuilder builder = XVorgangPersonBuilder.builder(original).withVorgang(copyProjektVorgang);
		XVorgangPerson copy =  xVorgangPersonRepository.create(builder);
		projektCopyInformation.setXVorgangPerson(original, copy);
		return copy;
	}

	/**
	 * Throws NoSuchElementException if the backlog's task has no recorded copy yet.
	 */
	@Override
	public ScrumBacklog copyScrumBacklog(ScrumBacklog original, ProjektCopyInformation projektCopyInformation){
		ProjektVorgang copyProjektVorgang = projektCopyInformation.getProjektVorgang(original.getProjektVorgang()).orElseThrow();
		ScrumBacklog copy = scrumModuleBridge.create(original);
		copy.setProjektVorgang(copyProjektVorgang);
		return copy;
	}

	/**
	 * Same pattern as copyScrumBacklog. Create through the bridge, then point the copy at the
	 * copied task.
	 */
	@Override
	public ScrumStatusZuordnung copyScrumStatusZuordnung(ScrumStatusZuordnung original, ProjektCopyInformation projektCopyInformation) {
		ProjektVorgang copyProjektVorgang = projektCopyInformation.getProjektVorgang(original.getProjektVorgang()).orElseThrow();
		ScrumStatusZuordnung copy = scrumModuleBridge.create(original);
		copy.setProjektVorgang(copyProjektVorgang);
		return copy;
	}

	/**
	 * Both the preceding and the following task must already have copies. The builder keeps the
	 * other link data from the original, and the new link is recorded for later lookups by change
	 * copies.
	 */
	private XVorgangVorgang copyLink(XVorgangVorgang original, ProjektCopyInformation projektCopyInformation) {
		ProjektVorgang vorgaenger = projektCopyInformation.getProjektVorgang(original.getVorangehenderVorgang()).orElseThrow();
		ProjektVorgang nachfolger = projektCopyInformation.getProjektVorgang(original.getFolgenderVorgang()).orElseThrow();

		XVorgangVorgangBuilder builder = XVorgangVorgangBuilder.builder(original).withVorangehenderVorgang(vorgaenger).withFolgenderVorgang(nachfolger);
		XVorgangVorgang copy = xVorgangVorgangRepository.create(builder);
		projektCopyInformation.setXVorgangVorgang(original, copy);

		return copy;
	}

	/**
	 * The team copy is created first and then moved to the copied head, which must already be
	 * recorded. The team mapping is stored as well.
	 */
	private ProjektTeam copyProjektTeam(ProjektTeam projektTeam, ProjektCopyInformation projektCopyInformation) {
		ProjektTeam copy = projektTeamRepository.create(projektTeam);
		ProjektKopf copyProjektKopf = projektCopyInformation.getProjektKopf(projektTeam.getProjektKopf()).orElseThrow();
		copy.setProjektKopf(copyProjektKopf);
		projektCopyInformation.setProjektTeam(projektTeam, copy);
		return copy;
	}

	/**
	 * Order inside this method: the scenario is recorded first, so its own changes can resolve it.
	 * Next come the linked change log entry and head, which must already be copied. Then the
	 * scenario's tasks, and then the person assignments and links named as "after" values of its
	 * changes. Only then are the changes themselves duplicated, because copyProjektplanChange
	 * looks up every one of these objects.
	 */
	@Override
	public ProjektplanSzenario copyProjektplanSzenario(ProjektplanSzenario projektplanSzenario, WebPerson erzeuger,
			ProjektCopyInformation projektCopyInformation) throws InterruptedException, ExecutionException {
		final ProjektplanSzenario copy = projektplanSzenarioRepository.create(projektplanSzenario);
		projektCopyInformation.setProjektplanSzenario(projektplanSzenario, copy);

		// The copy gets the current time as its last edit date and the creator as its person, not
		// the original's values.
		final LocalDateTime creationDate = LocalDateTime.now();

		ProjektplanChangelogEntry projektplanChangelogEntry = projektplanSzenario.getProjektplanChangelogEntry();
		ProjektplanChangelogEntry copyProjektplanChangelogEntry = projektCopyInformation.getProjektplanChangelogEntry(projektplanChangelogEntry).orElseThrow();

		ProjektKopf originalProjektKopf = projektplanSzenario.getProjektKopf();
		ProjektKopf copyProjektKopf = projektCopyInformation.getProjektKopf(originalProjektKopf).orElseThrow();

		copy.setProjektKopf(copyProjektKopf);
		copy.setPerson(erzeuger);
		copy.setLastEditDate(creationDate);
		copy.setProjektplanChangelogEntry(copyProjektplanChangelogEntry);

		// Each scenario task is copied with its subtree, through the two-argument overload, so
		// names are kept.
		List<ProjektVorgang> allProjektVorgaenge = projektplanSzenario.getAllProjektVorgaenge();
		for (ProjektVorgang projektVorgang : allProjektVorgaenge) {
			copyProjektVorgang(projektVorgang, projektCopyInformation);
		}

		// Only changes that carry an "after" person assignment add a copy. Empty optionals are
		// filtered out, so a change without one adds nothing.
		projektplanSzenario.getChanges().stream()
		.map(ProjektplanChange::getPersonVorgangAfter)
		.filter(Optional::isPresent)
		.map(Optional::get)
		.forEach(xVorgangPerson -> copyPersonenzuordnung(xVorgangPerson, projektCopyInformation));

		// Same for the "after" task links. Both ends of each link must already be in the lookup,
		// or copyLink throws.
		projektplanSzenario.getChanges().stream()
		.map(ProjektplanChange::getVorgangVorgangAfter)
		.filter(Optional::isPresent)
		.map(Optional::get)
		.forEach(xVorgangVorgang -> copyLink(xVorgangVorgang, projektCopyInformation));

		List<ProjektplanChange> changes = projektplanSzenario.getChanges();
		// Holds every change of the scenario, unfiltered. Null entries are skipped in the loop
		// below.
		List<ProjektplanChange> roots = changes.stream().collect(Collectors.toList());

		// Each change's duplicate looks up the copies of all the objects it refers to, including
		// the reference values, which this method does not copy itself. Those must already be in
		// the lookup.
		for (ProjektplanChange root : roots) {
			if  (root != null) {
				copyProjektplanChange(root, projektCopyInformation);
			}
		}

		return copy;
	}

	/**
	 * Follows the same steps as copyProjektplanSzenario, but the tasks to copy come from the
	 * changes' "after" values, not from a task list. The entry is recorded first, and its creation
	 * date and person are set to now and the creator.
	 */
	@Override
	public ProjektplanChangelogEntry copyProjektplanChangelogEntry(ProjektplanChangelogEntry original, WebPerson erzeuger,
			ProjektCopyInformation projektCopyInformation)
					throws InterruptedException, ExecutionException {
		ProjektplanChangelogEntry copy = projektplanChangelogRepository.create(original);
		projektCopyInformation.setProjektplanChangelogEntry(original, copy);

		ProjektKopf originalProjektKopf = original.getProjektKopf();
		ProjektKopf copyProjektKopf = projektCopyInformation.getProjektKopf(originalProjektKopf).orElseThrow();

		final LocalDateTime creationDate = LocalDateTime.now();

		copy.setProjektKopf(copyProjektKopf);
		copy.setCreationDate(creationDate);
		copy.setPerson(erzeuger);

		List<ProjektplanChange> allChanges = original.getChanges();
		// Only changes whose "after" task is present add to this list. An entry with no such
		// changes copies no tasks here.
		List<ProjektVorgang> listProjektvorgaenge = allChanges.stream()
				.map(ProjektplanChange::getProjektVorgangAfter)
				.filter(Optional::isPresent)
				.map(Optional::get)
				.toList();

		for (ProjektVorgang pv : listProjektvorgaenge) {
			copyProjektVorgang(pv, projektCopyInformation);
		}

		// Person assignments and links named by the changes are copied before the changes
		// themselves, so the lookups in copyProjektplanChange can find them.
		allChanges.stream()
		.map(ProjektplanChange::getPersonVorgangAfter)
		.filter(Optional::isPresent)
		.map(Optional::get)
		.forEach(xvp -> copyPersonenzuordnung(xvp, projektCopyInformation));

		allChanges.stream()
		.map(ProjektplanChange::getVorgangVorgangAfter)
		.filter(Optional::isPresent)
		.map(Optional::get)
		.forEach(xvv -> copyLink(xvv, projektCopyInformation));

		List<ProjektplanChange> roots = allChanges.stream().collect(Collectors.toList());

		// A change that points at a scenario needs that scenario's copy in the lookup.
		// copyProjektKopf copies scenarios only after all change log entries.
		for (ProjektplanChange root : roots) {
			if  (root != null) {
				copyProjektplanChange(root, projektCopyInformation);
			}
		}

		return copy;
	}

	/**
	 * The change is duplicated and recorded, and then each optional reference is swapped for its
	 * copy. There are eight: change log entry, scenario, task after and reference, person
	 * assignment after and reference, and task link after and reference. An absent reference is
	 * left as duplicated. A present reference with no recorded copy throws NoSuchElementException.
	 */
	private void copyProjektplanChange(ProjektplanChange projektplanChange, ProjektCopyInformation projektCopyInformation) {
		ProjektplanChange duplicate = projektplanChangeRepository.duplicate(projektplanChange);
		projektCopyInformation.setProjektplanChange(projektplanChange, duplicate);

		final Optional<ProjektplanChangelogEntry> projektplanChangelogInOptional = projektplanChange.getProjektplanChangelog();
		if (projektplanChangelogInOptional.isPresent()) {
			ProjektplanChangelogEntry copyProjektplanChangelogEntry = projektCopyInformation.getProjektplanChangelogEntry(projektplanChangelogInOptional.get()).orElseThrow();
			duplicate.setProjektplanChangelogEntry(copyProjektplanChangelogEntry);
		}

		final Optional<ProjektplanSzenario> projektplanSzenarioInOptional = projektplanChange.getProjektplanSzenario();
		if (projektplanSzenarioInOptional.isPresent()) {
			ProjektplanSzenario copyProjektplanSzenario = projektCopyInformation.getProjektplanSzenario(projektplanSzenarioInOptional.get()).orElseThrow();
			duplicate.setProjektplanSzenario(copyProjektplanSzenario);
		}

		final Optional<ProjektVorgang> projektVorgangAfter = projektplanChange.getProjektVorgangAfter();
		if (projektVorgangAfter.isPresent()) {
			ProjektVorgang duplicateProjektVorgang = projektCopyInformation.getProjektVorgang(projektVorgangAfter.get()).orElseThrow();
			duplicate.setProjektVorgangAfter(duplicateProjektVorgang);
		}

		// The reference task must have been copied elsewhere first. This method copies no tasks of
		// its own.
		final Optional<ProjektVorgang> projektVorgangReferenz = projektplanChange.getProjektVorgangReferenz();
		if (projektVorgangReferenz.isPresent()) {
			ProjektVorgang projektVorgang = projektCopyInformation.getProjektVorgang(projektVorgangReferenz.get()).orElseThrow();
			duplicate.setProjektVorgangReferenz(projektVorgang);
		}

		final Optional<XVorgangPerson> personVorgangAfter = projektplanChange.getPersonVorgangAfter();
		if (personVorgangAfter.isPresent()) {
			XVorgangPerson xVorgangPerson = projektCopyInformation.getXVorgangPerson(personVorgangAfter.get()).orElseThrow();
			duplicate.setPersonVorgangAfter(xVorgangPerson);
		}

		// Reference assignments are resolved only through the lookup. Nothing in this method
		// creates them.
		final Optional<XVorgangPerson> personVorgangReferenz = projektplanChange.getPersonVorgangReferenz();
		if (personVorgangReferenz.isPresent()) {
			XVorgangPerson xVorgangPerson = projektCopyInformation.getXVorgangPerson(personVorgangReferenz.get()).orElseThrow();
			duplicate.setPersonVorgangReferenz(xVorgangPerson);
		}

		final Optional<XVorgangVorgang> vorgangVorgangAfter = projektplanChange.getVorgangVorgangAfter();
		if (vorgangVorgangAfter.isPresent()) {
			XVorgangVorgang xVorgangVorgang = projektCopyInformation.getXVorgangVorgang(vorgangVorgangAfter.get()).orElseThrow();
			duplicate.setVorgangVorgangAfter(xVorgangVorgang);
		}

		// Reference links must already be in the lookup. They are recorded only by copyLink.
		final Optional<XVorgangVorgang> vorgangVorgangReferenz = projektplanChange.getVorgangVorgangReferenz();
		if (vorgangVorgangReferenz.isPresent()) {
			XVorgangVorgang xVorgangVorgang = projektCopyInformation.getXVorgangVorgang(vorgangVorgangReferenz.get()).orElseThrow();
			duplicate.setVorgangVorgangReferenz(xVorgangVorgang);
		}
	}
}
