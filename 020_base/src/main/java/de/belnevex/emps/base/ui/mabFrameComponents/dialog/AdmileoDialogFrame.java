/*
 * Frame counterpart of AdmileoDialog: a top-level window that implements the same dialog interface
 * by handing almost every call to an AdmileoDialogWindow it creates and owns. The frame keeps its
 * native title in step with the delegate and forwards visibility and disposal to the delegate
 * before acting on itself. Unlike the dialog, the given parent window is only handed to the
 * delegate, unchanged even when null, and is never replaced by the active window.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoDialogInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Window;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;

public class AdmileoDialogFrame extends JMABFrame implements AdmileoDialogInterface {
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned after super("") returns, so it is null only while the superclass constructor runs;
	 * getTitle, getSubtitle and setTitle check for that.
	 */
	private final AdmileoDialogWindow admileoDialogWindow;

	public AdmileoDialogFrame(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		// Starts with an empty native title; setTitle fills it later.
		super("");
		admileoDialogWindow = new AdmileoDialogWindow(parentWindow, this, moduleInterface, launcherInterface);
	}

	/**
	 * Gives direct access to the delegate, which keeps this frame's content, buttons and
	 * listeners.
	 */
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

	public DataServer getDataServer() {
		// Needs a launcher: the delegate's launcher is read without a null check.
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

	@Override
	public List<DoActionListener> getDoActionListenerList() {
		// Listeners are kept in the delegate's list; this frame holds none itself.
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
		// Delegate first, then the native frame, so the delegate's state is updated before the
		// frame appears or disappears.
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
	public String getTitle() {
		// Returns null while the superclass constructor runs and the delegate does not exist yet.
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
		// Uses the two-argument form so header and title bar stay in step; the subtitle passed on
		// is null.
		setTitle(title, null);
	}

	/**
	 * Unlike AdmileoDialog.setTitle, the native title is set even when the delegate is null,
	 * through the unconditional call after the block; with a delegate the same title is simply set
	 * twice.
	 */
	public void setTitle(String title, String subtitle) {
		if (getAdmileoDialogWindow() != null) {
			getAdmileoDialogWindow().setTitle(title, subtitle);
			super.setTitle(title);
		}
		super.setTitle(title);
	}

	@Override
	public JxImageIcon getIcon() {
		return getAdmileoDialogWindow().getIcon();
	}

	@Override
	public void setIcon(JxImageIcon icon) {
		getAdmileoDialogWindow().setIcon(icon);
	}

	@Override
	public void setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType admileoDialogActionPanelType) {
		// This and the command setters below all go to the delegate, which addresses buttons by a
		// CommandActions value rather than by a button reference.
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
		// The delegate is disposed first, while the frame is still displayable.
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
