/*
 * Defines the dialog contract that builds on the action-button panel it extends. Besides showing,
 * hiding and disposing, an implementation gives access to its environment (parent window, module,
 * launcher, properties, graphics and translation). It keeps a list of DoActionListener objects
 * that callers add and remove, carries one untyped object and a main panel, and exposes header
 * data. Its bottom action panel can be replaced, and its default button can be registered and
 * removed.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Window;
import java.util.List;
import java.util.Properties;

/**
 * Ein Interface für ein Dialog innerhalb des M(ab):EOS Frameworks
 */
public interface AdmileoDialogInterface extends AdmileoDialogActionPanelInterface{

	Window getParentWindow();

	ModuleInterface getModuleInterface();

	LauncherInterface getLauncherInterface();

	Properties getProperties();

	MeisGraphic getGraphic();

	Translator getTranslator();

	String translate(String key);

	List<DoActionListener> getDoActionListenerList();

	void addDoActionListenerList(DoActionListener mabActionListener);

	void removeDoActionListenerList(DoActionListener doActionListener);

	void setVisible(boolean visible);

	boolean isSetLocationRelativeToOnVisible();

	void setSetLocationRelativeToOnVisible(boolean setLocationRelativeToOnVisible);

	void dispose();

	/**
	 * getObject and setObject carry a plain Object, so each caller must cast the value back to the
	 * type it stored.
	 */
	Object getObject();

	void setObject(Object object);

	JMABPanel getMainPanel();

	void setSpaceArroundMainPanel(boolean spaceAdmileoDialogActionPanel);

	String getTitle();

	String getSubtitle();

	JxImageIcon getIcon();

	void setIcon(JxImageIcon jxImageIcon);

	boolean isVisible();

	/**
	 * Setzt ein neues {@link AdmileoDialogActionPanelInterface} auf der untere Stelle des Dialogs
	 *
	 * @param admileoDialogActionPanel
	 *            - ein Panel mit Buttons als Content
	 */
	void setAdmileoDialogActionPanel(AdmileoDialogActionPanelInterface admileoDialogActionPanel);

	void setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType admileoDialogActionPanelType);

	boolean isHeaderPictureWhite();

	void setHeaderPictureWhite(boolean value);

	void registerDefaultButton();

	void removeDefaultButton();
}
