/*
 * Turns the difference between two project states into a flat list of Diff records: one record per
 * added or removed object, and one per attribute that is set on an added object or changed on an
 * existing one. A scenario is first expanded by the state generation handler into a base state,
 * built from its changelog entry, and a state with the scenario applied. The injected comparator
 * then pairs up tasks, links and resource assignments and reports which attributes differ. Every
 * attribute value passes through hasChanges, getDiffValue and getDiffDelta, so equal or both-null
 * values produce no record. Each object is named from the project state that still contains it.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffAction;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffAttribute;
import de.belnevex.admileoweb.projekte.shared.gantt.DiffObjectType;
import de.belnevex.admileoweb.projekte.shared.gantt.KostenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.LinkPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangXPersonPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektDiffHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.ProjektCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.ProjektStateComparator;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkPair;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateChangeValue;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.link.LinkStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourcePair;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourceStateChangeValue;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.resource.ResourceStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangPair;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateChangeValue;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang.VorgangStateCompareResult;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration.StateGenerationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Keeps no per-call state in fields; each call builds fresh lists, so results depend only on the
 * arguments and the two injected collaborators.
 */
public class ProjektDiffHandlerImpl implements ProjektDiffHandler {
	/**
	 * Parent id that marks a task without parent. Both the add and the edit path map it to null,
	 * so a top-level task gets no PARENT record when added, and a move between 0 and null is not
	 * reported.
	 */
	private static final long GANTT_DEFAULT_TASK_ID = 0L;
	/**
	 * Pattern of the incoming start and end date strings. The time part must be present for
	 * parsing to succeed, but only the date is kept, so a task moved by hours within the same day
	 * yields equal LocalDate values and no record.
	 */
	private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/**
	 * Output pattern for date values in oldValue and newValue, without the time part.
	 */
	private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	/**
	 * Builds the two ProjektPojo states from a scenario; only the scenario overload of getDiff
	 * uses it.
	 */
	private final StateGenerationHandler stateGenerationHandler;
	/**
	 * Pairs up tasks, links and resources of two states and reports which attributes differ; the
	 * per-attribute switches below read only what it reports.
	 */
	private final ProjektStateComparator projektStateComparator;

	@Inject
	public ProjektDiffHandlerImpl(StateGenerationHandler stateGenerationHandler,
			ProjektStateComparator projektStateComparator) {
		this.stateGenerationHandler = stateGenerationHandler;
		this.projektStateComparator = projektStateComparator;
	}

	/**
	 * The base state comes from the scenario's changelog entry and the changed state from the
	 * scenario itself, so the result lists what the scenario alters relative to that entry.
	 */
	@Override
	public List<Diff> getDiff(ProjektplanSzenario projektplanSzenario) {
		ProjektPojo projektOhneSzenarioPojoImpl = stateGenerationHandler
				.createState(projektplanSzenario.getProjektplanChangelogEntry());
		ProjektPojo projektMitSzenarioPojoImpl = stateGenerationHandler.createState(projektplanSzenario);
		return getDiff(projektOhneSzenarioPojoImpl, projektMitSzenarioPojoImpl);
	}

	/**
	 * Appends the groups in a fixed order, tasks first, then links, then resources, so callers see
	 * every task record before any link record. Both states are passed on because REMOVE records
	 * are named from the before state and all others from the after state.
	 */
	@Override
	public List<Diff> getDiff(ProjektPojo basePojo, ProjektPojo changesPojo) {
		ProjektCompareResult projektCompareResult = projektStateComparator.compare(basePojo, changesPojo);
		VorgangStateCompareResult vorgangCompareResult = projektCompareResult.getVorgangStateCompareResult();
		LinkStateCompareResult linkStateCompareResult = projektCompareResult.getLinkStateCompareResult();
		ResourceStateCompareResult resourceStateCompareResult = projektCompareResult.getResourceStateCompareResult();
		List<Diff> diffs = new LinkedList<>();
		getVorgangDiffs(vorgangCompareResult, basePojo, changesPojo).forEach(diffs::add);
		getLinkDiffs(linkStateCompareResult, basePojo, changesPojo).forEach(diffs::add);
		getResourceDiffs(resourceStateCompareResult, basePojo, changesPojo).forEach(diffs::add);
		return diffs;
	}

	/**
	 * Within each group the order is: ADD object records, then the attribute records of those
	 * added objects, then EDIT records of changed pairs, then REMOVE object records. An added task
	 * therefore yields one ADD record without attribute plus one ADD record per non-null
	 * attribute. The same pattern repeats in getLinkDiffs and getResourceDiffs.
	 */
	private List<Diff> getVorgangDiffs(VorgangStateCompareResult vorgangCompareResult, ProjektPojo projektBefore,
			ProjektPojo projektAfter) {
		List<VorgangPojo> addedVorgaenge = vorgangCompareResult.getAddedVorgaenge();
		List<VorgangPojo> removedVorgaenge = vorgangCompareResult.getRemovedVorgaenge();
		List<VorgangPair> changedVorgaenge = vorgangCompareResult.getChangedVorgaenge();

		List<Diff> diffs = new ArrayList<>();
		addedVorgaenge.stream().map(v -> getObjectDiff(v, DiffAction.ADD, projektBefore, projektAfter))
				.forEach(diffs::add);
		addedVorgaenge.stream().flatMap(v -> getAddAttributeDiffs(v, projektAfter).stream()).forEach(diffs::add);
		changedVorgaenge.stream().flatMap(p -> getEditAttributeDiffs(p, projektAfter).stream()).forEach(diffs::add);
		removedVorgaenge.stream().map(v -> getObjectDiff(v, DiffAction.REMOVE, projektBefore, projektAfter))
				.forEach(diffs::add);
		return diffs;
	}

	/**
	 * Same order as getVorgangDiffs; for a link the record's vorgangId is the link's source task.
	 */
	private List<Diff> getLinkDiffs(LinkStateCompareResult linkStateCompareResult, ProjektPojo projektBefore,
			ProjektPojo projektAfter) {
		List<LinkPojo> addedLinks = linkStateCompareResult.getAddedLinks();
		List<LinkPair> changedLinks = linkStateCompareResult.getChangedLinks();
		List<LinkPojo> removedLinks = linkStateCompareResult.getRemovedLinks();
		List<Diff> diffs = new ArrayList<>();
		addedLinks.stream().map(link -> getObjectDiff(link, DiffAction.ADD, projektBefore, projektAfter))
				.forEach(diffs::add);
		addedLinks.stream().flatMap(link -> getAddAttributeDiffs(link, projektAfter).stream()).forEach(diffs::add);
		changedLinks.stream().flatMap(linkPair -> getEditAttributeDiffs(linkPair, projektAfter).stream())
				.forEach(diffs::add);
		removedLinks.stream().map(link -> getObjectDiff(link, DiffAction.REMOVE, projektBefore, projektAfter))
				.forEach(diffs::add);
		return diffs;
	}

	/**
	 * Same order again; resource records carry the assignment's resource id as objectId and its
	 * task id as vorgangId.
	 */
	private List<Diff> getResourceDiffs(ResourceStateCompareResult resourceStateCompareResult,
			ProjektPojo projektBefore, ProjektPojo projektAfter) {
		List<VorgangXPersonPojo> addedResources = resourceStateCompareResult.getAddedResources();
		List<VorgangXPersonPojo> removedResources = resourceStateCompareResult.getRemovedResources();
		List<ResourcePair> changedResources = resourceStateCompareResult.getChangedResources();
		List<Diff> diffs = new ArrayList<>();
		addedResources.stream().map(resource -> getObjectDiff(resource, DiffAction.ADD, projektBefore, projektAfter))
				.forEach(diffs::add);
		addedResources.stream().flatMap(r -> getAddAttributeDiffs(r, projektAfter).stream()).forEach(diffs::add);
		changedResources.stream().flatMap(r -> getEditAttributeDiffs(r, projektAfter).stream()).forEach(diffs::add);
		removedResources.stream()
				.map(resource -> getObjectDiff(resource, DiffAction.REMOVE, projektBefore, projektAfter))
				.forEach(diffs::add);
		return diffs;
	}

	/**
	 * The old value is always null, so handleAttribute emits a record only for attributes whose
	 * new value is non-null, and getDiffDelta returns null for each of them because it needs two
	 * values. Dates are parsed before any attribute call, so a start or end string that doesn't
	 * match FORMATTER throws DateTimeParseException and aborts the whole getDiff call.
	 */
	private List<Diff> getAddAttributeDiffs(VorgangPojo vorgang, ProjektPojo projektAfter) {
		List<Diff> diffs = new ArrayList<>();
		LocalDate startDate = LocalDate.parse(vorgang.getStart_date(), FORMATTER);
		LocalDate endDate = LocalDate.parse(vorgang.getEnd_date(), FORMATTER);
		// Parent 0 becomes null, so a task created at top level gets no PARENT record.
		Long parent = (vorgang.getParent() != null && vorgang.getParent().equals(GANTT_DEFAULT_TASK_ID)) ? null
				: vorgang.getParent();
		handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.TEXT, null, vorgang.getText())
				.ifPresent(diffs::add);
		handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.BESCHREIBUNG, null,
				vorgang.getBeschreibung()).ifPresent(diffs::add);
		handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.START_DATE, null, startDate)
				.ifPresent(diffs::add);
		handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.END_DATE, null, endDate)
				.ifPresent(diffs::add);
		handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.DURATION, null, vorgang.getDuration())
				.ifPresent(diffs::add);
		handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.PARENT, null, parent)
				.ifPresent(diffs::add);
		handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.TYPE, null, vorgang.getType())
				.ifPresent(diffs::add);
		handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.WORK_BREAKDOWN_STRUCTURE, null,
				vorgang.getWbs()).ifPresent(diffs::add);
		// Cost figures are reported only when the sub-object exists. They are passed unconverted,
		// unlike the edit path, which maps null to zero and converts to float.
		if (vorgang.getKostenPojo() != null) {
			KostenPojo kostenPojo = vorgang.getKostenPojo();
			handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.KOSTEN_KONTINGENT, null,
					kostenPojo.getKostenKontingent()).ifPresent(diffs::add);
			handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.KOSTEN_PLAN_PERSON, null,
					kostenPojo.getPlanPerson()).ifPresent(diffs::add);
			handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.KOSTEN_PLAN_WEITERE, null,
					kostenPojo.getPlanWeitere()).ifPresent(diffs::add);
		}
		// Same rule for the hour figures: a null StundenPojo produces none of these three records.
		if (vorgang.getStundenPojo() != null) {
			StundenPojo stundenPojo = vorgang.getStundenPojo();
			handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.STUNDEN_FORTSCHRITT_GESCHAETZT, null,
					stundenPojo.getFortschrittGeschaetzt()).ifPresent(diffs::add);
			handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.STUNDEN_KONTINGENT, null,
					stundenPojo.getKontingent()).ifPresent(diffs::add);
			handleAttribute(projektAfter, vorgang, DiffAction.ADD, DiffAttribute.STUNDEN_PLAN, null,
					stundenPojo.getPlan()).ifPresent(diffs::add);
		}
		return diffs;
	}

	/**
	 * Only source and target are reported for a new link. Lag is not part of the add records,
	 * though edits of it are reported.
	 */
	private List<Diff> getAddAttributeDiffs(LinkPojo link, ProjektPojo projektAfter) {
		List<Diff> diffs = new ArrayList<>();
		handleAttribute(projektAfter, link, DiffAction.ADD, DiffAttribute.SOURCE, null, link.getSource())
				.ifPresent(diffs::add);
		handleAttribute(projektAfter, link, DiffAction.ADD, DiffAttribute.TARGET, null, link.getTarget())
				.ifPresent(diffs::add);
		return diffs;
	}

	/**
	 * Flags and role are reported only when non-null, and no delta is computed for them.
	 */
	private List<Diff> getAddAttributeDiffs(VorgangXPersonPojo resourcePojo, ProjektPojo projektAfter) {
		List<Diff> diffs = new ArrayList<>();
		handleAttribute(projektAfter, resourcePojo, DiffAction.ADD, DiffAttribute.AKTIV, null,
				resourcePojo.isActive()).ifPresent(diffs::add);
		handleAttribute(projektAfter, resourcePojo, DiffAction.ADD, DiffAttribute.VERANTWORTLICH, null,
				resourcePojo.isResponsible()).ifPresent(diffs::add);
		handleAttribute(projektAfter, resourcePojo, DiffAction.ADD, DiffAttribute.ROLLE, null, resourcePojo.getRolle())
				.ifPresent(diffs::add);
		return diffs;
	}

	/**
	 * For each change the comparator reports, the switch loads the before and after values of that
	 * attribute into the shared variables. handleAttribute then turns them into one EDIT record,
	 * named from the after task and projektAfter. A reported change can still produce no record
	 * when the normalised values are equal, for instance a date moved only in its time part, or a
	 * cost going from null to 0.
	 */
	private List<Diff> getEditAttributeDiffs(VorgangPair vorgangPair, ProjektPojo projektAfter) {
		VorgangPojo vorgangBefore = vorgangPair.getBefore();
		VorgangPojo vorgangAfter = vorgangPair.getAfter();
		Collection<VorgangStateChangeValue> changes = vorgangPair.getChanges();
		DiffAttribute attribute = null;
		Object valueBefore = null;
		Object valueAfter = null;
		List<Diff> diffs = new ArrayList<>();
		for (VorgangStateChangeValue change : changes) {
			VorgangStateChange vorgangStateChange = change.getVorgangStateChange();
			switch (vorgangStateChange) {
				case BESCHREIBUNG:
					valueBefore = vorgangBefore.getBeschreibung();
					valueAfter = vorgangAfter.getBeschreibung();
					attribute = DiffAttribute.BESCHREIBUNG;
					break;
				case DURATION:
					valueBefore = vorgangBefore.getDuration();
					valueAfter = vorgangAfter.getDuration();
					attribute = DiffAttribute.DURATION;
					break;
				case END_DATE:
					valueBefore = LocalDate.parse(vorgangBefore.getEnd_date(), FORMATTER);
					valueAfter = LocalDate.parse(vorgangAfter.getEnd_date(), FORMATTER);
					attribute = DiffAttribute.END_DATE;
					break;
				// Cost figures on both sides: null counts as 0.0F and the value becomes a Float,
				// so getDiffDelta can subtract them. For example, 100.0 before and 150.5 after
				// give oldValue "100.0", newValue "150.5" and delta "50.5". Both KostenPojo
				// objects are dereferenced directly, so this case requires both tasks to carry
				// one.
				case KOSTEN_KONTINGENT:
					valueBefore = (vorgangBefore.getKostenPojo().getKostenKontingent() == null) ? 0.0F
							: vorgangBefore.getKostenPojo().getKostenKontingent().floatValue();
					valueAfter = (vorgangAfter.getKostenPojo().getKostenKontingent() == null) ? 0.0F
							: vorgangAfter.getKostenPojo().getKostenKontingent().floatValue();
					attribute = DiffAttribute.KOSTEN_KONTINGENT;
					break;
				case KOSTEN_PLAN_PERSON:
					valueBefore = (vorgangBefore.getKostenPojo().getPlanPerson() == null) ? 0.0F
							: vorgangBefore.getKostenPojo().getPlanPerson().floatValue();
					valueAfter = (vorgangAfter.getKostenPojo().getPlanPerson() == null) ? 0.0F
							: vorgangAfter.getKostenPojo().getPlanPerson().floatValue();
					attribute = DiffAttribute.KOSTEN_PLAN_PERSON;
					break;
				case KOSTEN_PLAN_WEITERE:
					valueBefore = (vorgangBefore.getKostenPojo().getPlanWeitere() == null) ? 0.0F
							: vorgangBefore.getKostenPojo().getPlanWeitere().floatValue();
					valueAfter = (vorgangAfter.getKostenPojo().getPlanWeitere() == null) ? 0.0F
							: vorgangAfter.getKostenPojo().getPlanWeitere().floatValue();
					attribute = DiffAttribute.KOSTEN_PLAN_WEITERE;
					break;
				case PARENT:
					// Parent 0 wird wie kein Parent (null) behandelt
					valueBefore = (vorgangBefore.getParent() != null
							&& vorgangBefore.getParent().equals(GANTT_DEFAULT_TASK_ID)) ? null
									: vorgangBefore.getParent();
					valueAfter = (vorgangAfter.getParent() != null
							&& vorgangAfter.getParent().equals(GANTT_DEFAULT_TASK_ID)) ? null : vorgangAfter.getParent();
					attribute = DiffAttribute.PARENT;
					break;
				// Parsed like the end date; the delta is the number of days between, so a start
				// moved one week later gives "7" and one week earlier gives "-7".
				case START_DATE:
					valueBefore = LocalDate.parse(vorgangBefore.getStart_date(), FORMATTER);
					valueAfter = LocalDate.parse(vorgangAfter.getStart_date(), FORMATTER);
					attribute = DiffAttribute.START_DATE;
					break;
				// Progress is normalised to Integer with null as 0, so the delta is an integer
				// difference: 20 before and 35 after give delta "15".
				case STUNDEN_FORTSCHRITT_GESCHAETZT:
					valueBefore = (vorgangBefore.getStundenPojo().getFortschrittGeschaetzt() == null) ? 0
							: vorgangBefore.getStundenPojo().getFortschrittGeschaetzt().intValue();
					valueAfter = (vorgangAfter.getStundenPojo().getFortschrittGeschaetzt() == null) ? 0
							: vorgangAfter.getStundenPojo().getFortschrittGeschaetzt().intValue();
					attribute = DiffAttribute.STUNDEN_FORTSCHRITT_GESCHAETZT;
					break;
				// Same float normalisation as the cost cases; this case requires a StundenPojo on
				// both sides.
				case STUNDEN_KONTINGENT:
					valueBefore = (vorgangBefore.getStundenPojo().getKontingent() == null) ? 0.0F
							: vorgangBefore.getStundenPojo().getKontingent().floatValue();
					valueAfter = (vorgangAfter.getStundenPojo().getKontingent() == null) ? 0.0F
							: vorgangAfter.getStundenPojo().getKontingent().floatValue();
					attribute = DiffAttribute.STUNDEN_KONTINGENT;
					break;
				case STUNDEN_PLAN:
					valueBefore = (vorgangBefore.getStundenPojo().getPlan() == null) ? 0.0F
							: vorgangBefore.getStundenPojo().getPlan().floatValue();
					valueAfter = (vorgangAfter.getStundenPojo().getPlan() == null) ? 0.0F
							: vorgangAfter.getStundenPojo().getPlan().floatValue();
					attribute = DiffAttribute.STUNDEN_PLAN;
					break;
				case TEXT:
					valueBefore = vorgangBefore.getText();
					valueAfter = vorgangAfter.getText();
					attribute = DiffAttribute.TEXT;
					break;
				case VORGANG_TYP:
					valueBefore = vorgangBefore.getType();
					valueAfter = vorgangAfter.getType();
					attribute = DiffAttribute.TYPE;
					break;
				case WBS:
					valueBefore = vorgangBefore.getWbs();
					valueAfter = vorgangAfter.getWbs();
					attribute = DiffAttribute.WORK_BREAKDOWN_STRUCTURE;
					break;
				// Constraint values are passed as the getters return them, so a delta appears only
				// if both are LocalDate, Integer or Float.
				case CONSTRAINT_DATE:
					valueBefore = vorgangBefore.getConstraint_date();
					valueAfter = vorgangAfter.getConstraint_date();
					attribute = DiffAttribute.CONSTRAINT_DATE;
					break;
				case CONSTRAINT_TYPE:
					valueBefore = vorgangBefore.getConstraint_type();
					valueAfter = vorgangAfter.getConstraint_type();
					attribute = DiffAttribute.CONSTRAINT_TYPE;
					break;
			}
			// Runs once per reported change, after the switch has set all three variables for it.
			handleAttribute(projektAfter, vorgangAfter, DiffAction.EDIT, attribute, valueBefore, valueAfter)
					.ifPresent(diffs::add);
		}
		return diffs;
	}

	/**
	 * Same pattern for links; records are named by looking up source and target in projektAfter.
	 * Source and target ids end up as Long objects, so getDiffDelta leaves their delta null.
	 */
	private List<Diff> getEditAttributeDiffs(LinkPair linkPair, ProjektPojo projektAfter) {
		LinkPojo before = linkPair.getBefore();
		LinkPojo after = linkPair.getAfter();
		List<Diff> diffs = new ArrayList<>();
		DiffAttribute attribute = null;
		Object valueBefore = null;
		Object valueAfter = null;
		Collection<LinkStateChangeValue> changes = linkPair.getChanges();
		for (LinkStateChangeValue change : changes) {
			LinkStateChange linkStateChange = change.getLinkStateChange();
			switch (linkStateChange) {
				case SOURCE:
					valueBefore = before.getSource();
					valueAfter = after.getSource();
					attribute = DiffAttribute.SOURCE;
					break;
				case TARGET:
					valueBefore = before.getTarget();
					valueAfter = after.getTarget();
					attribute = DiffAttribute.TARGET;
					break;
				// Lag gets a delta only if it is an Integer or a Float on both sides.
				case LAG:
					valueBefore = before.getLag();
					valueAfter = after.getLag();
					attribute = DiffAttribute.LAG;
					break;
			}
			handleAttribute(projektAfter, after, DiffAction.EDIT, attribute, valueBefore, valueAfter)
					.ifPresent(diffs::add);
		}
		return diffs;
	}

	/**
	 * Same pattern for resource assignments; the flag attributes never get a delta.
	 */
	private List<Diff> getEditAttributeDiffs(ResourcePair resourcePair, ProjektPojo projektAfter) {
		VorgangXPersonPojo before = resourcePair.getBefore();
		VorgangXPersonPojo after = resourcePair.getAfter();
		List<Diff> diffs = new ArrayList<>();
		DiffAttribute attribute = null;
		Object valueBefore = null;
		Object valueAfter = null;
		Collection<ResourceStateChangeValue> changes = resourcePair.getChanges();
		for (ResourceStateChangeValue change : changes) {
			switch (change.getResourceStateChange()) {
				case IS_AKTIV:
					valueBefore = before.isActive();
					valueAfter = after.isActive();
					attribute = DiffAttribute.AKTIV;
					break;
				case IS_VERANTWORTLICH:
					valueBefore = before.isResponsible();
					valueAfter = after.isResponsible();
					attribute = DiffAttribute.VERANTWORTLICH;
					break;
				case ROLLE:
					valueBefore = before.getRolle();
					valueAfter = after.getRolle();
					attribute = DiffAttribute.ROLLE;
					break;
			}
			handleAttribute(projektAfter, after, DiffAction.EDIT, attribute, valueBefore, valueAfter)
					.ifPresent(diffs::add);
		}
		return diffs;
	}

	/**
	 * Builds an object-level record without attribute or values. A removed object is named from
	 * projektBefore because a removed link's endpoints may no longer exist in projektAfter, where
	 * getLinkName would return null; every other action uses projektAfter.
	 */
	private Diff getObjectDiff(Object changedObject, DiffAction action, ProjektPojo projektBefore,
			ProjektPojo projektAfter) {
		ProjektPojo projektPojo = action.equals(DiffAction.REMOVE) ? projektBefore : projektAfter;
		return getDiffBuilder(changedObject, projektPojo).withAction(action).build();
	}

	/**
	 * Returns empty when both values are equal or both null. Otherwise it builds one record with
	 * both values formatted by getDiffValue and the delta from getDiffDelta. The name always comes
	 * from projektAfter, EDIT records included.
	 */
	private Optional<Diff> handleAttribute(ProjektPojo projektAfter, Object changedObject, DiffAction action,
			DiffAttribute attribute, Object valueBefore, Object valueAfter) {
		if (hasChanges(valueBefore, valueAfter)) {
			String oldValue = getDiffValue(valueBefore);
			String newValue = getDiffValue(valueAfter);
			String delta = getDiffDelta(valueBefore, valueAfter);
			Diff diff = getDiffBuilder(changedObject, projektAfter).withAction(action).withAttribute(attribute)
					.withOldValue(oldValue).withNewValue(newValue).withDelta(delta).build();
			return Optional.of(diff);
		}
		return Optional.empty();
	}

	/**
	 * Picks type, ids and name from the runtime class of the changed object. For a task, objectId
	 * and vorgangId are both its id; for a link, vorgangId is the source task; for a resource
	 * assignment, objectId is the resource id. Any other class leaves all four fields null, and
	 * the builder is still returned.
	 */
	private Diff.Builder getDiffBuilder(Object changedObject, ProjektPojo projektPojo) {
		DiffObjectType objectType = null;
		Long objectId = null;
		Long vorgangId = null;
		String objectName = null;
		if (changedObject instanceof VorgangPojo) {
			VorgangPojo vorgangPojo = (VorgangPojo) changedObject;
			objectType = DiffObjectType.VORGANG;
			objectId = vorgangPojo.getId();
			vorgangId = vorgangPojo.getId();
			objectName = getVorgangName(vorgangPojo);
		} else if (changedObject instanceof LinkPojo) {
			LinkPojo linkPojo = (LinkPojo) changedObject;
			objectType = DiffObjectType.LINK;
			objectId = linkPojo.getId();
			vorgangId = linkPojo.getSource();
			objectName = getLinkName(linkPojo, projektPojo);
		} else if (changedObject instanceof VorgangXPersonPojo) {
			VorgangXPersonPojo vorgangXPersonPojo = (VorgangXPersonPojo) changedObject;
			objectType = DiffObjectType.RESSOURCE;
			objectId = vorgangXPersonPojo.getResourceId();
			vorgangId = vorgangXPersonPojo.getVorgangId();
			objectName = vorgangXPersonPojo.getName();
		}
		return Diff.builder().withObjectType(objectType).withObjectId(objectId).withVorgangId(vorgangId)
				.withObjectName(objectName);
	}

	/**
	 * A LocalDate is printed without time; every other non-null value goes through string
	 * concatenation, so a Float 2.0 becomes "2.0" and a Boolean true becomes "true". Null stays
	 * null rather than the text "null".
	 */
	private String getDiffValue(Object value) {
		if (value instanceof LocalDate) {
			return ((LocalDate) value).format(DATE_FORMATTER);
		}
		return (value == null) ? null : "" + value;
	}

	/**
	 * A delta exists only for matching pairs; mixed types, booleans, strings, Longs and any null
	 * give null. For dates it is the days from before to after, negative when moved earlier; for
	 * numbers it is after minus before.
	 */
	private String getDiffDelta(Object valueBefore, Object valueAfter) {
		String delta = null;
		if (valueBefore instanceof LocalDate && valueAfter instanceof LocalDate) {
			delta = "" + ChronoUnit.DAYS.between((LocalDate) valueBefore, (LocalDate) valueAfter);
		} else if (valueBefore instanceof Integer && valueAfter instanceof Integer) {
			delta = "" + ((Integer) valueAfter - (Integer) valueBefore);
		} else if (valueBefore instanceof Float && valueAfter instanceof Float) {
			delta = "" + ((Float) valueAfter - (Float) valueBefore);
		}
		return delta;
	}

	/**
	 * The resulting name joins the two task names with " - ", for example "1.2 Design - 1.3
	 * Build".
	 */
	private String getLinkName(LinkPojo linkPojo, ProjektPojo projektPojo) {
		// Both endpoints must be present in the given project's data. If either is missing, the
		// link gets no name. The ids are Long objects, so they are compared by value, not with ==.
		Optional<VorgangPojo> sourceOptional = projektPojo.getData().stream()
				.filter(vp -> Objects.equals(vp.getId(), linkPojo.getSource())).findAny();
		Optional<VorgangPojo> targetOptional = projektPojo.getData().stream()
				.filter(vp -> Objects.equals(vp.getId(), linkPojo.getTarget())).findAny();
		if (sourceOptional.isPresent() && targetOptional.isPresent()) {
			VorgangPojo source = sourceOptional.get();
			VorgangPojo target = targetOptional.get();
			String sourceName = getVorgangName(source);
			String targetName = getVorgangName(target);
			return sourceName + " - " + targetName;
		}
		return null;
	}

	/**
	 * Joins WBS code and text with a space, as in "1.2 Design"; a null part appears as the word
	 * "null" because of string concatenation.
	 */
	private String getVorgangName(VorgangPojo vorgangPojo) {
		return vorgangPojo.getWbs() + " " + vorgangPojo.getText();
	}

	/**
	 * Null-safe equality: two nulls count as unchanged, while values of different boxed types,
	 * such as Integer 0 and Float 0.0, count as changed.
	 */
	private boolean hasChanges(Object valueBefore, Object valueAfter) {
		return !Objects.equals(valueBefore, valueAfter);
	}
}
