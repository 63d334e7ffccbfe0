/*
 * Window showing a sortable, filterable table of cost centre and activity rows for a team,
 * gathered recursively over its subteams, with an Excel export button and a context menu. The
 * constructor builds the layout through getCenter, which lazily creates and caches the table, its
 * model and the export button. It then starts a background worker that fetches the rows and pushes
 * them into that same model, and finally sizes and shows the window. Because the model is cached,
 * the table and the worker always share one model instance.
 */
package de.belnevex.emps.orga.action.team.uebersichtKostenstellenLeistungsarten;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.kontextMenue.KontextmenueErweiterungOeffnenMit;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.serializable.TeamKostenstelleLeistungsart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;

public class Dialog extends AdmileoDialogFrame {
	private final JxImageIcon icon;
	private final Team team;

	private TableExcelExportButton exportButton;
	private AscTable<TeamKostenstelleLeistungsart> table;
	/**
	 * Used as the scroll pane title and as both the file name and the sheet name of the Excel
	 * export.
	 */
	private final String title2;
	/**
	 * Created once by getTableModel; the table is bound to it and the worker fills it.
	 */
	private TableModel tableModel;

	public Dialog(Window f, final ModuleInterface moduleInterface,final LauncherInterface launcher,
			Team team, JxImageIcon icon, String title) {
		super(f, moduleInterface, launcher);

		this.team = team;
		this.icon = icon;

		this.title2 = title;

		setIcon(icon);
		setTitle(title, translate("Team")+": "+team.getName());

		setSpaceArroundMainPanel(true);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);

		// OK, ESC and ABBRECHEN all just dispose the window, since the dialog only displays data.
		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				switch (commandAction) {
				case OK: {
					dispose();
					break;
				}
				case ESC: {
					dispose();
					break;
				}
				case ABBRECHEN: {
					dispose();
					break;
				}
				}
			}
		});


		// The table and model are built before the worker starts, so done() fills the same model
		// the table already shows.
		getMainPanel().add(getCenter(), BorderLayout.CENTER);

		// The possibly deep recursive team query runs in doInBackground, and done() collects the
		// result through get().
		new AscSwingWorker<List<TeamKostenstelleLeistungsart>, Void>(moduleInterface.getFrame(),launcher.getTranslator(), null, getRootPane()) {

			@Override
			protected List<TeamKostenstelleLeistungsart> doInBackground() throws Exception {
				return team.getKostenstellenLeistungsartenRekursiv();
			}

			@Override
			protected void done() {
				try {
					// If the query fails or is interrupted, the exception is printed and the table
					// stays empty; super.done() runs in both cases.
					List<TeamKostenstelleLeistungsart> list = get();

					((ListTableModel<TeamKostenstelleLeistungsart>)getTableModel()).synchronize(list, true);

				} catch (InterruptedException e1) {
					e1.printStackTrace();
				} catch (ExecutionException e1) {
					e1.printStackTrace();
				}
				super.done();
			}
		}.start();

		// The worker is already running when the window is shown, so rows may appear after the
		// window is visible.
		setSize(1000, 800);
		setVisible(true);
	}
	/**
	 * Wraps the table in a scroll pane titled with the dialog title and adds the export button to
	 * it.
	 */
	private Component getCenter() {
		  ScrollpaneWithButtons scrollpane = new ScrollpaneWithButtons(getLauncherInterface(), 1, getTranslator(),
		    getGraphic(), title2,
		    getTable());
		  scrollpane.addButton(getTableExcelExportButton());

		  return scrollpane;
		 }

	  /**
	   * Lazily created and bound to the same table, so the export follows the table's current
	   * contents.
	   */
	  public TableExcelExportButton getTableExcelExportButton() {
	  if (exportButton == null) {
	   exportButton = new TableExcelExportButton(this, getLauncherInterface());
	   exportButton.setTableOfInteresst(getTable());
	   exportButton.setFilename(title2);
	   exportButton.setSheetname(title2);
	  }

	  return exportButton;
	 }

	/**
	 * The stored table settings are keyed by this module's properties and this class's canonical
	 * name, so saved column layouts belong to this dialog. The table is sorted, auto-filtered and
	 * allows one selected row.
	 */
	private AscTable<TeamKostenstelleLeistungsart> getTable() {
		if (table == null) {

			table = new GenericTableBuilder<TeamKostenstelleLeistungsart>(getLauncherInterface(), getTranslator())
			.settings( getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), this.getClass().getCanonicalName())
			.model(getTableModel())
			.sorted(true)
			.saveColumns(true)
			.autoFilter()
			.get();

			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// The menu adds no entries of its own because kontextMenue is empty. transform maps a
			// row to its Team through the data server, so the "open with" extension acts on the
			// team, and any other object is passed through unchanged.
			AbstractKontextMenueEMPS<TeamKostenstelleLeistungsart> allgemeinKontextmenueListe = new AbstractKontextMenueEMPS<TeamKostenstelleLeistungsart>(
					getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				@Override
				protected void kontextMenue(Object valueAt,int spaltenIndex, int zeilenIndex) {


				}

				@Override
				public Object transform(Object object) {
					if (object instanceof TeamKostenstelleLeistungsart) {
						TeamKostenstelleLeistungsart k = (TeamKostenstelleLeistungsart) object;
						return k.getTeam(getDataServer());
					}
					return object;
				}
			};

			allgemeinKontextmenueListe.setKontextmenueErweiterungOeffnenMit(new KontextmenueErweiterungOeffnenMit<TeamKostenstelleLeistungsart>(this, getLauncherInterface(), null, allgemeinKontextmenueListe));

			allgemeinKontextmenueListe.setParent(table);

		}
		return table;
	}
	/**
	 * Package-private and lazily created, so the table builder and the worker's done() get the
	 * same instance.
	 */
	TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModel(getLauncherInterface().getTranslator(), getDataServer());
		}
		return tableModel;
	}
}
