/*
 * Shows the task table model from the data server's PAAM management in a dialog. The table is
 * built with auto filter, no sorting and automatic column widths, and a table configuration panel
 * sits on top. A popup on the table offers an Inspect action that opens an object inspector on the
 * selected task. The action is enabled only while exactly one row is selected. The time taken to
 * fetch the model is measured.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class ServerTableModelTest {

	/**
	 * The selection listener is registered in the constructor and the state is set once right
	 * away, so the action is correct before the first selection change.
	 */
	static class InspectAction extends AbstractAction {

		private final AscTable<PaamAufgabe> table;

		public InspectAction(AscTable<PaamAufgabe> table) {
			super("Inspect");
			this.table = table;

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateEnabledState();
				}
			});

			updateEnabledState();
		}

		private void updateEnabledState() {
			setEnabled(table.getSelectedRowCount() == 1);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Enabled only with exactly one row selected, so the selected object is that row's
			// task.
			ObjectInspector.inspect(table.getSelectedObject(), table);
		}

	}

	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		Translator translator = TranslatorFactory.createTranslator(null);
		NullRRMHandler rrmHandler = new NullRRMHandler();
		DataServer ds = DataServer.getClientInstance("localhost", 1659, "sa", "PASSWORD");

		JDialog dlg = new JDialog();
		dlg.setLayout(new BorderLayout());

		// Timing covers only fetching the model, not building the table.
		PerformanceMeter pm = new PerformanceMeter("GetAllPersons");
		TableModel model = ds.getPaamManagement().getAufgabenTableModel();
		pm.finished(true);
		AscTable<PaamAufgabe> table = new GenericTableBuilder<PaamAufgabe>(rrmHandler, translator).model(model).autoFilter()
		        .sorted(false).automaticColumnWidth().get();

		dlg.add(new JScrollPane(table));

		JPopupMenu popup = new JPopupMenu();
		popup.add(new InspectAction(table));
		table.setComponentPopupMenu(popup);

		TabellenKonfigurationsPanel konfigPanel = new TabellenKonfigurationsPanel(table, translator, rrmHandler, null,
		        null);
		dlg.add(konfigPanel, BorderLayout.NORTH);

		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dlg.setTitle("Table Model Test");
		dlg.pack();
		dlg.setLocationRelativeTo(null);
		// main returns right after this; the dialog is not modal, so the Swing event thread keeps
		// it on screen.
		dlg.setVisible(true);
	}
}
