/*
 * Gives typed access to one persistent object's columns and checks what depends on it before it
 * may be deleted. checkDeletion builds thirteen fork/join actions, one for each referencing table
 * and column. Each action loads the referencing objects, asks each one for a child entry and
 * recurses into that child when the entry tree accepts it. The superclass check runs only after
 * all actions finish. Every column accessor uses a static per-class index into getObjectKeys()
 * that is looked up once; getters read by that index, setters write by column name, and
 * foreign-key getters resolve the stored Long id through getObject.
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

public abstract class AGeschaeftsbereichBean extends PersistentAdmileoObject implements AGeschaeftsbereichBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any action is built and before the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}

		// Each action covers one table and the column in it that holds this object's id.
		// forkJoinPool is not used to run them; it is only passed down to the dependents'
		// checkDeletion calls.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// getGreedyList loads every a_projekt_untertyp object in the dependency list that
				// getDependancy returns for that table and its a_geschaeftsbereich_id column, all
				// inside withoutAnyFlag().run. An empty list adds no children.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_projekt_untertyp"), getDependancy(getTypeForTable("a_projekt_untertyp"), "a_geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject a_projekt_untertyp : dependedObjects) {

						// Cancellation is checked before each dependent. The return leaves only
						// this lambda, and the other actions keep running.
						if (getAsync().isCancelled()) {
							return;
						}

						// The cast has to match the table's bean class, and the method has to
						// match the column named in the lookup above. The dependent builds its
						// entry given this object's entry.
						final DeletionCheckResultEntry child = ((AProjektUntertypBean) a_projekt_untertyp).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
						// When addChild returns true, the dependent's own checkDeletion fills
						// child with its dependents, so the tree grows depth-first inside this one
						// action.
						if (currentObjectEntry.addChild(child)) {
							a_projekt_untertyp.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// diagram_model_store refers through geschaeftsbereich_id, without the a_
					// prefix. The column string and the checkDeletionForColumnGeschaeftsbereichId
					// call must name the same column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("diagram_model_store"), getDependancy(getTypeForTable("diagram_model_store"), "geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject diagram_model_store : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((DiagramModelStoreBean) diagram_model_store).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							diagram_model_store.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// export_gdi_parameter goes through the same steps as the first action, via
					// a_geschaeftsbereich_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("export_gdi_parameter"), getDependancy(getTypeForTable("export_gdi_parameter"), "a_geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject export_gdi_parameter : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((ExportGdiParameterBean) export_gdi_parameter).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							export_gdi_parameter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// portfolio also refers through geschaeftsbereich_id, matching
					// checkDeletionForColumnGeschaeftsbereichId.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("portfolio"), getDependancy(getTypeForTable("portfolio"), "geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject portfolio : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((PortfolioBean) portfolio).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							portfolio.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// projekt_kopf is checked via a_geschaeftsbereich_id, and each referencing
					// project head gets its own child entry.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_kopf"), getDependancy(getTypeForTable("projekt_kopf"), "a_geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject projekt_kopf : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((ProjektKopfBean) projekt_kopf).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_kopf.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// projektelement is checked via a_geschaeftsbereich_id, in the same pattern.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "a_geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject projektelement : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((ProjektelementBean) projektelement).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The link table x_dokumentenkategorie_knoten_a_geschaeftsbereich is scanned
					// like any other dependent. Its rows become children, and so does anything
					// that depends on them.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_dokumentenkategorie_knoten_a_geschaeftsbereich"), getDependancy(getTypeForTable("x_dokumentenkategorie_knoten_a_geschaeftsbereich"), "a_geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject x_dokumentenkategorie_knoten_a_geschaeftsbereich : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XDokumentenkategorieKnotenAGeschaeftsbereichBean) x_dokumentenkategorie_knoten_a_geschaeftsbereich).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_dokumentenkategorie_knoten_a_geschaeftsbereich.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_geschaeftsbereich_projektphase link rows are checked via
					// a_geschaeftsbereich_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_geschaeftsbereich_projektphase"), getDependancy(getTypeForTable("x_geschaeftsbereich_projektphase"), "a_geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject x_geschaeftsbereich_projektphase : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XGeschaeftsbereichProjektphaseBean) x_geschaeftsbereich_projektphase).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_geschaeftsbereich_projektphase.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_geschaeftsbereich_query_product link rows are checked via
					// a_geschaeftsbereich_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_geschaeftsbereich_query_product"), getDependancy(getTypeForTable("x_geschaeftsbereich_query_product"), "a_geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject x_geschaeftsbereich_query_product : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XGeschaeftsbereichQueryProductBean) x_geschaeftsbereich_query_product).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_geschaeftsbereich_query_product.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_geschaeftsbereich_root_cause_query_type link rows are checked via
					// a_geschaeftsbereich_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_geschaeftsbereich_root_cause_query_type"), getDependancy(getTypeForTable("x_geschaeftsbereich_root_cause_query_type"), "a_geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject x_geschaeftsbereich_root_cause_query_type : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XGeschaeftsbereichRootCauseQueryTypeBean) x_geschaeftsbereich_root_cause_query_type).checkDeletionForColumnAGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_geschaeftsbereich_root_cause_query_type.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_kontoelement_geschaeftsbereich uses geschaeftsbereich_id, so it calls the
					// unprefixed checkDeletionForColumnGeschaeftsbereichId.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontoelement_geschaeftsbereich"), getDependancy(getTypeForTable("x_kontoelement_geschaeftsbereich"), "geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject x_kontoelement_geschaeftsbereich : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XKontoelementGeschaeftsbereichBean) x_kontoelement_geschaeftsbereich).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_kontoelement_geschaeftsbereich.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_ordnungsknoten_geschber likewise refers through geschaeftsbereich_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_geschber"), getDependancy(getTypeForTable("x_ordnungsknoten_geschber"), "geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject x_ordnungsknoten_geschber : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XOrdnungsknotenGeschberBean) x_ordnungsknoten_geschber).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_ordnungsknoten_geschber.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_persoenlicher_ordnungsknoten_wertebereich_gb is the last referencing
					// table, also via geschaeftsbereich_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_gb"), getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_gb"), "geschaeftsbereich_id").getDependencies());
					for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_gb : dependedObjects) {

						if (getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichGbBean) x_persoenlicher_ordnungsknoten_wertebereich_gb).checkDeletionForColumnGeschaeftsbereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_persoenlicher_ordnungsknoten_wertebereich_gb.checkDeletion(forkJoinPool, child);
						}
					}
				});
			};
		});
		// invokeAll forks the actions and blocks until each one is done, so super.checkDeletion
		// sees the children from all thirteen tables. An exception thrown in any action is
		// rethrown here, and the superclass check is then skipped.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * A static cache shared by all instances. Integer.MAX_VALUE marks it as not yet looked up, and
	 * the first call stores whatever indexOf returns for a_planversion_id.
	 */
	private static int aPlanversionIdIndex = Integer.MAX_VALUE;

	private int getAPlanversionIdIndex() {
		if(aPlanversionIdIndex==Integer.MAX_VALUE) {
			aPlanversionIdIndex =  getObjectKeys().indexOf("a_planversion_id");
		}
		return aPlanversionIdIndex;
	}

	/**
	 * Subclasses build the entry for this object's a_planversion_id reference. This is the same
	 * contract as the checkDeletionForColumn calls made on dependents above: a caller passes in an
	 * entry and gets back a child entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAPlanversionId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The stored value is read by cached index as a Long id. For example, 42 becomes
	 * getObject(42), while null returns null without any lookup.
	 */
	protected PersistentEMPSObject getAPlanversionId () {
		final int index = getAPlanversionIdIndex(); 
		final Long id = (Long)getDataElement(index);
		return (id != null) ? getObject (id.longValue()) : null; 
	}

	/**
	 * Stores only the id of newObj, or null to clear the column. Both foreign-key setters pass
	 * true as the third argument, whereas the plain-value setters pass false.
	 */
	protected void setAPlanversionId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("a_planversion_id", null, true);
		} else {
			setDataElement("a_planversion_id", newObj.getId(), true);
		}
	}	
	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if(companyIdIndex==Integer.MAX_VALUE) {
			companyIdIndex =  getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}

	/**
	 * Same contract as checkDeletionForColumnAPlanversionId, for the company_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves company_id the same way: a null id gives null, and any other id goes through
	 * getObject.
	 */
	protected PersistentEMPSObject getCompanyId () {
		final int index = getCompanyIdIndex(); 
		final Long id = (Long)getDataElement(index);
		return (id != null) ? getObject (id.longValue()) : null; 
	}

	protected void setCompanyId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("company_id", null, true);
		} else {
			setDataElement("company_id", newObj.getId(), true);
		}
	}	
	/**
	 * The cached index of exportiere_stunden, with Integer.MAX_VALUE meaning it has not been
	 * looked up yet.
	 */
	private static int exportiereStundenIndex = Integer.MAX_VALUE;

	private int getExportiereStundenIndex() {
		if(exportiereStundenIndex==Integer.MAX_VALUE) {
			exportiereStundenIndex =  getObjectKeys().indexOf("exportiere_stunden");
		}
		return exportiereStundenIndex;
	}

	/**
	 * The cast unboxes the stored element, so a null value in exportiere_stunden throws
	 * NullPointerException here.
	 */
	public boolean getExportiereStunden () {
		final int index = getExportiereStundenIndex(); 
		return (boolean)getDataElement(index);		
	}

	/**
	 * The primitive boolean is boxed when it is stored, so this setter never writes null.
	 */
	public void setExportiereStunden(boolean exportiereStunden) {
		setDataElement("exportiere_stunden", exportiereStunden, false);
	}
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex==Integer.MAX_VALUE) {
			nameIndex =  getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited getName with the value of the name column, cast to String.
	 */
	@Override
	public String getName() {
		int index = this.getNameIndex();
		return (String) getDataElement(index);

	}

	public void setName(String name) {
		setDataElement("name", name, false);
	}
	private static int projektnummerStrategieNameIndex = Integer.MAX_VALUE;

	private int getProjektnummerStrategieNameIndex() {
		if(projektnummerStrategieNameIndex==Integer.MAX_VALUE) {
			projektnummerStrategieNameIndex =  getObjectKeys().indexOf("projektnummer_strategie_name");
		}
		return projektnummerStrategieNameIndex;
	}

	/**
	 * Returns the raw element without a cast, while the setter below only accepts a String.
	 */
	public Object getProjektnummerStrategieName() {
		int index = this.getProjektnummerStrategieNameIndex();
		return getDataElement(index);

	}

	public void setProjektnummerStrategieName(String projektnummerStrategieName) {
		setDataElement("projektnummer_strategie_name", projektnummerStrategieName, false);
	}
	private static int useTksIndex = Integer.MAX_VALUE;

	private int getUseTksIndex() {
		if(useTksIndex==Integer.MAX_VALUE) {
			useTksIndex =  getObjectKeys().indexOf("use_tks");
		}
		return useTksIndex;
	}

	/**
	 * As with getExportiereStunden, a null use_tks value makes the unboxing cast throw
	 * NullPointerException.
	 */
	public boolean getUseTks () {
		final int index = getUseTksIndex(); 
		return (boolean)getDataElement(index);		
	}

	public void setUseTks(boolean useTks) {
		setDataElement("use_tks", useTks, false);
	}

}
