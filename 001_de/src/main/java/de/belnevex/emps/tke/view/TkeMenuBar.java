/*
 * Builds the menu bar with a file menu, an edit menu, the launcher's window menu and a help menu.
 * The edit menu holds commands for business areas and for key entries, and each has a module image
 * id. Every command item starts hidden. Each setter installs an action on its item and shows the
 * item only while that action is non-null, so the caller decides which commands appear and can
 * withdraw them by passing null.
 */
package de.belnevex.emps.tke.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.help.HelpJMenue;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.AbstractAction;
import javax.swing.JSeparator;

/**
 * Menüzeile
 */
public class TkeMenuBar extends JMABMenuBar {

	private static final long serialVersionUID = -3406447164404621961L;

	/**
	 * Created without text or module image id, so its label and handler come entirely from the
	 * action passed to setCloseAction.
	 */
	private JMABMenuItem exitButton;

	private JMABMenuItem addGeschaeftsbereich;
	private JMABMenuItem changeGeschaeftsbereich;

	private JMABMenuItem addTks;
	private JMABMenuItem copyTks;
	private JMABMenuItem pasteTks;

	private JMABMenuItem delete;

	public TkeMenuBar(LauncherInterface launcher) {
		super(launcher);
		final Translator translator  = launcher.getTranslator();

		final JMABMenu menuFile = new JMABMenu(launcher, translator.translate("Datei")); // Menüleiste erstellen

		exitButton = new JMABMenuItem(launcher);
		exitButton.setVisible(false);

		final JMABMenu menuEdit = new JMABMenu(launcher, translator.translate("Bearbeiten"));

		addGeschaeftsbereich = new JMABMenuItem(launcher);
		addGeschaeftsbereich.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMAddGeschaeftsbereich", new ModulabbildArgs[0]);

		changeGeschaeftsbereich = new JMABMenuItem(launcher);
		changeGeschaeftsbereich.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMChangeGeschaeftsbereich", new ModulabbildArgs[0]);

		addTks = new JMABMenuItem(launcher);
		addTks.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMCreateKey", new ModulabbildArgs[0]);
		copyTks = new JMABMenuItem(launcher);
		copyTks.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMCopyKey", new ModulabbildArgs[0]);
		pasteTks = new JMABMenuItem(launcher);
		pasteTks.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMPasteKey", new ModulabbildArgs[0]);

		delete = new JMABMenuItem(launcher);
		delete.setEMPSModulAbbildId("M_TKE.A_JTBaum.A_JMDelete", new ModulabbildArgs[0]);

		// Until a setter receives a non-null action, the edit menu shows nothing but the
		// separator.
		addGeschaeftsbereich.setVisible(false);
		changeGeschaeftsbereich.setVisible(false);
		addTks.setVisible(false);
		copyTks.setVisible(false);
		pasteTks.setVisible(false);
		delete.setVisible(false);

		menuEdit.add(addGeschaeftsbereich);
		menuEdit.add(changeGeschaeftsbereich);


		// Splits the two business area commands from the key commands; it stays visible even when
		// every item around it is hidden.
		menuEdit.add(new JSeparator());

		menuEdit.add(addTks);
		menuEdit.add(copyTks);
		menuEdit.add(pasteTks);

		menuEdit.add(delete);

		final HelpJMenue menuHelp = new HelpJMenue(launcher, launcher.getGraphic(), translator, launcher.getHelp()); // Hilfe Menü erstellen

		menuFile.add(exitButton);

		// Menü-Button einhängen
		this.add(menuFile);
		this.add(menuEdit);
		// The window menu's content is supplied by the launcher and is not built here.
		this.add(launcher.createWindowMenu());
		this.add(menuHelp);
	}

	/**
	 * setAction replaces the item's text and handler with those of the action. Passing null hides
	 * the item again.
	 */
	public void setCloseAction(AbstractAction action){
		exitButton.setAction(action);

		if (action != null)
			exitButton.setVisible(true);
		else
			exitButton.setVisible(false);
	}

	/**
	 * Same pattern as setCloseAction: a non-null action shows the item, null hides it.
	 */
	public void setAddGeschaeftsbereichAction(AbstractAction action){
		addGeschaeftsbereich.setAction(action);

		if (action != null)
			addGeschaeftsbereich.setVisible(true);
		else
			addGeschaeftsbereich.setVisible(false);
	}

	public void setChangeGeschaeftsbereichAction(AbstractAction action){
		changeGeschaeftsbereich.setAction(action);

		if (action != null)
			changeGeschaeftsbereich.setVisible(true);
		else
			changeGeschaeftsbereich.setVisible(false);
	}

	/**
	 * Controls the item with module image id A_JMCreateKey, not a separate add item.
	 */
	public void setTksAction(AbstractAction action){
		addTks.setAction(action);

		if (action != null)
			addTks.setVisible(true);
		else
			addTks.setVisible(false);
	}

	public void setCopyTKSAction(AbstractAction action){
		copyTks.setAction(action);

		if (action != null)
			copyTks.setVisible(true);
		else
			copyTks.setVisible(false);
	}

	public void setPasteTKSAction(AbstractAction action){
		pasteTks.setAction(action);

		if (action != null)
			pasteTks.setVisible(true);
		else
			pasteTks.setVisible(false);
	}

	/**
	 * A null action hides the delete item without removing it from the menu.
	 */
	public void setDeleteAction(AbstractAction action){
		delete.setAction(action);

		if (action != null)
			delete.setVisible(true);
		else
			delete.setVisible(false);
	}
}
