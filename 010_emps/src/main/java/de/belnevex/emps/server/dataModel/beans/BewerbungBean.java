/*
 * Abstract base for a persistent row of the table named in BewerbungBeanConstants, giving typed
 * access to each column plus a recursive deletion check. Every column accessor first finds the
 * column's slot through getObjectKeys and caches that index in a static field shared by all
 * instances. Getters then read with getDataElement by index, while setters write with
 * setDataElement or setDataElementAndLog by column name. Four columns hold ids of other objects:
 * their getters resolve the id through getObject, and subclasses supply a checkDeletionForColumn
 * method for each. checkDeletion walks dependent rows in two other tables in parallel before
 * handing over to the superclass.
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
 * Concrete subclasses must implement the four abstract checkDeletionForColumn methods; all column
 * storage and lookup is inherited from PersistentAdmileoObject.
 */
public abstract class BewerbungBean extends PersistentAdmileoObject
		implements BewerbungBeanConstants {

	/**
	 * Builds the deletion tree below currentObjectEntry: each row that refers to this object
	 * through its bewerbung_id column becomes a child entry, and the walk recurses into it. The
	 * two dependent tables are scanned by separate RecursiveActions that both add children to the
	 * same currentObjectEntry, possibly at the same time. The superclass check runs afterwards
	 * with that same entry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async context stops the check before any task is built or the superclass is
		// consulted; cancellation noticed later only ends the current loop, and
		// super.checkDeletion still runs after invokeAll returns.
		if(getAsync().isCancelled()) return;
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Abhängigkeiten der Tabelle 'bewerbungs_bewertung'
				LazyList<PersistentAdmileoObject> dependedObjects =  getGreedyList(getTypeForTable("bewerbungs_bewertung"), getDependancy(getTypeForTable("bewerbungs_bewertung"), "bewerbung_id").getDependencies());
				for (PersistentAdmileoObject bewerbungs_bewertung : dependedObjects) {
					// Checked once per object, so a cancel during a long list abandons only the
					// rest of that list.
					if(getAsync().isCancelled()) return;
					
					// Abhängigkeit der abhängigen Objekte
					DeletionCheckResultEntry child = ((BewerbungsBewertungBean)bewerbungs_bewertung).checkDeletionForColumnBewerbungId(currentObjectEntry);
					// The walk descends only when addChild returns true; on false this branch ends
					// here and the object's own dependents are not examined.
					if(currentObjectEntry.addChild(child))  {
						// Rekursion - was von den Abhängigkeiten alles betroffen ist - Kinderabhängigkeiten
						bewerbungs_bewertung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
			
		actions.add(new RecursiveAction() {
				
				@Override
				protected void compute() {
					// Abhängigkeiten der Tabelle 'x_auswahl_verfahren_bewerbung'
					LazyList<PersistentAdmileoObject> dependedObjects =getGreedyList(getTypeForTable("x_auswahl_verfahren_bewerbung"),getDependancy (getTypeForTable("x_auswahl_verfahren_bewerbung"),"bewerbung_id").getDependencies());
					for(PersistentAdmileoObject x_auswahl_verfahren_bewerbung: dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						// Abhängigkeit der abhängigen Objekte
						DeletionCheckResultEntry child = ((XAuswahlVerfahrenBewerbungBean)x_auswahl_verfahren_bewerbung).checkDeletionForColumnBewerbungId(currentObjectEntry);
						// Rekursion - was von den Abhängigkeiten betroffen ist
						if(currentObjectEntry.addChild(child)) {
							x_auswahl_verfahren_bewerbung.checkDeletion(forkJoinPool, child);
						}
					}
				}
			});
		// invokeAll forks both tasks and returns only after both have completed, so all children
		// are attached before the superclass check runs; an exception thrown in either task is
		// rethrown here.
		RecursiveAction.invokeAll(actions);
		
		// Runs after the table-specific dependents and receives the same entry, so inherited
		// checks add to the same tree.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache of this column's position in getObjectKeys, with Integer.MAX_VALUE meaning not
	 * yet looked up. Because it is static, the first instance to ask fixes the index for every
	 * instance, so all instances need the same key order. The other index fields below follow the
	 * same scheme.
	 */
	private static int gefundenDurchIndex = Integer.MAX_VALUE;
	private int getGefundenDurchIndex(){
		// If the column name is absent, indexOf gives -1, which is cached like any other result
		// because it differs from the sentinel.
		if(BewerbungBean.gefundenDurchIndex == Integer.MAX_VALUE){BewerbungBean.gefundenDurchIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_GEFUNDEN_DURCH);}
		return gefundenDurchIndex;
	}

	/**
	 * Subclasses build the deletion entry for the gefunden_durch reference here; the other three
	 * abstract methods do the same for their own reference columns.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGefundenDurch(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored id as a Long and resolves it with getObject; a null id returns null without
	 * any lookup.
	 */
	protected PersistentEMPSObject getGefundenDurch(){
		int index = getGefundenDurchIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? (PersistentEMPSObject)getObject(id) : null;
	}

	/**
	 * Stores only the id of newObj, or null to clear the reference. Unlike the
	 * stellenausschreibung_id and person_id setters, this write goes through setDataElementAndLog
	 * with true.
	 */
	protected void setGefundenDurch(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElementAndLog(BewerbungBeanConstants.SPALTE_GEFUNDEN_DURCH, null, true);
		} else {
			setDataElementAndLog(BewerbungBeanConstants.SPALTE_GEFUNDEN_DURCH, newObj.getId(), true);
		}
	}

	private static int eingegangenAmIndex = Integer.MAX_VALUE;
	private int getEingegangenAmIndex(){
		if(BewerbungBean.eingegangenAmIndex == Integer.MAX_VALUE){BewerbungBean.eingegangenAmIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_EINGEGANGEN_AM);}
		return eingegangenAmIndex;
	}

	/**
	 * The stored element is cast to DateUtil without a check, so the column must hold a DateUtil
	 * or null.
	 */
	public DateUtil getEingegangenAm(){
		int index = getEingegangenAmIndex();
		return (DateUtil) (getDataElement(index));
	}

	/**
	 * A non-null date is wrapped in DateUtil, and only the result of getOnlyDate is stored; null
	 * clears the column. The other date setters below follow the same rule.
	 */
	public void setEingegangenAm(Date eingegangenAm){
		if(eingegangenAm != null) {
			setDataElement(BewerbungBeanConstants.SPALTE_EINGEGANGEN_AM, new DateUtil(eingegangenAm).getOnlyDate());
		} else {
			setDataElement(BewerbungBeanConstants.SPALTE_EINGEGANGEN_AM, null);
		}
	}

	private static int gehaltTagessatzIndex = Integer.MAX_VALUE;
	private int getGehaltTagessatzIndex(){
		if(BewerbungBean.gehaltTagessatzIndex == Integer.MAX_VALUE){BewerbungBean.gehaltTagessatzIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_GEHALT_TAGESSATZ);}
		return gehaltTagessatzIndex;
	}

	/**
	 * Long columns read and write the boxed value unchanged, so null passes through both ways; the
	 * other pay and working-time columns behave the same.
	 */
	public Long getGehaltTagessatz(){
		int index = getGehaltTagessatzIndex();
		return (Long) (getDataElement(index));
	}

	public void setGehaltTagessatz(Long gehaltTagessatz){
		setDataElement(BewerbungBeanConstants.SPALTE_GEHALT_TAGESSATZ, gehaltTagessatz);
	}

	private static int gehaltStundensatzIndex = Integer.MAX_VALUE;
	private int getGehaltStundensatzIndex(){
		if(BewerbungBean.gehaltStundensatzIndex == Integer.MAX_VALUE){BewerbungBean.gehaltStundensatzIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_GEHALT_STUNDENSATZ);}
		return gehaltStundensatzIndex;
	}

	public Long getGehaltStundensatz(){
		int index = getGehaltStundensatzIndex();
		return (Long) (getDataElement(index));
	}

	public void setGehaltStundensatz(Long gehaltStundensatz){
		setDataElement(BewerbungBeanConstants.SPALTE_GEHALT_STUNDENSATZ, gehaltStundensatz);
	}

	private static int gehaltMonatIndex = Integer.MAX_VALUE;
	private int getGehaltMonatIndex(){
		if(BewerbungBean.gehaltMonatIndex == Integer.MAX_VALUE){BewerbungBean.gehaltMonatIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_GEHALT_MONAT);}
		return gehaltMonatIndex;
	}

	public Long getGehaltMonat(){
		int index = getGehaltMonatIndex();
		return (Long) (getDataElement(index));
	}

	public void setGehaltMonat(Long gehaltMonat){
		setDataElement(BewerbungBeanConstants.SPALTE_GEHALT_MONAT, gehaltMonat);
	}

	private static int gehaltJahrIndex = Integer.MAX_VALUE;
	private int getGehaltJahrIndex(){
		if(BewerbungBean.gehaltJahrIndex == Integer.MAX_VALUE){BewerbungBean.gehaltJahrIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_GEHALT_JAHR);}
		return gehaltJahrIndex;
	}

	public Long getGehaltJahr(){
		int index = getGehaltJahrIndex();
		return (Long) (getDataElement(index));
	}

	public void setGehaltJahr(Long gehaltJahr){
		setDataElement(BewerbungBeanConstants.SPALTE_GEHALT_JAHR, gehaltJahr);
	}

	private static int bewerbungsunterlagenZurueckIndex = Integer.MAX_VALUE;
	private int getBewerbungsunterlagenZurueckIndex(){
		if(BewerbungBean.bewerbungsunterlagenZurueckIndex == Integer.MAX_VALUE){BewerbungBean.bewerbungsunterlagenZurueckIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_BEWERBUNGSUNTERLAGEN_ZURUECK);}
		return bewerbungsunterlagenZurueckIndex;
	}

	public DateUtil getBewerbungsunterlagenZurueck(){
		int index = getBewerbungsunterlagenZurueckIndex();
		return (DateUtil) (getDataElement(index));
	}

	public void setBewerbungsunterlagenZurueck(Date bewerbungsunterlagenZurueck){
		if(bewerbungsunterlagenZurueck != null) {
			setDataElement(BewerbungBeanConstants.SPALTE_BEWERBUNGSUNTERLAGEN_ZURUECK, new DateUtil(bewerbungsunterlagenZurueck).getOnlyDate());
		} else {
			setDataElement(BewerbungBeanConstants.SPALTE_BEWERBUNGSUNTERLAGEN_ZURUECK, null);
		}
	}

	private static int bewerbungsunterlagenVollstaendigIndex = Integer.MAX_VALUE;
	private int getBewerbungsunterlagenVollstaendigIndex(){
		if(BewerbungBean.bewerbungsunterlagenVollstaendigIndex == Integer.MAX_VALUE){BewerbungBean.bewerbungsunterlagenVollstaendigIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_BEWERBUNGSUNTERLAGEN_VOLLSTAENDIG);}
		return bewerbungsunterlagenVollstaendigIndex;
	}

	/**
	 * The stored Boolean is unboxed on return, so this column must not hold null when read.
	 */
	public boolean getBewerbungsunterlagenVollstaendig(){
		int index = getBewerbungsunterlagenVollstaendigIndex();
		return (Boolean) (getDataElement(index));
	}

	/**
	 * The primitive is autoboxed to Boolean before it is stored, matching the cast in the getter.
	 */
	public void setBewerbungsunterlagenVollstaendig(boolean bewerbungsunterlagenVollstaendig){
		setDataElement(BewerbungBeanConstants.SPALTE_BEWERBUNGSUNTERLAGEN_VOLLSTAENDIG, bewerbungsunterlagenVollstaendig);
	}

	private static int kuendigungsfirstVorigerArbeitgeberIndex = Integer.MAX_VALUE;
	private int getKuendigungsfirstVorigerArbeitgeberIndex(){
		if(BewerbungBean.kuendigungsfirstVorigerArbeitgeberIndex == Integer.MAX_VALUE){BewerbungBean.kuendigungsfirstVorigerArbeitgeberIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_KUENDIGUNGSFIRST_VORIGER_ARBEITGEBER);}
		return kuendigungsfirstVorigerArbeitgeberIndex;
	}

	public String getKuendigungsfirstVorigerArbeitgeber(){
		int index = getKuendigungsfirstVorigerArbeitgeberIndex();
		return (String) (getDataElement(index));
	}

	public void setKuendigungsfirstVorigerArbeitgeber(String kuendigungsfirstVorigerArbeitgeber){
		setDataElement(BewerbungBeanConstants.SPALTE_KUENDIGUNGSFIRST_VORIGER_ARBEITGEBER, kuendigungsfirstVorigerArbeitgeber);
	}

	private static int unbefristetIndex = Integer.MAX_VALUE;
	private int getUnbefristetIndex(){
		if(BewerbungBean.unbefristetIndex == Integer.MAX_VALUE){BewerbungBean.unbefristetIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_UNBEFRISTET);}
		return unbefristetIndex;
	}

	/**
	 * Same unboxing rule as getBewerbungsunterlagenVollstaendig: a stored null cannot be returned
	 * as a boolean.
	 */
	public boolean getUnbefristet(){
		int index = getUnbefristetIndex();
		return (Boolean) (getDataElement(index));
	}

	public void setUnbefristet(boolean unbefristet){
		setDataElement(BewerbungBeanConstants.SPALTE_UNBEFRISTET, unbefristet);
	}

	private static int gefundenWoIndex = Integer.MAX_VALUE;
	private int getGefundenWoIndex(){
		if(BewerbungBean.gefundenWoIndex == Integer.MAX_VALUE){BewerbungBean.gefundenWoIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_GEFUNDEN_WO);}
		return gefundenWoIndex;
	}

	public String getGefundenWo(){
		int index = getGefundenWoIndex();
		return (String) (getDataElement(index));
	}

	public void setGefundenWo(String gefundenWo){
		setDataElement(BewerbungBeanConstants.SPALTE_GEFUNDEN_WO, gefundenWo);
	}

	private static int gefundenAmIndex = Integer.MAX_VALUE;
	private int getGefundenAmIndex(){
		if(BewerbungBean.gefundenAmIndex == Integer.MAX_VALUE){BewerbungBean.gefundenAmIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_GEFUNDEN_AM);}
		return gefundenAmIndex;
	}

	public DateUtil getGefundenAm(){
		int index = getGefundenAmIndex();
		return (DateUtil) (getDataElement(index));
	}

	public void setGefundenAm(Date gefundenAm){
		if(gefundenAm != null) {
			setDataElement(BewerbungBeanConstants.SPALTE_GEFUNDEN_AM, new DateUtil(gefundenAm).getOnlyDate());
		} else {
			setDataElement(BewerbungBeanConstants.SPALTE_GEFUNDEN_AM, null);
		}
	}

	/**
	 * Cached index for the waehrungs_id reference column, with the same sentinel and sharing rules
	 * as the other index fields.
	 */
	private static int waehrungsIdIndex = Integer.MAX_VALUE;
	private int getWaehrungsIdIndex(){
		if(BewerbungBean.waehrungsIdIndex == Integer.MAX_VALUE){BewerbungBean.waehrungsIdIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_WAEHRUNGS_ID);}
		return waehrungsIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWaehrungsId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWaehrungsId(){
		int index = getWaehrungsIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? (PersistentEMPSObject)getObject(id) : null;
	}

	/**
	 * Like setGefundenDurch, this stores only the id or null and writes through
	 * setDataElementAndLog with true.
	 */
	protected void setWaehrungsId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElementAndLog(BewerbungBeanConstants.SPALTE_WAEHRUNGS_ID, null, true);
		} else {
			setDataElementAndLog(BewerbungBeanConstants.SPALTE_WAEHRUNGS_ID, newObj.getId(), true);
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex(){
		if(BewerbungBean.beschreibungIndex == Integer.MAX_VALUE){BewerbungBean.beschreibungIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_BESCHREIBUNG);}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited accessor so the description comes straight from the beschreibung
	 * column.
	 */
	@Override
	public String getBeschreibung(){
		int index = getBeschreibungIndex();
		return (String) (getDataElement(index));
	}

	public void setBeschreibung(String beschreibung){
		setDataElement(BewerbungBeanConstants.SPALTE_BESCHREIBUNG, beschreibung);
	}

	private static int wochenarbeitszeitWunschIndex = Integer.MAX_VALUE;
	private int getWochenarbeitszeitWunschIndex(){
		if(BewerbungBean.wochenarbeitszeitWunschIndex == Integer.MAX_VALUE){BewerbungBean.wochenarbeitszeitWunschIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_WOCHENARBEITSZEIT_WUNSCH);}
		return wochenarbeitszeitWunschIndex;
	}

	public Long getWochenarbeitszeitWunsch(){
		int index = getWochenarbeitszeitWunschIndex();
		return (Long) (getDataElement(index));
	}

	public void setWochenarbeitszeitWunsch(Long wochenarbeitszeitWunsch){
		setDataElement(BewerbungBeanConstants.SPALTE_WOCHENARBEITSZEIT_WUNSCH, wochenarbeitszeitWunsch);
	}

	private static int eintrittsterminIndex = Integer.MAX_VALUE;
	private int getEintrittsterminIndex(){
		if(BewerbungBean.eintrittsterminIndex == Integer.MAX_VALUE){BewerbungBean.eintrittsterminIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_EINTRITTSTERMIN);}
		return eintrittsterminIndex;
	}

	public DateUtil getEintrittstermin(){
		int index = getEintrittsterminIndex();
		return (DateUtil) (getDataElement(index));
	}

	public void setEintrittstermin(Date eintrittstermin){
		if(eintrittstermin != null) {
			setDataElement(BewerbungBeanConstants.SPALTE_EINTRITTSTERMIN, new DateUtil(eintrittstermin).getOnlyDate());
		} else {
			setDataElement(BewerbungBeanConstants.SPALTE_EINTRITTSTERMIN, null);
		}
	}

	private static int bewerberAlsIndex = Integer.MAX_VALUE;
	private int getBewerberAlsIndex(){
		if(BewerbungBean.bewerberAlsIndex == Integer.MAX_VALUE){BewerbungBean.bewerberAlsIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_BEWERBER_ALS);}
		return bewerberAlsIndex;
	}

	public String getBewerberAls(){
		int index = getBewerberAlsIndex();
		return (String) (getDataElement(index));
	}

	public void setBewerberAls(String bewerberAls){
		setDataElement(BewerbungBeanConstants.SPALTE_BEWERBER_ALS, bewerberAls);
	}

	private static int iconkeyIndex = Integer.MAX_VALUE;
	private int getIconkeyIndex(){
		if(BewerbungBean.iconkeyIndex == Integer.MAX_VALUE){BewerbungBean.iconkeyIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_ICONKEY);}
		return iconkeyIndex;
	}

	public String getIconkey(){
		int index = getIconkeyIndex();
		return (String) (getDataElement(index));
	}

	public void setIconkey(String iconkey){
		setDataElement(BewerbungBeanConstants.SPALTE_ICONKEY, iconkey);
	}

	private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;
	private int getStellenausschreibungIdIndex(){
		if(BewerbungBean.stellenausschreibungIdIndex == Integer.MAX_VALUE){BewerbungBean.stellenausschreibungIdIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_STELLENAUSSCHREIBUNG_ID);}
		return stellenausschreibungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStellenausschreibungId(){
		int index = getStellenausschreibungIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? (PersistentEMPSObject)getObject(id) : null;
	}

	/**
	 * Writes the id or null with plain setDataElement, not the logged variant used for
	 * gefunden_durch and waehrungs_id.
	 */
	protected void setStellenausschreibungId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElement(BewerbungBeanConstants.SPALTE_STELLENAUSSCHREIBUNG_ID, null);
		} else {
			setDataElement(BewerbungBeanConstants.SPALTE_STELLENAUSSCHREIBUNG_ID, newObj.getId());
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if(BewerbungBean.personIdIndex == Integer.MAX_VALUE){BewerbungBean.personIdIndex = getObjectKeys().indexOf(BewerbungBeanConstants.SPALTE_PERSON_ID);}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId(){
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? (PersistentEMPSObject)getObject(id) : null;
	}

	/**
	 * Same as setStellenausschreibungId: a plain write of the id or null.
	 */
	protected void setPersonId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElement(BewerbungBeanConstants.SPALTE_PERSON_ID, null);
		} else {
			setDataElement(BewerbungBeanConstants.SPALTE_PERSON_ID, newObj.getId());
		}
	}
}
