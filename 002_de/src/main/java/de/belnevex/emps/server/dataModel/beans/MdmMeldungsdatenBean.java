/*
 * Gives typed access to the columns of an mdm_meldungsdaten row and builds this row's part of a
 * deletion-check result tree. Each column accessor finds its value by the column's position in
 * getObjectKeys(). That position is looked up once and kept in a static field shared by every
 * instance of every subclass, so the code relies on all instances reporting the same key order.
 * Reference columns hold Long ids: getters resolve the id through getObject, setters store the id
 * of the object passed in, and subclasses supply one checkDeletionForColumn method per such
 * column. checkDeletion runs one fork/join task per dependent table, recurses into each dependent
 * row, and then hands over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MdmMeldungsdatenBean extends PersistentAdmileoObject  implements MdmMeldungsdatenBeanConstants {
	/**
	 * Builds the subtree under currentObjectEntry for rows that point back at this record, then
	 * lets the superclass add its own checks. The same fjp and the child entries are passed down,
	 * so the recursion forms one tree rooted at the entry the caller started with.
	 */
	@Override
	public void checkDeletion( final ForkJoinPool fjp, final DeletionCheckResultEntry currentObjectEntry ) {
					
		// Checking cancellation before any task is built means a cancelled run does no list
		// lookups at all and skips the superclass check too.
		if( getAsync().isCancelled() ) {
			return;
		}
		
		// One task per dependent table; both are started together by invokeAll below, so the two
		// tables are scanned in parallel rather than one after the other.
		List<RecursiveAction> actions = new ArrayList<>();		
		
	
	// Scans mdm_meldungsdaten_empfaenger rows whose mdm_meldungsdaten_id refers to this record.
	actions.add(new RecursiveAction() {		
		@Override
		protected void compute() {
			// The lookup and recursion run inside the flag handler's withoutAnyFlag() scope, so
			// they run under that scope rather than under the flags active on the calling thread.
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				// getDependancy names the referencing column, and getGreedyList loads all rows of
				// that type linked to this record through it; the table name is mapped to a type
				// twice, once for the list and once for the dependency.
				final LazyList<PersistentAdmileoObject> dependedObjects = MdmMeldungsdatenBean.this.getGreedyList( getTypeForTable( "mdm_meldungsdaten_empfaenger" ),  getDependancy( getTypeForTable( "mdm_meldungsdaten_empfaenger" ), "mdm_meldungsdaten_id").getDependencies() );				
				for( final PersistentAdmileoObject mdm_meldungsdaten_empfaenger : dependedObjects ) {
					// Returning here only leaves the lambda, so this task stops at the next row
					// once the run is cancelled; the other task and the code after invokeAll still
					// run.
					if( getAsync().isCancelled() ) {
						return;
					}
					// The cast requires every row in this list to be an
					// MdmMeldungsdatenEmpfaengerBean; a row of another class would end the task
					// with a ClassCastException. The child bean builds the entry for its link to
					// currentObjectEntry through its own column.
					DeletionCheckResultEntry child = ((MdmMeldungsdatenEmpfaengerBean)mdm_meldungsdaten_empfaenger).checkDeletionForColumnMdmMeldungsdatenId( currentObjectEntry );
					// The child's own dependents are checked only when addChild returns true. An
					// entry it turns away is not expanded further, which keeps the recursion from
					// descending into that branch.
					if( currentObjectEntry.addChild( child ) ) {
						mdm_meldungsdaten_empfaenger.checkDeletion( fjp , child );
					}
				}
			});
		}
	});
	// Same steps as the task above, for mdm_meldungsdaten_platzhalter rows that reference this
	// record through mdm_meldungsdaten_id, with the cast to MdmMeldungsdatenPlatzhalterBean.
	actions.add(new RecursiveAction() {		
		@Override
		protected void compute() {
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				final LazyList<PersistentAdmileoObject> dependedObjects = MdmMeldungsdatenBean.this.getGreedyList( getTypeForTable( "mdm_meldungsdaten_platzhalter" ),  getDependancy( getTypeForTable( "mdm_meldungsdaten_platzhalter" ), "mdm_meldungsdaten_id").getDependencies() );				
				for( final PersistentAdmileoObject mdm_meldungsdaten_platzhalter : dependedObjects ) {
					if( getAsync().isCancelled() ) {
						return;
					}
					DeletionCheckResultEntry child = ((MdmMeldungsdatenPlatzhalterBean)mdm_meldungsdaten_platzhalter).checkDeletionForColumnMdmMeldungsdatenId( currentObjectEntry );
					if( currentObjectEntry.addChild( child ) ) {
						mdm_meldungsdaten_platzhalter.checkDeletion( fjp , child );
					}
				}
			});
		}
	});
	

		// invokeAll forks both tasks and blocks until both have finished, so every dependent
		// subtree is in place before the superclass check below runs.
		RecursiveAction.invokeAll( actions );		
		// Runs only after both dependent scans have returned; a cancel that happens during the
		// scans does not skip this call.
		super.checkDeletion( fjp, currentObjectEntry );
	}
	
	
	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. For example, if
	 * "alter_paam_workflow_zustand_id" sits at position 4 of getObjectKeys(), the first call
	 * stores 4 and later calls return it without searching. A missing key gives -1 from indexOf,
	 * which is not the marker, so -1 is stored and never searched for again.
	 */
	private static int alterPaamWorkflowZustandIdIndex = Integer.MAX_VALUE;
	/**
	 * Two threads can both see the marker and both run indexOf; they write the same position,
	 * because every instance is assumed to share one key order.
	 */
	private int getAlterPaamWorkflowZustandIdIndex() {
		if(alterPaamWorkflowZustandIdIndex == Integer.MAX_VALUE)
			alterPaamWorkflowZustandIdIndex =  getObjectKeys().indexOf("alter_paam_workflow_zustand_id");
		return alterPaamWorkflowZustandIdIndex;
	}
	
	/**
	 * Subclasses return the entry for this record's link through alter_paam_workflow_zustand_id,
	 * in the same way checkDeletion above asks dependent beans for their mdm_meldungsdaten_id
	 * entries.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlterPaamWorkflowZustandId(final DeletionCheckResultEntry currentObjectEntry );
	
	/**
	 * A null stored id gives null without calling getObject; otherwise the Long at the cached
	 * position is resolved to its object. The cast expects the column to hold a Long.
	 */
	protected PersistentEMPSObject getAlterPaamWorkflowZustandId() {
		final int index = getAlterPaamWorkflowZustandIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	/**
	 * Stores only the id of the object passed in, or null to clear the link. Reference setters
	 * pass true as the third argument, while plain value setters pass false.
	 */
	protected void setAlterPaamWorkflowZustandId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("alter_paam_workflow_zustand_id", null, true);
		else
			setDataElement("alter_paam_workflow_zustand_id", newObj.getId(), true);
	}
	
	
	/**
	 * Same lazy position cache as the other columns, for anhaenge_pfade.
	 */
	private static int anhaengePfadeIndex = Integer.MAX_VALUE;
	private int getAnhaengePfadeIndex() {
		if(anhaengePfadeIndex == Integer.MAX_VALUE)
			anhaengePfadeIndex =  getObjectKeys().indexOf("anhaenge_pfade");
		return anhaengePfadeIndex;
	}
	
	/**
	 * Returns the stored value cast to String; a null value stays null.
	 */
	public String getAnhaengePfade() {
		final int index = getAnhaengePfadeIndex();
		return (String) getDataElement(index);
	}

		
	public void setAnhaengePfade(String anhaengePfade) {
		setDataElement("anhaenge_pfade", anhaengePfade, false);
	}
	
	
	/**
	 * Position cache for arbeitspaket_anlegen_regel_id, a reference column with its own deletion
	 * hook and object-resolving accessors.
	 */
	private static int arbeitspaketAnlegenRegelIdIndex = Integer.MAX_VALUE;
	private int getArbeitspaketAnlegenRegelIdIndex() {
		if(arbeitspaketAnlegenRegelIdIndex == Integer.MAX_VALUE)
			arbeitspaketAnlegenRegelIdIndex =  getObjectKeys().indexOf("arbeitspaket_anlegen_regel_id");
		return arbeitspaketAnlegenRegelIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketAnlegenRegelId(final DeletionCheckResultEntry currentObjectEntry );
	
	/**
	 * Resolves the stored id with getObject, or returns null when no id is stored.
	 */
	protected PersistentEMPSObject getArbeitspaketAnlegenRegelId() {
		final int index = getArbeitspaketAnlegenRegelIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setArbeitspaketAnlegenRegelId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("arbeitspaket_anlegen_regel_id", null, true);
		else
			setDataElement("arbeitspaket_anlegen_regel_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for arbeitspaket_id; the accessors below follow the same id-to-object
	 * pattern.
	 */
	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getArbeitspaketIdIndex() {
		if(arbeitspaketIdIndex == Integer.MAX_VALUE)
			arbeitspaketIdIndex =  getObjectKeys().indexOf("arbeitspaket_id");
		return arbeitspaketIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getArbeitspaketId() {
		final int index = getArbeitspaketIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	/**
	 * Stores newObj.getId(), so the object itself is not kept by this bean.
	 */
	protected void setArbeitspaketId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("arbeitspaket_id", null, true);
		else
			setDataElement("arbeitspaket_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for arbeitspaket_name, a plain text column.
	 */
	private static int arbeitspaketNameIndex = Integer.MAX_VALUE;
	private int getArbeitspaketNameIndex() {
		if(arbeitspaketNameIndex == Integer.MAX_VALUE)
			arbeitspaketNameIndex =  getObjectKeys().indexOf("arbeitspaket_name");
		return arbeitspaketNameIndex;
	}
	
	public String getArbeitspaketName() {
		final int index = getArbeitspaketNameIndex();
		return (String) getDataElement(index);
	}

		
	public void setArbeitspaketName(String arbeitspaketName) {
		setDataElement("arbeitspaket_name", arbeitspaketName, false);
	}
	
	
	/**
	 * Position cache for arbeitspaket_nummer, a plain text column.
	 */
	private static int arbeitspaketNummerIndex = Integer.MAX_VALUE;
	private int getArbeitspaketNummerIndex() {
		if(arbeitspaketNummerIndex == Integer.MAX_VALUE)
			arbeitspaketNummerIndex =  getObjectKeys().indexOf("arbeitspaket_nummer");
		return arbeitspaketNummerIndex;
	}
	
	public String getArbeitspaketNummer() {
		final int index = getArbeitspaketNummerIndex();
		return (String) getDataElement(index);
	}

		
	public void setArbeitspaketNummer(String arbeitspaketNummer) {
		setDataElement("arbeitspaket_nummer", arbeitspaketNummer, false);
	}
	
	
	/**
	 * Position cache for ausloeser, a reference column even though its name does not end in id.
	 */
	private static int ausloeserIndex = Integer.MAX_VALUE;
	private int getAusloeserIndex() {
		if(ausloeserIndex == Integer.MAX_VALUE)
			ausloeserIndex =  getObjectKeys().indexOf("ausloeser");
		return ausloeserIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnAusloeser(final DeletionCheckResultEntry currentObjectEntry );
	
	/**
	 * Returns the object resolved from the stored ausloeser id, or null when none is stored.
	 */
	protected PersistentEMPSObject getAusloeser() {
		final int index = getAusloeserIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setAusloeser(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("ausloeser", null, true);
		else
			setDataElement("ausloeser", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for bearbeiter_nach_der_aktion, another reference column without an id
	 * suffix.
	 */
	private static int bearbeiterNachDerAktionIndex = Integer.MAX_VALUE;
	private int getBearbeiterNachDerAktionIndex() {
		if(bearbeiterNachDerAktionIndex == Integer.MAX_VALUE)
			bearbeiterNachDerAktionIndex =  getObjectKeys().indexOf("bearbeiter_nach_der_aktion");
		return bearbeiterNachDerAktionIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeiterNachDerAktion(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getBearbeiterNachDerAktion() {
		final int index = getBearbeiterNachDerAktionIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setBearbeiterNachDerAktion(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("bearbeiter_nach_der_aktion", null, true);
		else
			setDataElement("bearbeiter_nach_der_aktion", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for buchbare_zuordnung_id. Unlike the other id columns, it is read and
	 * written as a raw Long, with no object lookup and no deletion hook.
	 */
	private static int buchbareZuordnungIdIndex = Integer.MAX_VALUE;
	private int getBuchbareZuordnungIdIndex() {
		if(buchbareZuordnungIdIndex == Integer.MAX_VALUE)
			buchbareZuordnungIdIndex =  getObjectKeys().indexOf("buchbare_zuordnung_id");
		return buchbareZuordnungIdIndex;
	}
	
	/**
	 * Returns the raw id as stored; nothing is resolved.
	 */
	public Long getBuchbareZuordnungId() {
		final int index = getBuchbareZuordnungIdIndex();
		return (Long) getDataElement(index);
	}

		
	public void setBuchbareZuordnungId(Long buchbareZuordnungId) {
		setDataElement("buchbare_zuordnung_id", buchbareZuordnungId, false);
	}
	
	
	/**
	 * Position cache for cc, a plain text column.
	 */
	private static int ccIndex = Integer.MAX_VALUE;
	private int getCcIndex() {
		if(ccIndex == Integer.MAX_VALUE)
			ccIndex =  getObjectKeys().indexOf("cc");
		return ccIndex;
	}
	
	public String getCc() {
		final int index = getCcIndex();
		return (String) getDataElement(index);
	}

		
	public void setCc(String cc) {
		setDataElement("cc", cc, false);
	}
	
	
	/**
	 * Position cache for datum.
	 */
	private static int datumIndex = Integer.MAX_VALUE;
	private int getDatumIndex() {
		if(datumIndex == Integer.MAX_VALUE)
			datumIndex =  getObjectKeys().indexOf("datum");
		return datumIndex;
	}
	
	/**
	 * The stored value is cast to DateUtil, while the setter below accepts any java.util.Date; a
	 * null value stays null.
	 */
	public de.belnevex.base.util.DateUtil getDatum() {
		final int index = getDatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

		
	public void setDatum(Date datum) {
		setDataElement("datum", datum, false);
	}
	
	
	/**
	 * Position cache for endedatum, handled like datum.
	 */
	private static int endedatumIndex = Integer.MAX_VALUE;
	private int getEndedatumIndex() {
		if(endedatumIndex == Integer.MAX_VALUE)
			endedatumIndex =  getObjectKeys().indexOf("endedatum");
		return endedatumIndex;
	}
	
	public de.belnevex.base.util.DateUtil getEndedatum() {
		final int index = getEndedatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

		
	public void setEndedatum(Date endedatum) {
		setDataElement("endedatum", endedatum, false);
	}
	
	
	/**
	 * Position cache for firmenrolle_anlegen_regel_id, a reference column.
	 */
	private static int firmenrolleAnlegenRegelIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleAnlegenRegelIdIndex() {
		if(firmenrolleAnlegenRegelIdIndex == Integer.MAX_VALUE)
			firmenrolleAnlegenRegelIdIndex =  getObjectKeys().indexOf("firmenrolle_anlegen_regel_id");
		return firmenrolleAnlegenRegelIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleAnlegenRegelId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getFirmenrolleAnlegenRegelId() {
		final int index = getFirmenrolleAnlegenRegelIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setFirmenrolleAnlegenRegelId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("firmenrolle_anlegen_regel_id", null, true);
		else
			setDataElement("firmenrolle_anlegen_regel_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for is_vom_system_ausgeloest.
	 */
	private static int isVomSystemAusgeloestIndex = Integer.MAX_VALUE;
	private int getIsVomSystemAusgeloestIndex() {
		if(isVomSystemAusgeloestIndex == Integer.MAX_VALUE)
			isVomSystemAusgeloestIndex =  getObjectKeys().indexOf("is_vom_system_ausgeloest");
		return isVomSystemAusgeloestIndex;
	}
	
	/**
	 * The cast unboxes to a primitive boolean, so a null stored value throws NullPointerException
	 * instead of returning a value.
	 */
	public boolean getIsVomSystemAusgeloest() {
		final int index = getIsVomSystemAusgeloestIndex();
		return (boolean) getDataElement(index);
	}

		
	/**
	 * The primitive parameter is boxed before it is stored, so this setter can never write null.
	 */
	public void setIsVomSystemAusgeloest(boolean isVomSystemAusgeloest) {
		setDataElement("is_vom_system_ausgeloest", isVomSystemAusgeloest, false);
	}
	
	
	/**
	 * Position cache for is_wahr, which unlike is_vom_system_ausgeloest is read as a Boolean
	 * object.
	 */
	private static int isWahrIndex = Integer.MAX_VALUE;
	private int getIsWahrIndex() {
		if(isWahrIndex == Integer.MAX_VALUE)
			isWahrIndex =  getObjectKeys().indexOf("is_wahr");
		return isWahrIndex;
	}
	
	/**
	 * Returns null when nothing is stored, so callers must handle three states.
	 */
	public Boolean getIsWahr() {
		final int index = getIsWahrIndex();
		return (Boolean) getDataElement(index);
	}

		
	public void setIsWahr(Boolean isWahr) {
		setDataElement("is_wahr", isWahr, false);
	}
	
	
	/**
	 * Position cache for kommentar, a plain text column.
	 */
	private static int kommentarIndex = Integer.MAX_VALUE;
	private int getKommentarIndex() {
		if(kommentarIndex == Integer.MAX_VALUE)
			kommentarIndex =  getObjectKeys().indexOf("kommentar");
		return kommentarIndex;
	}
	
	public String getKommentar() {
		final int index = getKommentarIndex();
		return (String) getDataElement(index);
	}

		
	public void setKommentar(String kommentar) {
		setDataElement("kommentar", kommentar, false);
	}
	
	
	/**
	 * Position cache for mdm_action_type, stored as free text and not checked against any set of
	 * values here.
	 */
	private static int mdmActionTypeIndex = Integer.MAX_VALUE;
	private int getMdmActionTypeIndex() {
		if(mdmActionTypeIndex == Integer.MAX_VALUE)
			mdmActionTypeIndex =  getObjectKeys().indexOf("mdm_action_type");
		return mdmActionTypeIndex;
	}
	
	public String getMdmActionType() {
		final int index = getMdmActionTypeIndex();
		return (String) getDataElement(index);
	}

		
	public void setMdmActionType(String mdmActionType) {
		setDataElement("mdm_action_type", mdmActionType, false);
	}
	
	
	/**
	 * Position cache for neuer_paam_workflow_zustand_id, the reference column next to
	 * alter_paam_workflow_zustand_id.
	 */
	private static int neuerPaamWorkflowZustandIdIndex = Integer.MAX_VALUE;
	private int getNeuerPaamWorkflowZustandIdIndex() {
		if(neuerPaamWorkflowZustandIdIndex == Integer.MAX_VALUE)
			neuerPaamWorkflowZustandIdIndex =  getObjectKeys().indexOf("neuer_paam_workflow_zustand_id");
		return neuerPaamWorkflowZustandIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnNeuerPaamWorkflowZustandId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getNeuerPaamWorkflowZustandId() {
		final int index = getNeuerPaamWorkflowZustandIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setNeuerPaamWorkflowZustandId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("neuer_paam_workflow_zustand_id", null, true);
		else
			setDataElement("neuer_paam_workflow_zustand_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for paam_aufgabe_id, a reference column.
	 */
	private static int paamAufgabeIdIndex = Integer.MAX_VALUE;
	private int getPaamAufgabeIdIndex() {
		if(paamAufgabeIdIndex == Integer.MAX_VALUE)
			paamAufgabeIdIndex =  getObjectKeys().indexOf("paam_aufgabe_id");
		return paamAufgabeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getPaamAufgabeId() {
		final int index = getPaamAufgabeIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setPaamAufgabeId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_aufgabe_id", null, true);
		else
			setDataElement("paam_aufgabe_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for paam_mailing_workflow_folgezustand_id, a reference column.
	 */
	private static int paamMailingWorkflowFolgezustandIdIndex = Integer.MAX_VALUE;
	private int getPaamMailingWorkflowFolgezustandIdIndex() {
		if(paamMailingWorkflowFolgezustandIdIndex == Integer.MAX_VALUE)
			paamMailingWorkflowFolgezustandIdIndex =  getObjectKeys().indexOf("paam_mailing_workflow_folgezustand_id");
		return paamMailingWorkflowFolgezustandIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamMailingWorkflowFolgezustandId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getPaamMailingWorkflowFolgezustandId() {
		final int index = getPaamMailingWorkflowFolgezustandIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setPaamMailingWorkflowFolgezustandId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("paam_mailing_workflow_folgezustand_id", null, true);
		else
			setDataElement("paam_mailing_workflow_folgezustand_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for person_id, a reference column.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE)
			personIdIndex =  getObjectKeys().indexOf("person_id");
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("person_id", null, true);
		else
			setDataElement("person_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for personaleinsatz_id, a reference column.
	 */
	private static int personaleinsatzIdIndex = Integer.MAX_VALUE;
	private int getPersonaleinsatzIdIndex() {
		if(personaleinsatzIdIndex == Integer.MAX_VALUE)
			personaleinsatzIdIndex =  getObjectKeys().indexOf("personaleinsatz_id");
		return personaleinsatzIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonaleinsatzId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getPersonaleinsatzId() {
		final int index = getPersonaleinsatzIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setPersonaleinsatzId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("personaleinsatz_id", null, true);
		else
			setDataElement("personaleinsatz_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for planstunden_in_minuten.
	 */
	private static int planstundenInMinutenIndex = Integer.MAX_VALUE;
	private int getPlanstundenInMinutenIndex() {
		if(planstundenInMinutenIndex == Integer.MAX_VALUE)
			planstundenInMinutenIndex =  getObjectKeys().indexOf("planstunden_in_minuten");
		return planstundenInMinutenIndex;
	}
	
	/**
	 * Returns the stored Long as is, with no unit conversion; null when unset.
	 */
	public Long getPlanstundenInMinuten() {
		final int index = getPlanstundenInMinutenIndex();
		return (Long) getDataElement(index);
	}

		
	public void setPlanstundenInMinuten(Long planstundenInMinuten) {
		setDataElement("planstunden_in_minuten", planstundenInMinuten, false);
	}
	
	
	/**
	 * Position cache for project_query_id, a reference column.
	 */
	private static int projectQueryIdIndex = Integer.MAX_VALUE;
	private int getProjectQueryIdIndex() {
		if(projectQueryIdIndex == Integer.MAX_VALUE)
			projectQueryIdIndex =  getObjectKeys().indexOf("project_query_id");
		return projectQueryIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getProjectQueryId() {
		final int index = getProjectQueryIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setProjectQueryId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("project_query_id", null, true);
		else
			setDataElement("project_query_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for projektelement_id, a reference column.
	 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if(projektelementIdIndex == Integer.MAX_VALUE)
			projektelementIdIndex =  getObjectKeys().indexOf("projektelement_id");
		return projektelementIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getProjektelementId() {
		final int index = getProjektelementIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("projektelement_id", null, true);
		else
			setDataElement("projektelement_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for psp_nummer, a plain text column.
	 */
	private static int pspNummerIndex = Integer.MAX_VALUE;
	private int getPspNummerIndex() {
		if(pspNummerIndex == Integer.MAX_VALUE)
			pspNummerIndex =  getObjectKeys().indexOf("psp_nummer");
		return pspNummerIndex;
	}
	
	public String getPspNummer() {
		final int index = getPspNummerIndex();
		return (String) getDataElement(index);
	}

		
	public void setPspNummer(String pspNummer) {
		setDataElement("psp_nummer", pspNummer, false);
	}
	
	
	/**
	 * Position cache for sprache_betreff_meldetext_string, a plain text column.
	 */
	private static int spracheBetreffMeldetextStringIndex = Integer.MAX_VALUE;
	private int getSpracheBetreffMeldetextStringIndex() {
		if(spracheBetreffMeldetextStringIndex == Integer.MAX_VALUE)
			spracheBetreffMeldetextStringIndex =  getObjectKeys().indexOf("sprache_betreff_meldetext_string");
		return spracheBetreffMeldetextStringIndex;
	}
	
	public String getSpracheBetreffMeldetextString() {
		final int index = getSpracheBetreffMeldetextStringIndex();
		return (String) getDataElement(index);
	}

		
	public void setSpracheBetreffMeldetextString(String spracheBetreffMeldetextString) {
		setDataElement("sprache_betreff_meldetext_string", spracheBetreffMeldetextString, false);
	}
	
	
	/**
	 * Position cache for startdatum, handled like datum and endedatum.
	 */
	private static int startdatumIndex = Integer.MAX_VALUE;
	private int getStartdatumIndex() {
		if(startdatumIndex == Integer.MAX_VALUE)
			startdatumIndex =  getObjectKeys().indexOf("startdatum");
		return startdatumIndex;
	}
	
	public de.belnevex.base.util.DateUtil getStartdatum() {
		final int index = getStartdatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

		
	public void setStartdatum(Date startdatum) {
		setDataElement("startdatum", startdatum, false);
	}
	
	
	/**
	 * Position cache for ste_job_id, a reference column.
	 */
	private static int steJobIdIndex = Integer.MAX_VALUE;
	private int getSteJobIdIndex() {
		if(steJobIdIndex == Integer.MAX_VALUE)
			steJobIdIndex =  getObjectKeys().indexOf("ste_job_id");
		return steJobIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnSteJobId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getSteJobId() {
		final int index = getSteJobIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setSteJobId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("ste_job_id", null, true);
		else
			setDataElement("ste_job_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for stellenausschreibung_id, a reference column.
	 */
	private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;
	private int getStellenausschreibungIdIndex() {
		if(stellenausschreibungIdIndex == Integer.MAX_VALUE)
			stellenausschreibungIdIndex =  getObjectKeys().indexOf("stellenausschreibung_id");
		return stellenausschreibungIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getStellenausschreibungId() {
		final int index = getStellenausschreibungIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setStellenausschreibungId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("stellenausschreibung_id", null, true);
		else
			setDataElement("stellenausschreibung_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for team_id, a reference column.
	 */
	private static int teamIdIndex = Integer.MAX_VALUE;
	private int getTeamIdIndex() {
		if(teamIdIndex == Integer.MAX_VALUE)
			teamIdIndex =  getObjectKeys().indexOf("team_id");
		return teamIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getTeamId() {
		final int index = getTeamIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setTeamId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("team_id", null, true);
		else
			setDataElement("team_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for wiedervorlage_id, a reference column.
	 */
	private static int wiedervorlageIdIndex = Integer.MAX_VALUE;
	private int getWiedervorlageIdIndex() {
		if(wiedervorlageIdIndex == Integer.MAX_VALUE)
			wiedervorlageIdIndex =  getObjectKeys().indexOf("wiedervorlage_id");
		return wiedervorlageIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnWiedervorlageId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getWiedervorlageId() {
		final int index = getWiedervorlageIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	protected void setWiedervorlageId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("wiedervorlage_id", null, true);
		else
			setDataElement("wiedervorlage_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for workflow_element_id, a reference column.
	 */
	private static int workflowElementIdIndex = Integer.MAX_VALUE;
	private int getWorkflowElementIdIndex() {
		if(workflowElementIdIndex == Integer.MAX_VALUE)
			workflowElementIdIndex =  getObjectKeys().indexOf("workflow_element_id");
		return workflowElementIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowElementId(final DeletionCheckResultEntry currentObjectEntry );
	
	protected PersistentEMPSObject getWorkflowElementId() {
		final int index = getWorkflowElementIdIndex();
		final Long id = (Long) getDataElement( index );
		return id != null ? getObject( id ) : null;
	}
	
	/**
	 * Passing null clears the link; otherwise only the object's id is written.
	 */
	protected void setWorkflowElementId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("workflow_element_id", null, true);
		else
			setDataElement("workflow_element_id", newObj.getId(), true);
	}
	
	
	/**
	 * Position cache for zeitstempel, the last date column.
	 */
	private static int zeitstempelIndex = Integer.MAX_VALUE;
	private int getZeitstempelIndex() {
		if(zeitstempelIndex == Integer.MAX_VALUE)
			zeitstempelIndex =  getObjectKeys().indexOf("zeitstempel");
		return zeitstempelIndex;
	}
	
	/**
	 * Cast to DateUtil like the other date getters; null stays null.
	 */
	public de.belnevex.base.util.DateUtil getZeitstempel() {
		final int index = getZeitstempelIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

		
	public void setZeitstempel(Date zeitstempel) {
		setDataElement("zeitstempel", zeitstempel, false);
	}
}
