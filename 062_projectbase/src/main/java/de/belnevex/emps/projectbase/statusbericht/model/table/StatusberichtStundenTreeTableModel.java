/*
 * Shows the hours of a status report as a tree table with one row per project element and ten
 * columns, all hour figures coming from the element's own-service data container. Each column is a
 * ColumnDelegate whose ColumnValue formats one Duration or date per element.
 * setCurrentStatusbericht wraps the report's element tree in a read-only TreeModel, installs it
 * and expands the first row. The last three columns build on one another: extra hours, then total,
 * then remaining. Bold marks rows whose forecast departs from plan.
 */
package de.belnevex.emps.projectbase.statusbericht.model.table;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.projectbase.statusbericht.TranslatorRkStatusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbStatusbericht;

import java.awt.Font;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 *
 * Tabellenanzeigemodell für Statusbericht-Übersicht
 *
 */
public class StatusberichtStundenTreeTableModel extends DefaultTreeTableModel<SbProjektElement> {

	/**
	 * Report last passed to setCurrentStatusbericht; null until one is set.
	 */
	private SbStatusbericht statusbericht;
	/**
	 * Model currently given to the superclass and read by getCurrentRoot; both must change
	 * together.
	 */
	private TreeModel treeModel;

	private final boolean export;

	/**
	 * Columns are defined once here; the tree starts empty with a null root until a report is set.
	 */
	public StatusberichtStundenTreeTableModel(boolean export) {
		super(true);
		this.export = export;

		initTableLayout();
		treeModel = new DefaultTreeModel(null);
		super.setTreeModel(treeModel);

	}

	public SbProjektElement getCurrentRoot() {
		return (SbProjektElement)treeModel.getRoot();
	}

	public SbStatusbericht getCurrentStatusbericht() {
		return statusbericht;
	}

	/**
	 * Each call replaces the whole tree model rather than notifying the old one, and null installs
	 * an empty tree.
	 */
	public void setCurrentStatusbericht(SbStatusbericht statusbericht) {
		this.statusbericht = statusbericht;

		if (statusbericht == null) {
			treeModel = new DefaultTreeModel(null);
		} else {
			treeModel = new TreeModel() {

				@Override
				public Object getRoot() {
					return statusbericht.getRootProjektElement();
				}

				@Override
				public Object getChild(Object parent, int index) {
					return ((SbProjektElement)parent).getChildren().get(index);
				}

				@Override
				public int getChildCount(Object parent) {
					// Only SbProjektElement children are counted, while getChild and
					// getIndexOfChild work on the full list.
					return (int) ((SbProjektElement)parent).getChildren()
							.stream()
							.filter(child -> child instanceof SbProjektElement)
							.count();
				}

				@Override
				public boolean isLeaf(Object node) {
					return getChildCount(node) == 0;
				}

				@Override
				public void valueForPathChanged(TreePath path, Object newValue) {}

				@Override
				public int getIndexOfChild(Object parent, Object child) {
					return ((SbProjektElement)parent).getChildren().indexOf(child);
				}

				// No listeners are kept, so changes reach the table only by setting a report
				// again.
				@Override
				public void addTreeModelListener(TreeModelListener l) {}

				@Override
				public void removeTreeModelListener(TreeModelListener l) {}
			};
		}

		super.setTreeModel(treeModel);
		// Row 0 is expanded straight away so the root's children are visible.
		super.setExpanded(0, true);
	}

	/**
	 * The order of the addColumn calls fixes the column positions given in the index comments.
	 */
	private void initTableLayout() {
		// 0 - BEZEICHNUNG
		if(export) {
		// Export needs text, so number and name are formatted as a string; otherwise the element
		// itself is the cell value.
		addColumn(
				new ColumnDelegate(FormattedString.class,
						TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_PROJEKT_ELEMENT(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								return new FormattedString(e.getDatenContainerBasis().getNummerUndBezeichnung(),
										null, null);
							}
				}));
		} else {
			addColumn(
					new ColumnDelegate(SbProjektElement.class,
							TranslatorRkStatusbericht.STATUSBERICHTE_TABLE_PROJEKT_ELEMENT(true),
							null,
							new ColumnValue<SbProjektElement>() {
								@Override
								public Object getValue(SbProjektElement e) {
									return e;
								}
					}));
		}

		// 1
		addColumn(
				new ColumnDelegate(FormattedDate.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_LAUFZEIT_START(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								return new FormattedDate(e.getLaufzeitStart(),
										null, null);
							}
				}));

		// 2
		addColumn(
				new ColumnDelegate(FormattedDate.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_LAUFZEIT_ENDE(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								return new FormattedDate(e.getLaufzeitEnde(),
										null, null);
							}
				}));

		// 3
		addColumn(
				new ColumnDelegate(FormattedDuration.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PLANSTUNDEN(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// Plan hours here are the own-service plan hours only, not a total
								// across account classes.
								return new FormattedDuration(e.getDatenContainerEigeneDienstleistung().getPlanstundenEigeneDL(),
										null, null);
							}
				}));

		// 4
		addColumn(
				new ColumnDelegate(FormattedDuration.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_ISTSTUNDEN(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								return new FormattedDuration(e.getDatenContainerEigeneDienstleistung().getIststundenEigeneDL(),
										null, null);
							}
				}));

		// 5
		addColumn(
				new ColumnDelegate(FormattedDuration.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_MEHRUNG_STUNDEN_QC(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// Bold whenever the query-change hours differ from the zero
								// duration by equals, so any nonzero amount counts.
								int font = e.getPrognMehrstundenQueryChange().equals(Duration.ZERO_DURATION) ? Font.PLAIN : Font.BOLD;
								return new FormattedDuration(e.getPrognMehrstundenQueryChange(),
										null, null, null, font);
							}
				}));

		// 6
		addColumn(
				new ColumnDelegate(FormattedDuration.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_MEHRUNG_STUNDEN_EIGENE_DL(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// The font follows the container's own plan flag, independent of
								// the query-change hours.
								int font = e.getDatenContainerEigeneDienstleistung().isPrognoseGemaessPlanEigeneDL() ? Font.PLAIN : Font.BOLD;
								return new FormattedDuration(e.getDatenContainerEigeneDienstleistung().getPrognMehrstundenEigeneDL(),
										null, null, null, font);
							}
				}));

		// 7
		addColumn(
				new ColumnDelegate(FormattedDuration.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_MEHRSTUNDEN(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// Columns 7 to 9 share this rule and change font together.
								int font = isProgniseGemaessPlan(e) ? Font.PLAIN : Font.BOLD;
								return new FormattedDuration(getMehrstundenSumme(e),
										null, null, null, font);
							}
				}));

		// 8
		addColumn(
				new ColumnDelegate(FormattedDuration.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_GESAMTSTUNDEN(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								int font = isProgniseGemaessPlan(e) ? Font.PLAIN : Font.BOLD;
								return new FormattedDuration(getGesamtstundenSumme(e),
										null, null, null, font);
							}
				}));

		// 9
		addColumn(
				new ColumnDelegate(FormattedDuration.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_RESTSTUNDEN(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								int font = isProgniseGemaessPlan(e) ? Font.PLAIN : Font.BOLD;
								return new FormattedDuration(getReststundenSumme(e),
										null, null, null, font);
							}
				}));





	}

	/**
	 * Plain only if there are no query-change hours and the own-service forecast matches plan;
	 * either condition failing makes the three summary columns bold.
	 */
	private boolean isProgniseGemaessPlan(SbProjektElement e) {
		return (e.getPrognMehrstundenQueryChange().equals(Duration.ZERO_DURATION))
				&& e.getDatenContainerEigeneDienstleistung().isPrognoseGemaessPlanEigeneDL();
	}

	/**
	 * Extra hours are query-change hours plus own-service extra hours, e.g. 0h + 5h = 5h.
	 */
	private Duration getMehrstundenSumme(SbProjektElement e) {
		final Duration mehrstundenQueryChange = e.getPrognMehrstundenQueryChange();
		final Duration mehrstundenEigeneDL = e.getDatenContainerEigeneDienstleistung().getPrognMehrstundenEigeneDL();
		return mehrstundenQueryChange.plus(mehrstundenEigeneDL);
	}

	/**
	 * Forecast total hours add own-service plan hours, e.g. 5h + 40h = 45h.
	 */
	private Duration getGesamtstundenSumme(SbProjektElement e) {
		return getMehrstundenSumme(e).plus(e.getDatenContainerEigeneDienstleistung().getPlanstundenEigeneDL());
	}

	/**
	 * Remaining hours subtract own-service actual hours, e.g. 45h − 30h = 15h.
	 */
	private Duration getReststundenSumme(SbProjektElement e) {
		return getGesamtstundenSumme(e).minus(e.getDatenContainerEigeneDienstleistung().getIststundenEigeneDL());
	}

}
