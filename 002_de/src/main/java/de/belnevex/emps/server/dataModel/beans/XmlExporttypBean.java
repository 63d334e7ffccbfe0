/*
 * Maps one row of xml_exporttyp (name, description, integer constant) onto typed accessors. It
 * also defines how deleting such a row is checked against rows that point to it. checkDeletion
 * runs one fork/join task per referencing table, xml_export and xml_vorlage. Each task loads the
 * referencing objects, asks each one for its entry on the xml_exporttyp_id column, and recurses
 * into the objects whose entry the current entry accepts. The superclass check runs only after
 * both tasks have finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XmlExporttypBean extends PersistentAdmileoObject implements XmlExporttypBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		// One action per table that holds an xml_exporttyp_id column pointing here. Both run in
		// parallel, so currentObjectEntry.addChild can be called from two tasks at once.
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				// getDependancy selects the xml_export rows whose xml_exporttyp_id matches this
				// object. getGreedyList then loads them as objects of the type registered for that
				// table.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_export"),
							getDependancy(getTypeForTable("xml_export"), "xml_exporttyp_id").getDependencies());

					for (PersistentAdmileoObject xml_export : dependedObjects) {
						// This return leaves only the lambda, so it stops this table's loop. The
						// other task checks cancellation on its own.
						if (getAsync().isCancelled()) return;

						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XmlExportBean) xml_export).checkDeletionForColumnXmlExporttypId(currentObjectEntry);

						// The child is recursed into only when addChild accepts it, so a rejected
						// entry stops the walk down that branch.
						if (currentObjectEntry.addChild(child)) {
							xml_export.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("xml_vorlage"),
							getDependancy(getTypeForTable("xml_vorlage"), "xml_exporttyp_id").getDependencies());

					for (PersistentAdmileoObject xml_vorlage : dependedObjects) {
						if (getAsync().isCancelled()) return;

						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XmlVorlageBean) xml_vorlage).checkDeletionForColumnXmlExporttypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							xml_vorlage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Forks every task and returns only when all have completed, so super.checkDeletion sees
		// every child entry already added.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	private static int beschreibungIndex = Integer.MAX_VALUE;
	
	private int getBeschreibungIndex()
	{
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}
	
	@Override
	public java.lang.String getBeschreibung()
	{
		int index = getBeschreibungIndex();

		return (java.lang.String) getDataElement(index);
	}
	
	public void setBeschreibung(java.lang.String beschreibung)
	{
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}
	
	private static int javaConstantIndex = Integer.MAX_VALUE;
	
	private int getJavaConstantIndex()
	{
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}

		return javaConstantIndex;
	}
	
	/**
	 * Unboxes the stored value, so a null column throws NullPointerException instead of returning
	 * 0.
	 */
	public int getJavaConstant()
	{
		int index = getJavaConstantIndex();

		return (int) getDataElement(index);
	}
	
	public void setJavaConstant(int javaConstant)
	{
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}
	
	private static int nameIndex = Integer.MAX_VALUE;
	
	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}
	
	@Override
	public java.lang.String getName()
	{
		int index = getNameIndex();

		return (java.lang.String) getDataElement(index);
	}
	
	public void setName(java.lang.String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}
}
