/*
 * A window that lists the utilisation of each node in the Pep's tree that implements
 * HasAuslastung, over a chosen date period. The constructor seeds the period from the Pep's
 * calendar panel, fills the TableModel from the tree and shows itself. The table, export button,
 * period panel and model are created lazily by their getters and cached in fields. Changing the
 * period reloads the plan data on a background worker, syncs it into the Pep, updates the model's
 * period and the export sheet name, then asks the Pep to fetch utilisation again. Selecting a row
 * selects the same object in the Pep's tree table.
 */
package de.belnevex.emps.pep.dialogAuslastung;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.treeTable.AbstractTreeNode;
import de.belnevex.emps.pep.treeTable.TreeModel;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class Dialog extends AdmileoDialogFrame {
	private final Pep pep;
	private AscTable<IPepPerson> table;
	private TableModel tableModel;
	private DateUtil start;
	private DateUtil ende;
	private AscDatePeriodPanel panelZeitraum;
	private final JxImageIcon icon;

	private TableExcelExportButton exportButton;

	public Dialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, Pep pep, JxImageIcon icon) {
		super(parentWindow, moduleInterface, launcher);
		this.pep = pep;
		this.icon = icon;
		setIcon(icon);
		setTitle(translate("Auslastung"), translate("Team") + ": " + pep.getHasPersonaleinsatzplandaten().getName());
		setEMPSModulAbbildId("M_PEP");
		setSpaceArroundMainPanel(true);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);

		// OK, ESC and ABBRECHEN all just close the window; other commands are ignored.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					dispose();
					break;
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				default:
					break;
				}
			}
		});

		//Start- und Endedatum setzen
		start = pep.getPanelKalender().getStart();
		ende = pep.getPanelKalender().getEnde();

		// Only the date part of the server time is used, so the time of day does not affect the
		// comparison below.
		DateUtil heute = getDataServer().getServerDate().getOnlyDate();

		// When the period spans today, the past part is cut off. For example, with a calendar from
		// the 1st to the 31st and today the 15th, start becomes the 15th. A period wholly in the
		// past, or one starting today or later, is left unchanged.
		if (start.beforeDate(heute) && !ende.beforeDate(heute)) {
			start = heute;
		}

		getPanelZeitraum().setVon(start);
		getPanelZeitraum().setBis(ende);

		//Personen holen

		List<HasAuslastung> list = new ArrayList<HasAuslastung>();

		TreeModel treeModel = pep.getTreeTableModel().getTreeModel();
		List<AbstractTreeNode> childrenRekursive = treeModel.getChildrenRekursive(treeModel.getRoot());

		// Only tree nodes that implement HasAuslastung become rows; all other nodes are skipped.
		childrenRekursive.stream().filter((e) -> e instanceof HasAuslastung).forEach((e) -> list.add((HasAuslastung) e));
		
		// The model gets its period before the rows, because the utilisation column reads start
		// and ende whenever a cell is computed.
		getTableModel().setLaufzeit(start, ende);
		getTableModel().synchronize(list, true);


		getMainPanel().add(getPanelZeitraum(), BorderLayout.NORTH);
		getMainPanel().add(getCenter(), BorderLayout.CENTER);

		setSize(700, 400);
		setVisible(true);
	}

	private Component getCenter() {
		ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getLauncherInterface(), 1, getTranslator(), getGraphic(), translate("Personaleinsätze"), getTable());
		scrollpaneWithButtons.addButton(getTableExcelExportButton());
		return scrollpaneWithButtons;
	}


	public TableExcelExportButton getTableExcelExportButton() {
		if (exportButton == null) {
			exportButton = new TableExcelExportButton(this, getLauncherInterface());
			exportButton.setTableOfInteresst(getTable());
			exportButton.setFilename(translate("Auslastung"));
			// The sheet name carries the period currently shown in the panel, formatted as short
			// dates; it is set again after each successful period change.
			exportButton.setSheetname(String.format(translate("Auslastung %s-%s"), FormatUtils.DATE_FORMAT_DMY_SHORT.format(getPanelZeitraum().getVon()), FormatUtils.DATE_FORMAT_DMY_SHORT.format(getPanelZeitraum().getBis())));
		}
		return exportButton;
	}

	private AscTable<IPepPerson> getTable() {
		if (table == null) {
			// The table is built once, with column settings saved under this class's name, sorting
			// and an auto filter.
			table = new GenericTableBuilder(getLauncherInterface(), getTranslator())
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), getClass().getCanonicalName())
					.model(getTableModel())
					.sorted(true)
					.saveColumns(true)
					.autoFilter()
					.get();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Single selection means exactly one object at a time is mirrored to the Pep's tree
			// table.
			table.getSelectionModel().addListSelectionListener((e) -> {
				((AscTable) pep.getTreeTable()).selectObject(table.getSelectedObject());
			});

			new AbstractKontextMenueEMPS(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				protected void kontextMenue(Object obj, int x, int y) {
				}

				// Only objects with an id above -1 are loaded from the data server for inspection;
				// for others this returns null.
				public Object transformForInspect(Object obj) {
					PersonaleinsatzProjektSerializable personaleinsatzSerializable = (PersonaleinsatzProjektSerializable) obj;
					if ( personaleinsatzSerializable.getId() > -1) {
						return personaleinsatzSerializable.getPersonaleinsatzProjekt(Dialog.this.getDataServer());
					} else {
						return null;
					}
				}

			}.setParent(table);

		}
		return table;
	}

	public TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModel(getLauncherInterface(), pep);
		}
		return tableModel;
	}

	private AscDatePeriodPanel getPanelZeitraum() {
		if (panelZeitraum == null) {
			panelZeitraum = new AscDatePeriodPanel(getLauncherInterface(), getTranslator(), getGraphic(), getLauncherInterface().getColors(), false);
			panelZeitraum.setBorder(BorderFactory.createTitledBorder(translate("Zeitraum")));

			panelZeitraum.addDatePeriodListener(new DatePeriodListener() {
				@Override
				public void datePeriodChanged(DateUtil von, DateUtil bis) {
					// The fields change at once, before the new data arrives.
					start = von;
					ende = bis;
					new AscSwingWorker<PersonaleinsatzplanDaten, Void>(Dialog.this, getTranslator(), translate("Daten werden geholt"), getRootPane()) {
						@Override
						protected PersonaleinsatzplanDaten doInBackground() throws Exception {
							// Reads von and bis, not the fields, so a later change of period
							// before this runs does not mix periods.
							return pep.getHasPersonaleinsatzplandaten().getPersonaleinsatzplan(von.getOnlyDate(), bis.getOnlyDate());
						}
						@Override
						protected void done() {
							try {
								// get() rethrows a failure from doInBackground as an
								// ExecutionException, which is caught below.
								PersonaleinsatzplanDaten personaleinsatzplanDaten = get();
								// The data is synced into the Pep before the model period changes,
								// so the refresh that setLaufzeit fires computes with the new
								// data.
								pep.getPersonaleinsatzplanDaten().sync(personaleinsatzplanDaten);
								getTableModel().setLaufzeit(von, bis);
								getTableExcelExportButton().setSheetname(String.format(Dialog.this.translate("Auslastung %s-%s"), FormatUtils.DATE_FORMAT_DMY_SHORT.format(getPanelZeitraum().getVon()), FormatUtils.DATE_FORMAT_DMY_SHORT.format(getPanelZeitraum().getBis())));
								// beenden runs on both the success path and the failure path.
								beenden();
								pep.startHoleAuslastung();

							} catch (ExecutionException | InterruptedException e) {
								beenden();
								// On failure the model and the sheet name keep the previous
								// period, while the panel and the start and ende fields already
								// hold the new one.
								UiUtils.showMessageDialog(getRootPane(), e.getMessage(), JOptionPane.ERROR_MESSAGE, getTranslator());
							}
						}
					}.start();
				}

			});

		}
		return panelZeitraum;
	}

}
