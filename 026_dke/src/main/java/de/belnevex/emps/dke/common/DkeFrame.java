/*
 * Builds the main window of the DKE module on top of AdmileoFrameSplitter. On start it installs a
 * navigation panel as the navigation area and sets the module image id. The panel is created once,
 * on first use, and shared by every accessor, so tab and tree queries all go through the same
 * instance. Every form component is wrapped in a JxScrollPane before it reaches the superclass.
 * selectObjectAtTree switches to the tab that matches the object's type and then selects the
 * object in the panel's tree.
 */
package de.belnevex.emps.dke.common;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrameSplitter;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;

import java.io.NotActiveException;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DkeFrame extends AdmileoFrameSplitter {
	private final static Logger log = LoggerFactory.getLogger(DkeFrame.class);

	/**
	 * Interface, welches eine update() Methode bietet. Hat der Wert der
	 * jeweiligen Tabbed Pane sich geändert, so wird diesem verwendeten Objekt
	 * die Info übergeben. Das Interface bietet die Update Methode.
	 */

	private final FrameUpdateInterface frameUpdateInterface;
	/**
	 * Stays null until getDkeNavigationPanel is first called; other code should always go through
	 * that getter rather than this field.
	 */
	private NavigationPanel dkeNavigationPanel;

	private final ChangeListener dkeTabChangeListener;
	private final DkeController controller;

	/**
	 * The controller supplies the module and launcher interfaces for the superclass; the update
	 * interface and tab listener are only stored here and are handed on when the navigation panel
	 * is created.
	 */
	public DkeFrame(final DkeController controller, final String moduleToken, FrameUpdateInterface frameUpdateInterface, ChangeListener dkeTabChangeListener) {
		super(controller.getModuleInterface(), controller.getLauncherInterface(), moduleToken);

		this.controller = controller;
		this.frameUpdateInterface = frameUpdateInterface;
		this.dkeTabChangeListener = dkeTabChangeListener;
	}

	@Override
	public JMABFrame start() {
		final JMABFrame frame = super.start();
		// The navigation area is set after the superclass start has returned the frame.
		setNavigationArea(getDkeNavigationPanel());

		try {
			super.setEMPSModulAbbildId("M_DKE");
		}
		catch (NotActiveException e) {
			log.error("Caught Exception", e);
		}
		return frame;
	}

	public NavigationPanel getDkeNavigationPanel() {
		// Lazy creation means the panel exists after the first call even if start has not run yet;
		// later calls return the same instance.
		if (dkeNavigationPanel == null) {
			dkeNavigationPanel = new NavigationPanel(controller, frameUpdateInterface, dkeTabChangeListener);
		}
		return dkeNavigationPanel;
	}

	@Override
	public void setFormArea(JComponent jComp) {
		// Each component passed in is replaced by a new JxScrollPane around it, so the superclass
		// never receives the raw component.
		super.setFormArea(new JxScrollPane(getLauncherInterface(), jComp));
	}

	public int getSelectedNavigationTab() {
		return getDkeNavigationPanel().getSelectedIndex();
	}

	public void setSelectedNavigationTab(final int index) {
		getDkeNavigationPanel().setSelectedIndex(index);
	}

	public Object getSelectedObject() {
		// Returns whatever the navigation panel's tree reports as selected, typed only as Object,
		// so callers must check the type.
		return getDkeNavigationPanel().getJEMPSTree().getSelectedObject();
	}

	public void selectObjectAtTree(final PersistentEMPSObject o) {
		// Tab 1: Dokumentenkategorien, Tab 0: Dokumentenserver
		if (o instanceof Dokumentenkategorie || o instanceof Dokumentenkategoriegruppe) {
			setSelectedNavigationTab(1);
		}
		else if (o instanceof DokumentenServer) {
			setSelectedNavigationTab(0);
		}
		getDkeNavigationPanel().getJEMPSTree().selectObject(o);
	}
}
