/*
 * A Swing action deletes the role assignments selected in a table, after asking the user to
 * confirm. A listener on the table's selection model turns the action on while at least one row is
 * selected and off when none is. When the action fires, it reads the selection first, then shows
 * the confirmation dialog, and calls removeFromSystem on each selected assignment only if the user
 * confirms.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Löscht die selektierten Rollenzuweisungen.
 */
public class ActionRollenzuweisungLoeschen extends DefaultMabAction {

	private IRollenHolder referenceObject;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final JxImageIcon iconAdd;
	private final AscTable<Rollenzuweisung> ascTable;

	public ActionRollenzuweisungLoeschen(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, AscTable<Rollenzuweisung> ascTable) {

		super(parentWindow, moduleInterface, launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.ascTable = ascTable;

		String title = translate("Rollenzuweisung löschen");

		iconAdd = getGraphic().getIconsForPerson().getPersonRol().getIconDelete();

		putValue(Action.NAME, title);
		putValue(Action.SMALL_ICON, iconAdd);
		putValueShortDescription(title,
				translate("Löscht die selektierten Rollenzuweisungen."),
				translate("Es muss mindestens eine Rollenzuweisung selektiert werden."));

		// The enabled state follows the selection: any non-empty selection enables the action and
		// an empty one disables it. Until the first selection event, the state is whatever the
		// superclass constructor left.
		ascTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if(ascTable.getSelectedObjects().isEmpty()){
					setEnabled(false);
				}
				else{
					setEnabled(true);
				}
			}
		});

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection is read before the dialog opens, so the rows deleted are those selected
		// when the action fired.
		List<Rollenzuweisung> selectedObjects = ascTable.getSelectedObjects();
		int showConfirmDialog = JOptionPane.showConfirmDialog(ascTable, launcherInterface.getTranslator()
				.translate("Wollen Sie die markierten Rollenzuweisungen wirklich löschen?"));
		// OK_OPTION has the same value as YES_OPTION, so only Yes deletes. No, Cancel or closing
		// the dialog leave the assignments untouched.
		if (showConfirmDialog == JOptionPane.OK_OPTION) {
			for (Rollenzuweisung rollenzuweisung : selectedObjects) {
				// Each assignment is removed on its own. If one call throws, the loop stops and
				// the later assignments stay.
				rollenzuweisung.removeFromSystem();
			}
		}
	}
}
