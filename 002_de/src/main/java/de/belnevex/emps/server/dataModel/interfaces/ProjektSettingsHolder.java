/*
 * Resolves and stores project settings for a tree of holders (Ordnungsknoten, ProjektElement,
 * Arbeitspaket and its assignments), where each holder owns a ProjektSettings record and may point
 * to a parent. Getters resolve lazily. A stored value wins; otherwise the parent's resolved value
 * or a built-in default is taken and written back through the matching setter, so a single read
 * can fill values all the way up the chain. Holders that HiddenOperations marks as deferring
 * forward companies, workflows, the reporting strategy, rebooking and planned-cost stores to their
 * parent, and their setters refuse those values. initializeProjektSettingsIfNeeded fills in every
 * value once and then sets the initialized flag. After that, the object-valued getters return the
 * stored value as is, including null.
 */
package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.XProjektSettingsCompany;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public interface ProjektSettingsHolder {

	/**
	 * The settings record every default method reads and writes through, so it must not be null
	 * for any holder.
	 */
	public ProjektSettings getSettings();

	/**
	 * Gives the parent element that holds Project Settings too
	 *
	 */
	public ProjektSettingsHolder getParentHolder();

	/**
	 * Lists direct children by runtime type. An Ordnungsknoten gives its child nodes and then its
	 * projects, a ProjektElement its child elements and then its work packages, and an
	 * Arbeitspaket its assignments. Any other holder gets an empty list, which ends the recursion
	 * below.
	 */
	default List<ProjektSettingsHolder> getChildProjektSettingsHolder() {
		List<ProjektSettingsHolder> result = new ArrayList<>();
		if (this instanceof Ordnungsknoten ordnungsknoten) {
			result.addAll(ordnungsknoten.getChildren());
			result.addAll(ordnungsknoten.getProjekte());
		} else if (this instanceof ProjektElement projektElement) {
			result.addAll(projektElement.getChildren());
			result.addAll(projektElement.getArbeitspakete());
		} else if (this instanceof Arbeitspaket arbeitspaket) {
			result.addAll(arbeitspaket.getZuordnungen());
		}
		return result;
	}

	/**
	 * Collects all descendants with no depth limit: the direct children come first, then each
	 * child's own descendants in child order. For children A and B where A has child A1, the
	 * result is A, B, A1.
	 */
	default List<ProjektSettingsHolder> getChildProjektSettingsHolderRekursiv() {
		List<ProjektSettingsHolder> result = new ArrayList<>();

		result.addAll(getChildProjektSettingsHolder());
		// The stream over result is fully collected into a separate list before addAll runs, so
		// the list is not modified while it is being streamed.
		result.addAll(
				result.stream()
						.map(child -> child.getChildProjektSettingsHolderRekursiv())
						.flatMap(Collection::stream)
						.collect(Collectors.toList()) //
		);

		return result;
	}

	/**
	 * Same as the recursive list but with this holder at index 0, so a caller can treat the whole
	 * subtree, root included, as one list.
	 */
	default List<ProjektSettingsHolder> getChildProjektSettingsHolderRekursivIncludingThis() {
		List<ProjektSettingsHolder> result = new ArrayList<>();

		result.add(this);
		result.addAll(getChildProjektSettingsHolderRekursiv());

		return result;
	}

	/**
	 * Returns the name of the element
	 */
	public String getName();

	/**
	 * Reads every setting once so that each getter stores its resolved value, and the values of
	 * the parents it consults, into the settings records. The flag is set last because the
	 * workflow, company, strategy and store getters return the raw stored value once it is true.
	 * Setting it first would leave unset fields as null for good. Later calls return at once.
	 */
	default void initializeProjektSettingsIfNeeded() {
		if (getSettings().getInitialized()) {
			return;
		}

		// The return values are discarded; only the side effect of storing inherited or default
		// values matters here.
		isTerminUeberwachung();
		isPlankostenUeberwachung();
		isPlanstundenUeberwachung();
		isLeistungsUeberwachung();
		getLeistungsUeberwachungSchwellenwert();
		getLeistungsUeberwachungMeldungsVerzoegerung();
		isBuchungsBeschraenkungStunden();
		isBuchungsBeschraenkungKosten();

		getFirmenFurRessourcen();
		getWorkflowProjektabschluss();
		getWorkflowQueryChangeAnfrage();
		getWorkflowQueryChangeMehrung();
		getWorkflowQueryChangeMinderung();
		getWorkflowQueryChangeClaim();
		getWorkflowQueryChangeQualitaet();
		getWorkflowQueryChangeInterneAenderung();
		getWorkflowQueryChangeRisiko();
		getWorkflowQueryChangeChance();
		getMeldestrategie();
		isUmbuchenErlaubt();
		getPlankostenSpeicher();

		getSettings().setInitialized(true);
	}

	/**
	 * Copies every setting from other onto this holder through the usual getters and setters, so
	 * any unset values on other are first resolved and stored on other. Null, or a holder equal to
	 * this one, is ignored. On a deferring holder the setters for companies, workflows, strategy
	 * and rebooking return false and change nothing, so only the flags and thresholds are copied.
	 */
	default void applyProjektSettingsFrom(final ProjektSettingsHolder other) {
		if (other == null) {
			return;
		}
		if (Objects.equals(this, other)) {
			return;
		}

		setTerminUeberwachung(other.isTerminUeberwachung());
		setPlankostenUeberwachung(other.isPlankostenUeberwachung());
		setPlanstundenUeberwachung(other.isPlanstundenUeberwachung());

		setLeistungsUeberwachung(other.isLeistungsUeberwachung());
		setLeistungsUeberwachungSchwellenwert(other.getLeistungsUeberwachungSchwellenwert());
		setLeistungsUeberwachungMeldungsVerzoegerung(other.getLeistungsUeberwachungMeldungsVerzoegerung());
		setBuchungsBeschraenkungStunden(other.isBuchungsBeschraenkungStunden());
		setBuchungsBeschraenkungKosten(other.isBuchungsBeschraenkungKosten());

		// An empty company list from other removes all of this holder's company assignments.
		setFirmenFurRessourcen(other.getFirmenFurRessourcen());

		setWorkflowProjektabschluss(other.getWorkflowProjektabschluss());
		setWorkflowQueryChangeAnfrage(other.getWorkflowQueryChangeAnfrage());
		setWorkflowQueryChangeMehrung(other.getWorkflowQueryChangeMehrung());
		setWorkflowQueryChangeMinderung(other.getWorkflowQueryChangeMinderung());
		setWorkflowQueryChangeClaim(other.getWorkflowQueryChangeClaim());
		setWorkflowQueryChangeQualitaet(other.getWorkflowQueryChangeQualitaet());
		setWorkflowQueryChangeInterneAenderung(other.getWorkflowQueryChangeInterneAenderung());
		setWorkflowQueryChangeRisiko(other.getWorkflowQueryChangeRisiko());
		setWorkflowQueryChangeChance(other.getWorkflowQueryChangeChance());

		setMeldestrategie(other.getMeldestrategie());
		setUmbuchenErlaubt(other.isUmbuchenErlaubt());
		// Deferring holders have no planned-cost stores of their own, so the parent's stay untouched.
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return;
		}
		// Planned-cost stores are replaced as a whole: this holder's entries are removed, and new
		// ones are created from other's name, element string and account. If this holder is not
		// initialized and has no entries, this call may first create copies from its parent, which
		// are then removed in the same pass.
		getPlankostenSpeicher().stream().forEach(pks -> {
			pks.removeFromSystem();
		});
		other.getPlankostenSpeicher().stream().forEach(pks -> {
			createPlankostenSpeicher(pks.getName(), pks.getProjektelementString(), pks.getKontoelement());
		});
	}

	/**
	 * Returns the local value if set, otherwise the inherited value of the parent (default false), which is then
	 * stored locally.
	 */
	default boolean isTerminUeberwachung() {
		// A null stored Boolean means unset, and a holder without a parent falls back to false.
		// Unlike the workflow getters, this one ignores the deferring rule and the initialized
		// flag, so every holder keeps its own copy. Example: if only the root stores true, a
		// grandchild's first read asks the parent, the parent asks the root, and both the parent
		// and the grandchild then store true.
		final Optional<Boolean> opt = Optional.ofNullable(getSettings().getIsTerminUeberwacht());
		if (opt.isPresent()) {
			return opt.get();
		}
		boolean isUeberwachung = false;
		if (getParentHolder() != null) {
			isUeberwachung = getParentHolder().isTerminUeberwachung();
		}
		this.setTerminUeberwachung(isUeberwachung);
		return isUeberwachung;
	}

	default boolean setTerminUeberwachung(final boolean isUeberwachung) {
		getSettings().setIsTerminUeberwacht(isUeberwachung);
		return true;
	}

	/**
	 * Always false for Arbeitspakete and their Zuordnungen.
	 */
	default boolean isPlankostenUeberwachung() {
		// The setter also refuses for these types, so nothing is stored for them and a parent's
		// value is never consulted.
		if (this instanceof Arbeitspaket || this instanceof IAbstractAPZuordnung) {
			return false;
		}

		final Optional<Boolean> opt = Optional.ofNullable(getSettings().getIsPlankostenUeberwacht());
		if (opt.isPresent()) {
			return opt.get();
		}
		boolean isUeberwachung = false;
		if (getParentHolder() != null) {
			isUeberwachung = getParentHolder().isPlankostenUeberwachung();
		}
		this.setPlankostenUeberwachung(isUeberwachung);
		return isUeberwachung;
	}

	default boolean setPlankostenUeberwachung(final boolean isUeberwachung) {
		if (this instanceof Arbeitspaket || this instanceof IAbstractAPZuordnung) {
			return false;
		}
		getSettings().setIsPlankostenUeberwacht(isUeberwachung);
		return true;
	}

	default boolean isPlanstundenUeberwachung() {

		// Same lazy resolution as the other flags: stored value, else the parent's, else false,
		// written back locally.
		final Optional<Boolean> opt = Optional.ofNullable(getSettings().getIsPlanstundenUeberwacht());

		if (opt.isPresent()) {
			return opt.get();
		}

		boolean isUeberwachung = false;
		if (getParentHolder() != null) {
			isUeberwachung = getParentHolder().isPlanstundenUeberwachung();
		}
		this.setPlanstundenUeberwachung(isUeberwachung);
		return isUeberwachung;

	}

	default boolean setPlanstundenUeberwachung(final boolean isUeberwachung) {
		getSettings().setIsPlanstundenUeberwacht(isUeberwachung);
		return true;
	}

	default boolean isLeistungsUeberwachung() {
		// This flag is kept in the settings field named TerminPlan, next to the threshold and
		// delay below.
		final Optional<Boolean> opt = Optional.ofNullable(getSettings().getIsTerminPlanUeberwacht());
		if (opt.isPresent()) {
			return opt.get();
		}
		boolean isUeberwachung = false;
		if (getParentHolder() != null) {
			isUeberwachung = getParentHolder().isLeistungsUeberwachung();
		}
		this.setLeistungsUeberwachung(isUeberwachung);
		return isUeberwachung;
	}

	default boolean setLeistungsUeberwachung(final boolean isUeberwachung) {
		getSettings().setIsTerminPlanUeberwacht(isUeberwachung);
		return true;
	}

	/**
	 * The value is stored in thousandths.
	 */
	default double getLeistungsUeberwachungSchwellenwert() {

		// The stored integer is divided by 1000, so a stored 750 yields 0.75.
		final Optional<Integer> opt = Optional.ofNullable(getSettings().getSchwellenwertTerminPlan());
		if (opt.isPresent()) {
			return opt.get() / 1000.0;
		}

		// 0.75 is the default for a holder without a parent. It lies inside the setter's accepted
		// range, so writing it back succeeds and stores 750.
		double schwellenwert = 0.75;
		if (getParentHolder() != null) {
			schwellenwert = getParentHolder().getLeistungsUeberwachungSchwellenwert();
		}
		this.setLeistungsUeberwachungSchwellenwert(schwellenwert);
		return schwellenwert;
	}

	default boolean setLeistungsUeberwachungSchwellenwert(final double schwellenwert) {
		// Values below 0.1 or above 1.0 are rejected with false and leave the stored value
		// unchanged. The bounds themselves are accepted.
		if (schwellenwert < 0.1 || schwellenwert > 1.0) {
			return false;
		}

		// The cast truncates, so anything finer than a thousandth is lost: 0.1234 becomes 123 and
		// reads back as 0.123.
		final int intValue = (int) (schwellenwert * 1000.0);
		getSettings().setSchwellenwertTerminPlan(intValue);
		return true;
	}

	/**
	 * The value is stored in hundredths.
	 */
	default double getLeistungsUeberwachungMeldungsVerzoegerung() {
		// The stored integer is divided by 100, so a stored 8 yields 0.08.
		final Optional<Integer> opt = Optional.ofNullable(getSettings().getVerzoegerungTerminPlan());
		if (opt.isPresent()) {
			return opt.get() / 100.0;
		}
		// 0.08 is the default for a holder without a parent. The setter has no upper bound and
		// refuses only negative values.
		double schwellenwert = 0.08;

		if (getParentHolder() != null) {
			schwellenwert = getParentHolder().getLeistungsUeberwachungMeldungsVerzoegerung();
		}

		this.setLeistungsUeberwachungMeldungsVerzoegerung(schwellenwert);
		return schwellenwert;
	}

	default boolean setLeistungsUeberwachungMeldungsVerzoegerung(final double meldungsVerzoegerung) {
		if (meldungsVerzoegerung < 0) {
			return false;
		}
		// Truncates to whole hundredths: 0.257 becomes 25 and reads back as 0.25.
		final int intValue = (int) (meldungsVerzoegerung * 100);
		getSettings().setVerzoegerungTerminPlan(intValue);

		return true;
	}

	default boolean isBuchungsBeschraenkungStunden() {

		// Not plannable project elements never have a booking restriction
		if (this instanceof ProjektKnoten projektKnoten) {
			if (!projektKnoten.getProjektElement().isPlanbar()) {
				return false;
			}
		}

		// Reached only when this is not a ProjektKnoten or its element is plannable. The early
		// false above is neither stored nor overridden by a stored true.
		final Optional<Boolean> opt = Optional.ofNullable(getSettings().getIsPlanstundenLimit());
		if (opt.isPresent()) {
			return opt.get();
		}

		boolean buchungsBeschraenkung = false;
		if (this.getParentHolder() != null) {
			buchungsBeschraenkung = getParentHolder().isBuchungsBeschraenkungStunden();
		}
		// For an APZuordnungPerson this also writes the cost limit; see the setter.
		this.setBuchungsBeschraenkungStunden(buchungsBeschraenkung);
		return buchungsBeschraenkung;
	}

	/**
	 * Refuses with false on a non-plannable ProjektKnoten. For an APZuordnungPerson, both setters
	 * write the hours and cost limits together, so the two stay equal whichever setter is used.
	 */
	default boolean setBuchungsBeschraenkungStunden(final boolean buchungsBeschraenkung) {
		if (this instanceof ProjektKnoten projektKnoten) {
			if (!projektKnoten.getProjektElement().isPlanbar()) {
				return false;
			}
		}
		getSettings().setIsPlanstundenLimit(buchungsBeschraenkung);
		if (this instanceof APZuordnungPerson) {
			getSettings().setIsPlankostenLimit(buchungsBeschraenkung);
		}
		return true;
	}

	/**
	 * Mirrors the hours restriction for costs, with the same non-plannable early return and the
	 * same inheritance.
	 */
	default boolean isBuchungsBeschraenkungKosten() {

		if (this instanceof ProjektKnoten projektKnoten) {
			if (!projektKnoten.getProjektElement().isPlanbar()) {
				return false;
			}
		}

		final Optional<Boolean> opt = Optional.ofNullable(getSettings().getIsPlankostenLimit());
		if (opt.isPresent()) {
			return opt.get();
		}

		boolean buchungsBeschraenkung = false;
		if (this.getParentHolder() != null) {
			buchungsBeschraenkung = getParentHolder().isBuchungsBeschraenkungKosten();
		}
		this.setBuchungsBeschraenkungKosten(buchungsBeschraenkung);
		return buchungsBeschraenkung;
	}

	default boolean setBuchungsBeschraenkungKosten(final boolean buchungsBeschraenkung) {

		if (this instanceof ProjektKnoten projektKnoten) {
			if (!projektKnoten.getProjektElement().isPlanbar()) {
				return false;
			}
		}

		getSettings().setIsPlankostenLimit(buchungsBeschraenkung);
		if (this instanceof APZuordnungPerson) {
			getSettings().setIsPlanstundenLimit(buchungsBeschraenkung);
		}
		return true;
	}

	/**
	 * Returns the locally assigned companies, or those of the parent if none are assigned locally.
	 */
	default List<Company> getFirmenFurRessourcen() {
		// A deferring holder never reads its own assignments. It returns the parent's list, which
		// may itself come from a parent further up.
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getFirmenFurRessourcen();
		}
		// Once initialized, the local list is final even when it is empty, and no parent lookup
		// happens.
		if (getSettings().getInitialized()) {
			return getSettings().getXProjektSettingsCompany().stream()
					.map(obj -> obj.getCompany()).collect(Collectors.toList());
		}

		List<Company> firmen = getSettings().getXProjektSettingsCompany().stream()
				.map(obj -> obj.getCompany()).collect(Collectors.toList());

		// Before initialization an empty local list means unset, so the parent's resolved list is
		// used.
		if (firmen.isEmpty() && getParentHolder() != null) {
			firmen = getParentHolder().getFirmenFurRessourcen();
		}

		// An empty result is not written back, so later reads keep asking the parent until a list
		// is stored or the flag is set.
		if (!firmen.isEmpty()) {
			setFirmenFurRessourcen(firmen);
		}

		return firmen;
	}

	/**
	 * Brings the stored company assignments in line with the given collection. Null or empty
	 * removes all of them. Otherwise, assignments for companies not in the collection are removed,
	 * and one is created for each given company that has none yet. Deferring holders refuse with
	 * false.
	 */
	default boolean setFirmenFurRessourcen(final Collection<Company> firmen) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}

		final List<XProjektSettingsCompany> zuordnungen = getSettings().getXProjektSettingsCompany();
		if (firmen == null || firmen.isEmpty()) {
			zuordnungen.stream().forEach(obj -> obj.removeFromSystem());
		} else {
			// Alle nicht ausgewählten Firmen entfernen
			zuordnungen.stream().filter(obj -> !firmen.contains(obj.getCompany())).forEach(obj -> obj.removeFromSystem());
			// Alle ausgewählten Firmen hinzufuegen
			firmen.stream().filter(firma -> zuordnungen.stream().noneMatch(obj -> Objects.equals(obj.getCompany(), firma)))
					.forEach(firma -> getSettings().createXProjektSettingsCompany(firma));
		}

		return true;
	}

	/**
	 * Every workflow getter works this way. Deferring holders ask the parent. After initialization
	 * the stored workflow is returned even when it is null, which is how "no workflow" is kept.
	 * Before initialization, null means unset, so the parent's workflow or the default is resolved
	 * and stored.
	 */
	default Workflow getWorkflowProjektabschluss() {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getWorkflowProjektabschluss();
		}
		if (getSettings().getInitialized()) {
			return getSettings().getWorkflowProjektAbschluss();
		}
		final Optional<Workflow> opt = Optional.ofNullable(getSettings().getWorkflowProjektAbschluss());
		if (opt.isPresent()) {
			return opt.get();
		}
		// The default applies only to a holder without a parent; a child takes the parent's
		// resolved workflow instead.
		Workflow workflow = ProjektSettings.DEFAULT_WORKFLOW_PROJEKTABSCHLUSS;
		if (getParentHolder() != null) {
			workflow = getParentHolder().getWorkflowProjektabschluss();
		}

		// If the resolved workflow's type does not match, the setter returns false and nothing is
		// stored, but the value is still returned.
		this.setWorkflowProjektabschluss(workflow);
		return workflow;
	}

	default boolean setWorkflowProjektabschluss(final Workflow workflow) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		// Only null or a workflow of type PROJEKT_ABSCHLUSS is accepted, the type that
		// getWorkflowForWorkflowType maps to this getter. Any other type is rejected with false.
		if (workflow == null || WorkflowType.PROJEKT_ABSCHLUSS == workflow.getType().getJavaConstant()) {
			getSettings().setWorkflowProjektAbschluss(workflow);
			return true;
		}

		return false;
	}

	/**
	 * Same resolution as the closing workflow, using the Anfrage field and its default.
	 */
	default Workflow getWorkflowQueryChangeAnfrage() {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getWorkflowQueryChangeAnfrage();
		}
		if (getSettings().getInitialized()) {
			return getSettings().getWorkflowAemAnfrage();
		}

		final Optional<Workflow> opt = Optional.ofNullable(getSettings().getWorkflowAemAnfrage());
		if (opt.isPresent()) {
			return opt.get();
		}

		Workflow workflow = ProjektSettings.DEFAULT_WORKFLOW_ANFRAGE;
		if (getParentHolder() != null) {
			workflow = getParentHolder().getWorkflowQueryChangeAnfrage();
		}

		this.setWorkflowQueryChangeAnfrage(workflow);
		return workflow;
	}

	default boolean setWorkflowQueryChangeAnfrage(final Workflow workflow) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		// Only null or a workflow of type AAM_ANFRAGE is accepted. This must match its case in
		// getWorkflowForWorkflowType.
		if (workflow == null || WorkflowType.AAM_ANFRAGE == workflow.getType().getJavaConstant()) {
			getSettings().setWorkflowAemAnfrage(workflow);
			return true;
		}

		return false;
	}

	/**
	 * Same resolution for the Mehrung field and its default.
	 */
	default Workflow getWorkflowQueryChangeMehrung() {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getWorkflowQueryChangeMehrung();
		}
		if (getSettings().getInitialized()) {
			return getSettings().getWorkflowAemMehrung();
		}

		final Optional<Workflow> opt = Optional.ofNullable(getSettings().getWorkflowAemMehrung());
		if (opt.isPresent()) {
			return opt.get();
		}

		Workflow workflow = ProjektSettings.DEFAULT_WORKFLOW_MEHRUNG;
		if (getParentHolder() != null) {
			workflow = getParentHolder().getWorkflowQueryChangeMehrung();
		}

		this.setWorkflowQueryChangeMehrung(workflow);
		return workflow;
	}

	default boolean setWorkflowQueryChangeMehrung(final Workflow workflow) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		// Only null or type AAM_MEHRUNG is accepted, matching its case.
		if (workflow == null || WorkflowType.AAM_MEHRUNG == workflow.getType().getJavaConstant()) {
			getSettings().setWorkflowAemMehrung(workflow);
			return true;
		}

		return false;
	}

	/**
	 * Same resolution for the Minderung field and its default.
	 */
	default Workflow getWorkflowQueryChangeMinderung() {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getWorkflowQueryChangeMinderung();
		}

		if (getSettings().getInitialized()) {
			return getSettings().getWorkflowAemMinderung();
		}

		final Optional<Workflow> opt = Optional.ofNullable(getSettings().getWorkflowAemMinderung());
		if (opt.isPresent()) {
			return opt.get();
		}

		Workflow workflow = ProjektSettings.DEFAULT_WORKFLOW_MINDERUNG;
		if (getParentHolder() != null) {
			workflow = getParentHolder().getWorkflowQueryChangeMinderung();
		}

		this.setWorkflowQueryChangeMinderung(workflow);
		return workflow;
	}

	default boolean setWorkflowQueryChangeMinderung(final Workflow workflow) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		// Only null or type AAM_MINDERUNG is accepted, matching its case.
		if (workflow == null || WorkflowType.AAM_MINDERUNG == workflow.getType().getJavaConstant()) {
			getSettings().setWorkflowAemMinderung(workflow);
			return true;
		}

		return false;
	}

	/**
	 * Same resolution for the Claim field and its default.
	 */
	default Workflow getWorkflowQueryChangeClaim() {

		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getWorkflowQueryChangeClaim();
		}
		if (getSettings().getInitialized()) {
			return getSettings().getWorkflowAemClaim();
		}

		final Optional<Workflow> opt = Optional.ofNullable(getSettings().getWorkflowAemClaim());
		if (opt.isPresent()) {
			return opt.get();
		}

		Workflow workflow = ProjektSettings.DEFAULT_WORKFLOW_CLAIM;
		if (getParentHolder() != null) {
			workflow = getParentHolder().getWorkflowQueryChangeClaim();
		}

		this.setWorkflowQueryChangeClaim(workflow);
		return workflow;
	}

	default boolean setWorkflowQueryChangeClaim(final Workflow workflow) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		// Only null or type AAM_CLAIM is accepted, matching its case.
		if (workflow == null || WorkflowType.AAM_CLAIM == workflow.getType().getJavaConstant()) {
			getSettings().setWorkflowAemClaim(workflow);
			return true;
		}

		return false;
	}

	/**
	 * Same resolution for the Qualitaet field, whose setter expects type AAM_COPQ.
	 */
	default Workflow getWorkflowQueryChangeQualitaet() {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getWorkflowQueryChangeQualitaet();
		}
		if (getSettings().getInitialized()) {
			return getSettings().getWorkflowAemQualitaet();
		}

		final Optional<Workflow> opt = Optional.ofNullable(getSettings().getWorkflowAemQualitaet());
		if (opt.isPresent()) {
			return opt.get();
		}

		Workflow workflow = ProjektSettings.DEFAULT_WORKFLOW_QUALITAET;
		if (getParentHolder() != null) {
			workflow = getParentHolder().getWorkflowQueryChangeQualitaet();
		}

		this.setWorkflowQueryChangeQualitaet(workflow);
		return workflow;
	}

	default boolean setWorkflowQueryChangeQualitaet(final Workflow workflow) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		// Only null or type AAM_COPQ is accepted, matching its case.
		if (workflow == null || WorkflowType.AAM_COPQ == workflow.getType().getJavaConstant()) {
			getSettings().setWorkflowAemQualitaet(workflow);
			return true;
		}

		return false;
	}

	/**
	 * Routine collects the workflow for interne Änderung
	 */
	default Workflow getWorkflowQueryChangeInterneAenderung() {
		// Same resolution for the field for internal changes, whose setter expects type
		// AAM_INTERN.
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getWorkflowQueryChangeInterneAenderung();
		}
		if (getSettings().getInitialized()) {
			return getSettings().getWorkflowAemInterneAenderung();
		}

		final Optional<Workflow> opt = Optional.ofNullable(getSettings().getWorkflowAemInterneAenderung());
		if (opt.isPresent()) {
			return opt.get();
		}

		Workflow workflow = ProjektSettings.DEFAULT_WORKFLOW_INTERNE_AENDERUNG;
		if (getParentHolder() != null) {
			workflow = getParentHolder().getWorkflowQueryChangeInterneAenderung();
		}

		this.setWorkflowQueryChangeInterneAenderung(workflow);
		return workflow;
	}

	default boolean setWorkflowQueryChangeInterneAenderung(final Workflow workflow) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		// Only null or type AAM_INTERN is accepted, matching its case.
		if (workflow == null || WorkflowType.AAM_INTERN == workflow.getType().getJavaConstant()) {
			getSettings().setWorkflowAemInterneAenderung(workflow);
			return true;
		}

		return false;
	}

	/**
	 * Routine collects the workflow for Risiko
	 */
	default Workflow getWorkflowQueryChangeRisiko() {
		// Same resolution for the Risiko field and its default.
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getWorkflowQueryChangeRisiko();
		}

		if (getSettings().getInitialized()) {
			return getSettings().getWorkflowAemRisiko();
		}

		final Optional<Workflow> opt = Optional.ofNullable(getSettings().getWorkflowAemRisiko());
		if (opt.isPresent()) {
			return opt.get();
		}

		Workflow workflow = ProjektSettings.DEFAULT_WORKFLOW_RISIKO;
		if (getParentHolder() != null) {
			workflow = getParentHolder().getWorkflowQueryChangeRisiko();
		}

		this.setWorkflowQueryChangeRisiko(workflow);
		return workflow;
	}

	default boolean setWorkflowQueryChangeRisiko(final Workflow workflow) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		// Only null or type AAM_RISIKO is accepted, matching its case.
		if (workflow == null || WorkflowType.AAM_RISIKO == workflow.getType().getJavaConstant()) {
			getSettings().setWorkflowAemRisiko(workflow);
			return true;
		}

		return false;
	}

	/**
	 * Same resolution for the Chance field and its default.
	 */
	default Workflow getWorkflowQueryChangeChance() {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getWorkflowQueryChangeChance();
		}

		if (getSettings().getInitialized()) {
			return getSettings().getWorkflowAemChance();
		}

		final Optional<Workflow> opt = Optional.ofNullable(getSettings().getWorkflowAemChance());
		if (opt.isPresent()) {
			return opt.get();
		}

		Workflow workflow = ProjektSettings.DEFAULT_WORKFLOW_CHANCE;
		if (getParentHolder() != null) {
			workflow = getParentHolder().getWorkflowQueryChangeChance();
		}

		this.setWorkflowQueryChangeChance(workflow);
		return workflow;
	}

	default boolean setWorkflowQueryChangeChance(final Workflow workflow) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		// Only null or type AAM_CHANCE is accepted, matching its case.
		if (workflow == null || WorkflowType.AAM_CHANCE == workflow.getType().getJavaConstant()) {
			getSettings().setWorkflowAemChance(workflow);
			return true;
		}

		return false;
	}

	/**
	 * The cases must stay equal to the type constants checked by the matching setters.
	 */
	default Workflow getWorkflowForWorkflowType(final int wfType) {
		// wfType is compared with the int constants of WorkflowType. An unmatched value returns
		// null, which callers cannot tell apart from a matched type whose stored workflow is null.
		switch (wfType) {
		// Anfrage
		case WorkflowType.AAM_ANFRAGE: {
			return getWorkflowQueryChangeAnfrage();
		}

		// Minderung
		case WorkflowType.AAM_MINDERUNG: {
			return getWorkflowQueryChangeMinderung();
		}

		// Mehrung
		case WorkflowType.AAM_MEHRUNG: {
			return getWorkflowQueryChangeMehrung();
		}

		// Projektabschluss
		case WorkflowType.PROJEKT_ABSCHLUSS: {
			return getWorkflowProjektabschluss();
		}

		// Claim
		case WorkflowType.AAM_CLAIM: {
			return getWorkflowQueryChangeClaim();
		}

		// Qualitaet
		case WorkflowType.AAM_COPQ: {
			return getWorkflowQueryChangeQualitaet();
		}

		// Risiko
		case WorkflowType.AAM_RISIKO: {
			return getWorkflowQueryChangeRisiko();
		}

		// Chance
		case WorkflowType.AAM_CHANCE: {
			return getWorkflowQueryChangeChance();
		}

		// Interne Änderung
		case WorkflowType.AAM_INTERN: {
			return getWorkflowQueryChangeInterneAenderung();
		}

		}

		return null;
	}

	/**
	 * Resolves like the workflows, with ProjektSettings.DEFAULT_MELDESTRATEGIE as the default for
	 * a holder without a parent. After initialization a stored null is returned as is.
	 */
	default MeldeStrategie getMeldestrategie() {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getMeldestrategie();
		}
		if (getSettings().getInitialized()) {
			return getSettings().getMeldestrategie();
		}
		final Optional<MeldeStrategie> opt = Optional.ofNullable(getSettings().getMeldestrategie());
		if (opt.isPresent()) {
			return opt.get();
		}

		MeldeStrategie strategie = ProjektSettings.DEFAULT_MELDESTRATEGIE;
		if (getParentHolder() != null) {
			strategie = getParentHolder().getMeldestrategie();
		}
		this.setMeldestrategie(strategie);

		return strategie;
	}

	/**
	 * Accepts any strategy, including null; only deferring holders refuse.
	 */
	default boolean setMeldestrategie(final MeldeStrategie strategie) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		getSettings().setMeldestrategie(strategie);
		return true;
	}

	/**
	 * Unlike the other boolean flags, this one is forwarded to the parent on deferring holders. It
	 * ignores the initialized flag, so a stored null still triggers inheritance.
	 */
	default boolean isUmbuchenErlaubt() {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().isUmbuchenErlaubt();
		}
		final Optional<Boolean> opt = Optional.ofNullable(getSettings().getIsApvUmbuchenErlaubt());
		if (opt.isPresent()) {
			return opt.get();
		}

		boolean isErlaubt = false;
		if (getParentHolder() != null) {
			isErlaubt = getParentHolder().isUmbuchenErlaubt();
		}

		this.setUmbuchenErlaubt(isErlaubt);
		return isErlaubt;
	}

	/**
	 * @param erlaubt boolean
	 * @return {@code true}, falls die Zuordnung gespeichert wurde
	 */
	default boolean setUmbuchenErlaubt(final boolean erlaubt) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return false;
		}
		getSettings().setIsApvUmbuchenErlaubt(erlaubt);
		return true;
	}

	/**
	 * Deferring holders get the parent's list itself. After initialization the local list is
	 * returned even when empty.
	 */
	default List<XProjektSettingsDefaultPlankostenspeicher> getPlankostenSpeicher() {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return this.getParentHolder().getPlankostenSpeicher();
		}

		if (getSettings().getInitialized()) {
			return getSettings().getXProjektSettingsDefaultPlankostenspeicher();
		}

		List<XProjektSettingsDefaultPlankostenspeicher> list = getSettings().getXProjektSettingsDefaultPlankostenspeicher();

		// Without own entries, copies of the parent's entries are created
		if (list.isEmpty() && getParentHolder() != null) {
			List<XProjektSettingsDefaultPlankostenspeicher> createdList = getParentHolder().getPlankostenSpeicher().stream().map(elem -> {
				return createPlankostenSpeicher(elem.getName(), elem.getProjektelementString(), elem.getKontoelement());
			}).collect(Collectors.toList());
			// The newly created entries are returned, not the local list read above.
			return createdList;
		}

		// A holder without a parent and without entries returns its empty list.
		return list;
	}

	/**
	 * Returns null without creating anything when this holder defers, or when the name, element
	 * string or account is null. Otherwise the settings record creates the entry.
	 */
	default XProjektSettingsDefaultPlankostenspeicher createPlankostenSpeicher(final String name, final String pseString, final KontoElement konto) {
		if (HiddenOperations.isReturnValueFromParentProjektSettingsHolder(this)) {
			return null;
		}

		if (name != null && pseString != null && konto != null) {
			return getSettings().createXProjektSettigsDefaultPlankostenspeicher(name, pseString, konto);
		}
		return null;
	}

	/**
	 * A class nested in an interface is implicitly public and static. The method inside is
	 * private, so it can be called only from code within this interface.
	 */
	class HiddenOperations {
		/**
		 * Decides whether a holder forwards the object-valued settings to its parent. It is true
		 * only for a holder with a parent that is a non-root ProjektElement, an Arbeitspaket or an
		 * IAbstractAPZuordnung. A holder without a parent never defers, so the forwarding getters
		 * always have a parent to call.
		 */
		private static boolean isReturnValueFromParentProjektSettingsHolder(final ProjektSettingsHolder holder) {
			if (holder != null && holder.getParentHolder() != null) {
				// A ProjektElement that has a parent still keeps its own values when it reports
				// itself as root.
				if (holder instanceof ProjektElement element) {
					return !element.isRoot();
				}
				else if (holder instanceof Arbeitspaket) {
					return true;
				}
				else if (holder instanceof IAbstractAPZuordnung) {
					return true;
				}
				// Ordnungsknoten and every other holder type keep their own values even when they
				// have a parent.
				return false;
			}
			return false;
		}
	}
}
