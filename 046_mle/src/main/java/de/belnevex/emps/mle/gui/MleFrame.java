/*
 * A module frame built on the splitter base frame: start() runs the base start, passes a tree-path
 * context's selection to the launcher, sets the module image id and installs the navigation panel.
 * The navigation panel is created lazily and reused, and most public methods just forward to it,
 * so it can be configured before or after start(). Each component given to the form area is
 * wrapped in a scroll pane first.
 */
package de.belnevex.emps.mle.gui;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrameSplitter;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.bereich.AbstractBereich;
import de.belnevex.emps.mle.gui.navigation.AToZKategorieTreeModel;
import de.belnevex.emps.mle.gui.navigation.AlleBereicheTreeModel;
import de.belnevex.emps.mle.gui.navigation.BereichTreeModel;
import de.belnevex.emps.mle.gui.navigation.MleNavigationPanel;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.io.NotActiveException;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MleFrame extends AdmileoFrameSplitter{

	private static final Logger log = LoggerFactory.getLogger(MleFrame.class);
	
	private static final long serialVersionUID = 1L;
	/**
	 * Not used by the frame itself; it is only handed to the navigation panel when that panel is
	 * created.
	 */
	private final FrameUpdateInterface frameUpdateInterface;
	private MleNavigationPanel mleNavigationPanel;

	/**
	 * Only read in start(), and only acted on when it is a TreePath; any other value, including
	 * null, is ignored.
	 */
	private final Object rrmContext;

	public MleFrame(ModuleInterface moduleInterface, LauncherInterface launcherInterface, String moduleToken, FrameUpdateInterface frameUpdateInterface, Object rrmContext) {
		super(moduleInterface, launcherInterface, moduleToken);
		this.frameUpdateInterface = frameUpdateInterface;
		this.rrmContext = rrmContext;
	}

	@Override
	public JMABFrame start() {
		final JMABFrame frame = super.start();
		// Only the last element of the path reaches the launcher; for a path A, B, C the selected
		// object becomes C.
		if(rrmContext instanceof TreePath){
			getLauncherInterface().setUserSelectedObject(((TreePath) rrmContext).getLastPathComponent());
		}

		// A NotActiveException here is only logged, so start() still installs the navigation area
		// and returns the frame.
		try {
			setEMPSModulAbbildId("M_MLE");
		} catch (NotActiveException e) {
			log.error("Caught Exception", e);
		}
		// Uses the same panel instance that earlier configuration calls may already have created
		// and set up.
		setNavigationArea(getMleNavigationPanel());
		return frame;
	}

	/**
	 * Builds the panel on the first call from the frame's module, launcher and update interfaces;
	 * every later call returns that same instance.
	 */
	public MleNavigationPanel getMleNavigationPanel() {
		if (mleNavigationPanel == null) {
			mleNavigationPanel = new MleNavigationPanel(super.getModuleInterface(), super.getLauncherInterface(), frameUpdateInterface);
		}
		return mleNavigationPanel;
	}

	@Override
	public void setFormArea(JComponent abstractForm) {
		// Callers pass the bare form; the base class always receives it inside a JxScrollPane.
		super.setFormArea(new JxScrollPane(getLauncherInterface(), abstractForm));
	}

	/**
	 * Setzt ob die Ansicht nach Kategorie gestartet wird
	 * @param singleCategoryStart
	 */
	public void setSingleCategoryStart(boolean singleCategoryStart) {
		getMleNavigationPanel().setSingleCategoryStart(singleCategoryStart);
	}

	public void insertKontextmneuAction(final MabAction action) {
	    getMleNavigationPanel().insertKontextmneuAction(action);
	}

	public void insertKontextmneuSeparator() {
	    getMleNavigationPanel().insertKontextmneuSeparator();
	}

	public void removeAllKontextmenue() {
        getMleNavigationPanel().removeAllKontextmenue();
	}

	public void setAlleBereicheTreeModel(AlleBereicheTreeModel alleBereicheTreeModel) {
		getMleNavigationPanel().setAlleBereicheTreeModel(alleBereicheTreeModel);
	}

	public void setAToZKategorieTreeModel(AToZKategorieTreeModel aToZKategorieTreeModel) {
	    getMleNavigationPanel().setAToZKategorieTreeModel(aToZKategorieTreeModel);
	}

	public void setBereichTreeModel(AbstractBereich bereich, BereichTreeModel bereichTreeModel) {
	    getMleNavigationPanel().setBereichTreeModel(bereich, bereichTreeModel);
	}

    public void setEinzelneKategorieCategories(Collection<AbstractCategory<? extends PersistentEMPSObject>> list) {
       getMleNavigationPanel().setEinzelneKategorieCategories(list);
    }

	public void setSelectedObject(Object selection) {
	    getMleNavigationPanel().setSelectedObject(selection);
	}
}
