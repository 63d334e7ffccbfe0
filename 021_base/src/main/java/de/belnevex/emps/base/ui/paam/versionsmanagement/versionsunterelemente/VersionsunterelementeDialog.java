/*
 * A dialog frame that hosts a single lazily created sub-elements panel, sized 900 by 750, with
 * only a close button panel and no default button. setObject stores the tree element and version,
 * forwards them to the panel and updates the title. dispose first tells the panel to remove its
 * object listeners and then disposes the frame.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionsunterelemente;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;

public class VersionsunterelementeDialog extends AdmileoDialogFrame {


	
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is held only so it can be passed to the panel when the panel is created.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	
	private PaamBaumelement paamBaumelement;
	private PaamVersion paamVersion;
	/**
	 * The panel is created by its getter during the constructor and then reused by dispose and
	 * setObject.
	 */
	private VersionsunterelementePanel panel;
	
	public VersionsunterelementeDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		
		super.setIcon(super.getGraphic().getIconsForPaam().getVersionNormal());
		super.setTitle(TranslatorTextePaam.VERSIONSUNTERELEMENTE(true));
		super.setSize(new Dimension(900, 750));

		super.getMainPanel().setLayout(new BorderLayout());
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.VERSIONSUNTERELEMENTE(true)));
		super.getMainPanel().add(getVersionsunterelementePanel(), BorderLayout.CENTER);
		// The close button panel is chosen here. The next line removes the default button, so
		// pressing Enter does not trigger a button.
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		
		super.removeDefaultButton();
		
	}
	
	@Override
	public void dispose() {
		// The panel's listeners are removed before the frame is disposed, so a disposed dialog
		// keeps no object listeners through its panel.
		removeAllEMPSObjectListener();
		super.dispose();
	}
	
	private void removeAllEMPSObjectListener() {
		getVersionsunterelementePanel().removeAllEMPSObjectListener();
	}
	
	/**
	 * The getter is lazy, so the constructor, dispose and setObject all work on the same panel
	 * instance.
	 */
	private VersionsunterelementePanel getVersionsunterelementePanel() {
		if (panel == null) {
			panel = new VersionsunterelementePanel(this, super.getModuleInterface(), super.getLauncherInterface(), defaultPaamBaumelementInfoInterface);
		}
		return panel;
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public PaamVersion getPaamVersion() {
		return paamVersion;
	}
	
	/**
	 * Passing null for both values, as the action's close listener does, clears the panel and
	 * resets the title to the plain text.
	 */
	public void setObject(PaamBaumelement paamBaumelement, PaamVersion paamVersion) {
		this.paamBaumelement = paamBaumelement;
		this.paamVersion = paamVersion;
		
		getVersionsunterelementePanel().setObject(getPaamBaumelement(), paamVersion);
		
		if(this.paamVersion == null) {
			super.setTitle(TranslatorTextePaam.VERSIONSUNTERELEMENTE(true));
		} else {
			// For a version named V1, the title becomes the translated heading followed by " |
			// V1".
			super.setTitle(TranslatorTextePaam.VERSIONSUNTERELEMENTE(true) + " | " + this.paamVersion.getName());
		}
	}

}
