/*
 * Builds the MSE main window: a menubar, a toolbar at the top and a status bar at the bottom. In
 * the centre a horizontal split pane holds the tab pane on the left and the current form on the
 * right. After construction, outside code wires in behaviour by handing AbstractAction objects to
 * the setters, which pass each one on to the menubar, toolbar and/or tab pane. Window geometry is
 * restored from the module's Properties through WindowState when available, saveProperties writes
 * it back, and closing the window runs only what setCloseMseAction supplies.
 */
package de.belnevex.emps.mse.gui;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneLimiter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mse.data.MseTabbedPaneModel;
import de.belnevex.emps.mse.gui.formulare.AbstractFormular;
import de.belnevex.emps.mse.utils.ChangeTabListener;
import de.belnevex.emps.mse.utils.ZusaetzlichenSpeicherdialogAnzeigenListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionListener;

/**
 * Implements SplitPaneInterface so the SplitPaneLimiter can reach the split pane through
 * getSplitPane.
 */
public class MseGui extends JMABFrame implements SplitPaneInterface {
	private static final long serialVersionUID = 9142280135572575279L;

	private final LauncherInterface launcherInterface;
	private final Properties properties;
	private final MseMenubar mseMenubar;
	private final MseToolbar mseToolbar;
	private final MseStatusbar mseStatusbar;
	private final JSplitPane jspReiterFormularSplitter;
	private final MseTabbedPane mseTabbedPane;
	private final SplitPaneLimiter splitPaneLimiter;

	/**
	 * Minimum frame size in pixels, enforced by the component listener added in the constructor.
	 */
	private final static int minimunWidth = 500;
	private final static int minimunHeigth = 425;

	public MseGui(ModuleInterface moduleInterface, final LauncherInterface launcherInterface,	final TreeSelectionListener treeSelectionListener, final MseTabbedPaneModel mseTabbedPaneModel) {
		this.launcherInterface = launcherInterface;
		// Properties under key "MSE"; if this is null, window state is neither restored here nor
		// saved in saveProperties.
		properties = this.launcherInterface.getPropertiesForModule("MSE");
		setTitle(this.launcherInterface.translateModul("MSE") + " - "
				+ this.launcherInterface.getLoggedOnUserString());
		setEMPSModulAbbildId("M_MSE", new ModulabbildArgs[]{});
		setLayout(new BorderLayout());
		setIconImage(this.launcherInterface.getIconsForModul("MSE").getImage());
		// The window close button does nothing by itself; the listener added in setCloseMseAction
		// runs the close action, so until that is called the window cannot be closed this way.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addComponentListener(new MinimumFrameSizeComponentListener(minimunWidth, minimunHeigth));

		// Menubar
		mseMenubar = new MseMenubar(this.launcherInterface);
		setJMenuBar(mseMenubar);

		// Toolbar
		mseToolbar = new MseToolbar(launcherInterface);
		add(mseToolbar, BorderLayout.NORTH);

		// Statusbar
		mseStatusbar = new MseStatusbar();
		add(mseStatusbar, BorderLayout.SOUTH);

		// Both sides start empty: the left one gets the tab pane below, and the right one is
		// filled by setFormular.
		jspReiterFormularSplitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, null, null);

		// Component
		add(jspReiterFormularSplitter, BorderLayout.CENTER);

		mseTabbedPane = new MseTabbedPane(moduleInterface, this.launcherInterface, treeSelectionListener, properties, mseTabbedPaneModel);
		jspReiterFormularSplitter.setLeftComponent(mseTabbedPane);
		// The limiter gets this frame, to reach the split pane via getSplitPane, and listens to
		// size changes of the left component; setFormular attaches it to the right component as
		// well.
		splitPaneLimiter = new SplitPaneLimiter(this);
		jspReiterFormularSplitter.getLeftComponent().addComponentListener(splitPaneLimiter);

		WindowState windowState = null;
		// windowState stays null without properties, and a null from create is treated the same:
		// both fall through to the default layout.
		if (getProperties() != null) {
			windowState = WindowState.create(getProperties());
		}

		if (windowState != null) {
			windowState.apply(this);
		} else {
			// Default layout is 80% of the screen in each direction, centred, with the divider at
			// 330 px. On a 1920x1080 screen: width 1536, height 864, x = 960 - 768 = 192, y = 540
			// - 432 = 108.
			int width = getWidth();
			int height = getHeight();
			int locationX = 0;
			int locationY = 0;
			final int dividerLocation = 330;
			final Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
			final double w = defaultToolkit.getScreenSize().getWidth();
			final double h = defaultToolkit.getScreenSize().getHeight();
			width = (int) ((w / 10.0) * 8);
			height = (int) ((h / 10.0) * 8);
			locationX = (int) ((w / 2.0) - (width / 2.0));
			locationY = (int) ((h / 2.0) - (height / 2.0));
			setBounds(locationX, locationY, width, height);
			jspReiterFormularSplitter.setDividerLocation(dividerLocation);
		}
	}

	public MseTabbedPane getMseTabbedPane() {
		return mseTabbedPane;
	}

	public void setFormular(final AbstractFormular abstractFormular) {
		// Moves the limiter listener from the old form to the new one so only the current right
		// component is observed; a null form leaves no right component and gets no listener.
		Component rightComponent = jspReiterFormularSplitter.getRightComponent();
		if (rightComponent != null) {
			rightComponent.removeComponentListener(splitPaneLimiter);
		}
		// The divider position is saved before the swap and restored after it, so replacing the
		// form keeps the split where it was.
		final int divLoc = jspReiterFormularSplitter.getDividerLocation();
		jspReiterFormularSplitter.setRightComponent(abstractFormular);
		jspReiterFormularSplitter.setDividerLocation(divLoc);
		rightComponent = jspReiterFormularSplitter.getRightComponent();
		if (rightComponent != null) {
			rightComponent.addComponentListener(splitPaneLimiter);
		}
	}

	public void addChangeTabListener(final ChangeTabListener changeTabListener) {
		mseTabbedPane.addChangeTabListener(changeTabListener);
	}

	public void setMseTabbedPaneModel(final MseTabbedPaneModel model) {
		mseTabbedPane.setMseTabbedPaneModel(model);
	}

	/**
	 * The status bar is handed out only through its MseStatusbarListener type.
	 */
	public MseStatusbarListener getMseStatusbar() {
		return mseStatusbar;
	}

	public void setDateiAction(final AbstractAction action) {
		mseMenubar.setDateiAction(action);
	}

	public void setCloseMseAction(final AbstractAction closeMseAction) {
		mseMenubar.setCloseAction(closeMseAction);
		// Each call adds another window listener, and the close action receives a null
		// ActionEvent, so it must not rely on the event.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent we) {
				closeMseAction.actionPerformed(null);
			}
		});
	}

	public void setMseAction(final AbstractAction action) {
		mseMenubar.setMseAction(action);
	}

	/**
	 * The same action instance goes to the menubar, toolbar and tab pane, so all three places
	 * trigger the identical action; the delete, duplicate, Excel-export and show-references
	 * setters do likewise.
	 */
	public void setOpenNewStrategyDialogAction(final AbstractAction action) {
		mseMenubar.setOpenNewStrategyDialogAction(action);
		mseToolbar.setOpenNewStrategyDialogAction(action);
		mseTabbedPane.setOpenNewStrategyDialogAction(action);
	}

	public void setDeleteStrategyAction(final AbstractAction action) {
		mseMenubar.setDeleteStrategyAction(action);
		mseToolbar.setDeleteStrategyAction(action);
		mseTabbedPane.setDeleteStrategyAction(action);
	}

	public void setDuplicateStrategyAction(final AbstractAction action) {
		mseMenubar.setDuplicateStrategyAction(action);
		mseToolbar.setDuplicateStrategyAction(action);
		mseTabbedPane.setDuplicateStrategyAction(action);
	}

	public void setTeilBaumOeffnenAction(final AbstractAction action) {
		mseTabbedPane.setTeilBaumOeffnenAction(action);
	}

	public void setTeilBaumSchliessenAction(final AbstractAction action) {
		mseTabbedPane.setTeilBaumSchliessenAction(action);
	}

	/**
	 * Unlike the strategy actions, this one is only given to the menubar.
	 */
	public void setMeldetypInStrategieNachpflegenAction(final AbstractAction action) {
		mseMenubar.setMeldetypInStrategieNachpflegenAction(action);
	}

	public void setRemoveTreeElementAction(final AbstractAction action) {
		mseMenubar.setRemoveTreeElementAction(action);
	}

	public void setExportStrategieToExcelAction(final AbstractAction action) {
		mseMenubar.setExportStrategieToExcelAction(action);
		mseToolbar.setExportStrategieToExcelAction(action);
		mseTabbedPane.setExportStrategieToExcelAction(action);
	}

	public void setXmlExportStandarddatenMseAction(final AbstractAction action) {
		mseMenubar.setXmlExportStandarddatenMseAction(action);
	}

	public void setXmlExportStandarddatenMseTexteVonStandardStrategieAction(final AbstractAction action) {
		mseMenubar.setXmlExportStandarddatenMseTexteVonStandardStrategieAction(action);
	}

	public void setXmlImportStandarddatenMseAction(final AbstractAction action) {
		mseMenubar.setXmlImportStandarddatenMseAction(action);
	}

	public void setShowReferencesAction(final AbstractAction action) {
		mseMenubar.setShowReferencesAction(action);
		mseToolbar.setShowReferencesAction(action);
		mseTabbedPane.setShowReferencesAction(action);
	}

	@Override
	public JSplitPane getSplitPane() {
		return jspReiterFormularSplitter;
	}

	public ZusaetzlichenSpeicherdialogAnzeigenListener getZusaetzlichenSpeicherdialogAnzeigenListener() {
		return mseMenubar.getZusaetzlichenSpeicherdialogAnzeigenListener();
	}

	public void addZusaetzlichenSpeicherdialogAnzeigenListener(final ZusaetzlichenSpeicherdialogAnzeigenListener zusaetzlichenSpeicherdialogAnzeigenListener) {
		mseMenubar.addZusaetzlichenSpeicherdialogAnzeigenListener(zusaetzlichenSpeicherdialogAnzeigenListener);
	}

	public void removeZusaetzlichenSpeicherdialogAnzeigenListener(final ZusaetzlichenSpeicherdialogAnzeigenListener zusaetzlichenSpeicherdialogAnzeigenListener) {
		mseMenubar.removeZusaetzlichenSpeicherdialogAnzeigenListener(zusaetzlichenSpeicherdialogAnzeigenListener);
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * Captures the frame's current window state and writes it into the module's Properties object;
	 * does nothing when there are no properties.
	 */
	public void saveProperties() {
		if (getProperties() != null) {
			final WindowState windowState = WindowState.create(this);
			windowState.save(getProperties());
		}
	}
}
