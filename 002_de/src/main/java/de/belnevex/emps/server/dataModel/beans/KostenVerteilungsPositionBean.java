/*
 * Gives typed access to a kosten_verteilungs_position row: a position number and references to an
 * a_konto_klasse and a projektelement. Its deletion check also walks two dependent tables.
 * checkDeletion builds one RecursiveAction per dependent table, runs them together and then hands
 * over to the superclass check. Each action loads the rows that point at this position, asks each
 * row's bean for its entry and recurses into rows whose entry was added. Column positions are
 * cached in static fields on first use.
 */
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
 * Die Klasse {@link KostenVerteilungsPositionBean} ist die Abstrakte Basisklasse der Klasse
 * {@link KostenVerteilungsPosition}, die Serverseitig Eigenschaften und
 * Basisoperationen bereitstellt.
 */
public abstract class KostenVerteilungsPositionBean
extends PersistentAdmileoObject
implements KostenVerteilungsPositionBeanConstants
{
	/**
	 * The early return on cancellation also skips the superclass check. The method adds this
	 * object's dependents to currentObjectEntry and then checks each one recursively.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(this.getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		{
			//Kinder typ kosten_verteilungs_position_daten, association mit spaltenName kosten_verteilungs_position_id

			RecursiveAction action = new RecursiveAction() {
				@Override
				protected void compute() {
					// The loading and checking run inside withoutAnyFlag().run, so the lookups run
					// with no flags set on the flag handler.
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						// Fetches every kosten_verteilungs_position_daten row whose
						// kosten_verteilungs_position_id column links it to this object, as given
						// by getDependancy.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_position_daten"),
								getDependancy(getTypeForTable("kosten_verteilungs_position_daten"), "kosten_verteilungs_position_id").getDependencies());

						for(PersistentAdmileoObject kosten_verteilungs_position_daten : dependedObjects) {
							// The return ends only this action's loop; the sibling action and
							// super.checkDeletion still run afterwards.
							if(getAsync().isCancelled()) {
								return;
							}
							// Each dependent must be a KostenVerteilungsPositionDatenBean for this
							// cast. Its column-specific method builds the entry placed under
							// currentObjectEntry.
							DeletionCheckResultEntry child = ((KostenVerteilungsPositionDatenBean) kosten_verteilungs_position_daten)
									.checkDeletionForColumnKostenVerteilungsPositionId(currentObjectEntry);
							// Recursion into the dependent's own checkDeletion happens only when
							// addChild returns true, so a rejected entry is not walked further.
							if(currentObjectEntry.addChild(child)) {
								kosten_verteilungs_position_daten.checkDeletion(forkJoinPool, child);
							}
						}
					});

				}
			};
			actions.add(action);
		}
		{
			//Kinder typ kosten_verteilungs_teilposition, association mit spaltenName kosten_verteilungs_position_id

			RecursiveAction action = new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_teilposition"),
								getDependancy(getTypeForTable("kosten_verteilungs_teilposition"), "kosten_verteilungs_position_id").getDependencies());

						for(PersistentAdmileoObject kosten_verteilungs_teilposition : dependedObjects) {
							if(getAsync().isCancelled()) {
								return;
							}
							// The same as the first action, but for
							// kosten_verteilungs_teilposition rows cast to
							// KostenVerteilungsTeilpositionBean.
							DeletionCheckResultEntry child = ((KostenVerteilungsTeilpositionBean) kosten_verteilungs_teilposition)
									.checkDeletionForColumnKostenVerteilungsPositionId(currentObjectEntry);
							if(currentObjectEntry.addChild(child)) {
								kosten_verteilungs_teilposition.checkDeletion(forkJoinPool, child);
							}
						}
					});

				}
			};
			actions.add(action);
		}
		// invokeAll forks both actions and waits for them. Both dependent tables are therefore
		// fully checked, or stopped by cancellation, before the superclass check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * This static position cache is shared by all instances and counts as unset while it holds
	 * Integer.MAX_VALUE.
	 */
	private static int aKontoKlasseIdIndex = Integer.MAX_VALUE;
	private int getAKontoKlasseIdIndex() {
		if (aKontoKlasseIdIndex == Integer.MAX_VALUE) {
			aKontoKlasseIdIndex = getObjectKeys().indexOf(SPALTE_A_KONTO_KLASSE_ID);
		}
		return aKontoKlasseIdIndex;
	}
	/**
	 * Subclasses build this object's entry when the deletion check reaches it through the
	 * a_konto_klasse column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAKontoKlasseId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getAKontoKlasseId() {
		int index = getAKontoKlasseIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setAKontoKlasseId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_KONTO_KLASSE_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_KONTO_KLASSE_ID, newObj.getId(), true);
		}
	}
	private static int positionsNummerIndex = Integer.MAX_VALUE;
	private int getPositionsNummerIndex() {
		if (positionsNummerIndex == Integer.MAX_VALUE) {
			positionsNummerIndex = getObjectKeys().indexOf(SPALTE_POSITIONS_NUMMER);
		}
		return positionsNummerIndex;
	}
	/**
	 * The stored Integer is unboxed, so a null position number throws NullPointerException.
	 */
	public int getPositionsNummer() {
		int index = getPositionsNummerIndex();
		return (Integer) getDataElement(index);
	}
	public void setPositionsNummer(int positions_nummer) {
		setDataElement(SPALTE_POSITIONS_NUMMER, positions_nummer, false);
	}
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * The stored Long id is resolved with getObject, and a null id returns null.
	 */
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Passing null clears the reference; otherwise the object's id is stored, with true as the
	 * third argument.
	 */
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}
}
