/*
 * Main window of the module. It sets the title, icon, menu and toolbar, puts the tree tabs and the
 * content tabs into a split pane, and restores the saved window geometry. On closing it first asks
 * the document management client whether the module may close, and only then saves the geometry
 * and disposes the window.
 */
package de.belnevex.emps.pfm.gui;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pfm.Pfm;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

public class PfmFrame extends JMABFrame {
	private final Pfm pfm;
	private final LauncherInterface launcher;
	private final AscSplitPane splitPane;
	private PfmTabbedPane tabbedPane;
	private PfmTreeTabbedPane treeTabbedPane;
	private Properties props;
	private WindowState windowState;

	public PfmFrame(LauncherInterface launcher, Pfm pfm) {
		this.pfm = pfm;
		this.launcher = launcher;

		setTitle(launcher.getModulTitleString("PFM", launcher.translateModul("PFM"), null, null, false));
		setIconImage(launcher.getIconsForModul("PFM").getImage());
		setEMPSModulAbbildId("M_PFM", new ModulabbildArgs[0]);

		initWindow(launcher);

		setLayout(new BorderLayout());
		setJMenuBar(new PfmMenuBar(launcher, pfm));

		// Both lazy getters run here, so the two panes exist once the constructor returns and
		// later callers get these same instances.
		splitPane = new AscSplitPane(1, getTreeTabbedPane(), getTabbedPane());

		add(new PfmToolbar(launcher, pfm), BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);
	}

	public void initWindow(LauncherInterface launcher) {
		// The window manager's close is ignored so that close() decides; if it refuses, the window
		// stays open.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		props = launcher.getPropertiesForModule("PFM");
		windowState = WindowState.create(props);
		// With no saved state, the window falls back to 800x600 and is centred on screen.
		if (windowState != null) {
			windowState.apply(this);
		} else {
			setSize(new Dimension(800, 600));
			setLocationRelativeTo(null);
		}
	}

	public PfmTreeTabbedPane getTreeTabbedPane() {
		if (treeTabbedPane == null) {
			treeTabbedPane = new PfmTreeTabbedPane(pfm, launcher);
		}

		return treeTabbedPane;
	}

	public PfmTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new PfmTabbedPane(pfm, launcher);
		}

		return tabbedPane;
	}

	/**
	 * Passes the given Object on to the tabbed pane
	 */
	public void setObject(PersistentEMPSObject obj) {
		getTabbedPane().setObject(obj);
	}

	public boolean close(){

		// A refused close returns false before anything is saved or disposed.
		if(!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(pfm))
			return false;

		// The current geometry is written into the properties loaded in initWindow before the
		// launcher is told the module closed.
		WindowState.create(this).save(props);
		launcher.close(pfm);
		dispose();
		return true;
	}
}
