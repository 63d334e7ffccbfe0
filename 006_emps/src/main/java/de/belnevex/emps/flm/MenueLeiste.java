/*
 * Builds the FLM module's menu bar with three menus, left to right: a file menu whose single item
 * closes the module, a module menu, and an extras menu with a password action. The module menu
 * opens other modules, a list editor, and a settings submenu that clears the history. The password
 * action listens to the organisation GUI's navigation trees and tracks the selected person. It
 * then either opens a password dialog for the logged-in user or resets another person's password.
 */
package de.belnevex.emps.flm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.dialog.DiaPassword;
import de.belnevex.emps.base.ui.mle.MLEMenuItem;
import de.belnevex.emps.orga.OrganisationsGui;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenueLeiste extends AscMenubar implements UIKonstanten {

	/**
	 * Enabled only while a Person is selected in a navigation tree. The field person holds that
	 * selection and is shared by the listeners on each tree, so the latest selection event from
	 * any tree decides what actionPerformed works on.
	 */
	class PasswortAction extends AbstractAction {
        Person person;

		/**
		 * Reads dict, graphic and organisationsGui from the enclosing menu bar, so it must be
		 * created only after the MenueLeiste constructor has assigned those fields. Only the trees
		 * in the set at construction time get a listener.
		 */
		PasswortAction() {
			this.putValue(SHORT_DESCRIPTION, dict.translate("Passwort ändern"));
			this.putValue(NAME, dict.translate("Passwort ändern"));
			this.putValue(SMALL_ICON, graphic.getIconsForPerson().getPerson_Login());

			Set<JEMPSTree> navigationsbaeme = organisationsGui.getNavigationsbaeme();
		for (JEMPSTree tree : navigationsbaeme) {
				tree.addTreeSelectionListener(new TreeSelectionListener() {
					@Override
					public void valueChanged(TreeSelectionEvent e) {
						if (e!=null) {
							e.getPath();
							Object source = e.getSource();
							// Cleared before the source is checked, so selecting a non-person
							// node, or an event from a source that is not a JEMPSTree, disables
							// the action. A null event skips this and keeps the previous person.
							person = null;
							if (source instanceof JEMPSTree) {
								JEMPSTree tree = (JEMPSTree)source;
								if (tree.getSelectedObject() instanceof Person) {
									person = (Person)tree.getSelectedObject();
								}
							}
						}
						boolean enabled = person != null;
						setEnabled(enabled);
					}
				});
			}

			// Starts disabled because no person has been selected yet.
			this.setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			if (this.person != null) {
				// Reference comparison: the change-password dialog opens only when the selected
				// object is the very same instance as the login person. Any other person, even an
				// equal copy, goes to the reset branch.
				if (launcher.getLoginPerson() == this.person) {
					DiaPassword dp = new DiaPassword(moduleInterface.getFrame(), dict, graphic, this.person);
					dp.setVisible(true);
				}
				else {
					int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), dict.translate("Möchten sie das Passwort zurücksetzen?"), dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);

					if (del == JOptionPane.YES_OPTION) {
						try {
							// Answering yes resets the password by passing null. If this throws
							// PasswordInsecureException, the error is only logged and no message
							// reaches the user.
							this.person.setPassword((String) null);
						}
						catch (PasswordInsecureException ex) {
							log.error("Caught Exception", ex);
						}
					}
				}
			}
		}
	}

	private static final Logger log = LoggerFactory.getLogger(MenueLeiste.class);

    private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final OrganisationsGui organisationsGui;
	private final ModuleInterface moduleInterface;

	public MenueLeiste(ModuleInterface moduleInterface, LauncherInterface lau, OrganisationsGui org) {
		super(lau, lau.getGraphic(), lau.getTranslator(), lau.getHelp(), lau.createWindowMenu(), lau.getLinkHilfeOfLoginPorsonOrDefault());
		this.moduleInterface = moduleInterface;
		this.launcher = lau;
		this.organisationsGui = org;
		this.dict = this.launcher.getTranslator();
		this.graphic = this.launcher.getGraphic();

		this.setEMPSModulAbbildId("M_FLM");

		// Datei
		JMABMenu fileMenu = new JMABMenu(launcher, dict
				.translate("Datei"));
		fileMenu.setEMPSModulAbbildId("M_FLM");
		fileMenu.setMnemonic('D');

		JMABMenuItem beenden = new JMABMenuItem(launcher, "Beenden");
		beenden.setEMPSModulAbbildId("M_FLM");
		beenden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				moduleInterface.close();
			}
		});
		// Ctrl+E triggers Beenden, which closes the module through moduleInterface.close().
		beenden.setAccelerator(KeyStroke
				.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
		fileMenu.add(beenden);

		// Applications
				JMABMenu appMenu = new JMABMenu(launcher, dict.translate("Module"));
				appMenu.setEMPSModulAbbildId("M_FLM");
				appMenu.setMnemonic('P');

				// The label is the launcher's translated module name plus an ellipsis, and the
				// icon is the module icon scaled to 16x16. Choosing the item launches KLM with a
				// null second argument.
				JMABMenuItem klmItem = new JMABMenuItem(launcher,
						new AbstractAction(launcher.translateModul("KLM")
								+ "...", launcher.getIconsForModul("KLM").scaleIcon16x16()) {

					public void actionPerformed(ActionEvent e) {
						launcher.launchModule("KLM", null);
					}
				});


				klmItem.setEMPSModulAbbildId("M_KDM");

				JMABMenuItem locationItem = new JMABMenuItem(launcher,
						new AbstractAction(launcher.translateModul("SOE")
								+ "...", launcher.getIconsForModul("SOE").scaleIcon16x16()) {

					public void actionPerformed(ActionEvent e) {
						launcher.launchModule("SOE", null);
					}
				});


				locationItem.setEMPSModulAbbildId("M_SOM");

				// List editor entry for the AbwesenheitsartAnTag type, given its dotted id and its
				// caption.
				MLEMenuItem listeneditorItem = new MLEMenuItem(launcher, AbwesenheitsartAnTag.class, "M_MLE.F_MLE_Abwesenheitsart_am_Tag", "Abwesenheitsart am Tag");

				JMABMenu settings = new JMABMenu(launcher, dict
						.translate("Einstellungen"));
				settings.setEMPSModulAbbildId("M_FLM");
				JMABMenuItem setttings_history = new JMABMenuItem(launcher,
						new AbstractAction(dict.translate("History leeren"), graphic.getIconsForNavigation().getDelete()) {

							public void actionPerformed(ActionEvent e) {
								// Clears the history in two places: first the organisation GUI's
								// history elements, then the logged-on user's history stored under
								// this module's name.
								organisationsGui.removeAllHistoryElements();

								launcher.getDataserver().getLoggedOnUser().removeHistory(moduleInterface.getModuleName());
							}

						});
				setttings_history.setEMPSModulAbbildId("M_FLM");

				settings.add(setttings_history);

				// Menüeintrag Extras
				JMenu settingsMenu = new JMenu(dict.translate("Extras"));
				settingsMenu.setMnemonic('x');

				// Person Passwort
				JMABMenuItem personPassword = new JMABMenuItem(launcher,
						new PasswortAction());
				personPassword.setEMPSModulAbbildId("M_FLM.D_Person.A_Aktionen.A_Passwort");
				settingsMenu.add(personPassword);

				// Applications
				appMenu.add(klmItem);
				// The SOE item is built in every case but is added only when the launcher's module
				// list contains SOE.
				if(launcher.getModule().contains("SOE"))
				appMenu.add(locationItem);
				appMenu.add(listeneditorItem);
				appMenu.add(settings);

				// Hinzufügen zur Menueleiste
				super.add(fileMenu);
				super.add(appMenu);
				super.add(settingsMenu);

	}
}
