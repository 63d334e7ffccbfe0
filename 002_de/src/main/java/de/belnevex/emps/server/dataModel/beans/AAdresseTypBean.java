/*
 * Gives each a_adresse_typ row object a deletion check and typed access to its columns.
 * checkDeletion runs a single fork/join action over the x_object_adresse rows that point here
 * through a_adresse_typ_id. For each row it attaches a child result entry and, when that entry is
 * accepted, recurses into the row's own check, then hands the entry to the superclass. Each of the
 * seven value columns has a getter that reads by a position cached in a static field on first use,
 * and a setter that writes by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAdresseTypBean extends PersistentAdmileoObject implements AAdresseTypBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancellation signalled before the start skips the superclass check as well.
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
			// Even this single action goes through invokeAll, so the caller waits for it before
			// the superclass check.
			actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// Wir sperren für diesen Flag in DIESEM Thread den Flag-Abgleich.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_object_adresse"),
							getDependancy(
									getTypeForTable("x_object_adresse"),
									"a_adresse_typ_id"
									).getDependencies()
							);
					for(PersistentAdmileoObject dependedObject: dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						// The cast assumes every listed object is an XObjectAdresseBean; the child
						// entry comes from that bean's a_adresse_typ_id check.
						DeletionCheckResultEntry createChild = ((XObjectAdresseBean)dependedObject).checkDeletionForColumnAAdresseTypId(currentObjectEntry);
						// Only an accepted child leads to the recursive check of that address row
						// and its own dependents.
						if(currentObjectEntry.addChild(createChild)) {
							dependedObject.checkDeletion(forkJoinPool, createChild);
						}
					}
				});
			}
		});
		// Warte bis alle Futures fertig sind
		RecursiveAction.invokeAll(actions);
		// Reached after the action finishes, even when it stopped early on cancellation.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks a position not yet looked up. The static field shares the found
	 * index across all instances, which must therefore use one key order.
	 */
	private static int beschreibung_INDEX = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibung_INDEX==Integer.MAX_VALUE) {
			beschreibung_INDEX = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibung_INDEX;
	}

	public @Override String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int javaConstant_INDEX = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if(javaConstant_INDEX==Integer.MAX_VALUE) {
			javaConstant_INDEX = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstant_INDEX;
	}

	public int getJavaConstant() {
		final int index = getJavaConstantIndex();
		// The (int) cast unboxes the stored value: null throws NullPointerException, and a
		// non-Integer value throws ClassCastException.
		return (int) getDataElement(index);
	}

	public void setJavaConstant(final int javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}

	private static int kurzform_INDEX = Integer.MAX_VALUE;

	private int getKurzformIndex() {
		if(kurzform_INDEX==Integer.MAX_VALUE) {
			kurzform_INDEX = getObjectKeys().indexOf(SPALTE_KURZFORM);
		}
		return kurzform_INDEX;
	}

	public String getKurzform() {
		final int index = getKurzformIndex();
		return (String) getDataElement(index);
	}

	public void setKurzform(final String kurzform) {
		setDataElement(SPALTE_KURZFORM, kurzform, false);
	}

	private static int name_INDEX = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(name_INDEX==Integer.MAX_VALUE) {
			name_INDEX = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return name_INDEX;
	}

	public @Override String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int privateAdresse_INDEX = Integer.MAX_VALUE;

	private int getPrivateAdresseIndex() {
		if(privateAdresse_INDEX==Integer.MAX_VALUE) {
			privateAdresse_INDEX = getObjectKeys().indexOf(SPALTE_PRIVATE_ADRESSE);
		}
		return privateAdresse_INDEX;
	}

	public boolean getPrivateAdresse() {
		final int index = getPrivateAdresseIndex();
		// Same unboxing rule as getJavaConstant: a null private_adresse value throws
		// NullPointerException instead of returning false.
		return (boolean) getDataElement(index);
	}

	public void setPrivateAdresse(final boolean privateAdresse) {
		setDataElement(SPALTE_PRIVATE_ADRESSE, privateAdresse, false);
	}

	private static int useForCompany_INDEX = Integer.MAX_VALUE;

	private int getUseForCompanyIndex() {
		if(useForCompany_INDEX==Integer.MAX_VALUE) {
			useForCompany_INDEX = getObjectKeys().indexOf(SPALTE_USE_FOR_COMPANY);
		}
		return useForCompany_INDEX;
	}

	public boolean getUseForCompany() {
		final int index = getUseForCompanyIndex();
		// Same boolean unboxing; the stored use_for_company value must be a non-null Boolean.
		return (boolean) getDataElement(index);
	}

	public void setUseForCompany(final boolean useForCompany) {
		setDataElement(SPALTE_USE_FOR_COMPANY, useForCompany, false);
	}

	private static int useForPerson_INDEX = Integer.MAX_VALUE;

	private int getUseForPersonIndex() {
		if(useForPerson_INDEX==Integer.MAX_VALUE) {
			useForPerson_INDEX = getObjectKeys().indexOf(SPALTE_USE_FOR_PERSON);
		}
		return useForPerson_INDEX;
	}

	public boolean getUseForPerson() {
		final int index = getUseForPersonIndex();
		// Same boolean unboxing for use_for_person.
		return (boolean) getDataElement(index);
	}

	public void setUseForPerson(final boolean useForPerson) {
		setDataElement(SPALTE_USE_FOR_PERSON, useForPerson, false);
	}

}
