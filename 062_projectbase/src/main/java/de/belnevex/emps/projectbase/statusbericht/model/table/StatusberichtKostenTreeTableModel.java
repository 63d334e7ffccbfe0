/*
 * Shows the cost figures of a status report as a tree table with one row per project element and
 * sixteen columns. Each column is a ColumnDelegate whose ColumnValue turns an SbProjektElement
 * into a formatted cell. setCurrentStatusbericht wraps the report's element tree in a read-only
 * TreeModel, passes it to the superclass and expands the first row. Several columns split plan,
 * actual and forecast costs by whether an account class counts as own services. The last three
 * columns are derived from one another. Bold type marks forecasts that differ from plan.
 */
package de.belnevex.emps.projectbase.statusbericht.model.table;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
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
public class StatusberichtKostenTreeTableModel extends DefaultTreeTableModel<SbProjektElement> {

	/**
	 * Report last passed to setCurrentStatusbericht, returned by getCurrentStatusbericht; null
	 * until one is set or after null is passed.
	 */
	private SbStatusbericht statusbericht;
	/**
	 * Model currently handed to the superclass; getCurrentRoot reads it, so it must always be
	 * replaced together with the setTreeModel call.
	 */
	private TreeModel treeModel;

	/**
	 * Chosen once in the constructor and read only by initTableLayout, so it decides how column 0
	 * is built for the model's whole life.
	 */
	private final boolean export;

	/**
	 * Columns are registered once here; the tree starts as a DefaultTreeModel with a null root, so
	 * getCurrentRoot returns null until a report is set.
	 */
	public StatusberichtKostenTreeTableModel(boolean export) {
		super(true);
		this.export = export;

		initTableLayout();
		treeModel = new DefaultTreeModel(null);
		super.setTreeModel(treeModel);

	}

	/**
	 * Casts the root of whichever model is installed; null while no report is set.
	 */
	public SbProjektElement getCurrentRoot() {
		return (SbProjektElement)treeModel.getRoot();
	}

	public SbStatusbericht getCurrentStatusbericht() {
		return statusbericht;
	}

	/**
	 * Builds a fresh tree model for every call instead of updating the old one, then installs it;
	 * passing null falls back to an empty tree.
	 */
	public void setCurrentStatusbericht(SbStatusbericht statusbericht) {
		this.statusbericht = statusbericht;

		if (statusbericht == null) {
			treeModel = new DefaultTreeModel(null);
		} else {
			// The adapter captures the parameter, so getRoot asks the report for its root on every
			// call and always reflects the report's current root element.
			treeModel = new TreeModel() {

				@Override
				public Object getRoot() {
					return statusbericht.getRootProjektElement();
				}

				@Override
				public Object getChild(Object parent, int index) {
					// Indexes the element's full children list, while getChildCount below counts
					// only the children that are SbProjektElement instances.
					return ((SbProjektElement)parent).getChildren().get(index);
				}

				@Override
				public int getChildCount(Object parent) {
					// Counts by stream and filter, so each call walks the whole children list;
					// isLeaf relies on this count.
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
					// Returns -1 when the child is not in the parent's list, as List.indexOf does.
					return ((SbProjektElement)parent).getChildren().indexOf(child);
				}

				// Listeners are not stored, so this model never sends change events; a changed
				// structure becomes visible only by calling setCurrentStatusbericht again.
				@Override
				public void addTreeModelListener(TreeModelListener l) {}

				@Override
				public void removeTreeModelListener(TreeModelListener l) {}
			};
		}

		super.setTreeModel(treeModel);
		// Expands row 0 right after installing the model, so the root's children show without a
		// click.
		super.setExpanded(0, true);
	}

	/**
	 * Each addColumn call appends one column, so the order of the calls below fixes the column
	 * positions named in the index comments.
	 */
	private void initTableLayout() {
		// 0
		if(export) {
		// For export the cell is plain text built from number and name.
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
			// Outside export the element itself is the cell value and the column class is
			// SbProjektElement, so how it is drawn depends on whatever handles that class.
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
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PLANKOSTEN_SUMME(true, true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								return new FormattedDouble(e.getPlankosten(),
										null, null, null);
							}
				}));

		// 4
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PLANKOSTEN_EIGENE_DL(true, true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// Adds plan costs per account class, but only for own-service
								// classes; with classes A (own, 100) and B (other, 40) this gives
								// 100, and an empty list gives 0.0.
								double value = e.getSKontoKlassen().stream()
										.filter(sKontoKlasse -> sKontoKlasse.isEigeneDienstleistungen())
										.mapToDouble(sKontoKlasse -> e.getPlankosten(sKontoKlasse))
										.sum();
								return new FormattedDouble(value,
										null, null, null);
							}
				}));

		// 5
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PLANKOSTEN_REST(true, true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// The complementary filter to column 4: in the same example B
								// gives 40, so columns 4 and 5 together cover every listed account
								// class.
								double value = e.getSKontoKlassen().stream()
										.filter(sKontoKlasse -> !sKontoKlasse.isEigeneDienstleistungen())
										.mapToDouble(sKontoKlasse -> e.getPlankosten(sKontoKlasse))
										.sum();
								return new FormattedDouble(value,
										null, null, null);
							}
				}));

		// 6
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_ISTKOSTEN_SUMME(true, true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								return new FormattedDouble(e.getIstkosten(),
										null, null, null);
							}
				}));

		// 7
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_ISTKOSTEN_EIGENE_DL(true, true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// Same split as column 4, applied to actual costs per account
								// class.
								double value = e.getSKontoKlassen().stream()
										.filter(sKontoKlasse -> sKontoKlasse.isEigeneDienstleistungen())
										.mapToDouble(sKontoKlasse -> e.getIstkosten(sKontoKlasse))
										.sum();
								return new FormattedDouble(value,
										null, null, null);
							}
				}));

		// 8
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_ISTKOSTEN_REST(true, true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								double value = e.getSKontoKlassen().stream()
										.filter(sKontoKlasse -> !sKontoKlasse.isEigeneDienstleistungen())
										.mapToDouble(sKontoKlasse -> e.getIstkosten(sKontoKlasse))
										.sum();
								return new FormattedDouble(value,
										null, null, null);
							}
				}));

		// Column 9 shows the commitment amount exactly as the element supplies it, in the default
		// font.
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_OBLIGO(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								return new FormattedDouble(e.getObligo(),
										null, null, null);
							}
				}));


		// 10
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_MEHRUNG_KOSTEN_QC(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// Rounds before comparing, so 0.4 stays plain while 0.5 or -0.6
								// round away from zero and turn bold.
								int font = Math.round(e.getPrognMehrkostenQueryChange()) == 0 ? Font.PLAIN : Font.BOLD;
								return new FormattedDouble(e.getPrognMehrkostenQueryChange(),
										null, null, null, font);
							}
				}));

		// 11
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_MEHRUNG_KOSTEN_EIGENE_DL(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// Forecast extra costs summed over own-service account classes
								// only.
								double value = e.getSKontoKlassen().stream()
										.filter(sKontoKlasse -> sKontoKlasse.isEigeneDienstleistungen())
										.mapToDouble(sKontoKlasse -> e.getPrognMehrkosten(sKontoKlasse))
										.sum();
								// Bold as soon as one own-service class is off plan; with no such
								// classes allMatch yields true, so the cell stays plain.
								boolean gemaessPlan = e.getSKontoKlassen().stream()
										.filter(sKontoKlasse -> sKontoKlasse.isEigeneDienstleistungen())
										.allMatch(sKontoKlasse -> e.isPrognoseGemaessPlan(sKontoKlasse));
								int font = gemaessPlan ? Font.PLAIN : Font.BOLD;
								return new FormattedDouble(value,
										null, null, null, font);
							}
				}));

		// 12
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_MEHRUNG_KOSTEN_REST(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// Same as column 11 for all other account classes, with both the
								// sum and the font check using the negated filter.
								double value = e.getSKontoKlassen().stream()
										.filter(sKontoKlasse -> !sKontoKlasse.isEigeneDienstleistungen())
										.mapToDouble(sKontoKlasse -> e.getPrognMehrkosten(sKontoKlasse))
										.sum();
								boolean gemaessPlan = e.getSKontoKlassen().stream()
										.filter(sKontoKlasse -> !sKontoKlasse.isEigeneDienstleistungen())
										.allMatch(sKontoKlasse -> e.isPrognoseGemaessPlan(sKontoKlasse));
								int font = gemaessPlan ? Font.PLAIN : Font.BOLD;
								return new FormattedDouble(value,
										null, null, null, font);
							}
				}));

		// 13
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_MEHRKOSTEN(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								// Columns 13 to 15 share this font rule, so they turn bold or
								// plain together.
								int font = isProgniseGemaessPlan(e) ? Font.PLAIN : Font.BOLD;
								return new FormattedDouble(getMehrkostenSumme(e),
										null, null, null, font);
							}
				}));

		// 14
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_GESAMTKOSTEN(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								int font = isProgniseGemaessPlan(e) ? Font.PLAIN : Font.BOLD;
								return new FormattedDouble(getGesamtkostenSumme(e),
										null, null, null, font);
							}
				}));

		// 15
		addColumn(
				new ColumnDelegate(FormattedDouble.class,
						TranslatorRkStatusbericht.UEBERSICHT_TABLE_PROGN_RESTKOSTEN(true),
						null,
						new ColumnValue<SbProjektElement>() {
							@Override
							public Object getValue(SbProjektElement e) {
								int font = isProgniseGemaessPlan(e) ? Font.PLAIN : Font.BOLD;
								return new FormattedDouble(getRestkostenSumme(e),
										null, null, null, font);
							}
				}));





	}

	/**
	 * Compares query-change costs with exact equality, unlike column 10's rounding: a value of 0.3
	 * leaves column 10 plain but makes columns 13 to 15 bold.
	 */
	private boolean isProgniseGemaessPlan(SbProjektElement e) {
		return (e.getPrognMehrkostenQueryChange() == 0)
				&& e.isPrognoseGemaessPlan();
	}

	/**
	 * Forecast extra costs are the query-change part plus the other forecast extra costs, e.g. 10
	 * + 20 = 30.
	 */
	private double getMehrkostenSumme(SbProjektElement e) {
		final double mehrkostenQueryChange = e.getPrognMehrkostenQueryChange();
		final double mehrkosten = e.getPrognMehrkosten();
		return mehrkostenQueryChange + mehrkosten;
	}

	/**
	 * Forecast total is extra costs plus plan costs, e.g. 30 + 100 = 130.
	 */
	private double getGesamtkostenSumme(SbProjektElement e) {
		return getMehrkostenSumme(e) + e.getPlankosten();
	}

	/**
	 * Remaining costs are the forecast total minus actual costs, e.g. 130 − 70 = 60; a negative
	 * result means actuals already exceed the forecast.
	 */
	private double getRestkostenSumme(SbProjektElement e) {
		return getGesamtkostenSumme(e) - e.getIstkosten();
	}

}
