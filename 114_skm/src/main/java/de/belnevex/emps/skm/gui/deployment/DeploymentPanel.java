/*
 * Shows the deployment servers known to the launcher's data server in a table, with a column of
 * buttons on the right for creating, editing, deleting and reordering them. Every component and
 * action is built lazily by its getter on the first call, and initialize starts that chain.
 * Selection changes in the table call refreshEnabled, which turns each action on or off from the
 * selected row count and position. Creation runs a modal wizard and editing a modal tabbed dialog,
 * both built from a MainPanel and two SaveLoadPanels. Changes go through the data server or the
 * server proxies, never through the table rows directly.
 */
package de.belnevex.emps.skm.gui.deployment;

import de.belnevex.base.ui.GraphicsDialog;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.deployment.DeploymentSourceSink;
import de.belnevex.emps.skm.gui.deployment.servers.DeploymentServerProxy;
import de.belnevex.emps.skm.gui.deployment.servers.DeploymentServerTableModel;
import de.belnevex.emps.skm.gui.deployment.servers.MainPanel;
import de.belnevex.emps.skm.gui.deployment.servers.SaveLoadPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel zum Verwalten von Deployment-Servern
 *
 * Es können ein oder mehr Server hinzugefügt und konfiguriert werden.
 *
 */
public class DeploymentPanel extends JMABPanel {


	/**
	 * UID
	 */
	private static final long serialVersionUID = 1L;

	private JPanel jPanelSouth;
	private JMABScrollPane jScrollPane;
	private AscTable<DeploymentServerProxy> tableServers;
	/**
	 * Parent window for the creation wizard and the edit dialog.
	 */
	private final Window owner;

	/**
	 * Supplies the data server, translator and icons used throughout, and is handed to every JMAB
	 * component built here.
	 */
	private final LauncherInterface launcher;

	/**
	 * Built on first use from the launcher's data server and translator; the table reads its rows
	 * from this model.
	 */
	private DeploymentServerTableModel deploymentServerTableModel;

	/**
	 * Supplies the frame for the table's context menu.
	 */
	private final ModuleInterface moduleInterface;

	/**
	 * Aktion zum hinzufügen eines neuen Servers
	 */
	private Action newServerAction;

	/**
	 * Aktion zum bearbeiten des ausgewählten Servers
	 */
	private Action editServerAction;

	/**
	 * Aktion zum löschen des ausgewählten Servers
	 */
	private Action deleteServerAction;

	/**
	 * Aktion für Nach oben schieben
	 */
	private AbstractAction serverUpAction;

	/**
	 * Aktion für nach unten schieben
	 */
	private AbstractAction serverDownAction;


	/**
	 * Konstruktor
	 * @param owner
	 * @param moduleInterface
	 * @param li
	 */
	public DeploymentPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface li) {
		super(li);
		this.owner = owner;
		this.moduleInterface = moduleInterface;
		this.launcher = li;
		// Must come after the three fields are assigned, because the lazy getters it triggers read
		// launcher, owner and moduleInterface.
		initialize();
	}


	/**
	 * Initialisierung
	 */
	private void initialize() {
		this.setSize(300,200);
		this.setLayout(new BorderLayout());
		// Building this one panel pulls in, through its getters, the scroll pane, the table and
		// its model, the button column and all five actions.
		this.add(getJPanelSouth(), BorderLayout.CENTER);
	}

	/**
	 * Aktualisiert die Aktivierung von Aktionen
	 */
	private void refreshEnabled() {
		// Edit needs exactly one selected row, while delete accepts one or more.
		getEditServerAction().setEnabled(getJTableServers().getSelectedRowCount() == 1);
		getDeleteServerAction().setEnabled(getJTableServers().getSelectedRowCount() > 0);
		// Up and down also need exactly one selected row, and that row must have a neighbour in
		// the move direction. With 3 rows and row 2 selected, up is enabled (2 > 0) and down is
		// disabled (2 < 2 is false).
		getServerUpAction().setEnabled(getJTableServers().getSelectedRowCount() == 1 && getJTableServers().getSelectedRow() > 0);
		getServerDownAction().setEnabled(getJTableServers().getSelectedRowCount() == 1 && getJTableServers().getSelectedRow() < getJTableServers().getRowCount() - 1);
	}


	/**
	 * Gibt ein JPanel zurück, welches alle Server anzeigt
	 * und Aktionsbuttons für Server besitzt.
	 *
	 * @return ein Panel zum Verwalten von Servern
	 */
	private JPanel getJPanelSouth() {
		if (jPanelSouth == null) {
			jPanelSouth = new JPanel();
			jPanelSouth.setLayout(new BorderLayout());
			jPanelSouth.setBorder(BorderFactory.createTitledBorder(null, "Deployment-Server",
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			jPanelSouth.setPreferredSize(new Dimension(298, 126));
			// The table fills the centre, and the button column sits on the right edge.
			jPanelSouth.add(getJScrollPane(), BorderLayout.CENTER);
			jPanelSouth.add(getJPanelServersButtons(), BorderLayout.EAST);
		}
		return jPanelSouth;
	}

	/**
	 * Scrollpane mit Tabelle zum anzeigen der Server
	 *
	 * @return eine JScrollPane mit Tabelle
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JMABScrollPane(launcher);
			// Requesting the table here creates it, together with its model and selection
			// listener, on the first call.
			jScrollPane.setViewportView(getJTableServers());
			jScrollPane.setEMPSModulAbbildId("M_SKM.L_Deployment.D_DeploymentServer");
		}
		return jScrollPane;
	}

	/**
	 * TableModel für Server
	 * @return ein TableModel für Server
	 */
	private DeploymentServerTableModel getDeploymentServerTableModel() {
		if (deploymentServerTableModel == null) {
			deploymentServerTableModel = new DeploymentServerTableModel(launcher.getDataserver(), launcher.getTranslator());
		}
		return deploymentServerTableModel;
	}

	/**
	 * Tabelle mit Server
	 *
	 * @return eine Tabelle mit Server
	 */
	private AscTable<DeploymentServerProxy> getJTableServers() {
		if (tableServers == null) {
			tableServers = new GenericTableBuilder(launcher, launcher.getTranslator())
			.model(getDeploymentServerTableModel()).automaticColumnWidth().restSpalte(2).get();
			// Every selection change recomputes which server actions are enabled.
			tableServers.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					refreshEnabled();
				}
			});
			// Sets the starting state while nothing is selected: the count is 0, so edit, delete,
			// up and down are all disabled. The getJTableServers calls inside refreshEnabled
			// return the table assigned above, so no second table is built.
			refreshEnabled();

			// The context menu adds no entries of its own and is only attached to the table
			// through setParent.
			new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
				@Override
				protected void kontextMenue(Object e, int selRows, int selCols) {
				}

				@Override
				public Object transform(Object e) {
					// Unwraps a row proxy so that the menu gets the underlying deployment server
					// and not the proxy.
					if (e instanceof DeploymentServerProxy) {
						e = ((DeploymentServerProxy) e).getDeploymentServer();
					}
					return e;
				}
			}.setParent(tableServers);
		}
		return tableServers;
	}

	/**
	 * Action zum hinzufügen eines neuen Servers
	 *
	 * @return eine Action zum hinzufügen eines Servers
	 */
	private Action getNewServerAction() {
		if (newServerAction == null) {
			newServerAction = new AbstractAction(null, launcher.getGraphic().getIconsForNavigation().getAdd()) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Loader and saver are built alike and differ only in their title and the
					// final boolean flag.
					SaveLoadPanel loader = new SaveLoadPanel(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Laden"), true);
					SaveLoadPanel saver = new SaveLoadPanel(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Speichern"), false);
					MainPanel main = new MainPanel(owner, loader, saver, launcher, launcher.getTranslator(), "Basis");

					// The wizard shows the general panel first, then loading, then saving.
					// isFinished is read right after setVisible returns, which relies on the
					// application-modal setting here.
					AscWizard wizard = new AscWizardBuilder(owner, launcher, launcher.getTranslator())
					.modulColor(AscWizard.DialogColor.grau)
					.title("Deployment-Server")
					.modalityType(Dialog.ModalityType.APPLICATION_MODAL)
					.panels(Arrays.asList((AscWizardPanel) main, loader, saver))
					.get();
					wizard.setVisible(true);

					// When the wizard was closed without finishing, nothing is created.
					if (wizard.isFinished()) {
						DataServer ds = launcher.getDataserver();
						String name = main.getServerName();
						// Each SaveLoadPanel's URL becomes a separate source or sink object on the
						// data server.
						DeploymentSourceSink source = createSourceSink(ds, loader);
						DeploymentSourceSink sink = createSourceSink(ds, saver);
						// The data server creates the server from the name, source and sink. The
						// IP ranges are then set through the new proxy, and this method never
						// touches the table model.
						DeploymentServerProxy server = new DeploymentServerProxy(ds.createAndGetDeploymentServer(name, source, sink));
						server.setIpRanges(main.getIpRanges());
					}
				}
			};
			newServerAction.putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate("Neuer Server"));
		}
		return newServerAction;
	}

	/**
	 * Ausgewählten Server nach oben schieben
	 *
	 * @return eine Action zum Manipulieren der Server-Priorität
	 */
	private Action getServerUpAction() {
		if (serverUpAction == null) {
			serverUpAction = new AbstractAction(null, launcher.getGraphic().getIconsForNavigation().getArrowUp()) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// This action is only enabled with exactly one selected row that is not the
					// first, so selectedIndex - 1 is a valid row.
					int selectedIndex = getJTableServers().getSelectedRow();

					DeploymentServerProxy selectedServer = getJTableServers().getObjectAtRow(selectedIndex);
					DeploymentServerProxy previousServer = getJTableServers().getObjectAtRow(selectedIndex - 1);


					// Prioritäten tauschen, dabei zunächst auf einen freien Wert ausweichen
					long previousPriority = previousServer.getDeploymentServer().getPrioritaet();
					long selectedPriority = selectedServer.getDeploymentServer().getPrioritaet();
					// Example with 3 servers: the selected server has priority 3 and the one above
					// has 2. The selected server first gets 4, the one above gets 3, then the
					// selected server gets 2. While size() + 1 is not in use, the two servers
					// never share a value during the swap.
					selectedServer.getDeploymentServer().setPrioritaet(launcher.getDataserver().getDeploymentServers().size() + 1L);
					previousServer.getDeploymentServer().setPrioritaet(selectedPriority);
					selectedServer.getDeploymentServer().setPrioritaet(previousPriority);
				}
			};
			serverUpAction.putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate("Server-Priorität erhöhen"));
		}
		return serverUpAction;
	}

	/**
	 * Ausgewählten Server nach unten schieben
	 *
	 * @return eine Action zum Manipulieren der Server-Priorität
	 */
	private Action getServerDownAction() {
		if (serverDownAction == null) {
			serverDownAction = new AbstractAction(null, launcher.getGraphic().getIconsForNavigation().getArrowDown()) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Only enabled with exactly one selected row that is not the last, so
					// selectedIndex + 1 is a valid row.
					int selectedIndex = getJTableServers().getSelectedRow();

					DeploymentServerProxy selectedServer = getJTableServers().getObjectAtRow(selectedIndex);
					DeploymentServerProxy nextServer = getJTableServers().getObjectAtRow(selectedIndex + 1);

					// Prioritäten tauschen, dabei zunächst auf einen freien Wert ausweichen
					long nextPriority = nextServer.getDeploymentServer().getPrioritaet();
					long selectedPriority = selectedServer.getDeploymentServer().getPrioritaet();
					// Same three-step swap as the up action. With 3 servers, a selected server at
					// 1 and the next at 2, the selected server goes 1 to 4, the next goes 2 to 1,
					// and the selected server ends at 2.
					selectedServer.getDeploymentServer().setPrioritaet(launcher.getDataserver().getDeploymentServers().size() + 1L);
					nextServer.getDeploymentServer().setPrioritaet(selectedPriority);
					selectedServer.getDeploymentServer().setPrioritaet(nextPriority);
				}
			};
			serverDownAction.putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate("Server-Priorität verringern"));
		}
		return serverDownAction;
	}

	/**
	 * Action zum bearbeiten des ausgewählten Servers
	 *
	 * @return eine Action zum bearbeiten des ausgewählten Servers
	 */
	private Action getEditServerAction() {
		if (editServerAction == null) {
			editServerAction = new AbstractAction(null, launcher.getGraphic().getIconsForNavigation().getEdit()) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Application-modal, so the rest of the application is blocked while a server
					// is being edited.
					JDialog dlg = new JDialog(owner, "Deployment-Server", Dialog.ModalityType.APPLICATION_MODAL);
					dlg.setLayout(new BorderLayout());
					JTabbedPane tabbedPane = new JTabbedPane();
					final SaveLoadPanel source = new SaveLoadPanel(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Laden"), true);
					final SaveLoadPanel sink = new SaveLoadPanel(launcher, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Speichern"), false);
					// The same panel types as the creation wizard, laid out here as tabs; the
					// MainPanel is parented to this dialog rather than the owner.
					final MainPanel main = new MainPanel(dlg, source, sink, launcher, launcher.getTranslator(), "Allgemein");
					// Edit is only enabled with exactly one selected row, so this is that row's
					// proxy.
					final DeploymentServerProxy deplServer = getJTableServers().getSelectedObject();
					main.setDeploymentServer(deplServer);
					tabbedPane.addTab("Allgemein", main);
					tabbedPane.addTab("Laden", source);
					tabbedPane.addTab("Speichern", sink);
					dlg.add(tabbedPane, BorderLayout.CENTER);
					dlg.add(
							GraphicsDialog.create().getDialogPicture(
									null,
									new Dimension(tabbedPane.getPreferredSize().width, 70),
									"Deployment-Server",
									JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
					JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
					JButton buttonOK = new JButton(new AbstractAction("OK") {
						@Override
						public void actionPerformed(ActionEvent e) {
							// OK copies the name, source, sink and IP ranges from the panels into
							// the selected proxy. The existing source and sink objects are filled
							// in place and not replaced.
							deplServer.setName(main.getServerName());
							DeploymentSourceSink dSource = deplServer.getSource();
							source.fillSourceSink(dSource);
							DeploymentSourceSink dSink = deplServer.getSink();
							sink.fillSourceSink(dSink);
							deplServer.setIpRanges(main.getIpRanges());
							dlg.dispose();
						}
					});
					JButton buttonCancel = new JButton(new AbstractAction("Abbrechen") {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Cancel only closes the dialog and writes nothing from the panels
							// back to the proxy.
							dlg.dispose();
						}
					});
					buttonPanel.add(buttonOK);
					buttonPanel.add(buttonCancel);
					dlg.add(buttonPanel, BorderLayout.SOUTH);
					dlg.pack();
					// The load and save panels receive the server's current source and sink only
					// after pack has sized the dialog.
					source.setSourceSink(deplServer.getSource());
					sink.setSourceSink(deplServer.getSink());
					dlg.setLocationRelativeTo(DeploymentPanel.this);
					dlg.setVisible(true);
				}
			};
			editServerAction.putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate("Servereinstellungen bearbeiten"));
		}
		return editServerAction;
	}

	/**
	 * Action zum löschen des ausgewählten Servers
	 *
	 * @return eine Action zum Löschen des ausgewählten Servers
	 */
	private Action getDeleteServerAction() {
		if (deleteServerAction == null) {
			deleteServerAction = new AbstractAction(null, launcher.getGraphic().getIconsForNavigation().getDelete()) {

				@Override
				public void actionPerformed(ActionEvent e) {
					String text;
					// The question uses the plural wording when more than one row is selected and
					// the singular wording otherwise.
					if (getJTableServers().getSelectedObjects().size() > 1) {
						text = launcher.getTranslator().translate("Wollen sie die ausgewählten Elemente wirklich löschen?");
					} else {
						text = launcher.getTranslator().translate("Wollen sie das ausgewählte Element wirklich löschen?");
					}

					int answer = JOptionPane.showConfirmDialog(DeploymentPanel.this,
							text, launcher.getTranslator().translate("Abfrage"), JOptionPane.YES_NO_OPTION);
					// Only a yes answer deletes. Each selected proxy is removed on its own, with
					// no change to the table here.
					if (answer == JOptionPane.YES_OPTION) {
						for (DeploymentServerProxy proxy : getJTableServers().getSelectedObjects()) {
							proxy.removeFromSystem();
						}
					}
				}
			};
			deleteServerAction.putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate("Server löschen"));
		}
		return deleteServerAction;
	}


	/**
	 * JPanel mit Buttons für Server
	 */
	private JPanel jPanelServersButtons = null;

	/**
	 * Button zum erstellen eines neuen Servers
	 */
	private JMABButton jButtonNewServer = null;

	/**
	 * Button zum bearbeiten des ausgewählten Servers
	 */
	private JMABButton jButtonEditServer = null;

	/**
	 * Button zum löschen des ausgewählten Servers
	 */
	private JMABButton jButtonDeleteServer = null;

	/**
	 * JPanel das den Rest einnimmt
	 */
	private javax.swing.JPanel jPanel1 = null;
	private JMABButton jButtonServerUp;
	private JMABButton jButtonServerDown;

	/**
	 * JPanel mit Buttons für Server
	 *
	 * @return ein JPanel mit Buttons für Server
	 */
	private javax.swing.JPanel getJPanelServersButtons() {
		if (jPanelServersButtons == null) {
			// One constraints object is shared by every cell. gridx = 0 with the default relative
			// gridy stacks the buttons in a single column, top to bottom in the order they are
			// added.
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.fill = GridBagConstraints.BOTH;
			gridBagConstraints12.insets = new Insets(5, 5, 0, 0);
			jPanelServersButtons = new javax.swing.JPanel();
			jPanelServersButtons.setLayout(new GridBagLayout());
			jPanelServersButtons.add(getJButtonNewServer(), gridBagConstraints12);
			jPanelServersButtons.add(getJButtonEditServer(), gridBagConstraints12);
			jPanelServersButtons.add(getJButtonDeleteServer(), gridBagConstraints12);

			jPanelServersButtons.add(getJButtonServerUp(), gridBagConstraints12);
			jPanelServersButtons.add(getJButtonServerDown(), gridBagConstraints12);

			// Set only before the last add, so that only the empty filler panel takes the spare
			// vertical space and the buttons stay packed at the top. The earlier adds keep weighty
			// 0 because GridBagLayout copies the constraints at each add.
			gridBagConstraints12.weighty = 10.0;
			jPanelServersButtons.add(getJPanel1(), gridBagConstraints12);
		}
		return jPanelServersButtons;
	}

	/**
	 * Button zum erstellen eines neuen Servers
	 *
	 * @return ein Button zum erstellen eines neuen Servers
	 */
	private javax.swing.JButton getJButtonNewServer() {
		if (jButtonNewServer == null) {
			jButtonNewServer = new JMABButton(launcher);
			jButtonNewServer.setAction(getNewServerAction());
			jButtonNewServer.setEMPSModulAbbildId("M_SKM.L_Deployment.D_DeploymentServer.A_Neu");
			jButtonNewServer.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		}
		return jButtonNewServer;
	}

	/**
	 * Button zum bearbeiten des ausgewählten Servers
	 *
	 * @return ein Button zum bearbeiten des ausgewählten Servers
	 */
	private javax.swing.JButton getJButtonEditServer() {
		if (jButtonEditServer == null) {
			jButtonEditServer = new JMABButton(launcher);
			jButtonEditServer.setAction(getEditServerAction());
			jButtonEditServer.setEMPSModulAbbildId("M_SKM.L_Deployment.D_DeploymentServer.A_Bearbeiten");
			jButtonEditServer.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		}
		return jButtonEditServer;
	}

	/**
	 * Button zum löschen des ausgewählten Servers
	 *
	 * @return ein Button zum löschen des ausgewählten Servers
	 */
	private javax.swing.JButton getJButtonDeleteServer() {
		if (jButtonDeleteServer == null) {
			jButtonDeleteServer = new JMABButton(launcher);
			jButtonDeleteServer.setAction(getDeleteServerAction());
			jButtonDeleteServer.setEMPSModulAbbildId("M_SKM.L_Deployment.D_DeploymentServer.A_Loeschen");
			jButtonDeleteServer.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		}
		return jButtonDeleteServer;
	}

	/**
	 * JPanel das den Rest einnimmt
	 *
	 * @return JPanel das den Rest einnimmt
	 */
	private javax.swing.JPanel getJPanel1() {
		// Empty filler whose only job is to take up the remaining height of the button column.
		if (jPanel1 == null) {
			jPanel1 = new javax.swing.JPanel();
			jPanel1.setLayout(new GridBagLayout());
		}
		return jPanel1;
	}

	/**
	 * Erstellt eine Quelle bzw. ein Ziel anhand der URL des Panels
	 *
	 * @param ds
	 * @param slp
	 * @return die erstellte Quelle bzw. das erstellte Ziel
	 */
	private DeploymentSourceSink createSourceSink(DataServer ds, SaveLoadPanel slp) {
		// The panel's URL is passed to the data server, which builds and returns the source or
		// sink.
		return ds.createDeploymentSourceSink(slp.getURL());
	}

	/**
	 * Button zum nach oben schieben des ausgewählten Servers
	 *
	 * @return ein Button zum nach oben schieben des ausgewählten Servers
	 */
	private JButton getJButtonServerUp() {
		if (jButtonServerUp == null) {
			jButtonServerUp = new JMABButton(launcher);
			jButtonServerUp.setAction(getServerUpAction());
			// Uses the same module id as the edit button, as does the down button.
			jButtonServerUp.setEMPSModulAbbildId("M_SKM.L_Deployment.D_DeploymentServer.A_Bearbeiten");
			jButtonServerUp.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		}
		return jButtonServerUp;
	}

	/**
	 * Button zum nach unten schieben des ausgewählten Servers
	 *
	 * @return ein Button zum nach unten schieben des ausgewählten Servers
	 */
	private JButton getJButtonServerDown() {
		if (jButtonServerDown == null) {
			jButtonServerDown = new JMABButton(launcher);
			jButtonServerDown.setAction(getServerDownAction());
			jButtonServerDown.setEMPSModulAbbildId("M_SKM.L_Deployment.D_DeploymentServer.A_Bearbeiten");
			jButtonServerDown.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		}
		return jButtonServerDown;
	}
}
