/*
 * Shows the monitoring and booking-limit settings of one project element as a property tree table,
 * with an Excel export button and an edit button beside it. setProjektElement is the single entry
 * point. It first detaches the shared listener from the settings watched so far. It then starts a
 * worker whose done step attaches the listener to every settings object of the new element,
 * refills the model and installs the configure action. The listener reacts only to a fixed set of
 * monitoring attributes and queues an UpdateRunnable, which calls setProjektElement again with the
 * current element. The rights of two hidden dummy panels decide which property groups can be
 * edited.
 */
package de.belnevex.emps.projectbase;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.concurrent.NotificationDispatcher;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumOeffenAction;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumSchliessenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.table.PmSimpleTreeNodeTableCellRenderer;
import de.belnevex.emps.base.ui.vererbung.model.PropertiesModel;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesTablePanel;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung.ProjektUeberwachungHandler;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung.ProjektUeberwachungStukturTyp;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;

public class ProjektUeberwachungPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final Window window;

	private PropertiesTablePanel propertiesTablePanel;
	private PropertiesModel propertiesModel;
	private TableExcelExportButton exportButton;
	private JMABButtonLesendGleichKeinRecht editButton;


	private ProjektElement projektElement;

	private EMPSObjectListener empsObjectListener;

	/**
	 * Settings objects that currently carry empsObjectListener, kept so that the next
	 * setProjektElement call can detach the listener from them before another element is loaded.
	 */
	private List<IAbstractPersistentEMPSObject> listenTo;

	/**
	 * These panels are never added to this panel; their module ids only serve to yield read/write
	 * states for the handler's monitoring and booking-limit groups.
	 */
	private JMABPanel withUeberwachungDummyPanel;
	private JMABPanel withBuchungsBeschraenkungDummyPanel;

	private NotificationDispatcher notificationDispatcher;

	public ProjektUeberwachungPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		setEMPSModulAbbildId("$ProjektUeberwachung");

		// Feste Groessen in Pixeln, FILL nimmt den restlichen Platz
		setLayout(new JxTableLayout(new double[][] {
			{JxTableLayout.FILL, 23.0},
			{23.0, 23.0, JxTableLayout.FILL}
		}));

		// The table takes the wide first column across all three rows, while the export and edit
		// buttons stack in the 23-pixel second column.
		add(getPropertyTablePanel(), "0,0,0,2");
		add(getExportButton(), "1,0");
		add(getEditButton(), "1,1");

		// Starts with an empty model and a hidden edit button until a real element is set.
		setProjektElement(null);
	}


	public EMPSObjectListener getEmpsObjectListener() {
		if(empsObjectListener == null) {
			empsObjectListener = new EMPSObjectAdapter() {
				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
					// Only changes to these monitoring and limit attributes trigger a reload; any
					// other attribute change on a watched settings object is ignored.
					if(Arrays.asList("is_termin_ueberwacht", "is_plankosten_ueberwacht", "is_planstunden_ueberwacht",
							"is_termin_plan_ueberwacht", "schwellenwert_termin_plan", "verzoegerung_termin_plan",
							"is_planstunden_limit", "is_plankosten_limit").contains(attribute)) {
						// The reload is handed to the dispatcher as an UpdateRunnable instead of
						// calling setProjektElement from inside this callback.
						getNotificationDispatcher().submit(new UpdateRunnable());
					}
				}
			};
		}
		return empsObjectListener;
	}


	public List<IAbstractPersistentEMPSObject> getListenTo() {
		if(listenTo == null) {
			listenTo = new ArrayList<>();
		}
		return listenTo;
	}

	public NotificationDispatcher getNotificationDispatcher() {
		if(notificationDispatcher == null) {
			notificationDispatcher = new NotificationDispatcher(true, 500, Integer.MAX_VALUE);
		}
		return notificationDispatcher;
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	public void setProjektElement(ProjektElement projektElement) {
		// The listener must come off the previous element's settings first, or changes there would
		// keep reloading the panel for the new element.
		getListenTo().stream().forEach(elem -> elem.removeEMPSObjectListener(getEmpsObjectListener()));
		getListenTo().clear();
		this.projektElement = projektElement;
		// With no element, the table is emptied and the edit button loses its action and is
		// hidden.
		if(projektElement == null) {
			getChangePropertyTreeTableModel().setRootObject(null);
			getEditButton().setAction(null);
			getEditButton().setVisible(false);
		} else {
			// The first four state arguments of the handler use the monitoring rights, the next
			// two the booking-limit rights, and the last one is fixed to HIDDEN.
			ReadWriteState rwUeberwachung = getWithUeberwachungDummyPanel().getReadWriteState();
			ReadWriteState rwBuchungsbeschraenkung = getWithBuchungsBeschraenkungDummyPanel().getReadWriteState();

			final ProjektUeberwachungHandler handler = new ProjektUeberwachungHandler(ProjektUeberwachungStukturTyp.OK_PROJ_PSE_AP_RSS, rwUeberwachung, rwUeberwachung, rwUeberwachung, rwUeberwachung, rwBuchungsbeschraenkung, rwBuchungsbeschraenkung, ReadWriteState.HIDDEN);

			new AscSwingWorker<Void, Void>(window, launcher.getTranslator(), launcher.getTranslator().translate("Daten werden geladen"), null) {

				@Override
				protected Void doInBackground() throws Exception {
					// No background work is done here; all loading happens in done.
					return null;
				}

				@Override
				protected void done() {

					// Uses the method parameter, not the field. Each settings object of the
					// element gets the listener and is recorded in listenTo, so that the next call
					// can detach it again.
					getListenTo().addAll(projektElement
							.getSettingsRekursiv().stream()
							.peek(settings -> settings.addEMPSObjectListener(getEmpsObjectListener()))
							.collect(Collectors.toList()));

					getChangePropertyTreeTableModel().update(handler, projektElement);

					super.done();

					PropertiesDialogAction action = new PropertiesDialogAction(launcher, module, window, projektElement, handler, true, launcher.getTranslator().translate("Projekt-\u00dcberwachung konfigurieren"));
					getEditButton().setAction(action);
					// The button appears when at least one of the two groups is writeable; with
					// both read-only it stays hidden even though the action is set.
					getEditButton().setVisible(rwUeberwachung.isWriteable() || rwBuchungsbeschraenkung.isWriteable());
				}

			}.start();
		}
	}

	public JMABPanel getWithUeberwachungDummyPanel() {
		if(withUeberwachungDummyPanel == null) {
			withUeberwachungDummyPanel = new JMABPanel(launcher);
			withUeberwachungDummyPanel.setEMPSModulAbbildId("$ProjektUeberwachung.D_TKP");
		}
		return withUeberwachungDummyPanel;
	}

	public JMABPanel getWithBuchungsBeschraenkungDummyPanel() {
		if(withBuchungsBeschraenkungDummyPanel == null) {
			withBuchungsBeschraenkungDummyPanel = new JMABPanel(launcher);
			withBuchungsBeschraenkungDummyPanel.setEMPSModulAbbildId("$ProjektUeberwachung.D_Stundenlimit");
		}
		return withBuchungsBeschraenkungDummyPanel;
	}

	public PropertiesTablePanel getPropertyTablePanel() {
		if(propertiesTablePanel == null) {
			propertiesTablePanel = new PropertiesTablePanel(launcher, module, window);

			propertiesTablePanel.getTable().setDefaultRenderer(PropertiesTreeNode.class, new PmSimpleTreeNodeTableCellRenderer(launcher));
			propertiesTablePanel.getTable().setModel(getChangePropertyTreeTableModel());
			// Single selection keeps the context menu and its subtree actions tied to one node.
			propertiesTablePanel.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


			// Context menu that offers to expand or collapse the subtree below the clicked row.
			new AbstractKontextMenueEMPS<PropertiesTreeNode>(window, module, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					add(new TeilbaumOeffenAction(launcher, propertiesTablePanel.getTable()));
					add(new TeilbaumSchliessenAction(launcher, propertiesTablePanel.getTable()));
				}

				@Override
				public Object transform(Object obj) {
					// The clicked tree node is resolved to the server object with the same id; if
					// the lookup throws, the node itself is used instead.
					final PropertiesTreeNode treeNode = (PropertiesTreeNode) obj;
					try {
						return launcher.getDataserver().getObject(treeNode.getId());
					}catch (Exception e) {
						return obj;
					}
				};
			}.setParent(propertiesTablePanel.getTable());
		}
		return propertiesTablePanel;
	}


	public PropertiesModel getChangePropertyTreeTableModel() {
		if(propertiesModel == null) {
			propertiesModel = new PropertiesModel(launcher, false, false);
		}
		return propertiesModel;
	}

	private TableExcelExportButton getExportButton() {
		if(exportButton == null) {
			exportButton = new TableExcelExportButton(window, launcher);
			// The export reads from the same table that shows the properties, so it exports
			// whatever the model currently holds.
			exportButton.setTableOfInteresst(getPropertyTablePanel().getTable());
		}
		return exportButton;
	}


	private JMABButtonLesendGleichKeinRecht getEditButton() {
		if(editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(launcher);
			// Only the icon of the assigned action is shown, not its name.
			editButton.setHideActionText(true);
		}
		return editButton;
	}


	/**
	 * Reload task queued by the listener; run re-applies the current element, which repeats the
	 * whole detach, load and attach cycle.
	 */
	private class UpdateRunnable implements Runnable {
		private final long id;

        public UpdateRunnable() {
            // The id is always 0, so it never tells two instances apart.
            this.id = 0;
        }

		@Override
		public void run() {
			setProjektElement(getProjektElement());
		}


		/**
		 * Because id is always 0, every UpdateRunnable of one panel has the same hash and equals
		 * every other one, while instances of different panels differ through their outer panel.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((UpdateRunnable.this.getOuterType() == null) ? 0 : getOuterType().hashCode());
			result = prime * result + (int) (this.id ^ (this.id >>> 32));
			return result;
		}


		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (this.getClass() != obj.getClass()) {
				return false;
			}
			final UpdateRunnable other = (UpdateRunnable) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (this.id != other.id) {
				return false;
			}
			return true;
		}


		private ProjektUeberwachungPanel getOuterType() {
			return ProjektUeberwachungPanel.this;
		}


	}

}
