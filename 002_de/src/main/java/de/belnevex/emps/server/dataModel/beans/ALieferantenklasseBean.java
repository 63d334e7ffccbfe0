/*
 * Base bean for a_lieferantenklasse rows. It checks two referencing tables before deletion and
 * gives typed access to beschreibung, java_constant, min_prozent and name. checkDeletion runs one
 * parallel RecursiveAction per table: lieferanten_merkmal through k_o_kriterium_klasse_id, and
 * lieferanten_merkmal_valuation through erhaltene_klasse_id. Both actions attach children to the
 * same currentObjectEntry, and the superclass check runs after both finish. Getters read by column
 * positions cached in static fields, while setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ALieferantenklasseBean extends PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.ALieferantenklasseBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The dependent column here is k_o_kriterium_klasse_id, not a column named
					// after this table, so the matching entry comes from
					// checkDeletionForColumnKOKriteriumKlasseId.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("lieferanten_merkmal"), getDependancy(getTypeForTable("lieferanten_merkmal"), "k_o_kriterium_klasse_id").getDependencies());

					for(final PersistentAdmileoObject lieferanten_merkmal : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((LieferantenMerkmalBean)lieferanten_merkmal).checkDeletionForColumnKOKriteriumKlasseId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							lieferanten_merkmal.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Valuation rows point here through erhaltene_klasse_id; this action runs
					// alongside the one above, so both add children concurrently.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("lieferanten_merkmal_valuation"), getDependancy(getTypeForTable("lieferanten_merkmal_valuation"), "erhaltene_klasse_id").getDependencies());

					for(final PersistentAdmileoObject lieferanten_merkmal_valuation : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((LieferantenMerkmalValuationBean)lieferanten_merkmal_valuation).checkDeletionForColumnErhalteneKlasseId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							lieferanten_merkmal_valuation.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static position cache with Integer.MAX_VALUE as the not-yet-looked-up marker, filled on
	 * first read.
	 */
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

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if(javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}

		return javaConstantIndex;
	}

	public int getJavaConstant() {
		final int index = getJavaConstantIndex();
		// Unboxes to int, so a null java_constant throws NullPointerException instead of giving 0.
		return (int)getDataElement(index);
	}

	public void setJavaConstant(int javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}

	private static int minProzentIndex = Integer.MAX_VALUE;

	private int getMinProzentIndex() {
		if(minProzentIndex == Integer.MAX_VALUE) {
			minProzentIndex = getObjectKeys().indexOf(SPALTE_MIN_PROZENT);
		}

		return minProzentIndex;
	}

	public Double getMinProzent() {
		final int index = getMinProzentIndex();
		// Returned as a boxed Double, so unlike the int getters a missing percentage comes back as
		// null.
		return (Double)getDataElement(index);
	}

	public void setMinProzent(Double minProzent) {
		setDataElement(SPALTE_MIN_PROZENT, minProzent, false);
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

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

}
