/*
 * Swing action that either lets the logged-in user change their own password or sends a newly
 * generated password to another person. A tree selection listener passes each selected node to
 * setObject, which stores the person, toggles the enabled state and relabels the action.
 * actionPerformed then branches on whether that person equals the login person.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.dialog.DiaPassword;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 *
 * Diese klasse erzeugt eine Aktion zum Passwort &auml;ndern.
 */
public class ActionPasswort extends AbstractAction {

	/**
	 * Package-private; set to null whenever the last object passed in was not a Person.
	 */
	Person person;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;

	public ActionPasswort(ModuleInterface moduleInterface, LauncherInterface launcher, JEMPSTree tree) {
		super();

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		String titel;
		// Runs before any selection, so the compared person is still the field's initial null.
		if (launcher.getLoginPerson().equals(person)) {
			titel = dict.translate("Passwort zur\u00fccksetzen");
		} else {
			titel = dict.translate("Passwort \u00e4ndern");
		}

		putValue(AbstractAction.NAME, titel + '\u2026');
		putValue(AbstractAction.SMALL_ICON, graphic.getIconsForPerson().getPerson_Login());

		if (tree != null) {
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					// Only the last component of the selected path is used, so a Person must be
					// the selected node itself, not one of its ancestors.
					Object object = e.getPath().getLastPathComponent();
					setObject(object);
				}
			});
		}
	}

	public void setObject(Object object) {

		if (object instanceof Person) {
			person = (Person) object;
			setEnabled(true);
		} else {
			person = null;
			setEnabled(false);
		}

		String titel;
		// Example: selecting the login person's own node labels the action as changing the
		// password, while selecting any other person labels it as resetting the password.
		if (launcher.getLoginPerson().equals(person)) {
			titel = dict.translate("Passwort \u00e4ndern");
		} else {
			titel = dict.translate("Passwort zur\u00fccksetzen");
		}

		this.putValue(AbstractAction.NAME, titel + '\u2026');
	}


	@Override
	public void actionPerformed(ActionEvent ae) {
		if (person != null) {
			if (launcher.getLoginPerson().equals(person)) {
				// Own password: a per-day change limit checked on the person blocks the dialog and
				// shows an error message instead.
				if (!person.isAllowedToChangePasswordToday()) {
					JOptionPane.showMessageDialog(moduleInterface.getFrame(), dict.translate("Sie k\u00f6nnen ihr Passwort nicht \u00e4ndern,"
									+ " da Sie die maximal erlaubte Anzahl \u00c4nderungen pro Tag erreicht haben."),
									dict.translate("Meldung"), JOptionPane.ERROR_MESSAGE);
				} else {
					DiaPassword dp = new DiaPassword(moduleInterface.getFrame(), dict, graphic, person);
					dp.setVisible(true);
				}
			} else {
				int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), dict.translate("M\u00f6chten sie ein neues Passwort"
								+ " generieren und dem Anwender zusenden?"), dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
				// Other person: only Yes triggers passwortVergessen(false); No or closing the
				// dialog does nothing.
				if (del == JOptionPane.YES_OPTION) {
					person.passwortVergessen(false);
				}
			}
		}
	}
}
