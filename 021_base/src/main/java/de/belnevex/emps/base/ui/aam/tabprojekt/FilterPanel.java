/*
 * Builds a collapsible filter bar for a query overview table and pushes each filter choice
 * straight into the table's model. Four combo boxes (type, status, reason, product) and two pairs
 * of from/to date fields each get a listener. On every change, the listener looks up the table's
 * current model and, only if it is a TableModelQueriesUebersicht, calls the matching setter on it.
 * The widgets are created lazily by private getters. init calls each getter once, in layout order,
 * which also fills the fields that the reset button later reads. The reset button clears every
 * widget and then tells the model to drop all filters.
 */
package de.belnevex.emps.base.ui.aam.tabprojekt;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableModelQueriesUebersicht;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;

public class FilterPanel extends JMABPanel {

	/**
	 * Serves both as the gap between cells and as the size of the empty border rows and columns
	 * around each grid, so changing it changes spacing and margins together.
	 */
	private static final int S = 3;

	private static final double F = -1.0;

	private static final double P = -2.0;

	/**
	 * Taken from the launcher once in the constructor, while tr() asks the launcher for its
	 * translator on every call; both are used side by side.
	 */
	private final Translator translator;

	private final LauncherInterface launcher;

	private JMABPanel angelegtPanel;

	private JxPanelSingleDate angelegtAmVon;

	private JxPanelSingleDate angelegtAmBis;

	private JMABPanel abgeschlossenPanel;

	private JxPanelSingleDate abgeschlossenAmVon;

	private JxPanelSingleDate abgeschlossenAmBis;

	private JxComboBoxPanel<ProjectQueryType> vorgangstypPanel;

	private JxComboBoxPanel<ProjectQueryStatus> statusPanel;

	/**
	 * Every listener re-reads this table's model when an event arrives rather than holding the
	 * model, so a model set on the table later is still the one that receives filter values.
	 */
	private final AscTable<ProjectQueryUebersichtDataCollection> table;

	private JxComboBoxPanel<ProjectQueryRootCause> grundPanel;

	private JxComboBoxPanel<ProjectQueryProduct> produktPanel;

	private JMABButton resetButton;

	public FilterPanel(
			final LauncherInterface launcher,
			final AscTable<ProjectQueryUebersichtDataCollection> ascTable,
			final String uniqueTableIdentifier) {
		super(launcher);
		this.launcher = launcher;
		this.table = ascTable;
		this.translator = launcher.getTranslator();
		// init must run after the fields are assigned, because the widget getters it calls read
		// launcher, translator and table.
		init();
	}

	private void init() {
		// One column and one row, so the component tree added at 0,0 is the panel's only content.
		final TableLayout tableLayout = new TableLayout(new double[][] { { F }, { P } });
		tableLayout.setHGap(S);
		tableLayout.setVGap(S);

		// Das Filter-Panel selbst
		setLayout(tableLayout);

		// Five columns and four rows in which the outer ones are S-sized margins, so the three
		// filter columns are indices 1 to 3 and the two filter rows are indices 1 and 2.
		// Constraints are column first: "3,2" puts the product box in the last column of the
		// second row.
		final TableLayout innenLayout = new TableLayout(new double[][] { { S, F, F, F, S }, { S, P, P, S } });
		innenLayout.setHGap(S);
		innenLayout.setVGap(S);

		// Innen drin
		final JMABPanel innen = new JMABPanel(launcher, innenLayout);
		innen.setBorder(BorderFactory.createTitledBorder(""));
		innen.add(getVorgangstypPanel(), "1,1");
		innen.add(getStatusPanel(), "2,1");
		innen.add(getGrundPanel(), "3,1");
		innen.add(getAngelegtPanel(), "1,2");
		innen.add(getAbgeschlossenPanel(), "2,2");
		innen.add(getProduktPanel(), "3,2");

		// Column 1 holds the filter grid and column 2 the reset button, whose row 1 is fixed at
		// 23. "1,1,1,2" lets the filter grid span rows 1 and 2 of column 1, so it can grow taller
		// than the button's row.
		final TableLayout aussenLayout = new TableLayout(new double[][] { { S, F, P, S }, { S, 23, P, S } });
		aussenLayout.setHGap(S);
		aussenLayout.setVGap(S);

		final JMABPanel aussen = new JMABPanel(launcher, aussenLayout);

		aussen.add(innen, "1,1,1,2");
		aussen.add(getResetButton(), "2,1");

		// The tree's key is the canonical class name plus "_Filter", e.g.
		// de.belnevex.emps.base.ui.aam.tabprojekt.FilterPanel_Filter, and its settings come from
		// the launcher's COMPONENTTREE module properties.
		final ComponentTree componentTree = new ComponentTree(launcher, getClass().getCanonicalName() + "_Filter",
				launcher.getPropertiesForModule("COMPONENTTREE"));

		componentTree.addNode(tr("Filter"), aussen, false, false);
		add(componentTree, "0,0");
	}

	/**
	 * Built on the first call and returned unchanged afterwards; it puts the from and to creation
	 * date fields side by side, each feeding one bound of the model's creation date filter.
	 */
	private JMABPanel getAngelegtPanel() {
		if (angelegtPanel == null) {
			angelegtPanel = new JMABPanel(launcher);
			final TableLayout tableLayout = new TableLayout(new double[][] { { S, F, F, S }, { S, P, S } });
			tableLayout.setHGap(S);
			tableLayout.setVGap(S);
			angelegtPanel.setLayout(tableLayout);
			angelegtPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Angelegt am")));
			angelegtAmVon = new JxPanelSingleDate(tr("von"), launcher, false);
			angelegtAmVon.setName("Angelegt Am/von");
			angelegtAmVon.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(final DateUtil date) {
					// A change is dropped unless the table currently holds a
					// TableModelQueriesUebersicht, so other models are never touched.
					if (table.getModel() instanceof TableModelQueriesUebersicht) {
						((TableModelQueriesUebersicht) table.getModel()).setFilterAngelegtAmVon(date);
					}
				}

				@Override
				public void itemDateSelected(final DateUtil date1, final DateUtil date2) {
					// Nicht verwendet, das Panel liefert nur ein einzelnes Datum
				}
			});
			angelegtPanel.add(angelegtAmVon, "1,1");
			angelegtAmBis = new JxPanelSingleDate(tr("bis"), launcher, false);
			angelegtAmBis.setName("Angelegt Am/bis");
			angelegtAmBis.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(final DateUtil date) {
					if (table.getModel() instanceof TableModelQueriesUebersicht) {
						((TableModelQueriesUebersicht) table.getModel()).setFilterAngelegtAmBis(date);
					}
				}

				@Override
				public void itemDateSelected(final DateUtil date1, final DateUtil date2) {
					// Nicht verwendet, das Panel liefert nur ein einzelnes Datum
				}
			});

			angelegtPanel.add(angelegtAmBis, "2,1");
		}
		return angelegtPanel;
	}

	/**
	 * Same structure as getAngelegtPanel, but the two fields feed the closing date bounds of the
	 * model.
	 */
	private JMABPanel getAbgeschlossenPanel() {
		if (abgeschlossenPanel == null) {
			abgeschlossenPanel = new JMABPanel(launcher);
			final TableLayout tableLayout = new TableLayout(new double[][] { { S, F, F, S }, { S, P, S } });
			tableLayout.setHGap(S);
			tableLayout.setVGap(S);
			abgeschlossenPanel.setLayout(tableLayout);
			abgeschlossenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Abgeschlossen am")));
			abgeschlossenAmVon = new JxPanelSingleDate(tr("von"), launcher, false);
			abgeschlossenAmVon.setName("Abgeschlossen am/von");
			abgeschlossenAmVon.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(final DateUtil date) {
					if (table.getModel() instanceof TableModelQueriesUebersicht) {
						((TableModelQueriesUebersicht) table.getModel()).setFilterAbgeschlossenAmVon(date);
					}
				}

				@Override
				public void itemDateSelected(final DateUtil date1, final DateUtil date2) {
					// Nicht verwendet, das Panel liefert nur ein einzelnes Datum
				}
			});
			abgeschlossenPanel.add(abgeschlossenAmVon, "1,1");
			abgeschlossenAmBis = new JxPanelSingleDate(tr("bis"), launcher, false);
			abgeschlossenAmBis.setName("Abgeschlossen am/bis");
			abgeschlossenAmBis.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(final DateUtil date) {
					if (table.getModel() instanceof TableModelQueriesUebersicht) {
						((TableModelQueriesUebersicht) table.getModel()).setFilterAbgeschlossenAmBis(date);
					}
				}

				@Override
				public void itemDateSelected(final DateUtil date1, final DateUtil date2) {
					// Nicht verwendet, das Panel liefert nur ein einzelnes Datum
				}
			});
			abgeschlossenPanel.add(abgeschlossenAmBis, "2,1");
		}
		return abgeschlossenPanel;
	}

	/**
	 * Only active query types are offered, in the order the data server returns them, and
	 * addNullItem(true) is called after them; picking an entry passes that object to the model's
	 * type filter.
	 */
	private JxComboBoxPanel<ProjectQueryType> getVorgangstypPanel() {
		if (vorgangstypPanel == null) {
			vorgangstypPanel = new JxComboBoxPanel<ProjectQueryType>(launcher, tr("Vorgangstyp"), null);
			for (final ProjectQueryType projectQueryType : launcher.getDataserver().getPM().getAllProjectQueryTypes()) {
				if (projectQueryType.isActive()) {
					vorgangstypPanel.addItem(projectQueryType);
				}
			}
			vorgangstypPanel.addNullItem(true);
			vorgangstypPanel.addSelectionListener(new SelectionListener<ProjectQueryType>() {
				@Override
				public void itemGotSelected(final ProjectQueryType itemObject) {
					if (table.getModel() instanceof TableModelQueriesUebersicht) {
						((TableModelQueriesUebersicht) table.getModel()).setFilterVorgangstyp(itemObject);
					}
				}
			});
		}
		return vorgangstypPanel;
	}

	private JxComboBoxPanel<ProjectQueryStatus> getStatusPanel() {
		if (statusPanel == null) {
			// Statuses are not sorted here and keep the order the data server returns for the
			// "java_constant" argument, unlike the reason and product lists below.
			final List<ProjectQueryStatus> ret = launcher.getDataserver().getAllEMPSObjects(ProjectQueryStatus.class,
					"java_constant");
			statusPanel = new JxComboBoxPanel<ProjectQueryStatus>(launcher, tr("Status"), null);
			statusPanel.addAllItems(ret);
			statusPanel.addNullItem(true);
			statusPanel.addSelectionListener(new SelectionListener<ProjectQueryStatus>() {
				@Override
				public void itemGotSelected(final ProjectQueryStatus itemObject) {
					if (table.getModel() instanceof TableModelQueriesUebersicht) {
						((TableModelQueriesUebersicht) table.getModel()).setFilterVorgangsstatus(itemObject);
					}
				}
			});
		}
		return statusPanel;
	}

	private JxComboBoxPanel<ProjectQueryRootCause> getGrundPanel() {
		if (grundPanel == null) {
			final List<ProjectQueryRootCause> ret = launcher.getDataserver().getAllEMPSObjects(
					ProjectQueryRootCause.class, null);
			// Sorted with ComparatorPersistentEMPSObject in the logged-in person's language before
			// being added, so the order shown depends on that person's setting.
			Collections.sort(ret, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), true));
			grundPanel = new JxComboBoxPanel<ProjectQueryRootCause>(launcher, tr("Grund"), null);
			grundPanel.addAllItems(ret);
			grundPanel.addNullItem(true);
			grundPanel.addSelectionListener(new SelectionListener<ProjectQueryRootCause>() {
				@Override
				public void itemGotSelected(final ProjectQueryRootCause itemObject) {
					if (table.getModel() instanceof TableModelQueriesUebersicht) {
						((TableModelQueriesUebersicht) table.getModel()).setFilterGrund(itemObject);
					}
				}
			});
		}
		return grundPanel;
	}

	private JxComboBoxPanel<ProjectQueryProduct> getProduktPanel() {
		if (produktPanel == null) {
			final List<ProjectQueryProduct> ret = launcher.getDataserver().getAllEMPSObjects(
					ProjectQueryProduct.class, null);
			// Uses the same language-dependent sorting as the reason list.
			Collections.sort(ret, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), true));
			produktPanel = new JxComboBoxPanel<ProjectQueryProduct>(launcher, tr("Produkt"), null);
			produktPanel.addAllItems(ret);
			produktPanel.addNullItem(true);
			produktPanel.addSelectionListener(new SelectionListener<ProjectQueryProduct>() {
				@Override
				public void itemGotSelected(final ProjectQueryProduct itemObject) {
					if (table.getModel() instanceof TableModelQueriesUebersicht) {
						((TableModelQueriesUebersicht) table.getModel()).setFilterProdukt(itemObject);
					}
				}
			});
		}
		return produktPanel;
	}

	private String tr(final String tr) {
		return launcher.getTranslator().translate(tr);
	}

	/**
	 * Shows the navigation delete icon with a translated tooltip and the standard size from
	 * UIKonstanten.
	 */
	private JMABButton getResetButton() {
		if (resetButton == null) {
			resetButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			resetButton.setToolTipText(launcher.getTranslator().translate("Filter zurücksetzen"));
			resetButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			resetButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Unlike the listeners, this casts the model directly, so a reset expects the
					// table to hold a TableModelQueriesUebersicht. The widget fields read below
					// are all filled by init before the button can be pressed.
					final TableModelQueriesUebersicht tableModel = (TableModelQueriesUebersicht) table.getModel();

					// Selects the first entry of each combo box and clears all four date fields.
					vorgangstypPanel.setSelectedIndex(0);
					statusPanel.setSelectedIndex(0);
					angelegtAmVon.setDate(null);
					angelegtAmBis.setDate(null);
					abgeschlossenAmVon.setDate(null);
					abgeschlossenAmBis.setDate(null);
					grundPanel.setSelectedIndex(0);
					produktPanel.setSelectedIndex(0);

					// Runs after the widget changes, so the model ends with its filters reset even
					// if those changes also reach the listeners above.
					tableModel.resetFilters();
				}
			});
		}
		return resetButton;
	}
}
