/*
 * Maps one row of the "urlaub" table onto a persistent object whose column values are read by
 * position and written by column name. For each column, a private static field caches that
 * column's position in getObjectKeys(). It is filled on first use and then shared by every
 * instance. The getters cast getDataElement at that position to the column's type, and the setters
 * hand the value to setDataElement or setDataElementAndLog. Reference columns hold a Long id that
 * getObject turns back into an object on read, and checkDeletion walks the workflow rows pointing
 * here through urlaub_id before the inherited deletion check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * Abstrakte Klasse für die URLAUB-Tabelle
 */
public abstract class UrlaubBean extends PersistentAdmileoObject implements UrlaubBeanConstants
{

/**
 * Static, so callers ask the class rather than an instance; for this table the answer is always
 * true, with no condition checked.
 */
public static boolean isCreationLogged() {
return true;
}
	/**
	 * Adds the workflow rows that reference this row to the deletion result before delegating to
	 * the inherited check; the pool argument is passed on unchanged to each workflow's own check.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// A run that is already cancelled stops here, before any workflow is loaded and without
		// calling the inherited check.
		if(getAsync().isCancelled()){
			return;
		}

		// Only one action is placed in this list, so the workflow scan is the single task handed
		// to invokeAll below.
		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
		// RecursiveAction is the fork/join task type without a result; all the work for this
		// table's dependants happens in its compute method.
		actions.add(new java.util.concurrent.RecursiveAction() {
            protected void compute() {

				// Loads the workflow objects tied to this row through the urlaub_id dependency;
				// getGreedyList receives the workflow type together with that dependency's
				// entries.
				final de.belnevex.emps.server.base.LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
					getTypeForTable("workflow"),
					getDependancy(
						getTypeForTable("workflow"),
						"urlaub_id"
					).getDependencies()
				);

				for (final PersistentAdmileoObject workflow: dependedObjects) {
					// Cancellation is rechecked before each workflow; returning here ends the
					// action early and leaves later workflows unchecked, yet the inherited check
					// below still runs.
					if(getAsync().isCancelled()){
						return;
					}

					// The workflow builds its own result entry for its urlaub_id column, relative
					// to this row's entry; the cast requires every object from the list to be a
					// WorkflowBean.
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.WorkflowBean) workflow).checkDeletionForColumnUrlaubId(currentObjectEntry);
					// Only when addChild returns true does the check descend into that workflow's
					// own dependants; otherwise they are not examined from here.
					if (currentObjectEntry.addChild(child)) {
						workflow.checkDeletion(forkJoinPool, child);
					}
				}
            }
        });

		 // invokeAll returns only after the action has finished, so every child entry is attached,
		 // or the scan cancelled, before the inherited check starts.
		 java.util.concurrent.RecursiveAction.invokeAll(actions);

		// The superclass check runs last and sees this entry with the workflow children already
		// added.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

/*
 *  ---------  storno_zustand ---------
 */

private static int stornoZustandIndex = Integer.MAX_VALUE;

/**
 * Resolves the position of storno_zustand once; Integer.MAX_VALUE marks "not looked up yet", and
 * any other stored value is returned as is. Every column section below repeats this pattern.
 */
private int getStornoZustandIndex()
{
if( stornoZustandIndex == Integer.MAX_VALUE  )
{
	// The field is static, so the first instance to ask fixes the position for all instances of
	// this class and its subclasses.
	stornoZustandIndex = getObjectKeys().indexOf("storno_zustand");
}
return stornoZustandIndex ;
}
	/**
	 * @return <b>storno_zustand</b>
	**/
public String getStornoZustand()
{
// Values are read by position rather than by name, which is why the cached index is used; the cast
// expects a String or null.
int index = getStornoZustandIndex();
	return 		(String)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>storno_zustand</b>
	**/
	public void setStornoZustand( String stornoZustand )
	{
		// A logged write with flag false; the reference columns further down pass true instead.
		setDataElementAndLog("storno_zustand", stornoZustand, false);
	}



/*
 *  ---------  zustand ---------
 */

private static int zustandIndex = Integer.MAX_VALUE;

private int getZustandIndex()
{
if( zustandIndex == Integer.MAX_VALUE  )
{
	zustandIndex = getObjectKeys().indexOf("zustand");
}
return zustandIndex ;
}
	/**
	 * @return <b>zustand</b>
	**/
public String getZustand()
{
int index = getZustandIndex();
	return 		(String)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>zustand</b>
	**/
	public void setZustand( String zustand )
	{
		setDataElementAndLog("zustand", zustand, false);
	}



/*
 *  ---------  fremdsystem_stornierung_uebertragen ---------
 */

private static int fremdsystemStornierungUebertragenIndex = Integer.MAX_VALUE;

private int getFremdsystemStornierungUebertragenIndex()
{
if( fremdsystemStornierungUebertragenIndex == Integer.MAX_VALUE  )
{
	fremdsystemStornierungUebertragenIndex = getObjectKeys().indexOf("fremdsystem_stornierung_uebertragen");
}
return fremdsystemStornierungUebertragenIndex ;
}
	/**
	 * @return <b>fremdsystem_stornierung_uebertragen</b>
	**/
public de.belnevex.base.util.DateUtil getFremdsystemStornierungUebertragen()
{
int index = getFremdsystemStornierungUebertragenIndex();
	return 		(de.belnevex.base.util.DateUtil)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>fremdsystem_stornierung_uebertragen</b>
	**/
	public void setFremdsystemStornierungUebertragen( java.util.Date fremdsystemStornierungUebertragen )
	{
		// Unlike the zustand setters, the external-system timestamps are written with
		// setDataElement, without the logging call, and the Date is passed on without trimming its
		// time part.
		setDataElement("fremdsystem_stornierung_uebertragen", fremdsystemStornierungUebertragen);
	}



/*
 *  ---------  fremdsystem_stornierung_bestaetigt ---------
 */

private static int fremdsystemStornierungBestaetigtIndex = Integer.MAX_VALUE;

private int getFremdsystemStornierungBestaetigtIndex()
{
if( fremdsystemStornierungBestaetigtIndex == Integer.MAX_VALUE  )
{
	fremdsystemStornierungBestaetigtIndex = getObjectKeys().indexOf("fremdsystem_stornierung_bestaetigt");
}
return fremdsystemStornierungBestaetigtIndex ;
}
	/**
	 * @return <b>fremdsystem_stornierung_bestaetigt</b>
	**/
public de.belnevex.base.util.DateUtil getFremdsystemStornierungBestaetigt()
{
int index = getFremdsystemStornierungBestaetigtIndex();
	return 		(de.belnevex.base.util.DateUtil)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>fremdsystem_stornierung_bestaetigt</b>
	**/
	public void setFremdsystemStornierungBestaetigt( java.util.Date fremdsystemStornierungBestaetigt )
	{
		setDataElement("fremdsystem_stornierung_bestaetigt", fremdsystemStornierungBestaetigt);
	}



/*
 *  ---------  fremdsystem_genehmigung_uebertragen ---------
 */

private static int fremdsystemGenehmigungUebertragenIndex = Integer.MAX_VALUE;

private int getFremdsystemGenehmigungUebertragenIndex()
{
if( fremdsystemGenehmigungUebertragenIndex == Integer.MAX_VALUE  )
{
	fremdsystemGenehmigungUebertragenIndex = getObjectKeys().indexOf("fremdsystem_genehmigung_uebertragen");
}
return fremdsystemGenehmigungUebertragenIndex ;
}
	/**
	 * @return <b>fremdsystem_genehmigung_uebertragen</b>
	**/
public de.belnevex.base.util.DateUtil getFremdsystemGenehmigungUebertragen()
{
int index = getFremdsystemGenehmigungUebertragenIndex();
	return 		(de.belnevex.base.util.DateUtil)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>fremdsystem_genehmigung_uebertragen</b>
	**/
	public void setFremdsystemGenehmigungUebertragen( java.util.Date fremdsystemGenehmigungUebertragen )
	{
		setDataElement("fremdsystem_genehmigung_uebertragen", fremdsystemGenehmigungUebertragen);
	}



/*
 *  ---------  fremdsystem_genehmigung_bestaetigt ---------
 */

private static int fremdsystemGenehmigungBestaetigtIndex = Integer.MAX_VALUE;

private int getFremdsystemGenehmigungBestaetigtIndex()
{
if( fremdsystemGenehmigungBestaetigtIndex == Integer.MAX_VALUE  )
{
	fremdsystemGenehmigungBestaetigtIndex = getObjectKeys().indexOf("fremdsystem_genehmigung_bestaetigt");
}
return fremdsystemGenehmigungBestaetigtIndex ;
}
	/**
	 * @return <b>fremdsystem_genehmigung_bestaetigt</b>
	**/
public de.belnevex.base.util.DateUtil getFremdsystemGenehmigungBestaetigt()
{
int index = getFremdsystemGenehmigungBestaetigtIndex();
	return 		(de.belnevex.base.util.DateUtil)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>fremdsystem_genehmigung_bestaetigt</b>
	**/
	public void setFremdsystemGenehmigungBestaetigt( java.util.Date fremdsystemGenehmigungBestaetigt )
	{
		setDataElement("fremdsystem_genehmigung_bestaetigt", fremdsystemGenehmigungBestaetigt);
	}



/*
 *  ---------  gewandelt ---------
 */

private static int gewandeltIndex = Integer.MAX_VALUE;

private int getGewandeltIndex()
{
if( gewandeltIndex == Integer.MAX_VALUE  )
{
	// Same one-time lookup as above, here for the gewandelt column.
	gewandeltIndex = getObjectKeys().indexOf("gewandelt");
}
return gewandeltIndex ;
}
	/**
	 * @return <b>gewandelt</b>
	**/
public de.belnevex.base.util.DateUtil getGewandelt()
{
int index = getGewandeltIndex();
	return 		(de.belnevex.base.util.DateUtil)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>gewandelt</b>, nur der Datumsanteil wird gespeichert
	**/
	public void setGewandelt( java.util.Date gewandelt )
	{
		if (gewandelt != null){
			// getOnlyDate keeps only the date part, so two inputs on the same day but at different
			// times store the same value.
			setDataElementAndLog("gewandelt", new de.belnevex.base.util.DateUtil(gewandelt).getOnlyDate(), false);
		}else{
			// Null takes its own branch, so the column is cleared without constructing a DateUtil.
			setDataElementAndLog("gewandelt", null, false);
		}
	}



/*
 *  ---------  bemerkung_privat ---------
 */

private static int bemerkungPrivatIndex = Integer.MAX_VALUE;

private int getBemerkungPrivatIndex()
{
if( bemerkungPrivatIndex == Integer.MAX_VALUE  )
{
	bemerkungPrivatIndex = getObjectKeys().indexOf("bemerkung_privat");
}
return bemerkungPrivatIndex ;
}
	/**
	 * @return <b>bemerkung_privat</b>
	**/
public String getBemerkungPrivat()
{
int index = getBemerkungPrivatIndex();
	return 		(String)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>bemerkung_privat</b>
	**/
	public void setBemerkungPrivat( String bemerkungPrivat )
	{
		// The private remark is written without the logging call, like bemerkung below, while
		// zustand and storno_zustand go through setDataElementAndLog.
		setDataElement("bemerkung_privat", bemerkungPrivat);
	}



/*
 *  ---------  person_id_eingetragen_durch ---------
 */

private static int personIdEingetragenDurchIndex = Integer.MAX_VALUE;

private int getPersonIdEingetragenDurchIndex()
{
if( personIdEingetragenDurchIndex == Integer.MAX_VALUE  )
{
	personIdEingetragenDurchIndex = getObjectKeys().indexOf("person_id_eingetragen_durch");
}
return personIdEingetragenDurchIndex ;
}
	/**
	 * Prüft die Löschbarkeit bezüglich der Spalte <b>person_id_eingetragen_durch</b>
	**/
public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonIdEingetragenDurch(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

/**
 * Reference getters and setters are protected, while the plain columns above are public.
 */
protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonIdEingetragenDurch()
{
	int index = getPersonIdEingetragenDurchIndex();
	// The column holds the referenced object's Long id, not the object itself; a non-Long value
	// would fail this cast.
	java.lang.Long id  = 		(java.lang.Long)
	getDataElement(index);
// A null id returns null without calling getObject; otherwise the id is resolved to its object.
return id != null ? getObject(id): null ;
}
	/**
	 * Set für das DataElement <b>person_id_eingetragen_durch</b>
	**/
	protected void setPersonIdEingetragenDurch(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		// Stores the object's id, or null to clear the reference; this write is logged with flag
		// true, as for the other reference columns except person_id.
		if (newObj == null)
			setDataElementAndLog("person_id_eingetragen_durch", null, true);
		else
			setDataElementAndLog("person_id_eingetragen_durch", newObj.getId(), true);
	}



/*
 *  ---------  faktor ---------
 */

private static int faktorIndex = Integer.MAX_VALUE;

private int getFaktorIndex()
{
if( faktorIndex == Integer.MAX_VALUE  )
{
	faktorIndex = getObjectKeys().indexOf("faktor");
}
return faktorIndex ;
}
	/**
	 * @return <b>faktor</b>
	**/
public double getFaktor()
{
int index = getFaktorIndex();
	// The cast unboxes the stored element, so it must be a non-null Double; a null faktor makes
	// this getter throw a NullPointerException.
	return 		(double)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>faktor</b>
	**/
	public void setFaktor( double faktor )
	{
		// The double is autoboxed to a Double before it is stored, matching the unboxing in
		// getFaktor.
		setDataElement("faktor", faktor);
	}



/*
 *  ---------  a_abwesenheitsart_an_tag_id ---------
 */

private static int aAbwesenheitsartAnTagIdIndex = Integer.MAX_VALUE;

private int getAAbwesenheitsartAnTagIdIndex()
{
if( aAbwesenheitsartAnTagIdIndex == Integer.MAX_VALUE  )
{
	aAbwesenheitsartAnTagIdIndex = getObjectKeys().indexOf("a_abwesenheitsart_an_tag_id");
}
return aAbwesenheitsartAnTagIdIndex ;
}
	/**
	 * Prüft die Löschbarkeit bezüglich der Spalte <b>a_abwesenheitsart_an_tag_id</b>
	**/
public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

protected de.belnevex.emps.server.base.PersistentEMPSObject getAAbwesenheitsartAnTagId()
{
	int index = getAAbwesenheitsartAnTagIdIndex();
	java.lang.Long id  = 		(java.lang.Long)
	getDataElement(index);
// Same resolution as the other reference getters: a null id gives null, and any other id is looked
// up through getObject.
return id != null ? getObject(id): null ;
}
	/**
	 * Set für das DataElement <b>a_abwesenheitsart_an_tag_id</b>
	**/
	protected void setAAbwesenheitsartAnTagId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null)
			setDataElementAndLog("a_abwesenheitsart_an_tag_id", null, true);
		else
			setDataElementAndLog("a_abwesenheitsart_an_tag_id", newObj.getId(), true);
	}



/*
 *  ---------  datum_bis ---------
 */

private static int datumBisIndex = Integer.MAX_VALUE;

private int getDatumBisIndex()
{
if( datumBisIndex == Integer.MAX_VALUE  )
{
	datumBisIndex = getObjectKeys().indexOf("datum_bis");
}
return datumBisIndex ;
}
	/**
	 * @return <b>datum_bis</b>
	**/
public de.belnevex.base.util.DateUtil getDatumBis()
{
int index = getDatumBisIndex();
	return 		(de.belnevex.base.util.DateUtil)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>datum_bis</b>, nur der Datumsanteil wird gespeichert
	**/
	public void setDatumBis( java.util.Date datumBis )
	{
		if (datumBis != null){
			// As with gewandelt, only the date part of the end date is kept.
			setDataElementAndLog("datum_bis", new de.belnevex.base.util.DateUtil(datumBis).getOnlyDate(), false);
		}else{
			setDataElementAndLog("datum_bis", null, false);
		}
	}



/*
 *  ---------  datum_von ---------
 */

private static int datumVonIndex = Integer.MAX_VALUE;

private int getDatumVonIndex()
{
if( datumVonIndex == Integer.MAX_VALUE  )
{
	datumVonIndex = getObjectKeys().indexOf("datum_von");
}
return datumVonIndex ;
}
	/**
	 * @return <b>datum_von</b>
	**/
public de.belnevex.base.util.DateUtil getDatumVon()
{
int index = getDatumVonIndex();
	return 		(de.belnevex.base.util.DateUtil)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>datum_von</b>, nur der Datumsanteil wird gespeichert
	**/
	public void setDatumVon( java.util.Date datumVon )
	{
		if (datumVon != null){
			// The start date is trimmed the same way, so neither range end set through these
			// setters carries a time of day.
			setDataElementAndLog("datum_von", new de.belnevex.base.util.DateUtil(datumVon).getOnlyDate(), false);
		}else{
			setDataElementAndLog("datum_von", null, false);
		}
	}



/*
 *  ---------  bemerkung ---------
 */

private static int bemerkungIndex = Integer.MAX_VALUE;

private int getBemerkungIndex()
{
if( bemerkungIndex == Integer.MAX_VALUE  )
{
	bemerkungIndex = getObjectKeys().indexOf("bemerkung");
}
return bemerkungIndex ;
}
	/**
	 * @return <b>bemerkung</b>
	**/
public String getBemerkung()
{
int index = getBemerkungIndex();
	return 		(String)
	getDataElement(index);
}
	/**
	 * Set für das DataElement <b>bemerkung</b>
	**/
	public void setBemerkung( String bemerkung )
	{
		// Written without the logging call, like bemerkung_privat.
		setDataElement("bemerkung", bemerkung);
	}



/*
 *  ---------  person_id_vertretung ---------
 */

private static int personIdVertretungIndex = Integer.MAX_VALUE;

private int getPersonIdVertretungIndex()
{
if( personIdVertretungIndex == Integer.MAX_VALUE  )
{
	personIdVertretungIndex = getObjectKeys().indexOf("person_id_vertretung");
}
return personIdVertretungIndex ;
}
	/**
	 * Prüft die Löschbarkeit bezüglich der Spalte <b>person_id_vertretung</b>
	**/
public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonIdVertretung(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonIdVertretung()
{
	int index = getPersonIdVertretungIndex();
	java.lang.Long id  = 		(java.lang.Long)
	getDataElement(index);
return id != null ? getObject(id): null ;
}
	/**
	 * Set für das DataElement <b>person_id_vertretung</b>
	**/
	protected void setPersonIdVertretung(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null)
			setDataElementAndLog("person_id_vertretung", null, true);
		else
			setDataElementAndLog("person_id_vertretung", newObj.getId(), true);
	}



/*
 *  ---------  person_id ---------
 */

private static int personIdIndex = Integer.MAX_VALUE;

private int getPersonIdIndex()
{
if( personIdIndex == Integer.MAX_VALUE  )
{
	personIdIndex = getObjectKeys().indexOf("person_id");
}
return personIdIndex ;
}
	/**
	 * Prüft die Löschbarkeit bezüglich der Spalte <b>person_id</b>
	**/
public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId()
{
	int index = getPersonIdIndex();
	java.lang.Long id  = 		(java.lang.Long)
	getDataElement(index);
// Resolves the owning person the same way: null stays null, and any other id goes through
// getObject.
return id != null ? getObject(id): null ;
}
	/**
	 * Set für das DataElement <b>person_id</b>
	**/
	protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		// Unlike the other reference setters, person_id is written with setDataElement, without
		// the logging call, whether the new object is null or not.
		if (newObj == null)
			setDataElement("person_id", null);
		else
			setDataElement("person_id", newObj.getId());
	}

}
