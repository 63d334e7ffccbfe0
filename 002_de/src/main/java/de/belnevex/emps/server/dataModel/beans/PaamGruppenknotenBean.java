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

/**
 * Column access for the paam_gruppenknoten table. Each column caches its position in getObjectKeys
 * in a static field. Foreign keys are read as objects through getObject and written as IDs.
 */
public abstract class PaamGruppenknotenBean extends PersistentAdmileoObject implements PaamGruppenknotenBeanConstants {

	/**
	 * Prüft parallel alle Objekte, die über die Spalte paam_gruppenknoten_id auf diesen Knoten verweisen,
	 * und hängt deren Ergebnisse an currentObjectEntry an.
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// An already cancelled check adds nothing to currentObjectEntry, and the inherited
		// checkDeletion is skipped as well.
		if(getAsync().isCancelled()) return;
		
		// Adding a new table that references paam_gruppenknoten_id means adding another action to
		// this list with the matching table name and bean cast. A table left out here is never
		// examined by the deletion check.
		List<RecursiveAction> actions = new ArrayList<>();
		
		// One action per dependent table, so the tables are checked in parallel. Every action adds
		// children to the shared currentObjectEntry concurrently, so addChild must tolerate calls
		// from several threads.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup runs inside withoutAnyFlag, and each action has its own run call, so
				// the flag state applies to the task on whichever worker thread executes it.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getGreedyList loads every row of paam_baumelement that points here through
					// paam_gruppenknoten_id, and the loop walks that list. The same pattern
					// repeats below for each dependent table, each paired with the bean class
					// whose checkDeletionForColumnPaamGruppenknotenId is called.
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
							.getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(
									getTypeForTable("paam_baumelement"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
						// Cancellation is polled before each dependent object. A cancel ends this
						// table's loop early but does not stop the other actions, which keep
						// running until their own next check.
						if(getAsync().isCancelled()) return;
						
						// The cast requires every object returned for paam_baumelement to be a
						// PaamBaumelementBean. Any other type fails here with a
						// ClassCastException.
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamBaumelementBean)paam_baumelement
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						// addChild decides whether the child gets a recursive check. Only when it
						// returns true does the check descend into the dependent object, so an
						// entry that is refused is never traversed again.
						if(currentObjectEntry.addChild(child)) {
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_gruppenknoten"), getDependancy(
									getTypeForTable("paam_gruppenknoten"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_gruppenknoten : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamGruppenknotenBean)paam_gruppenknoten
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						// A group node can point to another group node through
						// paam_gruppenknoten_id. Recursion on nested nodes stops only where
						// addChild refuses an entry, so that refusal is what ends a cycle or a
						// repeated node.
						if(currentObjectEntry.addChild(child)) {
							paam_gruppenknoten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_gruppenknoten_recht"), getDependancy(
									getTypeForTable("paam_gruppenknoten_recht"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_gruppenknoten_recht : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamGruppenknotenRechtBean)paam_gruppenknoten_recht
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_gruppenknoten_recht.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_parameter_art"), getDependancy(
									getTypeForTable("paam_parameter_art"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_parameter_art : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamParameterArtBean)paam_parameter_art
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_parameter_art.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_parameter_assign_with"), getDependancy(
									getTypeForTable("paam_parameter_assign_with"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_parameter_assign_with : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamParameterAssignWithBean)paam_parameter_assign_with
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_parameter_assign_with.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_parameter_auswahllistencontainer"),
									getDependancy(getTypeForTable("paam_parameter_auswahllistencontainer"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_parameter_auswahllistencontainer : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamParameterAuswahllistencontainerBean)paam_parameter_auswahllistencontainer
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_parameter_auswahllistencontainer.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_parameter_deactivate_with"), getDependancy(
									getTypeForTable("paam_parameter_deactivate_with"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_parameter_deactivate_with : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamParameterDeactivateWithBean)paam_parameter_deactivate_with
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_parameter_deactivate_with.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_parameter_einheit"), getDependancy(
									getTypeForTable("paam_parameter_einheit"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_parameter_einheit : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamParameterEinheitBean)paam_parameter_einheit
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_parameter_einheit.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_parameter_excel_vorlage"), getDependancy(
									getTypeForTable("paam_parameter_excel_vorlage"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_parameter_excel_vorlage : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamParameterExcelVorlageBean)paam_parameter_excel_vorlage
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_parameter_excel_vorlage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_parameter_file"), getDependancy(
									getTypeForTable("paam_parameter_file"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_parameter_file : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamParameterFileBean)paam_parameter_file
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_parameter_file.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_parameter_vba_macro_type"), getDependancy(
									getTypeForTable("paam_parameter_vba_macro_type"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_parameter_vba_macro_type : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamParameterVbaMacroTypeBean)paam_parameter_vba_macro_type
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_parameter_vba_macro_type.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_phase"), getDependancy(
									getTypeForTable("paam_phase"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_phase : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamPhaseBean)paam_phase
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_phase.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_status"), getDependancy(
									getTypeForTable("paam_status"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_status : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamStatusBean)paam_status
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_status.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = PaamGruppenknotenBean.this
					.getGreedyList(getTypeForTable("paam_testergebnis"), getDependancy(
									getTypeForTable("paam_testergebnis"),
									"paam_gruppenknoten_id").getDependencies());
					for(PersistentAdmileoObject paam_testergebnis : dependedObjects) {
						if(getAsync().isCancelled()) return;
						
						DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PaamTestergebnisBean)paam_testergebnis
								).checkDeletionForColumnPaamGruppenknotenId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							paam_testergebnis.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// invokeAll forks every collected action and waits for all of them, so every dependent
		// table has been scanned before the inherited checks run. A failure thrown inside any
		// action is rethrown here after the others finish.
		RecursiveAction.invokeAll(actions);
		// The inherited check runs last, after all dependent entries have been attached to
		// currentObjectEntry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up. The field is static, so the first
	 * instance to resolve the index fixes it for the whole class. indexOf returns -1 for a missing
	 * key, and that -1 is then cached and never looked up again.
	 */
	private static int bearbeitetVonPersonIdIndex = Integer.MAX_VALUE;

	private int getBearbeitetVonPersonIdIndex() {
		// Concurrent first calls may both do the lookup. They write the same value, so the race
		// only repeats the work.
		if(bearbeitetVonPersonIdIndex == Integer.MAX_VALUE){
			bearbeitetVonPersonIdIndex = getObjectKeys().indexOf("bearbeitet_von_person_id");
		}
		return bearbeitetVonPersonIdIndex;
	}
	
	/**
	 * Subclasses build the deletion check entry for a reference from bearbeitet_von_person_id. The
	 * same holds for the other abstract checkDeletionForColumn methods, one per foreign key
	 * column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeitetVonPersonId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Auf der Datenbank wird diese Spalte bearbeitet_von_person_id genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als Fremdobjekt ermittelt. 
	 *  
	 * @return bearbeitet_von_person_id
	 */
	protected PersistentEMPSObject getBearbeitetVonPersonId(){
		final int index = getBearbeitetVonPersonIdIndex();
		// The cast needs the stored element to be a Long or null. A null column yields a null
		// reference, and no lookup is made.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Auf der Datenbank wird diese Spalte bearbeitet_von_person_id genannt. Diese Setter-Methode bekommt einen Wert der Datenbank 
	 * als Fremdobjekt und setzt die Referenz.
	 * @param newObj welcher auf die Spalte bearbeitet_von_person_id gesetzt wird.
	 */
	protected void setBearbeitetVonPersonId(PersistentEMPSObject newObj){
		if(newObj == null){
			// The third argument is true for every foreign key column and false for the plain
			// value columns in this class.
			setDataElement("bearbeitet_von_person_id", null, true);
		}else{
			setDataElement("bearbeitet_von_person_id", newObj.getId(), true);
		}
	}
	
	
	private static int bearbeitetVonPersonTimestampIndex = Integer.MAX_VALUE;

	private int getBearbeitetVonPersonTimestampIndex() {
		if(bearbeitetVonPersonTimestampIndex == Integer.MAX_VALUE){
			bearbeitetVonPersonTimestampIndex = getObjectKeys().indexOf("bearbeitet_von_person_timestamp");
		}
		return bearbeitetVonPersonTimestampIndex;
	}
	
	/**
	 * Auf der Datenbank wird diese Spalte bearbeitet_von_person_timestamp genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als DateUtil-Objekt ermittelt. 
	 *  
	 * @return bearbeitet_von_person_timestamp
	 */
	public DateUtil getBearbeitetVonPersonTimestamp(){
		final int index = getBearbeitetVonPersonTimestampIndex();
		return (DateUtil) getDataElement(index);
	}
	
	
	/**
	 * Auf der Datenbank wird diese Spalte bearbeitet_von_person_timestamp genannt. Diese Setter-Methode setzt diesen Wert in den Daten.
	 *
	 * @param bearbeitetVonPersonTimestamp, welcher gesetzt wird.
	 */
	public void setBearbeitetVonPersonTimestamp(Date bearbeitetVonPersonTimestamp){
		// The timestamp is stored with its time part. Only gueltig_ab and gueltig_bis are cut down
		// to the date.
		setDataElement("bearbeitet_von_person_timestamp", bearbeitetVonPersonTimestamp, false);
	}
	
	
	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if(companyIdIndex == Integer.MAX_VALUE){
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Auf der Datenbank wird diese Spalte company_id genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als Fremdobjekt ermittelt. 
	 *  
	 * @return company_id
	 */
	protected PersistentEMPSObject getCompanyId(){
		final int index = getCompanyIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Auf der Datenbank wird diese Spalte company_id genannt. Diese Setter-Methode bekommt einen Wert der Datenbank 
	 * als Fremdobjekt und setzt die Referenz.
	 * @param newObj welcher auf die Spalte company_id gesetzt wird.
	 */
	protected void setCompanyId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("company_id", null, true);
		}else{
			setDataElement("company_id", newObj.getId(), true);
		}
	}
	
	
	private static int gueltigAbIndex = Integer.MAX_VALUE;

	private int getGueltigAbIndex() {
		if(gueltigAbIndex == Integer.MAX_VALUE){
			gueltigAbIndex = getObjectKeys().indexOf("gueltig_ab");
		}
		return gueltigAbIndex;
	}
	
	/**
	 * Auf der Datenbank wird diese Spalte gueltig_ab genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als DateUtil-Objekt ermittelt. 
	 *  
	 * @return gueltig_ab
	 */
	public DateUtil getGueltigAb(){
		final int index = getGueltigAbIndex();
		return (DateUtil) getDataElement(index);
	}
	
	
	/**
	 * Auf der Datenbank wird diese Spalte gueltig_ab genannt. Diese Setter-Methode setzt diesen Wert (nur das Datum) in den Daten.
	 *
	 * @param gueltigAb, welcher gesetzt wird.
	 */
	public void setGueltigAb(Date gueltigAb){
		if(gueltigAb != null) {
			// Only the date part is stored, so a time of day passed in is dropped. For example,
			// 14:30 on some day is stored as that day.
			setDataElement("gueltig_ab", new DateUtil(gueltigAb).getOnlyDate(), false);
		}
		else {
			// Null clears the column. No date is built from null.
			setDataElement("gueltig_ab", null, false);
		}
	}
	
	
	private static int gueltigBisIndex = Integer.MAX_VALUE;

	private int getGueltigBisIndex() {
		if(gueltigBisIndex == Integer.MAX_VALUE){
			gueltigBisIndex = getObjectKeys().indexOf("gueltig_bis");
		}
		return gueltigBisIndex;
	}
	
	/**
	 * Auf der Datenbank wird diese Spalte gueltig_bis genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als DateUtil-Objekt ermittelt. 
	 *  
	 * @return gueltig_bis
	 */
	public DateUtil getGueltigBis(){
		final int index = getGueltigBisIndex();
		return (DateUtil) getDataElement(index);
	}
	
	
	/**
	 * Auf der Datenbank wird diese Spalte gueltig_bis genannt. Diese Setter-Methode setzt diesen Wert (nur das Datum) in den Daten.
	 *
	 * @param gueltigBis, welcher gesetzt wird.
	 */
	public void setGueltigBis(Date gueltigBis){
		if(gueltigBis != null) {
			setDataElement("gueltig_bis", new DateUtil(gueltigBis).getOnlyDate(), false);
		}
		else {
			setDataElement("gueltig_bis", null, false);
		}
	}
	
	
	private static int gueltigBisOffenIndex = Integer.MAX_VALUE;

	private int getGueltigBisOffenIndex() {
		if(gueltigBisOffenIndex == Integer.MAX_VALUE){
			gueltigBisOffenIndex = getObjectKeys().indexOf("gueltig_bis_offen");
		}
		return gueltigBisOffenIndex;
	}
	
	/**
	 * Auf der Datenbank wird diese Spalte gueltig_bis_offen genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als boolean-Objekt ermittelt. 
	 *  
	 * @return gueltig_bis_offen
	 */
	public boolean getGueltigBisOffen(){
		final int index = getGueltigBisOffenIndex();
		// Unboxing throws a NullPointerException if the column holds null, because the getter has
		// no default value.
		return (Boolean) getDataElement(index);
	}
	
	
	/**
	 * Auf der Datenbank wird diese Spalte gueltig_bis_offen genannt. Diese Setter-Methode setzt diesen Wert in den Daten.
	 *
	 * @param gueltigBisOffen, welcher gesetzt wird.
	 */
	public void setGueltigBisOffen(boolean gueltigBisOffen){
		// The primitive parameter boxes to Boolean, so this setter can never store null.
		setDataElement("gueltig_bis_offen", gueltigBisOffen, false);
	}
	
	
	private static int indexForSortingIndex = Integer.MAX_VALUE;

	private int getIndexForSortingIndex() {
		if(indexForSortingIndex == Integer.MAX_VALUE){
			indexForSortingIndex = getObjectKeys().indexOf("index_for_sorting");
		}
		return indexForSortingIndex;
	}
	
	/**
	 * Auf der Datenbank wird diese Spalte index_for_sorting genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als int-Objekt ermittelt. 
	 *  
	 * @return index_for_sorting
	 */
	public int getIndexForSorting(){
		final int index = getIndexForSortingIndex();
		// A null index_for_sorting throws a NullPointerException on unboxing instead of returning
		// 0.
		return (Integer) getDataElement(index);
	}
	
	
	/**
	 * Auf der Datenbank wird diese Spalte index_for_sorting genannt. Diese Setter-Methode setzt diesen Wert in den Daten.
	 *
	 * @param indexForSorting, welcher gesetzt wird.
	 */
	public void setIndexForSorting(int indexForSorting){
		// The primitive parameter can never store null, but getIndexForSorting still fails if the
		// column is null when it is loaded.
		setDataElement("index_for_sorting", indexForSorting, false);
	}
	
	
	private static int isEigenePaamStatusIndex = Integer.MAX_VALUE;

	private int getIsEigenePaamStatusIndex() {
		if(isEigenePaamStatusIndex == Integer.MAX_VALUE){
			isEigenePaamStatusIndex = getObjectKeys().indexOf("is_eigene_paam_status");
		}
		return isEigenePaamStatusIndex;
	}
	
	/**
	 * Auf der Datenbank wird diese Spalte is_eigene_paam_status genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als boolean-Objekt ermittelt. 
	 *  
	 * @return is_eigene_paam_status
	 */
	public boolean getIsEigenePaamStatus(){
		final int index = getIsEigenePaamStatusIndex();
		// A null in is_eigene_paam_status throws a NullPointerException here.
		return (Boolean) getDataElement(index);
	}
	
	
	/**
	 * Auf der Datenbank wird diese Spalte is_eigene_paam_status genannt. Diese Setter-Methode setzt diesen Wert in den Daten.
	 *
	 * @param isEigenePaamStatus, welcher gesetzt wird.
	 */
	public void setIsEigenePaamStatus(boolean isEigenePaamStatus){
		setDataElement("is_eigene_paam_status", isEigenePaamStatus, false);
	}
	
	
	private static int isUndoAktiviertIndex = Integer.MAX_VALUE;

	private int getIsUndoAktiviertIndex() {
		if(isUndoAktiviertIndex == Integer.MAX_VALUE){
			isUndoAktiviertIndex = getObjectKeys().indexOf("is_undo_aktiviert");
		}
		return isUndoAktiviertIndex;
	}
	
	/**
	 * Auf der Datenbank wird diese Spalte is_undo_aktiviert genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als boolean-Objekt ermittelt. 
	 *  
	 * @return is_undo_aktiviert
	 */
	public boolean getIsUndoAktiviert(){
		final int index = getIsUndoAktiviertIndex();
		// A null in is_undo_aktiviert throws a NullPointerException here.
		return (Boolean) getDataElement(index);
	}
	
	
	/**
	 * Auf der Datenbank wird diese Spalte is_undo_aktiviert genannt. Diese Setter-Methode setzt diesen Wert in den Daten.
	 *
	 * @param isUndoAktiviert, welcher gesetzt wird.
	 */
	public void setIsUndoAktiviert(boolean isUndoAktiviert){
		setDataElement("is_undo_aktiviert", isUndoAktiviert, false);
	}
	
	
	private static int locationIdIndex = Integer.MAX_VALUE;

	private int getLocationIdIndex() {
		if(locationIdIndex == Integer.MAX_VALUE){
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Auf der Datenbank wird diese Spalte location_id genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als Fremdobjekt ermittelt. 
	 *  
	 * @return location_id
	 */
	protected PersistentEMPSObject getLocationId(){
		final int index = getLocationIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Auf der Datenbank wird diese Spalte location_id genannt. Diese Setter-Methode bekommt einen Wert der Datenbank 
	 * als Fremdobjekt und setzt die Referenz.
	 * @param newObj welcher auf die Spalte location_id gesetzt wird.
	 */
	protected void setLocationId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("location_id", null, true);
		}else{
			setDataElement("location_id", newObj.getId(), true);
		}
	}
	
	
	private static int paamAnlageIdIndex = Integer.MAX_VALUE;

	private int getPaamAnlageIdIndex() {
		if(paamAnlageIdIndex == Integer.MAX_VALUE){
			paamAnlageIdIndex = getObjectKeys().indexOf("paam_anlage_id");
		}
		return paamAnlageIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAnlageId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Auf der Datenbank wird diese Spalte paam_anlage_id genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als Fremdobjekt ermittelt. 
	 *  
	 * @return paam_anlage_id
	 */
	protected PersistentEMPSObject getPaamAnlageId(){
		final int index = getPaamAnlageIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Auf der Datenbank wird diese Spalte paam_anlage_id genannt. Diese Setter-Methode bekommt einen Wert der Datenbank 
	 * als Fremdobjekt und setzt die Referenz.
	 * @param newObj welcher auf die Spalte paam_anlage_id gesetzt wird.
	 */
	protected void setPaamAnlageId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("paam_anlage_id", null, true);
		}else{
			setDataElement("paam_anlage_id", newObj.getId(), true);
		}
	}
	
	
	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;

	private int getPaamGruppenknotenIdIndex() {
		if(paamGruppenknotenIdIndex == Integer.MAX_VALUE){
			paamGruppenknotenIdIndex = getObjectKeys().indexOf("paam_gruppenknoten_id");
		}
		return paamGruppenknotenIdIndex;
	}
	
	/**
	 * checkDeletion in this class calls this method on child group nodes that point to this node,
	 * so every subclass has to supply it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Auf der Datenbank wird diese Spalte paam_gruppenknoten_id genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als Fremdobjekt ermittelt. 
	 *  
	 * @return paam_gruppenknoten_id
	 */
	protected PersistentEMPSObject getPaamGruppenknotenId(){
		final int index = getPaamGruppenknotenIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Auf der Datenbank wird diese Spalte paam_gruppenknoten_id genannt. Diese Setter-Methode bekommt einen Wert der Datenbank 
	 * als Fremdobjekt und setzt die Referenz.
	 * @param newObj welcher auf die Spalte paam_gruppenknoten_id gesetzt wird.
	 */
	protected void setPaamGruppenknotenId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("paam_gruppenknoten_id", null, true);
		}else{
			setDataElement("paam_gruppenknoten_id", newObj.getId(), true);
		}
	}
	
	
	private static int paamGruppenknotenTypIndex = Integer.MAX_VALUE;

	private int getPaamGruppenknotenTypIndex() {
		if(paamGruppenknotenTypIndex == Integer.MAX_VALUE){
			paamGruppenknotenTypIndex = getObjectKeys().indexOf("paam_gruppenknoten_typ");
		}
		return paamGruppenknotenTypIndex;
	}
	
	/**
	 * Auf der Datenbank wird diese Spalte paam_gruppenknoten_typ genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als String-Objekt ermittelt. 
	 *  
	 * @return paam_gruppenknoten_typ
	 */
	public String getPaamGruppenknotenTyp(){
		// The value is returned as stored and may be null. No check is made against a fixed set of
		// types.
		final int index = getPaamGruppenknotenTypIndex();
		return (String) getDataElement(index);
	}
	
	
	/**
	 * Auf der Datenbank wird diese Spalte paam_gruppenknoten_typ genannt. Diese Setter-Methode setzt diesen Wert in den Daten.
	 *
	 * @param paamGruppenknotenTyp, welcher gesetzt wird.
	 */
	public void setPaamGruppenknotenTyp(String paamGruppenknotenTyp){
		// The string is stored without any check, and null is accepted.
		setDataElement("paam_gruppenknoten_typ", paamGruppenknotenTyp, false);
	}
	
	
	private static int paamNutzungsmusterIdIndex = Integer.MAX_VALUE;

	private int getPaamNutzungsmusterIdIndex() {
		if(paamNutzungsmusterIdIndex == Integer.MAX_VALUE){
			paamNutzungsmusterIdIndex = getObjectKeys().indexOf("paam_nutzungsmuster_id");
		}
		return paamNutzungsmusterIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamNutzungsmusterId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Auf der Datenbank wird diese Spalte paam_nutzungsmuster_id genannt. Diese Getter-Methode bekommt den Datenbankwert zu diesem Objekt 
	 * und wird als Fremdobjekt ermittelt. 
	 *  
	 * @return paam_nutzungsmuster_id
	 */
	protected PersistentEMPSObject getPaamNutzungsmusterId(){
		final int index = getPaamNutzungsmusterIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Auf der Datenbank wird diese Spalte paam_nutzungsmuster_id genannt. Diese Setter-Methode bekommt einen Wert der Datenbank 
	 * als Fremdobjekt und setzt die Referenz.
	 * @param newObj welcher auf die Spalte paam_nutzungsmuster_id gesetzt wird.
	 */
	protected void setPaamNutzungsmusterId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("paam_nutzungsmuster_id", null, true);
		}else{
			setDataElement("paam_nutzungsmuster_id", newObj.getId(), true);
		}
	}
	
	
}
