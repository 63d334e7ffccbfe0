/*
 * Abstract persistent record for the table "urlaub" that maps its columns to typed getters and
 * setters and checks which dependent objects block its deletion. Each column's position in the
 * object's key list is looked up once and cached in a static field shared by every instance.
 * Getters read values by that cached position, while setters write by column name. Reference
 * columns hold a Long id, which getters resolve to an object through getObject. checkDeletion
 * first walks the workflow rows that point at this record through "urlaub_id" and only then hands
 * over to the superclass check.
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

public abstract class UrlaubBean
	extends PersistentAdmileoObject
	implements UrlaubBeanConstants
{

	/**
	 * Adds one child entry per referencing workflow to currentObjectEntry and recurses into those
	 * workflows before running the inherited deletion check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check adds nothing and also skips the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
			// A single action is built, so invokeAll below runs just this one workflow scan.
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					// The dependent workflows are loaded inside the flag handler's withoutAnyFlag
					// scope, not under the caller's current flags.
					getObjectStore().getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
						  	// Collects every workflow object whose "urlaub_id" column refers to
						  	// this record. Zero matches leave the loop empty and add no children.
						  	LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "urlaub_id").getDependencies());
							for (PersistentAdmileoObject workflow : dependedObjects) {
								// Cancellation is checked again before each workflow, so a long
								// list can stop part-way and keep the children already added.
								if (getAsync().isCancelled()) {
									return;
								}
								// Every object of the "workflow" type is expected to be a
								// WorkflowBean, because the cast throws otherwise.
								DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnUrlaubId(currentObjectEntry);
								// The workflow's own dependents are checked only when addChild
								// returns true. A false result ends the recursion at that child.
								if (currentObjectEntry.addChild(child)) {
									workflow.checkDeletion(forkJoinPool, child);
								}
							}
						});
				}
			});
		// invokeAll returns only after the action has finished, so every workflow child is
		// attached before the superclass check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up". Being static, the cached position is shared by
	 * all instances and assumes each one has the same key order.
	 */
	private static int aAbwesenheitsartAnTagIdIndex = Integer.MAX_VALUE;

	/**
	 * On the first call it stores getObjectKeys().indexOf of the column name, and later calls
	 * return that cached value. A result other than the sentinel, including one for a missing key,
	 * is never looked up again.
	 */
	private int getAAbwesenheitsartAnTagIdIndex() {
		if (aAbwesenheitsartAnTagIdIndex == Integer.MAX_VALUE) {
			aAbwesenheitsartAnTagIdIndex = getObjectKeys().indexOf(SPALTE_A_ABWESENHEITSART_AN_TAG_ID);
		}
	    return aAbwesenheitsartAnTagIdIndex;
	}

	
    /**
     * Subclasses build the deletion-check entry for objects linked through this reference column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id and resolves it with getObject. A null id returns null without any
	 * lookup.
	 */
	protected PersistentEMPSObject getAAbwesenheitsartAnTagId()  {
		int index = getAAbwesenheitsartAnTagIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	};
		
	/**
	 * Stores only the referenced object's id, or null to clear the link. Reference setters pass
	 * true as the third argument, and plain-value setters pass false.
	 */
	protected void setAAbwesenheitsartAnTagId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_ABWESENHEITSART_AN_TAG_ID, null, true);
		} else {
			setDataElement(SPALTE_A_ABWESENHEITSART_AN_TAG_ID, newObj.getId(), true);
		}
	}
	

	private static int bemerkungIndex = Integer.MAX_VALUE;

	private int getBemerkungIndex() {
		if (bemerkungIndex == Integer.MAX_VALUE) {
			bemerkungIndex = getObjectKeys().indexOf(SPALTE_BEMERKUNG);
		}
	    return bemerkungIndex;
	}
	
	/**
	 * The value is read by cached position, so it depends on getObjectKeys listing
	 * SPALTE_BEMERKUNG.
	 */
	public String getBemerkung() {
		int index = getBemerkungIndex();
	    return (String) getDataElement(index);
	}

	/**
	 * Writes by column name, not by the cached position the getter uses.
	 */
	public void setBemerkung(String bemerkung) {
		setDataElement(SPALTE_BEMERKUNG, bemerkung, false);
	}
	

	private static int bemerkungPrivatIndex = Integer.MAX_VALUE;

	private int getBemerkungPrivatIndex() {
		if (bemerkungPrivatIndex == Integer.MAX_VALUE) {
			bemerkungPrivatIndex = getObjectKeys().indexOf(SPALTE_BEMERKUNG_PRIVAT);
		}
	    return bemerkungPrivatIndex;
	}
	
	public String getBemerkungPrivat() {
		int index = getBemerkungPrivatIndex();
	    return (String) getDataElement(index);
	}

	public void setBemerkungPrivat(String bemerkungPrivat) {
		setDataElement(SPALTE_BEMERKUNG_PRIVAT, bemerkungPrivat, false);
	}
	

	private static int datumBisIndex = Integer.MAX_VALUE;

	private int getDatumBisIndex() {
		if (datumBisIndex == Integer.MAX_VALUE) {
			datumBisIndex = getObjectKeys().indexOf(SPALTE_DATUM_BIS);
		}
	    return datumBisIndex;
	}
	
	public DateUtil getDatumBis() {
		int index = getDatumBisIndex();
	    return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is stored as new DateUtil(datumBis).getOnlyDate() rather than as the Date
	 * passed in, and null clears the column.
	 */
	public void setDatumBis(Date datumBis) {
		if (datumBis != null) {
			setDataElement(SPALTE_DATUM_BIS, new DateUtil(datumBis).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_DATUM_BIS, null, false);
		}
	}
	

	private static int datumVonIndex = Integer.MAX_VALUE;

	private int getDatumVonIndex() {
		if (datumVonIndex == Integer.MAX_VALUE) {
			datumVonIndex = getObjectKeys().indexOf(SPALTE_DATUM_VON);
		}
	    return datumVonIndex;
	}
	
	/**
	 * Returns the stored DateUtil, so a value written through setDatumVon comes back in its
	 * getOnlyDate form.
	 */
	public DateUtil getDatumVon() {
		int index = getDatumVonIndex();
	    return (DateUtil) getDataElement(index);
	}

	public void setDatumVon(Date datumVon) {
		if (datumVon != null) {
			setDataElement(SPALTE_DATUM_VON, new DateUtil(datumVon).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_DATUM_VON, null, false);
		}
	}
	

	private static int faktorIndex = Integer.MAX_VALUE;

	private int getFaktorIndex() {
		if (faktorIndex == Integer.MAX_VALUE) {
			faktorIndex = getObjectKeys().indexOf(SPALTE_FAKTOR);
		}
	    return faktorIndex;
	}
	
	/**
	 * The cast unboxes the stored value, so an empty (null) column throws NullPointerException
	 * instead of returning 0.
	 */
	public double getFaktor() {
		int index = getFaktorIndex();
	    return (double) getDataElement(index);
	}

	/**
	 * The primitive is autoboxed to Double before it is stored, which is the form getFaktor
	 * unboxes.
	 */
	public void setFaktor(double faktor) {
		setDataElement(SPALTE_FAKTOR, faktor, false);
	}
	

	private static int fremdsystemGenehmigungBestaetigtIndex = Integer.MAX_VALUE;

	private int getFremdsystemGenehmigungBestaetigtIndex() {
		if (fremdsystemGenehmigungBestaetigtIndex == Integer.MAX_VALUE) {
			fremdsystemGenehmigungBestaetigtIndex = getObjectKeys().indexOf(SPALTE_FREMDSYSTEM_GENEHMIGUNG_BESTAETIGT);
		}
	    return fremdsystemGenehmigungBestaetigtIndex;
	}
	
	public DateUtil getFremdsystemGenehmigungBestaetigt() {
		int index = getFremdsystemGenehmigungBestaetigtIndex();
	    return (DateUtil) getDataElement(index);
	}

	/**
	 * Unlike setDatumVon and setDatumBis, this stores the Date exactly as passed, including null,
	 * with no getOnlyDate step.
	 */
	public void setFremdsystemGenehmigungBestaetigt(Date fremdsystemGenehmigungBestaetigt) {
		setDataElement(SPALTE_FREMDSYSTEM_GENEHMIGUNG_BESTAETIGT, fremdsystemGenehmigungBestaetigt, false);
	}
	

	private static int fremdsystemGenehmigungUebertragenIndex = Integer.MAX_VALUE;

	private int getFremdsystemGenehmigungUebertragenIndex() {
		if (fremdsystemGenehmigungUebertragenIndex == Integer.MAX_VALUE) {
			fremdsystemGenehmigungUebertragenIndex = getObjectKeys().indexOf(SPALTE_FREMDSYSTEM_GENEHMIGUNG_UEBERTRAGEN);
		}
	    return fremdsystemGenehmigungUebertragenIndex;
	}
	
	public DateUtil getFremdsystemGenehmigungUebertragen() {
		int index = getFremdsystemGenehmigungUebertragenIndex();
	    return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the given Date unchanged, and null clears the column.
	 */
	public void setFremdsystemGenehmigungUebertragen(Date fremdsystemGenehmigungUebertragen) {
		setDataElement(SPALTE_FREMDSYSTEM_GENEHMIGUNG_UEBERTRAGEN, fremdsystemGenehmigungUebertragen, false);
	}
	

	private static int fremdsystemStornierungBestaetigtIndex = Integer.MAX_VALUE;

	private int getFremdsystemStornierungBestaetigtIndex() {
		if (fremdsystemStornierungBestaetigtIndex == Integer.MAX_VALUE) {
			fremdsystemStornierungBestaetigtIndex = getObjectKeys().indexOf(SPALTE_FREMDSYSTEM_STORNIERUNG_BESTAETIGT);
		}
	    return fremdsystemStornierungBestaetigtIndex;
	}
	
	public DateUtil getFremdsystemStornierungBestaetigt() {
		int index = getFremdsystemStornierungBestaetigtIndex();
	    return (DateUtil) getDataElement(index);
	}

	public void setFremdsystemStornierungBestaetigt(Date fremdsystemStornierungBestaetigt) {
		setDataElement(SPALTE_FREMDSYSTEM_STORNIERUNG_BESTAETIGT, fremdsystemStornierungBestaetigt, false);
	}
	

	private static int fremdsystemStornierungUebertragenIndex = Integer.MAX_VALUE;

	private int getFremdsystemStornierungUebertragenIndex() {
		if (fremdsystemStornierungUebertragenIndex == Integer.MAX_VALUE) {
			fremdsystemStornierungUebertragenIndex = getObjectKeys().indexOf(SPALTE_FREMDSYSTEM_STORNIERUNG_UEBERTRAGEN);
		}
	    return fremdsystemStornierungUebertragenIndex;
	}
	
	public DateUtil getFremdsystemStornierungUebertragen() {
		int index = getFremdsystemStornierungUebertragenIndex();
	    return (DateUtil) getDataElement(index);
	}

	/**
	 * Same pattern as the other external-system setters: no null branch is needed because the
	 * value is passed through unchanged.
	 */
	public void setFremdsystemStornierungUebertragen(Date fremdsystemStornierungUebertragen) {
		setDataElement(SPALTE_FREMDSYSTEM_STORNIERUNG_UEBERTRAGEN, fremdsystemStornierungUebertragen, false);
	}
	

	private static int gewandeltIndex = Integer.MAX_VALUE;

	private int getGewandeltIndex() {
		if (gewandeltIndex == Integer.MAX_VALUE) {
			gewandeltIndex = getObjectKeys().indexOf(SPALTE_GEWANDELT);
		}
	    return gewandeltIndex;
	}
	
	public DateUtil getGewandelt() {
		int index = getGewandeltIndex();
	    return (DateUtil) getDataElement(index);
	}

	/**
	 * Like the two date-range setters, this reduces a non-null value with getOnlyDate and writes
	 * null directly.
	 */
	public void setGewandelt(Date gewandelt) {
		if (gewandelt != null) {
			setDataElement(SPALTE_GEWANDELT, new DateUtil(gewandelt).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_GEWANDELT, null, false);
		}
	}
	

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
	    return personIdIndex;
	}

	
    /**
     * Subclass hook that produces the deletion-check entry for the person referenced by this
     * record.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId()  {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	};
		
	/**
	 * Clearing with null and linking a new person both go through the reference path, which passes
	 * true.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	

	private static int personIdEingetragenDurchIndex = Integer.MAX_VALUE;

	private int getPersonIdEingetragenDurchIndex() {
		if (personIdEingetragenDurchIndex == Integer.MAX_VALUE) {
			personIdEingetragenDurchIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID_EINGETRAGEN_DURCH);
		}
	    return personIdEingetragenDurchIndex;
	}

	
    /**
     * Subclass hook for the person referenced as the one who entered the record.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonIdEingetragenDurch(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonIdEingetragenDurch()  {
		int index = getPersonIdEingetragenDurchIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	};
		
	protected void setPersonIdEingetragenDurch(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID_EINGETRAGEN_DURCH, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID_EINGETRAGEN_DURCH, newObj.getId(), true);
		}
	}
	

	private static int personIdVertretungIndex = Integer.MAX_VALUE;

	private int getPersonIdVertretungIndex() {
		if (personIdVertretungIndex == Integer.MAX_VALUE) {
			personIdVertretungIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID_VERTRETUNG);
		}
	    return personIdVertretungIndex;
	}

	
    /**
     * Subclass hook for the person referenced as the substitute.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonIdVertretung(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonIdVertretung()  {
		int index = getPersonIdVertretungIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	};
		
	protected void setPersonIdVertretung(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID_VERTRETUNG, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID_VERTRETUNG, newObj.getId(), true);
		}
	}
	

	private static int stornoZustandIndex = Integer.MAX_VALUE;

	private int getStornoZustandIndex() {
		if (stornoZustandIndex == Integer.MAX_VALUE) {
			stornoZustandIndex = getObjectKeys().indexOf(SPALTE_STORNO_ZUSTAND);
		}
	    return stornoZustandIndex;
	}
	
	/**
	 * Returns the stored text unchanged, and a column with no value yields null.
	 */
	public String getStornoZustand() {
		int index = getStornoZustandIndex();
	    return (String) getDataElement(index);
	}

	public void setStornoZustand(String stornoZustand) {
		setDataElement(SPALTE_STORNO_ZUSTAND, stornoZustand, false);
	}
	

	private static int zustandIndex = Integer.MAX_VALUE;

	private int getZustandIndex() {
		if (zustandIndex == Integer.MAX_VALUE) {
			zustandIndex = getObjectKeys().indexOf(SPALTE_ZUSTAND);
		}
	    return zustandIndex;
	}
	
	/**
	 * Read by cached position, like every getter here, so a wrong cached index would return
	 * another column's value.
	 */
	public String getZustand() {
		int index = getZustandIndex();
	    return (String) getDataElement(index);
	}

	/**
	 * Stores the given text as is, with false as the third argument like the other plain-value
	 * setters.
	 */
	public void setZustand(String zustand) {
		setDataElement(SPALTE_ZUSTAND, zustand, false);
	}
	
}
