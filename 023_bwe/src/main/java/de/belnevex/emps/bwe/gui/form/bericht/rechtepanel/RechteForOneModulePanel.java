/*
 * Shows and edits the role rights of one report for one fixed call module. setObject stores the
 * report and hands it, with the module, to the lazily created RechteTableModel that feeds an
 * AscTable. Selection changes on that table drive updateActions, which enables or disables the
 * add, edit and remove actions. The add action opens AddRechtDialog and creates one BerichtRecht
 * per chosen role. The remove action asks for confirmation and then removes each selected
 * BerichtRecht from the system.
 */
package de.belnevex.emps.bwe.gui.form.bericht.rechtepanel;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtRecht;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * erzeugt eine Tabelle mit den Rechten für einen Bericht für ein bestimmtes Modul
 *
 *
 */
public class RechteForOneModulePanel extends AdmileoTablePanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Fixed for the panel's lifetime, so every right created here is tied to this module.
	 */
	private final BerichtAufrufModul berichtAufrufModul;
	/**
	 * Set only by setObject; it is null until a Bericht is passed in and again after a non-Bericht
	 * object.
	 */
	private Bericht bericht;
	private AscTable<BerichtRecht> table;
	private RechteTableModel tableModel;
	private DefaultMabAction addRechtAction;
	private DefaultMabAction editRechtAction;
	private DefaultMabAction removeRechtAction;

	public RechteForOneModulePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, BerichtAufrufModul berichtAufrufModul)
	{
		super(parentWindow, moduleInterface, launcherInterface);
		this.berichtAufrufModul = berichtAufrufModul;
		super.setTabellenKonfigurationAnzeigen(true);
		super.setTableExcelExportButtonAnzeigen(true);

		super.addAction(getAddRechtAction());
		super.addAction(getRemoveRechtAction());
		// updateActions runs after start so the initial states match the empty selection, in which
		// only add is enabled.
		super.start();
		updateActions();
	}

	public BerichtAufrufModul getBerichtAufrufModul()
	{
		return berichtAufrufModul;
	}

	public Bericht getBericht()
	{
		return bericht;
	}


	private DefaultMabAction getAddRechtAction()
	{
		if (addRechtAction == null)
		{
			JxImageIcon	icon	 = super.getGraphic().getIconsForPerson().getPersonRol().getIconAdd();
			String		name	 = TranslatorTexteBwe.XXX_HINZUFUEGEN(true, TranslatorTexteBwe.ROLLEN(true));
			String		description	 = TranslatorTexteBwe.XXX_HINZUFUEGEN(true, TranslatorTexteBwe.ROLLEN(true));
			addRechtAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface())
			{
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e)
				{
					final AddRechtDialog dialog = new AddRechtDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
					dialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(CommandActions commandAction)
						{
							// For HINZUFUEGEN one BerichtRecht is created per selected role, so
							// selecting two roles creates two rights for this module. Any other
							// command hides and disposes the dialog.
							if (CommandActions.HINZUFUEGEN.equals(commandAction))
							{
								List<PersistentEMPSObject> rechte = dialog.getRechte();
								for (PersistentEMPSObject persistentEMPSObject : rechte)
								{
									// Relies on setObject having stored a Bericht; without one,
									// getBericht() returns null here.
									getBericht().createBerichtRecht(getBerichtAufrufModul(), persistentEMPSObject);
								}
							}
							else
							{
								dialog.setVisible(false);
								dialog.dispose();
							}
						}
					});
					dialog.pack();
					dialog.setVisible(true);
				}
			};
			addRechtAction.putValue(Action.SMALL_ICON, icon);
			addRechtAction.putValue(Action.NAME, name);
			addRechtAction.putValue(Action.SHORT_DESCRIPTION, description);

		}
		return addRechtAction;
	}

	private DefaultMabAction getEditRechtAction()
	{
		if (editRechtAction == null)
		{
			JxImageIcon	icon	 = super.getGraphic().getIconsForPerson().getPersonRol().getIconEdit();
			String		name	 = TranslatorTexteBwe.XXX_BEARBEITEN(true, TranslatorTexteBwe.ROLLE(true));
			String		description	 = TranslatorTexteBwe.XXX_BEARBEITEN(true, TranslatorTexteBwe.ROLLE(true));
			editRechtAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface())
			{

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Only delegates to the base action, so no editing is done in this panel.
					super.actionPerformed(e);
				}
			};
			editRechtAction.putValue(Action.SMALL_ICON, icon);
			editRechtAction.putValue(Action.NAME, name);
			editRechtAction.putValue(Action.SHORT_DESCRIPTION, description);

		}
		return editRechtAction;
	}

	private DefaultMabAction getRemoveRechtAction()
	{
		if (removeRechtAction == null)
		{
			JxImageIcon	icon	 = super.getGraphic().getIconsForPerson().getPersonRol().getIconDelete();
			String		name	 = TranslatorTexteBwe.XXX_LOESCHEN(true, TranslatorTexteBwe.ROLLEN(true));
			String		description	 = TranslatorTexteBwe.XXX_LOESCHEN(true, TranslatorTexteBwe.ROLLEN(true));

			removeRechtAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface())
			{

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e)
				{
					List<BerichtRecht> selectedObjects = getTable().getSelectedObjects();
					// With no selected rows the action does nothing and shows no question.
					if (selectedObjects != null && !selectedObjects.isEmpty())
					{
						int result = JOptionPane.showConfirmDialog(super.getParentWindow(), TranslatorTextePaam.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true), TranslatorTextePaam.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						// Any answer other than yes, including closing the question box, aborts
						// without removing anything.
						if (result != JOptionPane.YES_OPTION)
						{
							return;
						}
						for (BerichtRecht berichtRecht : selectedObjects)
						{
							// The selected rows were read once before the question, and each of
							// them is removed in turn.
							berichtRecht.removeFromSystem();
						}
					}
				}
			};
			removeRechtAction.putValue(Action.SMALL_ICON, icon);
			removeRechtAction.putValue(Action.NAME, name);
			removeRechtAction.putValue(Action.SHORT_DESCRIPTION, description);
		}
		return removeRechtAction;
	}

	/**
	 * Recomputes action states from the table selection: add is always enabled, remove needs at
	 * least one selected row, and edit needs exactly one. With three rows selected, remove is
	 * enabled and edit stays disabled.
	 */
	private void updateActions()
	{
		getAddRechtAction().setEnabled(true);
		getEditRechtAction().setEnabled(false);
		getRemoveRechtAction().setEnabled(false);
		List<BerichtRecht> selectedObjects = getTable().getSelectedObjects();
		if(selectedObjects != null && !selectedObjects.isEmpty()) {
			if(selectedObjects.size() == 1) {
				getEditRechtAction().setEnabled(true);
			}
			getRemoveRechtAction().setEnabled(true);
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		// A null or non-Bericht object clears the stored report and returns without touching the
		// table model, so the table keeps its previous rows.
		if (! (object instanceof Bericht) ) {
			this.bericht = null;
			return;
		}

		this.bericht = (Bericht)object;
		// The model receives both the report and this panel's module, so the table shows the
		// rights for that pair.
		getTableModel().setObject(bericht, this.berichtAufrufModul);
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		getTableModel().removeAllEMPSObjectListener();
	}

	public AscTable<BerichtRecht> getTable() {
		if (table == null) {
			// Column settings are kept in the module's properties under the key
			// bwm_bericht_recht_table, and saveColumns(true) asks the builder to save the column
			// layout.
			table = new GenericTableBuilder<BerichtRecht>(getRRMHandler(), getTranslator()).model(getTableModel())
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "bwm_bericht_recht_table")
                    .reorderingAllowed(false)
                    .saveColumns(true)
                    .sorted(true)
                    .autoFilter(true)
                    .get();
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Adjusting events are ignored, so updateActions runs once per finished
					// selection change instead of on every step of a mouse drag.
					if(!e.getValueIsAdjusting()) {
						updateActions();
					}
				}
			});
		}
		return table;
	}

	@Override
	public RechteTableModel getTableModel() {
		// Created once and shared by the table and setObject, so both work on the same model
		// instance.
		if (tableModel == null) {
			tableModel = new RechteTableModel(super.getLauncherInterface());
		}
		return tableModel;
	}
}
