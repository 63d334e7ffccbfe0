/*
 * A frame that builds the module window from a menu bar, a tabbed pane and a status label, then
 * shows itself at 1000 by 700 pixels, centred on screen, at the end of the constructor. The
 * actions for closing, printing, saving and the tab buttons are handed in afterwards through
 * setters, which pass them on to the menu bar or the tabbed pane. The do methods likewise forward
 * to the tabbed pane. Closing the window runs the close action once one has been set.
 */
package de.belnevex.emps.sus.gui;

import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * Window of the module SUS (system and user statistics): the menu bar, the tabs with the user and
 * the system statistics, and a status line.
 */
public class SusGui extends JMABFrame {
	private static final long serialVersionUID = 1L;

	private final SusMenuBar susMenuBar;
	private final SusTabbedPane susTabbedPane;
	private final JLabel statusBar;
	private AbstractAction closeSusAction;

	public SusGui(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface.translateModul(moduleInterface.getModuleName()));
		setEMPSModulAbbildId("M_SUS", new ModulabbildArgs[0]);
		setIconImage(launcherInterface.getIconsForModul(moduleInterface.getModuleName()).getImage());

		susMenuBar = new SusMenuBar(launcherInterface);
		setJMenuBar(susMenuBar);

		susTabbedPane = new SusTabbedPane(this, moduleInterface, launcherInterface);
		// A single space keeps the label one text line high while it has no text.
		statusBar = new JLabel(" ");
		statusBar.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(susTabbedPane, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		// Closing the window closes the module, through the same action as the menu item.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Until setCloseSusAction has been called, closing the window does nothing,
				// because the default close operation is disabled.
				if (closeSusAction != null) {
					// An event built here, with the frame as source and no command, stands in for
					// the menu click.
					closeSusAction.actionPerformed(new ActionEvent(SusGui.this, ActionEvent.ACTION_PERFORMED, null));
				}
			}
		});

		setSize(new Dimension(1000, 700));
		setLocationRelativeTo(null);
		setVisible(true);
	}

	public void setCloseSusAction(AbstractAction closeSusAction) {
		// Kept for the window listener as well as passed on to the menu bar.
		this.closeSusAction = closeSusAction;
		susMenuBar.setCloseSusAction(closeSusAction);
	}

	public void setPrintMenuItemAction(AbstractAction printMenuItemAction) {
		susMenuBar.setPrintMenuItemAction(printMenuItemAction);
	}

	public void setSaveMenuItemAction(AbstractAction saveMenuItemAction) {
		susMenuBar.setSaveMenuItemAction(saveMenuItemAction);
	}

	public void setFensterAnzeigenButtonAction(AbstractAction fensterAnzeigenButtonAction) {
		susTabbedPane.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
	}

	public void setExcelGenerierenButtonAction(AbstractAction excelGenerierenButtonAction) {
		susTabbedPane.setExcelGenerierenButtonAction(excelGenerierenButtonAction);
	}

	/** Enables printing and saving, which only a shown statistic can offer. */
	public void setHauptFrameJMenuItemEnabled(boolean enabled) {
		susMenuBar.JMenuItemEnabled(enabled);
	}

	public void setStatusBarText(String text) {
		// Null or empty text becomes a single space, so the status line keeps its height.
		statusBar.setText(text == null || text.isEmpty() ? " " : text);
	}

	public void doPrint() {
		susTabbedPane.doPrint();
	}

	public void doSave() {
		susTabbedPane.doSave();
	}

	public void doButtonAction() {
		susTabbedPane.doButtonAction();
	}
}
