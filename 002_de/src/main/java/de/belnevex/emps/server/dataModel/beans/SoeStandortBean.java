package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Büro
  */
public abstract class SoeStandortBean extends PersistentAdmileoObject implements SoeStandortBeanConstants {

	/**
	 * Checks whether this Standort may be deleted. Each table that refers to it through
	 * soe_standort_id gets its own task, and every referring row adds a child entry to
	 * currentObjectEntry.
	 */
	@Override
	public void checkDeletion(
			final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry
	) {
		// If the check is already cancelled, nothing is added to the entry and the base class
		// check is skipped too.
		if (getAsync().isCancelled()) {
			return;
		}
		// The four tasks below differ only in the table and the bean cast. A new table that refers
		// to soe_standort needs its own task here, or its rows are never checked.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup runs with no flags set, so the list of referring rows is not narrowed
				// by whatever flags are active in the store.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_brueckentag"), getDependancy(getTypeForTable("soe_brueckentag"), "soe_standort_id").getDependencies());
					for (PersistentAdmileoObject soe_brueckentag : dependedObjects) {
						// Cancellation is checked before each row, so a long list stops early and
						// leaves the rows that were already found in the entry.
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((SoeBrueckentagBean) soe_brueckentag).checkDeletionForColumnSoeStandortId(currentObjectEntry);
						// Recursion happens only when addChild returns true. An entry that is not
						// added is not descended into, which keeps the walk from repeating work on
						// a path it has already covered.
						if (currentObjectEntry.addChild(child)) {
							soe_brueckentag.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_x_feiertag_standort"), getDependancy(getTypeForTable("soe_x_feiertag_standort"), "soe_standort_id").getDependencies());
					for (PersistentAdmileoObject soe_x_feiertag_standort : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((SoeXFeiertagStandortBean) soe_x_feiertag_standort).checkDeletionForColumnSoeStandortId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							soe_x_feiertag_standort.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_x_ort_postleitzahl_standort"), getDependancy(getTypeForTable("soe_x_ort_postleitzahl_standort"), "soe_standort_id").getDependencies());
					for (PersistentAdmileoObject soe_x_ort_postleitzahl_standort : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((SoeXOrtPostleitzahlStandortBean) soe_x_ort_postleitzahl_standort).checkDeletionForColumnSoeStandortId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							soe_x_ort_postleitzahl_standort.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_x_standort_typ_standort"), getDependancy(getTypeForTable("soe_x_standort_typ_standort"), "soe_standort_id").getDependencies());
					for (PersistentAdmileoObject soe_x_standort_typ_standort : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((SoeXStandortTypStandortBean) soe_x_standort_typ_standort).checkDeletionForColumnSoeStandortId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							soe_x_standort_typ_standort.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll runs the four tasks in parallel and waits for all of them. The base class
		// check therefore runs only after every referring table has been walked.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE means the index has not been looked up yet. The field is static, so the
	 * index is shared by all instances; this holds only while every instance has the same key
	 * order.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex()
	{
		// If the column is absent from the object keys, indexOf returns -1. That -1 is cached and
		// is then passed to getDataElement.
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Beschreibung
	 * <p>{@code getBeschreibung(): String}
	 * 
	 * @return Die Beschreibung des Standorts.
	 * */
	@Override
	public String getBeschreibung()
	{
		int index = getBeschreibungIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Setzt den Wert von beschreibung.<br>
	 * Beschreibung
	 * <p>{@code setBeschreibung(String beschreibung): }
	 * 
	 * @param beschreibung
	 *            Beschreibung
	 * 
	 * */
	public void setBeschreibung(String beschreibung)
	{
		// The last argument is false here, while the reference setters in the Feiertag beans pass
		// true.
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int breitengradIndex = Integer.MAX_VALUE;
	private int getBreitengradIndex()
	{
		if(breitengradIndex == Integer.MAX_VALUE) {
			breitengradIndex = getObjectKeys().indexOf(SPALTE_BREITENGRAD);
		}
		return breitengradIndex;
	}

	/**
	 * Breitengrad des Standorts
	 * <p>{@code getBreitengrad(): Double}
	 * 
	 * @return Breitengrad des Standorts
	 * */
	public Double getBreitengrad()
	{
		int index = getBreitengradIndex();

		return (Double)getDataElement(index);
	}

	/**
	 * Setzt den Wert von breitengrad.<br>
	 * Breitengrad des Standorts
	 * <p>{@code setBreitengrad(Double breitengrad): }
	 * 
	 * @param breitengrad
	 *            Breitengrad des Standorts
	 * 
	 * */
	public void setBreitengrad(Double breitengrad)
	{
		setDataElement(SPALTE_BREITENGRAD, breitengrad, false);
	}

	private static int hausnummerIndex = Integer.MAX_VALUE;
	private int getHausnummerIndex()
	{
		if(hausnummerIndex == Integer.MAX_VALUE) {
			hausnummerIndex = getObjectKeys().indexOf(SPALTE_HAUSNUMMER);
		}
		return hausnummerIndex;
	}

	/**
	 * Hausnummer
	 * <p>{@code getHausnummer(): String}
	 * 
	 * @return Hausnummer
	 * */
	public String getHausnummer()
	{
		int index = getHausnummerIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Setzt den Wert von hausnummer.<br>
	 * Hausnummer
	 * <p>{@code setHausnummer(String hausnummer): }
	 * 
	 * @param hausnummer
	 *            Hausnummer
	 * 
	 * */
	public void setHausnummer(String hausnummer)
	{
		setDataElement(SPALTE_HAUSNUMMER, hausnummer, false);
	}

	private static int laengengradIndex = Integer.MAX_VALUE;
	private int getLaengengradIndex()
	{
		if(laengengradIndex == Integer.MAX_VALUE) {
			laengengradIndex = getObjectKeys().indexOf(SPALTE_LAENGENGRAD);
		}
		return laengengradIndex;
	}

	/**
	 * Längengrad des Standorts
	 * <p>{@code getLaengengrad(): Double}
	 * 
	 * @return Längengrad des Standorts
	 * */
	public Double getLaengengrad()
	{
		int index = getLaengengradIndex();

		return (Double)getDataElement(index);
	}

	/**
	 * Setzt den Wert von laengengrad.<br>
	 * Längengrad des Standorts
	 * <p>{@code setLaengengrad(Double laengengrad): }
	 * 
	 * @param laengengrad
	 *            Längengrad des Standorts
	 * 
	 * */
	public void setLaengengrad(Double laengengrad)
	{
		setDataElement(SPALTE_LAENGENGRAD, laengengrad, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()
	{
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Name des Standorts
	 * <p>{@code getName(): String}
	 * 
	 * @return Name des Standorts
	 * */
	@Override
	public String getName()
	{
		int index = getNameIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Setzt den Wert von name.<br>
	 * Name des Standorts
	 * <p>{@code setName(String name): }
	 * 
	 * @param name
	 *            Name des Standorts
	 * 
	 * */
	public void setName(String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int postfachIndex = Integer.MAX_VALUE;
	private int getPostfachIndex()
	{
		if(postfachIndex == Integer.MAX_VALUE) {
			postfachIndex = getObjectKeys().indexOf(SPALTE_POSTFACH);
		}
		return postfachIndex;
	}

	/**
	 * Postfachnummer
	 * <p>{@code getPostfach(): String}
	 * 
	 * @return Postfachnummer
	 * */
	public String getPostfach()
	{
		int index = getPostfachIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Setzt den Wert von postfach.<br>
	 * Postfachnummer
	 * <p>{@code setPostfach(String postfach): }
	 * 
	 * @param postfach
	 *            Postfachnummer
	 * 
	 * */
	public void setPostfach(String postfach)
	{
		setDataElement(SPALTE_POSTFACH, postfach, false);
	}

	private static int strasseIndex = Integer.MAX_VALUE;
	private int getStrasseIndex()
	{
		if(strasseIndex == Integer.MAX_VALUE) {
			strasseIndex = getObjectKeys().indexOf(SPALTE_STRASSE);
		}
		return strasseIndex;
	}

	/**
	 * Straßenname
	 * <p>{@code getStrasse(): String}
	 * 
	 * @return Straßenname
	 * */
	public String getStrasse()
	{
		int index = getStrasseIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Setzt den Wert von strasse.<br>
	 * Straßenname
	 * <p>{@code setStrasse(String strasse): }
	 * 
	 * @param strasse
	 *            Straßenname
	 * 
	 * */
	public void setStrasse(String strasse)
	{
		setDataElement(SPALTE_STRASSE, strasse, false);
	}

	private static int zeichenIndex = Integer.MAX_VALUE;
	private int getZeichenIndex()
	{
		if(zeichenIndex == Integer.MAX_VALUE) {
			zeichenIndex = getObjectKeys().indexOf(SPALTE_ZEICHEN);
		}
		return zeichenIndex;
	}

	/**
	 * Zeichen mit dem der Standort ansprechbar ist.
	 * <p>{@code getZeichen(): String}
	 * 
	 * @return Zeichen mit dem der Standort ansprechbar ist.
	 * */
	public String getZeichen()
	{
		int index = getZeichenIndex();

		return (String)getDataElement(index);
	}

	/**
	 * Setzt den Wert von zeichen.<br>
	 * Zeichen mit dem der Standort ansprechbar ist.
	 * <p>{@code setZeichen(String zeichen): }
	 * 
	 * @param zeichen
	 *            Zeichen mit dem der Standort ansprechbar ist.
	 * 
	 * */
	public void setZeichen(String zeichen)
	{
		setDataElement(SPALTE_ZEICHEN, zeichen, false);
	}
}
