/*
 * Shows two top-level tabs, user statistics and a nested tabbed pane of system statistics, and
 * routes print, save and button commands to whichever tab is selected. A change listener keeps the
 * status bar text and the main frame's menu item state in step with the selection, reaching into
 * each tab's own inner selection to find the panel that is actually visible. Button actions given
 * to this pane are passed on to the child panels.
 */
package de.belnevex.emps.sus.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.sus.gui.system.SusSystemAbstractPanel;
import de.belnevex.emps.sus.gui.system.SusSystemServerStatistikPanel;
import de.belnevex.emps.sus.gui.system.SusSystemTabbedPane;
import de.belnevex.emps.sus.gui.user.SusUserAbstractPanel;
import de.belnevex.emps.sus.gui.user.SusUserPanel;

import java.awt.Component;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SusTabbedPane extends JxTabbedPane {
	/**
	 * These titles are keys passed through the translator when the tabs are added, so the shown
	 * text follows the current language.
	 */
	private final String USER_TAB_TITEL = "User Statistik";
	private final String SYSTEM_TAB_TITEL = "System Statistik";

	private final SusUserPanel userPanel;
	private final SusSystemTabbedPane systemPanel;

	private final LauncherInterface launcherInterface;
	private final Translator translator;

	private final SusGui susGui;


	public SusTabbedPane(SusGui susgui, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.susGui = susgui;

		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();

		this.userPanel = new SusUserPanel(susGui, moduleInterface, this.launcherInterface);
		this.userPanel.setEMPSModulAbbildId("M_SUS.L_PersonStatistik");
		this.systemPanel = new SusSystemTabbedPane(susGui, this.launcherInterface);
		this.systemPanel.setEMPSModulAbbildId("M_SUS.L_SystemStatistik");

		// The user tab is added first (index 0) and the system tab second (index 1).
		this.addTab(this.translator.translate(USER_TAB_TITEL), this.userPanel);
		this.addTab(this.translator.translate(SYSTEM_TAB_TITEL), this.systemPanel);


		 // On every tab switch, the server statistics panel among the system tabs is reset
		 // first, and then the status bar and menu state follow the newly selected tab.
		 this.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Only direct children of the system tabbed pane are checked. Resetting every
				// server statistics panel first means it stays reset when another tab is chosen,
				// and it is set again further down only when it is the selected system tab.
				for (Component s : systemPanel.getComponents()) {
					if (s instanceof SusSystemServerStatistikPanel) {
						((SusSystemServerStatistikPanel) s).setAktualButtonZurueck();
					}
				}

					java.awt.Component com = getSelectedComponent();
					if (com instanceof SusUserPanel) {

						if (com != null) {
							SusUserPanel susPanel = (SusUserPanel) com;
							// Precondition: the user panel's inner tabbed pane must have a
							// selected tab holding a JScrollPane; another component type throws
							// ClassCastException, and with no selection sc is null and getViewport
							// throws NullPointerException.
							JScrollPane sc = (JScrollPane) susPanel
							.getSusUserTabbedPane().getSelectedComponent();

							JViewport vp = sc.getViewport();

							if (vp != null) {
								// The scroll pane's view is searched for SusUserAbstractPanel
								// instances; each one found updates the status bar and the main
								// frame's menu item state.
								for (Component c : vp.getComponents()) {
									if (c instanceof SusUserAbstractPanel) {
										SusUserAbstractPanel susAbstractPanel = (SusUserAbstractPanel) c;
										if (susAbstractPanel != null) {
											susAbstractPanel.changeStatusBarText();
											susAbstractPanel.setHauptFrameJMenuItemEnabled();
										} else {
											susGui.setStatusBarText("");
										}
									}
								}
							}
						}
						else {
							susGui.setStatusBarText("");
						}
					}
					else if (com instanceof SusSystemTabbedPane) {
						if (com != null) {
							SusSystemTabbedPane susPanel = (SusSystemTabbedPane) com;
							// Precondition: the selected system tab must be a
							// SusSystemAbstractPanel or the cast throws ClassCastException; with
							// no selected tab asc is null and the status bar is cleared.
							SusSystemAbstractPanel asc = (SusSystemAbstractPanel) susPanel.getSelectedComponent();
							if (asc != null) {
								asc.changeStatusBarText();
								asc.setHauptFrameJMenuItemEnabled();

								// This re-enables the button state that the loop at the start of
								// the listener reset, only for the server panel now showing.
								if (asc instanceof SusSystemServerStatistikPanel) {
									asc.setAktualButton();

								}
							}
							else {
								susGui.setStatusBarText("");
							}
						} else {
							susGui.setStatusBarText("");
						}
					}
					else {
						// Any other selected component, or no selection, clears the status bar
						// text.
						susGui.setStatusBarText("");
					}
				}
		});
	}

	/**
	 * The same action instance goes to both panels, so the button in either tab triggers one
	 * handler.
	 */
	public void setFensterAnzeigenButtonAction(AbstractAction fensterAnzeigenButtonAction) {
		this.userPanel.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
		this.systemPanel.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
	}

	/**
	 * Only the system side receives the Excel action; the user panel is not given one.
	 */
	public void setExcelGenerierenButtonAction(AbstractAction excelGenerierenButtonAction){
		this.systemPanel.setExcelGenerierenButtonAction(excelGenerierenButtonAction);
	}

	/**
	 * Dispatches to the selected top tab; with no selection or another component type nothing
	 * happens. doSave and doButtonAction use the same dispatch.
	 */
	public void doPrint() {
		Component component = this.getSelectedComponent();

		if (component != null) {
			if (component instanceof SusUserPanel) {
				((SusUserPanel) component).doPrint();
			}
			else if (component instanceof SusSystemTabbedPane) {
				((SusSystemTabbedPane) component).doPrint();
			}
		}
	}

	public void doSave() {
		Component component = this.getSelectedComponent();

		if (component != null) {
			if (component instanceof SusUserPanel) {
				((SusUserPanel) component).doSave();
			}
			else if (component instanceof SusSystemTabbedPane) {
				((SusSystemTabbedPane) component).doSave();
			}
		}
	}

	public void doButtonAction() {
		Component component = this.getSelectedComponent();

		if (component != null) {
			if (component instanceof SusUserPanel) {
				((SusUserPanel) component).doButtonAction();
			}
			else if (component instanceof SusSystemTabbedPane) {
				((SusSystemTabbedPane) component).doButtonAction();
			}
		}
	}
}
