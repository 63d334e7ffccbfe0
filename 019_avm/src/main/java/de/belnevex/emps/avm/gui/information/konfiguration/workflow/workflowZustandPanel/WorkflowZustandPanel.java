/*
 * Shows the states of one PaamWorkflow in a table and lets the user add states through a dialog or
 * remove the selected ones after a confirmation. setObject stores the workflow, loads the lazily
 * built table model from it and installs a combo-box editor for PaamBerechtigungsebenentyp cells.
 * Both actions change that stored workflow and then reload the model from it. Any change to the
 * row or column selection calls updateButton, which enables removal only when each selected entry
 * allows deletion. The stored workflow stays null until setObject receives a PaamWorkflow, so both
 * actions depend on that call coming first.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.workflowZustandPanel;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBerechtigungsebenentyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

public class WorkflowZustandPanel extends AdmileoTablePanel
{

	private static final long serialVersionUID = 1L;
	private AscTable<WorkflowZustandFolgezustandObject> table;
	private WorkflowZustandFolgezustandTableModel tableModel;
	private AbstractMabAction addPaamZustandAction;

	private AbstractMabAction removePaamZustandAction;
	
	/**
	 * Set only by setObject; any argument that is not a PaamWorkflow leaves it unchanged, null at
	 * first.
	 */
	private PaamWorkflow paamWorkflow;

	public WorkflowZustandPanel(Window parentwindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface)
	{
		super(parentwindow, moduleInterface, launcherInterface);
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSTAENDE_UND_FOLGEZUSTAENDE_FESTLEGEN(true)));
		super.setTabellenKonfigurationAnzeigen(false);
		super.setTableExcelExportButtonAnzeigen(true);
		

		// The getters build the actions lazily, so these calls create them before start() runs.
		super.addAction(getAddPaamZustandAction());
		super.addAction(getRemovePaamZustandAction());
		super.start();
	}

	public AscTable<WorkflowZustandFolgezustandObject> getTable()
	{
		if (table == null)
		{
			// Built only once; column reordering is turned off on the table.
			table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator()).model(getTableModel()).reorderingAllowed(false).get();
			table.setDefaultRenderer(PaamBerechtigungsebenentyp.class, new DefaultRenderer());

			// With cell selection on, moving to another column within the same rows fires only
			// column-model events, which is why the column listener below also calls updateButton.
			table.setCellSelectionEnabled(true);
			
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					// Intermediate events from a drag are skipped, so the button state is
					// recomputed once per finished selection.
					if (!e.getValueIsAdjusting())
					{
					
						updateButton();
					}
					
				}
			});
			
			table.getColumnModel().addColumnModelListener(new TableColumnModelListener(){
				@Override
				public void columnAdded(TableColumnModelEvent e)
				{					
					
				}

				@Override
				public void columnRemoved(TableColumnModelEvent e)
				{
				}

				@Override
				public void columnMoved(TableColumnModelEvent e)
				{					
				}

				@Override
				public void columnMarginChanged(ChangeEvent e)
				{
				}

				@Override
				public void columnSelectionChanged(ListSelectionEvent e)
				{
					updateButton();
					
					
				}});
		}

		
		return table;
	}
	/**
	 * Reads the table field directly, so it must run after getTable has built the table; both
	 * listeners and setObject (through getTable before this call) meet that.
	 */
	protected void updateButton()
	{
		// Starting from disabled means a null or empty selection leaves removal off.
		getRemovePaamZustandAction().setEnabled(false);
		List<WorkflowZustandFolgezustandObject> selectedObjects = table.getSelectedObjects();
		if(selectedObjects != null && !selectedObjects.isEmpty())
		{
			getRemovePaamZustandAction().setEnabled(true);
			
			// Entfernen nur, wenn alle markierten Zustaende geloescht werden duerfen
			for(WorkflowZustandFolgezustandObject workflowZustandFolgezustandObject: selectedObjects)
			{
				if(!workflowZustandFolgezustandObject.getPaamWorkflowZustand().isLoeschenErlaubt())
				{
					 getRemovePaamZustandAction().setEnabled(false);
					 break;
				}
			}
		}
		
	}

	@Override
	public WorkflowZustandFolgezustandTableModel getTableModel()
	{
		if (tableModel == null)
		{
			tableModel = new WorkflowZustandFolgezustandTableModel();
		}

		return tableModel;
	}

	private AbstractMabAction getAddPaamZustandAction()
	{
		if (addPaamZustandAction == null)
		{
			addPaamZustandAction = new AbstractMabAction(getLauncherInterface())
			{
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e)
				{
					AddZustandDialog dialog = new AddZustandDialog(getParentWindow(), getLauncherInterface());
					dialog.setObject(paamWorkflow);
					dialog.setVisible(true);

					// A cancelled dialog, or one that reports creation as not allowed, changes
					// nothing, but the dialog is still disposed below.
					if (dialog.getOkButtonPressed() && dialog.isAnlegenErlaubt())
					{
						// States already in the workflow are fetched once, so a picked state that
						// is already present is skipped instead of added twice; picked objects
						// that are not PaamZustand are ignored.
						List<PaamZustand> allPaamZustaende = paamWorkflow.getAllPaamZustaendeOfAllPaamWorkflowZustaende();
						List<Object> listPaamZustand = dialog.getSelectedObjects();

						for (Object object : listPaamZustand)
						{
							if (object instanceof PaamZustand)
							{
								PaamZustand paamZustand = (PaamZustand) object;
								if (!allPaamZustaende.contains(paamZustand))
								{
									paamWorkflow.createPaamWorkflowZustand(paamZustand);
								}
							}
						}
						// Reloads the model so the table shows the newly created workflow states.
						getTableModel().setObject(paamWorkflow);
					}
					dialog.dispose();
				}

				public boolean hasEllipsis()
				{
					return true;
				}
			};
			addPaamZustandAction.putValue(Action.NAME, TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.ZUSTAND(true)));
			addPaamZustandAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.ZUSTAND(true)));
			addPaamZustandAction.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam().getZustand().getIconAdd());

		}
		return addPaamZustandAction;
	}

	private AbstractMabAction getRemovePaamZustandAction()
	{
		if (removePaamZustandAction == null)
		{
			removePaamZustandAction = new AbstractMabAction(getLauncherInterface())
			{
				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e)
				{
					// Nothing happens unless at least one row is selected.
					if (getTable().getSelectedRowCount() > 0)
					{
						int answer = JOptionPane.showConfirmDialog(getParentWindow(), TranslatorTexteAsm.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true),
								TranslatorTexteAsm.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

						if (answer != JOptionPane.YES_OPTION)
						{
							return;
						}
						else
						{
							// Each view row is converted to a model index because the view order
							// can differ from the model order.
							for (int row : getTable().getSelectedRows())
							{
								getTableModel().get(getTable().convertRowIndexToModel(row)).getPaamWorkflowZustand().removeFromSystem();
							}
							// The reload is queued on the event thread and runs after this handler
							// returns, not while the loop is still removing entries.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run()
								{
									getTableModel().setObject(paamWorkflow);
									
								}
							});
							
						}
					}
				}

				// The tooltip follows the enabled state: when disabled, it adds the reason that
				// the states may not be removed.
				@Override
				public void setEnabled(boolean newValue)
				{
					
					if (newValue)
					{
						removePaamZustandAction.putValue(Action.SHORT_DESCRIPTION,
								TranslatorTexteAsm.XXX_ENTFERNEN(true, TranslatorTexteAsm.ZUSTAND(true)));
					}
					else
					{
						removePaamZustandAction.putValue(Action.SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(TranslatorTexteAsm.XXX_ENTFERNEN(true,
								TranslatorTexteAsm.ZUSTAND(true)), TranslatorTexteAsm.ZUSTAENDE_ENTFERNEN_NICHT_ERLAUBT(true)));
					}
					super.setEnabled(newValue);
				}

				public boolean hasEllipsis()
				{
					return true;
				}

			};
			removePaamZustandAction.putValue(Action.NAME, TranslatorTexteAsm.XXX_ENTFERNEN(true, TranslatorTexteAsm.ZUSTAND(true)));
			removePaamZustandAction.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam().getZustand().getIconDelete());
		}
		return removePaamZustandAction;
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		getTableModel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject paamElement)
	{
		if (!(paamElement instanceof PaamWorkflow))
		{
			return;
		}
		paamWorkflow = (PaamWorkflow) paamElement;

		getTableModel().setObject(paamWorkflow);
		
		// The editor is rebuilt on each setObject and lists every PaamBerechtigungsebenentyp
		// value.
		JComboBox<PaamBerechtigungsebenentyp> comboBox = new JComboBox<PaamBerechtigungsebenentyp>();
		for (PaamBerechtigungsebenentyp paamBerechtigungsebenentyp : PaamBerechtigungsebenentyp.values())
		{
			comboBox.addItem(paamBerechtigungsebenentyp);
		}
		
		DefaultCellEditor editor = new DefaultCellEditor(comboBox);
		// Editing starts only on a double click, so a single click just selects the cell.
		editor.setClickCountToStart(2);
		
		getTable().setDefaultEditor(PaamBerechtigungsebenentyp.class, editor);
		
		updateButton();
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(key, args);

		// The same key and arguments go to the table and both actions so they share the panel's
		// identifier.
		getTable().setEMPSModulAbbildId(key, args);
		getAddPaamZustandAction().setEMPSModulAbbildId(key, args);
		getRemovePaamZustandAction().setEMPSModulAbbildId(key, args);
	}
}
