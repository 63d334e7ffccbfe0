/*
 * Gives typed access to one projektkosten_ansicht row's columns and runs the part of the deletion
 * check that walks rows referencing it. Each getter looks up its column position once through
 * getObjectKeys, caches it in a static field and casts the stored data element, while setters
 * write by column name through setDataElement. checkDeletion walks the two dependent tables in
 * parallel, recursing into each child entry that is accepted, and then hands over to the inherited
 * check. Concrete subclasses supply checkDeletionForColumnKontoelementId.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ProjektkostenAnsichtBean
		extends
		PersistentAdmileoObject
		implements
		ProjektkostenAnsichtBeanConstants {

	@SuppressWarnings("unchecked")
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async operation stops the check before any dependent is examined, and the
		// inherited super.checkDeletion is skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}
		// Each action covers one dependent table; collecting them first lets invokeAll run them
		// together.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The loop runs inside the object store flag handler's withoutAnyFlag scope and
				// visits the objects this one holds as dependencies for the configuration table's
				// projektkosten_ansicht_id column.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					for (final PersistentAdmileoObject projektkosten_ansicht_konfiguration : getGreedyList(getTypeForTable(ProjektkostenAnsichtKonfigurationBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(ProjektkostenAnsichtKonfigurationBeanConstants.TABLE_NAME), ProjektkostenAnsichtKonfigurationBeanConstants.SPALTE_PROJEKTKOSTEN_ANSICHT_ID).getDependencies())) {
						// Cancellation is checked again for each child; returning here ends only
						// this table's loop, and the other action makes its own check.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast assumes every listed object is a
						// ProjektkostenAnsichtKonfigurationBean, so anything else throws
						// ClassCastException. The child builds its own entry from the current one.
						final DeletionCheckResultEntry child = ((ProjektkostenAnsichtKonfigurationBean) projektkosten_ansicht_konfiguration).checkDeletionForColumnProjektkostenAnsichtId(currentObjectEntry);
						// Recursion into the child's own dependents happens only when addChild
						// accepts the entry; a false result leaves that subtree unvisited.
						if (currentObjectEntry.addChild(child)) {
							projektkosten_ansicht_konfiguration.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same walk as the first action, for projektkosten_ansicht_zugriffsrecht rows,
					// with the table and column named by string literals instead of constants.
					for (final PersistentAdmileoObject projektkosten_ansicht_zugriffsrecht : getGreedyList(getTypeForTable("projektkosten_ansicht_zugriffsrecht"), getDependancy(getTypeForTable("projektkosten_ansicht_zugriffsrecht"), "projektkosten_ansicht_id").getDependencies())) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((ProjektkostenAnsichtZugriffsrechtBean) projektkosten_ansicht_zugriffsrecht).checkDeletionForColumnProjektkostenAnsichtId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projektkosten_ansicht_zugriffsrecht.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll returns only after both actions have finished, so the inherited check below
		// starts after every dependent walk is done.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. The field is static, so the index
	 * found through the first instance is reused by every instance, which assumes they all share
	 * the same key order.
	 */
	private static int copqIndex = Integer.MAX_VALUE;

	private int getCopqIndex() {
		// If the key is absent, indexOf gives -1, and that -1 is cached and later passed to
		// getDataElement.
		if (copqIndex == Integer.MAX_VALUE) {
			copqIndex = getObjectKeys().indexOf(ProjektkostenAnsichtBeanConstants.SPALTE_COPQ);
		}
		return copqIndex;
	}

	public boolean getCopq() {
		final int index = getCopqIndex();
		// The cast unboxes the stored Boolean, so a null element throws NullPointerException here.
		return (Boolean) getDataElement(index);
	}

	public void setCopq(final boolean copq) {
		// Writes by column name rather than by the cached index; every plain value column here
		// passes false as the last argument, and the reference column below passes true.
		setDataElement(ProjektkostenAnsichtBeanConstants.SPALTE_COPQ, copq, false);
	}

	private static int defaultAnsichtIndex = Integer.MAX_VALUE;

	private int getDefaultAnsichtIndex() {
		if (defaultAnsichtIndex == Integer.MAX_VALUE) {
			defaultAnsichtIndex = getObjectKeys().indexOf(ProjektkostenAnsichtBeanConstants.SPALTE_DEFAULT_ANSICHT);
		}
		return defaultAnsichtIndex;
	}

	public boolean getDefaultAnsicht() {
		final int index = getDefaultAnsichtIndex();
		return (Boolean) getDataElement(index);
	}

	public void setDefaultAnsicht(final boolean defaultAnsicht) {
		setDataElement(ProjektkostenAnsichtBeanConstants.SPALTE_DEFAULT_ANSICHT, defaultAnsicht, false);
	}

	private static int kontoelementIdIndex = Integer.MAX_VALUE;

	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf(ProjektkostenAnsichtBeanConstants.SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}

	/**
	 * Subclasses implement this per-column check; the matching method on the configuration bean is
	 * called with the parent's entry, and its result becomes a child entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getKontoelementId() {
		final int index = getKontoelementIdIndex();
		// The column holds the referenced object's Long id; a null id returns null without a
		// lookup, and any other id is resolved by getObject.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the referenced object's id, or null to clear the link, with true as the last
	 * argument, unlike the value columns.
	 */
	protected void setKontoelementId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(ProjektkostenAnsichtBeanConstants.SPALTE_KONTOELEMENT_ID, null, true);
		}
		else {
			setDataElement(ProjektkostenAnsichtBeanConstants.SPALTE_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int posIndex = Integer.MAX_VALUE;

	private int getPosIndex() {
		if (posIndex == Integer.MAX_VALUE) {
			posIndex = getObjectKeys().indexOf(ProjektkostenAnsichtBeanConstants.SPALTE_POS);
		}
		return posIndex;
	}

	public int getPos() {
		final int index = getPosIndex();
		// Unboxes an Integer; as with the boolean columns, a null element throws
		// NullPointerException.
		return (Integer) getDataElement(index);
	}

	public void setPos(final int pos) {
		setDataElement(ProjektkostenAnsichtBeanConstants.SPALTE_POS, pos, false);
	}

	private static int projektansichtIndex = Integer.MAX_VALUE;

	private int getProjektansichtIndex() {
		if (projektansichtIndex == Integer.MAX_VALUE) {
			projektansichtIndex = getObjectKeys().indexOf(ProjektkostenAnsichtBeanConstants.SPALTE_PROJEKTANSICHT);
		}
		return projektansichtIndex;
	}

	public boolean getProjektansicht() {
		final int index = getProjektansichtIndex();
		return (Boolean) getDataElement(index);
	}

	public void setProjektansicht(final boolean projektansicht) {
		setDataElement(ProjektkostenAnsichtBeanConstants.SPALTE_PROJEKTANSICHT, projektansicht, false);
	}

	private static int projektwurzelKostenMinusExtraAusgewiesenIndex = Integer.MAX_VALUE;

	private int getProjektwurzelKostenMinusExtraAusgewiesenIndex() {
		if (projektwurzelKostenMinusExtraAusgewiesenIndex == Integer.MAX_VALUE) {
			projektwurzelKostenMinusExtraAusgewiesenIndex = getObjectKeys().indexOf(ProjektkostenAnsichtBeanConstants.SPALTE_PROJEKTWURZEL_KOSTEN_MINUS_EXTRA_AUSGEWIESEN);
		}
		return projektwurzelKostenMinusExtraAusgewiesenIndex;
	}

	public boolean getProjektwurzelKostenMinusExtraAusgewiesen() {
		final int index = getProjektwurzelKostenMinusExtraAusgewiesenIndex();
		return (Boolean) getDataElement(index);
	}

	public void setProjektwurzelKostenMinusExtraAusgewiesen(final boolean projektwurzelKostenMinusExtraAusgewiesen) {
		setDataElement(ProjektkostenAnsichtBeanConstants.SPALTE_PROJEKTWURZEL_KOSTEN_MINUS_EXTRA_AUSGEWIESEN, projektwurzelKostenMinusExtraAusgewiesen, false);
	}

	private static int visibleIndex = Integer.MAX_VALUE;

	private int getVisibleIndex() {
		if (visibleIndex == Integer.MAX_VALUE) {
			visibleIndex = getObjectKeys().indexOf(ProjektkostenAnsichtBeanConstants.SPALTE_VISIBLE);
		}
		return visibleIndex;
	}

	public boolean getVisible() {
		final int index = getVisibleIndex();
		return (Boolean) getDataElement(index);
	}

	public void setVisible(final boolean visible) {
		setDataElement(ProjektkostenAnsichtBeanConstants.SPALTE_VISIBLE, visible, false);
	}

	private static int zeigeProjektwurzelKostenIndex = Integer.MAX_VALUE;

	private int getZeigeProjektwurzelKostenIndex() {
		if (zeigeProjektwurzelKostenIndex == Integer.MAX_VALUE) {
			zeigeProjektwurzelKostenIndex = getObjectKeys().indexOf(ProjektkostenAnsichtBeanConstants.SPALTE_ZEIGE_PROJEKTWURZEL_KOSTEN);
		}
		return zeigeProjektwurzelKostenIndex;
	}

	/**
	 * Reads through the cached index like the other getters; the first call on any instance fixes
	 * the index for all instances.
	 */
	public boolean getZeigeProjektwurzelKosten() {
		final int index = getZeigeProjektwurzelKostenIndex();
		return (Boolean) getDataElement(index);
	}

	public void setZeigeProjektwurzelKosten(final boolean zeigeProjektwurzelKosten) {
		// Same pattern as the other boolean setters: the write is by column name, with false as
		// the flag.
		setDataElement(ProjektkostenAnsichtBeanConstants.SPALTE_ZEIGE_PROJEKTWURZEL_KOSTEN, zeigeProjektwurzelKosten, false);
	}
}
