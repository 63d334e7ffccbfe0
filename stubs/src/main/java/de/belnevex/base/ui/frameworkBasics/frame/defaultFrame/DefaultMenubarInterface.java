// Replacement for the maker's UI library interface de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultMenubarInterface (not available): the menu bar of a module frame, built from actions.
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public interface DefaultMenubarInterface<A extends Action> {

	JMenuBar getJMenuBar();

	/** A new menu of the bar, for the action. */
	JMenu addMenubarJMenu(A action);

	/** Adds the component to the menu of the parent action. */
	void addMenubarJMenu(A parentAction, Component menu);

	void insertMenubarJMenu(A parentAction, JMenu menu);

	JMenu insertMenubarJMenu(A parentAction, A action);

	JMenuItem insertMenubarJMenuItem(A parentAction, JMenuItem menuItem);

	JMenuItem insertMenubarJMenuItem(A parentAction, A action);

	JCheckBoxMenuItem insertMenubarJCheckBoxMenuItem(A parentAction, A action);

	JRadioButtonMenuItem insertMenubarJRadioButtonMenuItem(A parentAction, A action);

	void insertMenubarJSeparator(A parentAction);
}
