/*
 * A frame that lists the Kostengruppen from the data server in a table above a
 * KostengruppeDetailPanel. Selecting a row passes that group to the detail panel and enables the
 * delete button. The add button creates a new group on the data server and then selects it. The
 * delete button removes the selected group after a yes/no confirmation. Components are built
 * lazily by their getters, and setEMPSModulAbbildId passes the same id on to each of them.
 */
package de.belnevex.emps.aam.gui.konfiguration.kostengruppen;

import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.server.dataModel.aam.Kostengruppe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Der Kostengruppeneditor der es ermoeglicht {@link Kostengruppe}n zu verwalten
 */
public class KostengruppenEditor extends JMABFrame {

	private static final long serialVersionUID = 1474485110222376299L;

	private final LauncherInterface launcher;

	private KostengruppeDetailPanel detailPanel;
	private JMABPanel uebersichtsPanel;
	private JMABScrollPane tableSp;
	private JxTable<Kostengruppe> table;
	private TableModelKostengruppe model;
	private JMABPanel buttonsPanel;
	private JMABButton buttonAdd;
	private JMABButton buttonDelete;
	private final AamController controller;
	
	public KostengruppenEditor(AamController controller) {
		super(controller.getTranslator().translate("Kostengruppeneditor"));
		this.controller = controller;
		this.launcher = controller.getLauncher();
		super.setIconImage(launcher.getIconsForModul("AAM").getImage());
		this.setContentPane(getMainPanel());
		this.setPreferredSize(new Dimension(500, 300));
		// Because the content pane is already set, pack gives the window the preferred size of 500
		// by 300.
		this.pack();
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Centering and column sizing run only when the frame is shown. The width computation is
		// deferred with invokeLater, so it runs after the events already queued by showing the
		// frame.
		if (b) {
			this.setLocationRelativeTo(controller.getGui());
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					getTable().automaticTableColumnWidth();
				}
			});
		}
	}

	private JMABPanel getMainPanel() {
		JMABPanel mainPanel = new JMABPanel(launcher);
		BoxLayout boxLayout = new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS);
		mainPanel.setLayout(boxLayout);

		mainPanel.add(getUebersichtPanel());
		mainPanel.add(getDetailPanel());
		mainPanel.add(Box.createVerticalGlue());

		return mainPanel;
	}

	private KostengruppeDetailPanel getDetailPanel() {
		if (detailPanel == null) {
			detailPanel = new KostengruppeDetailPanel(this, controller);
		}
		return detailPanel;
	}

	private JMABPanel getUebersichtPanel() {
		if (uebersichtsPanel == null) {
			uebersichtsPanel = new JMABPanel(launcher, new BorderLayout());
			uebersichtsPanel.add(getTableSp(), BorderLayout.CENTER);
			uebersichtsPanel.add(getButtonsPanel(), BorderLayout.LINE_END);
		}
		return uebersichtsPanel;
	}
	
	private JMABPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JMABPanel(launcher);
			buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.PAGE_AXIS));
			buttonsPanel.add(getButtonAdd());
			buttonsPanel.add(getButtonDelete());
		}
		return buttonsPanel;
	}
	
	private JMABButton getButtonDelete() {
		if (buttonDelete == null) {
			buttonDelete = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			buttonDelete.setToolTipText(launcher.getTranslator().translate("Kostengruppe löschen"));
			buttonDelete.setPreferredSize(new Dimension(23, 23));
			buttonDelete.setEnabled(false);
			buttonDelete.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					Kostengruppe selectedObject = getTable().getSelectedObject();
					if (selectedObject != null) {
						String msg = 
								launcher.getTranslator().translate("Kostengruppe %s wirklich löschen?");
						// The translated text is expected to hold one %s, which String.format
						// fills with the group name. For example, a group named Miete gives
						// "Kostengruppe Miete wirklich löschen?".
						msg = String.format(msg, selectedObject.getName());
						int answer = JOptionPane.showConfirmDialog(
								KostengruppenEditor.this, 
								msg,
								launcher.getTranslator().translate("Kostengruppe löschen"),
								JOptionPane.YES_NO_OPTION);
						
						// Only a yes answer deletes; a no answer or closing the dialog leaves the
						// group unchanged.
						if (answer == JOptionPane.YES_OPTION) {
							selectedObject.removeFromSystem();
						} 
					}
				}
			});
		}
		return buttonDelete;
	}

	private JMABButton getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
			buttonAdd.setPreferredSize(new Dimension(23, 23));
			buttonAdd.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// The new group gets only a name attribute, set to the translated default
					// name.
					HashMap<String, Object> attribs = new HashMap<String, Object>();
					attribs.put("name", launcher.getTranslator().translate("neue Kostengruppe"));
					
					// createObject returns the id of the new object. The object is then fetched by
					// that id and selected on a later event-queue turn, after the events already
					// queued. That selection in turn shows the group in the detail panel.
					final long newObjId = launcher.getDataserver().createObject(Kostengruppe.class, attribs);
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							Kostengruppe kstGr = (Kostengruppe) launcher.getDataserver().getObject(newObjId);
							getTable().selectObject(kstGr);								
						}
					});
				}
			});
		}
		return buttonAdd;
	}

	private JMABScrollPane getTableSp() {
		if (tableSp == null) {
			tableSp = new JMABScrollPane(launcher, getTable());
		}
		return tableSp;
	}

	private JxTable<Kostengruppe> getTable() {
		if (table == null) {
			table = new JxTable<Kostengruppe>(launcher, getModel(), true, "AAM_" + this.getClass().getCanonicalName() + "_AlleKostengruppen");
			// All columns are resized together when the table width changes.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			table.addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Single place that drives the detail panel. An empty selection passes null,
					// which clears the panel and disables delete.
					Kostengruppe selectedObject = table.getSelectedObject();
					getDetailPanel().setKostengruppe(selectedObject);
					getButtonDelete().setEnabled(selectedObject != null);
				}
			});
		}
		return table;
	}

	/**
	 * The model reads its groups from the data server instead of from a parent object.
	 */
	private TableModelKostengruppe getModel() {
		if (model == null) {
			model = new TableModelKostengruppe(launcher);
		}
		return model;
	}

	
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		getDetailPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getUebersichtPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getTableSp().setEMPSModulAbbildId(empsModulAbbildId, args);
		getTable().setEMPSModulAbbildId(empsModulAbbildId, args);
		getButtonsPanel().setEMPSModulAbbildId(empsModulAbbildId, args);
		getButtonAdd().setEMPSModulAbbildId(empsModulAbbildId, args);
		getButtonDelete().setEMPSModulAbbildId(empsModulAbbildId, args);
	}
}
