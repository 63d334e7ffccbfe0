/*
 * Builds the module's main window and lets a controller wire behaviour into it afterwards. The
 * constructor loads the module properties and places the parts: the menubar, a toolbar north, a
 * status bar south and a horizontal split pane in the centre. The split pane holds the tree tabs
 * on the left and, on the right, the form later passed to setFormular. Window bounds come from
 * saved properties when present, otherwise from the screen size, and saveProperties writes them
 * back. The remaining setters hand each AbstractAction to every control that offers it, so one
 * action can back a menu item, a toolbar button and a context menu entry.
 */
package de.belnevex.emps.epe.gui;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.data.EpeTabbedPaneModel;
import de.belnevex.emps.epe.gui.formulare.AbstractFormular;
import de.belnevex.emps.epe.utils.TreeSelectionListener;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeListener;

public class EpeGui extends JMABFrame {

	private static final long serialVersionUID = 1L;

	// LauncherInterface für Übersetzungen, Icons und Properties
	private final LauncherInterface launcherInterface;

	// für die gespeicherten Properties des Frames
	private final Properties properties;

	// die Menubar
	private final EpeMenubar epeMenubar;

	// die Toolbar
	private final EpeToolbar epeToolbar;

	// Statusbar
	private final EpeStatusbar epeStatusbar;

	// die JSplitPane die Tabbed und das Formular enthält
	private final JSplitPane jspReiterFormularSplitter;

	// Die Tabbed Pane die im linken Bereich liegt
	private final EpeTabbedPane epeTabbedPane;

	/**
	 * Die minimale Größe des Fensters
	 */
	private static final int minimunWidth = 500;
	private static final int minimunHeigth = 500;

	/**
	 * Properties must be loaded first, because the tabbed pane receives them and the bounds at the
	 * end are restored from them. The tabs stay empty here; they are built once a model is passed
	 * to setEpeTabbedPaneModel or setEpeTabbedPane.
	 */
	public EpeGui(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			TreeSelectionListener treeSelectionListener, EpeTabbedPaneModel epeTabbedPaneModel) {
		this.launcherInterface = launcherInterface;

		// Lade die Properties für dieses Modul, damit man sich z.B.
		// merken kann, wie es eingestellt war
		properties = launcherInterface.getPropertiesForModule("EPE");
			 setTitle(this.launcherInterface.translateModul("EPE")
			 + " - " +
			 this.launcherInterface.getLoggedOnUserString());

		setEMPSModulAbbildId("M_EPE", new ModulabbildArgs[0]);
		setLayout(new BorderLayout());
		setIconImage(launcherInterface.getIconsForModul("EPE").getImage());

		// The frame does nothing on its own when the close button is pressed; only the listener
		// registered in setCloseEpeAction reacts, so without that call the window cannot be closed
		// that way.
		setDefaultCloseOperation(JMABFrame.DO_NOTHING_ON_CLOSE);
		// Enforces the 500 by 500 pixel minimum from the two constants.
		addComponentListener(new MinimumFrameSizeComponentListener(
				minimunWidth, minimunHeigth));

		epeMenubar = new EpeMenubar(this.launcherInterface);
		setJMenuBar(epeMenubar);

		epeToolbar = new EpeToolbar(launcherInterface);
		add(epeToolbar, BorderLayout.NORTH);

		epeStatusbar = new EpeStatusbar(launcherInterface);
		add(epeStatusbar, BorderLayout.SOUTH);

		jspReiterFormularSplitter = new JSplitPane(
				JSplitPane.HORIZONTAL_SPLIT, null, null);
		add(jspReiterFormularSplitter, BorderLayout.CENTER);

		// lege die JTabbedPane links hinzu
		epeTabbedPane = new EpeTabbedPane(moduleInterface,
				this.launcherInterface, treeSelectionListener,
				properties);
		jspReiterFormularSplitter.setLeftComponent(epeTabbedPane);

		WindowState state = null;

		// Without module properties there is no saved state and the default layout below is used;
		// a null result from WindowState.create is treated the same way.
		if (getProperties() != null) {
			state = WindowState.create(getProperties());
		}

		if (state != null) {
			state.apply(this);
		} else {
			// ohne gespeicherten Zustand: 80% der Bildschirmgröße, zentriert
			int width = getWidth();
			int height = getHeight();
			int locationX = 0;
			int locationY = 0;
			int dividerLocation = 330;

			Toolkit toolkit = Toolkit.getDefaultToolkit();
			double w = toolkit.getScreenSize().getWidth();
			double h = toolkit.getScreenSize().getHeight();

			// Example on a 1920 by 1080 screen: width is 1536 and height 864, so the window starts
			// at x 192 and y 108, centred with a tenth of the screen free on each side, and the
			// divider sits 330 pixels from the left.
			width = (int) ((w / 10.0) * 8);
			height = (int) ((h / 10.0) * 8);
			locationX = (int) ((w / 2.0) - (width / 2.0));
			locationY = (int) ((h / 2.0) - (height / 2.0));

			setBounds(locationX, locationY, width, height);
			jspReiterFormularSplitter.setDividerLocation(dividerLocation);
		}

	}

	public void setFormular(AbstractFormular formular) {
		// The divider position is read before the right component is swapped and set again
		// afterwards, so replacing the form keeps the width the user gave the tree side.
		int divLoc = jspReiterFormularSplitter.getDividerLocation();
		jspReiterFormularSplitter.setRightComponent(formular);

		jspReiterFormularSplitter.setDividerLocation(divLoc);
	}

	public void setEpeTabbedPane(EpeTabbedPaneModel epeTabbedPaneModel) {
		this.epeTabbedPane.setEpeTabbedPaneModel(epeTabbedPaneModel);
	}

	public EpeTabbedPane getEpeTabbedPane() {
		return epeTabbedPane;
	}

	public void setEpeTabbedPaneModel(EpeTabbedPaneModel epeTabbedPaneModel) {
		this.epeTabbedPane.setEpeTabbedPaneModel(epeTabbedPaneModel);
	}

	public void addTabChangedListener(ChangeListener changeListener) {
		this.getEpeTabbedPane().addChangeTabListener(changeListener);
	}

	/**
	 * Exposed only as EpeStatusbarListener, so callers can replace the status text but not touch
	 * the panel.
	 */
	public EpeStatusbarListener getEpeStatusbar() {
		return this.epeStatusbar;
	}

	public void setDateiAction(AbstractAction action) {
		epeMenubar.setDateiAction(action);
	}

	/**
	 * The action serves both the close menu item and the window close button, and for the latter
	 * it runs with a null event. Each call registers one more window listener, so calling this
	 * twice runs the action twice on closing.
	 */
	public void setCloseEpeAction(final AbstractAction closeEpeAction) {
		epeMenubar.setCloseAction(closeEpeAction);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeEpeAction.actionPerformed(null);
			}
		});
	}

	public void setEpeAction(AbstractAction action) {
		epeMenubar.setEpeAction(action);
	}

	/**
	 * Because the three components use the same action object, enabling or disabling it changes
	 * the menu item, toolbar button and context menu entry together.
	 */
	public void setOpenNewXmlVorlageAction(AbstractAction action) {
		epeMenubar.setOpenNewXmlVorlageAction(action);
		epeToolbar.setOpenNewXmlVorlageAction(action);
		this.epeTabbedPane.setOpenNewXmlVorlageAction(action);
	}

	public void setDeleteExportAction(AbstractAction action) {
		epeMenubar.setDeleteExportAction(action);
		epeToolbar.setDeleteExportAction(action);
		this.epeTabbedPane.setDeleteExportAction(action);
	}

	public void setTeilBaumOeffnenAction(AbstractAction action) {
		this.epeTabbedPane.setTeilBaumOeffnenAction(action);
	}

	public void setTeilBaumSchliessenAction(AbstractAction action) {
		this.epeTabbedPane.setTeilBaumSchliessenAction(action);
	}

	public EpeMenubar getEpeMenubar() {
		return epeMenubar;
	}

	/**
	 *
	 * @return epeToolbar
	 */
	public EpeToolbar getEpeToolbar() {
		return this.epeToolbar;
	}

	/**
	 * @param action
	 */
	public void setOpenNewExportDialogAction(AbstractAction action) {
		epeMenubar.setOpenNewExportDialogAction(action);
		epeToolbar.setOpenNewExportDialogAction(action);
		epeTabbedPane.setOpenNewExportDialogAction(action);
	}

	/**
	 * @param xmlExportAction
	 */
	public void addXmlExportAction(AbstractAction xmlExportAction) {
		this.epeMenubar.setXmlExportAction(xmlExportAction);
	}



	/**
	 * @param WikiExportAction
	 */
	public void addWikiExportAction(AbstractAction WikiExportAction) {
		this.epeMenubar.setWikiExportAction(WikiExportAction);
	}

	/**
	 * @param ExcelExportAction
	 */
	public void addExcelExportAction(AbstractAction ExcelExportAction) {
		this.epeMenubar.setExcelExportAction(ExcelExportAction);
	}

	public void addNameBeschreibungImporterAction(AbstractAction NameBeschreibungImporterAction) {
		this.epeMenubar.setNameBeschreibungImporterAction(NameBeschreibungImporterAction);
	}

	public void addAutoExportDateiErstellen(AbstractAction AutoExportDateiErstellen) {
		this.epeMenubar.setAutoExportDateiErstellen(AutoExportDateiErstellen);
	}


	public Properties getProperties() {
		return properties;
	}

	/**
	 * Records the frame's current window state into the same properties object read at
	 * construction; without properties nothing is saved.
	 */
	public void saveProperties() {
		if (getProperties() != null) {
			WindowState state = WindowState.create(this);
			state.save(getProperties());
		}
	}
}
