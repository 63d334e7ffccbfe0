/*
 * Supplies a tree table of the internal services in a status report. Under a root SbProjektElement
 * come its child elements and work packages, and under each work package come its assignments.
 * Hour and cost columns are read from each node's own-service data container. The export and
 * prognoseSichtbar flags fix the column set at construction, so a different set needs a new model.
 * setCurrentRoot installs a read-only TreeModel whose structure getChildren recomputes on every
 * query, then expands the first row.
 */
package de.belnevex.emps.projectbase.statusbericht.model.table;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.projectbase.statusbericht.TranslatorRkStatusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.ISbHasDatenContainer;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerEigeneDienstleistung;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tabellenanzeigemodell der internen Dienstleistungen eines Statusberichts: Projektelemente,
 * darunter ihre Arbeitspakete und deren Zuordnungen, mit Stunden und Kosten der eigenen
 * Dienstleistung. Die Prognose-Spalten gibt es nur, wenn die Prognose gelesen werden darf.
 */
public class TabInterneDlTreeTableModel extends DefaultTreeTableModel<ISbHasDatenContainer> {

	/**
	 * When true, the first column gives a FormattedString of number and name; when false, it gives
	 * the node object itself.
	 */
	private final boolean export;
	/**
	 * When false, none of the seven forecast columns are added: three for hours, three for costs
	 * and the plan-conformity flag.
	 */
	private final boolean prognoseSichtbar;

	/**
	 * Kept only for getCurrentRoot; the installed tree model captures the root parameter itself.
	 */
	private SbProjektElement currentRoot;

	public TabInterneDlTreeTableModel(boolean export, boolean prognoseSichtbar) {
		super(true);
		this.export = export;
		this.prognoseSichtbar = prognoseSichtbar;

		// initTableLayout reads export and prognoseSichtbar, so both fields must be assigned
		// before this call, as they are above.
		initTableLayout();
		// Starts with an empty tree (null root) until setCurrentRoot is called.
		super.setTreeModel(new DefaultTreeModel(null));
	}

	public SbProjektElement getCurrentRoot() {
		return currentRoot;
	}

	/**
	 * Replaces the whole tree; null gives an empty tree.
	 */
	public void setCurrentRoot(SbProjektElement root) {
		// Stored before the null check, so getCurrentRoot returns null after the tree is cleared.
		this.currentRoot = root;
		if (root == null) {
			super.setTreeModel(new DefaultTreeModel(null));
			return;
		}
		// The anonymous model keeps no child lists. Every getChild, getChildCount, isLeaf and
		// getIndexOfChild call builds a fresh list through getChildren, so changes to an element's
		// children or work packages are read on the next query. A getChild call by index still
		// builds the whole list.
		super.setTreeModel(new TreeModel() {
			@Override
			public Object getRoot() {
				return root;
			}

			@Override
			public Object getChild(Object parent, int index) {
				return getChildren(parent).get(index);
			}

			@Override
			public int getChildCount(Object parent) {
				return getChildren(parent).size();
			}

			@Override
			public boolean isLeaf(Object node) {
				return getChildren(node).isEmpty();
			}

			// The tree is never edited through this model, so a changed value is ignored.
			@Override
			public void valueForPathChanged(TreePath path, Object newValue) {
			}

			@Override
			public int getIndexOfChild(Object parent, Object child) {
				// Uses List.indexOf and therefore equals; a child that is not under the parent
				// gives -1.
				return getChildren(parent).indexOf(child);
			}

			// Listeners are not kept, so this model never fires structure events; showing a
			// changed tree means calling setCurrentRoot again.
			@Override
			public void addTreeModelListener(TreeModelListener l) {
			}

			@Override
			public void removeTreeModelListener(TreeModelListener l) {
			}
		});
		// Expands row 0, the root, so its direct children are visible as soon as a new tree is
		// set.
		super.setExpanded(0, true);
	}

	/** Child elements first, then the element's work packages; a work package holds its assignments. */
	private static List<ISbHasDatenContainer> getChildren(Object parent) {
		List<ISbHasDatenContainer> children = new ArrayList<>();
		if (parent instanceof SbProjektElement) {
			SbProjektElement element = (SbProjektElement) parent;
			// Only children that are SbProjektElement are kept; any other kind of child is left
			// out of this tree.
			element.getChildren().stream()
					.filter(child -> child instanceof SbProjektElement)
					.forEach(child -> children.add((SbProjektElement) child));
			// Work packages follow all child elements, so an element with children A and B and
			// work package W yields [A, B, W], and getIndexOfChild follows that order.
			children.addAll(element.getArbeitspakete());
		} else if (parent instanceof SbArbeitspaket) {
			children.addAll(((SbArbeitspaket) parent).getApZuordnungen());
		} else {
			// Assignments and any other node type get the shared empty list, which makes isLeaf
			// true and getChildCount 0.
			return Collections.emptyList();
		}
		return children;
	}

	private void initTableLayout() {
		if (export) {
			addColumn(new ColumnDelegate(FormattedString.class, TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_PROJEKT_ELEMENT(true), null,
					new ColumnValue<ISbHasDatenContainer>() {
						@Override
						public Object getValue(ISbHasDatenContainer e) {
							return new FormattedString(e.getDatenContainerBasis().getNummerUndBezeichnung(), null, null);
						}
					}));
		} else {
			// The column class is ISbHasDatenContainer and the value is the node itself, so
			// drawing is left to the renderer the table uses for that type.
			addColumn(new ColumnDelegate(ISbHasDatenContainer.class, TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_PROJEKT_ELEMENT(true), null,
					new ColumnValue<ISbHasDatenContainer>() {
						@Override
						public Object getValue(ISbHasDatenContainer e) {
							return e;
						}
					}));
		}

		// Each value column reads the same own-service container through dl; hours are wrapped as
		// FormattedDuration and costs as FormattedDouble.
		addColumn(new ColumnDelegate(FormattedDuration.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_PLANSTUNDEN(true), null,
				new ColumnValue<ISbHasDatenContainer>() {
					@Override
					public Object getValue(ISbHasDatenContainer e) {
						return new FormattedDuration(dl(e).getPlanstundenEigeneDL(), null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedDuration.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_ISTSTUNDEN(true), null,
				new ColumnValue<ISbHasDatenContainer>() {
					@Override
					public Object getValue(ISbHasDatenContainer e) {
						return new FormattedDuration(dl(e).getIststundenEigeneDL(), null, null);
					}
				}));
		if (prognoseSichtbar) {
			addColumn(new ColumnDelegate(FormattedDuration.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_MEHRSTUNDEN(true), null,
					new ColumnValue<ISbHasDatenContainer>() {
						@Override
						public Object getValue(ISbHasDatenContainer e) {
							// Returns null instead of a FormattedDuration, so the cell stays empty
							// when the container has no hour forecast.
							return dl(e).hasPrognoseStunden() ? new FormattedDuration(dl(e).getPrognMehrstundenEigeneDL(), null, null) : null;
						}
					}));
			addColumn(new ColumnDelegate(FormattedDuration.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_GESAMTSTUNDEN(true), null,
					new ColumnValue<ISbHasDatenContainer>() {
						@Override
						public Object getValue(ISbHasDatenContainer e) {
							return dl(e).hasPrognoseStunden() ? new FormattedDuration(dl(e).getPrognGesamtstundenEigeneDL(), null, null) : null;
						}
					}));
			addColumn(new ColumnDelegate(FormattedDuration.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_RESTSTUNDEN(true), null,
					new ColumnValue<ISbHasDatenContainer>() {
						@Override
						public Object getValue(ISbHasDatenContainer e) {
							return dl(e).hasPrognoseStunden() ? new FormattedDuration(dl(e).getPrognReststundenEigeneDL(), null, null) : null;
						}
					}));
		}

		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_PLANKOSTEN_EIGENE_DL(true, true), null,
				new ColumnValue<ISbHasDatenContainer>() {
					@Override
					public Object getValue(ISbHasDatenContainer e) {
						return new FormattedDouble(dl(e).getPlankostenEigeneDL(), null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_ISTKOSTEN_EIGENE_DL(true, true), null,
				new ColumnValue<ISbHasDatenContainer>() {
					@Override
					public Object getValue(ISbHasDatenContainer e) {
						return new FormattedDouble(dl(e).getIstkostenEigeneDL(), null, null);
					}
				}));
		if (prognoseSichtbar) {
			// The cost forecast columns use PrognoseKostenValue, so an empty cell also gets a
			// tooltip; the hour forecast columns stay empty without one.
			addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_MEHRKOSTEN(true), null,
					new PrognoseKostenValue() {
						@Override
						public Object getValue(ISbHasDatenContainer e) {
							return dl(e).hasPrognoseKosten() ? new FormattedDouble(dl(e).getPrognMehrkostenEigeneDL(), null, null) : null;
						}
					}));
			addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_GESAMTKOSTEN(true), null,
					new PrognoseKostenValue() {
						@Override
						public Object getValue(ISbHasDatenContainer e) {
							return dl(e).hasPrognoseKosten() ? new FormattedDouble(dl(e).getPrognGesamtkostenEigeneDL(), null, null) : null;
						}
					}));
			addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_RESTKOSTEN(true), null,
					new PrognoseKostenValue() {
						@Override
						public Object getValue(ISbHasDatenContainer e) {
							return dl(e).hasPrognoseKosten() ? new FormattedDouble(dl(e).getPrognRestkostenEigeneDL(), null, null) : null;
						}
					}));
			addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorRkStatusbericht.DL_TABLE_PROGNOSE_GEMAESS_PLAN(true), null,
					new ColumnValue<ISbHasDatenContainer>() {
						@Override
						public Object getValue(ISbHasDatenContainer e) {
							// Unlike the other forecast columns, this flag is not tied to
							// hasPrognoseStunden or hasPrognoseKosten, so a value is shown for
							// every node.
							return new FormattedBoolean(dl(e).isPrognoseGemaessPlanEigeneDL(), null, null);
						}
					}));
		}
	}

	/**
	 * Used by every value column and by the tooltip; a node that returns no container makes its
	 * cells throw a NullPointerException.
	 */
	private static SbDatenContainerEigeneDienstleistung dl(ISbHasDatenContainer e) {
		return e.getDatenContainerEigeneDienstleistung();
	}

	/** Cost forecasts can not be computed on every level; such cells stay empty with a hint. */
	private abstract static class PrognoseKostenValue extends ColumnValue<ISbHasDatenContainer> {
		@Override
		public String getTooltipText(ISbHasDatenContainer e) {
			// Returns null, meaning no tooltip, when a cost forecast exists, so the hint appears
			// only on cells that getValue leaves empty, since both test hasPrognoseKosten.
			return dl(e).hasPrognoseKosten() ? null : TranslatorRkStatusbericht.TOOLTIP_PROGNOSE_KOSTEN_NICHT_VORHANDEN(true);
		}
	}
}
