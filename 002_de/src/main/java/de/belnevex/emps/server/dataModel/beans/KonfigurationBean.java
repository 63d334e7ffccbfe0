/*
 * Maps one row of the konfiguration table: a name and a description plus value columns of several
 * Java types, namely a Boolean, a byte array, a String, a Long, a TimeUtil and a DateUtil. Each
 * column is read by casting the element at an index that is looked up once per class and cached in
 * a static field, and is written by column name. The row refers to no other objects. checkDeletion
 * adds no dependent-table checks and hands over to the superclass, unless the async job is
 * cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class KonfigurationBean extends PersistentAdmileoObject implements KonfigurationBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// With no actions queued, invokeAll returns at once, so the superclass check is the whole
		// deletion check here.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex(){
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex(); 
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	/**
	 * Integer.MAX_VALUE means not yet looked up. After the first lookup, every instance reuses the
	 * position found without another search.
	 */
	private static int boolIndex = Integer.MAX_VALUE;

	private int getBoolIndex(){
		if (boolIndex == Integer.MAX_VALUE) {
			boolIndex = getObjectKeys().indexOf(SPALTE_BOOL);
		}
		return boolIndex;
	}

	public Boolean getBool() {
		final int index = getBoolIndex(); 
		return (Boolean) getDataElement(index);
	}

	public void setBool(final Boolean _bool) {
		setDataElement(SPALTE_BOOL, _bool, false);
	}

	private static int byteArrayIndex = Integer.MAX_VALUE;

	private int getByteArrayIndex(){
		if (byteArrayIndex == Integer.MAX_VALUE) {
			byteArrayIndex = getObjectKeys().indexOf(SPALTE_BYTE_ARRAY);
		}
		return byteArrayIndex;
	}

	/**
	 * Returns whatever array getDataElement holds, or null for an empty column.
	 */
	public byte[] getByteArray() {
		final int index = getByteArrayIndex(); 
		return (byte[]) getDataElement(index);
	}

	public void setByteArray(final byte[] byteArray) {
		setDataElement(SPALTE_BYTE_ARRAY, byteArray, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex(){
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited getName, so callers that use the superclass type also read this
	 * column.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex(); 
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int textIndex = Integer.MAX_VALUE;

	private int getTextIndex(){
		if (textIndex == Integer.MAX_VALUE) {
			textIndex = getObjectKeys().indexOf(SPALTE_TEXT);
		}
		return textIndex;
	}

	public String getText() {
		final int index = getTextIndex(); 
		return (String) getDataElement(index);
	}

	public void setText(final String text) {
		setDataElement(SPALTE_TEXT, text, false);
	}

	private static int uhrzeitIndex = Integer.MAX_VALUE;

	private int getUhrzeitIndex(){
		if (uhrzeitIndex == Integer.MAX_VALUE) {
			uhrzeitIndex = getObjectKeys().indexOf(SPALTE_UHRZEIT);
		}
		return uhrzeitIndex;
	}

	public TimeUtil getUhrzeit() {
		final int index = getUhrzeitIndex(); 
		return (TimeUtil) getDataElement(index);
	}

	/**
	 * Time of day is stored as a TimeUtil and read back as the same type. setZeit, by contrast,
	 * accepts a Date while getZeit casts to DateUtil.
	 */
	public void setUhrzeit(final TimeUtil uhrzeit) {
		setDataElement(SPALTE_UHRZEIT, uhrzeit, false);
	}

	private static int zahlIndex = Integer.MAX_VALUE;

	private int getZahlIndex(){
		if (zahlIndex == Integer.MAX_VALUE) {
			zahlIndex = getObjectKeys().indexOf(SPALTE_ZAHL);
		}
		return zahlIndex;
	}

	/**
	 * Numbers are held as Long objects, so an empty column returns null, and unboxing that null
	 * into a long would throw a NullPointerException.
	 */
	public Long getZahl() {
		final int index = getZahlIndex(); 
		return (Long) getDataElement(index);
	}

	public void setZahl(final Long zahl) {
		setDataElement(SPALTE_ZAHL, zahl, false);
	}

	private static int zeitIndex = Integer.MAX_VALUE;

	private int getZeitIndex(){
		if (zeitIndex == Integer.MAX_VALUE) {
			zeitIndex = getObjectKeys().indexOf(SPALTE_ZEIT);
		}
		return zeitIndex;
	}

	public DateUtil getZeit() {
		final int index = getZeitIndex(); 
		return (DateUtil) getDataElement(index);
	}

	public void setZeit(final Date zeit) {
		setDataElement(SPALTE_ZEIT, zeit, false);
	}

}
