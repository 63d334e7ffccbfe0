package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for the table x_meldung_platzhalter, which holds a Meldung's value for one placeholder as a
 * number, decimal, text or timestamp.
 */
public abstract class XMeldungPlatzhalterBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements XMeldungPlatzhalterBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check exits before calling the superclass check.
		if(getAsync().isCancelled())
		{
			return;
		}
		// No dependents are checked here, so invokeAll on the empty list does nothing.
		List<RecursiveAction> actions = new ArrayList<>();
		
		
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	


	/**
	 * Lazily cached column position with Integer.MAX_VALUE as the unset marker. It is static, so
	 * all instances share it.
	 */
	private static int gleitkommaZahlIndex =  Integer.MAX_VALUE;
	private int getGleitkommaZahlIndex() 
	{
		if (gleitkommaZahlIndex ==  Integer.MAX_VALUE) 
		{
			gleitkommaZahlIndex = getObjectKeys().indexOf("gleitkomma_zahl");
		}
		return gleitkommaZahlIndex;
	}

	/**
	 * Gibt das Feld gleitkommaZahl zurück.
	 * 
	 * @return gleitkommaZahl
	 */
	public java.lang.Double getGleitkommaZahl() {
		int index = getGleitkommaZahlIndex();
		// Returns null when the column holds no value, since the wrapper type is not unboxed.
		return (Double) getDataElement(index);
	}

	/**
	 * Setzt das Feld gleitkomma_zahl dieser XMeldungPlatzhalterBean.
	 * 
	 * @param gleitkommaZahl
			 Der neue Wert
	 */ 
	public void setGleitkommaZahl(java.lang.Double gleitkommaZahl) {
		setDataElement("gleitkomma_zahl", gleitkommaZahl, false);
	}	

	private static int meldungIdIndex =  Integer.MAX_VALUE;
	private int getMeldungIdIndex() 
	{
		if (meldungIdIndex ==  Integer.MAX_VALUE) 
		{
			meldungIdIndex = getObjectKeys().indexOf("meldung_id");
		}
		return meldungIdIndex;
	}
	
	/**
	 * Gibt alle Abhängigkeiten auf dieses {@code PersistentEMPSObject} zurück, wobei nur die Abhängigkeiten aus der Spalte {@link #SPALTE_MELDUNG_ID} betrachtet werden. 
	 * <p>
	 * Wird die {@link DeletionCheckResultEntry} {@code rootEntry} nicht direkt des Root-Properties dieser {@link DeletionCheckResultEntry} Instanz verwendet, 
	 * muss die Methode {@link DeletionCheckResultEntry#findEntryForObject(Class, long)} verwendet werden um die korrekte Instanz der {@link DeletionCheckResultEntry} zu erhalten.
	 * </p>
	 * 
	 * @param rootEntry
	 * @return
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMeldungId(DeletionCheckResultEntry rootEntry);
		
	/**
	 * Gibt das Feld meldungId zurück.
	 * 
	 * @return meldungId
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMeldungId() {
		int index = getMeldungIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
	      // Resolves the stored id to its object on every call and returns null when no id is set.
	      return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt das Feld meldungId dieser XMeldungPlatzhalterBean.
	 * 
	 * @param newObj
			 Das neue Objekt
	 */ 
	protected void setMeldungId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		// A null argument clears the column. Otherwise only the id of newObj is stored.
		if (newObj == null) 
		{
			setDataElement("meldung_id", null, true);
		} 
		else 
		{
			setDataElement("meldung_id", newObj.getId(), true);
		}
	}	

	private static int platzhalterIdIndex =  Integer.MAX_VALUE;
	private int getPlatzhalterIdIndex() 
	{
		if (platzhalterIdIndex ==  Integer.MAX_VALUE) 
		{
			platzhalterIdIndex = getObjectKeys().indexOf("platzhalter_id");
		}
		return platzhalterIdIndex;
	}
	
	/**
	 * Gibt alle Abhängigkeiten auf dieses {@code PersistentEMPSObject} zurück, wobei nur die Abhängigkeiten aus der Spalte {@link #SPALTE_PLATZHALTER_ID} betrachtet werden. 
	 * <p>
	 * Wird die {@link DeletionCheckResultEntry} {@code rootEntry} nicht direkt des Root-Properties dieser {@link DeletionCheckResultEntry} Instanz verwendet, 
	 * muss die Methode {@link DeletionCheckResultEntry#findEntryForObject(Class, long)} verwendet werden um die korrekte Instanz der {@link DeletionCheckResultEntry} zu erhalten.
	 * </p>
	 * 
	 * @param rootEntry
	 * @return
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPlatzhalterId(DeletionCheckResultEntry rootEntry);
		
	/**
	 * Gibt das Feld platzhalterId zurück.
	 * 
	 * @return platzhalterId
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPlatzhalterId() {
		int index = getPlatzhalterIdIndex();
		java.lang.Long id = (java.lang.Long) getDataElement(index);
	      return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt das Feld platzhalterId dieser XMeldungPlatzhalterBean.
	 * 
	 * @param newObj
			 Das neue Objekt
	 */ 
	protected void setPlatzhalterId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if (newObj == null) 
		{
			setDataElement("platzhalter_id", null, true);
		} 
		else 
		{
			setDataElement("platzhalter_id", newObj.getId(), true);
		}
	}	

	private static int textIndex =  Integer.MAX_VALUE;
	private int getTextIndex() 
	{
		if (textIndex ==  Integer.MAX_VALUE) 
		{
			textIndex = getObjectKeys().indexOf("text");
		}
		return textIndex;
	}

	/**
	 * Gibt das Feld text zurück.
	 * 
	 * @return text
	 */
	public java.lang.String getText() {
		int index = getTextIndex();
		return (java.lang.String) getDataElement(index);
	}

	/**
	 * Setzt das Feld text dieser XMeldungPlatzhalterBean.
	 * 
	 * @param text
			 Der neue Wert
	 */ 
	public void setText(java.lang.String text) {
		setDataElement("text", text, false);
	}	

	private static int timestampIndex =  Integer.MAX_VALUE;
	private int getTimestampIndex() 
	{
		if (timestampIndex ==  Integer.MAX_VALUE) 
		{
			timestampIndex = getObjectKeys().indexOf("timestamp");
		}
		return timestampIndex;
	}

	/**
	 * Gibt das Feld timestamp zurück.
	 * 
	 * @return timestamp
	 */
	public de.belnevex.base.util.DateUtil getTimestamp() {
		// The getter returns DateUtil while the setter accepts java.util.Date. This works only if
		// whatever getDataElement returns is a DateUtil.
		int index = getTimestampIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt das Feld timestamp dieser XMeldungPlatzhalterBean.
	 * 
	 * @param timestamp
			 Der neue Wert
	 */ 
	public void setTimestamp(java.util.Date timestamp) {
		// The timestamp is stored as given, without cutting it down to the date.
		setDataElement("timestamp", timestamp, false);
	}	

	private static int zahlIndex =  Integer.MAX_VALUE;
	private int getZahlIndex() 
	{
		if (zahlIndex ==  Integer.MAX_VALUE) 
		{
			zahlIndex = getObjectKeys().indexOf("zahl");
		}
		return zahlIndex;
	}

	/**
	 * Gibt das Feld zahl zurück.
	 * 
	 * @return zahl
	 */
	public java.lang.Long getZahl() {
		int index = getZahlIndex();
		// Returns null for an empty column.
		return (java.lang.Long) getDataElement(index);
	}

	/**
	 * Setzt das Feld zahl dieser XMeldungPlatzhalterBean.
	 * 
	 * @param zahl
			 Der neue Wert
	 */ 
	public void setZahl(java.lang.Long zahl) {
		setDataElement("zahl", zahl, false);
	}	

}
