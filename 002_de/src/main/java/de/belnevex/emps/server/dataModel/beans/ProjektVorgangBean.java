/*
 * Abstract persistent bean for a projekt_vorgang record that offers typed access to its column
 * values and checks which dependent records a deletion would affect. checkDeletion builds one
 * fork-join action for each table and column that references projekt_vorgang. Each action loads
 * the referencing objects, asks each one for a child entry through that bean's column-specific
 * hook, and recurses into that object when the child is accepted. Each getter resolves its column
 * position once with getObjectKeys().indexOf and caches it in a static field shared by all
 * instances. Setters write by column name, and reference columns hold a Long id that getObject
 * resolves back to an object.
 */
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
 * Subclasses must supply the per-column deletion hooks declared abstract below: parent_vorgang_id,
 * projekt_kopf_id and x_vorgang_status_projekt_id.
 */
public abstract class ProjektVorgangBean extends PersistentAdmileoObject implements
		ProjektVorgangBeanConstants {

	/**
	 * Builds a result tree under currentObjectEntry, with one subtree for each record that points
	 * at this object. The forkJoinPool argument is only passed down to the recursive calls.
	 * invokeAll forks into the pool of the current worker thread, or into the common pool when
	 * called outside one.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation is checked first, so a cancelled run adds nothing and also skips
		// super.checkDeletion.
		if (getAsync().isCancelled()) {
			return;
		}

		// Ten actions are collected here, one per referencing (table, column) pair. They run
		// together at the invokeAll below, and each one writes children into the same
		// currentObjectEntry.
		List<RecursiveAction> actions = new ArrayList<>();

		/* Dependency from projekt_vorgang to projekt_vorgang (parent_vorgang_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the loop run inside the flag handler's withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads the projekt_vorgang objects listed as dependencies of column
					// parent_vorgang_id. Because the table references itself, the recursion can
					// descend through several levels of the same type.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("projekt_vorgang"), getDependancy(
									getTypeForTable("projekt_vorgang"),
									"parent_vorgang_id")
									.getDependencies());
					for (PersistentAdmileoObject projekt_vorgang : dependedObjects) {
						// Returning here ends only this action's lambda. The other actions keep
						// running until they reach their own cancellation check, and
						// super.checkDeletion still runs after invokeAll.
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						ProjektVorgangBean impl = (ProjektVorgangBean) projekt_vorgang;
						// Each dependent builds its own entry through the hook for the column that
						// links it here, with this object's entry as the parent. The cast assumes
						// that getTypeForTable maps this table to ProjektVorgangBean subclasses.
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnParentVorgangId(currentObjectEntry);
						// Recursion depends on addChild returning true. When it returns false,
						// that dependent's own dependents are not walked from this point.
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							projekt_vorgang
									.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		/* Dependency from projektplan_change to projekt_vorgang (projekt_vorgang_after_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// projektplan_change can reference this object through two columns, so it gets
					// two separate actions. This one follows projekt_vorgang_after_id.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("projektplan_change"), getDependancy(
									getTypeForTable("projektplan_change"),
									"projekt_vorgang_after_id")
									.getDependencies());
					for (PersistentAdmileoObject projektplan_change : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						ProjektplanChangeBean impl = (ProjektplanChangeBean) projektplan_change;
						// The hook for this column is checkDeletionForColumnProjektVorgangAfterId.
						// Recursion calls the dependent's own checkDeletion, which may belong to a
						// different bean class with its own dependency list.
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnProjektVorgangAfterId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							projektplan_change
									.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		/* Dependency from projektplan_change to projekt_vorgang (projekt_vorgang_referenz_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The second projektplan_change action, which follows
					// projekt_vorgang_referenz_id. The same change record could in principle
					// appear in both actions if it uses both columns.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("projektplan_change"), getDependancy(
									getTypeForTable("projektplan_change"),
									"projekt_vorgang_referenz_id")
									.getDependencies());
					for (PersistentAdmileoObject projektplan_change : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						ProjektplanChangeBean impl = (ProjektplanChangeBean) projektplan_change;
						// The referenz column gets its own hook so the dependent can report which
						// link it was found through.
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnProjektVorgangReferenzId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							projektplan_change
									.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		/* Dependency from scrum_backlog to projekt_vorgang (projekt_vorgang_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Scrum backlog records that point here through projekt_vorgang_id.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("scrum_backlog"), getDependancy(
									getTypeForTable("scrum_backlog"),
									"projekt_vorgang_id")
									.getDependencies());
					for (PersistentAdmileoObject scrum_backlog : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						ScrumBacklogBean impl = (ScrumBacklogBean) scrum_backlog;
						// ScrumBacklogBean supplies the entry; its subtree is then checked through
						// its own checkDeletion.
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnProjektVorgangId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							scrum_backlog.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		/* Dependency from scrum_sprint to projekt_vorgang (projekt_vorgang_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Scrum sprint records that point here through projekt_vorgang_id.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("scrum_sprint"), getDependancy(
									getTypeForTable("scrum_sprint"),
									"projekt_vorgang_id")
									.getDependencies());
					for (PersistentAdmileoObject scrum_sprint : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						ScrumSprintBean impl = (ScrumSprintBean) scrum_sprint;
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnProjektVorgangId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							scrum_sprint.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		/* Dependency from scrum_status_zuordnung to projekt_vorgang (projekt_vorgang_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Scrum status assignments that point here through projekt_vorgang_id.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("scrum_status_zuordnung"), getDependancy(
									getTypeForTable("scrum_status_zuordnung"),
									"projekt_vorgang_id")
									.getDependencies());
					for (PersistentAdmileoObject scrum_status_zuordnung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						ScrumStatusZuordnungBean impl = (ScrumStatusZuordnungBean) scrum_status_zuordnung;
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnProjektVorgangId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							scrum_status_zuordnung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		/* Dependency from x_projekt_konto to projekt_vorgang (projekt_vorgang_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_projekt_konto links that point here through projekt_vorgang_id.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_projekt_konto"), getDependancy(
									getTypeForTable("x_projekt_konto"),
									"projekt_vorgang_id")
									.getDependencies());
					for (PersistentAdmileoObject x_projekt_konto : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						XProjektKontoBean impl = (XProjektKontoBean) x_projekt_konto;
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnProjektVorgangId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							x_projekt_konto.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		/* Dependency from x_vorgang_person to projekt_vorgang (vorgang_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Here the referencing column is vorgang_id rather than projekt_vorgang_id, so
					// the hook called is checkDeletionForColumnVorgangId.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_vorgang_person"), getDependancy(
									getTypeForTable("x_vorgang_person"),
									"vorgang_id")
									.getDependencies());
					for (PersistentAdmileoObject x_vorgang_person : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						XVorgangPersonBean impl = (XVorgangPersonBean) x_vorgang_person;
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnVorgangId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							x_vorgang_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		/* Dependency from x_vorgang_vorgang to projekt_vorgang (folgender_vorgang_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// x_vorgang_vorgang links two activities, so both directions are checked. This
					// action covers links where this object is the following activity.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_vorgang_vorgang"), getDependancy(
									getTypeForTable("x_vorgang_vorgang"),
									"folgender_vorgang_id")
									.getDependencies());
					for (PersistentAdmileoObject x_vorgang_vorgang : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						XVorgangVorgangBean impl = (XVorgangVorgangBean) x_vorgang_vorgang;
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnFolgenderVorgangId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							x_vorgang_vorgang.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		/* Dependency from x_vorgang_vorgang to projekt_vorgang (vorangehender_vorgang_id) */
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// This action covers links where this object is the preceding activity. A
					// single link row is reached through whichever column names this object.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_vorgang_vorgang"), getDependancy(
									getTypeForTable("x_vorgang_vorgang"),
									"vorangehender_vorgang_id")
									.getDependencies());
					for (PersistentAdmileoObject x_vorgang_vorgang : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// eigene Methode fuer dependency _checkDeletion
						XVorgangVorgangBean impl = (XVorgangVorgangBean) x_vorgang_vorgang;
						// If a link row named this object in both columns, the second addChild
						// call decides whether it is walked again.
						DeletionCheckResultEntry child = impl
								.checkDeletionForColumnVorangehenderVorgangId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// rekursiv
							x_vorgang_vorgang.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Blocks until all ten actions finish. If any compute throws, invokeAll rethrows that
		// exception, and the superclass check below is then skipped.
		RecursiveAction.invokeAll(actions);

		// The superclass check runs only after every dependent of this class has been added to
		// currentObjectEntry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the column position as not yet resolved. The field is static, so the
	 * first instance to ask fixes the position for every instance.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	/**
	 * If the key is missing, indexOf returns -1. That value differs from the sentinel, so it is
	 * cached and never looked up again.
	 */
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE)
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");

		return beschreibungIndex;
	}

	/**
	 * The stored element is cast to String, so a value of any other type throws ClassCastException
	 * here.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Plain columns pass false as the third setDataElement argument, while the id-reference
	 * setters further down pass true.
	 */
	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}

	private static int constraintDateIndex = Integer.MAX_VALUE;

	private int getConstraintDateIndex() {
		if (constraintDateIndex == Integer.MAX_VALUE)
			constraintDateIndex = getObjectKeys().indexOf("constraint_date");

		return constraintDateIndex;
	}

	/**
	 * Returns the stored element cast to DateUtil, matching what setConstraintDate stores.
	 */
	public DateUtil getConstraintDate() {
		int index = getConstraintDateIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null Date is wrapped in a DateUtil and the result of getOnlyDate is stored. A null
	 * value skips the wrapping and clears the column.
	 */
	public void setConstraintDate(Date constraintDate) {
		if (constraintDate != null) {
			setDataElement("constraint_date", new DateUtil(constraintDate)
					.getOnlyDate(), false);
		} else {

			setDataElement("constraint_date", null, false);
		}
	}

	private static int constraintTypeIndex = Integer.MAX_VALUE;

	private int getConstraintTypeIndex() {
		if (constraintTypeIndex == Integer.MAX_VALUE)
			constraintTypeIndex = getObjectKeys().indexOf("constraint_type");

		return constraintTypeIndex;
	}

	public String getConstraintType() {
		int index = getConstraintTypeIndex();
		return (String) getDataElement(index);
	}

	public void setConstraintType(String constraintType) {
		setDataElement("constraint_type", constraintType, false);
	}

	private static int dauerInTagenIndex = Integer.MAX_VALUE;

	private int getDauerInTagenIndex() {
		if (dauerInTagenIndex == Integer.MAX_VALUE)
			dauerInTagenIndex = getObjectKeys().indexOf("dauer_in_tagen");

		return dauerInTagenIndex;
	}

	/**
	 * Stored as Long, so a caller holding an int must box it as Long before calling the setter.
	 */
	public Long getDauerInTagen() {
		int index = getDauerInTagenIndex();
		return (Long) getDataElement(index);
	}

	public void setDauerInTagen(Long dauerInTagen) {
		setDataElement("dauer_in_tagen", dauerInTagen, false);
	}

	private static int endeDatumIndex = Integer.MAX_VALUE;

	private int getEndeDatumIndex() {
		if (endeDatumIndex == Integer.MAX_VALUE)
			endeDatumIndex = getObjectKeys().indexOf("ende_datum");

		return endeDatumIndex;
	}

	public DateUtil getEndeDatum() {
		int index = getEndeDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Same date handling as setConstraintDate: the value goes through DateUtil.getOnlyDate, and
	 * null clears the column.
	 */
	public void setEndeDatum(Date endeDatum) {
		if (endeDatum != null) {
			setDataElement("ende_datum", new DateUtil(endeDatum).getOnlyDate(),
					false);
		} else {

			setDataElement("ende_datum", null, false);
		}
	}

	private static int fortschrittGeschaetztIndex = Integer.MAX_VALUE;

	private int getFortschrittGeschaetztIndex() {
		if (fortschrittGeschaetztIndex == Integer.MAX_VALUE)
			fortschrittGeschaetztIndex = getObjectKeys().indexOf(
					"fortschritt_geschaetzt");

		return fortschrittGeschaetztIndex;
	}

	/**
	 * The value is boxed as Integer, unlike the Long columns around it, so a null result means no
	 * value is stored.
	 */
	public Integer getFortschrittGeschaetzt() {
		int index = getFortschrittGeschaetztIndex();
		return (Integer) getDataElement(index);
	}

	public void setFortschrittGeschaetzt(Integer fortschrittGeschaetzt) {
		setDataElement("fortschritt_geschaetzt", fortschrittGeschaetzt, false);
	}

	private static int fremdIdIndex = Integer.MAX_VALUE;

	private int getFremdIdIndex() {
		if (fremdIdIndex == Integer.MAX_VALUE)
			fremdIdIndex = getObjectKeys().indexOf("fremd_id");

		return fremdIdIndex;
	}

	public String getFremdId() {
		int index = getFremdIdIndex();
		return (String) getDataElement(index);
	}

	public void setFremdId(String fremdId) {
		setDataElement("fremd_id", fremdId, false);
	}

	private static int isChangelogEntryIndex = Integer.MAX_VALUE;

	private int getIsChangelogEntryIndex() {
		if (isChangelogEntryIndex == Integer.MAX_VALUE)
			isChangelogEntryIndex = getObjectKeys().indexOf(
					"is_changelog_entry");

		return isChangelogEntryIndex;
	}

	/**
	 * The cast to primitive boolean unboxes the element, so a null stored value throws
	 * NullPointerException.
	 */
	public boolean getIsChangelogEntry() {
		int index = getIsChangelogEntryIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsChangelogEntry(boolean isChangelogEntry) {
		setDataElement("is_changelog_entry", isChangelogEntry, false);
	}

	private static int isDeletedIndex = Integer.MAX_VALUE;

	private int getIsDeletedIndex() {
		if (isDeletedIndex == Integer.MAX_VALUE)
			isDeletedIndex = getObjectKeys().indexOf("is_deleted");

		return isDeletedIndex;
	}

	/**
	 * Like the other boolean getters, this assumes the stored element is a non-null Boolean.
	 */
	public boolean getIsDeleted() {
		int index = getIsDeletedIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsDeleted(boolean isDeleted) {
		setDataElement("is_deleted", isDeleted, false);
	}

	private static int isSzenarioEntryIndex = Integer.MAX_VALUE;

	private int getIsSzenarioEntryIndex() {
		if (isSzenarioEntryIndex == Integer.MAX_VALUE)
			isSzenarioEntryIndex = getObjectKeys().indexOf("is_szenario_entry");

		return isSzenarioEntryIndex;
	}

	public boolean getIsSzenarioEntry() {
		int index = getIsSzenarioEntryIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsSzenarioEntry(boolean isSzenarioEntry) {
		setDataElement("is_szenario_entry", isSzenarioEntry, false);
	}

	private static int kostenKontingentIndex = Integer.MAX_VALUE;

	private int getKostenKontingentIndex() {
		if (kostenKontingentIndex == Integer.MAX_VALUE)
			kostenKontingentIndex = getObjectKeys().indexOf("kosten_kontingent");

		return kostenKontingentIndex;
	}

	/**
	 * The cost columns are stored as Double. The getter returns the stored object, or null.
	 */
	public Double getKostenKontingent() {
		int index = getKostenKontingentIndex();
		return (Double) getDataElement(index);
	}

	public void setKostenKontingent(Double kostenKontingent) {
		setDataElement("kosten_kontingent", kostenKontingent, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE)
			nameIndex = getObjectKeys().indexOf("name");

		return nameIndex;
	}

	/**
	 * Overrides the base getName with the value of column name.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name, false);
	}

	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE)
			nummerIndex = getObjectKeys().indexOf("nummer");

		return nummerIndex;
	}

	public String getNummer() {
		int index = getNummerIndex();
		return (String) getDataElement(index);
	}

	public void setNummer(String nummer) {
		setDataElement("nummer", nummer, false);
	}

	private static int parentVorgangIdIndex = Integer.MAX_VALUE;

	/**
	 * Position of the self-reference column that the first action in checkDeletion follows from
	 * the child side.
	 */
	private int getParentVorgangIdIndex() {
		if (parentVorgangIdIndex == Integer.MAX_VALUE)
			parentVorgangIdIndex = getObjectKeys().indexOf(
					"parent_vorgang_id");

		return parentVorgangIdIndex;
	}

	/**
	 * Called on each child activity in the first action of checkDeletion, with the parent's entry
	 * as argument. Subclasses return the entry that the parent then tries to add.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParentVorgangId(
			final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id. A null id returns null without a lookup; otherwise, for example,
	 * a stored 42L returns getObject(42).
	 */
	protected PersistentEMPSObject getParentVorgangId() {
		int index = getParentVorgangIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the object's id boxed as Long, not the object itself. Passing null clears the
	 * reference.
	 */
	protected void setParentVorgangId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parent_vorgang_id", null, true);
		} else {
			setDataElement("parent_vorgang_id", Long.valueOf(newObj.getId()), true);
		}
	}

	private static int planKostenPersonenIndex = Integer.MAX_VALUE;

	private int getPlanKostenPersonenIndex() {
		if (planKostenPersonenIndex == Integer.MAX_VALUE)
			planKostenPersonenIndex = getObjectKeys().indexOf(
					"plan_kosten_personen");

		return planKostenPersonenIndex;
	}

	public Double getPlanKostenPersonen() {
		int index = getPlanKostenPersonenIndex();
		return (Double) getDataElement(index);
	}

	public void setPlanKostenPersonen(Double planKostenPersonen) {
		setDataElement("plan_kosten_personen", planKostenPersonen, false);
	}

	private static int planStundenIndex = Integer.MAX_VALUE;

	private int getPlanStundenIndex() {
		if (planStundenIndex == Integer.MAX_VALUE)
			planStundenIndex = getObjectKeys().indexOf("plan_stunden");

		return planStundenIndex;
	}

	public Long getPlanStunden() {
		int index = getPlanStundenIndex();
		return (Long) getDataElement(index);
	}

	public void setPlanStunden(Long planStunden) {
		setDataElement("plan_stunden", planStunden, false);
	}

	private static int projektKopfIdIndex = Integer.MAX_VALUE;

	private int getProjektKopfIdIndex() {
		if (projektKopfIdIndex == Integer.MAX_VALUE)
			projektKopfIdIndex = getObjectKeys().indexOf("projekt_kopf_id");

		return projektKopfIdIndex;
	}

	/**
	 * Same contract as checkDeletionForColumnParentVorgangId, but for the projekt_kopf_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(
			final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored projekt_kopf_id through getObject. A null id yields null.
	 */
	protected PersistentEMPSObject getProjektKopfId() {
		int index = getProjektKopfIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Writes the id of newObj, or null, with true as the third argument, like the other reference
	 * setters.
	 */
	protected void setProjektKopfId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("projekt_kopf_id", null, true);
		} else {
			setDataElement("projekt_kopf_id", Long.valueOf(newObj.getId()), true);
		}
	}

	private static int sortOrderIndex = Integer.MAX_VALUE;

	private int getSortOrderIndex() {
		if (sortOrderIndex == Integer.MAX_VALUE)
			sortOrderIndex = getObjectKeys().indexOf("sort_order");

		return sortOrderIndex;
	}

	public Long getSortOrder() {
		int index = getSortOrderIndex();
		return (Long) getDataElement(index);
	}

	public void setSortOrder(Long sortOrder) {
		setDataElement("sort_order", sortOrder, false);
	}

	private static int startDatumIndex = Integer.MAX_VALUE;

	private int getStartDatumIndex() {
		if (startDatumIndex == Integer.MAX_VALUE)
			startDatumIndex = getObjectKeys().indexOf("start_datum");

		return startDatumIndex;
	}

	public DateUtil getStartDatum() {
		int index = getStartDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A null date clears start_datum; any other date is stored through DateUtil.getOnlyDate.
	 */
	public void setStartDatum(Date startDatum) {
		if (startDatum != null) {
			setDataElement("start_datum", new DateUtil(startDatum)
					.getOnlyDate(), false);
		} else {

			setDataElement("start_datum", null, false);
		}
	}

	private static int stundenKontingentIndex = Integer.MAX_VALUE;

	private int getStundenKontingentIndex() {
		if (stundenKontingentIndex == Integer.MAX_VALUE)
			stundenKontingentIndex = getObjectKeys().indexOf(
					"stunden_kontingent");

		return stundenKontingentIndex;
	}

	public Long getStundenKontingent() {
		int index = getStundenKontingentIndex();
		return (Long) getDataElement(index);
	}

	public void setStundenKontingent(Long stundenKontingent) {
		setDataElement("stunden_kontingent", stundenKontingent, false);
	}

	private static int typIndex = Integer.MAX_VALUE;

	private int getTypIndex() {
		if (typIndex == Integer.MAX_VALUE)
			typIndex = getObjectKeys().indexOf("typ");

		return typIndex;
	}

	/**
	 * Returns the raw element without a cast, even though setTyp accepts only a String.
	 */
	public Object getTyp() {
		int index = getTypIndex();
		return getDataElement(index);
	}

	public void setTyp(String typ) {
		setDataElement("typ", typ, false);
	}

	private static int weiterePlanKostenIndex = Integer.MAX_VALUE;

	private int getWeiterePlanKostenIndex() {
		if (weiterePlanKostenIndex == Integer.MAX_VALUE)
			weiterePlanKostenIndex = getObjectKeys().indexOf(
					"weitere_plan_kosten");

		return weiterePlanKostenIndex;
	}

	public Double getWeiterePlanKosten() {
		int index = getWeiterePlanKostenIndex();
		return (Double) getDataElement(index);
	}

	public void setWeiterePlanKosten(Double weiterePlanKosten) {
		setDataElement("weitere_plan_kosten", weiterePlanKosten, false);
	}

	private static int xVorgangStatusProjektIdIndex = Integer.MAX_VALUE;

	private int getXVorgangStatusProjektIdIndex() {
		if (xVorgangStatusProjektIdIndex == Integer.MAX_VALUE)
			xVorgangStatusProjektIdIndex = getObjectKeys().indexOf(
					"x_vorgang_status_projekt_id");

		return xVorgangStatusProjektIdIndex;
	}

	/**
	 * Same contract as the other per-column hooks, but for x_vorgang_status_projekt_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXVorgangStatusProjektId(
			final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id through getObject, or returns null when no id is stored.
	 */
	protected PersistentEMPSObject getXVorgangStatusProjektId() {
		int index = getXVorgangStatusProjektIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores newObj's id as a Long, or null when newObj is null.
	 */
	protected void setXVorgangStatusProjektId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("x_vorgang_status_projekt_id", null, true);
		} else {
			setDataElement("x_vorgang_status_projekt_id", Long.valueOf(newObj.getId()), true);
		}
	}

}
