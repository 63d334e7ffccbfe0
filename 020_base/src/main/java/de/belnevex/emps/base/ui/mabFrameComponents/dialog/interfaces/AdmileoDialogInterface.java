/*
 * Defines what a dialog window offers: its parent window, module and launcher, the services for
 * translation and graphics, the listeners for actions, an attached object, the main panel, the
 * header data and the choice of its button panel. Because it extends
 * AdmileoDialogActionPanelInterface, code that holds a dialog can call the ...ByCommand methods on
 * the dialog itself.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.interfaces;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;

import java.awt.Window;
import java.util.List;
import java.util.Properties;

public interface AdmileoDialogInterface extends AdmileoDialogActionPanelInterface {
	
	Window getParentWindow();
	
	ModuleInterface getModuleInterface();
	
	LauncherInterface getLauncherInterface();
	
	Properties getProperties();
	
	MeisGraphic getGraphic();
	
	Translator getTranslator();
	
	String translate(String text);
	
	/**
	 * Gives the registered DoActionListener instances; the add and remove methods below change
	 * this list.
	 */
	List<DoActionListener> getDoActionListenerList();
	
	void addDoActionListenerList(DoActionListener acdoActionListener);
	
	void removeDoActionListenerList(DoActionListener acdoActionListener);
	
	void setVisible(boolean visible);
	
	/**
	 * Tells whether the dialog is placed relative to its parent when made visible.
	 */
	boolean isSetLocationRelativeToOnVisible();
	
	void setSetLocationRelativeToOnVisible(boolean isSetLocationRelativeToOnVisible);
	
	void dispose();
	
	/**
	 * A free object the dialog carries for its caller.
	 */
	Object getObject();
	
	void setObject(Object object);
	
	JMABPanel getMainPanel();
	
	void setSpaceArroundMainPanel(boolean spaceArroundMainPanel);
	
	String getTitle();
	
	String getSubtitle();
	
	JxImageIcon getIcon();
	
	void setIcon(JxImageIcon icon);
	
	boolean isVisible();
	
	/**
	 * The panel can be set as an instance here or chosen by type with the next method.
	 */
	void setAdmileoDialogActionPanel(AdmileoDialogActionPanelInterface admileoDialogActionPanel);
	
	void setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType admileoDialogActionPanelType);

	boolean isHeaderPictureWhite();

	void setHeaderPictureWhite(boolean headerPictureWhite);

	/**
	 * Works together with getDefaultButton from the panel interface.
	 */
	void registerDefaultButton();
	
	void removeDefaultButton();
}
