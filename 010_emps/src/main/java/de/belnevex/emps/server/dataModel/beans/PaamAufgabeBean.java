/*
 * Maps one row of the paam_aufgabe table onto the generic data-element storage of
 * PersistentAdmileoObject, with typed getters and setters for each column, and turns foreign-key
 * columns into referenced objects. Each column's position in getObjectKeys() is looked up once and
 * kept in a static field shared by all instances; getters read by that position, while setters
 * write by column name. checkDeletion visits every table that references this row in parallel
 * fork-join tasks and builds a tree of DeletionCheckResultEntry nodes before calling the
 * superclass check. Subclasses must implement one checkDeletionForColumn method per foreign-key
 * column declared here.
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
 * Buisness Object fuer die Tabelle paam_aufgabe
 *
 */
public abstract class PaamAufgabeBean extends PersistentAdmileoObject
implements PaamAufgabeBeanConstants
{

	/**
	 * Builds the deletion-check subtree below currentObjectEntry. Eight tasks are queued, one per
	 * referencing table and column; paam_aufgabenverarbeitung appears three times because it
	 * references this row through three different columns. Each task loads the referencing rows
	 * and lets each row produce an entry for its column. It attaches that entry and, when
	 * attaching succeeds, recurses into the row with the new entry as parent. All tasks finish
	 * before the superclass check runs, so super.checkDeletion sees the children already attached.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
       // A cancelled run stops before any lookup: no children are added, and the superclass check
       // is skipped as well.
       if(getAsync().isCancelled())
        {
            return;
        }

		// The tasks are collected first so that invokeAll can fork them together and wait for all
		// of them, instead of checking the tables one after another.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Each task owns its list and loop; the only object the tasks share is currentObjectEntry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				// Fetches every mdm_meldungsdaten row whose paam_aufgabe_id column points here,
				// using the dependency registered for that table and column. Each task below
				// repeats this pattern with only the table, column and bean type changed.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("mdm_meldungsdaten"), getDependancy(
								getTypeForTable("mdm_meldungsdaten"),
								"paam_aufgabe_id").getDependencies());
				// An empty list simply leaves this task without children.
				for(final PersistentAdmileoObject mdm_meldungsdaten : dependedObjects )
				{
					// Cancellation is checked again for each row, so a long list or a deep
					// recursion can be abandoned midway; rows already attached stay in the tree.
					if(getAsync().isCancelled())
					{
						return;
					}
					// The cast relies on getTypeForTable("mdm_meldungsdaten") yielding
					// MdmMeldungsdatenBean objects; any other type would throw ClassCastException
					// here.
					final DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
					// Recursion happens only when addChild returns true, so an entry it rejects
					// gets no subtree. currentObjectEntry receives children from all eight tasks
					// concurrently.
					if(currentObjectEntry.addChild(child))
					{
						// The recursion runs inside the current task, so this task completes only
						// after the child's whole subtree has been checked.
						mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("paam_aufgabe_gelesen"), getDependancy(
								getTypeForTable("paam_aufgabe_gelesen"),
								"paam_aufgabe_id").getDependencies());
				for(final PersistentAdmileoObject paam_aufgabe_gelesen : dependedObjects )
				{
					if(getAsync().isCancelled())
					{
						return;
					}
					final DeletionCheckResultEntry child = ((PaamAufgabeGelesenBean)paam_aufgabe_gelesen).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						paam_aufgabe_gelesen.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("paam_aufgabenverarbeitung"), getDependancy(
								getTypeForTable("paam_aufgabenverarbeitung"),
								"paam_aufgabe_id").getDependencies());
				for(final PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects )
				{
					if(getAsync().isCancelled())
					{
						return;
					}
					final DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean)paam_aufgabenverarbeitung).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// This is the second reference from paam_aufgabenverarbeitung, through
		// erstellt_aus_paam_aufgabe_id. The per-column method called on the child matches the
		// column used in the lookup.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("paam_aufgabenverarbeitung"), getDependancy(
								getTypeForTable("paam_aufgabenverarbeitung"),
								"erstellt_aus_paam_aufgabe_id").getDependencies());
				for(final PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects )
				{
					if(getAsync().isCancelled())
					{
						return;
					}
					final DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean)paam_aufgabenverarbeitung).checkDeletionForColumnErstelltAusPaamAufgabeId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// This is the third reference from the same table, through
		// erstellte_kopie_paam_aufgabe_id. A row that links here through several columns is
		// fetched once per column, by separate tasks.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("paam_aufgabenverarbeitung"), getDependancy(
								getTypeForTable("paam_aufgabenverarbeitung"),
								"erstellte_kopie_paam_aufgabe_id").getDependencies());
				for(final PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects )
				{
					if(getAsync().isCancelled())
					{
						return;
					}
					final DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean)paam_aufgabenverarbeitung).checkDeletionForColumnErstellteKopiePaamAufgabeId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// paam_stundenbuchung and stundenbuchung (further below) are separate tables, each with
		// its own paam_aufgabe_id dependency and its own task.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("paam_stundenbuchung"), getDependancy(
								getTypeForTable("paam_stundenbuchung"),
								"paam_aufgabe_id").getDependencies());
				for(final PersistentAdmileoObject paam_stundenbuchung : dependedObjects )
				{
					if(getAsync().isCancelled())
					{
						return;
					}
					final DeletionCheckResultEntry child = ((PaamStundenbuchungBean)paam_stundenbuchung).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						paam_stundenbuchung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("personaleinsatz"), getDependancy(
								getTypeForTable("personaleinsatz"),
								"paam_aufgabe_id").getDependencies());
				for(final PersistentAdmileoObject personaleinsatz : dependedObjects )
				{
					if(getAsync().isCancelled())
					{
						return;
					}
					final DeletionCheckResultEntry child = ((PersonaleinsatzBean)personaleinsatz).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						personaleinsatz.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {

				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("stundenbuchung"), getDependancy(
								getTypeForTable("stundenbuchung"),
								"paam_aufgabe_id").getDependencies());
				for(final PersistentAdmileoObject stundenbuchung : dependedObjects )
				{
					if(getAsync().isCancelled())
					{
						return;
					}
					final DeletionCheckResultEntry child = ((StundenbuchungBean)stundenbuchung).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
					{
						stundenbuchung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Forks all eight tasks and blocks until each one has completed. An exception thrown in
		// any task is rethrown here, and super.checkDeletion is then not reached.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not looked up yet". Because the field is static, the position found
	 * by the first instance is reused by every PaamAufgabeBean instance and subclass.
	 */
	private static int planstundenIndex = Integer.MAX_VALUE;

	/**
	 * Looks the column up in getObjectKeys() on first use only. indexOf returns -1 for an absent
	 * key, and -1 is cached as well, since only MAX_VALUE triggers a new lookup. The same scheme
	 * repeats for every column below.
	 */
	private int getPlanstundenIndex()
	{
		if( planstundenIndex  == Integer.MAX_VALUE)
		{
			planstundenIndex = getObjectKeys().indexOf(SPALTE_PLANSTUNDEN);
		}

		return planstundenIndex;
	}

	/**
	 * Reads by cached position; the stored element must be an Integer or null, otherwise the cast
	 * throws ClassCastException.
	 */
	public Integer getPlanstunden()
	{
		int index = getPlanstundenIndex();
		return (Integer)getDataElement( index );
	}

	/**
	 * Writes by column name rather than by position, so setters do not depend on the cached index.
	 */
	public void setPlanstunden(Integer planstunden)
	{
		setDataElement(SPALTE_PLANSTUNDEN, planstunden);
	}
	private static int internePrioritaetIndex = Integer.MAX_VALUE;

	private int getInternePrioritaetIndex()
	{
		if( internePrioritaetIndex  == Integer.MAX_VALUE)
		{
			internePrioritaetIndex = getObjectKeys().indexOf(SPALTE_INTERNE_PRIORITAET);
		}

		return internePrioritaetIndex;
	}

	public Integer getInternePrioritaet()
	{
		int index = getInternePrioritaetIndex();
		return (Integer)getDataElement( index );
	}

	public void setInternePrioritaet(Integer internePrioritaet)
	{
		setDataElement(SPALTE_INTERNE_PRIORITAET, internePrioritaet);
	}
	private static int behobenInPaamVersionIdIndex = Integer.MAX_VALUE;

	private int getBehobenInPaamVersionIdIndex()
	{
		if( behobenInPaamVersionIdIndex  == Integer.MAX_VALUE)
		{
			behobenInPaamVersionIdIndex = getObjectKeys().indexOf(SPALTE_BEHOBEN_IN_PAAM_VERSION_ID);
		}

		return behobenInPaamVersionIdIndex;
	}

	/**
	 * Has the same shape as the per-column methods that checkDeletion calls on dependent beans: it
	 * takes the parent's entry and returns one for this row. Subclasses implement it, and each
	 * foreign-key column below declares a matching method.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBehobenInPaamVersionId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the stored id through getObject, and a null column yields null without a lookup.
	 * For example, a stored 42 returns getObject(42).
	 */
	protected PersistentEMPSObject getBehobenInPaamVersionId() {
		int index = getBehobenInPaamVersionIdIndex();
		// The column holds the referenced row's id as a Long; an element of any other type fails
		// the cast.
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only newObj.getId(), not the object itself; null clears the column.
	 */
	protected void setBehobenInPaamVersionId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_BEHOBEN_IN_PAAM_VERSION_ID, null);
		else
			setDataElement(SPALTE_BEHOBEN_IN_PAAM_VERSION_ID, newObj.getId());
	}

	private static int festgestelltInPaamVersionIdIndex = Integer.MAX_VALUE;

	private int getFestgestelltInPaamVersionIdIndex()
	{
		if( festgestelltInPaamVersionIdIndex  == Integer.MAX_VALUE)
		{
			festgestelltInPaamVersionIdIndex = getObjectKeys().indexOf(SPALTE_FESTGESTELLT_IN_PAAM_VERSION_ID);
		}

		return festgestelltInPaamVersionIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFestgestelltInPaamVersionId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getFestgestelltInPaamVersionId() {
		int index = getFestgestelltInPaamVersionIdIndex();
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setFestgestelltInPaamVersionId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_FESTGESTELLT_IN_PAAM_VERSION_ID, null);
		else
			setDataElement(SPALTE_FESTGESTELLT_IN_PAAM_VERSION_ID, newObj.getId());
	}

	private static int paamBaumelementIdIndex = Integer.MAX_VALUE;

	private int getPaamBaumelementIdIndex()
	{
		if( paamBaumelementIdIndex  == Integer.MAX_VALUE)
		{
			paamBaumelementIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_BAUMELEMENT_ID);
		}

		return paamBaumelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamBaumelementId() {
		int index = getPaamBaumelementIdIndex();
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPaamBaumelementId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_PAAM_BAUMELEMENT_ID, null);
		else
			setDataElement(SPALTE_PAAM_BAUMELEMENT_ID, newObj.getId());
	}

	private static int externePaamBewertungsklasseIdIndex = Integer.MAX_VALUE;

	private int getExternePaamBewertungsklasseIdIndex()
	{
		if( externePaamBewertungsklasseIdIndex  == Integer.MAX_VALUE)
		{
			externePaamBewertungsklasseIdIndex = getObjectKeys().indexOf(SPALTE_EXTERNE_PAAM_BEWERTUNGSKLASSE_ID);
		}

		return externePaamBewertungsklasseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnExternePaamBewertungsklasseId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getExternePaamBewertungsklasseId() {
		int index = getExternePaamBewertungsklasseIdIndex();
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setExternePaamBewertungsklasseId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_EXTERNE_PAAM_BEWERTUNGSKLASSE_ID, null);
		else
			setDataElement(SPALTE_EXTERNE_PAAM_BEWERTUNGSKLASSE_ID, newObj.getId());
	}

	private static int internePaamBewertungsklasseIdIndex = Integer.MAX_VALUE;

	private int getInternePaamBewertungsklasseIdIndex()
	{
		if( internePaamBewertungsklasseIdIndex  == Integer.MAX_VALUE)
		{
			internePaamBewertungsklasseIdIndex = getObjectKeys().indexOf(SPALTE_INTERNE_PAAM_BEWERTUNGSKLASSE_ID);
		}

		return internePaamBewertungsklasseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnInternePaamBewertungsklasseId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getInternePaamBewertungsklasseId() {
		int index = getInternePaamBewertungsklasseIdIndex();
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setInternePaamBewertungsklasseId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_INTERNE_PAAM_BEWERTUNGSKLASSE_ID, null);
		else
			setDataElement(SPALTE_INTERNE_PAAM_BEWERTUNGSKLASSE_ID, newObj.getId());
	}

	private static int paamWorkflowZustandIdIndex = Integer.MAX_VALUE;

	private int getPaamWorkflowZustandIdIndex()
	{
		if( paamWorkflowZustandIdIndex  == Integer.MAX_VALUE)
		{
			paamWorkflowZustandIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_WORKFLOW_ZUSTAND_ID);
		}

		return paamWorkflowZustandIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowZustandId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamWorkflowZustandId() {
		int index = getPaamWorkflowZustandIdIndex();
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPaamWorkflowZustandId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_PAAM_WORKFLOW_ZUSTAND_ID, null);
		else
			setDataElement(SPALTE_PAAM_WORKFLOW_ZUSTAND_ID, newObj.getId());
	}

	private static int paamAufgabenartIdIndex = Integer.MAX_VALUE;

	private int getPaamAufgabenartIdIndex()
	{
		if( paamAufgabenartIdIndex  == Integer.MAX_VALUE)
		{
			paamAufgabenartIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABENART_ID);
		}

		return paamAufgabenartIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabenartId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamAufgabenartId() {
		int index = getPaamAufgabenartIdIndex();
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPaamAufgabenartId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_PAAM_AUFGABENART_ID, null);
		else
			setDataElement(SPALTE_PAAM_AUFGABENART_ID, newObj.getId());
	}

	/**
	 * Date columns use the same cached-index scheme, and each date getter casts to DateUtil, so
	 * the element read back has to be a DateUtil or null.
	 */
	private static int erledigtAmIndex = Integer.MAX_VALUE;

	private int getErledigtAmIndex()
	{
		if( erledigtAmIndex  == Integer.MAX_VALUE)
		{
			erledigtAmIndex = getObjectKeys().indexOf(SPALTE_ERLEDIGT_AM);
		}

		return erledigtAmIndex;
	}

	public DateUtil getErledigtAm()
	{
		int index = getErledigtAmIndex();
		return (DateUtil)getDataElement( index );
	}

	public void setErledigtAm(Date erledigtAm)
	{
		setDataElement(SPALTE_ERLEDIGT_AM, erledigtAm);
	}
	private static int erstelltAmIndex = Integer.MAX_VALUE;

	private int getErstelltAmIndex()
	{
		if( erstelltAmIndex  == Integer.MAX_VALUE)
		{
			erstelltAmIndex = getObjectKeys().indexOf(SPALTE_ERSTELLT_AM);
		}

		return erstelltAmIndex;
	}

	public DateUtil getErstelltAm()
	{
		int index = getErstelltAmIndex();
		return (DateUtil)getDataElement( index );
	}

	public void setErstelltAm(Date erstelltAm)
	{
		setDataElement(SPALTE_ERSTELLT_AM, erstelltAm);
	}
	private static int bearbeiterIdIndex = Integer.MAX_VALUE;

	private int getBearbeiterIdIndex()
	{
		if( bearbeiterIdIndex  == Integer.MAX_VALUE)
		{
			bearbeiterIdIndex = getObjectKeys().indexOf(SPALTE_BEARBEITER_ID);
		}

		return bearbeiterIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getBearbeiterId() {
		int index = getBearbeiterIdIndex();
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setBearbeiterId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_BEARBEITER_ID, null);
		else
			setDataElement(SPALTE_BEARBEITER_ID, newObj.getId());
	}

	private static int erstellerIdIndex = Integer.MAX_VALUE;

	private int getErstellerIdIndex()
	{
		if( erstellerIdIndex  == Integer.MAX_VALUE)
		{
			erstellerIdIndex = getObjectKeys().indexOf(SPALTE_ERSTELLER_ID);
		}

		return erstellerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnErstellerId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getErstellerId() {
		int index = getErstellerIdIndex();
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setErstellerId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_ERSTELLER_ID, null);
		else
			setDataElement(SPALTE_ERSTELLER_ID, newObj.getId());
	}

	private static int initiatorIdIndex = Integer.MAX_VALUE;

	private int getInitiatorIdIndex()
	{
		if( initiatorIdIndex  == Integer.MAX_VALUE)
		{
			initiatorIdIndex = getObjectKeys().indexOf(SPALTE_INITIATOR_ID);
		}

		return initiatorIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnInitiatorId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getInitiatorId() {
		int index = getInitiatorIdIndex();
		final Long id = 	(Long)getDataElement( index );
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setInitiatorId(PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_INITIATOR_ID, null);
		else
			setDataElement(SPALTE_INITIATOR_ID, newObj.getId());
	}

	private static int betreffIndex = Integer.MAX_VALUE;

	private int getBetreffIndex()
	{
		if( betreffIndex  == Integer.MAX_VALUE)
		{
			betreffIndex = getObjectKeys().indexOf(SPALTE_BETREFF);
		}

		return betreffIndex;
	}

	/**
	 * Returns null when the column holds no value, unlike getNummer.
	 */
	public String getBetreff()
	{
		int index = getBetreffIndex();
		return (String)getDataElement( index );
	}

	public void setBetreff(String betreff)
	{
		setDataElement(SPALTE_BETREFF, betreff);
	}
	/**
	 * Unlike the other columns, nummer is exposed as a primitive long.
	 */
	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex()
	{
		if( nummerIndex  == Integer.MAX_VALUE)
		{
			nummerIndex = getObjectKeys().indexOf(SPALTE_NUMMER);
		}

		return nummerIndex;
	}

	/**
	 * Unboxes the stored Long into a primitive, so the nummer column must hold a value; a null
	 * element throws NullPointerException here.
	 */
	public long getNummer()
	{
		int index = getNummerIndex();
		return (Long)getDataElement( index );
	}

	/**
	 * The primitive is autoboxed to a Long before storage, which matches the Long cast in
	 * getNummer.
	 */
	public void setNummer(long nummer)
	{
		setDataElement(SPALTE_NUMMER, nummer);
	}


}
