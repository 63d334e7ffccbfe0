/*
 * Action that deletes every role assignment selected in the given table after the user confirms. A
 * selection listener keeps the action enabled only while at least one row is selected. Each
 * assignment removes itself from the system one after another.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Löschen von schon bestehenden Rollenzuweisungen
 */
public class ActionRollenzuweisungLoeschen extends DefaultMabAction {

	private IRollenHolder referenceObject;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final JxImageIcon iconAdd;
	private final AscTable<Rollenzuweisung> ascTable;

	public ActionRollenzuweisungLoeschen(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			AscTable<Rollenzuweisung> tablePersonenRollen) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		this.ascTable = tablePersonenRollen;

		final String title = translate("Rollenzuweisung löschen");
		this.iconAdd = getGraphic().getIconsForPerson().getPersonRol().getIconDelete();
		this.putValue(NAME, title);
		this.putValue(SMALL_ICON, iconAdd);
		this.putValueShortDescription(title,
				translate("Löscht die selektierten Rollenzuweisungen."),
				translate("Es muss mindestens eine Rollenzuweisung selektiert werden."));

		 // The enabled state is updated only when the table selection changes, and it is disabled
		 // whenever the selection becomes empty.
		 ascTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				if(ascTable.getSelectedObjects().isEmpty()) {
					setEnabled(false);
				}else {
					setEnabled(true);
				}

			}
		});
	}

	@Override
	public void actionPerformed(final ActionEvent ev) {
		// The selection is read before the dialog opens, so the rows shown when the user clicked
		// are the ones deleted.
		final List<Rollenzuweisung> selectedObjects = ascTable.getSelectedObjects();

		final int showConfirmDialog = JOptionPane.showConfirmDialog(ascTable, launcherInterface.getTranslator().translate("Wollen Sie die markierten Rollenzuweisungen wirklich löschen?"));
		// 0 is JOptionPane.YES_OPTION, so No, Cancel or closing the dialog deletes nothing.
		if(showConfirmDialog == 0) {
			for(final Rollenzuweisung roll: selectedObjects) {
				roll.removeFromSystem();
			}
		}

	}
}
