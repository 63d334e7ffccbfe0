/*
 * Gives a project-query record typed access to its columns and a cascading deletion check over the
 * rows that point at it. Each column is found by its position in the base object's key list. That
 * position is looked up once per class, kept in a static field, and then used with getDataElement
 * for reads. Writes go by column name through setDataElement or setDataElementAndLog. Reference
 * columns hold a Long id, which the getters turn back into an object through getObject.
 * checkDeletion runs one fork-join task per dependent table, asks each dependent row for its
 * verdict on project_query_id, descends into rows whose entry is accepted, and only afterwards
 * hands over to the parent class.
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
 * Subclasses must implement the per-column deletion checks declared abstract below. Because the
 * constants interface is implemented, its constants can be used here without qualification.
 */
public abstract class ProjectQueryBean extends PersistentAdmileoObject implements ProjectQueryBeanConstants
{
	/**
	 * Builds the deletion tree below currentObjectEntry. A cancelled async run stops before any
	 * work. Otherwise seven tasks are collected and run together, and the parent class's check
	 * follows once they have all finished.
	 */
	@Override
	public void checkDeletion( final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry )
	{
		if( getAsync().isCancelled() )
			return;

		// The tasks are gathered first and started together by invokeAll, so the seven dependent
		// tables are scanned concurrently rather than one after another.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				// Loads the kostenaenderung rows linked to this record through their
				// project_query_id column. getTypeForTable maps the table name to its type, and
				// getDependancy picks that column's dependencies for the greedy load.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"),"project_query_id").getDependencies());
				for(final PersistentAdmileoObject kostenaenderung : dependedObjects)
				{
					// Checked for every row, so a cancellation during a long list ends this task
					// early. It returns only from this task; the other tasks stop at their own
					// checks.
					if( getAsync().isCancelled() )
						return;
					// The cast is needed because checkDeletionForColumnProjectQueryId is declared
					// on the concrete bean, not on PersistentAdmileoObject. A row of any other
					// class would throw ClassCastException here.
					final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.KostenaenderungBean) kostenaenderung).checkDeletionForColumnProjectQueryId(currentObjectEntry);
					// The check descends into the row's own dependents, with child as their parent
					// entry, only when addChild returns true; a false result leaves that branch
					// unexplored. Because the tasks run in parallel, addChild on the shared
					// currentObjectEntry can be entered from several threads at once.
					if( currentObjectEntry.addChild(child) )
						kostenaenderung.checkDeletion(forkJoinPool,child);
				}
			}
		});
		// Same steps for massnahme rows: load by project_query_id, check cancellation per row, ask
		// the row for its entry, and recurse when addChild accepts it.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("massnahme"), getDependancy(getTypeForTable("massnahme"),"project_query_id").getDependencies());
				for(final PersistentAdmileoObject massnahme : dependedObjects)
				{
					if( getAsync().isCancelled() )
						return;
					final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MassnahmeBean) massnahme).checkDeletionForColumnProjectQueryId(currentObjectEntry);
					if( currentObjectEntry.addChild(child) )
						massnahme.checkDeletion(forkJoinPool,child);
				}
			}
		});
		// Same steps for mdm_meldungsdaten rows, with the cast to MdmMeldungsdatenBean for the
		// per-column check.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"),"project_query_id").getDependencies());
				for(final PersistentAdmileoObject mdm_meldungsdaten : dependedObjects)
				{
					if( getAsync().isCancelled() )
						return;
					final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnProjectQueryId(currentObjectEntry);
					if( currentObjectEntry.addChild(child) )
						mdm_meldungsdaten.checkDeletion(forkJoinPool,child);
				}
			}
		});
		// Same steps for project_query_aktion rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query_aktion"), getDependancy(getTypeForTable("project_query_aktion"),"project_query_id").getDependencies());
				for(final PersistentAdmileoObject project_query_aktion : dependedObjects)
				{
					if( getAsync().isCancelled() )
						return;
					final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.ProjectQueryAktionBean) project_query_aktion).checkDeletionForColumnProjectQueryId(currentObjectEntry);
					if( currentObjectEntry.addChild(child) )
						project_query_aktion.checkDeletion(forkJoinPool,child);
				}
			}
		});
		// Same steps for workflow rows, which also refer back through project_query_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"),"project_query_id").getDependencies());
				for(final PersistentAdmileoObject workflow : dependedObjects)
				{
					if( getAsync().isCancelled() )
						return;
					final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.WorkflowBean) workflow).checkDeletionForColumnProjectQueryId(currentObjectEntry);
					if( currentObjectEntry.addChild(child) )
						workflow.checkDeletion(forkJoinPool,child);
				}
			}
		});
		// Same steps for the x_project_query_a_projektphase link rows.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_project_query_a_projektphase"), getDependancy(getTypeForTable("x_project_query_a_projektphase"),"project_query_id").getDependencies());
				for(final PersistentAdmileoObject x_project_query_a_projektphase : dependedObjects)
				{
					if( getAsync().isCancelled() )
						return;
					final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XProjectQueryAProjektphaseBean) x_project_query_a_projektphase).checkDeletionForColumnProjectQueryId(currentObjectEntry);
					if( currentObjectEntry.addChild(child) )
						x_project_query_a_projektphase.checkDeletion(forkJoinPool,child);
				}
			}
		});
		// Same steps for the x_project_query_person link rows, the last of the seven dependent
		// tables.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_project_query_person"), getDependancy(getTypeForTable("x_project_query_person"),"project_query_id").getDependencies());
				for(final PersistentAdmileoObject x_project_query_person : dependedObjects)
				{
					if( getAsync().isCancelled() )
						return;
					final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XProjectQueryPersonBean) x_project_query_person).checkDeletionForColumnProjectQueryId(currentObjectEntry);
					if( currentObjectEntry.addChild(child) )
						x_project_query_person.checkDeletion(forkJoinPool,child);
				}
			}
		});

		// invokeAll forks the tasks, waits for them, and rethrows an exception raised by any of
		// them. It runs them in the current worker's pool, or in the common pool when called from
		// outside one. The forkJoinPool parameter is therefore only passed on to the recursive
		// calls.
		RecursiveAction.invokeAll( actions );

		// Runs after every dependent table has been handled. It also runs when a task stopped
		// early on cancellation, because the flag is not checked again at this point.
		super.checkDeletion(forkJoinPool,currentObjectEntry);
	}



	/**
	 * Static, so one cached position is shared by every instance and every subclass.
	 * Integer.MAX_VALUE is the marker for "not yet looked up".
	 */
	private static int faelligkeitsueberschreitungGemeldetIndex = Integer.MAX_VALUE;
	private int getFaelligkeitsueberschreitungGemeldetIndex() {
		// The search happens only on first use. For example, if this key sits at position 4 of
		// getObjectKeys(), the first call stores 4 and later calls return 4 without searching. A
		// missing key gives indexOf's -1, which is stored and never looked up again.
		if( faelligkeitsueberschreitungGemeldetIndex == Integer.MAX_VALUE)
			faelligkeitsueberschreitungGemeldetIndex = getObjectKeys().indexOf("faelligkeitsueberschreitung_gemeldet");
		return faelligkeitsueberschreitungGemeldetIndex;
	}

	public boolean getFaelligkeitsueberschreitungGemeldet() {
		final int index = getFaelligkeitsueberschreitungGemeldetIndex();
		// Unboxing to the primitive boolean means a null stored value throws NullPointerException,
		// and a value that is not a Boolean throws ClassCastException.
		return (Boolean) getDataElement(index);
	}

	public void setFaelligkeitsueberschreitungGemeldet(boolean faelligkeitsueberschreitungGemeldet) {
		// Writes by column name, not by the cached index, and goes through setDataElement rather
		// than setDataElementAndLog.
		setDataElement("faelligkeitsueberschreitung_gemeldet", faelligkeitsueberschreitungGemeldet );
	}




	/**
	 * Same lazy static position cache as above, here for end_preis.
	 */
	private static int endPreisIndex = Integer.MAX_VALUE;
	private int getEndPreisIndex() {
		if( endPreisIndex == Integer.MAX_VALUE)
			endPreisIndex = getObjectKeys().indexOf("end_preis");
		return endPreisIndex;
	}

	public Double getEndPreis() {
		final int index = getEndPreisIndex();
		// Returns the boxed Double, so a null column value comes back as null instead of failing.
		return (Double) getDataElement(index);
	}

	public void setEndPreis(Double endPreis) {
		setDataElement("end_preis", endPreis );
	}




	private static int datumAbschlussIndex = Integer.MAX_VALUE;
	private int getDatumAbschlussIndex() {
		if( datumAbschlussIndex == Integer.MAX_VALUE)
			datumAbschlussIndex = getObjectKeys().indexOf("datum_abschluss");
		return datumAbschlussIndex;
	}

	/**
	 * The stored element is cast to DateUtil, so it must be a DateUtil or null.
	 */
	public DateUtil getDatumAbschluss() {
		final int index = getDatumAbschlussIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDatumAbschluss(Date datumAbschluss) {
		// A non-null date is wrapped in DateUtil and stored as getOnlyDate's result, not as the
		// Date that was passed in. Null clears the column. Both branches pass false as the third
		// argument.
		if(datumAbschluss != null) {
			setDataElementAndLog("datum_abschluss", new DateUtil(datumAbschluss).getOnlyDate(), false);
		} else {
			setDataElementAndLog("datum_abschluss", null, false);
		}
	}


	private static int sdBelegIdIndex = Integer.MAX_VALUE;
	private int getSdBelegIdIndex() {
		if( sdBelegIdIndex == Integer.MAX_VALUE)
			sdBelegIdIndex = getObjectKeys().indexOf("sd_beleg_id");
		return sdBelegIdIndex;
	}

	/**
	 * Each reference column comes with an abstract per-column check that subclasses implement. It
	 * takes an entry and returns a DeletionCheckResultEntry, in the same form that checkDeletion
	 * above requests from dependent beans for project_query_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSdBelegId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSdBelegId() {
		final int index = getSdBelegIdIndex();
		// The column holds only the id. A null id yields null without calling getObject; any other
		// id is resolved to its object through getObject.
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	protected void setSdBelegId(PersistentEMPSObject newObj ) {
		// Stores newObj.getId() rather than the object, so the getter can resolve it again later;
		// null clears the column. sd_beleg_id, person_anleger and projektelement_id are written
		// through setDataElement. The other reference columns go through setDataElementAndLog with
		// true.
		if(newObj == null)
			setDataElement("sd_beleg_id", null );
		else
			setDataElement("sd_beleg_id", newObj.getId() );
	}


	private static int erwarteterPreisIndex = Integer.MAX_VALUE;
	private int getErwarteterPreisIndex() {
		if( erwarteterPreisIndex == Integer.MAX_VALUE)
			erwarteterPreisIndex = getObjectKeys().indexOf("erwarteter_preis");
		return erwarteterPreisIndex;
	}

	public Double getErwarteterPreis() {
		final int index = getErwarteterPreisIndex();
		// Boxed like end_preis, so a null value is returned as null.
		return (Double) getDataElement(index);
	}

	public void setErwarteterPreis(Double erwarteterPreis) {
		setDataElement("erwarteter_preis", erwarteterPreis );
	}



	private static int wahrscheinlichkeitIndex = Integer.MAX_VALUE;
	private int getWahrscheinlichkeitIndex() {
		if( wahrscheinlichkeitIndex == Integer.MAX_VALUE)
			wahrscheinlichkeitIndex = getObjectKeys().indexOf("wahrscheinlichkeit");
		return wahrscheinlichkeitIndex;
	}

	public int getWahrscheinlichkeit() {
		final int index = getWahrscheinlichkeitIndex();
		// Unboxes to int, so a null stored value throws NullPointerException.
		return (Integer) getDataElement(index);
	}

	public void setWahrscheinlichkeit(int wahrscheinlichkeit) {
		// The int is autoboxed on the way in and passed with false, like the other plain-value
		// setters that log.
		setDataElementAndLog("wahrscheinlichkeit", wahrscheinlichkeit, false);
	}




	private static int aProjectQueryProductIdIndex = Integer.MAX_VALUE;
	private int getAProjectQueryProductIdIndex() {
		if( aProjectQueryProductIdIndex == Integer.MAX_VALUE)
			aProjectQueryProductIdIndex = getObjectKeys().indexOf("a_project_query_product_id");
		return aProjectQueryProductIdIndex;
	}

	/**
	 * Abstract check for the a_project_query_product_id reference, in the same form as the other
	 * per-column checks.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryProductId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAProjectQueryProductId() {
		final int index = getAProjectQueryProductIdIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	protected void setAProjectQueryProductId(PersistentEMPSObject newObj ) {
		// Passes true as the third argument, as every logged reference setter here does, while the
		// plain-value setters pass false.
		if(newObj == null)
			setDataElementAndLog("a_project_query_product_id", null, true);
		else
			setDataElementAndLog("a_project_query_product_id", newObj.getId(), true );
	}




	private static int aProjectQueryRootCauseIdIndex = Integer.MAX_VALUE;
	private int getAProjectQueryRootCauseIdIndex() {
		if( aProjectQueryRootCauseIdIndex == Integer.MAX_VALUE)
			aProjectQueryRootCauseIdIndex = getObjectKeys().indexOf("a_project_query_root_cause_id");
		return aProjectQueryRootCauseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryRootCauseId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAProjectQueryRootCauseId() {
		final int index = getAProjectQueryRootCauseIdIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	/**
	 * Same id-based write for the root-cause reference, logged with true.
	 */
	protected void setAProjectQueryRootCauseId(PersistentEMPSObject newObj ) {
		if(newObj == null)
			setDataElementAndLog("a_project_query_root_cause_id", null, true);
		else
			setDataElementAndLog("a_project_query_root_cause_id", newObj.getId(), true );
	}




	private static int isFreigegebenIndex = Integer.MAX_VALUE;
	private int getIsFreigegebenIndex() {
		if( isFreigegebenIndex == Integer.MAX_VALUE)
			isFreigegebenIndex = getObjectKeys().indexOf("is_freigegeben");
		return isFreigegebenIndex;
	}

	public boolean getIsFreigegeben() {
		final int index = getIsFreigegebenIndex();
		// Unboxing to boolean means a null is_freigegeben value throws NullPointerException.
		return (Boolean) getDataElement(index);
	}

	public void setIsFreigegeben(boolean isFreigegeben) {
		// Written without logging, like faelligkeitsueberschreitung_gemeldet.
		setDataElement("is_freigegeben", isFreigegeben );
	}



	private static int aProjektphaseIdIndex = Integer.MAX_VALUE;
	private int getAProjektphaseIdIndex() {
		if( aProjektphaseIdIndex == Integer.MAX_VALUE)
			aProjektphaseIdIndex = getObjectKeys().indexOf("a_projektphase_id");
		return aProjektphaseIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjektphaseId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAProjektphaseId() {
		final int index = getAProjektphaseIdIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	/**
	 * Same id-based write for a_projektphase_id.
	 */
	protected void setAProjektphaseId(PersistentEMPSObject newObj ) {
		if(newObj == null)
			setDataElementAndLog("a_projektphase_id", null, true);
		else
			setDataElementAndLog("a_projektphase_id", newObj.getId(), true );
	}



	private static int aProjectQueryPrioIdIndex = Integer.MAX_VALUE;
	private int getAProjectQueryPrioIdIndex() {
		if( aProjectQueryPrioIdIndex == Integer.MAX_VALUE)
			aProjectQueryPrioIdIndex = getObjectKeys().indexOf("a_project_query_prio_id");
		return aProjectQueryPrioIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryPrioId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAProjectQueryPrioId() {
		final int index = getAProjectQueryPrioIdIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	/**
	 * Same id-based write for a_project_query_prio_id.
	 */
	protected void setAProjectQueryPrioId(PersistentEMPSObject newObj ) {
		if(newObj == null)
			setDataElementAndLog("a_project_query_prio_id", null, true);
		else
			setDataElementAndLog("a_project_query_prio_id", newObj.getId(), true );
	}



	private static int aProjectQueryStatusIdIndex = Integer.MAX_VALUE;
	private int getAProjectQueryStatusIdIndex() {
		if( aProjectQueryStatusIdIndex == Integer.MAX_VALUE)
			aProjectQueryStatusIdIndex = getObjectKeys().indexOf("a_project_query_status_id");
		return aProjectQueryStatusIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryStatusId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAProjectQueryStatusId() {
		final int index = getAProjectQueryStatusIdIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	/**
	 * Same id-based write for a_project_query_status_id.
	 */
	protected void setAProjectQueryStatusId(PersistentEMPSObject newObj ) {
		if(newObj == null)
			setDataElementAndLog("a_project_query_status_id", null, true);
		else
			setDataElementAndLog("a_project_query_status_id", newObj.getId(), true );
	}



	private static int solutionsIndex = Integer.MAX_VALUE;
	private int getSolutionsIndex() {
		if( solutionsIndex == Integer.MAX_VALUE)
			solutionsIndex = getObjectKeys().indexOf("solutions");
		return solutionsIndex;
	}

	public String getSolutions() {
		final int index = getSolutionsIndex();
		return (String) getDataElement(index);
	}

	public void setSolutions(String solutions) {
		// Text columns such as solutions, beschreibung, betreff and nummer are written through
		// setDataElementAndLog with false.
		setDataElementAndLog("solutions", solutions, false);
	}



	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if( beschreibungIndex == Integer.MAX_VALUE)
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		return beschreibungIndex;
	}

	/**
	 * Overrides the parent class's getter, so a caller holding a PersistentAdmileoObject gets the
	 * beschreibung column of this record.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElementAndLog("beschreibung", beschreibung, false);
	}



	private static int betreffIndex = Integer.MAX_VALUE;
	private int getBetreffIndex() {
		if( betreffIndex == Integer.MAX_VALUE)
			betreffIndex = getObjectKeys().indexOf("betreff");
		return betreffIndex;
	}

	public String getBetreff() {
		final int index = getBetreffIndex();
		return (String) getDataElement(index);
	}

	public void setBetreff(String betreff) {
		setDataElementAndLog("betreff", betreff, false);
	}



	private static int aProjectQueryTypeIndex = Integer.MAX_VALUE;
	private int getAProjectQueryTypeIndex() {
		if( aProjectQueryTypeIndex == Integer.MAX_VALUE)
			aProjectQueryTypeIndex = getObjectKeys().indexOf("a_project_query_type");
		return aProjectQueryTypeIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjectQueryType(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Unlike the other reference columns, this one has no Id suffix, but it is still stored as a
	 * Long id and resolved through getObject.
	 */
	protected PersistentEMPSObject getAProjectQueryType() {
		final int index = getAProjectQueryTypeIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	protected void setAProjectQueryType(PersistentEMPSObject newObj ) {
		if(newObj == null)
			setDataElementAndLog("a_project_query_type", null, true);
		else
			setDataElementAndLog("a_project_query_type", newObj.getId(), true );
	}




	private static int angelegtAmIndex = Integer.MAX_VALUE;
	private int getAngelegtAmIndex() {
		if( angelegtAmIndex == Integer.MAX_VALUE)
			angelegtAmIndex = getObjectKeys().indexOf("angelegt_am");
		return angelegtAmIndex;
	}

	/**
	 * Cast to DateUtil, so the stored value must be a DateUtil or null.
	 */
	public DateUtil getAngelegtAm() {
		final int index = getAngelegtAmIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setAngelegtAm(Date angelegtAm) {
		// Stores the Date as given, with no getOnlyDate step and no null branch, unlike
		// setDatumAbschluss.
		setDataElement("angelegt_am", angelegtAm );
	}




	private static int personVerantwortlichIndex = Integer.MAX_VALUE;
	private int getPersonVerantwortlichIndex() {
		if( personVerantwortlichIndex == Integer.MAX_VALUE)
			personVerantwortlichIndex = getObjectKeys().indexOf("person_verantwortlich");
		return personVerantwortlichIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonVerantwortlich(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonVerantwortlich() {
		final int index = getPersonVerantwortlichIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	protected void setPersonVerantwortlich(PersistentEMPSObject newObj ) {
		if(newObj == null)
			setDataElementAndLog("person_verantwortlich", null, true);
		else
			setDataElementAndLog("person_verantwortlich", newObj.getId(), true );
	}



	private static int personAnlegerIndex = Integer.MAX_VALUE;
	private int getPersonAnlegerIndex() {
		if( personAnlegerIndex == Integer.MAX_VALUE)
			personAnlegerIndex = getObjectKeys().indexOf("person_anleger");
		return personAnlegerIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonAnleger(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id the same way as the other reference getters.
	 */
	protected PersistentEMPSObject getPersonAnleger() {
		final int index = getPersonAnlegerIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	protected void setPersonAnleger(PersistentEMPSObject newObj ) {
		// Like sd_beleg_id, this reference column is written through setDataElement rather than
		// the logged path.
		if(newObj == null)
			setDataElement("person_anleger", null );
		else
			setDataElement("person_anleger", newObj.getId() );
	}




	private static int nummerBeiKundeIndex = Integer.MAX_VALUE;
	private int getNummerBeiKundeIndex() {
		if( nummerBeiKundeIndex == Integer.MAX_VALUE)
			nummerBeiKundeIndex = getObjectKeys().indexOf("nummer_bei_kunde");
		return nummerBeiKundeIndex;
	}

	public String getNummerBeiKunde() {
		final int index = getNummerBeiKundeIndex();
		return (String) getDataElement(index);
	}

	public void setNummerBeiKunde(String nummerBeiKunde) {
		// Written without logging, unlike nummer below, which goes through setDataElementAndLog.
		setDataElement("nummer_bei_kunde", nummerBeiKunde );
	}



	private static int nummerIndex = Integer.MAX_VALUE;
	private int getNummerIndex() {
		if( nummerIndex == Integer.MAX_VALUE)
			nummerIndex = getObjectKeys().indexOf("nummer");
		return nummerIndex;
	}

	public String getNummer() {
		final int index = getNummerIndex();
		return (String) getDataElement(index);
	}

	public void setNummer(String nummer) {
		setDataElementAndLog("nummer", nummer, false);
	}



	private static int ansprechpartnerIdIndex = Integer.MAX_VALUE;
	private int getAnsprechpartnerIdIndex() {
		if( ansprechpartnerIdIndex == Integer.MAX_VALUE)
			ansprechpartnerIdIndex = getObjectKeys().indexOf("ansprechpartner_id");
		return ansprechpartnerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAnsprechpartnerId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAnsprechpartnerId() {
		final int index = getAnsprechpartnerIdIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	/**
	 * Same id-based write for ansprechpartner_id, logged with true.
	 */
	protected void setAnsprechpartnerId(PersistentEMPSObject newObj ) {
		if(newObj == null)
			setDataElementAndLog("ansprechpartner_id", null, true);
		else
			setDataElementAndLog("ansprechpartner_id", newObj.getId(), true );
	}



	private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex() {
		if( companyIdIndex == Integer.MAX_VALUE)
			companyIdIndex = getObjectKeys().indexOf("company_id");
		return companyIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getCompanyId() {
		final int index = getCompanyIdIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	/**
	 * Same id-based write for company_id, logged with true.
	 */
	protected void setCompanyId(PersistentEMPSObject newObj ) {
		if(newObj == null)
			setDataElementAndLog("company_id", null, true);
		else
			setDataElementAndLog("company_id", newObj.getId(), true );
	}




	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if( projektelementIdIndex == Integer.MAX_VALUE)
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id yields null; any other id is resolved through getObject.
	 */
	protected PersistentEMPSObject getProjektelementId() {
		final int index = getProjektelementIdIndex();
		final Long id =  (Long) getDataElement(index);
		return (id != null ? getObject(id) : null );
	}

	protected void setProjektelementId(PersistentEMPSObject newObj ) {
		// The last reference setter. It writes through setDataElement like person_anleger and
		// sd_beleg_id, and a null argument clears the column.
		if(newObj == null)
			setDataElement("projektelement_id", null );
		else
			setDataElement("projektelement_id", newObj.getId() );
	}



}
