/*
 * Lists the PaamNutzungsmusterAufgabenart links of one PaamNutzungsmuster in a sortable,
 * filterable table, and offers an add action and a remove action for them. setObject stores the
 * pattern and loads it into the table model. The add action opens AddAufgabenartDialog and creates
 * links for newly chosen PaamAufgabenart objects. The remove action deletes the selected links
 * after the user confirms. Both actions reload the model from the stored pattern, so
 * paamNutzungsmuster must be set before either runs; table, model and actions are built lazily,
 * and updateActions ties the remove action's enabled state to the table selection.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.nutzungsmuster.aufgabenartTablePanel;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmusterAufgabenart;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AufgabenartTablePanel extends AdmileoTablePanel {
	private static final long serialVersionUID = 1L;

	private AscTable<PaamNutzungsmusterAufgabenart>	table;
	private AufgabenartTableModel tableModel;
	private AbstractMabAction addPaamAufgabenartAction;
	private AbstractMabAction removePaamAufgabenartAction;

	/**
	 * Pattern currently shown; it is set only by setObject, and both actions use it to create
	 * links and to reload the model.
	 */
	private PaamNutzungsmuster paamNutzungsmuster;

	public AufgabenartTablePanel(Window parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parent, moduleInterface, launcherInterface);
		super.setTabellenKonfigurationAnzeigen(true);
		super.setTabellenKonfigurationSaveMode(1);
		super.setTableExcelExportButtonAnzeigen(true);

		// Calling the getters here creates both actions, so they are registered with the panel in
		// this order: add, then remove.
		super.addAction(getAddPaamAufgabenartAction());
		super.addAction(getRemovePaamAufgabenartAction());
	}

	public AscTable<PaamNutzungsmusterAufgabenart> getTable() {
		if (table == null) {
			// Built once on first access; the column layout is saved and restored under the key
			// avm_paam_nutzungsmuster_aufgabenart_tabelle in the module's properties.
			table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(true)
					.autoFilter()
					.freezable()
					.automaticColumnWidth()
					.reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "avm_paam_nutzungsmuster_aufgabenart_tabelle")
					.get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Intermediate events are skipped while the user is still dragging a
					// selection, so updateActions runs once per completed change.
					if (!e.getValueIsAdjusting()) {
						updateActions();
					}
				}
			});
		}

		return table;
	}

	/**
	 * Add stays enabled regardless of selection; remove is enabled only when at least one row is
	 * selected, so 0 selected rows leaves it disabled and 1 or more enables it.
	 */
	protected void updateActions() {
		getAddPaamAufgabenartAction().setEnabled(true);
		getRemovePaamAufgabenartAction().setEnabled(false);
		if (getTable().getSelectedRowCount() > 0) {
			getRemovePaamAufgabenartAction().setEnabled(true);
		}
	}

	@Override
	public AufgabenartTableModel getTableModel() {
		if(null == tableModel) {
			tableModel = new AufgabenartTableModel();
		}

		return tableModel;
	}

	private AbstractMabAction getAddPaamAufgabenartAction() {
		if (addPaamAufgabenartAction == null) {
			addPaamAufgabenartAction = new AbstractMabAction(getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					AddAufgabenartDialog dialog = new AddAufgabenartDialog(getParentWindow(), getLauncherInterface());
					dialog.setObject(paamNutzungsmuster);
					dialog.setVisible(true);
					// Nothing is created unless the dialog ended with OK and isAnlegenErlaubt
					// returns true; the dialog is disposed on both paths afterwards.
					if(dialog.getOkButtonPressed() && dialog.isAnlegenErlaubt()) {
						// The existing task types are read once up front, so a PaamAufgabenart
						// that is already linked is skipped instead of being linked a second time.
						List<PaamAufgabenart> allPaamAufgabenarten = paamNutzungsmuster.getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart();

						List<Object> list = dialog.getSelectedObjects();
						for(Object object : list) {
							// Selected objects of any other type are ignored.
							if(object instanceof PaamAufgabenart) {
								PaamAufgabenart paamAufgabenart = (PaamAufgabenart)object;
                                if(!allPaamAufgabenarten.contains(paamAufgabenart)) {
                                    paamNutzungsmuster.createPaamNutzungsmusterAufgabenart(paamAufgabenart);
                                }
							}
						}

						// The model is reloaded so that the newly created links appear in the
						// table.
						getTableModel().setObject(paamNutzungsmuster);
					}
					dialog.dispose();
				}

				public boolean hasEllipsis() {
					return true;
				}
			};
			addPaamAufgabenartAction.putValue(AbstractAction.NAME, TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.AUFGABENART(true)));
			addPaamAufgabenartAction.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.AUFGABENART(true)));
			addPaamAufgabenartAction.putValue(AbstractAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam().getAufgabenart().getIconAdd());
		}

		return addPaamAufgabenartAction;
	}

	private AbstractMabAction getRemovePaamAufgabenartAction() {
		if(removePaamAufgabenartAction == null) {
			removePaamAufgabenartAction = new AbstractMabAction(getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					int result = JOptionPane.showConfirmDialog(
							getParentWindow(),
							TranslatorTexteAsm.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true),
							TranslatorTexteAsm.FRAGE(true),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					// With YES_NO_OPTION, a Yes answer returns YES_OPTION, which has the same
					// value as OK_OPTION; No, or closing the dialog, returns here without deleting
					// anything.
					if (result != JOptionPane.OK_OPTION) {
						return;
					}

					if(getTable().getSelectedRowCount() > 0) {
						int[] selectedRows = getTable().getSelectedRows();

						for (int element : selectedRows) {
							// The selected rows are view indices of a sorted and filtered table,
							// so each one is converted to a model index before its link is fetched
							// and removed from the system.
							getTableModel().get(getTable().convertRowIndexToModel(element)).removeFromSystem();
						}

						// The model is reloaded from the stored pattern only after the loop, and
						// the reload is queued on the event dispatch thread instead of running at
						// once.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								getTableModel().setObject(paamNutzungsmuster);
							}
						});
					}
				}

				public boolean hasEllipsis() {
					return true;
				}
			};

			removePaamAufgabenartAction.putValue(AbstractAction.NAME, TranslatorTexteAsm.XXX_ENTFERNEN(true, TranslatorTexteAsm.AUFGABENART(true)));
			removePaamAufgabenartAction.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteAsm.XXX_ENTFERNEN(true, TranslatorTexteAsm.AUFGABENART(true)));
			removePaamAufgabenartAction.putValue(AbstractAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam().getAufgabenart().getIconDelete());
		}

		return removePaamAufgabenartAction;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		getTableModel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, including null, is ignored, and the previously shown pattern stays in
		// place.
		if(!(object instanceof PaamNutzungsmuster)) {
			return;
		}

		paamNutzungsmuster = (PaamNutzungsmuster)object;

		getTableModel().setObject(paamNutzungsmuster);

		// Action states are recomputed for the freshly loaded rows.
		updateActions();
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		// The id is passed to the table and to both actions before their enabled states are
		// recomputed.
		getTable().setEMPSModulAbbildId(empsModulAbbildId, args);

		getAddPaamAufgabenartAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getRemovePaamAufgabenartAction().setEMPSModulAbbildId(empsModulAbbildId, args);

		updateActions();
	}
}
