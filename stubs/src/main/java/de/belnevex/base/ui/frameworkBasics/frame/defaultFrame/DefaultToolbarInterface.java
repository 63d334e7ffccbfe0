// Replacement for the maker's UI library interface de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbarInterface (not available): the tool bar of a module frame, built from actions.
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public interface DefaultToolbarInterface<A extends Action> {

	JToolBar getJToolBar();

	JButton insertToolbarJButton(A action);

	JToggleButton insertToolbarJToggleButton(A action);

	JMenu insertToolbarJMenu(A action);

	JMenuItem insertToolbarJMenuItem(A parentAction, A action);

	JCheckBoxMenuItem insertToolbarJCheckBoxMenuItem(A parentAction, A action);

	JRadioButtonMenuItem insertToolbarJRadioButtonMenuItem(A parentAction, A action);

	void insertToolbarComponent(Component component);

	void insertToolbarJSeparator();
}
