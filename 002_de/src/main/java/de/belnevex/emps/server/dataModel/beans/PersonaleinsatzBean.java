/*
 * Maps one row of the personaleinsatz table onto typed accessors and walks the rows that depend on
 * it when a deletion is checked. Each column's position in getObjectKeys() is looked up on first
 * use and cached in a static field that all instances share. Getters read by that position through
 * getDataElement, while setters address the column by name through setDataElement. Reference
 * columns store only the referenced object's id and resolve it again through getObject on read.
 * checkDeletion starts one fork/join task per referencing table, adds a child entry for each
 * dependent row and recurses into it, then hands over to the superclass.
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
 * Abstract because subclasses must supply one checkDeletionForColumn method per reference column,
 * each building the result entry for this row under a given parent entry.
 */
public abstract class PersonaleinsatzBean extends PersistentAdmileoObject implements PersonaleinsatzBeanConstants{
		

	/**
	 * Returns at once if the asynchronous operation is already cancelled. Otherwise the two scans
	 * below run in parallel, and both must finish before super.checkDeletion runs, so dependents
	 * are always collected first. The forkJoinPool argument is not used directly here; it is only
	 * passed on to the recursive calls.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		
		if(getAsync().isCancelled()){
			return;
		}
		
		/**
		 * Alle Task zusammenfassen
		 */
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
				
		
		
		// First scan: rows of mdm_meldungsdaten whose personaleinsatz_id column refers to this
		// object. The lookup and the recursion both run inside the runnable handed to
		// withoutAnyFlag() of the object store's flag handler.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

						// getDependancy for the dependent type and column yields the dependencies
						// that getGreedyList loads as objects; if the list is empty,
						// currentObjectEntry gets no children from this table.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"),getDependancy(getTypeForTable("mdm_meldungsdaten"),"personaleinsatz_id").getDependencies());
						for(PersistentAdmileoObject mdm_meldungsdaten : dependedObjects){
							// Cancellation is checked once per dependent row. The return leaves
							// only this lambda, so the remaining rows are skipped, but invokeAll
							// still waits for the other task and super.checkDeletion still runs.
							if(getAsync().isCancelled()){
								return;
							}
							
							// The cast is needed because checkDeletionForColumnPersonaleinsatzId
							// is declared on MdmMeldungsdatenBean; that method builds the child
							// entry for this row under currentObjectEntry.
							DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnPersonaleinsatzId(currentObjectEntry);
							// The check descends into a dependent's own dependents only when
							// addChild accepts its entry. With three rows of which addChild
							// rejects one, two recursive checkDeletion calls follow.
							if(currentObjectEntry.addChild(child)){
								mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
							}
						}
					});
			}
	
		});		
	

		
		// Second scan, following the same pattern for personaleinsatzqualifikationsanforderung
		// rows through their personaleinsatz_id column.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatzqualifikationsanforderung"),getDependancy(getTypeForTable("personaleinsatzqualifikationsanforderung"),"personaleinsatz_id").getDependencies());
						for(PersistentAdmileoObject personaleinsatzqualifikationsanforderung : dependedObjects){
							if(getAsync().isCancelled()){
								return;
							}
							
							// The fully qualified name is the same class as the short name, since
							// both beans live in this package; the abstract method is implemented
							// by its concrete subclasses.
							DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PersonaleinsatzqualifikationsanforderungBean)personaleinsatzqualifikationsanforderung).checkDeletionForColumnPersonaleinsatzId(currentObjectEntry);
							if(currentObjectEntry.addChild(child)){
								personaleinsatzqualifikationsanforderung.checkDeletion(forkJoinPool, child);
							}
						}
					});
			}
	
		});		
	
		
		// invokeAll forks both tasks and blocks until both have completed; an exception thrown
		// inside a task is rethrown here, so super.checkDeletion is then not reached.
		RecursiveAction.invokeAll(actions);
		// Runs only after both scans have finished adding their children to currentObjectEntry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		
	}	
		
		
	/**
	 * Spaltenindex für die Spalte arbeitspaket_id
	 */
	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Integer.MAX_VALUE marks an index not yet looked up. The first call finds it with indexOf
	 * over getObjectKeys(), and because the field is static, every instance reuses that value. A
	 * column missing from the keys gives -1, which is cached as well.
	 */
	private int getArbeitspaketIdIndex() {
		if(arbeitspaketIdIndex == Integer.MAX_VALUE){
			arbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ID);				
		}
		return arbeitspaketIdIndex;
	}
						
			/**
			 * Subclasses build the child DeletionCheckResultEntry for this row under the given
			 * parent entry when the check comes in through arbeitspaket_id.
			 */
			public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);
		
	
	/**
	 * The column holds the referenced row's id as a Long. A null id returns null without a lookup;
	 * any other id is resolved through getObject.
	 */
	protected PersistentEMPSObject getArbeitspaketId() {
		int index = getArbeitspaketIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Only newObj's id is stored, and null clears the column. Reference setters pass true as the
	 * third argument of setDataElement, while the plain value setters in this class pass false.
	 */
	protected void setArbeitspaketId(PersistentEMPSObject newObj) {
		
		if(newObj == null){
			setDataElement(SPALTE_ARBEITSPAKET_ID, null, true);
		} else {
			setDataElement(SPALTE_ARBEITSPAKET_ID, newObj.getId(), true);
		}
		
	}
				

		/**
		 * Spaltenindex für die Spalte aufwand_minuten
		 */
		private static int aufwandMinutenIndex = Integer.MAX_VALUE;
		
		private int getAufwandMinutenIndex() {
			if(aufwandMinutenIndex == Integer.MAX_VALUE){
				aufwandMinutenIndex = getObjectKeys().indexOf(SPALTE_AUFWAND_MINUTEN);				
			}
			return aufwandMinutenIndex;
		}
		
		/**
		 * The value stays boxed, so an empty column returns null.
		 */
		public Integer getAufwandMinuten() {
			int index = getAufwandMinutenIndex();
			return (Integer)getDataElement(index);
		}
		
		public void setAufwandMinuten(Integer aufwandMinuten) {
			setDataElement(SPALTE_AUFWAND_MINUTEN, aufwandMinuten, false);
		}
		
		/**
		 * Spaltenindex für die Spalte ausreichend_stunden
		 */
		private static int ausreichendStundenIndex = Integer.MAX_VALUE;
		
		private int getAusreichendStundenIndex() {
			if(ausreichendStundenIndex == Integer.MAX_VALUE){
				ausreichendStundenIndex = getObjectKeys().indexOf(SPALTE_AUSREICHEND_STUNDEN);				
			}
			return ausreichendStundenIndex;
		}
		
		/**
		 * The stored Boolean is unboxed into the return value, so the column must not be null
		 * here, or a NullPointerException is thrown.
		 */
		public boolean getAusreichendStunden() {
			int index = getAusreichendStundenIndex();
			return (Boolean)getDataElement(index);
		}
		
		public void setAusreichendStunden(boolean ausreichendStunden) {
			setDataElement(SPALTE_AUSREICHEND_STUNDEN, ausreichendStunden, false);
		}
		
		/**
		 * Spaltenindex für die Spalte aussendienst
		 */
		private static int aussendienstIndex = Integer.MAX_VALUE;
		
		private int getAussendienstIndex() {
			if(aussendienstIndex == Integer.MAX_VALUE){
				aussendienstIndex = getObjectKeys().indexOf(SPALTE_AUSSENDIENST);				
			}
			return aussendienstIndex;
		}
		
		/**
		 * Same unboxing rule as getAusreichendStunden: the column must hold a value.
		 */
		public boolean getAussendienst() {
			int index = getAussendienstIndex();
			return (Boolean)getDataElement(index);
		}
		
		public void setAussendienst(boolean aussendienst) {
			setDataElement(SPALTE_AUSSENDIENST, aussendienst, false);
		}
		
		/**
		 * Spaltenindex für die Spalte beschreibung
		 */
		private static int beschreibungIndex = Integer.MAX_VALUE;
		
		private int getBeschreibungIndex() {
			if(beschreibungIndex == Integer.MAX_VALUE){
				beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);				
			}
			return beschreibungIndex;
		}

		@Override
		public String getBeschreibung() {
			int index = getBeschreibungIndex();
			return (String)getDataElement(index);
		}
		
		public void setBeschreibung(String beschreibung) {
			setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
		}
		
		/**
		 * Spaltenindex für die Spalte check_arbeitspaket_zugewiesen
		 */
		private static int checkArbeitspaketZugewiesenIndex = Integer.MAX_VALUE;
		
		private int getCheckArbeitspaketZugewiesenIndex() {
			if(checkArbeitspaketZugewiesenIndex == Integer.MAX_VALUE){
				checkArbeitspaketZugewiesenIndex = getObjectKeys().indexOf(SPALTE_CHECK_ARBEITSPAKET_ZUGEWIESEN);				
			}
			return checkArbeitspaketZugewiesenIndex;
		}
		
		/**
		 * Unboxes the stored Boolean; a null column makes this call throw.
		 */
		public boolean getCheckArbeitspaketZugewiesen() {
			int index = getCheckArbeitspaketZugewiesenIndex();
			return (Boolean)getDataElement(index);
		}
		
		public void setCheckArbeitspaketZugewiesen(boolean checkArbeitspaketZugewiesen) {
			setDataElement(SPALTE_CHECK_ARBEITSPAKET_ZUGEWIESEN, checkArbeitspaketZugewiesen, false);
		}
		
		/**
		 * Spaltenindex für die Spalte check_person_zugewiesen
		 */
		private static int checkPersonZugewiesenIndex = Integer.MAX_VALUE;
		
		private int getCheckPersonZugewiesenIndex() {
			if(checkPersonZugewiesenIndex == Integer.MAX_VALUE){
				checkPersonZugewiesenIndex = getObjectKeys().indexOf(SPALTE_CHECK_PERSON_ZUGEWIESEN);				
			}
			return checkPersonZugewiesenIndex;
		}
		
		public boolean getCheckPersonZugewiesen() {
			int index = getCheckPersonZugewiesenIndex();
			return (Boolean)getDataElement(index);
		}
		
		public void setCheckPersonZugewiesen(boolean checkPersonZugewiesen) {
			setDataElement(SPALTE_CHECK_PERSON_ZUGEWIESEN, checkPersonZugewiesen, false);
		}
		
		/**
		 * Spaltenindex für die Spalte enddatum
		 */
		private static int enddatumIndex = Integer.MAX_VALUE;
		
		private int getEnddatumIndex() {
			if(enddatumIndex == Integer.MAX_VALUE){
				enddatumIndex = getObjectKeys().indexOf(SPALTE_ENDDATUM);				
			}
			return enddatumIndex;
		}
		
		/**
		 * The stored value is cast to DateUtil; an empty column gives null.
		 */
		public DateUtil getEnddatum() {
			int index = getEnddatumIndex();
			return (DateUtil)getDataElement(index);
		}
		
		public void setEnddatum(Date enddatum) {
			setDataElement(SPALTE_ENDDATUM, enddatum, false);
		}
		
		/**
		 * Spaltenindex für die Spalte name
		 */
		private static int nameIndex = Integer.MAX_VALUE;
		
		private int getNameIndex() {
			if(nameIndex == Integer.MAX_VALUE){
				nameIndex = getObjectKeys().indexOf(SPALTE_NAME);				
			}
			return nameIndex;
		}

		@Override
		public String getName() {
			int index = getNameIndex();
			return (String)getDataElement(index);
		}
		
		public void setName(String name) {
			setDataElement(SPALTE_NAME, name, false);
		}
				

	/**
	 * Spaltenindex für die Spalte paam_aufgabe_id
	 */
	private static int paamAufgabeIdIndex = Integer.MAX_VALUE;
	
	private int getPaamAufgabeIdIndex() {
		if(paamAufgabeIdIndex == Integer.MAX_VALUE){
			paamAufgabeIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_AUFGABE_ID);				
		}
		return paamAufgabeIdIndex;
	}
						
			public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry currentObjectEntry);
		
	
	/**
	 * Returns null for an empty column; otherwise getObject resolves the stored Long id.
	 */
	protected PersistentEMPSObject getPaamAufgabeId() {
		int index = getPaamAufgabeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPaamAufgabeId(PersistentEMPSObject newObj) {
		
		if(newObj == null){
			setDataElement(SPALTE_PAAM_AUFGABE_ID, null, true);
		} else {
			setDataElement(SPALTE_PAAM_AUFGABE_ID, newObj.getId(), true);
		}
		
	}
				

	/**
	 * Spaltenindex für die Spalte pep_gruppe_id
	 */
	private static int pepGruppeIdIndex = Integer.MAX_VALUE;
	
	private int getPepGruppeIdIndex() {
		if(pepGruppeIdIndex == Integer.MAX_VALUE){
			pepGruppeIdIndex = getObjectKeys().indexOf(SPALTE_PEP_GRUPPE_ID);				
		}
		return pepGruppeIdIndex;
	}
						
			/**
			 * Implemented per subclass, like the other checkDeletionForColumn methods, and returns
			 * the entry for this row under currentObjectEntry.
			 */
			public abstract DeletionCheckResultEntry checkDeletionForColumnPepGruppeId(DeletionCheckResultEntry currentObjectEntry);
		
	
	protected PersistentEMPSObject getPepGruppeId() {
		int index = getPepGruppeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPepGruppeId(PersistentEMPSObject newObj) {
		
		if(newObj == null){
			setDataElement(SPALTE_PEP_GRUPPE_ID, null, true);
		} else {
			setDataElement(SPALTE_PEP_GRUPPE_ID, newObj.getId(), true);
		}
		
	}
				

	/**
	 * Spaltenindex für die Spalte person_id
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);				
		}
		return personIdIndex;
	}
						
			/**
			 * One of the abstract hooks a subclass must implement before it can be instantiated.
			 */
			public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
		
	
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPersonId(PersistentEMPSObject newObj) {
		
		if(newObj == null){
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
		
	}
				

	/**
	 * Spaltenindex für die Spalte personaleinsatz_projekt_id
	 */
	private static int personaleinsatzProjektIdIndex = Integer.MAX_VALUE;
	
	private int getPersonaleinsatzProjektIdIndex() {
		if(personaleinsatzProjektIdIndex == Integer.MAX_VALUE){
			personaleinsatzProjektIdIndex = getObjectKeys().indexOf(SPALTE_PERSONALEINSATZ_PROJEKT_ID);				
		}
		return personaleinsatzProjektIdIndex;
	}
						
			/**
			 * PersonaleinsatzProjektBean.checkDeletion calls this on every row whose
			 * personaleinsatz_projekt_id refers to it, and recurses only if the returned entry is
			 * accepted by addChild.
			 */
			public abstract DeletionCheckResultEntry checkDeletionForColumnPersonaleinsatzProjektId(DeletionCheckResultEntry currentObjectEntry);
		
	
	/**
	 * Reads the cached index, then turns the Long id into an object, or returns null when none is
	 * stored.
	 */
	protected PersistentEMPSObject getPersonaleinsatzProjektId() {
		int index = getPersonaleinsatzProjektIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setPersonaleinsatzProjektId(PersistentEMPSObject newObj) {
		
		if(newObj == null){
			setDataElement(SPALTE_PERSONALEINSATZ_PROJEKT_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSONALEINSATZ_PROJEKT_ID, newObj.getId(), true);
		}
		
	}
				

	/**
	 * Spaltenindex für die Spalte projektelement_id
	 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	
	private int getProjektelementIdIndex() {
		if(projektelementIdIndex == Integer.MAX_VALUE){
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);				
		}
		return projektelementIdIndex;
	}
						
			public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);
		
	
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		
		// Null clears the reference; true is passed as for every other reference column.
		if(newObj == null){
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
		
	}
				

		/**
		 * Spaltenindex für die Spalte startdatum
		 */
		private static int startdatumIndex = Integer.MAX_VALUE;
		
		private int getStartdatumIndex() {
			if(startdatumIndex == Integer.MAX_VALUE){
				startdatumIndex = getObjectKeys().indexOf(SPALTE_STARTDATUM);				
			}
			return startdatumIndex;
		}
		
		/**
		 * Same pattern as getEnddatum: a cast to DateUtil, and null when the column is empty.
		 */
		public DateUtil getStartdatum() {
			int index = getStartdatumIndex();
			return (DateUtil)getDataElement(index);
		}
		
		public void setStartdatum(Date startdatum) {
			setDataElement(SPALTE_STARTDATUM, startdatum, false);
		}
		
			

	/**
	 * Spaltenindex für die Spalte team_id
	 */
	private static int teamIdIndex = Integer.MAX_VALUE;
	
	private int getTeamIdIndex() {
		if(teamIdIndex == Integer.MAX_VALUE){
			teamIdIndex = getObjectKeys().indexOf(SPALTE_TEAM_ID);				
		}
		return teamIdIndex;
	}
						
			public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);
		
	
	protected PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Stores just the id of the team object, or null to clear the column.
	 */
	protected void setTeamId(PersistentEMPSObject newObj) {
		
		if(newObj == null){
			setDataElement(SPALTE_TEAM_ID, null, true);
		} else {
			setDataElement(SPALTE_TEAM_ID, newObj.getId(), true);
		}
		
	}
				
	
}
