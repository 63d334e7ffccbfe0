/*
 * Builds the module's main window: a menu bar with a Datei menu holding Beenden, and a split panel
 * with a tabbed navigation area and a form area. Each component is created lazily by its getter on
 * first call and reused afterwards. The getters for launcher, module and frame presenter all pass
 * through to the wrapped MsmInterface, and the translator comes from that launcher. Closing the
 * window closes the module.
 */
package de.belnevex.emps.msm.old.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.defaultForm.FormEmpty;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoPanelSplitter;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

/**
 * The frame acts as an MsmInterface itself by passing each call on to the wrapped instance.
 */
public class MsmFrame extends JMABFrame implements MsmInterface{

	private static final long serialVersionUID = -3346968038158936362L;
	private final MsmInterface msmInterface;
	private AscMenubar mBar;
	private JMenu mDatei;
	private JMenu mFenster;
	private JMenu mHilfe;
	private JMenuItem mItemBeenden;
	private AdmileoPanelSplitter splitPanel;
	private JTabbedPane tabbedPaneNaviBereich;
	private JMABPanel moduleIconPanel;
	
	/**
	 * The icon and module id are set before initLayout, and the getters that initLayout reaches
	 * depend on msmInterface, so that field is assigned first.
	 */
	public MsmFrame(final MsmInterface msmInterface){
		this.msmInterface = msmInterface;
		setIconImage(msmInterface.getLauncher().getIconsForModul(msmInterface.getModuleInterface().getModuleName()).getImage());
		setEMPSModulAbbildId("M_MSM");
		initLayout();
		
		// Closing the window is handed to the module's close() instead of being handled here.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				msmInterface.getModuleInterface().close();
			}
		});
	}
	
	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}
	
	/**
	 * The menu bar is set first, then the split panel fills the centre of the BorderLayout.
	 */
	private void initLayout(){
		this.setJMenuBar(getMenuB());
		this.setLayout(new BorderLayout());
		this.add(getPanel());
	}
	
	private AscMenubar getMenuB(){
		if (mBar == null){
			// The launcher supplies graphics, help, the window menu and the help link; only Datei
			// is added here.
			mBar = new AscMenubar(getLauncher(), getLauncher().getGraphic(), this.getTranslator(), getLauncher().getHelp(), getLauncher().createWindowMenu(), getLauncher().getLinkHilfeOfLoginPorsonOrDefault());
			mBar.add( getMenuDatei());
		}
		return mBar;
	}
	
	private JMenu getMenuDatei(){
		if (mDatei == null){
			mDatei = new JMenu(getTranslator().translate("Datei"));
			mDatei.add(getMenuItemBeenden());
		}
		return mDatei;
	}
	
	/**
	 * Public so callers can reach the Beenden item; the menu lazily builds it through this getter.
	 */
	public JMenuItem getMenuItemBeenden(){
		if (mItemBeenden == null){
			mItemBeenden = new JMenuItem(getTranslator().translate("Beenden"));
		}
		return mItemBeenden;
	}
	
	/**
	 * The form area starts with the module icon panel, and navigation gets the shared tabbed pane.
	 */
	private AdmileoPanelSplitter getPanel(){
		if (splitPanel == null){
			splitPanel = new AdmileoPanelSplitter(getLauncher());
			splitPanel.setFormArea(getModuleIconPanel());
			splitPanel.setNavigationArea( getNavigationsBereich());
		}
		return splitPanel;
	}
	
	/**
	 * Public so callers can add their own navigation tabs to the single tabbed pane.
	 */
	public JTabbedPane getNavigationsBereich() {
		if (tabbedPaneNaviBereich == null) {
			tabbedPaneNaviBereich = new JTabbedPane();
		}
		return tabbedPaneNaviBereich;
	}
	
	/**
	 * @param component das anzuzeigende Panel; wenn <CODE>null</CODE>,
	 * so wird das ModuleIcon angezeigt
	 */
	public void setInformationsBereich(final JComponent component) {
		// Passing null restores the same cached icon panel instead of building a new one.
		if (component == null) {
			getPanel().setFormArea( getModuleIconPanel());
		}
		else {
			getPanel().setFormArea(component);
		}
	}
	
	/**
	 * FormEmpty is built once from the module name and then reused by each caller.
	 */
	private JMABPanel getModuleIconPanel() {
		if (moduleIconPanel == null) {
			moduleIconPanel = new FormEmpty(getModuleInterface().getModuleName(), getLauncher());
		}
		return moduleIconPanel;
	}

	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public Translator getTranslator() {
		// The translator comes from the launcher, not directly from msmInterface.
		return getLauncher().getTranslator();
	}
}
