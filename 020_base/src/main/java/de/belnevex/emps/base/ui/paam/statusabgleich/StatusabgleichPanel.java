/*
 * Shows a status comparison between a template tree element and an element to be adjusted. The
 * user picks both elements in a selection panel shown inside a component tree. setObjects then
 * loads the comparison rows from the data server on a background worker and hands them to the
 * table model. All child components are built lazily by private getters and cached in fields, so
 * each action is one instance shared by its toolbar button and its popup menu item. A
 * row-selection listener turns the jump and show-in-tree actions on or off and sets their icons to
 * match the selected row.
 */
package de.belnevex.emps.base.ui.paam.statusabgleich;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.action.FreezeCellAction;
import de.belnevex.base.ui.table.action.ResetFreezeAction;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.StatusabgleichDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusabgleichPanel extends AbstractForm {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(StatusabgleichPanel.class);

	/**
	 * These four constructor arguments are kept as final fields and passed on to nearly every
	 * child component, model and action the getters create.
	 */
	private final Window window;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Each of these fields is filled on first use by its getter and never reset, so every caller
	 * gets the same component instance.
	 */
	private ComponentTree componentTree;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	private AscTable<?> table;
	private StatusabgleichTableModel statusabgleichTableModel;
	private StatusabgleichElementauswahlPanel statusabgleichElementauswahlPanel;
	private TableExcelExportButton tableExcelExportButton;
	private AbstractMabAction aktualisierenAction;
	private JMABButtonLesendGleichKeinRecht aktualisierenButton;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	private ShowInTreeAction showInTreeVorlageAction;
	private JMABButtonLesendGleichKeinRecht showInTreeVorlageButton;
	private ShowInTreeAction showInTreeAction;
	private JMABButtonLesendGleichKeinRecht showInTreeButton;

	public StatusabgleichPanel(Window window,
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);

		this.window = window;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// Two columns: the first fills the width and the second is a fixed 23 px strip for the
		// icon buttons. Rows are the component tree, the table configuration panel, six 23 px rows
		// and a final row that takes the remaining height.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{ TableLayout.FILL, 23 },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, 23, 23, 23, 23, 23, 23, TableLayout.FILL} });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		setLayout(tableLayout);
		// The component tree and the configuration panel span both columns.
		// getTabellenKonfigurationsPanel already builds the table, and with it the popup actions,
		// before getTable is called for the scroll pane.
		add(getComponentTree(), "0,0,1,0");
		add(getTabellenKonfigurationsPanel(), "0,1,1,1");
		// The table spans column 0 from row 2 to the fill row 8, while the five buttons stack in
		// column 1, rows 2 to 6. The 23 px row 7 stays empty.
		add(new JxScrollPane(this.launcherInterface, getTable()), "0,2,0,8");
		add(getTableExcelExportButton(), "1,2");
		add(getAktualisierenButton(), "1,3");
		add(getZumOriginalSpringenButton(), "1,4");
		add(getShowInTreeVorlageButton(), "1,5");
		add(getShowInTreeButton(), "1,6");

		// The element selection panel is added as a node of the component tree, so the two chosen
		// elements are edited above the table.
		getComponentTree().addNode(TranslatorTextePaam.GEWAEHLTE_ELEMENTE(true), getStatusabgleichElementauswahlPanel(), true, true);
	}

	/**
	 * A single instance holds the chosen template and target elements. The refresh action reads
	 * them back from here, and setObjects writes them here.
	 */
	private StatusabgleichElementauswahlPanel getStatusabgleichElementauswahlPanel() {
		if (statusabgleichElementauswahlPanel == null) {
			statusabgleichElementauswahlPanel = new StatusabgleichElementauswahlPanel(window, launcherInterface, this);
		}
		return statusabgleichElementauswahlPanel;
	}

	@Override
	public void setEMPSModulAbbildId(String s, ModulabbildArgs... modulabbildArgs) {
		super.setEMPSModulAbbildId(s, modulabbildArgs);
	}

	private ComponentTree getComponentTree() {
		if (componentTree == null) {
			componentTree = new ComponentTree(launcherInterface,
					null,
					launcherInterface.getPropertiesForModule("COMPONENTTREE"));
		}
		return componentTree;
	}

	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(
					getTable(),
					launcherInterface.getTranslator(),
					launcherInterface,
					null,
					null);
			// Line and column numbers are shown in the configuration panel for this table.
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
		}

		return tabellenKonfigurationsPanel;
	}

	private AscTable<?> getTable() {
		if (table == null) {
			// The table is unsorted but has freezing and an auto filter, and its columns can be
			// reordered. Its settings are read from and kept in the module's properties under the
			// "paam_statusabgleich" key, so they apply per module.
			table = new TableBuilder(launcherInterface, launcherInterface.getTranslator()).sorted(false).freezable()
				.autoFilter()
				.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
				.reorderingAllowed(true)
				.settingsDataSource(
						new PropertiesTableSettingsDataSource(
								launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()),
								"paam_statusabgleich"))
				.model(getTableModel())
				.get(); // NOSONAR
			// Single selection means the listener below only ever sees zero or one selected row.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// All three row actions are first disabled and then enabled again only for
					// what the selected row holds. Any other selection state leaves them disabled.
					int selectedRowCount = table.getSelectedRowCount();

					if (selectedRowCount == 1) {
						getZumOriginalSpringenAction().setEnabled(false);
						getShowInTreeVorlageAction().setEnabled(false);
						getShowInTreeAction().setEnabled(false);

						// The view index is converted to the model index because the auto filter
						// and the column and row handling can reorder or hide rows. For example,
						// with a filter active, view row 0 may be model row 3.
						ProduktverwaltungsInterface vorlageObjectOfRow = getTableModel().getVorlageObjectOfRow(table.convertRowIndexToModel(table.getSelectedRow()));
						ProduktverwaltungsInterface objectOfRow = getTableModel().getObjectOfRow(table.convertRowIndexToModel(table.getSelectedRow()));

						// The template object enables "show template in tree" and the jump action,
						// with an arrow icon that matches its element type, category and
						// sub-element flags.
						if (vorlageObjectOfRow instanceof PaamBaumelement) {
							PaamBaumelement paamBaumelement = (PaamBaumelement) vorlageObjectOfRow;

							getShowInTreeVorlageAction().setEnabled(true);
							getShowInTreeVorlageAction().putValue("SmallIcon", defaultPaamBaumelementInfoInterface.getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());

							getZumOriginalSpringenAction().setEnabled(true);
							getZumOriginalSpringenAction().putValue("SmallIcon", defaultPaamBaumelementInfoInterface.getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
						}

						// This block runs after the template block, so when both objects are tree
						// elements, the jump action ends up with the icon of the element to be
						// adjusted.
						if (objectOfRow instanceof PaamBaumelement) {
							PaamBaumelement paamBaumelement = (PaamBaumelement) objectOfRow;

							getShowInTreeAction().setEnabled(true);
							getShowInTreeAction().putValue("SmallIcon", defaultPaamBaumelementInfoInterface.getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());

							getZumOriginalSpringenAction().setEnabled(true);
							getZumOriginalSpringenAction().putValue("SmallIcon", defaultPaamBaumelementInfoInterface.getIcon(paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
						}
					}
					else {
						getZumOriginalSpringenAction().setEnabled(false);
						getShowInTreeVorlageAction().setEnabled(false);
						getShowInTreeAction().setEnabled(false);
					}
				}
			});

			// The popup reuses the exact Action instances behind the toolbar buttons, so enabling
			// or disabling an action updates the button and the menu item together.
			JPopupMenu popupMenu = new JPopupMenu();
			popupMenu.add(new FreezeCellAction(
					table,
					launcherInterface.getTranslator(),
					launcherInterface.getGraphic()));
			popupMenu.add(new ResetFreezeAction(
					table,
					launcherInterface.getTranslator(),
					launcherInterface.getGraphic()));
			popupMenu.addSeparator();
			popupMenu.add(new JMABMenuItem(launcherInterface, getTableExcelExportButton().getAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getAktualisierenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getZumOriginalSpringenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getShowInTreeVorlageAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getShowInTreeAction()));
			table.setComponentPopupMenu(popupMenu);
		}
		return table;
	}

	private StatusabgleichTableModel getTableModel() {
		if (statusabgleichTableModel == null) {
			// Created once and shared by the table builder, the selection listener, the actions
			// and setObjects.
			statusabgleichTableModel = new StatusabgleichTableModel(moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
		}
		return statusabgleichTableModel;
	}

	private TableExcelExportButton getTableExcelExportButton() {
		if (tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(window, launcherInterface);
			// The preferred size of 23 by 23 matches the fixed 23 px button column and rows of the
			// layout.
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
		}

		return tableExcelExportButton;
	}

	private JMABButtonLesendGleichKeinRecht getAktualisierenButton() {
		if (aktualisierenButton == null) {
			aktualisierenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getAktualisierenAction());
			// Only the icon is shown on the button; the name stays available as text for the menu
			// item and as tooltip.
			aktualisierenButton.setHideActionText(true);
		}

		return aktualisierenButton;
	}

	private AbstractMabAction getAktualisierenAction() {
		if (aktualisierenAction == null) {
			aktualisierenAction = new AbstractMabAction(launcherInterface) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Refresh reruns the full load with whatever elements are currently set in the
					// selection panel. If either is null, setObjects takes its clearing branch and
					// empties the table.
					setObjects(getStatusabgleichElementauswahlPanel().getVorlagenBaumelement(), getStatusabgleichElementauswahlPanel().getAnzupassendesBaumelement());
				}

				// Returning false marks the action label as having no trailing ellipsis, since
				// refresh opens no dialog.
				public boolean hasEllipsis() {
					return false;
				}

			};
			// The same translated text serves as menu label and tooltip.
			aktualisierenAction.putValue(Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getRefresh());
		}
		return aktualisierenAction;
	}

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if (zumOriginalSpringenButton == null) {
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getZumOriginalSpringenAction());
			zumOriginalSpringenButton.setHideActionText(true);
		}
		return zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(window, launcherInterface, defaultPaamBaumelementInfoInterface) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// The jump target is always the row's object to be adjusted, never its
					// template. With no single selection, an information dialog is shown instead
					// of jumping.
					if (getTable().getSelectedRowCount() == 1) {
						getZumOriginalSpringenAction().setObject(getTableModel().getObjectOfRow(table.convertRowIndexToModel(table.getSelectedRow())));
						super.actionPerformed(e);
					}
					else {
						JOptionPane.showMessageDialog(
								window,
								TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true),
								TranslatorTextePaam.INFORMATION(true),
								JOptionPane.INFORMATION_MESSAGE);
					}
				}
			};
			// The action starts disabled and is enabled only by the table selection listener when
			// a row holds a tree element.
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}
		return zumOriginalSpringenAction;
	}

	private JMABButtonLesendGleichKeinRecht getShowInTreeVorlageButton() {
		if (showInTreeVorlageButton == null) {
			showInTreeVorlageButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getShowInTreeVorlageAction());
			showInTreeVorlageButton.setHideActionText(true);
		}
		return showInTreeVorlageButton;
	}

	private ShowInTreeAction getShowInTreeVorlageAction() {
		if (showInTreeVorlageAction == null) {
			showInTreeVorlageAction = new ShowInTreeAction(window, launcherInterface) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// getSelectedRow returns -1 when nothing is selected. The check guards the
					// model lookup, since the popup can call the action even while it is disabled
					// on the button.
					int selectedRow = table.getSelectedRow();
					if (selectedRow >= 0 && table.getSelectedRowCount() == 1) {
						ProduktverwaltungsInterface vorlageObjectOfRow = getTableModel().getVorlageObjectOfRow(table.convertRowIndexToModel(selectedRow));
						super.setSelectedObject(vorlageObjectOfRow);
						// The element type of the template object is passed on with it, so the
						// base action knows which kind of tree element to select.
						super.setSelectedPaamElementTyp(vorlageObjectOfRow.getPaamElementTypEnum());
						super.actionPerformed(e);
					}
				}
			};
			showInTreeVorlageAction.setEnabled(false);
			// Both show-in-tree actions use one translated pattern, filled with either the
			// template label or the element-to-adjust label.
			showInTreeVorlageAction.putValue(Action.NAME, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.VORLAGE(true)));
			showInTreeVorlageAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.VORLAGE(true)));
		}

		return showInTreeVorlageAction;
	}

	private JMABButtonLesendGleichKeinRecht getShowInTreeButton() {
		if (showInTreeButton == null) {
			showInTreeButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getShowInTreeAction());
			showInTreeButton.setHideActionText(true);
		}
		return showInTreeButton;
	}

	private ShowInTreeAction getShowInTreeAction() {
		if (showInTreeAction == null) {
			showInTreeAction = new ShowInTreeAction(window, launcherInterface) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = table.getSelectedRow();
					if (selectedRow >= 0 && table.getSelectedRowCount() == 1) {
						// Same flow as the template action above, but it selects the row's object
						// to be adjusted in the tree.
						ProduktverwaltungsInterface objectOfRow = getTableModel().getObjectOfRow(table.convertRowIndexToModel(selectedRow));
						super.setSelectedObject(objectOfRow);
						super.setSelectedPaamElementTyp(objectOfRow.getPaamElementTypEnum());
						super.actionPerformed(e);
					}
				}
			};
			showInTreeAction.setEnabled(false);
			showInTreeAction.putValue(Action.NAME, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true)));
			showInTreeAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true)));
		}

		return showInTreeAction;
	}

	@Deprecated // Bitte direkt über setObjects(PaamBaumelement vorlagenBaumelement, PaamBaumelement anzupassendesBaumelement) mit Objekten füllen
	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		if (object instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) object;
			setObjects(paamBaumelement, paamBaumelement);
		}

		setObjects(null, null);
	}

	/**
	 * Data is loaded only when both elements are set. Otherwise the selection panel gets the given
	 * values, which may be null, and the table model is cleared synchronously with null.
	 */
	public void setObjects(final PaamBaumelement vorlagenBaumelement, final PaamBaumelement anzupassendesBaumelement) {
		if (vorlagenBaumelement != null && anzupassendesBaumelement != null) {
			// Runs the server query off the event dispatch thread. The window and root pane are
			// passed to the worker, presumably for its progress display.
			AscSwingWorker<List<StatusabgleichDataCollection>, Void> admileoSwingWorker = new AscSwingWorker<List<StatusabgleichDataCollection>, Void>(
					window,
					launcherInterface.getTranslator(),
					null,
					getRootPane()) {

				@Override
				protected List<StatusabgleichDataCollection> doInBackground() throws Exception {
					// The server computes the comparison rows for the pair of elements. No
					// component state is touched here, since this runs in the background.
					return launcherInterface.getDataserver().getPaamManagement().getStatusabgleichDataCollection(vorlagenBaumelement, anzupassendesBaumelement);
				}

				@Override
				protected void done() {
					// The selection panel is updated only in done, so it changes only after the
					// load has finished.
					getStatusabgleichElementauswahlPanel().setVorlagenBaumelement(vorlagenBaumelement);
					getStatusabgleichElementauswahlPanel().setAnzupassendesBaumelement(anzupassendesBaumelement);

					// Starts as an empty list, so if the worker fails or is interrupted, the
					// exception is logged and the table is filled with no rows instead of keeping
					// the old ones.
					List<StatusabgleichDataCollection> list = new ArrayList<StatusabgleichDataCollection>();
					try {
						list = super.get();
					}
					catch (final InterruptedException e) {
						log.error("Caught Exception", e);
					}
					catch (final ExecutionException e) {
						log.error("Caught Exception", e);
					}

					// Replaces the table contents with the loaded rows, or with the empty list
					// after a failure.
					getTableModel().setObject(list);

					// Calls the worker's own done handling after the table has been filled.
					super.done();
				}
			};
			admileoSwingWorker.start();

			// The export button is pointed at this table and given the translated title as file
			// and sheet name right after the load is started, not after it completes.
			getTableExcelExportButton().setTableOfInteresst(getTable());
			getTableExcelExportButton().setFilename(TranslatorTextePaam.STATUSABGLEICH(true));
			getTableExcelExportButton().setSheetname(TranslatorTextePaam.STATUSABGLEICH(true));
		}
		else {
			getStatusabgleichElementauswahlPanel().setVorlagenBaumelement(vorlagenBaumelement);
			getStatusabgleichElementauswahlPanel().setAnzupassendesBaumelement(anzupassendesBaumelement);

			getTableModel().setObject(null);
		}
	}

	/**
	 * Left empty on purpose: this form registers no object listeners for the caller to remove.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
	}

	/**
	 * Delegates the status takeover to the table model, which works on the rows it currently
	 * holds.
	 */
	public void statusUeberenehmen() {
		getTableModel().statusUebernehmen();
	}
}
