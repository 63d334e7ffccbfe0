/*
 * A start panel that lists documents in a sortable table, with an open button beside it, and lets
 * the user open a file by double-click, by the button or by a context menu entry. The constructor
 * only prepares the border, the one-cell layout, the button and the settings key. setTableModel
 * builds the table, wires the mouse handling and the context menu, and replaces the panel content
 * with a scroll pane that holds the table and the button. addActionListener should be called
 * before the user right-clicks, because the context menu item picks up the stored listener when it
 * is built.
 */
package de.belnevex.emps.base.catia.cadViewer.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IStartPanelButton;
import de.belnevex.emps.base.catia.cadViewer.model.DokumentenTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.BorderFactory;

public class ViewerStartPanel extends JMABPanel implements IStartPanelButton {

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final Translator translator;

	/**
	 * Shared by the scroll pane and addActionListener; it is created once and re-added to a new
	 * scroll pane on each setTableModel call.
	 */
	private final JMABButton open;

	private final Properties properties;
	/**
	 * Key under which the table builder stores its settings, so saved column layouts stay apart
	 * per module.
	 */
	private final String tableId;

	private AscTable<IDokument> table;

	/**
	 * Latest listener passed to addActionListener, read later by the context menu's open item.
	 */
	private ActionListener listener;

	public ViewerStartPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.translator = launcherInterface.getTranslator();

		setBorder(BorderFactory.createTitledBorder(translator.translate("Bitte wählen Sie die Datei aus die geöffnet werden soll:")));
		setLayout(new JxTableLayout(new double[][] {{JxTableLayout.FILL},{JxTableLayout.FILL}}));

		open = new JMABButton(launcherInterface, launcherInterface.getGraphic().getIconsForEditor().getEditorButton());
		open.setToolTipText(translator.translate("Datei öffnen"), translator.translate("Die ausgewählte Datei wird geöffnet."));
		// Fixed, untranslated command, so a listener receives the same value whatever the UI
		// language.
		open.setActionCommand("Öffnen");

		properties = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());
		// For a module named "Viewer" this gives
		// "Viewer_de.belnevex.emps.base.catia.cadViewer.panels.ViewerStartPanel".
		tableId = moduleInterface.getModuleName() + "_" + this.getClass().getCanonicalName();
	}

	/**
	 * Each call adds one more listener to the button, while the field keeps only the most recent
	 * one for the context menu.
	 */
	public void addActionListener(ActionListener listener) {
		this.listener = listener;
		open.addActionListener(listener);
	}

	public void setTableModel(DokumentenTableModel dokumentenTableModel, ViewerController viewerController) {
		this.table = null;
		// Column settings are read from and saved to the module properties under tableId, with
		// sorting and automatic widths turned on.
		this.table = new GenericTableBuilder(launcherInterface, translator)
				.model(dokumentenTableModel)
				.settings(properties, tableId)
				.automaticColumnWidth()
				.sorted(true)
				.saveColumns(true)
				.get();

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a double-click opens a file; single clicks are left to normal row
				// selection.
				if (e.getClickCount() == 2) {
					Dokument doc = null;
					// The selection is read through the controller's table, not through the table
					// field of this panel.
					IDokument selectedObject = viewerController.getTable().getSelectedObject();

					// Rows that are not a Dokument, or an empty selection giving null, are
					// ignored.
					if (selectedObject instanceof Dokument) {
						doc = (Dokument) selectedObject;
						// A document named "teil" with suffix "stp" gives "teil.stp".
						String datei = doc.getName() + "." + doc.getSuffix();
						viewerController.downloadAndOpen(datei);
					}
				}
			}
		});

		AbstractKontextMenueEMPS kontextMenu = new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcherInterface) {
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				// The right-clicked row is selected first, so the open action works on that row;
				// any other object adds no entry.
				if (obj instanceof IDokument) {
					ViewerStartPanel.this.table.selectObject((IDokument) obj);
					this.add(getOpen());
				}
			}

			JMABMenuItem getOpen() {
				JMABMenuItem open = new JMABMenuItem(ViewerStartPanel.this.launcherInterface);
				open.setIcon(ViewerStartPanel.this.launcherInterface.getGraphic().getIconsForEditor().getEditorButton());
				open.setToolTipText(ViewerStartPanel.this.translator.translate("Datei öffnen"), ViewerStartPanel.this.translator.translate("Die ausgewählte Datei wird geöffnet."));
				open.setText(ViewerStartPanel.this.launcherInterface.getTranslator().translate("Öffnen"));
				// The field is read each time the menu item is built, so a listener set later is
				// still used by later menus.
				open.addActionListener(ViewerStartPanel.this.listener);
				return open;
			}

		};

		kontextMenu.setParent(table);

		// Clears the previous scroll pane, so repeated calls replace the old table instead of
		// stacking tables.
		removeAll();

		ScrollpaneWithButtons scrollPane = new ScrollpaneWithButtons(launcherInterface, 1,
				translator, launcherInterface.getGraphic(), null, table);
		scrollPane.addButton(open);
		// The scroll pane takes its size from the table's preferred viewport.
		scrollPane.setPreferredSizeForScrollpane(table.getPreferredScrollableViewportSize());
		add(scrollPane, "0,0");
	}

	public AscTable<IDokument> getTable() {
		return table;
	}

}
