/*
 * Builds the work-package module window: once `start()` has run, a tabbed pane holds a projects
 * tab (a `WpmProjektePanel`) and a capacity tab (a `KapazitaetForm`). The tab pane and both tab
 * contents are created lazily and then reused, so every getter returns the same instance that is
 * shown on screen. When the user switches to the projects tab, the object selected in its tree is
 * sent to the `FrameUpdateInterface`. Most public methods pass tree selection, tree expansion and
 * context-menu building straight through to the projects panel.
 */
package de.belnevex.emps.wpm.gui;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeAndTabbedPaneGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrame;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.wpm.gui.forms.KapazitaetForm;

import javax.swing.BorderFactory;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WpmFrame extends AdmileoFrame {

	/**
	 * These constants serve both as insert positions in `start()` and as the values compared
	 * against `getSelectedIndex()`, so they must keep matching the order in which the tabs are
	 * inserted.
	 */
	public static final int TAB_PROJEKTE = 0;
	public static final int TAB_KAPAZITAET = 1;
	/**
	 * The same instance is handed to the projects panel and its navigation panel, and is also
	 * called directly when the tab changes.
	 */
	private final FrameUpdateInterface frameUpdateInterface;

	private JxTabbedPane tabbedPane;
	private WpmProjektePanel wpmProjektePanel;
	private KapazitaetForm kapazitaetForm;

	public WpmFrame(ModuleInterface moduleInterface, LauncherInterface launcher, String moduleToken, FrameUpdateInterface frameUpdateInterface) {
		super(moduleInterface, launcher, moduleToken);
		this.frameUpdateInterface = frameUpdateInterface;
	}

	public FrameUpdateInterface getFrameUpdateInterface() {
		return frameUpdateInterface;
	}

	@Override
	public JMABFrame start()
	{
		// The base class builds the frame first; the module id and the tabs are then applied to
		// the frame it returns.
		JMABFrame frame = super.start();
		
		frame.setEMPSModulAbbildId("M_WPM", new ModulabbildArgs[0]);
		
		getTabbedPane().setBorder(BorderFactory.createEtchedBorder());  
		// Projekte is inserted at index 0 before Kapazität at index 1, so both tab positions match
		// their constants.
		getTabbedPane().insertTab(TranslatorTexteMsm.PROJEKTE(true), null, getWpmProjektePanel(), TranslatorTexteMsm.PROJEKTE(true), TAB_PROJEKTE);
		getTabbedPane().insertTab(TranslatorTexteMsm.KAPAZITAET(true) , null, getKapazitaetForm(), TranslatorTexteMsm.KAPAZITAET(true) , TAB_KAPAZITAET);
		
		// The tab pane appears only once it is added here; calling the getters before `start()`
		// yields a pane with no tabs.
		super.addToMainPanel(getTabbedPane());  
		
		return frame;
	}
	
	/**
	 * Created on first call, so the internal listener is attached exactly once; listeners added
	 * later through `setNavigationTabChangeListener` run alongside it.
	 */
	private JxTabbedPane getTabbedPane()
	{
		if(tabbedPane == null)
		{
			tabbedPane = new JxTabbedPane(super.getLauncherInterface());
			tabbedPane.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
				
					// When the user returns to the projects tab, the tree's current selection is
					// pushed to the update interface so the form shows the matching object.
					if(tabbedPane.getSelectedIndex() == TAB_PROJEKTE)
					{
						getFrameUpdateInterface().updateForm(getWpmProjektePanel().getSelectedObject());
					}
					else if(tabbedPane.getSelectedIndex() == TAB_KAPAZITAET)
					{
					}					
				}
			});
		}
		return tabbedPane;
	}
	
	/**
	 * Adds another listener and replaces none, so the internal tab listener keeps running as well.
	 */
	public void setNavigationTabChangeListener(ChangeListener listener)
	{
		getTabbedPane().addChangeListener(listener);
	}
	
	public int getSelectedNavigationTab()
	{
		return getTabbedPane().getSelectedIndex();
	}
	
	/**
	 * Expects `TAB_PROJEKTE` or `TAB_KAPAZITAET`; the indexes follow the insert order used in
	 * `start()`.
	 */
	public void setSelectedNavigationTab(int tab)
	{
		getTabbedPane().setSelectedIndex(tab);
	}
	
	/**
	 * Built on first use with the frame's module, launcher and update interfaces; the same
	 * instance is the content of the projects tab.
	 */
	public WpmProjektePanel getWpmProjektePanel()
	{
		if(wpmProjektePanel == null)
		{
			wpmProjektePanel = new WpmProjektePanel(getModuleInterface(), getLauncherInterface(), getFrameUpdateInterface());			
		}
		return wpmProjektePanel;
	}
	
	
	/**
	 * This and the methods below only forward to the projects panel, so they act on the tree that
	 * the projects tab displays.
	 */
	public Object getSelectedObject() {
		return getWpmProjektePanel().getSelectedObject();
	}

	public void selectObjectAtTree(PersistentEMPSObject object) {
		getWpmProjektePanel().selectObjectAtTree(object);
	}

	public void insertContextJMenu(MabAction parentAction, MabAction action) {
		getWpmProjektePanel().insertContextJMenu(parentAction, action);
	}

	public void insertContextJMenuItem(MabAction parentAction, JMABMenuItem insertJMenuItem) {
		getWpmProjektePanel().insertContextJMenuItem(parentAction, insertJMenuItem);
	}

	public void insertContextJMenuItem(MabAction parentAction, MabAction action) {
		getWpmProjektePanel().insertContextJMenuItem(parentAction, action);
	}

	public void insertContextJCheckBoxMenuItem(MabAction parentAction, MabAction action) {
		getWpmProjektePanel().insertContextJCheckBoxMenuItem(parentAction, action);
	}

	public void insertContextJRadioButtonMenuItemDokumentenserver(MabAction parentAction, MabAction action) {
		getWpmProjektePanel().insertContextJRadioButtonMenuItemDokumentenserver(parentAction, action);
	}

	public void insertContextJSeparator(MabAction parentAction) {
		getWpmProjektePanel().insertContextJSeparator(parentAction);
	}
	
	public void setSelectedObject(PersistentAdmileoObject object) {
		getWpmProjektePanel().setSelectedObject(object);
	}
	
	public void expandTree(int toLevel) {
		getWpmProjektePanel().expandTree(toLevel);
	}

	public TreeAndTabbedPaneGetterInterface getTreeAndTabbedPaneGetterInterface()
	{
		return getWpmProjektePanel().getTreeAndTabbedPaneGetterInterface();
	}
	
	public Object getLastSelectedTreeComponent()
	{
		return getWpmProjektePanel().getLastSelectedTreeComponent();
	}
		
	public Object getSelectedTreeNode() {		
		return getWpmProjektePanel().getSelectedTreeNode();
	}
	
		
	private KapazitaetForm getKapazitaetForm()
	{
		if(kapazitaetForm == null)
		{
			// The module interface's frame is used as the parent window of the capacity form.
			kapazitaetForm = new KapazitaetForm(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
		}
		
		return kapazitaetForm;
	}
}
