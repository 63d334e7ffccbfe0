/*
 * Holds one row of the meldeaktion table as an abstract persistent object with the columns
 * beschreibung, name, fabrik_klasse_gui, fabrik_klasse_server and java_constant. Each column is
 * read through a lazily cached column position and written by column name. Its deletion check
 * finds the objects linked to this one through the meldeaktion_id dependency of
 * a_workflow_element_subtype and of meldung, using two fork/join actions. It attaches each
 * dependent's entry under this object's entry and recurses into that dependent. Only after both
 * actions finish does it run the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

public abstract class MeldeaktionBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements MeldeaktionBeanConstants {



	  @Override
  		@SuppressWarnings("restriction")
  		public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
  			if (getAsync().isCancelled()) {
  				return;
  			}

  			final java.util.List<RecursiveAction> actions = new java.util.ArrayList<>();
  			// One action per dependent table; both are collected first and started together by
  			// invokeAll below, so the two tables are checked in parallel.
  			actions.add(new RecursiveAction() {
  				@SuppressWarnings("restriction")
  				@Override
  				protected void compute() {
  					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
  							// Runs inside the object store's flag handler withoutAnyFlag().run and
  							// loads, through getGreedyList, the a_workflow_element_subtype objects
  							// found via that type's meldeaktion_id dependency.
  							final de.belnevex.emps.server.base.LazyList<PersistentAdmileoObject> dependedObjects = MeldeaktionBean.this.getGreedyList(getTypeForTable("a_workflow_element_subtype"), getDependancy(getTypeForTable("a_workflow_element_subtype"), "meldeaktion_id").getDependencies());	
				for (final PersistentAdmileoObject a_workflow_element_subtype : dependedObjects) {
					// Checked for each dependent so a cancel stops the loop early; the return
					// leaves only this lambda, and the other action runs on until it reaches its
					// own check.
					if (getAsync().isCancelled()) {
						return;
					}
					// The dependent builds its own entry for its meldeaktion_id column from this
					// object's entry; the cast requires every loaded object to be an
					// AWorkflowElementSubtypeBean.
					final DeletionCheckResultEntry child = ((AWorkflowElementSubtypeBean) a_workflow_element_subtype).checkDeletionForColumnMeldeaktionId(currentObjectEntry);
					// Recursion happens only when addChild accepts the child. The child entry, not
					// this object's entry, is passed down, so the results form a tree that follows
					// the dependency chain.
					if (currentObjectEntry.addChild(child)) {
						a_workflow_element_subtype.checkDeletion(forkJoinPool, child);
					}
				}
  					});
  				}
  			});
  			actions.add(new RecursiveAction() {
  				@SuppressWarnings("restriction")
  				@Override
  				protected void compute() {
  					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
  							final de.belnevex.emps.server.base.LazyList<PersistentAdmileoObject> dependedObjects = MeldeaktionBean.this.getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"), "meldeaktion_id").getDependencies());	
				for (final PersistentAdmileoObject meldung : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					// Same steps for meldung objects, with each dependent cast to MeldungBean.
					final DeletionCheckResultEntry child = ((MeldungBean) meldung).checkDeletionForColumnMeldeaktionId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						meldung.checkDeletion(forkJoinPool, child);
					}
				}
  					});
  				}
  			});
  			// Forks both actions and blocks until both complete, so every dependent entry is
  			// attached before the inherited check runs.
  			RecursiveAction.invokeAll(actions);

  			super.checkDeletion(forkJoinPool, currentObjectEntry);
  		}


	/* #### Methoden für Spalte SPALTE_BESCHREIBUNG #### */
	

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	
	
	/**
	 * Overrides the inherited getBeschreibung with the beschreibung column value, read through the
	 * cached position.
	 */
	@Override
	public String getBeschreibung() {	
		
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}
	public void setBeschreibung(String beschreibung) {
			setDataElement("beschreibung",  beschreibung, false);
	}

	/* #### Methoden für Spalte SPALTE_FABRIK_KLASSE_GUI #### */
	

	private static int fabrikKlasseGuiIndex = Integer.MAX_VALUE;

	private int getFabrikKlasseGuiIndex() {
		if (fabrikKlasseGuiIndex == Integer.MAX_VALUE) {
			fabrikKlasseGuiIndex = getObjectKeys().indexOf("fabrik_klasse_gui");
		}
		return fabrikKlasseGuiIndex;
	}
	
	
	public String getFabrikKlasseGui() {	
		
		int index = getFabrikKlasseGuiIndex();
		return (String)getDataElement(index);
	}
	public void setFabrikKlasseGui(String fabrikKlasseGui) {
			setDataElement("fabrik_klasse_gui",  fabrikKlasseGui, false);
	}

	/* #### Methoden für Spalte SPALTE_FABRIK_KLASSE_SERVER #### */
	

	private static int fabrikKlasseServerIndex = Integer.MAX_VALUE;

	private int getFabrikKlasseServerIndex() {
		if (fabrikKlasseServerIndex == Integer.MAX_VALUE) {
			fabrikKlasseServerIndex = getObjectKeys().indexOf("fabrik_klasse_server");
		}
		return fabrikKlasseServerIndex;
	}
	
	
	public String getFabrikKlasseServer() {	
		
		int index = getFabrikKlasseServerIndex();
		return (String)getDataElement(index);
	}
	public void setFabrikKlasseServer(String fabrikKlasseServer) {
			setDataElement("fabrik_klasse_server",  fabrikKlasseServer, false);
	}

	/* #### Methoden für Spalte SPALTE_JAVA_CONSTANT #### */
	

	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}
		return javaConstantIndex;
	}
	
	
	/**
	 * Returned as Long, so a null column passes through unchanged.
	 */
	public Long getJavaConstant() {	
		
		int index = getJavaConstantIndex();
		return (Long)getDataElement(index);
	}
	public void setJavaConstant(Long javaConstant) {
		
			setDataElement("java_constant",  javaConstant, false);
	}

	/* #### Methoden für Spalte SPALTE_NAME #### */
	

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	
	
	@Override
	public String getName() {	
		
		int index = getNameIndex();
		return (String)getDataElement(index);
	}
	public void setName(String name) {
			setDataElement("name",  name, false);
	}

}
