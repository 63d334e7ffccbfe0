package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Die Klasse stellt ein geladenes Objekt des Typs {@link VerrechnungBeanConstants#TABLE_NAME} zur Verfügung.
 */
public abstract class VerrechnungBean extends PersistentAdmileoObject implements VerrechnungBeanConstants {

	/**
	 * Checks every row that points at this one: attributes through verrechnung_id, and other
	 * verrechnung rows through left_verrechnung_id and right_verrechnung_id.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before any dependents are collected.
		if(getAsync().isCancelled()){
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// Each dependent column gets its own RecursiveAction so that the three lookups run as
		// separate fork/join tasks.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup runs inside withoutAnyFlag().run, so the flag handler's flags are set
				// aside for the dependency query.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("attribut"),
								getDependancy(getTypeForTable("attribut"),
										"verrechnung_id").getDependencies());

						// Cancellation is checked before each dependent. Returning only ends this
						// action's lambda; the other actions stop at their own checks.
						for(final PersistentAdmileoObject attribut : dependedObjects){
							if(getAsync().isCancelled()){
								return;
							}
							// The column-specific check on the dependent builds the child entry
							// for the reference through verrechnung_id.
							final DeletionCheckResultEntry child = ((AttributBean)attribut).checkDeletionForColumnVerrechnungId(currentObjectEntry);

							// The dependent is only checked further when addChild accepts the
							// child entry. Otherwise its subtree is not walked again.
							if(currentObjectEntry.addChild(child)){
								attribut.checkDeletion(forkJoinPool, child);
							}
						}
				});
			}
		});

		// verrechnung refers to itself. Rows whose left_verrechnung_id points here are checked
		// recursively in the same way.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("verrechnung"),
								getDependancy(getTypeForTable("verrechnung"),
										"left_verrechnung_id").getDependencies());

						for(final PersistentAdmileoObject verrechnung : dependedObjects){
							if(getAsync().isCancelled()){
								return;
							}
							// The left-side column check builds the entry, and its result decides
							// below whether the recursion goes deeper.
							final DeletionCheckResultEntry child = ((VerrechnungBean)verrechnung).checkDeletionForColumnLeftVerrechnungId(currentObjectEntry);

							if(currentObjectEntry.addChild(child)){
								verrechnung.checkDeletion(forkJoinPool, child);
							}
						}
				});
			}
		});

		// Same as the left side, for rows that refer to this one through right_verrechnung_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("verrechnung"),
								getDependancy(getTypeForTable("verrechnung"),
										"right_verrechnung_id").getDependencies());

						for(final PersistentAdmileoObject verrechnung : dependedObjects){
							if(getAsync().isCancelled()){
								return;
							}
							final DeletionCheckResultEntry child = ((VerrechnungBean)verrechnung).checkDeletionForColumnRightVerrechnungId(currentObjectEntry);

							if(currentObjectEntry.addChild(child)){
								verrechnung.checkDeletion(forkJoinPool, child);
							}
						}
				});
			}
		});

		// Blocks until all three actions have finished.
		RecursiveAction.invokeAll(actions);

		// The superclass check runs only after every dependent branch has completed.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 *ID des verwendeten Attributs auf der "linken" Seite.
	 *
	 * @return left_attribut_id
	 */
	private static int leftAttributIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_LEFT_ATTRIBUT_ID.
	 *
	 * @return Den Index
	 */
	private int getLeftAttributIdIndex() {
		// The column index is looked up once and cached in a static field. Integer.MAX_VALUE means
		// not looked up yet, and -1 for a missing column stays cached.
		if (leftAttributIdIndex == Integer.MAX_VALUE) {
			leftAttributIdIndex = getObjectKeys().indexOf(SPALTE_LEFT_ATTRIBUT_ID);
		}

		return leftAttributIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLeftAttributId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das Objekt zur gesetzten linken Attribut-ID oder null, falls keine ID gesetzt ist.
	 *
	 * @return das referenzierte Objekt
	 */
	protected PersistentEMPSObject getLeftAttributId () {
		final int index = getLeftAttributIdIndex();
		final Long id = (Long) getDataElement(index);

		// A null ID gives null. Otherwise the referenced object comes from getObject.
		return (id != null ? getObject(id.longValue()) : null);
	}

	protected void setLeftAttributId(final PersistentEMPSObject newObj) {
		// Null clears the reference. Otherwise only the object's ID is stored, as a Long.
		if (newObj == null) {
			setDataElement(SPALTE_LEFT_ATTRIBUT_ID, null, true);
		} else {
			setDataElement(SPALTE_LEFT_ATTRIBUT_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	/**
	 *ID der linken Verrechnung.
	 *
	 * @return left_verrechnung_id
	 */
	private static int leftVerrechnungIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_LEFT_VERRECHNUNG_ID.
	 *
	 * @return Den Index
	 */
	private int getLeftVerrechnungIdIndex() {
		if (leftVerrechnungIdIndex == Integer.MAX_VALUE) {
			leftVerrechnungIdIndex = getObjectKeys().indexOf(SPALTE_LEFT_VERRECHNUNG_ID);
		}

		return leftVerrechnungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLeftVerrechnungId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das Objekt zur gesetzten linken Verrechnungs-ID oder null, falls keine ID gesetzt ist.
	 *
	 * @return das referenzierte Objekt
	 */
	protected PersistentEMPSObject getLeftVerrechnungId () {
		final int index = getLeftVerrechnungIdIndex();
		final Long id = (Long) getDataElement(index);

		return (id != null ? getObject(id.longValue()) : null);
	}

	protected void setLeftVerrechnungId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_LEFT_VERRECHNUNG_ID, null, true);
		} else {
			setDataElement(SPALTE_LEFT_VERRECHNUNG_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	/**
	 *ID des verwendeten Attributs auf der "rechten" Seite.
	 *
	 * @return right_attribut_id
	 */
	private static int rightAttributIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_RIGHT_ATTRIBUT_ID.
	 *
	 * @return Den Index
	 */
	private int getRightAttributIdIndex() {
		if (rightAttributIdIndex == Integer.MAX_VALUE) {
			rightAttributIdIndex = getObjectKeys().indexOf(SPALTE_RIGHT_ATTRIBUT_ID);
		}

		return rightAttributIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRightAttributId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das Objekt zur gesetzten rechten Attribut-ID oder null, falls keine ID gesetzt ist.
	 *
	 * @return das referenzierte Objekt
	 */
	protected PersistentEMPSObject getRightAttributId () {
		final int index = getRightAttributIdIndex();
		final Long id = (Long) getDataElement(index);

		return (id != null ? getObject(id.longValue()) : null);
	}

	protected void setRightAttributId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_RIGHT_ATTRIBUT_ID, null, true);
		} else {
			setDataElement(SPALTE_RIGHT_ATTRIBUT_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	/**
	 *ID der rechten Verrechnung.
	 *
	 * @return right_verrechnung_id
	 */
	private static int rightVerrechnungIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_RIGHT_VERRECHNUNG_ID.
	 *
	 * @return Den Index
	 */
	private int getRightVerrechnungIdIndex() {
		if (rightVerrechnungIdIndex == Integer.MAX_VALUE) {
			rightVerrechnungIdIndex = getObjectKeys().indexOf(SPALTE_RIGHT_VERRECHNUNG_ID);
		}

		return rightVerrechnungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRightVerrechnungId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das Objekt zur gesetzten rechten Verrechnungs-ID oder null, falls keine ID gesetzt ist.
	 *
	 * @return das referenzierte Objekt
	 */
	protected PersistentEMPSObject getRightVerrechnungId () {
		final int index = getRightVerrechnungIdIndex();
		final Long id = (Long) getDataElement(index);

		return (id != null ? getObject(id.longValue()) : null);
	}

	protected void setRightVerrechnungId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_RIGHT_VERRECHNUNG_ID, null, true);
		} else {
			setDataElement(SPALTE_RIGHT_VERRECHNUNG_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	/**
	 *Der Verrechnungstyp.
	 *
	 * @return verrechnungstyp
	 */
	private static int verrechnungstypIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte SPALTE_VERRECHNUNGSTYP.
	 *
	 * @return Den Index
	 */
	private int getVerrechnungstypIndex() {
		if (verrechnungstypIndex == Integer.MAX_VALUE) {
			verrechnungstypIndex = getObjectKeys().indexOf(SPALTE_VERRECHNUNGSTYP);
		}

		return verrechnungstypIndex;
	}

	/**
	 * Returns the stored string unchanged, or null if the column holds no value.
	 */
	public String getVerrechnungstyp () {
		final int index = getVerrechnungstypIndex();
		return (String) getDataElement(index);
	}

	public void setVerrechnungstyp(final String verrechnungstyp) {
		setDataElement(SPALTE_VERRECHNUNGSTYP, verrechnungstyp, false);
	}

}
