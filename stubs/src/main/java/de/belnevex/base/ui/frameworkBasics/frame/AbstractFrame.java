// Replacement for the maker's UI library class de.belnevex.base.ui.frameworkBasics.frame.AbstractFrame (not available): builds the window of a module: menu bar, tool bar, main panel and status bar, its place kept in the module's properties.
package de.belnevex.base.ui.frameworkBasics.frame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultMenubarInterface;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultStatusbar;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbarInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;

public abstract class AbstractFrame<A extends Action> {
	private final FrameInterface frameInterface;
	private final String title;
	private final Image icon;
	private final Properties properties;
	private final JPanel mainPanel = new JPanel(new BorderLayout());
	private final DefaultStatusbar statusbar = new DefaultStatusbar();
	private JMABFrame frame;

	/**
	 * @param properties where the place and size of the window are kept; may be null
	 */
	public AbstractFrame(FrameInterface frameInterface, String title, Image icon, Properties properties) {
		this.frameInterface = frameInterface;
		this.title = title;
		this.icon = icon;
		this.properties = properties;
	}

	public abstract DefaultMenubarInterface<A> getDefaultMenubar();

	public abstract DefaultToolbarInterface<A> getDefaultToolbar();

	public FrameInterface getFrameInterface() {
		return frameInterface;
	}

	public Properties getProperties() {
		return properties;
	}

	/** Builds the window (once) and returns it; it is not yet shown. */
	public JMABFrame start() {
		if (frame == null) {
			frame = new JMABFrame(title);
			if (icon != null) {
				frame.setIconImage(icon);
			}
			frame.setJMenuBar(getDefaultMenubar().getJMenuBar());
			JPanel content = new JPanel(new BorderLayout());
			content.add(getDefaultToolbar().getJToolBar(), BorderLayout.NORTH);
			content.add(mainPanel, BorderLayout.CENTER);
			content.add(statusbar, BorderLayout.SOUTH);
			frame.setContentPane(content);
			frame.setSize(1024, 768);
			frame.setLocationRelativeTo(null);
			if (properties != null) {
				WindowState state = WindowState.create(properties);
				if (state != null) {
					state.apply(frame);
				}
				frame.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						saveProperties();
					}
				});
			}
		}
		return frame;
	}

	/** The window; built by start() at the first call. */
	public JMABFrame getJFrame() {
		return frame != null ? frame : start();
	}

	public JPanel getMainPanel() {
		return mainPanel;
	}

	public void addToMainPanel(Component component) {
		addToMainPanel(component, BorderLayout.CENTER);
	}

	/** @param constraints the place in the main panel's BorderLayout */
	public void addToMainPanel(Component component, Object constraints) {
		mainPanel.add(component, constraints);
		mainPanel.revalidate();
	}

	/** Keeps the place and size of the window in the properties (if any). */
	public void saveProperties() {
		if (frame != null && properties != null) {
			WindowState.create(frame).save(properties);
		}
	}

	/** Shows or hides the tool bar of the window. */
	public void setToolbarVisibility(boolean visible) {
		getDefaultToolbar().getJToolBar().setVisible(visible);
	}

	public DefaultStatusbar getDefaultStatusbar() {
		return statusbar;
	}

	/** A new menu of the menu bar, for the action. */
	public JMenu addMenubarJMenu(A action) {
		return getDefaultMenubar().addMenubarJMenu(action);
	}

	/** A new sub menu in the menu of the parent action. */
	public JMenu insertMenubarJMenu(A parentAction, A action) {
		return getDefaultMenubar().insertMenubarJMenu(parentAction, action);
	}

	public JMenuItem insertMenubarJMenuItem(A parentAction, A action) {
		return getDefaultMenubar().insertMenubarJMenuItem(parentAction, action);
	}

	public JMenuItem insertMenubarJMenuItem(A parentAction, JMenuItem menuItem) {
		return getDefaultMenubar().insertMenubarJMenuItem(parentAction, menuItem);
	}

	public JRadioButtonMenuItem insertMenubarJRadioButtonMenuItem(A parentAction, A action) {
		return getDefaultMenubar().insertMenubarJRadioButtonMenuItem(parentAction, action);
	}

	public void insertMenubarJSeparator(A parentAction) {
		getDefaultMenubar().insertMenubarJSeparator(parentAction);
	}

	public JButton insertToolbarJButton(A action) {
		return getDefaultToolbar().insertToolbarJButton(action);
	}

	/** A menu button of the tool bar, for the action. */
	public JMenu insertToolbarJMenu(A action) {
		return getDefaultToolbar().insertToolbarJMenu(action);
	}

	public JMenuItem insertToolbarJMenuItem(A parentAction, A action) {
		return getDefaultToolbar().insertToolbarJMenuItem(parentAction, action);
	}

	public void insertToolbarComponent(Component component) {
		getDefaultToolbar().insertToolbarComponent(component);
	}

	public void insertToolbarJSeparator() {
		getDefaultToolbar().insertToolbarJSeparator();
	}
}
