/*
 * Builds the module window with two tabs, one for Aufgaben and one for Konfiguration, each holding
 * a splitter whose navigation area is a lazily created navigation panel. start must run first: it
 * inserts both tabs at the indices named by TAB_AUFGABEN and TAB_KONFIGURATION, restores the saved
 * window state and applies tab placement and toolbar settings from the module properties. Whenever
 * the tab or the configuration navigation changes, its selection is pushed to the shared
 * FrameUpdateInterface so the form area matches. getSplitPane and setFormArea route to whichever
 * tab's splitter is currently selected.
 */
package de.belnevex.emps.avm.gui;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface;
import de.belnevex.emps.avm.gui.dialogPanels.einstellungen.AllgemeineEinstellungenPanel;
import de.belnevex.emps.avm.gui.navigation.AufgabenNavigationsPanel;
import de.belnevex.emps.avm.gui.navigation.KonfigurationsNavigationsPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoPanelSplitter;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AvmFrame extends AdmileoFrame implements SplitPaneInterface,
															FormAreaInterface,
															AllgemeineEinstellungenPanel.RegisterkartenLinksInterface, AllgemeineEinstellungenPanel.ToolbarAusblendenInterface{

	/**
	 * Shared with both navigation panels and called by the listeners to refresh the form for the
	 * current selection.
	 */
	private final FrameUpdateInterface frameUpdateInterface;
	/**
	 * Handed only to the Aufgaben navigation panel when it is first created.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * These values serve directly as tab indices, so they must match the insertion order in start.
	 */
	public static final int TAB_AUFGABEN = 0;
	public static final int TAB_KONFIGURATION = 1;
	// Benötigt für die interne Unterteilung der Konfigurations-Registerkarte
	public static final int TAB_KONFIGURATION_NUTZUNGSMUSTER = 100;
	/**
	 * Configuration codes are the configuration panel's index plus 100; for example panel index 2
	 * gives 102, the value of TAB_KONFIGURATION_WORKFLOW.
	 */
	public static final int TAB_KONFIGURATION_AUFGABENART = 101;
	public static final int TAB_KONFIGURATION_WORKFLOW = 102;
	public static final int TAB_KONFIGURATION_ZUSTAND = 103;
	public static final int TAB_KONFIGURATION_BEWERTUNGSKLASSE = 104;
	public static final int TAB_KONFIGURATION_AUFGABENVORLAGE = 105;

	/**
	 * Created on first access by getTabbedPane; use the getter, since the field is null before
	 * then.
	 */
	private JxTabbedPane tabbedPane;
	private AdmileoPanelSplitter aufgabenSplitter;
	private AdmileoPanelSplitter konfigurationSplitter;
	private KonfigurationsNavigationsPanel konfigurationsNavigationsPanel;
	private AufgabenNavigationsPanel aufgabenNavigationsPanel;

	public AvmFrame(ModuleInterface moduleInterface,
			LauncherInterface launcher, String modulname,
			FrameUpdateInterface frameUpdateInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface, launcher, modulname);

		this.frameUpdateInterface = frameUpdateInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

	}

	public FrameUpdateInterface getFrameUpdateInterface() {
		return frameUpdateInterface;
	}

	@Override
	public JMABFrame start() {
		JMABFrame frame = super.start();
		// The frame comes from the superclass start and receives the module's image id before any
		// content is added.
		frame.setEMPSModulAbbildId("M_AVM", new ModulabbildArgs[] {});

		getTabbedPane().setBorder(BorderFactory.createEtchedBorder());
		// Aufgaben must be inserted before Konfiguration, because inserting at index 1 requires a
		// tab at index 0 to exist.
		getTabbedPane().insertTab(TranslatorTexteAsm.AUFGABEN(true),
				super.getGraphic().getIconsForPaam().getAufgaben(),
				getAufgabenSplitter(), TranslatorTexteAsm.AUFGABEN(true),
				AvmFrame.TAB_AUFGABEN);
		getTabbedPane().insertTab(TranslatorTexteAsm.KONFIGURATION(true),
				super.getGraphic().getIconsForAnything().getZahnrad(),
				getKonfigurationSplitter(),
				TranslatorTexteAsm.KONFIGURATION(true),
				AvmFrame.TAB_KONFIGURATION);

		super.addToMainPanel(getTabbedPane());

		// No window state is applied when none can be created from the properties.
		WindowState windowState = WindowState.create(super.getProperties());
		if(windowState != null)
		{
			windowState.apply(frame);
		}

		//Change the position of TabbedPane: links oder oben
		String property = this.getLauncherInterface().getPropertiesForModule(this.getModuleInterface().getModuleName()).getProperty("admileo_asm_navi_registerkarte_oben_oder_links", "1");
		if(property != null && property.equals("1"))
		{
			setTabPlacement(SwingConstants.TOP);
		}
		else
		{
			setTabPlacement(SwingConstants.LEFT);
		}

		//Change the visibility of the Toolbar
		property = this.getLauncherInterface().getPropertiesForModule(this.getModuleInterface().getModuleName()).getProperty("admileo_asm_toolbar_ausblenden", "1");
		if(property != null && property.equals("1"))
		{
			setToolbarVisibility(true);
		}else
		{
			setToolbarVisibility(false);
		}

		return frame;
	}

	/**
	 * The change listener reads the tabbedPane field directly; it is assigned before any tab event
	 * can fire.
	 */
	private JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(super.getLauncherInterface());
			tabbedPane.addChangeListener( new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// After a tab switch the form shows that tab's current selection: the selected
					// task for Aufgaben, or the last selected tree component for Konfiguration.
					if( AvmFrame.this.tabbedPane.getSelectedIndex() == TAB_AUFGABEN){
						AvmFrame.this.getFrameUpdateInterface().updateForm( AvmFrame.this.getAufgabenNavigationsPanel().getSelectedObject() );
					}
					else if( AvmFrame.this.tabbedPane.getSelectedIndex() == TAB_KONFIGURATION){
						AvmFrame.this.getFrameUpdateInterface().updateForm( AvmFrame.this.getKonfigurationsNavigationsPanel().getLastSelectedTreeComponent() );
					}
				}
			});
		}
		return tabbedPane;
	}

	private AdmileoPanelSplitter getAufgabenSplitter() {
		if (aufgabenSplitter == null) {
			aufgabenSplitter = new AdmileoPanelSplitter(super
					.getLauncherInterface());
			// Only the Aufgaben splitter is set to a vertical split; the Konfiguration splitter
			// keeps the splitter's own orientation.
			aufgabenSplitter.setSplitPaneOriantation(JSplitPane.VERTICAL_SPLIT);
			aufgabenSplitter.setNavigationArea(getAufgabenNavigationsPanel());
		}
		return aufgabenSplitter;
	}

	private AufgabenNavigationsPanel getAufgabenNavigationsPanel() {
		if (aufgabenNavigationsPanel == null) {
			aufgabenNavigationsPanel = new AufgabenNavigationsPanel(
					getLauncherInterface(), getModuleInterface(),
					getFrameUpdateInterface(),defaultPaamBaumelementInfoInterface);
			// start is called once, right after construction, because the panel is cached
			// afterwards.
			aufgabenNavigationsPanel.start();
		}
		return aufgabenNavigationsPanel;
	}

	/**
	 * The Aufgaben navigation panel serves as the scroll interface for the settings panel.
	 */
	public AllgemeineEinstellungenPanel.RegisterkartenScrollenInterface getRegisterkartenScrollenInterface() {
		return getAufgabenNavigationsPanel();
	}

	private AdmileoPanelSplitter getKonfigurationSplitter() {
		if (konfigurationSplitter == null) {
			konfigurationSplitter = new AdmileoPanelSplitter(super
					.getLauncherInterface());
			konfigurationSplitter.setNavigationArea(getKonfigurationsNavigationsPanel());
			konfigurationSplitter.setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration", new ModulabbildArgs[] {});
		}
		return konfigurationSplitter;
	}

	private KonfigurationsNavigationsPanel getKonfigurationsNavigationsPanel() {
		if (konfigurationsNavigationsPanel == null) {
			konfigurationsNavigationsPanel = new KonfigurationsNavigationsPanel(
					getLauncherInterface(), getModuleInterface(),
					getFrameUpdateInterface());
			// Selection changes inside the configuration navigation refresh the form even without
			// a tab switch.
			konfigurationsNavigationsPanel.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					AvmFrame.this.getFrameUpdateInterface().updateForm(AvmFrame.this.konfigurationsNavigationsPanel.getLastSelectedTreeComponent());
				}
			});
		}
		return konfigurationsNavigationsPanel;
	}

	@Override
	public JSplitPane getSplitPane() {
		// The result depends on the selected tab at the moment of the call; it is null when
		// neither tab is selected, e.g. index -1.
		if (getTabbedPane().getSelectedIndex() == TAB_AUFGABEN) {
			return getAufgabenSplitter().getSplitPane();
		} else if (getTabbedPane().getSelectedIndex() == TAB_KONFIGURATION) {
			return getKonfigurationSplitter().getSplitPane();
		}
		return null;
	}

	@Override
	public void setFormArea(JComponent abstractForm) {
		// A form is placed only in the visible tab's splitter; with no tab selected the call does
		// nothing.
		if (getTabbedPane().getSelectedIndex() == TAB_AUFGABEN) {
			getAufgabenSplitter().setFormArea(abstractForm);
		} else if (getTabbedPane().getSelectedIndex() == TAB_KONFIGURATION) {
			getKonfigurationSplitter().setFormArea(abstractForm);
		}
	}

	public int getSelectedKonfigurationsTab() {
		// Shifts the panel index by 100 to yield a TAB_KONFIGURATION_* code.
		return getKonfigurationsNavigationsPanel().getSelectedIndex() + 100;
	}

	/**
	 * @param index
	 *            Im Intervall von 100 bis 105
	 */
	public void setSelectedKonfigurationsTab(int index) {
		// Reverses the offset, so for example 103 selects panel index 3.
		getKonfigurationsNavigationsPanel().setSelectedIndex(index - 100);
	}

	public int getSelectedTab() {
		return getTabbedPane().getSelectedIndex();
	}

	public void setSelectedObject(PersistentEMPSObject object) {

		// A PaamAufgabe switches to the Aufgaben tab; any other object, null included, switches to
		// Konfiguration.
		if (object instanceof PaamAufgabe) {
			getTabbedPane().setSelectedIndex(TAB_AUFGABEN);
			getAufgabenNavigationsPanel().setSelectedObject(object);
		} else {
			getTabbedPane().setSelectedIndex(TAB_KONFIGURATION);
			getKonfigurationsNavigationsPanel().setSelectedObject(object);

		}
	}

	/**
	 * Reads only the Aufgaben panel, whichever tab is selected.
	 */
	public Object getSelectedObject() {
		return getAufgabenNavigationsPanel().getSelectedObject();
	}

	@Override
	public void setTabPlacement(int tabPlacement) {
		// Titles are changed only once tabs exist; before start inserts them, only the placement
		// is stored.
		if(getTabbedPane().getTabCount() > 0)
		{
		if(tabPlacement == SwingConstants.TOP)
		{
			getTabbedPane().setTitleAt(0, TranslatorTexteAsm.AUFGABE(true));

			getTabbedPane().setTitleAt(1, TranslatorTexteAsm.KONFIGURATION(true));

		}else
		{
			// With tabs on the left the titles are removed, leaving only the icons.
			getTabbedPane().setTitleAt(0, null);

			getTabbedPane().setTitleAt(1, null);

		}
		}
		// Placement is applied in both cases, whether or not tabs exist yet.
		this.getTabbedPane().setTabPlacement(tabPlacement);
	}

	@Override
	public void setToolbarVisibility(boolean visibility) {
	   super.setToolbarVisibility(visibility);

	}
}
