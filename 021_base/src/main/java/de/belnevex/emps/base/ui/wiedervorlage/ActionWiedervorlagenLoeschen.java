/*
 * Offers a Swing action that deletes the selected Wiedervorlage entries after asking for
 * confirmation. setObjects receives the current selection and may check the delete right for each
 * entry. It then either keeps the list or clears it, and sets name, tooltip and enabled state to
 * match. actionPerformed works on the kept list: one entry gets a per-item confirmation dialog,
 * several get a yes/no question. removeFromSystem is called on each entry only after the user
 * agrees.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class ActionWiedervorlagenLoeschen extends VisibilityAbstractAction {
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	/**
	 * Selection kept by setObjects and null whenever the action is disabled; the caller's list
	 * object itself is stored, so later changes to it show up in actionPerformed.
	 */
	private List<Wiedervorlage> list;

	ActionWiedervorlagenLoeschen(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlagen löschen"));
		putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Löscht alle selektierten Wiedervorlagen.")));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getClock().getIconDelete());
		// Starts with no selection, so the action begins disabled with the tooltip saying a
		// selection is needed.
		setObjects(null);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		boolean delete = false;
		// Exactly one entry gets the shared delete-confirmation dialog naming the entry's object;
		// two or more get one generic yes/no question for all of them.
		if (list.size() == 1) {
			Wiedervorlage wiedervorlage = list.get(0);
			String title = translator.translate("Wiedervorlage");
			delete = UiUtils.showConfirmDeleteDialog(parentWindow, title, String.format(translator.translate("Wiedervorlage zu %s"), wiedervorlage.getObject().getName()), launcherInterface.getTranslator());
		}
		else {
			String question = translator.translate("<html>Möchten Sie wirklich alle selektierten Wiedervorlagen löschen?</html>");
			// Only YES_OPTION counts as consent; choosing NO or closing the dialog leaves delete
			// false.
			int choice = JOptionPane.showConfirmDialog(parentWindow, question, translator.translate("Wiedervorlagen löschen") + "\u2026", JOptionPane.YES_NO_OPTION);
			if (choice == JOptionPane.YES_OPTION) {
				delete = true;
			}
		}
		if (delete) {
			// Entries are removed one after another; if a later call throws, the earlier entries
			// stay removed.
			for (Wiedervorlage wiedervorlage : list) {
				wiedervorlage.removeFromSystem();
			}
		}
	}
	
	public void setObjects(List<Wiedervorlage> list) {
		if (list == null || list.isEmpty()) {
			this.list = null;
			putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlagen löschen"));
			putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Ist nur möglich, wenn eine Wiedervorlage selektiert ist.")));
		}
		else {
			// Stays true when no check runs, so an administrator, or an action without a module
			// mapping id, may delete every selected entry.
			boolean rechtFurAlleLoeschen = true;
			if (getEMPSModulAbbildId() != null && !launcherInterface.getLoginPerson().isAdministrator()) {
				for (Wiedervorlage wiedervorlage : list) {
					Person person = wiedervorlage.getPerson_2();
					// The right is looked up separately for each entry, passing the person from
					// getPerson_2 and the lower-cased element key.
					ReadWriteState rechtForOberflaechenElement = launcherInterface.getRechtForOberflaechenElement("M_OGM.D_Person.D_Aktiv.D_Wiedervorlage.A_Loeschen".toLowerCase(), null, person);
					// Read or write access is enough. Only an entry with neither blocks the whole
					// selection: with three entries where the second has no right, the loop stops
					// there and the action ends up disabled with the 'for all selected' tooltip.
					if (!rechtForOberflaechenElement.isReadable() && !rechtForOberflaechenElement.isWriteable()) {
						rechtFurAlleLoeschen = false;
						break;
					}
				}
			}
			if (rechtFurAlleLoeschen) {
				this.list = list;
				if (this.list.size() == 1) {
					putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlage löschen"));
					putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Löschte die selektierte Wiedervorlage.")));
				}
				else { 
					putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlagen löschen"));
					putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Löscht alle selektierten Wiedervorlagen.")));
				}
			}
			else {
				this.list = null;
				if (list.size() == 1) {
					putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlage löschen"));
					putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Ist nur möglich, wenn das Recht zum Löschen dieser Wiedervorlage konfiguriert ist.")));
				}
				else {
					putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlagen löschen"));
					putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Ist nur möglich, wenn das Recht zum Löschen für alle selektierten Wiedervorlagen konfiguriert ist.")));
				}
			}
		}
		// Enabled exactly when a non-empty list was kept; both the empty branch and the
		// failed-rights branch set it to null.
		setEnabled(this.list != null && !this.list.isEmpty());
	}
	
}
