/*
 * Swing panel that shows the mailing matrix of one workflow and offers one action to edit the
 * mailing setting of a selected cell. setObject hands the workflow to the table model, which
 * builds the rows and columns. Selection listeners on both rows and columns call updateButton, so
 * the action is enabled only for exactly one cell outside the name column. The action then
 * resolves that cell to an existing mailing entry, or, lacking one, to its row object and target
 * state, and opens EditMailingDialog with it.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.mailing;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

public class MailingPanel extends AdmileoTablePanel {

	private static final long serialVersionUID = 1L;

	private AscTable<MailingObject> table;
	private MailingTableModel tableModel;
	private AbstractMabAction addPaamZustandAction;
	private PaamWorkflow paamWorkflow;

	public MailingPanel(Window parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parent, moduleInterface, launcherInterface);

		setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.MAILING_EINSTELLUNGEN(true)));
		super.setTabellenKonfigurationAnzeigen(false);
		super.setTableExcelExportButtonAnzeigen(true);

		// The getter creates the action lazily, so the instance registered here is the same one
		// that updateButton enables and setEMPSModulAbbildId tags.
		super.addAction(getEditMailingEinstellungAction());
		super.start();
	}

	public AscTable<MailingObject> getTable() {
		// Built once on first call; reordering is off because the edit action passes the selected
		// column index straight to MailingObject, which reads it as a state position.
		if (table == null) {
			table = new GenericTableBuilder<MailingObject>(getLauncherInterface(),
					getLauncherInterface().getTranslator())
							.model(getTableModel())
							.reorderingAllowed(false)
							.get();

			// Cell selection lets a row and a column be selected together, which is what
			// updateButton and the action test for.
			table.setCellSelectionEnabled(true);
			table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Row changes are handled only once adjusting ends, so dragging a selection
					// does not recompute the button for every step.
					if (!e.getValueIsAdjusting()) {
						updateButton();
					}
				}
			});

			// A click that stays in the same row but moves to another column changes only the
			// column selection, so this listener keeps the button state in step; the other
			// callbacks need no action.
			table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
				@Override
				public void columnSelectionChanged(ListSelectionEvent e) {
					updateButton();
				}

				@Override
				public void columnRemoved(TableColumnModelEvent e) {
				}

				@Override
				public void columnMoved(TableColumnModelEvent e) {
				}

				@Override
				public void columnMarginChanged(ChangeEvent e) {
				}

				@Override
				public void columnAdded(TableColumnModelEvent e) {
				}
			});
		}

		return table;
	}

	/**
	 * Disabled first, then enabled only for exactly one selected row and one selected column other
	 * than 0, the state-name column.
	 */
	protected void updateButton() {
		getEditMailingEinstellungAction().setEnabled(false);
		if (getTable().getSelectedColumnCount() == 1 && getTable().getSelectedRowCount() == 1
				&& getTable().getSelectedColumn() != 0) {
			getEditMailingEinstellungAction().setEnabled(true);
		}
	}

	@Override
	public MailingTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new MailingTableModel();
		}

		return tableModel;
	}

	private AbstractMabAction getEditMailingEinstellungAction() {
		if (addPaamZustandAction == null) {
			addPaamZustandAction = new AbstractMabAction(getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@SuppressWarnings("unchecked")
				@Override
				public void actionPerformed(ActionEvent e) {
					// Repeats the test from updateButton, so no dialog opens for the name column
					// or a multi-cell selection.
					if (getTable().getSelectedColumnCount() == 1 && getTable().getSelectedRowCount() == 1
							&& getTable().getSelectedColumn() != 0) {
						EditMailingDialog dialog = new EditMailingDialog(MailingPanel.this.getParentWindow(),
								MailingPanel.this.getModuleInterface(), MailingPanel.this.getLauncherInterface());

						// The selected row gives the source state; the selected column gives the
						// target state.
						MailingObject mailingObject = getTable().getSelectedObject();

						PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = mailingObject
								.getPaamMailingWorkflowFolgezustand(getTable().getSelectedColumn());

						// No mailing entry exists yet for this pair, so the dialog receives a
						// two-element list of the row object and the target state instead of an
						// entry.
						if (paamMailingWorkflowFolgezustand == null) {
							List<Object> list = new ArrayList<Object>();
							list.add(mailingObject);
							list.add(mailingObject.getPaamWorkflowFolgezustand(getTable().getSelectedColumn()));

							dialog.setObject(list);
						} else {
							dialog.setObject(paamMailingWorkflowFolgezustand);
						}

						dialog.setVisible(true);
					}
				}

				public boolean hasEllipsis() {
					return true;
				}
			};
			addPaamZustandAction.putValue(Action.NAME,
					TranslatorTexteAsm.XXX_BEARBEITEN(true, TranslatorTexteAsm.MAILING_EINSTELLUNG(true)));
			addPaamZustandAction.putValue(Action.SHORT_DESCRIPTION,
					TranslatorTexteAsm.XXX_BEARBEITEN(true, TranslatorTexteAsm.MAILING_EINSTELLUNG(true)));
			addPaamZustandAction.putValue(Action.SMALL_ICON,
					getLauncherInterface().getGraphic().getIconsForAnything().getEmail().getIconEdit());

		}

		return addPaamZustandAction;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// The model registered the listeners in its setObject, so cleanup is left to it.
		getTableModel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Objects other than a PaamWorkflow are ignored, leaving the previous contents and button
		// state unchanged.
		if (!(object instanceof PaamWorkflow)) {
			return;
		}
		paamWorkflow = (PaamWorkflow) object;

		getTableModel().setObject(paamWorkflow);

		// The rebuild replaces the table contents, so the button state is recomputed.
		updateButton();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The id also goes to the table and the edit action, not only to this panel.
		super.setEMPSModulAbbildId(id, args);
		getTable().setEMPSModulAbbildId(id, args);
		getEditMailingEinstellungAction().setEMPSModulAbbildId(id, args);
	}
}
