/*
 * Wraps the hour-booking table for one PaamAufgabe in a titled panel with add, edit and delete
 * actions. setObject passes the task to the table model and the add action, and enables the panel
 * only for a task. setEnabled and every selection change run updateActions, which derives each
 * action's enabled state from the panel state and the selection count. Edit opens a
 * PlanungUndBewertungDialog on the single selected booking and writes its comment and minutes back
 * on OK; delete removes every selected booking after a confirmation. Table, model and actions are
 * created lazily on first access and then reused.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.planungUndBewertung;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.base.ui.table.AdmileoHyperlinkClickListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PlanungUndBewertungTablePanel extends AdmileoTablePanel
{
	private static final long serialVersionUID = 1L;
	private PaamAufgabe paamAufgabe;

	private AscTable<Stundenbuchung> table;
	private PlanungUndBewertungTableModel tableModel;

	private StundenbuchungAnlegenAction addStundenbuchungAction;
	private AbstractMabAction editStundenbuchungAction;
	private AbstractMabAction deleteStundenbuchungAction;

	public PlanungUndBewertungTablePanel(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);
		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.PLANUNG_UND_BEWERTUNG(true)));
		this.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung");

		this.setTabellenKonfigurationAnzeigen(true);
		this.setTableExcelExportButtonAnzeigen(true);
		this.setTabellenKonfigurationSaveMode(1);

		super.addAction(getAddStundenbuchungAction());
		super.addAction(getEditStundenbuchungAction());
		super.addAction(getDeleteStundenbuchungAction());

		super.start();
	}

	public AscTable<Stundenbuchung> getTable()
	{
		if (table == null)
		{
			// Built once, on the first call. Column settings are bound to the module's properties
			// under the key avm_stundenbuchung_tabelle, so that key must stay stable for saved
			// settings to be found again.
			table = new GenericTableBuilder<Stundenbuchung>(getLauncherInterface(), getLauncherInterface().getTranslator()).model(getTableModel())
					.considerRendererHeight().saveColumns(true).sorted(true).autoFilter().freezable().reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "avm_stundenbuchung_tabelle").get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent e)
				{
					updateActions();
				}
			});

			table.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					// A left double click acts as the edit action, but only while that action is
					// enabled, that is, while exactly one row is selected in an enabled panel. The
					// event is passed on to the base handler either way.
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() >= 2)
					{
						if (getEditStundenbuchungAction().isEnabled())
							getEditStundenbuchungAction().actionPerformed(new ActionEvent(table, -1, null));
					}
					super.mousePressed(e);
				}
			});

			table.addHyperlinkClickListener(new AdmileoHyperlinkClickListener(super.getModuleInterface(), super.getLauncherInterface()));
			table.setPreferredScrollableViewportSize(new Dimension(100, 150));
			table.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.D_AVM_UebersichtstabellePlanungUndBewertung");

		}
		return table;
	}

	protected void updateActions()
	{
		// All three actions are disabled first, so a disabled panel or an empty selection leaves
		// them all off. With the panel enabled, add is always on, edit needs exactly one selected
		// row and delete needs one or more: selecting three rows enables add and delete but not
		// edit.
		getAddStundenbuchungAction().setEnabled(false);
		getEditStundenbuchungAction().setEnabled(false);
		getDeleteStundenbuchungAction().setEnabled(false);

		if (this.isEnabled())
		{
			getAddStundenbuchungAction().setEnabled(true);
			if (getTable().getSelectedRowCount() == 1)
				getEditStundenbuchungAction().setEnabled(true);
			if (getTable().getSelectedRowCount() > 0)
				getDeleteStundenbuchungAction().setEnabled(true);
		}

	}

	@Override
	public PlanungUndBewertungTableModel getTableModel()
	{
		if (tableModel == null)
		{
			tableModel = new PlanungUndBewertungTableModel();
		}
		return tableModel;
	}


	private StundenbuchungAnlegenAction getAddStundenbuchungAction()
	{
		if (addStundenbuchungAction == null)
		{
			addStundenbuchungAction = new StundenbuchungAnlegenAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
			addStundenbuchungAction.setObject(null);
		}
		return addStundenbuchungAction;
	}

	private AbstractMabAction getEditStundenbuchungAction()
	{
		if (editStundenbuchungAction == null)
		{
			editStundenbuchungAction = new AbstractMabAction(getLauncherInterface())
			{
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Checks the selection again when the action runs rather than relying on the
					// enabled state alone.
					if (PlanungUndBewertungTablePanel.this.getTable().getSelectedRowCount() == 1)
					{
						Object selectedObject = PlanungUndBewertungTablePanel.this.getTable().getSelectedObject();

						if (selectedObject instanceof Stundenbuchung)
						{
							final Stundenbuchung stundenbuchung = (Stundenbuchung)selectedObject;
							final PlanungUndBewertungDialog dialog = new PlanungUndBewertungDialog(PlanungUndBewertungTablePanel.this.getParentWindow(), PlanungUndBewertungTablePanel.this.getLauncherInterface(), PlanungUndBewertungTablePanel.this.getModuleInterface());
							dialog.setObject(stundenbuchung);
							dialog.addDoActionListenerList(new DoActionListener()
							{
								@Override
								public void doActionAndDispose(CommandActions commandAction)
								{
									// Only OK writes the dialog's comment and minutes into the
									// booking; any other command just closes the dialog and leaves
									// the booking unchanged.
									if (CommandActions.OK.equals(commandAction))
									{
										stundenbuchung.setKommentar(dialog.getKommentar());
										stundenbuchung.setMinuten(dialog.getMinuten());
									}

									dialog.setVisible(false);
									dialog.dispose();

								}
							});
							dialog.setVisible(true);
						}

					}
				}

				@Override
				public boolean hasEllipsis()
				{
					return true;
				}
			};
			editStundenbuchungAction.putValue(Action.NAME, TranslatorTexteAsm.XXX_BEARBEITEN(true, TranslatorTexteAsm.BUCHUNG(true)));
			editStundenbuchungAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTexteAsm.BUCHUNG_BEARBEITEN_TOOLTIP(true));
			editStundenbuchungAction.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getRestzeit().getIconEdit());
			editStundenbuchungAction.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.A_AVM_Aktionen.A_AVM_StundenbuchungBearbeiten");
		}
		return editStundenbuchungAction;
	}

	private AbstractMabAction getDeleteStundenbuchungAction()
	{
		if (deleteStundenbuchungAction == null)
		{
			deleteStundenbuchungAction = new AbstractMabAction(getLauncherInterface())
			{
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(ActionEvent e)
				{
					if (PlanungUndBewertungTablePanel.this.getTable().getSelectedRowCount() > 0)
					{
						int answer = JOptionPane.showConfirmDialog(PlanungUndBewertungTablePanel.this.getParentWindow(), TranslatorTexteAsm.WOLLEN_SIE_DIE_MARKIERTEN_BUCHUNGEN_LOESCHEN(true), TranslatorTexteAsm.FRAGE(true), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
						// The dialog offers OK and Cancel. Swing's OK_OPTION and YES_OPTION share
						// the value 0, so this test matches OK. Cancel or closing the dialog
						// deletes nothing.
						if (answer == JOptionPane.YES_OPTION)
						{
							List<Stundenbuchung> selectedObjects = PlanungUndBewertungTablePanel.this.getTable().getSelectedObjects();
							// Removes each selected booking from the system, one at a time, in the
							// order of the selection list.
							for (Stundenbuchung paamStundenbuchung : selectedObjects)
							{
								paamStundenbuchung.removeFromSystem();
							}
						}
					}
				}

				@Override
				public boolean hasEllipsis()
				{
					return true;
				}
			};
			deleteStundenbuchungAction.putValue(Action.NAME, TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.BUCHUNG(true)));
			deleteStundenbuchungAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTexteAsm.BUCHUNG_LOESCHEN_TOOLTIP(true));
			deleteStundenbuchungAction.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getRestzeit().getIconDelete());
			deleteStundenbuchungAction.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_PlanungUndBewertung.A_AVM_Aktionen.A_AVM_StundenbuchungLoeschen");

		}
		return deleteStundenbuchungAction;
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		// Unregisters the table model from the current task; the model is what registered on it in
		// setObject.
		getTableModel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		// Any object that is not a PaamAufgabe, null included, is treated as no task, which
		// disables the panel and empties the table.
		if (!(object instanceof PaamAufgabe))
		{
			object = null;
		}
		// The field must be set before setEnabled, because setEnabled reads it to decide whether
		// the table may be enabled.
		paamAufgabe = (PaamAufgabe) object;
		this.setEnabled(paamAufgabe != null);
		getTableModel().setObject(paamAufgabe);
		getAddStundenbuchungAction().setObject(paamAufgabe);
		super.setObject(paamAufgabe);

	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Without a task the table stays disabled even when enabled is true. The panel itself
		// still receives the requested value; only the table is forced off.
		if (paamAufgabe == null)
		{
			enabled = false;
		}
		getTable().setEnabled(enabled);
		updateActions();
	}
}
