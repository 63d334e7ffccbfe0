/*
 * Maps one row of the rem_stundensatz table to typed accessors: Double amounts and surcharges,
 * boolean flags, a date, a text field and a reference to a person object. Each getter finds its
 * column's position in getObjectKeys once per class, caches it in a static int and casts the value
 * from getDataElement; each setter writes by column name through setDataElement. The person column
 * holds a Long id that getPersonId resolves through getObject, and only setPersonId passes true as
 * the third setDataElement argument. checkDeletion honours cancellation before delegating to the
 * inherited check, and subclasses must implement checkDeletionForColumnPersonId.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class RemStundensatzBean extends PersistentAdmileoObject implements RemStundensatzBeanConstants {
	
	/**
	 * When the async operation is cancelled the method returns before the inherited check runs;
	 * the action list receives no entries here, so invokeAll returns immediately.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {

		if(getAsync().isCancelled()) {
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the not-yet-looked-up marker; the first getter call on any instance
	 * replaces it, and because the field is static that position is reused by all instances
	 * afterwards. Every column below follows the same pattern.
	 */
	private static int anAbReiseAnteilIndex = Integer.MAX_VALUE;
	private int getAnAbReiseAnteilIndex() {
		if(anAbReiseAnteilIndex == Integer.MAX_VALUE) {
			anAbReiseAnteilIndex = getObjectKeys().indexOf(SPALTE_AN_AB_REISE_ANTEIL);
		}
		return anAbReiseAnteilIndex;
	}
	/**
	 * Returns the value at the cached position cast to Double, so a column without a value comes
	 * back as null.
	 */
	public Double getAnAbReiseAnteil() {
		int index = getAnAbReiseAnteilIndex();
		return (Double)getDataElement(index);
	}
	/**
	 * Writes by column name rather than by cached index, so it does not depend on
	 * getAnAbReiseAnteilIndex having run; null clears the value.
	 */
	public void setAnAbReiseAnteil(Double anAbReiseAnteil) {
		setDataElement(SPALTE_AN_AB_REISE_ANTEIL, anAbReiseAnteil, false);
	}
	
			

	private static int anAbReiseNachAufwandIndex = Integer.MAX_VALUE;
	private int getAnAbReiseNachAufwandIndex() {
		if(anAbReiseNachAufwandIndex == Integer.MAX_VALUE) {
			anAbReiseNachAufwandIndex = getObjectKeys().indexOf(SPALTE_AN_AB_REISE_NACH_AUFWAND);
		}
		return anAbReiseNachAufwandIndex;
	}
	/**
	 * The Boolean cast is unboxed to the primitive return type, so a null in this column throws
	 * NullPointerException instead of returning false.
	 */
	public boolean getAnAbReiseNachAufwand() {
		int index = getAnAbReiseNachAufwandIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * The primitive argument is autoboxed, so this setter can never store null in the column.
	 */
	public void setAnAbReiseNachAufwand(boolean anAbReiseNachAufwand) {
		setDataElement(SPALTE_AN_AB_REISE_NACH_AUFWAND, anAbReiseNachAufwand, false);
	}
	
			

	private static int anAbReisePauschalIndex = Integer.MAX_VALUE;
	private int getAnAbReisePauschalIndex() {
		if(anAbReisePauschalIndex == Integer.MAX_VALUE) {
			anAbReisePauschalIndex = getObjectKeys().indexOf(SPALTE_AN_AB_REISE_PAUSCHAL);
		}
		return anAbReisePauschalIndex;
	}
	/**
	 * Returns null rather than 0.0 when no amount is stored, since the Double is handed back
	 * without unboxing.
	 */
	public Double getAnAbReisePauschal() {
		int index = getAnAbReisePauschalIndex();
		return (Double)getDataElement(index);
	}
	public void setAnAbReisePauschal(Double anAbReisePauschal) {
		setDataElement(SPALTE_AN_AB_REISE_PAUSCHAL, anAbReisePauschal, false);
	}
	
			

	private static int auslandsZuschlagIndex = Integer.MAX_VALUE;
	private int getAuslandsZuschlagIndex() {
		if(auslandsZuschlagIndex == Integer.MAX_VALUE) {
			auslandsZuschlagIndex = getObjectKeys().indexOf(SPALTE_AUSLANDS_ZUSCHLAG);
		}
		return auslandsZuschlagIndex;
	}
	public Double getAuslandsZuschlag() {
		int index = getAuslandsZuschlagIndex();
		return (Double)getDataElement(index);
	}
	public void setAuslandsZuschlag(Double auslandsZuschlag) {
		setDataElement(SPALTE_AUSLANDS_ZUSCHLAG, auslandsZuschlag, false);
	}
	
			

	private static int datumIndex = Integer.MAX_VALUE;
	private int getDatumIndex() {
		if(datumIndex == Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}
	/**
	 * Casts the stored element to DateUtil, so the value held in this column has to be a DateUtil
	 * or null.
	 */
	public DateUtil getDatum() {
		int index = getDatumIndex();
		return (DateUtil)getDataElement(index);
	}
	/**
	 * A non-null Date is wrapped in DateUtil and the result of getOnlyDate is stored instead of
	 * the Date itself; null is written unchanged so the column can be cleared.
	 */
	public void setDatum(Date datum) {
		if(datum != null) {
			setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_DATUM, null, false);
		}
	}
	
			

	private static int feiertagsZuschlagIndex = Integer.MAX_VALUE;
	private int getFeiertagsZuschlagIndex() {
		if(feiertagsZuschlagIndex == Integer.MAX_VALUE) {
			feiertagsZuschlagIndex = getObjectKeys().indexOf(SPALTE_FEIERTAGS_ZUSCHLAG);
		}
		return feiertagsZuschlagIndex;
	}
	public Double getFeiertagsZuschlag() {
		int index = getFeiertagsZuschlagIndex();
		return (Double)getDataElement(index);
	}
	public void setFeiertagsZuschlag(Double feiertagsZuschlag) {
		setDataElement(SPALTE_FEIERTAGS_ZUSCHLAG, feiertagsZuschlag, false);
	}
	
			

	private static int flugkostenAnteilIndex = Integer.MAX_VALUE;
	private int getFlugkostenAnteilIndex() {
		if(flugkostenAnteilIndex == Integer.MAX_VALUE) {
			flugkostenAnteilIndex = getObjectKeys().indexOf(SPALTE_FLUGKOSTEN_ANTEIL);
		}
		return flugkostenAnteilIndex;
	}
	public Double getFlugkostenAnteil() {
		int index = getFlugkostenAnteilIndex();
		return (Double)getDataElement(index);
	}
	public void setFlugkostenAnteil(Double flugkostenAnteil) {
		// Accepts any Double including null; no bounds are checked before writing.
		setDataElement(SPALTE_FLUGKOSTEN_ANTEIL, flugkostenAnteil, false);
	}
	
			

	private static int flugkostenNachAufwandIndex = Integer.MAX_VALUE;
	private int getFlugkostenNachAufwandIndex() {
		if(flugkostenNachAufwandIndex == Integer.MAX_VALUE) {
			flugkostenNachAufwandIndex = getObjectKeys().indexOf(SPALTE_FLUGKOSTEN_NACH_AUFWAND);
		}
		return flugkostenNachAufwandIndex;
	}
	/**
	 * As with the other nach_aufwand flags, unboxing means a missing value fails with
	 * NullPointerException.
	 */
	public boolean getFlugkostenNachAufwand() {
		int index = getFlugkostenNachAufwandIndex();
		return (Boolean)getDataElement(index);
	}
	public void setFlugkostenNachAufwand(boolean flugkostenNachAufwand) {
		setDataElement(SPALTE_FLUGKOSTEN_NACH_AUFWAND, flugkostenNachAufwand, false);
	}
	
			

	private static int flugkostenPauschalIndex = Integer.MAX_VALUE;
	private int getFlugkostenPauschalIndex() {
		if(flugkostenPauschalIndex == Integer.MAX_VALUE) {
			flugkostenPauschalIndex = getObjectKeys().indexOf(SPALTE_FLUGKOSTEN_PAUSCHAL);
		}
		return flugkostenPauschalIndex;
	}
	public Double getFlugkostenPauschal() {
		int index = getFlugkostenPauschalIndex();
		return (Double)getDataElement(index);
	}
	public void setFlugkostenPauschal(Double flugkostenPauschal) {
		setDataElement(SPALTE_FLUGKOSTEN_PAUSCHAL, flugkostenPauschal, false);
	}
	
			

	private static int gefahrenZuschlagIndex = Integer.MAX_VALUE;
	private int getGefahrenZuschlagIndex() {
		if(gefahrenZuschlagIndex == Integer.MAX_VALUE) {
			gefahrenZuschlagIndex = getObjectKeys().indexOf(SPALTE_GEFAHREN_ZUSCHLAG);
		}
		return gefahrenZuschlagIndex;
	}
	public Double getGefahrenZuschlag() {
		int index = getGefahrenZuschlagIndex();
		return (Double)getDataElement(index);
	}
	public void setGefahrenZuschlag(Double gefahrenZuschlag) {
		setDataElement(SPALTE_GEFAHREN_ZUSCHLAG, gefahrenZuschlag, false);
	}
	
			

	private static int nachtZuschlagIndex = Integer.MAX_VALUE;
	private int getNachtZuschlagIndex() {
		if(nachtZuschlagIndex == Integer.MAX_VALUE) {
			nachtZuschlagIndex = getObjectKeys().indexOf(SPALTE_NACHT_ZUSCHLAG);
		}
		return nachtZuschlagIndex;
	}
	public Double getNachtZuschlag() {
		int index = getNachtZuschlagIndex();
		return (Double)getDataElement(index);
	}
	public void setNachtZuschlag(Double nachtZuschlag) {
		setDataElement(SPALTE_NACHT_ZUSCHLAG, nachtZuschlag, false);
	}
	
			

	/**
	 * Cached like the value columns, but the element at this position is a Long id rather than the
	 * referenced object.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	/**
	 * Each subclass decides how this column takes part in a deletion check, receiving and
	 * returning a DeletionCheckResultEntry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry deletionCheckResultEntry);
	/**
	 * Protected, unlike the value getters: reads the Long id, returns null when it is null, and
	 * otherwise returns what getObject finds for it, so id 7 gives getObject(7).
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * Stores only newObj.getId(), not the object, and is the one setter here whose third
	 * setDataElement argument is true; passing null clears the reference.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	
			

	private static int samstagsZuschlagIndex = Integer.MAX_VALUE;
	private int getSamstagsZuschlagIndex() {
		if(samstagsZuschlagIndex == Integer.MAX_VALUE) {
			samstagsZuschlagIndex = getObjectKeys().indexOf(SPALTE_SAMSTAGS_ZUSCHLAG);
		}
		return samstagsZuschlagIndex;
	}
	public Double getSamstagsZuschlag() {
		int index = getSamstagsZuschlagIndex();
		return (Double)getDataElement(index);
	}
	public void setSamstagsZuschlag(Double samstagsZuschlag) {
		setDataElement(SPALTE_SAMSTAGS_ZUSCHLAG, samstagsZuschlag, false);
	}
	
			

	private static int sonntagsZuschlagIndex = Integer.MAX_VALUE;
	private int getSonntagsZuschlagIndex() {
		if(sonntagsZuschlagIndex == Integer.MAX_VALUE) {
			sonntagsZuschlagIndex = getObjectKeys().indexOf(SPALTE_SONNTAGS_ZUSCHLAG);
		}
		return sonntagsZuschlagIndex;
	}
	public Double getSonntagsZuschlag() {
		int index = getSonntagsZuschlagIndex();
		return (Double)getDataElement(index);
	}
	public void setSonntagsZuschlag(Double sonntagsZuschlag) {
		setDataElement(SPALTE_SONNTAGS_ZUSCHLAG, sonntagsZuschlag, false);
	}
	
			

	private static int spesenAnteilIndex = Integer.MAX_VALUE;
	private int getSpesenAnteilIndex() {
		if(spesenAnteilIndex == Integer.MAX_VALUE) {
			spesenAnteilIndex = getObjectKeys().indexOf(SPALTE_SPESEN_ANTEIL);
		}
		return spesenAnteilIndex;
	}
	public Double getSpesenAnteil() {
		int index = getSpesenAnteilIndex();
		return (Double)getDataElement(index);
	}
	public void setSpesenAnteil(Double spesenAnteil) {
		setDataElement(SPALTE_SPESEN_ANTEIL, spesenAnteil, false);
	}
	
			

	private static int spesenNachAufwandIndex = Integer.MAX_VALUE;
	private int getSpesenNachAufwandIndex() {
		if(spesenNachAufwandIndex == Integer.MAX_VALUE) {
			spesenNachAufwandIndex = getObjectKeys().indexOf(SPALTE_SPESEN_NACH_AUFWAND);
		}
		return spesenNachAufwandIndex;
	}
	/**
	 * A null stored value makes the unboxing throw NullPointerException here too.
	 */
	public boolean getSpesenNachAufwand() {
		int index = getSpesenNachAufwandIndex();
		return (Boolean)getDataElement(index);
	}
	public void setSpesenNachAufwand(boolean spesenNachAufwand) {
		setDataElement(SPALTE_SPESEN_NACH_AUFWAND, spesenNachAufwand, false);
	}
	
			

	private static int spesenPauschalIndex = Integer.MAX_VALUE;
	private int getSpesenPauschalIndex() {
		if(spesenPauschalIndex == Integer.MAX_VALUE) {
			spesenPauschalIndex = getObjectKeys().indexOf(SPALTE_SPESEN_PAUSCHAL);
		}
		return spesenPauschalIndex;
	}
	public Double getSpesenPauschal() {
		int index = getSpesenPauschalIndex();
		return (Double)getDataElement(index);
	}
	public void setSpesenPauschal(Double spesenPauschal) {
		setDataElement(SPALTE_SPESEN_PAUSCHAL, spesenPauschal, false);
	}
	
			

	private static int stundensatzIndex = Integer.MAX_VALUE;
	private int getStundensatzIndex() {
		if(stundensatzIndex == Integer.MAX_VALUE) {
			stundensatzIndex = getObjectKeys().indexOf(SPALTE_STUNDENSATZ);
		}
		return stundensatzIndex;
	}
	/**
	 * Reads the stundensatz column itself; the surcharge and expense columns are separate values
	 * and no method here combines them.
	 */
	public Double getStundensatz() {
		int index = getStundensatzIndex();
		return (Double)getDataElement(index);
	}
	public void setStundensatz(Double stundensatz) {
		setDataElement(SPALTE_STUNDENSATZ, stundensatz, false);
	}
	
			

	private static int uebernachtungskostenAnteilIndex = Integer.MAX_VALUE;
	private int getUebernachtungskostenAnteilIndex() {
		if(uebernachtungskostenAnteilIndex == Integer.MAX_VALUE) {
			uebernachtungskostenAnteilIndex = getObjectKeys().indexOf(SPALTE_UEBERNACHTUNGSKOSTEN_ANTEIL);
		}
		return uebernachtungskostenAnteilIndex;
	}
	public Double getUebernachtungskostenAnteil() {
		int index = getUebernachtungskostenAnteilIndex();
		return (Double)getDataElement(index);
	}
	public void setUebernachtungskostenAnteil(Double uebernachtungskostenAnteil) {
		setDataElement(SPALTE_UEBERNACHTUNGSKOSTEN_ANTEIL, uebernachtungskostenAnteil, false);
	}
	
			

	private static int uebernachtungskostenNachAufwandIndex = Integer.MAX_VALUE;
	private int getUebernachtungskostenNachAufwandIndex() {
		if(uebernachtungskostenNachAufwandIndex == Integer.MAX_VALUE) {
			uebernachtungskostenNachAufwandIndex = getObjectKeys().indexOf(SPALTE_UEBERNACHTUNGSKOSTEN_NACH_AUFWAND);
		}
		return uebernachtungskostenNachAufwandIndex;
	}
	/**
	 * Unboxes the stored Boolean, so a row without a value here throws NullPointerException when
	 * read.
	 */
	public boolean getUebernachtungskostenNachAufwand() {
		int index = getUebernachtungskostenNachAufwandIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Boxed to Boolean on the way in, matching the cast in the getter above.
	 */
	public void setUebernachtungskostenNachAufwand(boolean uebernachtungskostenNachAufwand) {
		setDataElement(SPALTE_UEBERNACHTUNGSKOSTEN_NACH_AUFWAND, uebernachtungskostenNachAufwand, false);
	}
	
			

	private static int uebernachtungskostenPauschalIndex = Integer.MAX_VALUE;
	private int getUebernachtungskostenPauschalIndex() {
		if(uebernachtungskostenPauschalIndex == Integer.MAX_VALUE) {
			uebernachtungskostenPauschalIndex = getObjectKeys().indexOf(SPALTE_UEBERNACHTUNGSKOSTEN_PAUSCHAL);
		}
		return uebernachtungskostenPauschalIndex;
	}
	public Double getUebernachtungskostenPauschal() {
		int index = getUebernachtungskostenPauschalIndex();
		return (Double)getDataElement(index);
	}
	public void setUebernachtungskostenPauschal(Double uebernachtungskostenPauschal) {
		setDataElement(SPALTE_UEBERNACHTUNGSKOSTEN_PAUSCHAL, uebernachtungskostenPauschal, false);
	}
	
			

	private static int ueberstundenzuschlagIndex = Integer.MAX_VALUE;
	private int getUeberstundenzuschlagIndex() {
		if(ueberstundenzuschlagIndex == Integer.MAX_VALUE) {
			ueberstundenzuschlagIndex = getObjectKeys().indexOf(SPALTE_UEBERSTUNDENZUSCHLAG);
		}
		return ueberstundenzuschlagIndex;
	}
	public Double getUeberstundenzuschlag() {
		int index = getUeberstundenzuschlagIndex();
		return (Double)getDataElement(index);
	}
	public void setUeberstundenzuschlag(Double ueberstundenzuschlag) {
		setDataElement(SPALTE_UEBERSTUNDENZUSCHLAG, ueberstundenzuschlag, false);
	}
	
			

	/**
	 * Found with the same lazy, class-wide caching as every other column index.
	 */
	private static int wochenstundenStandardStundensatzIndex = Integer.MAX_VALUE;
	private int getWochenstundenStandardStundensatzIndex() {
		if(wochenstundenStandardStundensatzIndex == Integer.MAX_VALUE) {
			wochenstundenStandardStundensatzIndex = getObjectKeys().indexOf(SPALTE_WOCHENSTUNDEN_STANDARD_STUNDENSATZ);
		}
		return wochenstundenStandardStundensatzIndex;
	}
	public Double getWochenstundenStandardStundensatz() {
		int index = getWochenstundenStandardStundensatzIndex();
		return (Double)getDataElement(index);
	}
	public void setWochenstundenStandardStundensatz(Double wochenstundenStandardStundensatz) {
		setDataElement(SPALTE_WOCHENSTUNDEN_STANDARD_STUNDENSATZ, wochenstundenStandardStundensatz, false);
	}
	
			

	/**
	 * Set on the first getZusatz call and then kept in the static field for all later instances.
	 */
	private static int zusatzIndex = Integer.MAX_VALUE;
	private int getZusatzIndex() {
		if(zusatzIndex == Integer.MAX_VALUE) {
			zusatzIndex = getObjectKeys().indexOf(SPALTE_ZUSATZ);
		}
		return zusatzIndex;
	}
	/**
	 * Cast to String; null when nothing is stored.
	 */
	public String getZusatz() {
		int index = getZusatzIndex();
		return (String)getDataElement(index);
	}
	/**
	 * Stores the string as given under SPALTE_ZUSATZ; null clears it.
	 */
	public void setZusatz(String zusatz) {
		setDataElement(SPALTE_ZUSATZ, zusatz, false);
	}
	
			
}
