/*
 * Maps one row of the risiko table onto typed accessors and adds that row's part to the deletion
 * check. Each getter finds its column's position in getObjectKeys() once and caches it in a static
 * field shared by all instances. It then reads the value by that position through getDataElement,
 * while each setter writes by column name through setDataElement. Four reference columns store a
 * Long id, which the protected getters turn back into an object with getObject. checkDeletion
 * walks the massnahme and x_projektelement_risiko rows linked through risiko_id in parallel,
 * attaches a child entry for each, recurses into them and then hands over to the superclass check.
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
 * <p><code>EMPSObject</code>, das ein Element in der tabelle <b>risiko</b> realisiert.</p>
 *
 *
 * @see      RisikoBeanConstants
 * @see      PersistentAdmileoObject
 */
public abstract class RisikoBean extends PersistentAdmileoObject implements RisikoBeanConstants
{

	/**
	 * Builds the tree of DeletionCheckResultEntry objects below currentObjectEntry. One
	 * RecursiveAction per dependent table is collected first, invokeAll runs them together, and
	 * only after both have finished does the superclass check run on the same entry. The pool
	 * argument is not used here except to pass it on to the dependent objects' own checks.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled async operation ends the check before any action is created and before the
		// superclass check, so currentObjectEntry gets no children from this call.
		if (getAsync().isCancelled())
		{
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute() {
				// The lookup and the loop run as a block inside the flag handler's
				// withoutAnyFlag() context, so the nested checkDeletion calls made in the loop run
				// inside that context too.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				
					// Loads, through getGreedyList, the massnahme objects listed by that table's
					// dependency on the risiko_id column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("massnahme"), getDependancy(getTypeForTable("massnahme"), "risiko_id").getDependencies());
					
					for (PersistentAdmileoObject massnahme : dependedObjects)
					{
						// The cancel flag is checked again for each object. The return leaves only
						// this lambda, so the remaining massnahme objects are skipped while the
						// other action still runs its own loop.
						if (getAsync().isCancelled())
						{
							return;
						}
						
						// The cast requires every object of the massnahme type to be a
						// MassnahmeBean; the bean builds the entry for its risiko_id reference to
						// this row.
						final DeletionCheckResultEntry child = ((MassnahmeBean)massnahme).checkDeletionForColumnRisikoId(currentObjectEntry);
						
						// The dependent object's own dependents are checked only when addChild
						// returns true; a false result stops the descent along this branch.
						if (currentObjectEntry.addChild(child))
						{
							massnahme.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// Same pattern as the first action, for x_projektelement_risiko rows reached through
		// risiko_id. Both actions share currentObjectEntry and may call addChild on it from
		// different threads.
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projektelement_risiko"), getDependancy(getTypeForTable("x_projektelement_risiko"), "risiko_id").getDependencies());
					
					for (PersistentAdmileoObject x_projektelement_risiko : dependedObjects)
					{
						if (getAsync().isCancelled())
						{
							return;
						}
						
						final DeletionCheckResultEntry child = ((XProjektelementRisikoBean)x_projektelement_risiko).checkDeletionForColumnRisikoId(currentObjectEntry);
						
						if (currentObjectEntry.addChild(child))
						{
							x_projektelement_risiko.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
	
		// invokeAll forks both actions and waits until each has completed, so the superclass check
		// sees the children added by both loops. It is reached even when a loop stopped early on
		// cancellation.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}
	

	/**
	 * Position of angelegt_am in getObjectKeys(); Integer.MAX_VALUE marks "not yet looked up".
	 * Because the field is static, the first call on any instance fixes the index for every
	 * instance of the class.
	 */
	private static int angelegtAmIndex = Integer.MAX_VALUE;

	/**
	 * Looks the column up only while the marker is still set. A result of -1 from indexOf is
	 * cached as well, since only MAX_VALUE triggers a new lookup. Every other *Index field and
	 * getter below follows this same scheme.
	 */
	private int getAngelegtAmIndex() {
		if(angelegtAmIndex == Integer.MAX_VALUE) {
			angelegtAmIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_AM);
		}
		return angelegtAmIndex;
	}
	
	public DateUtil getAngelegtAm() {
		final int index = getAngelegtAmIndex();
		// Reads by the cached position, whereas setAngelegtAm addresses the column by name.
		return (DateUtil)getDataElement(index);
	}
	
	public void setAngelegtAm(final Date angelegtAm) {
		// The third argument is false for every plain-value setter in this class and true for the
		// four id-reference setters.
		setDataElement(SPALTE_ANGELEGT_AM, (Object)angelegtAm, false);
	}
	

	private static int auswirkungDauerIndex = Integer.MAX_VALUE;

	private int getAuswirkungDauerIndex() {
		if(auswirkungDauerIndex == Integer.MAX_VALUE) {
			auswirkungDauerIndex = getObjectKeys().indexOf(SPALTE_AUSWIRKUNG_DAUER);
		}
		return auswirkungDauerIndex;
	}
	
	public Long getAuswirkungDauer() {
		final int index = getAuswirkungDauerIndex();
		return (Long)getDataElement(index);
	}
	
	public void setAuswirkungDauer(final Long auswirkungDauer) {
		setDataElement(SPALTE_AUSWIRKUNG_DAUER, (Object)auswirkungDauer, false);
	}
	

	private static int auswirkungKostenIndex = Integer.MAX_VALUE;

	private int getAuswirkungKostenIndex() {
		if(auswirkungKostenIndex == Integer.MAX_VALUE) {
			auswirkungKostenIndex = getObjectKeys().indexOf(SPALTE_AUSWIRKUNG_KOSTEN);
		}
		return auswirkungKostenIndex;
	}
	
	public Double getAuswirkungKosten() {
		final int index = getAuswirkungKostenIndex();
		return (Double)getDataElement(index);
	}
	
	public void setAuswirkungKosten(final Double auswirkungKosten) {
		setDataElement(SPALTE_AUSWIRKUNG_KOSTEN, (Object)auswirkungKosten, false);
	}
	

	private static int auswirkungQualitaetIndex = Integer.MAX_VALUE;

	private int getAuswirkungQualitaetIndex() {
		if(auswirkungQualitaetIndex == Integer.MAX_VALUE) {
			auswirkungQualitaetIndex = getObjectKeys().indexOf(SPALTE_AUSWIRKUNG_QUALITAET);
		}
		return auswirkungQualitaetIndex;
	}
	
	public Double getAuswirkungQualitaet() {
		final int index = getAuswirkungQualitaetIndex();
		return (Double)getDataElement(index);
	}
	
	public void setAuswirkungQualitaet(final Double auswirkungQualitaet) {
		setDataElement(SPALTE_AUSWIRKUNG_QUALITAET, (Object)auswirkungQualitaet, false);
	}
	

	private static int beeinflussbarIndex = Integer.MAX_VALUE;

	private int getBeeinflussbarIndex() {
		if(beeinflussbarIndex == Integer.MAX_VALUE) {
			beeinflussbarIndex = getObjectKeys().indexOf(SPALTE_BEEINFLUSSBAR);
		}
		return beeinflussbarIndex;
	}
	
	/**
	 * The stored Boolean is unboxed to a primitive, so this getter expects the column to hold a
	 * non-null value; the same holds for getEintrittswahrscheinlichkeit and getIstChance.
	 */
	public boolean getBeeinflussbar() {
		final int index = getBeeinflussbarIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setBeeinflussbar(final boolean beeinflussbar) {
		setDataElement(SPALTE_BEEINFLUSSBAR, (Object)beeinflussbar, false);
	}
	

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}
	
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}
	
	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, (Object)beschreibung, false);
	}
	

	private static int betroffenesElementIdIndex = Integer.MAX_VALUE;

	private int getBetroffenesElementIdIndex() {
		if(betroffenesElementIdIndex == Integer.MAX_VALUE) {
			betroffenesElementIdIndex = getObjectKeys().indexOf(SPALTE_BETROFFENES_ELEMENT_ID);
		}
		return betroffenesElementIdIndex;
	}

	/**
	 * Implemented by subclasses in the same way as the checkDeletionForColumn methods used in
	 * checkDeletion above: it returns an entry for this row's betroffenes_element_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBetroffenesElementId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds only the id as a Long; a null id yields null without a lookup, otherwise
	 * getObject(id) resolves the referenced object.
	 */
	protected PersistentEMPSObject getBetroffenesElementId() {
		final int index = getBetroffenesElementIdIndex();
		final Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	/**
	 * Stores newObj.getId() rather than the object itself, so the link is kept only as an id; null
	 * clears the column.
	 */
	protected void setBetroffenesElementId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_BETROFFENES_ELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_BETROFFENES_ELEMENT_ID, newObj.getId(), true);
		}
	}
	

	private static int eintrittswahrscheinlichkeitIndex = Integer.MAX_VALUE;

	private int getEintrittswahrscheinlichkeitIndex() {
		if(eintrittswahrscheinlichkeitIndex == Integer.MAX_VALUE) {
			eintrittswahrscheinlichkeitIndex = getObjectKeys().indexOf(SPALTE_EINTRITTSWAHRSCHEINLICHKEIT);
		}
		return eintrittswahrscheinlichkeitIndex;
	}
	
	public long getEintrittswahrscheinlichkeit() {
		final int index = getEintrittswahrscheinlichkeitIndex();
		return (Long)getDataElement(index);
	}
	
	public void setEintrittswahrscheinlichkeit(final long eintrittswahrscheinlichkeit) {
		setDataElement(SPALTE_EINTRITTSWAHRSCHEINLICHKEIT, (Object)eintrittswahrscheinlichkeit, false);
	}
	

	private static int gueltigAbIndex = Integer.MAX_VALUE;

	private int getGueltigAbIndex() {
		if(gueltigAbIndex == Integer.MAX_VALUE) {
			gueltigAbIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_AB);
		}
		return gueltigAbIndex;
	}
	
	public DateUtil getGueltigAb() {
		final int index = getGueltigAbIndex();
		return (DateUtil)getDataElement(index);
	}
	
	public void setGueltigAb(final Date gueltigAb) {
		setDataElement(SPALTE_GUELTIG_AB, (Object)gueltigAb, false);
	}
	

	private static int gueltigBisIndex = Integer.MAX_VALUE;

	private int getGueltigBisIndex() {
		if(gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_BIS);
		}
		return gueltigBisIndex;
	}
	
	public DateUtil getGueltigBis() {
		final int index = getGueltigBisIndex();
		return (DateUtil)getDataElement(index);
	}
	
	public void setGueltigBis(final Date gueltigBis) {
		setDataElement(SPALTE_GUELTIG_BIS, (Object)gueltigBis, false);
	}
	

	private static int istChanceIndex = Integer.MAX_VALUE;

	private int getIstChanceIndex() {
		if(istChanceIndex == Integer.MAX_VALUE) {
			istChanceIndex = getObjectKeys().indexOf(SPALTE_IST_CHANCE);
		}
		return istChanceIndex;
	}
	
	public boolean getIstChance() {
		final int index = getIstChanceIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIstChance(final boolean istChance) {
		setDataElement(SPALTE_IST_CHANCE, (Object)istChance, false);
	}
	

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}
	
	public void setName(final String name) {
		setDataElement(SPALTE_NAME, (Object)name, false);
	}
	

	private static int personAnlegerIndex = Integer.MAX_VALUE;

	private int getPersonAnlegerIndex() {
		if(personAnlegerIndex == Integer.MAX_VALUE) {
			personAnlegerIndex = getObjectKeys().indexOf(SPALTE_PERSON_ANLEGER);
		}
		return personAnlegerIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonAnleger(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonAnleger() {
		final int index = getPersonAnlegerIndex();
		final Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setPersonAnleger(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ANLEGER, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ANLEGER, newObj.getId(), true);
		}
	}
	

	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
		if(projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektelementId() {
		final int index = getProjektelementIdIndex();
		final Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setProjektelementId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}
	

	private static int statusIndex = Integer.MAX_VALUE;

	private int getStatusIndex() {
		if(statusIndex == Integer.MAX_VALUE) {
			statusIndex = getObjectKeys().indexOf(SPALTE_STATUS);
		}
		return statusIndex;
	}
	
	public String getStatus() {
		final int index = getStatusIndex();
		return (String)getDataElement(index);
	}
	
	public void setStatus(final String status) {
		setDataElement(SPALTE_STATUS, (Object)status, false);
	}
	

	private static int verantwortlichIdIndex = Integer.MAX_VALUE;

	private int getVerantwortlichIdIndex() {
		if(verantwortlichIdIndex == Integer.MAX_VALUE) {
			verantwortlichIdIndex = getObjectKeys().indexOf(SPALTE_VERANTWORTLICH_ID);
		}
		return verantwortlichIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVerantwortlichId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVerantwortlichId() {
		final int index = getVerantwortlichIdIndex();
		final Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	protected void setVerantwortlichId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_VERANTWORTLICH_ID, null, true);
		} else {
			setDataElement(SPALTE_VERANTWORTLICH_ID, newObj.getId(), true);
		}
	}
	
}
