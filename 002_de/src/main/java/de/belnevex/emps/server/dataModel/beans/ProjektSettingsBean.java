/*
 * Declares the abstract persistent bean for project settings rows, whose columns are read through
 * typed getters and setters and whose deletion check first visits every dependent row.
 * checkDeletion fans out nine parallel ForkJoin actions, one per dependent table keyed by the
 * settings id. Each action records a child entry per dependent row and descends into it, and the
 * inherited check runs only after all nine finish. Column positions are looked up once by name in
 * getObjectKeys() and cached in static fields. Foreign-key columns store a Long id and are
 * resolved back to objects through getObject, with an abstract deletion hook per foreign key for
 * subclasses to implement.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Concrete subclasses must implement every abstract checkDeletionForColumn... hook declared below,
 * one for each foreign-key column this row holds.
 */
public abstract class ProjektSettingsBean extends PersistentAdmileoObject implements ProjektSettingsBeanConstants
{

	// Checks all dependent objects in parallel before running the own deletion check.
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before any child entry is added, and it also skips the
		// inherited check at the end of this method.
		if(this.getAsync().isCancelled()) return;

		// Holds one action per dependent table. Building them all first lets invokeAll below run
		// them in parallel instead of walking the tables one after another.
		List<RecursiveAction> actions = new ArrayList<>();
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					// Loading the dependents and recursing into them both happen inside the flag
					// handler's withoutAnyFlag() runner, so the whole subtree for this table is
					// checked under that setting.
					ProjektSettingsBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						// Finds the rows of apzuordnung_person that point here. It resolves the
						// table's type, takes the dependency on its projekt_settings_id column,
						// and passes that dependency's list to getGreedyList.
						LazyList<PersistentAdmileoObject> dependedObjects = ProjektSettingsBean.this.getGreedyList(ProjektSettingsBean.this.getTypeForTable("apzuordnung_person"), ProjektSettingsBean.this.getDependancy(ProjektSettingsBean.this.getTypeForTable("apzuordnung_person"),"projekt_settings_id").getDependencies());
						for (PersistentAdmileoObject apzuordnung_person : dependedObjects) {

							// Cancellation is checked again for each row. The return leaves only
							// this lambda, so sibling actions keep running until they reach their
							// own check.
							if (ProjektSettingsBean.this.getAsync().isCancelled()) {
								return;
							}
							// The cast assumes every object of this table's type is an
							// ApzuordnungPersonBean; any other type fails with ClassCastException.
							// The child entry is built relative to currentObjectEntry, which all
							// nine actions share while running in parallel.
							DeletionCheckResultEntry child = ((ApzuordnungPersonBean) apzuordnung_person).checkDeletionForColumnProjektSettingsId(currentObjectEntry);
							// Recursion into the row's own dependents happens only when addChild
							// reports true. The same pool is passed on, so nested checks fan out
							// the same way.
							if (currentObjectEntry.addChild(child)) {
								apzuordnung_person.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
			// Same steps as the first action, applied to apzuordnung_skills rows linked through
			// projekt_settings_id.
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					ProjektSettingsBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						LazyList<PersistentAdmileoObject> dependedObjects = ProjektSettingsBean.this.getGreedyList(ProjektSettingsBean.this.getTypeForTable("apzuordnung_skills"), ProjektSettingsBean.this.getDependancy(ProjektSettingsBean.this.getTypeForTable("apzuordnung_skills"),"projekt_settings_id").getDependencies());
						for (PersistentAdmileoObject apzuordnung_skills : dependedObjects) {

							if (ProjektSettingsBean.this.getAsync().isCancelled()) {
								return;
							}
							// Uses the skills bean's own hook for the projekt_settings_id column,
							// so that class decides what the child entry says.
							DeletionCheckResultEntry child = ((ApzuordnungSkillsBean) apzuordnung_skills).checkDeletionForColumnProjektSettingsId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								apzuordnung_skills.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
			// Same steps for apzuordnung_team rows.
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					ProjektSettingsBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						LazyList<PersistentAdmileoObject> dependedObjects = ProjektSettingsBean.this.getGreedyList(ProjektSettingsBean.this.getTypeForTable("apzuordnung_team"), ProjektSettingsBean.this.getDependancy(ProjektSettingsBean.this.getTypeForTable("apzuordnung_team"),"projekt_settings_id").getDependencies());
						for (PersistentAdmileoObject apzuordnung_team : dependedObjects) {

							if (ProjektSettingsBean.this.getAsync().isCancelled()) {
								return;
							}
							DeletionCheckResultEntry child = ((ApzuordnungTeamBean) apzuordnung_team).checkDeletionForColumnProjektSettingsId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								apzuordnung_team.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
			// Same steps for arbeitspaket rows that reference these settings.
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					ProjektSettingsBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						LazyList<PersistentAdmileoObject> dependedObjects = ProjektSettingsBean.this.getGreedyList(ProjektSettingsBean.this.getTypeForTable("arbeitspaket"), ProjektSettingsBean.this.getDependancy(ProjektSettingsBean.this.getTypeForTable("arbeitspaket"),"projekt_settings_id").getDependencies());
						for (PersistentAdmileoObject arbeitspaket : dependedObjects) {

							if (ProjektSettingsBean.this.getAsync().isCancelled()) {
								return;
							}
							DeletionCheckResultEntry child = ((ArbeitspaketBean) arbeitspaket).checkDeletionForColumnProjektSettingsId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								arbeitspaket.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
			// Same steps for externesapwerkvertrag rows.
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					ProjektSettingsBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						LazyList<PersistentAdmileoObject> dependedObjects = ProjektSettingsBean.this.getGreedyList(ProjektSettingsBean.this.getTypeForTable("externesapwerkvertrag"), ProjektSettingsBean.this.getDependancy(ProjektSettingsBean.this.getTypeForTable("externesapwerkvertrag"),"projekt_settings_id").getDependencies());
						for (PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {

							if (ProjektSettingsBean.this.getAsync().isCancelled()) {
								return;
							}
							DeletionCheckResultEntry child = ((ExternesapwerkvertragBean) externesapwerkvertrag).checkDeletionForColumnProjektSettingsId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								externesapwerkvertrag.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
			// Same steps for ordnungsknoten rows.
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					ProjektSettingsBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						LazyList<PersistentAdmileoObject> dependedObjects = ProjektSettingsBean.this.getGreedyList(ProjektSettingsBean.this.getTypeForTable("ordnungsknoten"), ProjektSettingsBean.this.getDependancy(ProjektSettingsBean.this.getTypeForTable("ordnungsknoten"),"projekt_settings_id").getDependencies());
						for (PersistentAdmileoObject ordnungsknoten : dependedObjects) {

							if (ProjektSettingsBean.this.getAsync().isCancelled()) {
								return;
							}
							DeletionCheckResultEntry child = ((OrdnungsknotenBean) ordnungsknoten).checkDeletionForColumnProjektSettingsId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								ordnungsknoten.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
			// Same steps for projektelement rows.
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					ProjektSettingsBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						LazyList<PersistentAdmileoObject> dependedObjects = ProjektSettingsBean.this.getGreedyList(ProjektSettingsBean.this.getTypeForTable("projektelement"), ProjektSettingsBean.this.getDependancy(ProjektSettingsBean.this.getTypeForTable("projektelement"),"projekt_settings_id").getDependencies());
						for (PersistentAdmileoObject projektelement : dependedObjects) {

							if (ProjektSettingsBean.this.getAsync().isCancelled()) {
								return;
							}
							DeletionCheckResultEntry child = ((ProjektelementBean) projektelement).checkDeletionForColumnProjektSettingsId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								projektelement.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
			// Same steps for x_projekt_settings_company rows, cast to XProjektSettingsCompanyBean.
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					ProjektSettingsBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						LazyList<PersistentAdmileoObject> dependedObjects = ProjektSettingsBean.this.getGreedyList(ProjektSettingsBean.this.getTypeForTable("x_projekt_settings_company"), ProjektSettingsBean.this.getDependancy(ProjektSettingsBean.this.getTypeForTable("x_projekt_settings_company"),"projekt_settings_id").getDependencies());
						for (PersistentAdmileoObject x_projekt_settings_company : dependedObjects) {

							if (ProjektSettingsBean.this.getAsync().isCancelled()) {
								return;
							}
							DeletionCheckResultEntry child = ((XProjektSettingsCompanyBean) x_projekt_settings_company).checkDeletionForColumnProjektSettingsId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_projekt_settings_company.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					ProjektSettingsBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						// Unlike the other eight tables, this one links back through a column
						// named projektsettings_id, without the underscore, so both the dependency
						// lookup and the hook below use that name.
						LazyList<PersistentAdmileoObject> dependedObjects = ProjektSettingsBean.this.getGreedyList(ProjektSettingsBean.this.getTypeForTable("x_projektsettigs_default_plankostenspeicher"), ProjektSettingsBean.this.getDependancy(ProjektSettingsBean.this.getTypeForTable("x_projektsettigs_default_plankostenspeicher"),"projektsettings_id").getDependencies());
						for (PersistentAdmileoObject x_projektsettigs_default_plankostenspeicher : dependedObjects) {

							if (ProjektSettingsBean.this.getAsync().isCancelled()) {
								return;
							}
							// The hook name follows the column name,
							// checkDeletionForColumnProjektsettingsId, not the ProjektSettingsId
							// form the other actions call.
							DeletionCheckResultEntry child = ((XProjektsettigsDefaultPlankostenspeicherBean) x_projektsettigs_default_plankostenspeicher).checkDeletionForColumnProjektsettingsId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								x_projektsettigs_default_plankostenspeicher.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
			// invokeAll forks the actions and returns only after all of them have completed. By
			// then every dependent subtree has been added to currentObjectEntry.
			RecursiveAction.invokeAll(actions);
		// The inherited check runs last, after all dependent rows are recorded. This order holds
		// only when the method was not cancelled on entry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	
	}

	/**
	 * The cached position of the initialized column is shared by all instances and subclasses.
	 * Integer.MAX_VALUE marks that it has not been looked up yet.
	 */
	private static int initializedIndex = Integer.MAX_VALUE;
	private int getInitializedIndex()
	{
		// The first call stores the result of indexOf, which is -1 if the key list has no such
		// name. Because -1 differs from the sentinel, the lookup is not repeated. The cache relies
		// on getObjectKeys() giving the same order for every instance.
		if(initializedIndex == Integer.MAX_VALUE)
			initializedIndex = getObjectKeys().indexOf("initialized");
		return initializedIndex;
	}

	public boolean getInitialized()
	{
		int index = getInitializedIndex();
		// The cast to Boolean is auto-unboxed into the primitive return type, so a null value in
		// this column throws NullPointerException here.
		return (Boolean)getDataElement(index);
	}

	public void setInitialized(boolean initialized)
	{
		// Setters address the column by name rather than by the cached index. The primitive is
		// boxed with Boolean.valueOf before it is stored.
		this.setDataElement("initialized", Boolean.valueOf(initialized), false);
	}

	/**
	 * The same caching scheme as initialized, here for the is_apv_umbuchen_erlaubt column.
	 */
	private static int isApvUmbuchenErlaubtIndex = Integer.MAX_VALUE;
	private int getIsApvUmbuchenErlaubtIndex()
	{
		if(isApvUmbuchenErlaubtIndex == Integer.MAX_VALUE)
			isApvUmbuchenErlaubtIndex = getObjectKeys().indexOf("is_apv_umbuchen_erlaubt");
		return isApvUmbuchenErlaubtIndex;
	}

	/**
	 * Returns the wrapper type, so a null column value reaches the caller as null instead of
	 * throwing.
	 */
	public Boolean getIsApvUmbuchenErlaubt()
	{
		int index = getIsApvUmbuchenErlaubtIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsApvUmbuchenErlaubt(Boolean isApvUmbuchenErlaubt)
	{
		this.setDataElement("is_apv_umbuchen_erlaubt", isApvUmbuchenErlaubt, false);
	}

	/**
	 * The cached position of is_plankosten_limit, filled on first use as described for
	 * initialized.
	 */
	private static int isPlankostenLimitIndex = Integer.MAX_VALUE;
	private int getIsPlankostenLimitIndex()
	{
		if(isPlankostenLimitIndex == Integer.MAX_VALUE)
			isPlankostenLimitIndex = getObjectKeys().indexOf("is_plankosten_limit");
		return isPlankostenLimitIndex;
	}

	/**
	 * Nullable flag read from the cached column position.
	 */
	public Boolean getIsPlankostenLimit()
	{
		int index = getIsPlankostenLimitIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsPlankostenLimit(Boolean isPlankostenLimit)
	{
		this.setDataElement("is_plankosten_limit", isPlankostenLimit, false);
	}

	/**
	 * The cached position of is_plankosten_ueberwacht.
	 */
	private static int isPlankostenUeberwachtIndex = Integer.MAX_VALUE;
	private int getIsPlankostenUeberwachtIndex()
	{
		if(isPlankostenUeberwachtIndex == Integer.MAX_VALUE)
			isPlankostenUeberwachtIndex = getObjectKeys().indexOf("is_plankosten_ueberwacht");
		return isPlankostenUeberwachtIndex;
	}

	public Boolean getIsPlankostenUeberwacht()
	{
		int index = getIsPlankostenUeberwachtIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsPlankostenUeberwacht(Boolean isPlankostenUeberwacht)
	{
		this.setDataElement("is_plankosten_ueberwacht", isPlankostenUeberwacht, false);
	}

	/**
	 * The cached position of is_planstunden_limit.
	 */
	private static int isPlanstundenLimitIndex = Integer.MAX_VALUE;
	private int getIsPlanstundenLimitIndex()
	{
		if(isPlanstundenLimitIndex == Integer.MAX_VALUE)
			isPlanstundenLimitIndex = getObjectKeys().indexOf("is_planstunden_limit");
		return isPlanstundenLimitIndex;
	}

	public Boolean getIsPlanstundenLimit()
	{
		int index = getIsPlanstundenLimitIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsPlanstundenLimit(Boolean isPlanstundenLimit)
	{
		this.setDataElement("is_planstunden_limit", isPlanstundenLimit, false);
	}

	/**
	 * The cached position of is_planstunden_ueberwacht.
	 */
	private static int isPlanstundenUeberwachtIndex = Integer.MAX_VALUE;
	private int getIsPlanstundenUeberwachtIndex()
	{
		if(isPlanstundenUeberwachtIndex == Integer.MAX_VALUE)
			isPlanstundenUeberwachtIndex = getObjectKeys().indexOf("is_planstunden_ueberwacht");
		return isPlanstundenUeberwachtIndex;
	}

	public Boolean getIsPlanstundenUeberwacht()
	{
		int index = getIsPlanstundenUeberwachtIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsPlanstundenUeberwacht(Boolean isPlanstundenUeberwacht)
	{
		this.setDataElement("is_planstunden_ueberwacht", isPlanstundenUeberwacht, false);
	}

	/**
	 * The cached position of is_termin_plan_ueberwacht.
	 */
	private static int isTerminPlanUeberwachtIndex = Integer.MAX_VALUE;
	private int getIsTerminPlanUeberwachtIndex()
	{
		if(isTerminPlanUeberwachtIndex == Integer.MAX_VALUE)
			isTerminPlanUeberwachtIndex = getObjectKeys().indexOf("is_termin_plan_ueberwacht");
		return isTerminPlanUeberwachtIndex;
	}

	public Boolean getIsTerminPlanUeberwacht()
	{
		int index = getIsTerminPlanUeberwachtIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsTerminPlanUeberwacht(Boolean isTerminPlanUeberwacht)
	{
		this.setDataElement("is_termin_plan_ueberwacht", isTerminPlanUeberwacht, false);
	}

	/**
	 * The cached position of is_termin_ueberwacht.
	 */
	private static int isTerminUeberwachtIndex = Integer.MAX_VALUE;
	private int getIsTerminUeberwachtIndex()
	{
		if(isTerminUeberwachtIndex == Integer.MAX_VALUE)
			isTerminUeberwachtIndex = getObjectKeys().indexOf("is_termin_ueberwacht");
		return isTerminUeberwachtIndex;
	}

	public Boolean getIsTerminUeberwacht()
	{
		int index = getIsTerminUeberwachtIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsTerminUeberwacht(Boolean isTerminUeberwacht)
	{
		this.setDataElement("is_termin_ueberwacht", isTerminUeberwacht, false);
	}

	/**
	 * The cached position of the meldestrategie_id foreign-key column, which holds a Long id
	 * rather than the object.
	 */
	private static int meldestrategieIdIndex = Integer.MAX_VALUE;
	private int getMeldestrategieIdIndex()
	{
		if(meldestrategieIdIndex == Integer.MAX_VALUE)
			meldestrategieIdIndex = getObjectKeys().indexOf("meldestrategie_id");
		return meldestrategieIdIndex;
	}

	/**
	 * Subclasses build the entry describing this row's link through meldestrategie_id. The
	 * dependent beans' counterparts of this kind of hook are what checkDeletion calls for each
	 * child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldestrategieId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id and resolves it with getObject. A null id gives null without
	 * calling getObject, for example an empty meldestrategie_id yields null while 42 yields
	 * getObject(42).
	 */
	protected PersistentEMPSObject getMeldestrategieId()
	{
		int index = getMeldestrategieIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only the id of newObj, or null to clear the link. Unlike the plain value setters,
	 * these foreign-key setters pass true as the last argument.
	 */
	protected void setMeldestrategieId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("meldestrategie_id", null, true);
		else setDataElement("meldestrategie_id", Long.valueOf(newObj.getId()), true);
	}

	/**
	 * The cached position of the schwellenwert_termin_plan column, holding an Integer.
	 */
	private static int schwellenwertTerminPlanIndex = Integer.MAX_VALUE;
	private int getSchwellenwertTerminPlanIndex()
	{
		if(schwellenwertTerminPlanIndex == Integer.MAX_VALUE)
			schwellenwertTerminPlanIndex = getObjectKeys().indexOf("schwellenwert_termin_plan");
		return schwellenwertTerminPlanIndex;
	}

	/**
	 * Returns the Integer wrapper, so an unset column comes back as null rather than 0.
	 */
	public Integer getSchwellenwertTerminPlan()
	{
		int index = getSchwellenwertTerminPlanIndex();
		return (Integer)getDataElement(index);
	}

	public void setSchwellenwertTerminPlan(Integer schwellenwertTerminPlan)
	{
		this.setDataElement("schwellenwert_termin_plan", schwellenwertTerminPlan, false);
	}

	/**
	 * The cached position of verzoegerung_termin_plan.
	 */
	private static int verzoegerungTerminPlanIndex = Integer.MAX_VALUE;
	private int getVerzoegerungTerminPlanIndex()
	{
		if(verzoegerungTerminPlanIndex == Integer.MAX_VALUE)
			verzoegerungTerminPlanIndex = getObjectKeys().indexOf("verzoegerung_termin_plan");
		return verzoegerungTerminPlanIndex;
	}

	/**
	 * Nullable Integer read, in the same way as the threshold getter above.
	 */
	public Integer getVerzoegerungTerminPlan()
	{
		int index = getVerzoegerungTerminPlanIndex();
		return (Integer)getDataElement(index);
	}

	public void setVerzoegerungTerminPlan(Integer verzoegerungTerminPlan)
	{
		this.setDataElement("verzoegerung_termin_plan", verzoegerungTerminPlan, false);
	}

	/**
	 * The cached position of workflow_anfrage_id, the first of several workflow foreign-key
	 * columns that all follow the meldestrategie_id pattern.
	 */
	private static int workflowAnfrageIdIndex = Integer.MAX_VALUE;
	private int getWorkflowAnfrageIdIndex()
	{
		if(workflowAnfrageIdIndex == Integer.MAX_VALUE)
			workflowAnfrageIdIndex = getObjectKeys().indexOf("workflow_anfrage_id");
		return workflowAnfrageIdIndex;
	}

	/**
	 * Subclass hook for deletion checks that involve the workflow_anfrage_id link.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowAnfrageId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id to an object, or returns null when the column is empty.
	 */
	protected PersistentEMPSObject getWorkflowAnfrageId()
	{
		int index = getWorkflowAnfrageIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Writing null clears the reference; otherwise the object's getId() is boxed and stored.
	 */
	protected void setWorkflowAnfrageId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("workflow_anfrage_id", null, true);
		else setDataElement("workflow_anfrage_id", Long.valueOf(newObj.getId()), true);
	}

	/**
	 * The cached position of workflow_chance_id.
	 */
	private static int workflowChanceIdIndex = Integer.MAX_VALUE;
	private int getWorkflowChanceIdIndex()
	{
		if(workflowChanceIdIndex == Integer.MAX_VALUE)
			workflowChanceIdIndex = getObjectKeys().indexOf("workflow_chance_id");
		return workflowChanceIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowChanceId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as the other foreign-key getters.
	 */
	protected PersistentEMPSObject getWorkflowChanceId()
	{
		int index = getWorkflowChanceIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setWorkflowChanceId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("workflow_chance_id", null, true);
		else setDataElement("workflow_chance_id", Long.valueOf(newObj.getId()), true);
	}

	/**
	 * The cached position of workflow_claim_id.
	 */
	private static int workflowClaimIdIndex = Integer.MAX_VALUE;
	private int getWorkflowClaimIdIndex()
	{
		if(workflowClaimIdIndex == Integer.MAX_VALUE)
			workflowClaimIdIndex = getObjectKeys().indexOf("workflow_claim_id");
		return workflowClaimIdIndex;
	}

	/**
	 * Subclass hook for the workflow_claim_id link.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowClaimId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWorkflowClaimId()
	{
		int index = getWorkflowClaimIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setWorkflowClaimId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("workflow_claim_id", null, true);
		else setDataElement("workflow_claim_id", Long.valueOf(newObj.getId()), true);
	}

	/**
	 * The cached position of workflow_intern_id.
	 */
	private static int workflowInternIdIndex = Integer.MAX_VALUE;
	private int getWorkflowInternIdIndex()
	{
		if(workflowInternIdIndex == Integer.MAX_VALUE)
			workflowInternIdIndex = getObjectKeys().indexOf("workflow_intern_id");
		return workflowInternIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowInternId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWorkflowInternId()
	{
		int index = getWorkflowInternIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the referenced object's id, or null, in workflow_intern_id.
	 */
	protected void setWorkflowInternId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("workflow_intern_id", null, true);
		else setDataElement("workflow_intern_id", Long.valueOf(newObj.getId()), true);
	}

	/**
	 * The cached position of workflow_mehrung_id.
	 */
	private static int workflowMehrungIdIndex = Integer.MAX_VALUE;
	private int getWorkflowMehrungIdIndex()
	{
		if(workflowMehrungIdIndex == Integer.MAX_VALUE)
			workflowMehrungIdIndex = getObjectKeys().indexOf("workflow_mehrung_id");
		return workflowMehrungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowMehrungId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWorkflowMehrungId()
	{
		int index = getWorkflowMehrungIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the referenced object's id, or null, in workflow_mehrung_id.
	 */
	protected void setWorkflowMehrungId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("workflow_mehrung_id", null, true);
		else setDataElement("workflow_mehrung_id", Long.valueOf(newObj.getId()), true);
	}

	/**
	 * The cached position of workflow_minderung_id.
	 */
	private static int workflowMinderungIdIndex = Integer.MAX_VALUE;
	private int getWorkflowMinderungIdIndex()
	{
		if(workflowMinderungIdIndex == Integer.MAX_VALUE)
			workflowMinderungIdIndex = getObjectKeys().indexOf("workflow_minderung_id");
		return workflowMinderungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowMinderungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves workflow_minderung_id to its object, or returns null when unset.
	 */
	protected PersistentEMPSObject getWorkflowMinderungId()
	{
		int index = getWorkflowMinderungIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setWorkflowMinderungId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("workflow_minderung_id", null, true);
		else setDataElement("workflow_minderung_id", Long.valueOf(newObj.getId()), true);
	}

	/**
	 * The cached position of workflow_projektabschluss_id.
	 */
	private static int workflowProjektabschlussIdIndex = Integer.MAX_VALUE;
	private int getWorkflowProjektabschlussIdIndex()
	{
		if(workflowProjektabschlussIdIndex == Integer.MAX_VALUE)
			workflowProjektabschlussIdIndex = getObjectKeys().indexOf("workflow_projektabschluss_id");
		return workflowProjektabschlussIdIndex;
	}

	/**
	 * Subclass hook for the workflow_projektabschluss_id link.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowProjektabschlussId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWorkflowProjektabschlussId()
	{
		int index = getWorkflowProjektabschlussIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setWorkflowProjektabschlussId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("workflow_projektabschluss_id", null, true);
		else setDataElement("workflow_projektabschluss_id", Long.valueOf(newObj.getId()), true);
	}

	/**
	 * The cached position of workflow_quali_id.
	 */
	private static int workflowQualiIdIndex = Integer.MAX_VALUE;
	private int getWorkflowQualiIdIndex()
	{
		if(workflowQualiIdIndex == Integer.MAX_VALUE)
			workflowQualiIdIndex = getObjectKeys().indexOf("workflow_quali_id");
		return workflowQualiIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowQualiId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWorkflowQualiId()
	{
		int index = getWorkflowQualiIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the referenced object's id, or null, in workflow_quali_id.
	 */
	protected void setWorkflowQualiId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("workflow_quali_id", null, true);
		else setDataElement("workflow_quali_id", Long.valueOf(newObj.getId()), true);
	}

	/**
	 * The cached position of workflow_risiko_id, the last foreign-key column handled here.
	 */
	private static int workflowRisikoIdIndex = Integer.MAX_VALUE;
	private int getWorkflowRisikoIdIndex()
	{
		if(workflowRisikoIdIndex == Integer.MAX_VALUE)
			workflowRisikoIdIndex = getObjectKeys().indexOf("workflow_risiko_id");
		return workflowRisikoIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowRisikoId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves workflow_risiko_id through getObject, or returns null when the column is empty.
	 */
	protected PersistentEMPSObject getWorkflowRisikoId()
	{
		int index = getWorkflowRisikoIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the referenced object's id, or null, in workflow_risiko_id.
	 */
	protected void setWorkflowRisikoId(PersistentEMPSObject newObj)
	{
		if(newObj == null) setDataElement("workflow_risiko_id", null, true);
		else setDataElement("workflow_risiko_id", Long.valueOf(newObj.getId()), true);
	}

}
