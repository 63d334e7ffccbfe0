/*
 * A delete action for one or more selected Wiedervorlagen. setObjects checks the delete right for
 * the person of each item and keeps the list only if every item passes. It also sets the label and
 * tooltip to the singular or plural form, or to a text giving the reason it is disabled.
 * actionPerformed asks for confirmation, using a naming dialog for one item and a generic yes/no
 * dialog for several, and then calls removeFromSystem on each kept item.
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
	 * Null whenever the action is disabled: for no selection or for a selection with any item
	 * lacking the right.
	 */
	private List<Wiedervorlage> list;

	/**
	 * The constructor is package-private, so only classes in this package can create the action.
	 */
	ActionWiedervorlagenLoeschen(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlagen löschen"));
		putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Löscht alle selektierten Wiedervorlagen.")));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getClock().getIconDelete());
		setObjects(null);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		boolean deleted = false;

		// Uses the list kept by setObjects. With one item, the confirmation dialog names the
		// item's target object through getObject().getName().
		if (list.size() == 1) {
			final Wiedervorlage wiedervorlage = list.get(0);
			final String name = translator.translate("Wiedervorlage");
			deleted = UiUtils.showConfirmDeleteDialog(parentWindow, name, String.format(translator.translate("Wiedervorlage zu %s"), wiedervorlage.getObject().getName()), launcherInterface.getTranslator());
		} else {
			final String message = translator.translate("<html>Möchten Sie wirklich alle selektierten Wiedervorlagen löschen?</html>");
			final String title = translator.translate("Wiedervorlagen löschen") + '\u2026';
			// Only YES_OPTION confirms. NO, or closing the dialog, leaves deleted false and
			// nothing is removed.
			final int result = JOptionPane.showConfirmDialog(parentWindow, message, title, JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				deleted = true;
			}
		}

		if (deleted) {
			// Removes every item of the kept list, in list order, after a single confirmation.
			for (final Wiedervorlage wiedervorlage : list) {
				wiedervorlage.removeFromSystem();
			}
		}
	}

	public void setObjects(final List<Wiedervorlage> list) {
		// A null or empty selection keeps nothing and shows the generic plural label with a
		// tooltip saying that a selection is needed.
		if (list == null || list.isEmpty()) {
			this.list = null;
			putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlagen löschen"));
			putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Ist nur möglich, wenn eine Wiedervorlage selektiert ist.")));
		} else {
			boolean rights = true;
			// The per-item check runs only when a module id is set and the logged-in person is not
			// an administrator. Otherwise rights stays true and any non-empty selection is
			// accepted.
			if (getEMPSModulAbbildId() != null && !launcherInterface.getLoginPerson().isAdministrator()) {
				for (final Wiedervorlage w : list) {
					final Person person = w.getPerson();
					// The rights key is lowercased before the lookup and is checked against the
					// person of each item.
					final ReadWriteState rechtForOberflaechenElement = launcherInterface.getRechtForOberflaechenElement("M_OGM.D_Person.D_Aktiv.D_Wiedervorlage.A_Loeschen".toLowerCase(), null, person);
					// An item passes if its right is readable or writeable. The first item with
					// neither stops the loop and blocks the whole selection. For example, with
					// three items where the second has neither right, rights becomes false and the
					// third is never checked.
					if (!rechtForOberflaechenElement.isReadable() && !rechtForOberflaechenElement.isWriteable()) {
						rights = false;
						break;
					}
				}
			}

			if (rights) {
				this.list = list;

				if (this.list.size() == 1) {
					putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlage löschen"));
					putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Löschte die selektierte Wiedervorlage.")));
				} else {
					putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlagen löschen"));
					putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Löscht alle selektierten Wiedervorlagen.")));
				}
			} else {
				// Keeps nothing, so the action becomes disabled, while the tooltip explains which
				// right is missing.
				this.list = null;

				// Uses the parameter, not the field, because the field was just set to null.
				if (list.size() == 1) {
					putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlage löschen"));
					putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Ist nur möglich, wenn das Recht zum Löschen dieser Wiedervorlage konfiguriert ist.")));
				} else {
					putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlagen löschen"));
					putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String)getValue(Action.NAME), launcherInterface.getTranslator().translate("Ist nur möglich, wenn das Recht zum Löschen für alle selektierten Wiedervorlagen konfiguriert ist.")));
				}
			}
		}

		// Enabled exactly when a list passed the checks above.
		setEnabled(this.list != null && !this.list.isEmpty());
	}
}
