/*
 * Dialog that hands nearly all of its work to one AdmileoDialogWindow, created in the constructor
 * with the resolved parent and this dialog. Header title, icon, main panel, action panel, button
 * states, listeners and the attached object all live in that window; this class only forwards.
 * setVisible, setTitle and dispose act on both: first on the window, then on the dialog itself. A
 * null parent is replaced by the currently active window before either is built.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces.AdmileoDialogInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;

/**
 * Die AdmileoDialog-Klasse als Dialog um die AdmileoDialogWindow-Klasse.
 *
 */
public class AdmileoDialog extends JMABDialog implements AdmileoDialogInterface {

	private static final long serialVersionUID = 1L;
	/**
	 * Assigned once at the end of the constructor; every getter and setter below reads it.
	 */
	private final AdmileoDialogWindow admileoDialogWindow;

	public AdmileoDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		// When parent is null, the conditional assigns the keyboard focus manager's active window
		// to the parameter itself, so the super constructor and the window below receive the same
		// parent. getActiveWindow can return null when no window of this application is active, so
		// the parent may still be null.
		super(launcherInterface,
		((parent == null) ?
		        (parent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow())
		        : parent)
		, "");
		
		// Passing this lets the window act on this dialog. Until this assignment the field is
		// null; getTitle, getSubtitle and setTitle check for that, while the other delegates would
		// throw a NullPointerException if called earlier.
		this.admileoDialogWindow = new AdmileoDialogWindow(parent, this, moduleInterface, launcherInterface);
	}

	/**
	 * @return die vollen (JMABDialog-) Dialog-Methoden ermöglichende Klasse. Nutze mit bedacht.
	 */
	public AdmileoDialogWindow getAdmileoDialogWindow() {
		return admileoDialogWindow;
	}

	public Window getParentWindow() {
		return getAdmileoDialogWindow().getParentWindow();
	}

	public ModuleInterface getModuleInterface() {
		return getAdmileoDialogWindow().getModuleInterface();
	}

	public LauncherInterface getLauncherInterface() {
		return getAdmileoDialogWindow().getLauncherInterface();
	}

	public MeisGraphic getGraphic() {
		return getAdmileoDialogWindow().getGraphic();
	}

	public Translator getTranslator() {
		return getAdmileoDialogWindow().getTranslator();
	}

	public DataServer getDataServer() {
		// Reads the data server through the window's launcher, so it needs that launcher to be
		// non-null.
		return getAdmileoDialogWindow().getLauncherInterface().getDataserver();
	}

	public Properties getProperties() {
		return getAdmileoDialogWindow().getProperties();
	}

	public String translate(String string) {
		return getAdmileoDialogWindow().translate(string);
	}

	public List<DoActionListener> getDoActionListenerList() {
		return getAdmileoDialogWindow().getDoActionListenerList();
	}

	public void addDoActionListenerList(DoActionListener doActionListener) {
		getAdmileoDialogWindow().addDoActionListenerList(doActionListener);
	}

	public void removeDoActionListenerList(DoActionListener doActionListener) {
		getAdmileoDialogWindow().removeDoActionListenerList(doActionListener);
	}

	/**
	 * Setzt (sichtbar) oder versteckt (unsichtbar) den Dialog, zuerst am
	 * AdmileoDialogWindow und danach am Dialog selbst.
	 *
	 * @param setVisible
	 *            <code>true</code> bewirkt das Anzeigen dieses Dialogs und
	 *            <code>false</code> das unsichtbar machen.
	 */
	public void setVisible(boolean setVisible) {
		// The window's state changes before the dialog's. If the dialog is modal,
		// super.setVisible(true) blocks until it is hidden again, so this order lets the window
		// finish first.
		getAdmileoDialogWindow().setVisible(setVisible);

		super.setVisible(setVisible);
	}

	public boolean isSetLocationRelativeToOnVisible() {
		return getAdmileoDialogWindow().isSetLocationRelativeToOnVisible();
	}

	public void setSetLocationRelativeToOnVisible(boolean setLocationRelativeToOnVisible) {
		getAdmileoDialogWindow().setSetLocationRelativeToOnVisible(setLocationRelativeToOnVisible);
	}

	public JMABPanel getMainPanel() {
		return getAdmileoDialogWindow().getMainPanel();
	}

	public void setSpaceArroundMainPanel(boolean isSpaceArroundMainPanel) {
		getAdmileoDialogWindow().setSpaceArroundMainPanel(isSpaceArroundMainPanel);
	}

	public Object getObject() {
		return getAdmileoDialogWindow().getObject();
	}

	public void setObject(Object object) {
		getAdmileoDialogWindow().setObject(object);
	}

	public JxImageIcon getIcon() {
		return getAdmileoDialogWindow().getIcon();
	}

	public String getTitle() {
		// Returns null while the field is still unassigned during construction.
		if (getAdmileoDialogWindow() != null) {
			return getAdmileoDialogWindow().getTitle();
		}

		return null;
	}

	public String getSubtitle() {
		if (getAdmileoDialogWindow() != null) {
			return getAdmileoDialogWindow().getSubtitle();
		}

		return null;
	}

	/**
	 * Setzt den Text im Header-Bereich "Dialog"<p>
	 * Nutze <code>translate(String string)</code>, sofern das <code>string</code> übersetzt werden müsste.
	 *
	 * @param titleTextTranslate
	 */
	@Override
	public void setTitle(String titleTextTranslate) {
		// Same as the two-argument form with a null subtitle.
		setTitle(titleTextTranslate, null);
	}

	/**
	 * Setzt den Text im Header-Bereich "Dialog"<p>
	 * Nutze <code>translate(String string)</code>, sofern das <code>string</code> übersetzt werden müsste.
	 *
	 * @param titleTextTranslate
	 * @param subtitleTextTranslate
	 */
	public void setTitle(String titleTextTranslate, String subtitleTextTranslate) {
		// Calls made before the window exists are ignored entirely, including the super call.
		// Otherwise the header gets both title and subtitle, while the dialog's own title gets
		// only the title.
		if (getAdmileoDialogWindow() != null) {
			getAdmileoDialogWindow().setTitle(titleTextTranslate, subtitleTextTranslate);
			super.setTitle(titleTextTranslate);
		}
	}

	/**
	 * Setzt ein Bild im Header-Bereich "Dialog" in die rechte obere Ecke.
	 *
	 * @param icon
	 */
	public void setIcon(JxImageIcon icon) {
		// Stored on the window; the dialog's own icon is not changed here.
		getAdmileoDialogWindow().setIcon(icon);
	}

	public void setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType admileoDialogActionPanelType) {
		// The demo calls this before pack, so the panel's buttons are counted in the packed size.
		getAdmileoDialogWindow().setAdmileoDialogActionPanelType(admileoDialogActionPanelType);
	}

	public void setEnabledByCommand(CommandActions commandAction, boolean isEnable) {
		getAdmileoDialogWindow().setEnabledByCommand(commandAction, isEnable);
	}

	/**
	 * Set den <code>translate(String text)</code>-Text für die Buttons ein.<p>
	 * Nutze <code>translate(String string)</code>, sofern das <code>string</code> übersetzt werden müsste.
	 *
	 * @param commandAction
	 * @param newNameOfCommandAction
	 * @see AdmileoDialogActionPanel
	 */
	public void setNameByCommand(CommandActions commandAction, String newNameOfCommandAction) {
		// Forwards the new name; the text is used as given, with no translation.
		getAdmileoDialogWindow().setNameByCommand(commandAction, newNameOfCommandAction);
	}

	/**
	 * Fügt ToolTips für die Buttons ein.<p>
	 * Nutze <code>translate(String string)</code>, sofern das <code>string</code> übersetzt werden müsste.
	 *
	 * @param commandAction
	 * @param newBeschreibungOfCommandAction
	 * @see AdmileoDialogActionPanel
	 */
	public void setTooltipByCommand(CommandActions commandAction, String newBeschreibungOfCommandAction) {
		getAdmileoDialogWindow().setTooltipByCommand(commandAction, newBeschreibungOfCommandAction);
	}

	public void setEnabledAndTooltipByCommand(CommandActions commandAction, boolean isEnable, String newBeschreibungOfCommandAction) {
		getAdmileoDialogWindow().setEnabledAndTooltipByCommand(commandAction, isEnable, newBeschreibungOfCommandAction);
	}

	public void setVerifyInputWhenFocusTargetByCommand(CommandActions commandAction, boolean isVerifyInputWhenFocusTarget) {
		getAdmileoDialogWindow().setVerifyInputWhenFocusTargetByCommand(commandAction, isVerifyInputWhenFocusTarget);
	}

	public JButton getDefaultButton() {
		return getAdmileoDialogWindow().getDefaultButton();
	}

	public void registerDefaultButton() {
		// The demo calls removeDefaultButton and then this, after the action panel type has been
		// set.
		getAdmileoDialogWindow().registerDefaultButton();
	}

	public void removeDefaultButton() {
		getAdmileoDialogWindow().removeDefaultButton();
	}

	public void setAdmileoDialogActionPanel(AdmileoDialogActionPanelInterface defaultDialogActionPanel) {
		getAdmileoDialogWindow().setAdmileoDialogActionPanel(defaultDialogActionPanel);
	}

	public void dispose() {
		// The window is disposed first, then the dialog; closing the dialog elsewhere without
		// calling this method does not reach the window.
		getAdmileoDialogWindow().dispose();
		super.dispose();
	}

	public boolean isHeaderPictureWhite() {
		return getAdmileoDialogWindow().isHeaderPictureWhite();
	}

	public void setHeaderPictureWhite(boolean isHeaderPictureWhite) {
		getAdmileoDialogWindow().setHeaderPictureWhite(isHeaderPictureWhite);
	}

	public boolean isDisableActionBeforeExecute() {
		return getAdmileoDialogWindow().isDisableActionBeforeExecute();
	}

	public void setDisableActionBeforeExecute(boolean isDisableActionBeforeExecute) {
		getAdmileoDialogWindow().setDisableActionBeforeExecute(isDisableActionBeforeExecute);
	}
}
