/*
 * Dialog that implements the dialog interface by handing nearly every call to an
 * AdmileoDialogWindow it creates and owns, which holds the content, title, icon, command buttons
 * and listeners. The dialog itself only supplies the window: it resolves the parent, keeps the
 * native title in step with the delegate's title, and forwards visibility and disposal to the
 * delegate before doing its own. AdmileoDialogFrame follows the same pattern on a frame, so a
 * change to the shared interface needs the same forwarding in both classes.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoDialogInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;

public class AdmileoDialog extends JMABDialog implements AdmileoDialogInterface {
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned only after the superclass constructor has returned, so it is null just while that
	 * constructor runs; the null checks in the title methods cover that phase.
	 */
	private final AdmileoDialogWindow admileoDialogWindow;

	public AdmileoDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		// When no parent is given, the assignment inside the conditional replaces parent with the
		// currently active window, so the superclass and the AdmileoDialogWindow below receive the
		// same owner; if the application has no active window it stays null.
		super(launcherInterface, parent == null ? (parent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()) : parent, "");
		admileoDialogWindow = new AdmileoDialogWindow(parent, this, moduleInterface, launcherInterface);
	}

	public AdmileoDialogWindow getAdmileoDialogWindow() {
		return admileoDialogWindow;
	}

	@Override
	public Window getParentWindow() {
		return getAdmileoDialogWindow().getParentWindow();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return getAdmileoDialogWindow().getModuleInterface();
	}

	@Override
	public LauncherInterface getLauncherInterface() {
		return getAdmileoDialogWindow().getLauncherInterface();
	}

	@Override
	public MeisGraphic getGraphic() {
		return getAdmileoDialogWindow().getGraphic();
	}

	@Override
	public Translator getTranslator() {
		return getAdmileoDialogWindow().getTranslator();
	}

	/**
	 * Reads the data server from the delegate's launcher without a check, so it needs a launcher
	 * to have been passed to the constructor.
	 */
	public DataServer getDataServer() {
		return getAdmileoDialogWindow().getLauncherInterface().getDataserver();
	}

	@Override
	public Properties getProperties() {
		return getAdmileoDialogWindow().getProperties();
	}

	@Override
	public String translate(String text) {
		return getAdmileoDialogWindow().translate(text);
	}

	/**
	 * Listeners live in the delegate's list, not in this dialog, so adding or removing them here
	 * changes that list.
	 */
	@Override
	public List<DoActionListener> getDoActionListenerList() {
		return getAdmileoDialogWindow().getDoActionListenerList();
	}

	@Override
	public void addDoActionListenerList(DoActionListener doActionListener) {
		getAdmileoDialogWindow().addDoActionListenerList(doActionListener);
	}

	@Override
	public void removeDoActionListenerList(DoActionListener doActionListener) {
		getAdmileoDialogWindow().removeDoActionListenerList(doActionListener);
	}

	@Override
	public void setVisible(boolean visible) {
		// The delegate is told first, so its state is updated before the native dialog actually
		// appears or disappears.
		getAdmileoDialogWindow().setVisible(visible);
		super.setVisible(visible);
	}

	@Override
	public boolean isSetLocationRelativeToOnVisible() {
		return getAdmileoDialogWindow().isSetLocationRelativeToOnVisible();
	}

	@Override
	public void setSetLocationRelativeToOnVisible(boolean setLocationRelativeToOnVisible) {
		getAdmileoDialogWindow().setSetLocationRelativeToOnVisible(setLocationRelativeToOnVisible);
	}

	@Override
	public JMABPanel getMainPanel() {
		return getAdmileoDialogWindow().getMainPanel();
	}

	@Override
	public void setSpaceArroundMainPanel(boolean isSpaceArroundMainPanel) {
		getAdmileoDialogWindow().setSpaceArroundMainPanel(isSpaceArroundMainPanel);
	}

	@Override
	public Object getObject() {
		return getAdmileoDialogWindow().getObject();
	}

	@Override
	public void setObject(Object object) {
		getAdmileoDialogWindow().setObject(object);
	}

	@Override
	public JxImageIcon getIcon() {
		return getAdmileoDialogWindow().getIcon();
	}

	@Override
	public String getTitle() {
		// Null only during superclass construction, when the delegate does not exist yet; the
		// dialog then reports no title.
		if (getAdmileoDialogWindow() != null) {
			return getAdmileoDialogWindow().getTitle();
		} else {
			return null;
		}
	}

	@Override
	public String getSubtitle() {
		if (getAdmileoDialogWindow() != null) {
			return getAdmileoDialogWindow().getSubtitle();
		} else {
			return null;
		}
	}

	@Override
	public void setTitle(String title) {
		// Routes through the two-argument form so the delegate's header and the native title bar
		// get the same title, with a null subtitle.
		setTitle(title, null); 
	}
	
	/**
	 * Sets title and subtitle on the delegate but only the title on the native dialog, whose title
	 * bar has a single title; while the delegate is null nothing is set, not even the native
	 * title.
	 */
	public void setTitle(String title, String subtitle) {
		if (getAdmileoDialogWindow() != null) {
			getAdmileoDialogWindow().setTitle(title, subtitle);
			super.setTitle(title);
		}
	}

	@Override
	public void setIcon(JxImageIcon icon) {
		getAdmileoDialogWindow().setIcon(icon);
	}

	@Override
	public void setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType admileoDialogActionPanelType) {
		getAdmileoDialogWindow().setAdmileoDialogActionPanelType(admileoDialogActionPanelType);
	}

	@Override
	public void setEnabledByCommand(CommandActions commandActions, boolean enabled) {
		getAdmileoDialogWindow().setEnabledByCommand(commandActions, enabled);
	}

	@Override
	public void setNameByCommand(CommandActions commandActions, String name) {
		getAdmileoDialogWindow().setNameByCommand(commandActions, name);
	}

	@Override
	public void setTooltipByCommand(CommandActions commandActions, String tooltip) {
		getAdmileoDialogWindow().setTooltipByCommand(commandActions, tooltip);
	}

	@Override
	public void setEnabledAndTooltipByCommand(CommandActions commandActions, boolean enabled, String tooltip) {
		getAdmileoDialogWindow().setEnabledAndTooltipByCommand(commandActions, enabled, tooltip);
	}

	@Override
	public void setVerifyInputWhenFocusTargetByCommand(CommandActions commandActions, boolean verify) {
		getAdmileoDialogWindow().setVerifyInputWhenFocusTargetByCommand(commandActions, verify);
	}

	@Override
	public JButton getDefaultButton() {
		return getAdmileoDialogWindow().getDefaultButton();
	}

	@Override
	public void registerDefaultButton() {
		getAdmileoDialogWindow().registerDefaultButton();
	}

	@Override
	public void removeDefaultButton() {
		getAdmileoDialogWindow().removeDefaultButton();
	}

	@Override
	public void setAdmileoDialogActionPanel(AdmileoDialogActionPanelInterface defaultDialogActionPanel) {
		getAdmileoDialogWindow().setAdmileoDialogActionPanel(defaultDialogActionPanel);
	}

	@Override
	public void dispose() {
		// The delegate is disposed first, while the dialog itself is still displayable.
		getAdmileoDialogWindow().dispose();
		super.dispose();
	}

	@Override
	public boolean isHeaderPictureWhite() {
		return getAdmileoDialogWindow().isHeaderPictureWhite();
	}

	@Override
	public void setHeaderPictureWhite(boolean isHeaderPictureWhite) {
		getAdmileoDialogWindow().setHeaderPictureWhite(isHeaderPictureWhite);
	}

	@Override
	public boolean isDisableActionBeforeExecute() {
		return getAdmileoDialogWindow().isDisableActionBeforeExecute();
	}

	@Override
	public void setDisableActionBeforeExecute(boolean disableActionBeforeExecute) {
		getAdmileoDialogWindow().setDisableActionBeforeExecute(disableActionBeforeExecute);
	}

}
