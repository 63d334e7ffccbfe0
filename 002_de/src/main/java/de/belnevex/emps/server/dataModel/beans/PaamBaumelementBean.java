/*
 * Maps one tree element record onto typed accessors over a keyed data array and checks what its
 * deletion would affect. checkDeletion starts one ForkJoin task per table and column that can
 * point at this element. Each task adds a child entry under the given result entry for every
 * referring object and recurses into it. When all tasks are done, the superclass check runs on the
 * element itself. Every column has a static index cache that its getter uses, while setters write
 * by column name; reference columns store a Long id and resolve it through getObject. The
 * per-column deletion checks are abstract; four of them are called on other elements of the same
 * table during checkDeletion.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract, so a concrete subclass must supply every checkDeletionForColumn method declared below.
 * Storage comes from PersistentAdmileoObject through getObjectKeys, getDataElement and
 * setDataElement. The static index fields are shared by all subclasses, so every subclass must
 * expose the same key order in getObjectKeys.
 */
public abstract class PaamBaumelementBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.PaamBaumelementBeanConstants
{

	/**
	 * Adds to currentObjectEntry one child entry per object that points at this element through
	 * any of the fourteen table and column pairs below, descends into each accepted child with the
	 * same pool, and then runs the superclass check. The fourteen lookups run as separate ForkJoin
	 * tasks. Children from different tables can therefore land in currentObjectEntry in any order
	 * and from several threads at once.
	 */
	@Override
	public void checkDeletion(ForkJoinPool pool, DeletionCheckResultEntry currentObjectEntry)
	{
		// If cancellation is already set on entry, no lookup runs and super.checkDeletion is
		// skipped as well, so this call leaves currentObjectEntry untouched.
		if(getAsync().isCancelled()) {
			return;
		}

		// checks all objects referencing this element in parallel, then the element itself
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
				
		// Task one handles formelparameter rows whose paam_baumelement_id column refers here. Each
		// row is cast to FormelparameterBean, and that bean's own column check builds the child
		// entry. The thirteen tasks after it repeat these steps and differ only in table, column,
		// bean class and check method.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						// All work of the task, the recursive descents included, runs inside the
						// lambda given to run. A return inside the lambda ends only this task's
						// loop, not checkDeletion and not the sibling tasks.
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							// getDependancy selects the formelparameter type's dependency on its
							// paam_baumelement_id column, and getGreedyList turns its dependencies
							// into the list walked below. With no referring rows the list is empty
							// and this task adds no child.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("formelparameter"),
												getDependancy(getTypeForTable("formelparameter"), "paam_baumelement_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								// Cancellation is checked again before each dependent, so a long
								// list stops part way. Entries already added stay in
								// currentObjectEntry. Because the lambda then returns normally,
								// invokeAll still completes and super.checkDeletion still runs.
								if (getAsync().isCancelled()) {
									return; }


								// The cast assumes every object of this type is a
								// FormelparameterBean. Any other class throws ClassCastException,
								// which invokeAll rethrows to the caller of checkDeletion.
								FormelparameterBean bean = (FormelparameterBean) it;
								// The dependent's check gets the parent entry and returns the
								// entry for this particular reference. What it contains is up to
								// the dependent's implementation.
								DeletionCheckResultEntry child = bean.checkDeletionForColumnPaamBaumelementId(currentObjectEntry);
									
								// All fourteen tasks call addChild on the same currentObjectEntry
								// concurrently. A dependent is descended into only when addChild
								// returns true; on false its whole subtree is skipped.
								if (currentObjectEntry.addChild(child)) {
									// Descends synchronously inside this task through the
									// dependent's generic checkDeletion, using its own child entry
									// as parent. The walk therefore continues into that object's
									// referrers before the loop moves on.
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// paam_aufgabe rows that refer here through paam_baumelement_id, checked with
		// PaamAufgabeBean.checkDeletionForColumnPaamBaumelementId.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"),
												getDependancy(getTypeForTable("paam_aufgabe"), "paam_baumelement_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamAufgabeBean bean = (PaamAufgabeBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnPaamBaumelementId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// Other tree elements whose parameter_gewaehltes_auswahlelement_id points here. Each is
		// cast to this same class, so the abstract
		// checkDeletionForColumnParameterGewaehltesAuswahlelementId declared below runs in the
		// referrer's concrete subclass and decides the child entry.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"),
												getDependancy(getTypeForTable("paam_baumelement"), "parameter_gewaehltes_auswahlelement_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamBaumelementBean bean = (PaamBaumelementBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnParameterGewaehltesAuswahlelementId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// Elements whose parameter_kopiert_von_paam_baumelement_id points here. The check is this
		// class's abstract checkDeletionForColumnParameterKopiertVonPaamBaumelementId, run on the
		// referrer.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"),
												getDependancy(getTypeForTable("paam_baumelement"), "parameter_kopiert_von_paam_baumelement_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamBaumelementBean bean = (PaamBaumelementBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnParameterKopiertVonPaamBaumelementId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// Elements whose versionsmaster_paam_baumelement_id points here, checked through
		// checkDeletionForColumnVersionsmasterPaamBaumelementId on each referrer.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"),
												getDependancy(getTypeForTable("paam_baumelement"), "versionsmaster_paam_baumelement_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamBaumelementBean bean = (PaamBaumelementBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnVersionsmasterPaamBaumelementId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// Elements of the same table whose paam_baumelement_id points here. In a chain A ← B ← C,
		// checking A adds B in this task. The recursive call on B then adds C through the same
		// task in B's own checkDeletion, so a whole chain is walked one level per call.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"),
												getDependancy(getTypeForTable("paam_baumelement"), "paam_baumelement_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamBaumelementBean bean = (PaamBaumelementBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnPaamBaumelementId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// paam_mehrfachauswahl rows that refer here through paam_baumelement_id, checked by
		// PaamMehrfachauswahlBean.checkDeletionForColumnPaamBaumelementId.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_mehrfachauswahl"),
												getDependancy(getTypeForTable("paam_mehrfachauswahl"), "paam_baumelement_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamMehrfachauswahlBean bean = (PaamMehrfachauswahlBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnPaamBaumelementId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// Same table as the previous task but the parameter_gewaehltes_auswahlelement_id column. A
		// paam_mehrfachauswahl row that uses both columns for this element is checked twice, once
		// per column, and each time the column check builds a separate entry.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_mehrfachauswahl"),
												getDependancy(getTypeForTable("paam_mehrfachauswahl"), "parameter_gewaehltes_auswahlelement_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamMehrfachauswahlBean bean = (PaamMehrfachauswahlBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnParameterGewaehltesAuswahlelementId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// paam_parameter_auswahlelement rows whose paam_baumelement_parameter_id column refers
		// here. Note that this column name differs from the paam_baumelement_id used by the other
		// tables.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_auswahlelement"),
												getDependancy(getTypeForTable("paam_parameter_auswahlelement"), "paam_baumelement_parameter_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamParameterAuswahlelementBean bean = (PaamParameterAuswahlelementBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnPaamBaumelementParameterId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// paam_parameter_excel_vorlage rows that refer here through
		// parameter_paketierungsknoten_id.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_excel_vorlage"),
												getDependancy(getTypeForTable("paam_parameter_excel_vorlage"), "parameter_paketierungsknoten_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamParameterExcelVorlageBean bean = (PaamParameterExcelVorlageBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnParameterPaketierungsknotenId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// paam_parameter_paketierungsknoten_system rows that refer here through
		// parameter_paketierungsknoten_id.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_paketierungsknoten_system"),
												getDependancy(getTypeForTable("paam_parameter_paketierungsknoten_system"), "parameter_paketierungsknoten_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamParameterPaketierungsknotenSystemBean bean = (PaamParameterPaketierungsknotenSystemBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnParameterPaketierungsknotenId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// Same paam_parameter_paketierungsknoten_system table, this time through system_id. Both
		// columns of a row can point at this element, and then the row is checked twice.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_paketierungsknoten_system"),
												getDependancy(getTypeForTable("paam_parameter_paketierungsknoten_system"), "system_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamParameterPaketierungsknotenSystemBean bean = (PaamParameterPaketierungsknotenSystemBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnSystemId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// paam_parameter_tabellenblatt rows whose funktionskategorie_id refers here, checked by
		// PaamParameterTabellenblattBean.checkDeletionForColumnFunktionskategorieId.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_tabellenblatt"),
												getDependancy(getTypeForTable("paam_parameter_tabellenblatt"), "funktionskategorie_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamParameterTabellenblattBean bean = (PaamParameterTabellenblattBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnFunktionskategorieId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
		// Fourteenth and last task: paam_parameter_tabellenblatt rows that refer here through
		// parameter_paketierungsknoten_id. A new referring table or column needs one more task of
		// this shape added before invokeAll.
		actions.add(new RecursiveAction()
				{
					@Override
					protected void compute()
					{
						getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
						{
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_tabellenblatt"),
												getDependancy(getTypeForTable("paam_parameter_tabellenblatt"), "parameter_paketierungsknoten_id").getDependencies()); 
							for (PersistentAdmileoObject it : dependedObjects)
							{

								if (getAsync().isCancelled()) {
									return; }


								PaamParameterTabellenblattBean bean = (PaamParameterTabellenblattBean) it;
								DeletionCheckResultEntry child = bean.checkDeletionForColumnParameterPaketierungsknotenId(currentObjectEntry);
									
								if (currentObjectEntry.addChild(child)) {
									it.checkDeletion(pool, child); }							
							}
						});
					}
				});
					
				
	// invokeAll forks the tasks, runs them and waits for all of them. An unchecked exception from
	// any task is rethrown here, and super.checkDeletion is then never reached.
	RecursiveAction.invokeAll(actions);
	// Runs only after every task has returned, so the superclass check on this element sees
	// currentObjectEntry with all referrer children already attached.
	super.checkDeletion(pool, currentObjectEntry);
	}

	/**
	 * Cached position of "alternative_funktion_id" in getObjectKeys(); Integer.MAX_VALUE marks
	 * that no lookup has happened yet. Because the field is static, the first lookup by any
	 * instance of any subclass fixes the index for all of them. Every column below uses the same
	 * scheme.
	 */
	private static int alternativeFunktionIdIndex = Integer.MAX_VALUE;

	/**
	 * On the first call the field still holds Integer.MAX_VALUE, so indexOf runs. If the key sits
	 * at position 7, the field becomes 7 and later calls return 7 without searching. Only a result
	 * equal to Integer.MAX_VALUE would cause another search on the next call.
	 */
	private int getAlternativeFunktionIdIndex() 
	{
		if(alternativeFunktionIdIndex == Integer.MAX_VALUE) {
			alternativeFunktionIdIndex = getObjectKeys().indexOf("alternative_funktion_id"); }
		
		return alternativeFunktionIdIndex;
	}
	
	/**
	 * Abstract per-column deletion check. A subclass builds the DeletionCheckResultEntry for a
	 * reference held in alternative_funktion_id, given the parent entry, in the same role the
	 * column checks called from checkDeletion play.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlternativeFunktionId(DeletionCheckResultEntry entry);
	
	/**
	 * Reads the stored Long id through the cached index and resolves it with getObject. A null id
	 * yields null without any lookup; a stored 42L returns getObject(42L).
	 */
	protected PersistentEMPSObject getAlternativeFunktionId() {
		int index = getAlternativeFunktionIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Writes by column name, not through the cached index, storing newObj.getId() or null. The
	 * third argument is true here as in every reference setter of this class, while the plain
	 * value setters pass false.
	 */
	protected void setAlternativeFunktionId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("alternative_funktion_id", null, true);
		else
			setDataElement("alternative_funktion_id", newObj.getId(), true);
	}
	
	/**
	 * Static index cache for "angelegt_fuer_paam_version_id", filled on the first getter call. The
	 * setter writes by name and neither reads nor fills it.
	 */
	private static int angelegtFuerPaamVersionIdIndex = Integer.MAX_VALUE;

	private int getAngelegtFuerPaamVersionIdIndex() 
	{
		if(angelegtFuerPaamVersionIdIndex == Integer.MAX_VALUE) {
			angelegtFuerPaamVersionIdIndex = getObjectKeys().indexOf("angelegt_fuer_paam_version_id"); }
		
		return angelegtFuerPaamVersionIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnAngelegtFuerPaamVersionId(DeletionCheckResultEntry entry);
	
	/**
	 * getObject is called on every invocation, and no resolved object is kept in this bean. A null
	 * column value returns null before getObject is reached.
	 */
	protected PersistentEMPSObject getAngelegtFuerPaamVersionId() {
		int index = getAngelegtFuerPaamVersionIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Passing null clears the reference instead of failing on newObj.getId().
	 */
	protected void setAngelegtFuerPaamVersionId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("angelegt_fuer_paam_version_id", null, true);
		else
			setDataElement("angelegt_fuer_paam_version_id", newObj.getId(), true);
	}
	
	/**
	 * Static index cache for "anzahl", read by getAnzahl and shared by all instances of all
	 * subclasses.
	 */
	private static int anzahlIndex = Integer.MAX_VALUE;

	private int getAnzahlIndex() 
	{
		if(anzahlIndex == Integer.MAX_VALUE) {
			anzahlIndex = getObjectKeys().indexOf("anzahl"); }
		
		return anzahlIndex;
	}
	
	
	/**
	 * Unboxes the stored Integer, so a null value in this column throws NullPointerException. This
	 * getter never reports an unset count as null.
	 */
	public int getAnzahl() {
		int index = getAnzahlIndex();
		return (Integer) getDataElement(index);
	}
	
	/**
	 * The int is autoboxed to Integer, which matches the cast in getAnzahl. Because the parameter
	 * is primitive, this setter can never put null back into the column.
	 */
	public void setAnzahl(int anzahl) {
		setDataElement("anzahl", anzahl, false);
	}
	
	/**
	 * Index cache for the String column "dokumentenname_uebernehmen". It is a separate column from
	 * the boolean "is_dokumentenname_uebernehmen" further down.
	 */
	private static int dokumentennameUebernehmenIndex = Integer.MAX_VALUE;

	private int getDokumentennameUebernehmenIndex() 
	{
		if(dokumentennameUebernehmenIndex == Integer.MAX_VALUE) {
			dokumentennameUebernehmenIndex = getObjectKeys().indexOf("dokumentenname_uebernehmen"); }
		
		return dokumentennameUebernehmenIndex;
	}
	
	
	/**
	 * Plain cast with no conversion; an unset column returns null.
	 */
	public String getDokumentennameUebernehmen() {
		int index = getDokumentennameUebernehmenIndex();
		return (String) getDataElement(index);
	}
	
	public void setDokumentennameUebernehmen(String dokumentennameUebernehmen) {
		setDataElement("dokumentenname_uebernehmen", dokumentennameUebernehmen, false);
	}
	
	/**
	 * Index cache for "gueltig_bis", one of the three date columns of this class.
	 */
	private static int gueltigBisIndex = Integer.MAX_VALUE;

	private int getGueltigBisIndex() 
	{
		if(gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf("gueltig_bis"); }
		
		return gueltigBisIndex;
	}
	
	
	/**
	 * Returns the stored value cast to DateUtil; a null column gives null.
	 */
	public DateUtil getGueltigBis() {
		int index = getGueltigBisIndex();
		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * A non-null Date is wrapped in DateUtil and passed through getOnlyDate before storing, so the
	 * column holds what getOnlyDate returns, not the argument itself.
	 */
	public void setGueltigBis(Date gueltigBis) {
		if(gueltigBis != null)
			setDataElement("gueltig_bis", new DateUtil(gueltigBis).getOnlyDate(), false);
		else {
			// Clearing skips the wrapping, so a null argument never reaches the DateUtil
			// constructor.
			setDataElement("gueltig_bis", null, false); }
	}
	
	/**
	 * Index cache for the boolean "gueltig_bis_offen", a flag kept apart from the date in
	 * gueltig_bis.
	 */
	private static int gueltigBisOffenIndex = Integer.MAX_VALUE;

	private int getGueltigBisOffenIndex() 
	{
		if(gueltigBisOffenIndex == Integer.MAX_VALUE) {
			gueltigBisOffenIndex = getObjectKeys().indexOf("gueltig_bis_offen"); }
		
		return gueltigBisOffenIndex;
	}
	
	
	/**
	 * Unboxes the stored Boolean, so an unset column throws NullPointerException instead of
	 * reading as false.
	 */
	public boolean getGueltigBisOffen() {
		int index = getGueltigBisOffenIndex();
		return (Boolean) getDataElement(index);
	}
	
	/**
	 * The boolean is boxed on write. The setter cannot clear the column, only set true or false.
	 */
	public void setGueltigBisOffen(boolean gueltigBisOffen) {
		setDataElement("gueltig_bis_offen", gueltigBisOffen, false);
	}
	
	/**
	 * Index cache for "gueltig_von", the date column paired in naming with "gueltig_bis".
	 */
	private static int gueltigVonIndex = Integer.MAX_VALUE;

	private int getGueltigVonIndex() 
	{
		if(gueltigVonIndex == Integer.MAX_VALUE) {
			gueltigVonIndex = getObjectKeys().indexOf("gueltig_von"); }
		
		return gueltigVonIndex;
	}
	
	
	/**
	 * DateUtil cast as in getGueltigBis; null passes through.
	 */
	public DateUtil getGueltigVon() {
		int index = getGueltigVonIndex();
		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * Applies the same DateUtil and getOnlyDate step as setGueltigBis before storing, so both date
	 * bounds are stored in the same way.
	 */
	public void setGueltigVon(Date gueltigVon) {
		if(gueltigVon != null)
			setDataElement("gueltig_von", new DateUtil(gueltigVon).getOnlyDate(), false);
		else {
			// Null bypasses the DateUtil wrapping and clears the column.
			setDataElement("gueltig_von", null, false); }
	}
	
	/**
	 * Index cache for "in_dem_kontext_ignorieren", a primitive boolean column.
	 */
	private static int inDemKontextIgnorierenIndex = Integer.MAX_VALUE;

	private int getInDemKontextIgnorierenIndex() 
	{
		if(inDemKontextIgnorierenIndex == Integer.MAX_VALUE) {
			inDemKontextIgnorierenIndex = getObjectKeys().indexOf("in_dem_kontext_ignorieren"); }
		
		return inDemKontextIgnorierenIndex;
	}
	
	
	/**
	 * A null stored value fails on unboxing, so the column must be set before this getter is used.
	 */
	public boolean getInDemKontextIgnorieren() {
		int index = getInDemKontextIgnorierenIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setInDemKontextIgnorieren(boolean inDemKontextIgnorieren) {
		setDataElement("in_dem_kontext_ignorieren", inDemKontextIgnorieren, false);
	}
	
	/**
	 * Caches where "index_for_sorting" sits among the object keys. That is the column position,
	 * not the sort value, which getIndexForSorting reads.
	 */
	private static int indexForSortingIndex = Integer.MAX_VALUE;

	private int getIndexForSortingIndex() 
	{
		if(indexForSortingIndex == Integer.MAX_VALUE) {
			indexForSortingIndex = getObjectKeys().indexOf("index_for_sorting"); }
		
		return indexForSortingIndex;
	}
	
	
	/**
	 * Unboxes an Integer like getAnzahl, with the same NullPointerException on an unset column.
	 */
	public int getIndexForSorting() {
		int index = getIndexForSortingIndex();
		return (Integer) getDataElement(index);
	}
	
	/**
	 * Stores the sort value as a boxed Integer; this setter cannot write null.
	 */
	public void setIndexForSorting(int indexForSorting) {
		setDataElement("index_for_sorting", indexForSorting, false);
	}
	
	/**
	 * Index cache for the boolean column "is_anlagen_paam_baumelement".
	 */
	private static int isAnlagenPaamBaumelementIndex = Integer.MAX_VALUE;

	private int getIsAnlagenPaamBaumelementIndex() 
	{
		if(isAnlagenPaamBaumelementIndex == Integer.MAX_VALUE) {
			isAnlagenPaamBaumelementIndex = getObjectKeys().indexOf("is_anlagen_paam_baumelement"); }
		
		return isAnlagenPaamBaumelementIndex;
	}
	
	
	/**
	 * Primitive return type: null in the column throws NullPointerException on unboxing rather
	 * than returning false.
	 */
	public boolean getIsAnlagenPaamBaumelement() {
		int index = getIsAnlagenPaamBaumelementIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsAnlagenPaamBaumelement(boolean isAnlagenPaamBaumelement) {
		setDataElement("is_anlagen_paam_baumelement", isAnlagenPaamBaumelement, false);
	}
	
	/**
	 * Index cache for "is_aufgabe_zuweisen_erlaubt"; only the getter reads it.
	 */
	private static int isAufgabeZuweisenErlaubtIndex = Integer.MAX_VALUE;

	private int getIsAufgabeZuweisenErlaubtIndex() 
	{
		if(isAufgabeZuweisenErlaubtIndex == Integer.MAX_VALUE) {
			isAufgabeZuweisenErlaubtIndex = getObjectKeys().indexOf("is_aufgabe_zuweisen_erlaubt"); }
		
		return isAufgabeZuweisenErlaubtIndex;
	}
	
	
	/**
	 * Same unboxing rule as the other is_ getters: the column has to hold true or false.
	 */
	public boolean getIsAufgabeZuweisenErlaubt() {
		int index = getIsAufgabeZuweisenErlaubtIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsAufgabeZuweisenErlaubt(boolean isAufgabeZuweisenErlaubt) {
		setDataElement("is_aufgabe_zuweisen_erlaubt", isAufgabeZuweisenErlaubt, false);
	}
	
	/**
	 * Index cache for the boolean "is_basisfunktion".
	 */
	private static int isBasisfunktionIndex = Integer.MAX_VALUE;

	private int getIsBasisfunktionIndex() 
	{
		if(isBasisfunktionIndex == Integer.MAX_VALUE) {
			isBasisfunktionIndex = getObjectKeys().indexOf("is_basisfunktion"); }
		
		return isBasisfunktionIndex;
	}
	
	
	/**
	 * Unboxes the stored Boolean; there is no null result.
	 */
	public boolean getIsBasisfunktion() {
		int index = getIsBasisfunktionIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsBasisfunktion(boolean isBasisfunktion) {
		setDataElement("is_basisfunktion", isBasisfunktion, false);
	}
	
	/**
	 * Index cache for "is_dokumentenname_uebernehmen". This boolean is separate from the String
	 * column "dokumentenname_uebernehmen" above, and setting one does not change the other.
	 */
	private static int isDokumentennameUebernehmenIndex = Integer.MAX_VALUE;

	private int getIsDokumentennameUebernehmenIndex() 
	{
		if(isDokumentennameUebernehmenIndex == Integer.MAX_VALUE) {
			isDokumentennameUebernehmenIndex = getObjectKeys().indexOf("is_dokumentenname_uebernehmen"); }
		
		return isDokumentennameUebernehmenIndex;
	}
	
	
	/**
	 * Unboxing getter; null in the column throws NullPointerException.
	 */
	public boolean getIsDokumentennameUebernehmen() {
		int index = getIsDokumentennameUebernehmenIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsDokumentennameUebernehmen(boolean isDokumentennameUebernehmen) {
		setDataElement("is_dokumentenname_uebernehmen", isDokumentennameUebernehmen, false);
	}
	
	/**
	 * Index cache for "is_exklusiv_parameter".
	 */
	private static int isExklusivParameterIndex = Integer.MAX_VALUE;

	private int getIsExklusivParameterIndex() 
	{
		if(isExklusivParameterIndex == Integer.MAX_VALUE) {
			isExklusivParameterIndex = getObjectKeys().indexOf("is_exklusiv_parameter"); }
		
		return isExklusivParameterIndex;
	}
	
	
	/**
	 * Reads by the cached index and unboxes; a missing value fails rather than reading as false.
	 */
	public boolean getIsExklusivParameter() {
		int index = getIsExklusivParameterIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsExklusivParameter(boolean isExklusivParameter) {
		setDataElement("is_exklusiv_parameter", isExklusivParameter, false);
	}
	
	/**
	 * Index cache for "is_fuer_kunden_sichtbar".
	 */
	private static int isFuerKundenSichtbarIndex = Integer.MAX_VALUE;

	private int getIsFuerKundenSichtbarIndex() 
	{
		if(isFuerKundenSichtbarIndex == Integer.MAX_VALUE) {
			isFuerKundenSichtbarIndex = getObjectKeys().indexOf("is_fuer_kunden_sichtbar"); }
		
		return isFuerKundenSichtbarIndex;
	}
	
	
	/**
	 * Unboxes, so null is not a valid stored state for this getter.
	 */
	public boolean getIsFuerKundenSichtbar() {
		int index = getIsFuerKundenSichtbarIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsFuerKundenSichtbar(boolean isFuerKundenSichtbar) {
		setDataElement("is_fuer_kunden_sichtbar", isFuerKundenSichtbar, false);
	}
	
	/**
	 * Index cache for "is_geloescht". This class stores the flag only; nothing here reads it when
	 * deciding deletion.
	 */
	private static int isGeloeschtIndex = Integer.MAX_VALUE;

	private int getIsGeloeschtIndex() 
	{
		if(isGeloeschtIndex == Integer.MAX_VALUE) {
			isGeloeschtIndex = getObjectKeys().indexOf("is_geloescht"); }
		
		return isGeloeschtIndex;
	}
	
	
	/**
	 * Unboxing getter with the usual NullPointerException on null.
	 */
	public boolean getIsGeloescht() {
		int index = getIsGeloeschtIndex();
		return (Boolean) getDataElement(index);
	}
	
	/**
	 * Boxes the argument. Like all primitive setters here, it can only store true or false, never
	 * null.
	 */
	public void setIsGeloescht(boolean isGeloescht) {
		setDataElement("is_geloescht", isGeloescht, false);
	}
	
	/**
	 * Index cache for "is_gueltiges_versionselement". It is a separate column from
	 * "is_versionselement" further down, and each has its own cache.
	 */
	private static int isGueltigesVersionselementIndex = Integer.MAX_VALUE;

	private int getIsGueltigesVersionselementIndex() 
	{
		if(isGueltigesVersionselementIndex == Integer.MAX_VALUE) {
			isGueltigesVersionselementIndex = getObjectKeys().indexOf("is_gueltiges_versionselement"); }
		
		return isGueltigesVersionselementIndex;
	}
	
	
	/**
	 * Unboxes; null throws.
	 */
	public boolean getIsGueltigesVersionselement() {
		int index = getIsGueltigesVersionselementIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsGueltigesVersionselement(boolean isGueltigesVersionselement) {
		setDataElement("is_gueltiges_versionselement", isGueltigesVersionselement, false);
	}
	
	/**
	 * Index cache for "is_kundenparameter".
	 */
	private static int isKundenparameterIndex = Integer.MAX_VALUE;

	private int getIsKundenparameterIndex() 
	{
		if(isKundenparameterIndex == Integer.MAX_VALUE) {
			isKundenparameterIndex = getObjectKeys().indexOf("is_kundenparameter"); }
		
		return isKundenparameterIndex;
	}
	
	
	/**
	 * Primitive boolean result from a stored Boolean; null fails on unboxing.
	 */
	public boolean getIsKundenparameter() {
		int index = getIsKundenparameterIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsKundenparameter(boolean isKundenparameter) {
		setDataElement("is_kundenparameter", isKundenparameter, false);
	}
	
	/**
	 * Index cache for the boolean "is_parameter_comment". The text itself lives in the separate
	 * String column "parameter_comment".
	 */
	private static int isParameterCommentIndex = Integer.MAX_VALUE;

	private int getIsParameterCommentIndex() 
	{
		if(isParameterCommentIndex == Integer.MAX_VALUE) {
			isParameterCommentIndex = getObjectKeys().indexOf("is_parameter_comment"); }
		
		return isParameterCommentIndex;
	}
	
	
	/**
	 * Unboxing getter; the column must not be null.
	 */
	public boolean getIsParameterComment() {
		int index = getIsParameterCommentIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterComment(boolean isParameterComment) {
		setDataElement("is_parameter_comment", isParameterComment, false);
	}
	
	/**
	 * Index cache for "is_parameter_eine_kopie". The referenced source element is held in the
	 * separate column "parameter_kopiert_von_paam_baumelement_id".
	 */
	private static int isParameterEineKopieIndex = Integer.MAX_VALUE;

	private int getIsParameterEineKopieIndex() 
	{
		if(isParameterEineKopieIndex == Integer.MAX_VALUE) {
			isParameterEineKopieIndex = getObjectKeys().indexOf("is_parameter_eine_kopie"); }
		
		return isParameterEineKopieIndex;
	}
	
	
	/**
	 * Unboxes the stored value, so an unset column throws NullPointerException.
	 */
	public boolean getIsParameterEineKopie() {
		int index = getIsParameterEineKopieIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterEineKopie(boolean isParameterEineKopie) {
		setDataElement("is_parameter_eine_kopie", isParameterEineKopie, false);
	}
	
	/**
	 * Index cache for "is_parameter_farben_aktiviert".
	 */
	private static int isParameterFarbenAktiviertIndex = Integer.MAX_VALUE;

	private int getIsParameterFarbenAktiviertIndex() 
	{
		if(isParameterFarbenAktiviertIndex == Integer.MAX_VALUE) {
			isParameterFarbenAktiviertIndex = getObjectKeys().indexOf("is_parameter_farben_aktiviert"); }
		
		return isParameterFarbenAktiviertIndex;
	}
	
	
	/**
	 * Unboxing getter; null is not returned.
	 */
	public boolean getIsParameterFarbenAktiviert() {
		int index = getIsParameterFarbenAktiviertIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterFarbenAktiviert(boolean isParameterFarbenAktiviert) {
		setDataElement("is_parameter_farben_aktiviert", isParameterFarbenAktiviert, false);
	}
	
	/**
	 * Index cache for "is_parameter_ignorieren_bei_auswahlliste".
	 */
	private static int isParameterIgnorierenBeiAuswahllisteIndex = Integer.MAX_VALUE;

	private int getIsParameterIgnorierenBeiAuswahllisteIndex() 
	{
		if(isParameterIgnorierenBeiAuswahllisteIndex == Integer.MAX_VALUE) {
			isParameterIgnorierenBeiAuswahllisteIndex = getObjectKeys().indexOf("is_parameter_ignorieren_bei_auswahlliste"); }
		
		return isParameterIgnorierenBeiAuswahllisteIndex;
	}
	
	
	/**
	 * Primitive result; null in the column throws on unboxing.
	 */
	public boolean getIsParameterIgnorierenBeiAuswahlliste() {
		int index = getIsParameterIgnorierenBeiAuswahllisteIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterIgnorierenBeiAuswahlliste(boolean isParameterIgnorierenBeiAuswahlliste) {
		setDataElement("is_parameter_ignorieren_bei_auswahlliste", isParameterIgnorierenBeiAuswahlliste, false);
	}
	
	/**
	 * Index cache for "is_parameter_ignorieren_bei_summenfunktion".
	 */
	private static int isParameterIgnorierenBeiSummenfunktionIndex = Integer.MAX_VALUE;

	private int getIsParameterIgnorierenBeiSummenfunktionIndex() 
	{
		if(isParameterIgnorierenBeiSummenfunktionIndex == Integer.MAX_VALUE) {
			isParameterIgnorierenBeiSummenfunktionIndex = getObjectKeys().indexOf("is_parameter_ignorieren_bei_summenfunktion"); }
		
		return isParameterIgnorierenBeiSummenfunktionIndex;
	}
	
	
	/**
	 * Unboxes the stored Boolean.
	 */
	public boolean getIsParameterIgnorierenBeiSummenfunktion() {
		int index = getIsParameterIgnorierenBeiSummenfunktionIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterIgnorierenBeiSummenfunktion(boolean isParameterIgnorierenBeiSummenfunktion) {
		setDataElement("is_parameter_ignorieren_bei_summenfunktion", isParameterIgnorierenBeiSummenfunktion, false);
	}
	
	/**
	 * Index cache for "is_parameter_leicht_automatisierbar".
	 */
	private static int isParameterLeichtAutomatisierbarIndex = Integer.MAX_VALUE;

	private int getIsParameterLeichtAutomatisierbarIndex() 
	{
		if(isParameterLeichtAutomatisierbarIndex == Integer.MAX_VALUE) {
			isParameterLeichtAutomatisierbarIndex = getObjectKeys().indexOf("is_parameter_leicht_automatisierbar"); }
		
		return isParameterLeichtAutomatisierbarIndex;
	}
	
	
	/**
	 * Unboxing getter; the column must hold true or false.
	 */
	public boolean getIsParameterLeichtAutomatisierbar() {
		int index = getIsParameterLeichtAutomatisierbarIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterLeichtAutomatisierbar(boolean isParameterLeichtAutomatisierbar) {
		setDataElement("is_parameter_leicht_automatisierbar", isParameterLeichtAutomatisierbar, false);
	}
	
	/**
	 * Index cache for "is_parameter_leistungsdaten_datenuebernahme".
	 */
	private static int isParameterLeistungsdatenDatenuebernahmeIndex = Integer.MAX_VALUE;

	private int getIsParameterLeistungsdatenDatenuebernahmeIndex() 
	{
		if(isParameterLeistungsdatenDatenuebernahmeIndex == Integer.MAX_VALUE) {
			isParameterLeistungsdatenDatenuebernahmeIndex = getObjectKeys().indexOf("is_parameter_leistungsdaten_datenuebernahme"); }
		
		return isParameterLeistungsdatenDatenuebernahmeIndex;
	}
	
	
	/**
	 * Null in the column throws NullPointerException here.
	 */
	public boolean getIsParameterLeistungsdatenDatenuebernahme() {
		int index = getIsParameterLeistungsdatenDatenuebernahmeIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterLeistungsdatenDatenuebernahme(boolean isParameterLeistungsdatenDatenuebernahme) {
		setDataElement("is_parameter_leistungsdaten_datenuebernahme", isParameterLeistungsdatenDatenuebernahme, false);
	}
	
	/**
	 * Index cache for "is_parameter_manuell". It is a separate column from
	 * "is_parameter_manuell_nicht_veraendern" below.
	 */
	private static int isParameterManuellIndex = Integer.MAX_VALUE;

	private int getIsParameterManuellIndex() 
	{
		if(isParameterManuellIndex == Integer.MAX_VALUE) {
			isParameterManuellIndex = getObjectKeys().indexOf("is_parameter_manuell"); }
		
		return isParameterManuellIndex;
	}
	
	
	/**
	 * Unboxing getter with no null result.
	 */
	public boolean getIsParameterManuell() {
		int index = getIsParameterManuellIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterManuell(boolean isParameterManuell) {
		setDataElement("is_parameter_manuell", isParameterManuell, false);
	}
	
	/**
	 * Index cache for "is_parameter_manuell_nicht_veraendern".
	 */
	private static int isParameterManuellNichtVeraendernIndex = Integer.MAX_VALUE;

	private int getIsParameterManuellNichtVeraendernIndex() 
	{
		if(isParameterManuellNichtVeraendernIndex == Integer.MAX_VALUE) {
			isParameterManuellNichtVeraendernIndex = getObjectKeys().indexOf("is_parameter_manuell_nicht_veraendern"); }
		
		return isParameterManuellNichtVeraendernIndex;
	}
	
	
	/**
	 * Unboxes; an unset column throws.
	 */
	public boolean getIsParameterManuellNichtVeraendern() {
		int index = getIsParameterManuellNichtVeraendernIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterManuellNichtVeraendern(boolean isParameterManuellNichtVeraendern) {
		setDataElement("is_parameter_manuell_nicht_veraendern", isParameterManuellNichtVeraendern, false);
	}
	
	/**
	 * Index cache for "is_parameter_nicht_relevant".
	 */
	private static int isParameterNichtRelevantIndex = Integer.MAX_VALUE;

	private int getIsParameterNichtRelevantIndex() 
	{
		if(isParameterNichtRelevantIndex == Integer.MAX_VALUE) {
			isParameterNichtRelevantIndex = getObjectKeys().indexOf("is_parameter_nicht_relevant"); }
		
		return isParameterNichtRelevantIndex;
	}
	
	
	/**
	 * Primitive boolean result; null fails.
	 */
	public boolean getIsParameterNichtRelevant() {
		int index = getIsParameterNichtRelevantIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterNichtRelevant(boolean isParameterNichtRelevant) {
		setDataElement("is_parameter_nicht_relevant", isParameterNichtRelevant, false);
	}
	
	/**
	 * Index cache for "is_parameter_ohne_wert". The value columns below keep their own contents
	 * whatever this flag holds, since no setter here touches more than one column.
	 */
	private static int isParameterOhneWertIndex = Integer.MAX_VALUE;

	private int getIsParameterOhneWertIndex() 
	{
		if(isParameterOhneWertIndex == Integer.MAX_VALUE) {
			isParameterOhneWertIndex = getObjectKeys().indexOf("is_parameter_ohne_wert"); }
		
		return isParameterOhneWertIndex;
	}
	
	
	/**
	 * Unboxes the stored Boolean.
	 */
	public boolean getIsParameterOhneWert() {
		int index = getIsParameterOhneWertIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterOhneWert(boolean isParameterOhneWert) {
		setDataElement("is_parameter_ohne_wert", isParameterOhneWert, false);
	}
	
	/**
	 * Index cache for "is_parameterklaerung_abb".
	 */
	private static int isParameterklaerungAbbIndex = Integer.MAX_VALUE;

	private int getIsParameterklaerungAbbIndex() 
	{
		if(isParameterklaerungAbbIndex == Integer.MAX_VALUE) {
			isParameterklaerungAbbIndex = getObjectKeys().indexOf("is_parameterklaerung_abb"); }
		
		return isParameterklaerungAbbIndex;
	}
	
	
	/**
	 * Unboxing getter; null throws NullPointerException.
	 */
	public boolean getIsParameterklaerungAbb() {
		int index = getIsParameterklaerungAbbIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsParameterklaerungAbb(boolean isParameterklaerungAbb) {
		setDataElement("is_parameterklaerung_abb", isParameterklaerungAbb, false);
	}
	
	/**
	 * Index cache for "is_standardfunktion". It is a separate column from "is_basisfunktion"
	 * above.
	 */
	private static int isStandardfunktionIndex = Integer.MAX_VALUE;

	private int getIsStandardfunktionIndex() 
	{
		if(isStandardfunktionIndex == Integer.MAX_VALUE) {
			isStandardfunktionIndex = getObjectKeys().indexOf("is_standardfunktion"); }
		
		return isStandardfunktionIndex;
	}
	
	
	/**
	 * Unboxes; the column must be set.
	 */
	public boolean getIsStandardfunktion() {
		int index = getIsStandardfunktionIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsStandardfunktion(boolean isStandardfunktion) {
		setDataElement("is_standardfunktion", isStandardfunktion, false);
	}
	
	/**
	 * Index cache for "is_versionselement".
	 */
	private static int isVersionselementIndex = Integer.MAX_VALUE;

	private int getIsVersionselementIndex() 
	{
		if(isVersionselementIndex == Integer.MAX_VALUE) {
			isVersionselementIndex = getObjectKeys().indexOf("is_versionselement"); }
		
		return isVersionselementIndex;
	}
	
	
	/**
	 * Last of the primitive boolean getters in this class; the same unboxing rule applies.
	 */
	public boolean getIsVersionselement() {
		int index = getIsVersionselementIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setIsVersionselement(boolean isVersionselement) {
		setDataElement("is_versionselement", isVersionselement, false);
	}
	
	/**
	 * Index cache for "paam_baumelement_id". The same column is what the paam_baumelement task in
	 * checkDeletion queries. Setting it on one element therefore makes that element a child in the
	 * deletion check of the element it points to.
	 */
	private static int paamBaumelementIdIndex = Integer.MAX_VALUE;

	private int getPaamBaumelementIdIndex() 
	{
		if(paamBaumelementIdIndex == Integer.MAX_VALUE) {
			paamBaumelementIdIndex = getObjectKeys().indexOf("paam_baumelement_id"); }
		
		return paamBaumelementIdIndex;
	}
	
	/**
	 * Called from checkDeletion on every element of this table whose paam_baumelement_id points at
	 * the element being checked. The subclass returns the entry that is then offered to addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(DeletionCheckResultEntry entry);
	
	/**
	 * Resolves the referenced element by its stored id; null when unset.
	 */
	protected PersistentEMPSObject getPaamBaumelementId() {
		int index = getPaamBaumelementIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Changing this value changes which element lists this one during checkDeletion, because the
	 * lookup there goes through this column.
	 */
	protected void setPaamBaumelementId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_baumelement_id", null, true);
		else
			setDataElement("paam_baumelement_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for the reference column "paam_element_id".
	 */
	private static int paamElementIdIndex = Integer.MAX_VALUE;

	private int getPaamElementIdIndex() 
	{
		if(paamElementIdIndex == Integer.MAX_VALUE) {
			paamElementIdIndex = getObjectKeys().indexOf("paam_element_id"); }
		
		return paamElementIdIndex;
	}
	
	/**
	 * Subclass hook for references through paam_element_id. The checkDeletion of this class does
	 * not call it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamElementId(DeletionCheckResultEntry entry);
	
	/**
	 * Null id returns null; otherwise getObject(id) is returned as a plain PersistentEMPSObject.
	 */
	protected PersistentEMPSObject getPaamElementId() {
		int index = getPaamElementIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamElementId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_element_id", null, true);
		else
			setDataElement("paam_element_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_gruppenknoten_id", filled on the first getter call.
	 */
	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;

	private int getPaamGruppenknotenIdIndex() 
	{
		if(paamGruppenknotenIdIndex == Integer.MAX_VALUE) {
			paamGruppenknotenIdIndex = getObjectKeys().indexOf("paam_gruppenknoten_id"); }
		
		return paamGruppenknotenIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry entry);
	
	/**
	 * Reads the Long id through the cached index and resolves it only when it is not null.
	 */
	protected PersistentEMPSObject getPaamGruppenknotenId() {
		int index = getPaamGruppenknotenIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Stores the id of newObj, or null to drop the reference; true is passed as for every
	 * reference column.
	 */
	protected void setPaamGruppenknotenId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_gruppenknoten_id", null, true);
		else
			setDataElement("paam_gruppenknoten_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for the reference column "paam_parameter_art_id".
	 */
	private static int paamParameterArtIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterArtIdIndex() 
	{
		if(paamParameterArtIdIndex == Integer.MAX_VALUE) {
			paamParameterArtIdIndex = getObjectKeys().indexOf("paam_parameter_art_id"); }
		
		return paamParameterArtIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterArtId(DeletionCheckResultEntry entry);
	
	/**
	 * Returns getObject(id) for a stored id, otherwise null without a lookup.
	 */
	protected PersistentEMPSObject getPaamParameterArtId() {
		int index = getPaamParameterArtIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamParameterArtId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_parameter_art_id", null, true);
		else
			setDataElement("paam_parameter_art_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_parameter_assign_with_id".
	 */
	private static int paamParameterAssignWithIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterAssignWithIdIndex() 
	{
		if(paamParameterAssignWithIdIndex == Integer.MAX_VALUE) {
			paamParameterAssignWithIdIndex = getObjectKeys().indexOf("paam_parameter_assign_with_id"); }
		
		return paamParameterAssignWithIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterAssignWithId(DeletionCheckResultEntry entry);
	
	/**
	 * Resolution through getObject; unset gives null.
	 */
	protected PersistentEMPSObject getPaamParameterAssignWithId() {
		int index = getPaamParameterAssignWithIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Null clears the column instead of dereferencing newObj.
	 */
	protected void setPaamParameterAssignWithId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_parameter_assign_with_id", null, true);
		else
			setDataElement("paam_parameter_assign_with_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_parameter_auswahlelement_id". This is an outgoing reference, distinct
	 * from the incoming paam_baumelement_parameter_id that checkDeletion looks up in
	 * paam_parameter_auswahlelement.
	 */
	private static int paamParameterAuswahlelementIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterAuswahlelementIdIndex() 
	{
		if(paamParameterAuswahlelementIdIndex == Integer.MAX_VALUE) {
			paamParameterAuswahlelementIdIndex = getObjectKeys().indexOf("paam_parameter_auswahlelement_id"); }
		
		return paamParameterAuswahlelementIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahlelementId(DeletionCheckResultEntry entry);
	
	/**
	 * Unset id returns null; otherwise the object comes from getObject.
	 */
	protected PersistentEMPSObject getPaamParameterAuswahlelementId() {
		int index = getPaamParameterAuswahlelementIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamParameterAuswahlelementId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_parameter_auswahlelement_id", null, true);
		else
			setDataElement("paam_parameter_auswahlelement_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_parameter_auswahllistencontainer_id".
	 */
	private static int paamParameterAuswahllistencontainerIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterAuswahllistencontainerIdIndex() 
	{
		if(paamParameterAuswahllistencontainerIdIndex == Integer.MAX_VALUE) {
			paamParameterAuswahllistencontainerIdIndex = getObjectKeys().indexOf("paam_parameter_auswahllistencontainer_id"); }
		
		return paamParameterAuswahllistencontainerIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(DeletionCheckResultEntry entry);
	
	/**
	 * Resolves on each call; nothing resolved is cached in the bean.
	 */
	protected PersistentEMPSObject getPaamParameterAuswahllistencontainerId() {
		int index = getPaamParameterAuswahllistencontainerIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamParameterAuswahllistencontainerId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_parameter_auswahllistencontainer_id", null, true);
		else
			setDataElement("paam_parameter_auswahllistencontainer_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_parameter_deactivate_with_id". It sits alongside
	 * "paam_parameter_assign_with_id" with its own cache.
	 */
	private static int paamParameterDeactivateWithIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterDeactivateWithIdIndex() 
	{
		if(paamParameterDeactivateWithIdIndex == Integer.MAX_VALUE) {
			paamParameterDeactivateWithIdIndex = getObjectKeys().indexOf("paam_parameter_deactivate_with_id"); }
		
		return paamParameterDeactivateWithIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterDeactivateWithId(DeletionCheckResultEntry entry);
	
	/**
	 * Null-safe resolution of the stored id.
	 */
	protected PersistentEMPSObject getPaamParameterDeactivateWithId() {
		int index = getPaamParameterDeactivateWithIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamParameterDeactivateWithId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_parameter_deactivate_with_id", null, true);
		else
			setDataElement("paam_parameter_deactivate_with_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for the reference column "paam_parameter_einheit_id".
	 */
	private static int paamParameterEinheitIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterEinheitIdIndex() 
	{
		if(paamParameterEinheitIdIndex == Integer.MAX_VALUE) {
			paamParameterEinheitIdIndex = getObjectKeys().indexOf("paam_parameter_einheit_id"); }
		
		return paamParameterEinheitIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterEinheitId(DeletionCheckResultEntry entry);
	
	/**
	 * Returns null for no id, else getObject(id).
	 */
	protected PersistentEMPSObject getPaamParameterEinheitId() {
		int index = getPaamParameterEinheitIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamParameterEinheitId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_parameter_einheit_id", null, true);
		else
			setDataElement("paam_parameter_einheit_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_parameter_file_id".
	 */
	private static int paamParameterFileIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterFileIdIndex() 
	{
		if(paamParameterFileIdIndex == Integer.MAX_VALUE) {
			paamParameterFileIdIndex = getObjectKeys().indexOf("paam_parameter_file_id"); }
		
		return paamParameterFileIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterFileId(DeletionCheckResultEntry entry);
	
	/**
	 * Reads the id by cached index and resolves it with getObject when present.
	 */
	protected PersistentEMPSObject getPaamParameterFileId() {
		int index = getPaamParameterFileIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamParameterFileId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_parameter_file_id", null, true);
		else
			setDataElement("paam_parameter_file_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_parameter_sequence_id". The String columns "parameter_sequence_prefix"
	 * and "parameter_sequence_postfix" further down are stored separately.
	 */
	private static int paamParameterSequenceIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterSequenceIdIndex() 
	{
		if(paamParameterSequenceIdIndex == Integer.MAX_VALUE) {
			paamParameterSequenceIdIndex = getObjectKeys().indexOf("paam_parameter_sequence_id"); }
		
		return paamParameterSequenceIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterSequenceId(DeletionCheckResultEntry entry);
	
	/**
	 * Null id gives null; otherwise getObject(id).
	 */
	protected PersistentEMPSObject getPaamParameterSequenceId() {
		int index = getPaamParameterSequenceIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamParameterSequenceId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_parameter_sequence_id", null, true);
		else
			setDataElement("paam_parameter_sequence_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_parameter_vba_macro_type_id".
	 */
	private static int paamParameterVbaMacroTypeIdIndex = Integer.MAX_VALUE;

	private int getPaamParameterVbaMacroTypeIdIndex() 
	{
		if(paamParameterVbaMacroTypeIdIndex == Integer.MAX_VALUE) {
			paamParameterVbaMacroTypeIdIndex = getObjectKeys().indexOf("paam_parameter_vba_macro_type_id"); }
		
		return paamParameterVbaMacroTypeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamParameterVbaMacroTypeId(DeletionCheckResultEntry entry);
	
	/**
	 * Resolution of the stored id; unset returns null.
	 */
	protected PersistentEMPSObject getPaamParameterVbaMacroTypeId() {
		int index = getPaamParameterVbaMacroTypeIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamParameterVbaMacroTypeId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_parameter_vba_macro_type_id", null, true);
		else
			setDataElement("paam_parameter_vba_macro_type_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_status_id".
	 */
	private static int paamStatusIdIndex = Integer.MAX_VALUE;

	private int getPaamStatusIdIndex() 
	{
		if(paamStatusIdIndex == Integer.MAX_VALUE) {
			paamStatusIdIndex = getObjectKeys().indexOf("paam_status_id"); }
		
		return paamStatusIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamStatusId(DeletionCheckResultEntry entry);
	
	/**
	 * Returns the object behind the stored status id, or null.
	 */
	protected PersistentEMPSObject getPaamStatusId() {
		int index = getPaamStatusIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamStatusId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_status_id", null, true);
		else
			setDataElement("paam_status_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "paam_version_id". It is a separate column from
	 * "angelegt_fuer_paam_version_id" near the top, and each has its own cache and accessors.
	 */
	private static int paamVersionIdIndex = Integer.MAX_VALUE;

	private int getPaamVersionIdIndex() 
	{
		if(paamVersionIdIndex == Integer.MAX_VALUE) {
			paamVersionIdIndex = getObjectKeys().indexOf("paam_version_id"); }
		
		return paamVersionIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamVersionId(DeletionCheckResultEntry entry);
	
	/**
	 * Resolves the stored version id through getObject; null when unset.
	 */
	protected PersistentEMPSObject getPaamVersionId() {
		int index = getPaamVersionIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamVersionId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_version_id", null, true);
		else
			setDataElement("paam_version_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for the String "parameter_comment". The boolean "is_parameter_comment" is a
	 * separate column.
	 */
	private static int parameterCommentIndex = Integer.MAX_VALUE;

	private int getParameterCommentIndex() 
	{
		if(parameterCommentIndex == Integer.MAX_VALUE) {
			parameterCommentIndex = getObjectKeys().indexOf("parameter_comment"); }
		
		return parameterCommentIndex;
	}
	
	
	/**
	 * Plain cast; null when unset.
	 */
	public String getParameterComment() {
		int index = getParameterCommentIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterComment(String parameterComment) {
		setDataElement("parameter_comment", parameterComment, false);
	}
	
	/**
	 * The parameter_default_extern_ family has four columns that hold the value as Double, String,
	 * Boolean and Long in that order. Each getter casts without conversion and returns null for an
	 * unset column, and each setter stores its argument as given, null included.
	 */
	private static int parameterDefaultExternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterDefaultExternDezimalIndex() 
	{
		if(parameterDefaultExternDezimalIndex == Integer.MAX_VALUE) {
			parameterDefaultExternDezimalIndex = getObjectKeys().indexOf("parameter_default_extern_dezimal"); }
		
		return parameterDefaultExternDezimalIndex;
	}
	
	
	/**
	 * Wrapper return type, so unlike the primitive getters a null column simply returns null.
	 */
	public Double getParameterDefaultExternDezimal() {
		int index = getParameterDefaultExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterDefaultExternDezimal(Double parameterDefaultExternDezimal) {
		setDataElement("parameter_default_extern_dezimal", parameterDefaultExternDezimal, false);
	}
	
	/**
	 * Text variant of the extern default. The setter stores the String unchanged.
	 */
	private static int parameterDefaultExternTextIndex = Integer.MAX_VALUE;

	private int getParameterDefaultExternTextIndex() 
	{
		if(parameterDefaultExternTextIndex == Integer.MAX_VALUE) {
			parameterDefaultExternTextIndex = getObjectKeys().indexOf("parameter_default_extern_text"); }
		
		return parameterDefaultExternTextIndex;
	}
	
	
	public String getParameterDefaultExternText() {
		int index = getParameterDefaultExternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterDefaultExternText(String parameterDefaultExternText) {
		setDataElement("parameter_default_extern_text", parameterDefaultExternText, false);
	}
	
	/**
	 * Boolean wrapper variant. Unlike the is_ flags it may hold and return null.
	 */
	private static int parameterDefaultExternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterDefaultExternWahrheitIndex() 
	{
		if(parameterDefaultExternWahrheitIndex == Integer.MAX_VALUE) {
			parameterDefaultExternWahrheitIndex = getObjectKeys().indexOf("parameter_default_extern_wahrheit"); }
		
		return parameterDefaultExternWahrheitIndex;
	}
	
	
	public Boolean getParameterDefaultExternWahrheit() {
		int index = getParameterDefaultExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterDefaultExternWahrheit(Boolean parameterDefaultExternWahrheit) {
		setDataElement("parameter_default_extern_wahrheit", parameterDefaultExternWahrheit, false);
	}
	
	/**
	 * Long variant. Null passes through both setter and getter without unboxing.
	 */
	private static int parameterDefaultExternZahlIndex = Integer.MAX_VALUE;

	private int getParameterDefaultExternZahlIndex() 
	{
		if(parameterDefaultExternZahlIndex == Integer.MAX_VALUE) {
			parameterDefaultExternZahlIndex = getObjectKeys().indexOf("parameter_default_extern_zahl"); }
		
		return parameterDefaultExternZahlIndex;
	}
	
	
	public Long getParameterDefaultExternZahl() {
		int index = getParameterDefaultExternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterDefaultExternZahl(Long parameterDefaultExternZahl) {
		setDataElement("parameter_default_extern_zahl", parameterDefaultExternZahl, false);
	}
	
	/**
	 * The parameter_default_intern_ family mirrors the extern family: Double, String, Boolean and
	 * Long columns, each read and written without conversion between them.
	 */
	private static int parameterDefaultInternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterDefaultInternDezimalIndex() 
	{
		if(parameterDefaultInternDezimalIndex == Integer.MAX_VALUE) {
			parameterDefaultInternDezimalIndex = getObjectKeys().indexOf("parameter_default_intern_dezimal"); }
		
		return parameterDefaultInternDezimalIndex;
	}
	
	
	/**
	 * Returns the stored Double or null; no value is copied over from the extern columns.
	 */
	public Double getParameterDefaultInternDezimal() {
		int index = getParameterDefaultInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterDefaultInternDezimal(Double parameterDefaultInternDezimal) {
		setDataElement("parameter_default_intern_dezimal", parameterDefaultInternDezimal, false);
	}
	
	/**
	 * Index cache for the intern default in text form.
	 */
	private static int parameterDefaultInternTextIndex = Integer.MAX_VALUE;

	private int getParameterDefaultInternTextIndex() 
	{
		if(parameterDefaultInternTextIndex == Integer.MAX_VALUE) {
			parameterDefaultInternTextIndex = getObjectKeys().indexOf("parameter_default_intern_text"); }
		
		return parameterDefaultInternTextIndex;
	}
	
	
	public String getParameterDefaultInternText() {
		int index = getParameterDefaultInternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterDefaultInternText(String parameterDefaultInternText) {
		setDataElement("parameter_default_intern_text", parameterDefaultInternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper intern default, which may be null.
	 */
	private static int parameterDefaultInternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterDefaultInternWahrheitIndex() 
	{
		if(parameterDefaultInternWahrheitIndex == Integer.MAX_VALUE) {
			parameterDefaultInternWahrheitIndex = getObjectKeys().indexOf("parameter_default_intern_wahrheit"); }
		
		return parameterDefaultInternWahrheitIndex;
	}
	
	
	public Boolean getParameterDefaultInternWahrheit() {
		int index = getParameterDefaultInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterDefaultInternWahrheit(Boolean parameterDefaultInternWahrheit) {
		setDataElement("parameter_default_intern_wahrheit", parameterDefaultInternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long intern default.
	 */
	private static int parameterDefaultInternZahlIndex = Integer.MAX_VALUE;

	private int getParameterDefaultInternZahlIndex() 
	{
		if(parameterDefaultInternZahlIndex == Integer.MAX_VALUE) {
			parameterDefaultInternZahlIndex = getObjectKeys().indexOf("parameter_default_intern_zahl"); }
		
		return parameterDefaultInternZahlIndex;
	}
	
	
	public Long getParameterDefaultInternZahl() {
		int index = getParameterDefaultInternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterDefaultInternZahl(Long parameterDefaultInternZahl) {
		setDataElement("parameter_default_intern_zahl", parameterDefaultInternZahl, false);
	}
	
	/**
	 * Index cache for the reference "parameter_formel_default_id". A stored id here is a separate
	 * column from the typed default values above.
	 */
	private static int parameterFormelDefaultIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelDefaultIdIndex() 
	{
		if(parameterFormelDefaultIdIndex == Integer.MAX_VALUE) {
			parameterFormelDefaultIdIndex = getObjectKeys().indexOf("parameter_formel_default_id"); }
		
		return parameterFormelDefaultIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelDefaultId(DeletionCheckResultEntry entry);
	
	/**
	 * Returns getObject(id) or null; the typed default columns are not consulted.
	 */
	protected PersistentEMPSObject getParameterFormelDefaultId() {
		int index = getParameterFormelDefaultIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelDefaultId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_default_id", null, true);
		else
			setDataElement("parameter_formel_default_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_formel_extern_nach_intern_id".
	 */
	private static int parameterFormelExternNachInternIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelExternNachInternIdIndex() 
	{
		if(parameterFormelExternNachInternIdIndex == Integer.MAX_VALUE) {
			parameterFormelExternNachInternIdIndex = getObjectKeys().indexOf("parameter_formel_extern_nach_intern_id"); }
		
		return parameterFormelExternNachInternIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelExternNachInternId(DeletionCheckResultEntry entry);
	
	/**
	 * Resolves the stored reference only when the id is not null.
	 */
	protected PersistentEMPSObject getParameterFormelExternNachInternId() {
		int index = getParameterFormelExternNachInternIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelExternNachInternId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_extern_nach_intern_id", null, true);
		else
			setDataElement("parameter_formel_extern_nach_intern_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_formel_hintergrundfarbe_id".
	 */
	private static int parameterFormelHintergrundfarbeIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelHintergrundfarbeIdIndex() 
	{
		if(parameterFormelHintergrundfarbeIdIndex == Integer.MAX_VALUE) {
			parameterFormelHintergrundfarbeIdIndex = getObjectKeys().indexOf("parameter_formel_hintergrundfarbe_id"); }
		
		return parameterFormelHintergrundfarbeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelHintergrundfarbeId(DeletionCheckResultEntry entry);
	
	/**
	 * Null id returns null; otherwise getObject(id).
	 */
	protected PersistentEMPSObject getParameterFormelHintergrundfarbeId() {
		int index = getParameterFormelHintergrundfarbeIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelHintergrundfarbeId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_hintergrundfarbe_id", null, true);
		else
			setDataElement("parameter_formel_hintergrundfarbe_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_formel_importierter_wert_id".
	 */
	private static int parameterFormelImportierterWertIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelImportierterWertIdIndex() 
	{
		if(parameterFormelImportierterWertIdIndex == Integer.MAX_VALUE) {
			parameterFormelImportierterWertIdIndex = getObjectKeys().indexOf("parameter_formel_importierter_wert_id"); }
		
		return parameterFormelImportierterWertIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelImportierterWertId(DeletionCheckResultEntry entry);
	
	/**
	 * Resolution through getObject on every call.
	 */
	protected PersistentEMPSObject getParameterFormelImportierterWertId() {
		int index = getParameterFormelImportierterWertIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelImportierterWertId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_importierter_wert_id", null, true);
		else
			setDataElement("parameter_formel_importierter_wert_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_formel_intern_nach_extern_id", the counterpart column to
	 * "parameter_formel_extern_nach_intern_id" with its own cache.
	 */
	private static int parameterFormelInternNachExternIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelInternNachExternIdIndex() 
	{
		if(parameterFormelInternNachExternIdIndex == Integer.MAX_VALUE) {
			parameterFormelInternNachExternIdIndex = getObjectKeys().indexOf("parameter_formel_intern_nach_extern_id"); }
		
		return parameterFormelInternNachExternIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelInternNachExternId(DeletionCheckResultEntry entry);
	
	/**
	 * Returns the resolved object or null.
	 */
	protected PersistentEMPSObject getParameterFormelInternNachExternId() {
		int index = getParameterFormelInternNachExternIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelInternNachExternId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_intern_nach_extern_id", null, true);
		else
			setDataElement("parameter_formel_intern_nach_extern_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_formel_lokaler_standard_id".
	 */
	private static int parameterFormelLokalerStandardIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelLokalerStandardIdIndex() 
	{
		if(parameterFormelLokalerStandardIdIndex == Integer.MAX_VALUE) {
			parameterFormelLokalerStandardIdIndex = getObjectKeys().indexOf("parameter_formel_lokaler_standard_id"); }
		
		return parameterFormelLokalerStandardIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelLokalerStandardId(DeletionCheckResultEntry entry);
	
	/**
	 * Stored id resolved with getObject; unset gives null.
	 */
	protected PersistentEMPSObject getParameterFormelLokalerStandardId() {
		int index = getParameterFormelLokalerStandardIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelLokalerStandardId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_lokaler_standard_id", null, true);
		else
			setDataElement("parameter_formel_lokaler_standard_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_formel_maximum_id".
	 */
	private static int parameterFormelMaximumIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelMaximumIdIndex() 
	{
		if(parameterFormelMaximumIdIndex == Integer.MAX_VALUE) {
			parameterFormelMaximumIdIndex = getObjectKeys().indexOf("parameter_formel_maximum_id"); }
		
		return parameterFormelMaximumIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelMaximumId(DeletionCheckResultEntry entry);
	
	/**
	 * Null-safe resolution of the stored id.
	 */
	protected PersistentEMPSObject getParameterFormelMaximumId() {
		int index = getParameterFormelMaximumIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelMaximumId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_maximum_id", null, true);
		else
			setDataElement("parameter_formel_maximum_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_formel_minimum_id".
	 */
	private static int parameterFormelMinimumIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelMinimumIdIndex() 
	{
		if(parameterFormelMinimumIdIndex == Integer.MAX_VALUE) {
			parameterFormelMinimumIdIndex = getObjectKeys().indexOf("parameter_formel_minimum_id"); }
		
		return parameterFormelMinimumIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelMinimumId(DeletionCheckResultEntry entry);
	
	/**
	 * Returns null for an unset reference, else getObject(id).
	 */
	protected PersistentEMPSObject getParameterFormelMinimumId() {
		int index = getParameterFormelMinimumIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelMinimumId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_minimum_id", null, true);
		else
			setDataElement("parameter_formel_minimum_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_formel_vordergrundfarbe_id".
	 */
	private static int parameterFormelVordergrundfarbeIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelVordergrundfarbeIdIndex() 
	{
		if(parameterFormelVordergrundfarbeIdIndex == Integer.MAX_VALUE) {
			parameterFormelVordergrundfarbeIdIndex = getObjectKeys().indexOf("parameter_formel_vordergrundfarbe_id"); }
		
		return parameterFormelVordergrundfarbeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelVordergrundfarbeId(DeletionCheckResultEntry entry);
	
	/**
	 * Resolves the stored id when present.
	 */
	protected PersistentEMPSObject getParameterFormelVordergrundfarbeId() {
		int index = getParameterFormelVordergrundfarbeIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelVordergrundfarbeId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_vordergrundfarbe_id", null, true);
		else
			setDataElement("parameter_formel_vordergrundfarbe_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_formel_wert_id".
	 */
	private static int parameterFormelWertIdIndex = Integer.MAX_VALUE;

	private int getParameterFormelWertIdIndex() 
	{
		if(parameterFormelWertIdIndex == Integer.MAX_VALUE) {
			parameterFormelWertIdIndex = getObjectKeys().indexOf("parameter_formel_wert_id"); }
		
		return parameterFormelWertIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterFormelWertId(DeletionCheckResultEntry entry);
	
	/**
	 * getObject(id) for a stored id; null otherwise.
	 */
	protected PersistentEMPSObject getParameterFormelWertId() {
		int index = getParameterFormelWertIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterFormelWertId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_formel_wert_id", null, true);
		else
			setDataElement("parameter_formel_wert_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_gewaehlte_hintergrundfarbe_id".
	 */
	private static int parameterGewaehlteHintergrundfarbeIdIndex = Integer.MAX_VALUE;

	private int getParameterGewaehlteHintergrundfarbeIdIndex() 
	{
		if(parameterGewaehlteHintergrundfarbeIdIndex == Integer.MAX_VALUE) {
			parameterGewaehlteHintergrundfarbeIdIndex = getObjectKeys().indexOf("parameter_gewaehlte_hintergrundfarbe_id"); }
		
		return parameterGewaehlteHintergrundfarbeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterGewaehlteHintergrundfarbeId(DeletionCheckResultEntry entry);
	
	/**
	 * Null id yields null without a lookup.
	 */
	protected PersistentEMPSObject getParameterGewaehlteHintergrundfarbeId() {
		int index = getParameterGewaehlteHintergrundfarbeIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterGewaehlteHintergrundfarbeId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_gewaehlte_hintergrundfarbe_id", null, true);
		else
			setDataElement("parameter_gewaehlte_hintergrundfarbe_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_gewaehlter_farbenindex_id".
	 */
	private static int parameterGewaehlterFarbenindexIdIndex = Integer.MAX_VALUE;

	private int getParameterGewaehlterFarbenindexIdIndex() 
	{
		if(parameterGewaehlterFarbenindexIdIndex == Integer.MAX_VALUE) {
			parameterGewaehlterFarbenindexIdIndex = getObjectKeys().indexOf("parameter_gewaehlter_farbenindex_id"); }
		
		return parameterGewaehlterFarbenindexIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterGewaehlterFarbenindexId(DeletionCheckResultEntry entry);
	
	/**
	 * Resolves the stored reference; unset gives null.
	 */
	protected PersistentEMPSObject getParameterGewaehlterFarbenindexId() {
		int index = getParameterGewaehlterFarbenindexIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setParameterGewaehlterFarbenindexId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_gewaehlter_farbenindex_id", null, true);
		else
			setDataElement("parameter_gewaehlter_farbenindex_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for "parameter_gewaehltes_auswahlelement_id". checkDeletion queries this column
	 * on both paam_baumelement and paam_mehrfachauswahl rows to find the objects that point at an
	 * element.
	 */
	private static int parameterGewaehltesAuswahlelementIdIndex = Integer.MAX_VALUE;

	private int getParameterGewaehltesAuswahlelementIdIndex() 
	{
		if(parameterGewaehltesAuswahlelementIdIndex == Integer.MAX_VALUE) {
			parameterGewaehltesAuswahlelementIdIndex = getObjectKeys().indexOf("parameter_gewaehltes_auswahlelement_id"); }
		
		return parameterGewaehltesAuswahlelementIdIndex;
	}
	
	/**
	 * Called from checkDeletion on each element whose parameter_gewaehltes_auswahlelement_id
	 * points at the element being checked; its result goes to addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterGewaehltesAuswahlelementId(DeletionCheckResultEntry entry);
	
	/**
	 * Returns the selected referenced object, or null when the column is empty.
	 */
	protected PersistentEMPSObject getParameterGewaehltesAuswahlelementId() {
		int index = getParameterGewaehltesAuswahlelementIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Setting this makes the element a child in the referenced element's deletion check; clearing
	 * it with null removes that link.
	 */
	protected void setParameterGewaehltesAuswahlelementId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_gewaehltes_auswahlelement_id", null, true);
		else
			setDataElement("parameter_gewaehltes_auswahlelement_id", newObj.getId(), true);
	}
	
	/**
	 * The parameter_hintergrundfarbe_ family has four columns holding the value as Double, String,
	 * Boolean and Long. Each accessor reads or writes only its own column.
	 */
	private static int parameterHintergrundfarbeDezimalIndex = Integer.MAX_VALUE;

	private int getParameterHintergrundfarbeDezimalIndex() 
	{
		if(parameterHintergrundfarbeDezimalIndex == Integer.MAX_VALUE) {
			parameterHintergrundfarbeDezimalIndex = getObjectKeys().indexOf("parameter_hintergrundfarbe_dezimal"); }
		
		return parameterHintergrundfarbeDezimalIndex;
	}
	
	
	/**
	 * Double or null; no conversion from the other variants.
	 */
	public Double getParameterHintergrundfarbeDezimal() {
		int index = getParameterHintergrundfarbeDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterHintergrundfarbeDezimal(Double parameterHintergrundfarbeDezimal) {
		setDataElement("parameter_hintergrundfarbe_dezimal", parameterHintergrundfarbeDezimal, false);
	}
	
	/**
	 * Index cache for the text variant of the background colour value.
	 */
	private static int parameterHintergrundfarbeTextIndex = Integer.MAX_VALUE;

	private int getParameterHintergrundfarbeTextIndex() 
	{
		if(parameterHintergrundfarbeTextIndex == Integer.MAX_VALUE) {
			parameterHintergrundfarbeTextIndex = getObjectKeys().indexOf("parameter_hintergrundfarbe_text"); }
		
		return parameterHintergrundfarbeTextIndex;
	}
	
	
	public String getParameterHintergrundfarbeText() {
		int index = getParameterHintergrundfarbeTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterHintergrundfarbeText(String parameterHintergrundfarbeText) {
		setDataElement("parameter_hintergrundfarbe_text", parameterHintergrundfarbeText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper variant; null is a valid stored and returned state.
	 */
	private static int parameterHintergrundfarbeWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterHintergrundfarbeWahrheitIndex() 
	{
		if(parameterHintergrundfarbeWahrheitIndex == Integer.MAX_VALUE) {
			parameterHintergrundfarbeWahrheitIndex = getObjectKeys().indexOf("parameter_hintergrundfarbe_wahrheit"); }
		
		return parameterHintergrundfarbeWahrheitIndex;
	}
	
	
	public Boolean getParameterHintergrundfarbeWahrheit() {
		int index = getParameterHintergrundfarbeWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterHintergrundfarbeWahrheit(Boolean parameterHintergrundfarbeWahrheit) {
		setDataElement("parameter_hintergrundfarbe_wahrheit", parameterHintergrundfarbeWahrheit, false);
	}
	
	/**
	 * Index cache for the Long variant.
	 */
	private static int parameterHintergrundfarbeZahlIndex = Integer.MAX_VALUE;

	private int getParameterHintergrundfarbeZahlIndex() 
	{
		if(parameterHintergrundfarbeZahlIndex == Integer.MAX_VALUE) {
			parameterHintergrundfarbeZahlIndex = getObjectKeys().indexOf("parameter_hintergrundfarbe_zahl"); }
		
		return parameterHintergrundfarbeZahlIndex;
	}
	
	
	public Long getParameterHintergrundfarbeZahl() {
		int index = getParameterHintergrundfarbeZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterHintergrundfarbeZahl(Long parameterHintergrundfarbeZahl) {
		setDataElement("parameter_hintergrundfarbe_zahl", parameterHintergrundfarbeZahl, false);
	}
	
	/**
	 * Index cache for "parameter_import_zeitpunkt", the third date column.
	 */
	private static int parameterImportZeitpunktIndex = Integer.MAX_VALUE;

	private int getParameterImportZeitpunktIndex() 
	{
		if(parameterImportZeitpunktIndex == Integer.MAX_VALUE) {
			parameterImportZeitpunktIndex = getObjectKeys().indexOf("parameter_import_zeitpunkt"); }
		
		return parameterImportZeitpunktIndex;
	}
	
	
	/**
	 * Cast to DateUtil; null when unset.
	 */
	public DateUtil getParameterImportZeitpunkt() {
		int index = getParameterImportZeitpunktIndex();
		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * Stores the Date exactly as passed, without the DateUtil and getOnlyDate step that
	 * setGueltigBis and setGueltigVon apply.
	 */
	public void setParameterImportZeitpunkt(Date parameterImportZeitpunkt) {
		setDataElement("parameter_import_zeitpunkt", parameterImportZeitpunkt, false);
	}
	
	/**
	 * Index cache for the String "parameter_importierter_wert". It is separate from the typed
	 * extern and intern imported-value columns that follow.
	 */
	private static int parameterImportierterWertIndex = Integer.MAX_VALUE;

	private int getParameterImportierterWertIndex() 
	{
		if(parameterImportierterWertIndex == Integer.MAX_VALUE) {
			parameterImportierterWertIndex = getObjectKeys().indexOf("parameter_importierter_wert"); }
		
		return parameterImportierterWertIndex;
	}
	
	
	/**
	 * Returns the stored String or null.
	 */
	public String getParameterImportierterWert() {
		int index = getParameterImportierterWertIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterImportierterWert(String parameterImportierterWert) {
		setDataElement("parameter_importierter_wert", parameterImportierterWert, false);
	}
	
	/**
	 * The parameter_importierter_wert_extern_ family has Double, String, Boolean and Long columns.
	 * Each is read with a plain cast, and null passes through.
	 */
	private static int parameterImportierterWertExternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterImportierterWertExternDezimalIndex() 
	{
		if(parameterImportierterWertExternDezimalIndex == Integer.MAX_VALUE) {
			parameterImportierterWertExternDezimalIndex = getObjectKeys().indexOf("parameter_importierter_wert_extern_dezimal"); }
		
		return parameterImportierterWertExternDezimalIndex;
	}
	
	
	/**
	 * Wrapper return type, so an unset column returns null instead of throwing.
	 */
	public Double getParameterImportierterWertExternDezimal() {
		int index = getParameterImportierterWertExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterImportierterWertExternDezimal(Double parameterImportierterWertExternDezimal) {
		setDataElement("parameter_importierter_wert_extern_dezimal", parameterImportierterWertExternDezimal, false);
	}
	
	/**
	 * Index cache for the text form of the extern imported value.
	 */
	private static int parameterImportierterWertExternTextIndex = Integer.MAX_VALUE;

	private int getParameterImportierterWertExternTextIndex() 
	{
		if(parameterImportierterWertExternTextIndex == Integer.MAX_VALUE) {
			parameterImportierterWertExternTextIndex = getObjectKeys().indexOf("parameter_importierter_wert_extern_text"); }
		
		return parameterImportierterWertExternTextIndex;
	}
	
	
	public String getParameterImportierterWertExternText() {
		int index = getParameterImportierterWertExternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterImportierterWertExternText(String parameterImportierterWertExternText) {
		setDataElement("parameter_importierter_wert_extern_text", parameterImportierterWertExternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper extern imported value.
	 */
	private static int parameterImportierterWertExternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterImportierterWertExternWahrheitIndex() 
	{
		if(parameterImportierterWertExternWahrheitIndex == Integer.MAX_VALUE) {
			parameterImportierterWertExternWahrheitIndex = getObjectKeys().indexOf("parameter_importierter_wert_extern_wahrheit"); }
		
		return parameterImportierterWertExternWahrheitIndex;
	}
	
	
	public Boolean getParameterImportierterWertExternWahrheit() {
		int index = getParameterImportierterWertExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterImportierterWertExternWahrheit(Boolean parameterImportierterWertExternWahrheit) {
		setDataElement("parameter_importierter_wert_extern_wahrheit", parameterImportierterWertExternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long extern imported value.
	 */
	private static int parameterImportierterWertExternZahlIndex = Integer.MAX_VALUE;

	private int getParameterImportierterWertExternZahlIndex() 
	{
		if(parameterImportierterWertExternZahlIndex == Integer.MAX_VALUE) {
			parameterImportierterWertExternZahlIndex = getObjectKeys().indexOf("parameter_importierter_wert_extern_zahl"); }
		
		return parameterImportierterWertExternZahlIndex;
	}
	
	
	public Long getParameterImportierterWertExternZahl() {
		int index = getParameterImportierterWertExternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterImportierterWertExternZahl(Long parameterImportierterWertExternZahl) {
		setDataElement("parameter_importierter_wert_extern_zahl", parameterImportierterWertExternZahl, false);
	}
	
	/**
	 * The parameter_importierter_wert_intern_ family mirrors the extern one with the same four
	 * types and no cross-column conversion.
	 */
	private static int parameterImportierterWertInternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterImportierterWertInternDezimalIndex() 
	{
		if(parameterImportierterWertInternDezimalIndex == Integer.MAX_VALUE) {
			parameterImportierterWertInternDezimalIndex = getObjectKeys().indexOf("parameter_importierter_wert_intern_dezimal"); }
		
		return parameterImportierterWertInternDezimalIndex;
	}
	
	
	/**
	 * Returns the Double or null.
	 */
	public Double getParameterImportierterWertInternDezimal() {
		int index = getParameterImportierterWertInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterImportierterWertInternDezimal(Double parameterImportierterWertInternDezimal) {
		setDataElement("parameter_importierter_wert_intern_dezimal", parameterImportierterWertInternDezimal, false);
	}
	
	/**
	 * Index cache for the intern imported text.
	 */
	private static int parameterImportierterWertInternTextIndex = Integer.MAX_VALUE;

	private int getParameterImportierterWertInternTextIndex() 
	{
		if(parameterImportierterWertInternTextIndex == Integer.MAX_VALUE) {
			parameterImportierterWertInternTextIndex = getObjectKeys().indexOf("parameter_importierter_wert_intern_text"); }
		
		return parameterImportierterWertInternTextIndex;
	}
	
	
	public String getParameterImportierterWertInternText() {
		int index = getParameterImportierterWertInternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterImportierterWertInternText(String parameterImportierterWertInternText) {
		setDataElement("parameter_importierter_wert_intern_text", parameterImportierterWertInternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper intern imported value.
	 */
	private static int parameterImportierterWertInternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterImportierterWertInternWahrheitIndex() 
	{
		if(parameterImportierterWertInternWahrheitIndex == Integer.MAX_VALUE) {
			parameterImportierterWertInternWahrheitIndex = getObjectKeys().indexOf("parameter_importierter_wert_intern_wahrheit"); }
		
		return parameterImportierterWertInternWahrheitIndex;
	}
	
	
	public Boolean getParameterImportierterWertInternWahrheit() {
		int index = getParameterImportierterWertInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterImportierterWertInternWahrheit(Boolean parameterImportierterWertInternWahrheit) {
		setDataElement("parameter_importierter_wert_intern_wahrheit", parameterImportierterWertInternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long intern imported value.
	 */
	private static int parameterImportierterWertInternZahlIndex = Integer.MAX_VALUE;

	private int getParameterImportierterWertInternZahlIndex() 
	{
		if(parameterImportierterWertInternZahlIndex == Integer.MAX_VALUE) {
			parameterImportierterWertInternZahlIndex = getObjectKeys().indexOf("parameter_importierter_wert_intern_zahl"); }
		
		return parameterImportierterWertInternZahlIndex;
	}
	
	
	public Long getParameterImportierterWertInternZahl() {
		int index = getParameterImportierterWertInternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterImportierterWertInternZahl(Long parameterImportierterWertInternZahl) {
		setDataElement("parameter_importierter_wert_intern_zahl", parameterImportierterWertInternZahl, false);
	}
	
	/**
	 * Index cache for the String "parameter_importtyp"; the setter takes any String, null
	 * included, without checking it.
	 */
	private static int parameterImporttypIndex = Integer.MAX_VALUE;

	private int getParameterImporttypIndex() 
	{
		if(parameterImporttypIndex == Integer.MAX_VALUE) {
			parameterImporttypIndex = getObjectKeys().indexOf("parameter_importtyp"); }
		
		return parameterImporttypIndex;
	}
	
	
	public String getParameterImporttyp() {
		int index = getParameterImporttypIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterImporttyp(String parameterImporttyp) {
		setDataElement("parameter_importtyp", parameterImporttyp, false);
	}
	
	/**
	 * Index cache for "parameter_key". It is a separate column from "parameter_target_key" below,
	 * and each has its own cache.
	 */
	private static int parameterKeyIndex = Integer.MAX_VALUE;

	private int getParameterKeyIndex() 
	{
		if(parameterKeyIndex == Integer.MAX_VALUE) {
			parameterKeyIndex = getObjectKeys().indexOf("parameter_key"); }
		
		return parameterKeyIndex;
	}
	
	
	/**
	 * Plain String cast; null when unset.
	 */
	public String getParameterKey() {
		int index = getParameterKeyIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterKey(String parameterKey) {
		setDataElement("parameter_key", parameterKey, false);
	}
	
	/**
	 * Index cache for "parameter_kopiert_von_paam_baumelement_id". checkDeletion looks up this
	 * column on paam_baumelement rows to find copies of the element being checked.
	 */
	private static int parameterKopiertVonPaamBaumelementIdIndex = Integer.MAX_VALUE;

	private int getParameterKopiertVonPaamBaumelementIdIndex() 
	{
		if(parameterKopiertVonPaamBaumelementIdIndex == Integer.MAX_VALUE) {
			parameterKopiertVonPaamBaumelementIdIndex = getObjectKeys().indexOf("parameter_kopiert_von_paam_baumelement_id"); }
		
		return parameterKopiertVonPaamBaumelementIdIndex;
	}
	
	/**
	 * Called from checkDeletion on each element whose parameter_kopiert_von_paam_baumelement_id
	 * points at the element being checked; the returned entry is offered to addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterKopiertVonPaamBaumelementId(DeletionCheckResultEntry entry);
	
	/**
	 * Returns the element this one was copied from, resolved by id, or null.
	 */
	protected PersistentEMPSObject getParameterKopiertVonPaamBaumelementId() {
		int index = getParameterKopiertVonPaamBaumelementIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Storing an id here puts this element into the deletion check of the referenced element; null
	 * removes it from that check.
	 */
	protected void setParameterKopiertVonPaamBaumelementId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("parameter_kopiert_von_paam_baumelement_id", null, true);
		else
			setDataElement("parameter_kopiert_von_paam_baumelement_id", newObj.getId(), true);
	}
	
	/**
	 * Index cache for the String "parameter_limitation".
	 */
	private static int parameterLimitationIndex = Integer.MAX_VALUE;

	private int getParameterLimitationIndex() 
	{
		if(parameterLimitationIndex == Integer.MAX_VALUE) {
			parameterLimitationIndex = getObjectKeys().indexOf("parameter_limitation"); }
		
		return parameterLimitationIndex;
	}
	
	
	/**
	 * Returns the stored String unchanged, or null.
	 */
	public String getParameterLimitation() {
		int index = getParameterLimitationIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterLimitation(String parameterLimitation) {
		setDataElement("parameter_limitation", parameterLimitation, false);
	}
	
	/**
	 * The parameter_lokaler_standard_extern_ family has Double, String, Boolean and Long columns.
	 * Each is accessed without conversion and may be null.
	 */
	private static int parameterLokalerStandardExternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterLokalerStandardExternDezimalIndex() 
	{
		if(parameterLokalerStandardExternDezimalIndex == Integer.MAX_VALUE) {
			parameterLokalerStandardExternDezimalIndex = getObjectKeys().indexOf("parameter_lokaler_standard_extern_dezimal"); }
		
		return parameterLokalerStandardExternDezimalIndex;
	}
	
	
	/**
	 * Double or null; the wrapper type avoids unboxing failures.
	 */
	public Double getParameterLokalerStandardExternDezimal() {
		int index = getParameterLokalerStandardExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterLokalerStandardExternDezimal(Double parameterLokalerStandardExternDezimal) {
		setDataElement("parameter_lokaler_standard_extern_dezimal", parameterLokalerStandardExternDezimal, false);
	}
	
	/**
	 * Index cache for the extern local standard as text.
	 */
	private static int parameterLokalerStandardExternTextIndex = Integer.MAX_VALUE;

	private int getParameterLokalerStandardExternTextIndex() 
	{
		if(parameterLokalerStandardExternTextIndex == Integer.MAX_VALUE) {
			parameterLokalerStandardExternTextIndex = getObjectKeys().indexOf("parameter_lokaler_standard_extern_text"); }
		
		return parameterLokalerStandardExternTextIndex;
	}
	
	
	public String getParameterLokalerStandardExternText() {
		int index = getParameterLokalerStandardExternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterLokalerStandardExternText(String parameterLokalerStandardExternText) {
		setDataElement("parameter_lokaler_standard_extern_text", parameterLokalerStandardExternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper extern local standard.
	 */
	private static int parameterLokalerStandardExternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterLokalerStandardExternWahrheitIndex() 
	{
		if(parameterLokalerStandardExternWahrheitIndex == Integer.MAX_VALUE) {
			parameterLokalerStandardExternWahrheitIndex = getObjectKeys().indexOf("parameter_lokaler_standard_extern_wahrheit"); }
		
		return parameterLokalerStandardExternWahrheitIndex;
	}
	
	
	public Boolean getParameterLokalerStandardExternWahrheit() {
		int index = getParameterLokalerStandardExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterLokalerStandardExternWahrheit(Boolean parameterLokalerStandardExternWahrheit) {
		setDataElement("parameter_lokaler_standard_extern_wahrheit", parameterLokalerStandardExternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long extern local standard.
	 */
	private static int parameterLokalerStandardExternZahlIndex = Integer.MAX_VALUE;

	private int getParameterLokalerStandardExternZahlIndex() 
	{
		if(parameterLokalerStandardExternZahlIndex == Integer.MAX_VALUE) {
			parameterLokalerStandardExternZahlIndex = getObjectKeys().indexOf("parameter_lokaler_standard_extern_zahl"); }
		
		return parameterLokalerStandardExternZahlIndex;
	}
	
	
	public Long getParameterLokalerStandardExternZahl() {
		int index = getParameterLokalerStandardExternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterLokalerStandardExternZahl(Long parameterLokalerStandardExternZahl) {
		setDataElement("parameter_lokaler_standard_extern_zahl", parameterLokalerStandardExternZahl, false);
	}
	
	/**
	 * The parameter_lokaler_standard_intern_ family has the same four typed columns as the extern
	 * one, with separate caches and accessors.
	 */
	private static int parameterLokalerStandardInternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterLokalerStandardInternDezimalIndex() 
	{
		if(parameterLokalerStandardInternDezimalIndex == Integer.MAX_VALUE) {
			parameterLokalerStandardInternDezimalIndex = getObjectKeys().indexOf("parameter_lokaler_standard_intern_dezimal"); }
		
		return parameterLokalerStandardInternDezimalIndex;
	}
	
	
	/**
	 * Returns the Double or null.
	 */
	public Double getParameterLokalerStandardInternDezimal() {
		int index = getParameterLokalerStandardInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterLokalerStandardInternDezimal(Double parameterLokalerStandardInternDezimal) {
		setDataElement("parameter_lokaler_standard_intern_dezimal", parameterLokalerStandardInternDezimal, false);
	}
	
	/**
	 * Index cache for the intern local standard as text.
	 */
	private static int parameterLokalerStandardInternTextIndex = Integer.MAX_VALUE;

	private int getParameterLokalerStandardInternTextIndex() 
	{
		if(parameterLokalerStandardInternTextIndex == Integer.MAX_VALUE) {
			parameterLokalerStandardInternTextIndex = getObjectKeys().indexOf("parameter_lokaler_standard_intern_text"); }
		
		return parameterLokalerStandardInternTextIndex;
	}
	
	
	public String getParameterLokalerStandardInternText() {
		int index = getParameterLokalerStandardInternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterLokalerStandardInternText(String parameterLokalerStandardInternText) {
		setDataElement("parameter_lokaler_standard_intern_text", parameterLokalerStandardInternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper intern local standard.
	 */
	private static int parameterLokalerStandardInternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterLokalerStandardInternWahrheitIndex() 
	{
		if(parameterLokalerStandardInternWahrheitIndex == Integer.MAX_VALUE) {
			parameterLokalerStandardInternWahrheitIndex = getObjectKeys().indexOf("parameter_lokaler_standard_intern_wahrheit"); }
		
		return parameterLokalerStandardInternWahrheitIndex;
	}
	
	
	public Boolean getParameterLokalerStandardInternWahrheit() {
		int index = getParameterLokalerStandardInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterLokalerStandardInternWahrheit(Boolean parameterLokalerStandardInternWahrheit) {
		setDataElement("parameter_lokaler_standard_intern_wahrheit", parameterLokalerStandardInternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long intern local standard.
	 */
	private static int parameterLokalerStandardInternZahlIndex = Integer.MAX_VALUE;

	private int getParameterLokalerStandardInternZahlIndex() 
	{
		if(parameterLokalerStandardInternZahlIndex == Integer.MAX_VALUE) {
			parameterLokalerStandardInternZahlIndex = getObjectKeys().indexOf("parameter_lokaler_standard_intern_zahl"); }
		
		return parameterLokalerStandardInternZahlIndex;
	}
	
	
	public Long getParameterLokalerStandardInternZahl() {
		int index = getParameterLokalerStandardInternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterLokalerStandardInternZahl(Long parameterLokalerStandardInternZahl) {
		setDataElement("parameter_lokaler_standard_intern_zahl", parameterLokalerStandardInternZahl, false);
	}
	
	/**
	 * The parameter_maximum_extern_ family holds the maximum as Double, String, Boolean and Long.
	 * Nothing here compares it against the minimum columns.
	 */
	private static int parameterMaximumExternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterMaximumExternDezimalIndex() 
	{
		if(parameterMaximumExternDezimalIndex == Integer.MAX_VALUE) {
			parameterMaximumExternDezimalIndex = getObjectKeys().indexOf("parameter_maximum_extern_dezimal"); }
		
		return parameterMaximumExternDezimalIndex;
	}
	
	
	/**
	 * Wrapper getter; an unset maximum returns null.
	 */
	public Double getParameterMaximumExternDezimal() {
		int index = getParameterMaximumExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterMaximumExternDezimal(Double parameterMaximumExternDezimal) {
		setDataElement("parameter_maximum_extern_dezimal", parameterMaximumExternDezimal, false);
	}
	
	/**
	 * Index cache for the extern maximum as text.
	 */
	private static int parameterMaximumExternTextIndex = Integer.MAX_VALUE;

	private int getParameterMaximumExternTextIndex() 
	{
		if(parameterMaximumExternTextIndex == Integer.MAX_VALUE) {
			parameterMaximumExternTextIndex = getObjectKeys().indexOf("parameter_maximum_extern_text"); }
		
		return parameterMaximumExternTextIndex;
	}
	
	
	public String getParameterMaximumExternText() {
		int index = getParameterMaximumExternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterMaximumExternText(String parameterMaximumExternText) {
		setDataElement("parameter_maximum_extern_text", parameterMaximumExternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper extern maximum.
	 */
	private static int parameterMaximumExternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterMaximumExternWahrheitIndex() 
	{
		if(parameterMaximumExternWahrheitIndex == Integer.MAX_VALUE) {
			parameterMaximumExternWahrheitIndex = getObjectKeys().indexOf("parameter_maximum_extern_wahrheit"); }
		
		return parameterMaximumExternWahrheitIndex;
	}
	
	
	public Boolean getParameterMaximumExternWahrheit() {
		int index = getParameterMaximumExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterMaximumExternWahrheit(Boolean parameterMaximumExternWahrheit) {
		setDataElement("parameter_maximum_extern_wahrheit", parameterMaximumExternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long extern maximum.
	 */
	private static int parameterMaximumExternZahlIndex = Integer.MAX_VALUE;

	private int getParameterMaximumExternZahlIndex() 
	{
		if(parameterMaximumExternZahlIndex == Integer.MAX_VALUE) {
			parameterMaximumExternZahlIndex = getObjectKeys().indexOf("parameter_maximum_extern_zahl"); }
		
		return parameterMaximumExternZahlIndex;
	}
	
	
	public Long getParameterMaximumExternZahl() {
		int index = getParameterMaximumExternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterMaximumExternZahl(Long parameterMaximumExternZahl) {
		setDataElement("parameter_maximum_extern_zahl", parameterMaximumExternZahl, false);
	}
	
	/**
	 * The parameter_maximum_intern_ family has the same four typed columns as the extern one.
	 */
	private static int parameterMaximumInternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterMaximumInternDezimalIndex() 
	{
		if(parameterMaximumInternDezimalIndex == Integer.MAX_VALUE) {
			parameterMaximumInternDezimalIndex = getObjectKeys().indexOf("parameter_maximum_intern_dezimal"); }
		
		return parameterMaximumInternDezimalIndex;
	}
	
	
	/**
	 * Returns the stored Double or null.
	 */
	public Double getParameterMaximumInternDezimal() {
		int index = getParameterMaximumInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterMaximumInternDezimal(Double parameterMaximumInternDezimal) {
		setDataElement("parameter_maximum_intern_dezimal", parameterMaximumInternDezimal, false);
	}
	
	/**
	 * Index cache for the intern maximum as text.
	 */
	private static int parameterMaximumInternTextIndex = Integer.MAX_VALUE;

	private int getParameterMaximumInternTextIndex() 
	{
		if(parameterMaximumInternTextIndex == Integer.MAX_VALUE) {
			parameterMaximumInternTextIndex = getObjectKeys().indexOf("parameter_maximum_intern_text"); }
		
		return parameterMaximumInternTextIndex;
	}
	
	
	public String getParameterMaximumInternText() {
		int index = getParameterMaximumInternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterMaximumInternText(String parameterMaximumInternText) {
		setDataElement("parameter_maximum_intern_text", parameterMaximumInternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper intern maximum.
	 */
	private static int parameterMaximumInternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterMaximumInternWahrheitIndex() 
	{
		if(parameterMaximumInternWahrheitIndex == Integer.MAX_VALUE) {
			parameterMaximumInternWahrheitIndex = getObjectKeys().indexOf("parameter_maximum_intern_wahrheit"); }
		
		return parameterMaximumInternWahrheitIndex;
	}
	
	
	public Boolean getParameterMaximumInternWahrheit() {
		int index = getParameterMaximumInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterMaximumInternWahrheit(Boolean parameterMaximumInternWahrheit) {
		setDataElement("parameter_maximum_intern_wahrheit", parameterMaximumInternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long intern maximum.
	 */
	private static int parameterMaximumInternZahlIndex = Integer.MAX_VALUE;

	private int getParameterMaximumInternZahlIndex() 
	{
		if(parameterMaximumInternZahlIndex == Integer.MAX_VALUE) {
			parameterMaximumInternZahlIndex = getObjectKeys().indexOf("parameter_maximum_intern_zahl"); }
		
		return parameterMaximumInternZahlIndex;
	}
	
	
	public Long getParameterMaximumInternZahl() {
		int index = getParameterMaximumInternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterMaximumInternZahl(Long parameterMaximumInternZahl) {
		setDataElement("parameter_maximum_intern_zahl", parameterMaximumInternZahl, false);
	}
	
	/**
	 * The parameter_minimum_extern_ family has four typed columns. The setters store any value
	 * without checking it against the maximum columns.
	 */
	private static int parameterMinimumExternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterMinimumExternDezimalIndex() 
	{
		if(parameterMinimumExternDezimalIndex == Integer.MAX_VALUE) {
			parameterMinimumExternDezimalIndex = getObjectKeys().indexOf("parameter_minimum_extern_dezimal"); }
		
		return parameterMinimumExternDezimalIndex;
	}
	
	
	/**
	 * Double or null, cast without conversion.
	 */
	public Double getParameterMinimumExternDezimal() {
		int index = getParameterMinimumExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterMinimumExternDezimal(Double parameterMinimumExternDezimal) {
		setDataElement("parameter_minimum_extern_dezimal", parameterMinimumExternDezimal, false);
	}
	
	/**
	 * Index cache for the extern minimum as text.
	 */
	private static int parameterMinimumExternTextIndex = Integer.MAX_VALUE;

	private int getParameterMinimumExternTextIndex() 
	{
		if(parameterMinimumExternTextIndex == Integer.MAX_VALUE) {
			parameterMinimumExternTextIndex = getObjectKeys().indexOf("parameter_minimum_extern_text"); }
		
		return parameterMinimumExternTextIndex;
	}
	
	
	public String getParameterMinimumExternText() {
		int index = getParameterMinimumExternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterMinimumExternText(String parameterMinimumExternText) {
		setDataElement("parameter_minimum_extern_text", parameterMinimumExternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper extern minimum.
	 */
	private static int parameterMinimumExternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterMinimumExternWahrheitIndex() 
	{
		if(parameterMinimumExternWahrheitIndex == Integer.MAX_VALUE) {
			parameterMinimumExternWahrheitIndex = getObjectKeys().indexOf("parameter_minimum_extern_wahrheit"); }
		
		return parameterMinimumExternWahrheitIndex;
	}
	
	
	public Boolean getParameterMinimumExternWahrheit() {
		int index = getParameterMinimumExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterMinimumExternWahrheit(Boolean parameterMinimumExternWahrheit) {
		setDataElement("parameter_minimum_extern_wahrheit", parameterMinimumExternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long extern minimum.
	 */
	private static int parameterMinimumExternZahlIndex = Integer.MAX_VALUE;

	private int getParameterMinimumExternZahlIndex() 
	{
		if(parameterMinimumExternZahlIndex == Integer.MAX_VALUE) {
			parameterMinimumExternZahlIndex = getObjectKeys().indexOf("parameter_minimum_extern_zahl"); }
		
		return parameterMinimumExternZahlIndex;
	}
	
	
	public Long getParameterMinimumExternZahl() {
		int index = getParameterMinimumExternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterMinimumExternZahl(Long parameterMinimumExternZahl) {
		setDataElement("parameter_minimum_extern_zahl", parameterMinimumExternZahl, false);
	}
	
	/**
	 * The parameter_minimum_intern_ family has the same four typed columns.
	 */
	private static int parameterMinimumInternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterMinimumInternDezimalIndex() 
	{
		if(parameterMinimumInternDezimalIndex == Integer.MAX_VALUE) {
			parameterMinimumInternDezimalIndex = getObjectKeys().indexOf("parameter_minimum_intern_dezimal"); }
		
		return parameterMinimumInternDezimalIndex;
	}
	
	
	/**
	 * Returns the Double or null.
	 */
	public Double getParameterMinimumInternDezimal() {
		int index = getParameterMinimumInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterMinimumInternDezimal(Double parameterMinimumInternDezimal) {
		setDataElement("parameter_minimum_intern_dezimal", parameterMinimumInternDezimal, false);
	}
	
	/**
	 * Index cache for the intern minimum as text.
	 */
	private static int parameterMinimumInternTextIndex = Integer.MAX_VALUE;

	private int getParameterMinimumInternTextIndex() 
	{
		if(parameterMinimumInternTextIndex == Integer.MAX_VALUE) {
			parameterMinimumInternTextIndex = getObjectKeys().indexOf("parameter_minimum_intern_text"); }
		
		return parameterMinimumInternTextIndex;
	}
	
	
	public String getParameterMinimumInternText() {
		int index = getParameterMinimumInternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterMinimumInternText(String parameterMinimumInternText) {
		setDataElement("parameter_minimum_intern_text", parameterMinimumInternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper intern minimum.
	 */
	private static int parameterMinimumInternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterMinimumInternWahrheitIndex() 
	{
		if(parameterMinimumInternWahrheitIndex == Integer.MAX_VALUE) {
			parameterMinimumInternWahrheitIndex = getObjectKeys().indexOf("parameter_minimum_intern_wahrheit"); }
		
		return parameterMinimumInternWahrheitIndex;
	}
	
	
	public Boolean getParameterMinimumInternWahrheit() {
		int index = getParameterMinimumInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterMinimumInternWahrheit(Boolean parameterMinimumInternWahrheit) {
		setDataElement("parameter_minimum_intern_wahrheit", parameterMinimumInternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long intern minimum.
	 */
	private static int parameterMinimumInternZahlIndex = Integer.MAX_VALUE;

	private int getParameterMinimumInternZahlIndex() 
	{
		if(parameterMinimumInternZahlIndex == Integer.MAX_VALUE) {
			parameterMinimumInternZahlIndex = getObjectKeys().indexOf("parameter_minimum_intern_zahl"); }
		
		return parameterMinimumInternZahlIndex;
	}
	
	
	public Long getParameterMinimumInternZahl() {
		int index = getParameterMinimumInternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterMinimumInternZahl(Long parameterMinimumInternZahl) {
		setDataElement("parameter_minimum_intern_zahl", parameterMinimumInternZahl, false);
	}
	
	/**
	 * Index cache for "parameter_postfix". It is a separate column from
	 * "parameter_sequence_postfix" further down.
	 */
	private static int parameterPostfixIndex = Integer.MAX_VALUE;

	private int getParameterPostfixIndex() 
	{
		if(parameterPostfixIndex == Integer.MAX_VALUE) {
			parameterPostfixIndex = getObjectKeys().indexOf("parameter_postfix"); }
		
		return parameterPostfixIndex;
	}
	
	
	/**
	 * Returns the stored String or null.
	 */
	public String getParameterPostfix() {
		int index = getParameterPostfixIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterPostfix(String parameterPostfix) {
		setDataElement("parameter_postfix", parameterPostfix, false);
	}
	
	/**
	 * Index cache for "parameter_section_end"; start and end are stored in two independent String
	 * columns.
	 */
	private static int parameterSectionEndIndex = Integer.MAX_VALUE;

	private int getParameterSectionEndIndex() 
	{
		if(parameterSectionEndIndex == Integer.MAX_VALUE) {
			parameterSectionEndIndex = getObjectKeys().indexOf("parameter_section_end"); }
		
		return parameterSectionEndIndex;
	}
	
	
	/**
	 * Plain String cast.
	 */
	public String getParameterSectionEnd() {
		int index = getParameterSectionEndIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterSectionEnd(String parameterSectionEnd) {
		setDataElement("parameter_section_end", parameterSectionEnd, false);
	}
	
	/**
	 * Index cache for "parameter_section_start".
	 */
	private static int parameterSectionStartIndex = Integer.MAX_VALUE;

	private int getParameterSectionStartIndex() 
	{
		if(parameterSectionStartIndex == Integer.MAX_VALUE) {
			parameterSectionStartIndex = getObjectKeys().indexOf("parameter_section_start"); }
		
		return parameterSectionStartIndex;
	}
	
	
	/**
	 * Returns the stored String or null; nothing ties it to the section end value.
	 */
	public String getParameterSectionStart() {
		int index = getParameterSectionStartIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterSectionStart(String parameterSectionStart) {
		setDataElement("parameter_section_start", parameterSectionStart, false);
	}
	
	/**
	 * Index cache for "parameter_sequence_postfix".
	 */
	private static int parameterSequencePostfixIndex = Integer.MAX_VALUE;

	private int getParameterSequencePostfixIndex() 
	{
		if(parameterSequencePostfixIndex == Integer.MAX_VALUE) {
			parameterSequencePostfixIndex = getObjectKeys().indexOf("parameter_sequence_postfix"); }
		
		return parameterSequencePostfixIndex;
	}
	
	
	/**
	 * Returns the stored String or null.
	 */
	public String getParameterSequencePostfix() {
		int index = getParameterSequencePostfixIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterSequencePostfix(String parameterSequencePostfix) {
		setDataElement("parameter_sequence_postfix", parameterSequencePostfix, false);
	}
	
	/**
	 * Index cache for "parameter_sequence_prefix".
	 */
	private static int parameterSequencePrefixIndex = Integer.MAX_VALUE;

	private int getParameterSequencePrefixIndex() 
	{
		if(parameterSequencePrefixIndex == Integer.MAX_VALUE) {
			parameterSequencePrefixIndex = getObjectKeys().indexOf("parameter_sequence_prefix"); }
		
		return parameterSequencePrefixIndex;
	}
	
	
	/**
	 * Plain String cast; null when unset.
	 */
	public String getParameterSequencePrefix() {
		int index = getParameterSequencePrefixIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterSequencePrefix(String parameterSequencePrefix) {
		setDataElement("parameter_sequence_prefix", parameterSequencePrefix, false);
	}
	
	/**
	 * Index cache for "parameter_target_key".
	 */
	private static int parameterTargetKeyIndex = Integer.MAX_VALUE;

	private int getParameterTargetKeyIndex() 
	{
		if(parameterTargetKeyIndex == Integer.MAX_VALUE) {
			parameterTargetKeyIndex = getObjectKeys().indexOf("parameter_target_key"); }
		
		return parameterTargetKeyIndex;
	}
	
	
	/**
	 * Returns the stored String without conversion.
	 */
	public String getParameterTargetKey() {
		int index = getParameterTargetKeyIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterTargetKey(String parameterTargetKey) {
		setDataElement("parameter_target_key", parameterTargetKey, false);
	}
	
	/**
	 * Index cache for "parameter_text_a", the first of three free text columns a, b and c, each
	 * with its own cache.
	 */
	private static int parameterTextAIndex = Integer.MAX_VALUE;

	private int getParameterTextAIndex() 
	{
		if(parameterTextAIndex == Integer.MAX_VALUE) {
			parameterTextAIndex = getObjectKeys().indexOf("parameter_text_a"); }
		
		return parameterTextAIndex;
	}
	
	
	/**
	 * Returns the stored String or null.
	 */
	public String getParameterTextA() {
		int index = getParameterTextAIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterTextA(String parameterTextA) {
		setDataElement("parameter_text_a", parameterTextA, false);
	}
	
	/**
	 * Index cache for "parameter_text_b".
	 */
	private static int parameterTextBIndex = Integer.MAX_VALUE;

	private int getParameterTextBIndex() 
	{
		if(parameterTextBIndex == Integer.MAX_VALUE) {
			parameterTextBIndex = getObjectKeys().indexOf("parameter_text_b"); }
		
		return parameterTextBIndex;
	}
	
	
	public String getParameterTextB() {
		int index = getParameterTextBIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterTextB(String parameterTextB) {
		setDataElement("parameter_text_b", parameterTextB, false);
	}
	
	/**
	 * Index cache for "parameter_text_c".
	 */
	private static int parameterTextCIndex = Integer.MAX_VALUE;

	private int getParameterTextCIndex() 
	{
		if(parameterTextCIndex == Integer.MAX_VALUE) {
			parameterTextCIndex = getObjectKeys().indexOf("parameter_text_c"); }
		
		return parameterTextCIndex;
	}
	
	
	public String getParameterTextC() {
		int index = getParameterTextCIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterTextC(String parameterTextC) {
		setDataElement("parameter_text_c", parameterTextC, false);
	}
	
	/**
	 * Index cache for "parameter_verarbeitungstyp". The seven columns after it carry the same name
	 * plus a suffix: default, hintergrundfarbe, importierter_wert, lokaler_standard, maximum,
	 * minimum and vordergrundfarbe, matching the value families in this class.
	 */
	private static int parameterVerarbeitungstypIndex = Integer.MAX_VALUE;

	private int getParameterVerarbeitungstypIndex() 
	{
		if(parameterVerarbeitungstypIndex == Integer.MAX_VALUE) {
			parameterVerarbeitungstypIndex = getObjectKeys().indexOf("parameter_verarbeitungstyp"); }
		
		return parameterVerarbeitungstypIndex;
	}
	
	
	/**
	 * Returns the stored String or null; the class checks no allowed values.
	 */
	public String getParameterVerarbeitungstyp() {
		int index = getParameterVerarbeitungstypIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterVerarbeitungstyp(String parameterVerarbeitungstyp) {
		setDataElement("parameter_verarbeitungstyp", parameterVerarbeitungstyp, false);
	}
	
	/**
	 * Index cache for "parameter_verarbeitungstyp_default".
	 */
	private static int parameterVerarbeitungstypDefaultIndex = Integer.MAX_VALUE;

	private int getParameterVerarbeitungstypDefaultIndex() 
	{
		if(parameterVerarbeitungstypDefaultIndex == Integer.MAX_VALUE) {
			parameterVerarbeitungstypDefaultIndex = getObjectKeys().indexOf("parameter_verarbeitungstyp_default"); }
		
		return parameterVerarbeitungstypDefaultIndex;
	}
	
	
	public String getParameterVerarbeitungstypDefault() {
		int index = getParameterVerarbeitungstypDefaultIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterVerarbeitungstypDefault(String parameterVerarbeitungstypDefault) {
		setDataElement("parameter_verarbeitungstyp_default", parameterVerarbeitungstypDefault, false);
	}
	
	/**
	 * Index cache for "parameter_verarbeitungstyp_hintergrundfarbe".
	 */
	private static int parameterVerarbeitungstypHintergrundfarbeIndex = Integer.MAX_VALUE;

	private int getParameterVerarbeitungstypHintergrundfarbeIndex() 
	{
		if(parameterVerarbeitungstypHintergrundfarbeIndex == Integer.MAX_VALUE) {
			parameterVerarbeitungstypHintergrundfarbeIndex = getObjectKeys().indexOf("parameter_verarbeitungstyp_hintergrundfarbe"); }
		
		return parameterVerarbeitungstypHintergrundfarbeIndex;
	}
	
	
	public String getParameterVerarbeitungstypHintergrundfarbe() {
		int index = getParameterVerarbeitungstypHintergrundfarbeIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterVerarbeitungstypHintergrundfarbe(String parameterVerarbeitungstypHintergrundfarbe) {
		setDataElement("parameter_verarbeitungstyp_hintergrundfarbe", parameterVerarbeitungstypHintergrundfarbe, false);
	}
	
	/**
	 * Index cache for "parameter_verarbeitungstyp_importierter_wert".
	 */
	private static int parameterVerarbeitungstypImportierterWertIndex = Integer.MAX_VALUE;

	private int getParameterVerarbeitungstypImportierterWertIndex() 
	{
		if(parameterVerarbeitungstypImportierterWertIndex == Integer.MAX_VALUE) {
			parameterVerarbeitungstypImportierterWertIndex = getObjectKeys().indexOf("parameter_verarbeitungstyp_importierter_wert"); }
		
		return parameterVerarbeitungstypImportierterWertIndex;
	}
	
	
	public String getParameterVerarbeitungstypImportierterWert() {
		int index = getParameterVerarbeitungstypImportierterWertIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterVerarbeitungstypImportierterWert(String parameterVerarbeitungstypImportierterWert) {
		setDataElement("parameter_verarbeitungstyp_importierter_wert", parameterVerarbeitungstypImportierterWert, false);
	}
	
	/**
	 * Index cache for "parameter_verarbeitungstyp_lokaler_standard".
	 */
	private static int parameterVerarbeitungstypLokalerStandardIndex = Integer.MAX_VALUE;

	private int getParameterVerarbeitungstypLokalerStandardIndex() 
	{
		if(parameterVerarbeitungstypLokalerStandardIndex == Integer.MAX_VALUE) {
			parameterVerarbeitungstypLokalerStandardIndex = getObjectKeys().indexOf("parameter_verarbeitungstyp_lokaler_standard"); }
		
		return parameterVerarbeitungstypLokalerStandardIndex;
	}
	
	
	public String getParameterVerarbeitungstypLokalerStandard() {
		int index = getParameterVerarbeitungstypLokalerStandardIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterVerarbeitungstypLokalerStandard(String parameterVerarbeitungstypLokalerStandard) {
		setDataElement("parameter_verarbeitungstyp_lokaler_standard", parameterVerarbeitungstypLokalerStandard, false);
	}
	
	/**
	 * Index cache for "parameter_verarbeitungstyp_maximum".
	 */
	private static int parameterVerarbeitungstypMaximumIndex = Integer.MAX_VALUE;

	private int getParameterVerarbeitungstypMaximumIndex() 
	{
		if(parameterVerarbeitungstypMaximumIndex == Integer.MAX_VALUE) {
			parameterVerarbeitungstypMaximumIndex = getObjectKeys().indexOf("parameter_verarbeitungstyp_maximum"); }
		
		return parameterVerarbeitungstypMaximumIndex;
	}
	
	
	public String getParameterVerarbeitungstypMaximum() {
		int index = getParameterVerarbeitungstypMaximumIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterVerarbeitungstypMaximum(String parameterVerarbeitungstypMaximum) {
		setDataElement("parameter_verarbeitungstyp_maximum", parameterVerarbeitungstypMaximum, false);
	}
	
	/**
	 * Index cache for "parameter_verarbeitungstyp_minimum".
	 */
	private static int parameterVerarbeitungstypMinimumIndex = Integer.MAX_VALUE;

	private int getParameterVerarbeitungstypMinimumIndex() 
	{
		if(parameterVerarbeitungstypMinimumIndex == Integer.MAX_VALUE) {
			parameterVerarbeitungstypMinimumIndex = getObjectKeys().indexOf("parameter_verarbeitungstyp_minimum"); }
		
		return parameterVerarbeitungstypMinimumIndex;
	}
	
	
	public String getParameterVerarbeitungstypMinimum() {
		int index = getParameterVerarbeitungstypMinimumIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterVerarbeitungstypMinimum(String parameterVerarbeitungstypMinimum) {
		setDataElement("parameter_verarbeitungstyp_minimum", parameterVerarbeitungstypMinimum, false);
	}
	
	/**
	 * Index cache for "parameter_verarbeitungstyp_vordergrundfarbe", the last of the suffixed
	 * processing-type columns.
	 */
	private static int parameterVerarbeitungstypVordergrundfarbeIndex = Integer.MAX_VALUE;

	private int getParameterVerarbeitungstypVordergrundfarbeIndex() 
	{
		if(parameterVerarbeitungstypVordergrundfarbeIndex == Integer.MAX_VALUE) {
			parameterVerarbeitungstypVordergrundfarbeIndex = getObjectKeys().indexOf("parameter_verarbeitungstyp_vordergrundfarbe"); }
		
		return parameterVerarbeitungstypVordergrundfarbeIndex;
	}
	
	
	public String getParameterVerarbeitungstypVordergrundfarbe() {
		int index = getParameterVerarbeitungstypVordergrundfarbeIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterVerarbeitungstypVordergrundfarbe(String parameterVerarbeitungstypVordergrundfarbe) {
		setDataElement("parameter_verarbeitungstyp_vordergrundfarbe", parameterVerarbeitungstypVordergrundfarbe, false);
	}
	
	/**
	 * The parameter_vordergrundfarbe_ family has Double, String, Boolean and Long columns,
	 * mirroring the background colour family.
	 */
	private static int parameterVordergrundfarbeDezimalIndex = Integer.MAX_VALUE;

	private int getParameterVordergrundfarbeDezimalIndex() 
	{
		if(parameterVordergrundfarbeDezimalIndex == Integer.MAX_VALUE) {
			parameterVordergrundfarbeDezimalIndex = getObjectKeys().indexOf("parameter_vordergrundfarbe_dezimal"); }
		
		return parameterVordergrundfarbeDezimalIndex;
	}
	
	
	/**
	 * Double or null; no conversion from the other variants.
	 */
	public Double getParameterVordergrundfarbeDezimal() {
		int index = getParameterVordergrundfarbeDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterVordergrundfarbeDezimal(Double parameterVordergrundfarbeDezimal) {
		setDataElement("parameter_vordergrundfarbe_dezimal", parameterVordergrundfarbeDezimal, false);
	}
	
	/**
	 * Index cache for the text variant of the foreground colour value.
	 */
	private static int parameterVordergrundfarbeTextIndex = Integer.MAX_VALUE;

	private int getParameterVordergrundfarbeTextIndex() 
	{
		if(parameterVordergrundfarbeTextIndex == Integer.MAX_VALUE) {
			parameterVordergrundfarbeTextIndex = getObjectKeys().indexOf("parameter_vordergrundfarbe_text"); }
		
		return parameterVordergrundfarbeTextIndex;
	}
	
	
	public String getParameterVordergrundfarbeText() {
		int index = getParameterVordergrundfarbeTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterVordergrundfarbeText(String parameterVordergrundfarbeText) {
		setDataElement("parameter_vordergrundfarbe_text", parameterVordergrundfarbeText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper variant, which may be null.
	 */
	private static int parameterVordergrundfarbeWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterVordergrundfarbeWahrheitIndex() 
	{
		if(parameterVordergrundfarbeWahrheitIndex == Integer.MAX_VALUE) {
			parameterVordergrundfarbeWahrheitIndex = getObjectKeys().indexOf("parameter_vordergrundfarbe_wahrheit"); }
		
		return parameterVordergrundfarbeWahrheitIndex;
	}
	
	
	public Boolean getParameterVordergrundfarbeWahrheit() {
		int index = getParameterVordergrundfarbeWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterVordergrundfarbeWahrheit(Boolean parameterVordergrundfarbeWahrheit) {
		setDataElement("parameter_vordergrundfarbe_wahrheit", parameterVordergrundfarbeWahrheit, false);
	}
	
	/**
	 * Index cache for the Long variant.
	 */
	private static int parameterVordergrundfarbeZahlIndex = Integer.MAX_VALUE;

	private int getParameterVordergrundfarbeZahlIndex() 
	{
		if(parameterVordergrundfarbeZahlIndex == Integer.MAX_VALUE) {
			parameterVordergrundfarbeZahlIndex = getObjectKeys().indexOf("parameter_vordergrundfarbe_zahl"); }
		
		return parameterVordergrundfarbeZahlIndex;
	}
	
	
	public Long getParameterVordergrundfarbeZahl() {
		int index = getParameterVordergrundfarbeZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterVordergrundfarbeZahl(Long parameterVordergrundfarbeZahl) {
		setDataElement("parameter_vordergrundfarbe_zahl", parameterVordergrundfarbeZahl, false);
	}
	
	/**
	 * The parameter_wert_extern_ family stores the value as Double, String, Boolean and Long.
	 * Writing one variant leaves the other three unchanged.
	 */
	private static int parameterWertExternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterWertExternDezimalIndex() 
	{
		if(parameterWertExternDezimalIndex == Integer.MAX_VALUE) {
			parameterWertExternDezimalIndex = getObjectKeys().indexOf("parameter_wert_extern_dezimal"); }
		
		return parameterWertExternDezimalIndex;
	}
	
	
	/**
	 * Wrapper getter; an unset value returns null.
	 */
	public Double getParameterWertExternDezimal() {
		int index = getParameterWertExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterWertExternDezimal(Double parameterWertExternDezimal) {
		setDataElement("parameter_wert_extern_dezimal", parameterWertExternDezimal, false);
	}
	
	/**
	 * Index cache for the extern value as text.
	 */
	private static int parameterWertExternTextIndex = Integer.MAX_VALUE;

	private int getParameterWertExternTextIndex() 
	{
		if(parameterWertExternTextIndex == Integer.MAX_VALUE) {
			parameterWertExternTextIndex = getObjectKeys().indexOf("parameter_wert_extern_text"); }
		
		return parameterWertExternTextIndex;
	}
	
	
	public String getParameterWertExternText() {
		int index = getParameterWertExternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterWertExternText(String parameterWertExternText) {
		setDataElement("parameter_wert_extern_text", parameterWertExternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper extern value.
	 */
	private static int parameterWertExternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterWertExternWahrheitIndex() 
	{
		if(parameterWertExternWahrheitIndex == Integer.MAX_VALUE) {
			parameterWertExternWahrheitIndex = getObjectKeys().indexOf("parameter_wert_extern_wahrheit"); }
		
		return parameterWertExternWahrheitIndex;
	}
	
	
	public Boolean getParameterWertExternWahrheit() {
		int index = getParameterWertExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterWertExternWahrheit(Boolean parameterWertExternWahrheit) {
		setDataElement("parameter_wert_extern_wahrheit", parameterWertExternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long extern value.
	 */
	private static int parameterWertExternZahlIndex = Integer.MAX_VALUE;

	private int getParameterWertExternZahlIndex() 
	{
		if(parameterWertExternZahlIndex == Integer.MAX_VALUE) {
			parameterWertExternZahlIndex = getObjectKeys().indexOf("parameter_wert_extern_zahl"); }
		
		return parameterWertExternZahlIndex;
	}
	
	
	public Long getParameterWertExternZahl() {
		int index = getParameterWertExternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterWertExternZahl(Long parameterWertExternZahl) {
		setDataElement("parameter_wert_extern_zahl", parameterWertExternZahl, false);
	}
	
	/**
	 * The parameter_wert_intern_ family has the same four typed columns as the extern one. No
	 * setter here derives one from the other.
	 */
	private static int parameterWertInternDezimalIndex = Integer.MAX_VALUE;

	private int getParameterWertInternDezimalIndex() 
	{
		if(parameterWertInternDezimalIndex == Integer.MAX_VALUE) {
			parameterWertInternDezimalIndex = getObjectKeys().indexOf("parameter_wert_intern_dezimal"); }
		
		return parameterWertInternDezimalIndex;
	}
	
	
	/**
	 * Returns the stored Double or null.
	 */
	public Double getParameterWertInternDezimal() {
		int index = getParameterWertInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	
	public void setParameterWertInternDezimal(Double parameterWertInternDezimal) {
		setDataElement("parameter_wert_intern_dezimal", parameterWertInternDezimal, false);
	}
	
	/**
	 * Index cache for the intern value as text.
	 */
	private static int parameterWertInternTextIndex = Integer.MAX_VALUE;

	private int getParameterWertInternTextIndex() 
	{
		if(parameterWertInternTextIndex == Integer.MAX_VALUE) {
			parameterWertInternTextIndex = getObjectKeys().indexOf("parameter_wert_intern_text"); }
		
		return parameterWertInternTextIndex;
	}
	
	
	public String getParameterWertInternText() {
		int index = getParameterWertInternTextIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterWertInternText(String parameterWertInternText) {
		setDataElement("parameter_wert_intern_text", parameterWertInternText, false);
	}
	
	/**
	 * Index cache for the Boolean wrapper intern value.
	 */
	private static int parameterWertInternWahrheitIndex = Integer.MAX_VALUE;

	private int getParameterWertInternWahrheitIndex() 
	{
		if(parameterWertInternWahrheitIndex == Integer.MAX_VALUE) {
			parameterWertInternWahrheitIndex = getObjectKeys().indexOf("parameter_wert_intern_wahrheit"); }
		
		return parameterWertInternWahrheitIndex;
	}
	
	
	public Boolean getParameterWertInternWahrheit() {
		int index = getParameterWertInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	
	public void setParameterWertInternWahrheit(Boolean parameterWertInternWahrheit) {
		setDataElement("parameter_wert_intern_wahrheit", parameterWertInternWahrheit, false);
	}
	
	/**
	 * Index cache for the Long intern value.
	 */
	private static int parameterWertInternZahlIndex = Integer.MAX_VALUE;

	private int getParameterWertInternZahlIndex() 
	{
		if(parameterWertInternZahlIndex == Integer.MAX_VALUE) {
			parameterWertInternZahlIndex = getObjectKeys().indexOf("parameter_wert_intern_zahl"); }
		
		return parameterWertInternZahlIndex;
	}
	
	
	public Long getParameterWertInternZahl() {
		int index = getParameterWertInternZahlIndex();
		return (Long) getDataElement(index);
	}
	
	public void setParameterWertInternZahl(Long parameterWertInternZahl) {
		setDataElement("parameter_wert_intern_zahl", parameterWertInternZahl, false);
	}
	
	/**
	 * Index cache for the String "parameter_zu_klaeren_von_typ".
	 */
	private static int parameterZuKlaerenVonTypIndex = Integer.MAX_VALUE;

	private int getParameterZuKlaerenVonTypIndex() 
	{
		if(parameterZuKlaerenVonTypIndex == Integer.MAX_VALUE) {
			parameterZuKlaerenVonTypIndex = getObjectKeys().indexOf("parameter_zu_klaeren_von_typ"); }
		
		return parameterZuKlaerenVonTypIndex;
	}
	
	
	/**
	 * Returns the stored String or null.
	 */
	public String getParameterZuKlaerenVonTyp() {
		int index = getParameterZuKlaerenVonTypIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterZuKlaerenVonTyp(String parameterZuKlaerenVonTyp) {
		setDataElement("parameter_zu_klaeren_von_typ", parameterZuKlaerenVonTyp, false);
	}
	
	/**
	 * Index cache for "parameter_zusatzwert". The two columns after it add the suffixes default
	 * and lokaler_standard, each with its own cache.
	 */
	private static int parameterZusatzwertIndex = Integer.MAX_VALUE;

	private int getParameterZusatzwertIndex() 
	{
		if(parameterZusatzwertIndex == Integer.MAX_VALUE) {
			parameterZusatzwertIndex = getObjectKeys().indexOf("parameter_zusatzwert"); }
		
		return parameterZusatzwertIndex;
	}
	
	
	/**
	 * Plain String cast; null when unset.
	 */
	public String getParameterZusatzwert() {
		int index = getParameterZusatzwertIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterZusatzwert(String parameterZusatzwert) {
		setDataElement("parameter_zusatzwert", parameterZusatzwert, false);
	}
	
	/**
	 * Index cache for "parameter_zusatzwert_default".
	 */
	private static int parameterZusatzwertDefaultIndex = Integer.MAX_VALUE;

	private int getParameterZusatzwertDefaultIndex() 
	{
		if(parameterZusatzwertDefaultIndex == Integer.MAX_VALUE) {
			parameterZusatzwertDefaultIndex = getObjectKeys().indexOf("parameter_zusatzwert_default"); }
		
		return parameterZusatzwertDefaultIndex;
	}
	
	
	public String getParameterZusatzwertDefault() {
		int index = getParameterZusatzwertDefaultIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterZusatzwertDefault(String parameterZusatzwertDefault) {
		setDataElement("parameter_zusatzwert_default", parameterZusatzwertDefault, false);
	}
	
	/**
	 * Index cache for "parameter_zusatzwert_lokaler_standard".
	 */
	private static int parameterZusatzwertLokalerStandardIndex = Integer.MAX_VALUE;

	private int getParameterZusatzwertLokalerStandardIndex() 
	{
		if(parameterZusatzwertLokalerStandardIndex == Integer.MAX_VALUE) {
			parameterZusatzwertLokalerStandardIndex = getObjectKeys().indexOf("parameter_zusatzwert_lokaler_standard"); }
		
		return parameterZusatzwertLokalerStandardIndex;
	}
	
	
	public String getParameterZusatzwertLokalerStandard() {
		int index = getParameterZusatzwertLokalerStandardIndex();
		return (String) getDataElement(index);
	}
	
	public void setParameterZusatzwertLokalerStandard(String parameterZusatzwertLokalerStandard) {
		setDataElement("parameter_zusatzwert_lokaler_standard", parameterZusatzwertLokalerStandard, false);
	}
	
	/**
	 * Index cache for the String "parametertyp".
	 */
	private static int parametertypIndex = Integer.MAX_VALUE;

	private int getParametertypIndex() 
	{
		if(parametertypIndex == Integer.MAX_VALUE) {
			parametertypIndex = getObjectKeys().indexOf("parametertyp"); }
		
		return parametertypIndex;
	}
	
	
	/**
	 * Returns the stored String without checking it against any set of values.
	 */
	public String getParametertyp() {
		int index = getParametertypIndex();
		return (String) getDataElement(index);
	}
	
	public void setParametertyp(String parametertyp) {
		setDataElement("parametertyp", parametertyp, false);
	}
	
	/**
	 * Index cache for "versionsmaster_paam_baumelement_id". checkDeletion looks up this column on
	 * paam_baumelement rows to find elements that name the checked element as their master.
	 */
	private static int versionsmasterPaamBaumelementIdIndex = Integer.MAX_VALUE;

	private int getVersionsmasterPaamBaumelementIdIndex() 
	{
		if(versionsmasterPaamBaumelementIdIndex == Integer.MAX_VALUE) {
			versionsmasterPaamBaumelementIdIndex = getObjectKeys().indexOf("versionsmaster_paam_baumelement_id"); }
		
		return versionsmasterPaamBaumelementIdIndex;
	}
	
	/**
	 * Called from checkDeletion on each element whose versionsmaster_paam_baumelement_id points at
	 * the element being checked; the result is passed to addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVersionsmasterPaamBaumelementId(DeletionCheckResultEntry entry);
	
	/**
	 * Returns the master element resolved by id, or null when none is stored.
	 */
	protected PersistentEMPSObject getVersionsmasterPaamBaumelementId() {
		int index = getVersionsmasterPaamBaumelementIdIndex(); 
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Pointing this at another element makes this element a child in that element's deletion
	 * check; null removes the link.
	 */
	protected void setVersionsmasterPaamBaumelementId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("versionsmaster_paam_baumelement_id", null, true);
		else
			setDataElement("versionsmaster_paam_baumelement_id", newObj.getId(), true);
	}
	
	
	
}
