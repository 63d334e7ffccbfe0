/*
 * Maps a zfe_konkreter_wert row onto accessors for one value kept in typed columns (date, whole
 * number, decimal number, text and boolean), plus a typ column and two id columns. Positions in
 * getObjectKeys() are resolved once per column and cached in static fields, while setters address
 * columns by name. zfe_zusatzfeld_id is resolved to an object through getObject, whereas
 * zfe_explizites_objekt_id is handed out as a raw Long. The empty action list in checkDeletion
 * means no dependent tables are visited.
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

/**
 * Eine Bean für ein Objekt des Typs ZfeKonkreterWert.
 * 
 * Dieser Code ist generiert
 * Änderungen an dieser Klasse gehen verloren!
 * 
 *
 */
public abstract class ZfeKonkreterWertBean extends PersistentAdmileoObject implements ZfeKonkreterWertBeanConstants {

	/**
	 * Nothing is forked, so after the cancellation check the superclass check runs alone.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE is the not-yet-resolved marker; the first call stores the result of
	 * indexOf, -1 included, for every instance.
	 */
	private static int datumIndex = Integer.MAX_VALUE;

	private int getDatumIndex(){
		if(datumIndex == Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}

	/** Datumswert */
	public DateUtil getDatum(){
		int index = getDatumIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Stores getOnlyDate() of a DateUtil wrapper rather than the given Date; null clears the
	 * column.
	 */
	public void setDatum(Date datum){
		if(datum != null){
			setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate(), false);
		}else{
			setDataElement(SPALTE_DATUM, null, false);
		}
	}
	private static int ganzeZahlIndex = Integer.MAX_VALUE;

	private int getGanzeZahlIndex(){
		if(ganzeZahlIndex == Integer.MAX_VALUE) {
			ganzeZahlIndex = getObjectKeys().indexOf(SPALTE_GANZE_ZAHL);
		}
		return ganzeZahlIndex;
	}

	/** Ganzzahlanteil des Konkreten Zahlenwerts */
	public Integer getGanzeZahl(){
		// The boxed return type lets an empty column come back as null, whereas the int getters of
		// other beans fail on unboxing.
		int index = getGanzeZahlIndex();
		return (Integer)getDataElement(index);
	}

	public void setGanzeZahl(Integer ganzeZahl){
		setDataElement(SPALTE_GANZE_ZAHL, ganzeZahl, false);
	}
	private static int kommaZahlIndex = Integer.MAX_VALUE;

	private int getKommaZahlIndex(){
		if(kommaZahlIndex == Integer.MAX_VALUE) {
			kommaZahlIndex = getObjectKeys().indexOf(SPALTE_KOMMA_ZAHL);
		}
		return kommaZahlIndex;
	}

	/** Kommawert des konkreten Zahlenwerts */
	public Double getKommaZahl(){
		int index = getKommaZahlIndex();
		return (Double)getDataElement(index);
	}

	public void setKommaZahl(Double kommaZahl){
		setDataElement(SPALTE_KOMMA_ZAHL, kommaZahl, false);
	}
	private static int textIndex = Integer.MAX_VALUE;

	private int getTextIndex(){
		if(textIndex == Integer.MAX_VALUE) {
			textIndex = getObjectKeys().indexOf(SPALTE_TEXT);
		}
		return textIndex;
	}

	/** Konkreter Text */
	public String getText(){
		int index = getTextIndex();
		return (String)getDataElement(index);
	}

	public void setText(String text){
		setDataElement(SPALTE_TEXT, text, false);
	}
	private static int typIndex = Integer.MAX_VALUE;

	private int getTypIndex(){
		if(typIndex == Integer.MAX_VALUE) {
			typIndex = getObjectKeys().indexOf(SPALTE_TYP);
		}
		return typIndex;
	}

	/**
	 * Returns the stored value uncast as Object, although setTyp only accepts a String.
	 */
	public Object getTyp(){
		int index = getTypIndex();
		return getDataElement(index);
	}

	public void setTyp(String typ){
		setDataElement(SPALTE_TYP, typ, false);
	}
	private static int wahrOderFalschIndex = Integer.MAX_VALUE;

	private int getWahrOderFalschIndex(){
		if(wahrOderFalschIndex == Integer.MAX_VALUE) {
			wahrOderFalschIndex = getObjectKeys().indexOf(SPALTE_WAHR_ODER_FALSCH);
		}
		return wahrOderFalschIndex;
	}

	/** Konkreter Wahrheitswert */
	public Boolean getWahrOderFalsch(){
		int index = getWahrOderFalschIndex();
		return (Boolean)getDataElement(index);
	}

	public void setWahrOderFalsch(Boolean wahrOderFalsch){
		setDataElement(SPALTE_WAHR_ODER_FALSCH, wahrOderFalsch, false);
	}
	private static int zfeExplizitesObjektIdIndex = Integer.MAX_VALUE;

	private int getZfeExplizitesObjektIdIndex(){
		if(zfeExplizitesObjektIdIndex == Integer.MAX_VALUE) {
			zfeExplizitesObjektIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_EXPLIZITES_OBJEKT_ID);
		}
		return zfeExplizitesObjektIdIndex;
	}

	public Long getZfeExplizitesObjektId(){
		// Returns the stored id as is; unlike getZfeZusatzfeldId it is not resolved through
		// getObject, and it can be null.
		int index = getZfeExplizitesObjektIdIndex();
		return (Long)getDataElement(index);
	}

	public void setZfeExplizitesObjektId(Long zfeExplizitesObjektId){
		setDataElement(SPALTE_ZFE_EXPLIZITES_OBJEKT_ID, zfeExplizitesObjektId, false);
	}
	private static int zfeZusatzfeldIdIndex = Integer.MAX_VALUE;

	private int getZfeZusatzfeldIdIndex(){
		if(zfeZusatzfeldIdIndex == Integer.MAX_VALUE) {
			zfeZusatzfeldIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_ZUSATZFELD_ID);
		}
		return zfeZusatzfeldIdIndex;
	}

	/**
	 * Subclasses supply the check for the zfe_zusatzfeld_id column, turning the entry of the
	 * object being checked into an entry for this value.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZfeZusatzfeldId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getZfeZusatzfeldId(){
		int index = getZfeZusatzfeldIdIndex();
		Long id =  (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * A null newObj clears the reference; otherwise its id is stored, and reference setters pass
	 * true to setDataElement where plain setters pass false.
	 */
	protected void setZfeZusatzfeldId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElement(SPALTE_ZFE_ZUSATZFELD_ID, null, true);
		}else {
			setDataElement(SPALTE_ZFE_ZUSATZFELD_ID, newObj.getId(), true);
		}
	}
}
