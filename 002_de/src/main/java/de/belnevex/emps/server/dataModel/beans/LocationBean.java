/*
 * Models a stored location record whose column values sit in a data array inherited from
 * PersistentAdmileoObject. Plain getters read a column at an index looked up once by key name and
 * then kept in a static field, while setters write by key name. The two reference columns resolve
 * their stored Long id to an object through getObject. checkDeletion builds a tree of
 * DeletionCheckResultEntry nodes: it forks one RecursiveAction per table that points at a
 * location, and each task loads the referencing rows, asks each row for an entry and recurses into
 * it. After every task has finished, it hands over to the parent class check.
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
 * Stored Informations about a single location.
 *      <p>
 *          <b>Database Table Information:</b>
 *          <pre>
 *              Parent Object Class : PersistentAdmileoObject
 *              Bean Class          : LocationBean
 *              Bean Constants Iface: LocationBeanConstants
 *          </pre>
 *      </p>
 */
public abstract class LocationBean extends PersistentAdmileoObject implements LocationBeanConstants {

	/**
	 * Fills currentObjectEntry, which every task below shares and adds to from its own fork/join
	 * thread. A row's own checkDeletion runs only when addChild returns true, so a false return
	 * stops the walk at that row and its dependants are not visited.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {

		// An early cancel returns before any task is built, so no children are added and
		// super.checkDeletion is skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}

		// The tasks are collected first so that invokeAll can fork them together rather than
		// running them one after another.
		List<RecursiveAction> actions = new ArrayList<>();


		// Each task below follows the same steps for one table: load the rows that reference this
		// location, make an entry for each and attach it, then recurse.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// The lookup and the recursive checks run inside the runner returned by
				// withoutAnyFlag(); every task uses the same wrapper.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy names the table type and its referencing column, location_id
					// here, and getGreedyList yields the objects of that type whose column points
					// at this location.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bde_konnektor"), getDependancy(getTypeForTable("bde_konnektor"), "location_id").getDependencies());
					for (PersistentAdmileoObject bde_konnektor : dependedObjects) {
						// Checked once per row, so cancelling during a long list ends the loop
						// early; the return leaves only this lambda, and the other tasks end at
						// their own checks.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast relies on getTypeForTable("bde_konnektor") yielding
						// BdeKonnektorBean instances; any other object type would throw
						// ClassCastException inside the task. The row builds its entry for its
						// location_id column, with this location's entry as the parent.
						DeletionCheckResultEntry child = ((BdeKonnektorBean) bde_konnektor).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// The same forkJoinPool and the new child entry are passed down, so
							// the row's own dependants become children of the child entry.
							bde_konnektor.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("brueckentage"), getDependancy(getTypeForTable("brueckentage"), "location_id").getDependencies());
					for (PersistentAdmileoObject brueckentage : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// As with the first table, the child is made by the referencing bean for
						// its location_id column, and the recursion goes one level deeper.
						DeletionCheckResultEntry child = ((BrueckentageBean) brueckentage).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							brueckentage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("company"), getDependancy(getTypeForTable("company"), "location_id").getDependencies());
					for (PersistentAdmileoObject company : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((CompanyBean) company).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							company.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cti_konnektor"), getDependancy(getTypeForTable("cti_konnektor"), "location_id").getDependencies());
					for (PersistentAdmileoObject cti_konnektor : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((CtiKonnektorBean) cti_konnektor).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							cti_konnektor.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumenten_server"), getDependancy(getTypeForTable("dokumenten_server"), "location_id").getDependencies());
					for (PersistentAdmileoObject dokumenten_server : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((DokumentenServerBean) dokumenten_server).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							dokumenten_server.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// A deep chain of dependants makes the tree grow at the point where addChild
					// accepts the entry.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("gebaeude"), getDependancy(getTypeForTable("gebaeude"), "location_id").getDependencies());
					for (PersistentAdmileoObject gebaeude : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((GebaeudeBean) gebaeude).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							gebaeude.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("groupware_konnektor"), getDependancy(getTypeForTable("groupware_konnektor"), "location_id").getDependencies());
					for (PersistentAdmileoObject groupware_konnektor : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((GroupwareKonnektorBean) groupware_konnektor).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							groupware_konnektor.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_a_fertigungsverfahren"), getDependancy(getTypeForTable("msm_a_fertigungsverfahren"), "location_id").getDependencies());
					for (PersistentAdmileoObject msm_a_fertigungsverfahren : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((MsmAFertigungsverfahrenBean) msm_a_fertigungsverfahren).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							msm_a_fertigungsverfahren.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_maschinenstatus"), getDependancy(getTypeForTable("msm_maschinenstatus"), "location_id").getDependencies());
					for (PersistentAdmileoObject msm_maschinenstatus : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((MsmMaschinenstatusBean) msm_maschinenstatus).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							msm_maschinenstatus.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "location_id").getDependencies());
					for (PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean) msm_werkzeug_projektelement).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_gruppenknoten"), getDependancy(getTypeForTable("paam_gruppenknoten"), "location_id").getDependencies());
					for (PersistentAdmileoObject paam_gruppenknoten : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamGruppenknotenBean) paam_gruppenknoten).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("portfolio"), getDependancy(getTypeForTable("portfolio"), "location_id").getDependencies());
					for (PersistentAdmileoObject portfolio : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PortfolioBean) portfolio).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							portfolio.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Unlike most tables here, projekt_kopf references a location through
					// standort_id, so both the dependency lookup and
					// checkDeletionForColumnStandortId use that column. The column name and the
					// method must be changed together if the schema changes.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projekt_kopf"), getDependancy(getTypeForTable("projekt_kopf"), "standort_id").getDependencies());
					for (PersistentAdmileoObject projekt_kopf : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ProjektKopfBean) projekt_kopf).checkDeletionForColumnStandortId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projekt_kopf.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "location_id").getDependencies());
					for (PersistentAdmileoObject projektelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ProjektelementBean) projektelement).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// stellenausschreibung also points at a location through standort_id rather
					// than location_id, matching checkDeletionForColumnStandortId below.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stellenausschreibung"), getDependancy(getTypeForTable("stellenausschreibung"), "standort_id").getDependencies());
					for (PersistentAdmileoObject stellenausschreibung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((StellenausschreibungBean) stellenausschreibung).checkDeletionForColumnStandortId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							stellenausschreibung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaubsregelung"), getDependancy(getTypeForTable("urlaubsregelung"), "location_id").getDependencies());
					for (PersistentAdmileoObject urlaubsregelung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((UrlaubsregelungBean) urlaubsregelung).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							urlaubsregelung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "location_id").getDependencies());
					for (PersistentAdmileoObject workcontract : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((WorkcontractBean) workcontract).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							workcontract.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bankholiday_location"), getDependancy(getTypeForTable("x_bankholiday_location"), "location_id").getDependencies());
					for (PersistentAdmileoObject x_bankholiday_location : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XBankholidayLocationBean) x_bankholiday_location).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_bankholiday_location.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_location"), getDependancy(getTypeForTable("x_ordnungsknoten_location"), "location_id").getDependencies());
					for (PersistentAdmileoObject x_ordnungsknoten_location : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XOrdnungsknotenLocationBean) x_ordnungsknoten_location).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_ordnungsknoten_location.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The same table type name is passed to getTypeForTable twice, once for the
					// list and once for the dependency, so both must be edited together.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_location"), getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_location"), "location_id").getDependencies());
					for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_location : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichLocationBean) x_persoenlicher_ordnungsknoten_wertebereich_location).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_persoenlicher_ordnungsknoten_wertebereich_location.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zei_konnektor"), getDependancy(getTypeForTable("zei_konnektor"), "location_id").getDependencies());
					for (PersistentAdmileoObject zei_konnektor : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ZeiKonnektorBean) zei_konnektor).checkDeletionForColumnLocationId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							zei_konnektor.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}

		});

		// ForkJoinTask.invokeAll forks the tasks and returns only when all are done. If any task
		// threw, the exception is rethrown here, and super.checkDeletion is then not reached.
		RecursiveAction.invokeAll(actions);
		// Runs after every task has finished, so the parent class check sees the entries this
		// method added.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks an index not yet looked up. The field is static, so the first
	 * instance to ask fixes the value for all LocationBean instances, which assumes every instance
	 * has the same key order. A key missing from getObjectKeys() gives -1, which differs from the
	 * marker and so is kept as well.
	 */
	private static int aLocationTypeIdIndex = Integer.MAX_VALUE;
	/**
	 * Resolves the position on the first call and returns the kept value afterwards; concurrent
	 * first calls may each run indexOf, and they store the same number.
	 */
	private int getALocationTypeIdIndex() {
		if (LocationBean.aLocationTypeIdIndex == Integer.MAX_VALUE) {
			LocationBean.aLocationTypeIdIndex = getObjectKeys().indexOf("a_location_type_id"); //$NON-NLS-1$
		}
		return LocationBean.aLocationTypeIdIndex;
	}

	/**
	 * Follows the same contract as the checkDeletionForColumn calls made in checkDeletion: it
	 * receives the entry of the object held in a_location_type_id and returns the entry for this
	 * location. Subclasses provide the body.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnALocationTypeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column stores a Long id. A null id gives null without calling getObject; otherwise
	 * getObject turns the id into the referenced object.
	 */
	protected PersistentEMPSObject getALocationTypeId() {
		int index = getALocationTypeIdIndex();
		Long id = (Long)getDataElement(index);
		return (null != id ) ? getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, and null clears the column. Reference setters pass
	 * true as the third argument to setDataElement, while text setters pass false.
	 */
	protected void setALocationTypeId(PersistentEMPSObject newObj) {
		if (null == newObj) {
			setDataElement("a_location_type_id", null, true); //$NON-NLS-1$
		} else {
			setDataElement("a_location_type_id", newObj.getId(), true); //$NON-NLS-1$
		}
	}

	/**
	 * Same lazy index cache as aLocationTypeIdIndex, here for the description column.
	 */
	private static int descriptionIndex = Integer.MAX_VALUE;
	private int getDescriptionIndex() {
		if (LocationBean.descriptionIndex == Integer.MAX_VALUE) {
			LocationBean.descriptionIndex = getObjectKeys().indexOf("description"); //$NON-NLS-1$
		}
		return LocationBean.descriptionIndex;
	}

	/**
	 * The cast assumes the column holds a String or null; any other stored type throws
	 * ClassCastException.
	 */
	public String getDescription() {
		int index = getDescriptionIndex();
		return (String)getDataElement(index);
	}

	/**
	 * The write goes by key name, while the matching getter reads by the cached index.
	 */
	public void setDescription(String description) {
		setDataElement("description", description,false); //$NON-NLS-1$
	}

	/**
	 * Index cache for iconkey, set up on first read.
	 */
	private static int iconkeyIndex = Integer.MAX_VALUE;
	private int getIconkeyIndex() {
		if (LocationBean.iconkeyIndex == Integer.MAX_VALUE) {
			LocationBean.iconkeyIndex = getObjectKeys().indexOf("iconkey"); //$NON-NLS-1$
		}
		return LocationBean.iconkeyIndex;
	}

	/**
	 * Returns the raw stored text of iconkey, or null when the column is empty.
	 */
	public String getIconkey() {
		int index = getIconkeyIndex();
		return (String)getDataElement(index);
	}

	public void setIconkey(String iconkey) {
		setDataElement("iconkey", iconkey,false); //$NON-NLS-1$
	}

	/**
	 * Index cache for identifier.
	 */
	private static int identifierIndex = Integer.MAX_VALUE;
	private int getIdentifierIndex() {
		if (LocationBean.identifierIndex == Integer.MAX_VALUE) {
			LocationBean.identifierIndex = getObjectKeys().indexOf("identifier"); //$NON-NLS-1$
		}
		return LocationBean.identifierIndex;
	}

	/**
	 * Reads identifier through the cached index and casts it to String.
	 */
	public String getIdentifier() {
		int index = getIdentifierIndex();
		return (String)getDataElement(index);
	}

	/**
	 * Passes false as the third argument, like every text setter in this class.
	 */
	public void setIdentifier(String identifier) {
		setDataElement("identifier", identifier,false); //$NON-NLS-1$
	}

	/**
	 * Index cache for name, shared by all instances.
	 */
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (LocationBean.nameIndex == Integer.MAX_VALUE) {
			LocationBean.nameIndex = getObjectKeys().indexOf("name"); //$NON-NLS-1$
		}
		return LocationBean.nameIndex;
	}

	/**
	 * Overrides the parent class getName so that it reads the name column of this record.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	/**
	 * Writes the name column by key; getName picks up the new value from the same data array.
	 */
	public void setName(String name) {
		setDataElement("name", name,false); //$NON-NLS-1$
	}

	/**
	 * Index cache for the plz_id reference column.
	 */
	private static int plzIdIndex = Integer.MAX_VALUE;
	private int getPlzIdIndex() {
		if (LocationBean.plzIdIndex == Integer.MAX_VALUE) {
			LocationBean.plzIdIndex = getObjectKeys().indexOf("plz_id"); //$NON-NLS-1$
		}
		return LocationBean.plzIdIndex;
	}

	/**
	 * Same contract as checkDeletionForColumnALocationTypeId, for the object held in plz_id: it
	 * takes that object's entry and returns the entry for this location.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPlzId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves plz_id the same way as getALocationTypeId: a null id gives null, otherwise
	 * getObject(id).
	 */
	protected PersistentEMPSObject getPlzId() {
		int index = getPlzIdIndex();
		Long id = (Long)getDataElement(index);
		return (null != id ) ? getObject(id) : null;
	}

	/**
	 * Writes newObj.getId() into plz_id, or null when no object is given, with true as the third
	 * argument.
	 */
	protected void setPlzId(PersistentEMPSObject newObj) {
		if (null == newObj) {
			setDataElement("plz_id", null, true); //$NON-NLS-1$
		} else {
			setDataElement("plz_id", newObj.getId(), true); //$NON-NLS-1$
		}
	}

	/**
	 * Index cache for pob.
	 */
	private static int pobIndex = Integer.MAX_VALUE;
	private int getPobIndex() {
		if (LocationBean.pobIndex == Integer.MAX_VALUE) {
			LocationBean.pobIndex = getObjectKeys().indexOf("pob"); //$NON-NLS-1$
		}
		return LocationBean.pobIndex;
	}

	/**
	 * Returns pob as stored, cast to String.
	 */
	public String getPob() {
		int index = getPobIndex();
		return (String)getDataElement(index);
	}

	public void setPob(String pob) {
		setDataElement("pob", pob,false); //$NON-NLS-1$
	}

	/**
	 * Index cache for street.
	 */
	private static int streetIndex = Integer.MAX_VALUE;
	private int getStreetIndex() {
		if (LocationBean.streetIndex == Integer.MAX_VALUE) {
			LocationBean.streetIndex = getObjectKeys().indexOf("street"); //$NON-NLS-1$
		}
		return LocationBean.streetIndex;
	}

	/**
	 * Reads street through the cached index.
	 */
	public String getStreet() {
		int index = getStreetIndex();
		return (String)getDataElement(index);
	}

	public void setStreet(String street) {
		setDataElement("street", street,false); //$NON-NLS-1$
	}

	/**
	 * Index cache for street_number; the key is spelled with an underscore, unlike the Java name.
	 */
	private static int streetNumberIndex = Integer.MAX_VALUE;
	private int getStreetNumberIndex() {
		if (LocationBean.streetNumberIndex == Integer.MAX_VALUE) {
			LocationBean.streetNumberIndex = getObjectKeys().indexOf("street_number"); //$NON-NLS-1$
		}
		return LocationBean.streetNumberIndex;
	}

	/**
	 * Reads street_number and casts it to String.
	 */
	public String getStreetNumber() {
		int index = getStreetNumberIndex();
		return (String)getDataElement(index);
	}

	/**
	 * Writes by the key "street_number", which must match the key used for the index lookup.
	 */
	public void setStreetNumber(String streetNumber) {
		setDataElement("street_number", streetNumber,false); //$NON-NLS-1$
	}

	/**
	 * Index cache for token, the last cached column in the class.
	 */
	private static int tokenIndex = Integer.MAX_VALUE;
	private int getTokenIndex() {
		if (LocationBean.tokenIndex == Integer.MAX_VALUE) {
			LocationBean.tokenIndex = getObjectKeys().indexOf("token"); //$NON-NLS-1$
		}
		return LocationBean.tokenIndex;
	}

	/**
	 * Returns token as stored, or null if the column is empty.
	 */
	public String getToken() {
		int index = getTokenIndex();
		return (String)getDataElement(index);
	}

	/**
	 * Stores the given text under the key token, with false as the third argument like the other
	 * text setters.
	 */
	public void setToken(String token) {
		setDataElement("token", token,false); //$NON-NLS-1$
	}
}
