/*
 * Panel that shows the functions of one PaamGruppenknoten in a configurable table, with side
 * buttons for Excel export, reloading and jumping to the selected element. setObjects stores the
 * node and fetches headers and rows from the data server in a background worker, then hands both
 * to the table model once the work completes. The refresh action just calls setObjects again with
 * the stored node. The table, its model, the buttons and the actions are created lazily by getters
 * and then reused, so the layout in the constructor and the popup menu share the same instances. A
 * selection change enables the jump action only when exactly one row is selected and its object is
 * a PaamBaumelement.
 */
package de.belnevex.emps.base.ui.paam.funktionslisteExportieren;

import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AlleFunktionenDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.HeaderOfAlleFunktionenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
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

public class FunktionslisteExportierenPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(FunktionslisteExportierenPanel.class);

	private final Window window;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	/**
	 * Declared with a wildcard type; the freeze actions receive it through a raw AscTable cast.
	 */
	private AscTable<?> table;
	/**
	 * The one model instance, created by getTableModel and shared by the table and both actions.
	 */
	private FunktionslisteExportierenTableModel doppelteElementeTableModel;
	private TableExcelExportButton tableExcelExportButton;

	private AbstractMabAction aktualisierenAction;
	private JMABButtonLesendGleichKeinRecht aktualisierenButton;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private JMABButtonLesendGleichKeinRecht zumOriginalSpringenButton;
	/**
	 * The last node given to setObjects, kept so that the refresh action can reload it; null means
	 * nothing is loaded.
	 */
	private PaamGruppenknoten paamGruppenknoten;



	public FunktionslisteExportierenPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface);

		this.window = window;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// Column 0 fills the width for the table and column 1 is 23 pixels wide for the buttons.
		// Row 0 takes its preferred height for the configuration panel, rows 1 to 6 are 23 pixels
		// each and row 7 takes the remaining height.
		TableLayout tableLayout = new TableLayout(new double[][]{
				{TableLayout.FILL, 23},
				{TableLayout.PREFERRED, 23, 23, 23, 23, 23, 23, TableLayout.FILL}
		});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);

		// The configuration panel spans both columns of row 0, the scroll pane spans column 0 from
		// row 1 to row 7, and the three buttons stack in column 1, rows 1 to 3.
		this.add(getTabellenKonfigurationsPanel(), "0,0,1,0");
		this.add(new JxScrollPane(this.launcherInterface, getTable()), "0,1,0,7");
		this.add(getTableExcelExportButton(), "1,1");
		this.add(getAktualisierenButton(), "1,2");
		this.add(getZumOriginalSpringenButton(), "1,3");
	}

	/**
	 * Only delegates to the superclass and adds no behaviour.
	 */
	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(modulabbildId, args);
	}

	/**
	 * Wraps the same table instance that getTable returns, with line and column numbers shown.
	 */
	private TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if(tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(),
					launcherInterface.getTranslator(),
					launcherInterface,
					null,
					null);

			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
		}

		return tabellenKonfigurationsPanel;
	}

	/**
	 * Built once: unsorted, freezable, with auto filter, fixed column widths and reorderable
	 * columns. Column settings are stored in the module's properties under the key
	 * "paam_funktionsliste_exportieren".
	 */
	private AscTable<?> getTable() {
		if(table == null) {

			table = new TableBuilder(launcherInterface, launcherInterface.getTranslator())
					.sorted(false)
					.freezable()
					.autoFilter()
                    .automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
					.reorderingAllowed(true)
					.settingsDataSource(new PropertiesTableSettingsDataSource(launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()),
							"paam_funktionsliste_exportieren"))
                    .model(getTableModel())
					.get();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// The action is disabled first, so a cleared selection, a multi-row selection
					// or a row that is not a PaamBaumelement all leave it off.
					getZumOriginalSpringenAction().setEnabled(false);

					int anzahlMarkierterZeilen = table.getSelectedRowCount();

					if(anzahlMarkierterZeilen == 1) {
						// The view index is converted to a model index because filtering or
						// reordering can make the visible row differ from the model row.
						ProduktverwaltungsInterface produktverwaltungsInterface =
								getTableModel().getObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow()));

						if(produktverwaltungsInterface instanceof PaamBaumelement) {
							PaamBaumelement paamBaumelement = (PaamBaumelement)produktverwaltungsInterface;

							getZumOriginalSpringenAction().setEnabled(true);
							// The arrow-left icon variant is chosen from the element's type and
							// its category and sub-element flags, so the button shows what it will
							// jump to.
							getZumOriginalSpringenAction().putValue(Action.SMALL_ICON, defaultPaamBaumelementInfoInterface.getIcon(paamBaumelement.getPaamElementTyp(),
									paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
						}
					}
				}
			});

			// The popup entries reuse the same action instances as the side buttons, so their
			// enabled state stays in step.
			JPopupMenu popupMenu = new JPopupMenu();
			popupMenu.add(new FreezeCellAction((AscTable) table, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
			popupMenu.add(new ResetFreezeAction((AscTable) table, launcherInterface.getTranslator(), launcherInterface.getGraphic()));
			popupMenu.addSeparator();
			popupMenu.add(new JMABMenuItem(launcherInterface, getTableExcelExportButton().getAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getAktualisierenAction()));
			popupMenu.add(new JMABMenuItem(launcherInterface, getZumOriginalSpringenAction()));

			table.setComponentPopupMenu(popupMenu);
		}

		return table;
	}

	private FunktionslisteExportierenTableModel getTableModel() {
		if(doppelteElementeTableModel == null) {
			doppelteElementeTableModel = new FunktionslisteExportierenTableModel(moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
		}

		return doppelteElementeTableModel;
	}

	private TableExcelExportButton getTableExcelExportButton() {
		if(tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(window, launcherInterface);
			// 23 by 23 pixels, matching the width of the button column in the layout.
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
		}

		return tableExcelExportButton;
	}



	private JMABButtonLesendGleichKeinRecht getAktualisierenButton() {
		if(aktualisierenButton == null) {
			aktualisierenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getAktualisierenAction());
			aktualisierenButton.setHideActionText(true);
		}

		return aktualisierenButton;
	}

	/**
	 * Refresh reloads with the stored node; if no node is stored, it clears the table instead.
	 */
	private AbstractMabAction getAktualisierenAction() {
		if(aktualisierenAction == null) {
			aktualisierenAction = new AbstractMabAction(launcherInterface) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent event) {
					setObjects(getPaamGruppenknoten());
				}
				@Override
				public boolean hasEllipsis() {
					return false;
				}
			};
			aktualisierenAction.putValue(Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getRefresh());
		}

		return aktualisierenAction;
	}

	private JMABButtonLesendGleichKeinRecht getZumOriginalSpringenButton() {
		if(zumOriginalSpringenButton == null) {
			zumOriginalSpringenButton = new JMABButtonLesendGleichKeinRecht(launcherInterface, getZumOriginalSpringenAction());
			zumOriginalSpringenButton.setHideActionText(true);
		}

		return zumOriginalSpringenButton;
	}

	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if(zumOriginalSpringenAction == null) {
			// With exactly one row selected, this passes that row's object to the action and then
			// runs the base jump behaviour. Otherwise it shows an information message asking the
			// user to select an element.
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(window, launcherInterface, defaultPaamBaumelementInfoInterface) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent event) {
					int anzahlMarkierterElemente = getTable().getSelectedRowCount();

					if(anzahlMarkierterElemente == 1) {
						getZumOriginalSpringenAction().setObject(
								getTableModel().getObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow())));
					super.actionPerformed(event);
					}
					else {
						JOptionPane.showMessageDialog(FunktionslisteExportierenPanel.this.window,
							TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true),
							TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
					}
				}
			};
			// Starts disabled until the selection listener finds a single PaamBaumelement row.
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}

		return zumOriginalSpringenAction;
	}

	protected PaamGruppenknoten getPaamGruppenknoten() {
		return paamGruppenknoten;
	}

	/**
	 * A null node clears the model and returns early, without starting a worker or touching the
	 * export button.
	 */
	public void setObjects(PaamGruppenknoten paamGruppenknoten) {
		this.paamGruppenknoten = paamGruppenknoten;
		if(paamGruppenknoten == null) {
			getTableModel().setObject(null,null);
			return;
		}

		// The loading runs off the event thread while a loading text is shown over this panel's
		// root pane.
		AscSwingWorker<List<AlleFunktionenDataCollection>, Void> worker = new AscSwingWorker<List<AlleFunktionenDataCollection>, Void>(
				window
				,launcherInterface.getTranslator()
				,TranslatorTextePaam.DATEN_WERDEN_GELADEN(true)
				,this.getRootPane()) {

			// Written in doInBackground and read in done, which runs only after the background
			// work has finished.
			private List<HeaderOfAlleFunktionenDataCollection> headerOfAlleFunktionenDataCollection;
			@Override
			protected List<AlleFunktionenDataCollection> doInBackground() throws Exception {
				// Headers are fetched before the rows. If either call throws, get() in done throws
				// an ExecutionException.
				headerOfAlleFunktionenDataCollection = launcherInterface.getDataserver().getPaamManagement().getHeaderOfAlleFunktionenDataCollection(paamGruppenknoten);
				return launcherInterface.getDataserver().getPaamManagement().getAlleFunktionenDataCollection(paamGruppenknoten);
			}

			@Override
			protected void done() {
				// The empty list is the fallback: on failure the exception is logged and the model
				// gets an empty row list. The headers may still be null if fetching them failed.
				List<AlleFunktionenDataCollection> alleFunktionenDataCollection = new ArrayList<>();

				try {
					alleFunktionenDataCollection = this.get();
				}
				catch (InterruptedException e) {
					log.error("Caught Exception", e);
				}
				catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				getTableModel().setObject(alleFunktionenDataCollection,headerOfAlleFunktionenDataCollection);
				super.done();
			}
		};
		// start returns at once, so the export settings below are applied before the data arrives.
		worker.start();

		// On every non-null load, the export button is pointed at this table and given the
		// translated function-list name as both file name and sheet name.
		getTableExcelExportButton().setTableOfInteresst(getTable());
		getTableExcelExportButton().setFilename(
				TranslatorTextePaam.FUNKTIONSLISTE(true));
		getTableExcelExportButton().setSheetname(
				TranslatorTextePaam.FUNKTIONSLISTE(true));
	}

}
