/*
 * Hosts four statistic views, each in its own JScrollPane tab, and forwards toolbar and menu
 * commands to whichever view is on the selected tab. Every lookup goes the same way: from the
 * selected tab to the scroll pane's viewport, then to the first SusUserAbstractPanel among its
 * children, as getSelectedComponentTab does. Switching tabs refreshes the newly shown view.
 * setPerson and setDateForAll push shared state to several views at once and treat the selected
 * one differently. All four views share the SusUserPanel and launcher passed to the constructor.
 */
package de.belnevex.emps.sus.gui.user;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Component;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SusUserTabbedPane extends JxTabbedPane {
	/**
	 * These are kept as fields so that text and button calls can reach the person and system views
	 * directly, whichever tab is shown.
	 */
	private final SusUserPersonStatistikPanel personStatistikPanel;
	private final SusUserSystemStatistikPanel systemStatistikPanel;
	private final SusUserProtokolStatisticPanel protocolStatistikPanel;
	private final SusUserLogintimeStatisticPanel loginStatistikPanel;

	/**
	 * These are the tab titles. Tab order follows the addTab calls in the constructor, so the
	 * person view is at index 0 and the login view at index 3.
	 */
	private final String PERSON_PANEL_TITEL = "Personenstatistik";
	private final String SYSTEM_PANEL_TITEL = "Clientstatistik";
	private final String PROTOKOL_PANEL_TITEL = "Client-Protokollierung";
	private final String LOGIN_PANEL_TITEL = "Loginzeit-Protokollierung";

	private final LauncherInterface launcherInterface;
	private final SusUserPanel susUserPanel;

	public SusUserTabbedPane(SusUserPanel _susUserPanel, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		susUserPanel = _susUserPanel;

		personStatistikPanel = new SusUserPersonStatistikPanel(susUserPanel, this.launcherInterface);
		// Each view gets a module id of the form M_SUS.L_PersonStatistik.<view>, with an empty
		// argument array, before it is wrapped in its scroll pane.
		personStatistikPanel.setEMPSModulAbbildId("M_SUS.L_PersonStatistik.L_UserStatistik", new ModulabbildArgs[0]);
		addTab(PERSON_PANEL_TITEL, new JScrollPane(personStatistikPanel));

		systemStatistikPanel = new SusUserSystemStatistikPanel(susUserPanel, this.launcherInterface);
		systemStatistikPanel.setEMPSModulAbbildId("M_SUS.L_PersonStatistik.L_UsersystemStatistik", new ModulabbildArgs[0]);
		addTab(SYSTEM_PANEL_TITEL, new JScrollPane(systemStatistikPanel));

		protocolStatistikPanel = new SusUserProtokolStatisticPanel(susUserPanel, this.launcherInterface);
		protocolStatistikPanel.setEMPSModulAbbildId("M_SUS.L_PersonStatistik.L_ClientProtokollierung", new ModulabbildArgs[0]);
		addTab(PROTOKOL_PANEL_TITEL, new JScrollPane(protocolStatistikPanel));

		loginStatistikPanel = new SusUserLogintimeStatisticPanel(susUserPanel, this.launcherInterface);
		loginStatistikPanel.setEMPSModulAbbildId("M_SUS.L_PersonStatistik.L_LoginZeit", new ModulabbildArgs[0]);
		addTab(LOGIN_PANEL_TITEL, new JScrollPane(loginStatistikPanel));

		// This runs after every selection change and only inspects the viewport of the newly
		// selected tab.
		addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// A tab that is not wrapped in a JScrollPane is ignored. All four tabs built above
				// are wrapped.
				if (getSelectedComponent() instanceof JScrollPane) {
					Component[] components = ((JScrollPane)getSelectedComponent()).getViewport().getComponents();
					for (Component component : components) {
					if (component instanceof SusUserAbstractPanel) {
						SusUserAbstractPanel susBasisPanel = ((SusUserAbstractPanel) component);
						if (susBasisPanel != null) {
							Object person = susBasisPanel.getPerson();

							// A String person makes the view show that string as information text
							// instead of computing. Any other value, including null, clears the
							// statistic text, updates the status bar and starts a background
							// recalculation.
							if (person != null && person instanceof String) {
								susBasisPanel.setInformationPanelText(person.toString());
							} else {
								susBasisPanel.setStatistikPanelText("");
								susBasisPanel.changeStatusBarText();
								susBasisPanel.calculateStatisticWithThread();
							}
							// Menu state, layout and painting are refreshed on both branches.
							susBasisPanel.setHauptFrameJMenuItemEnabled();
							susBasisPanel.revalidate();
							susBasisPanel.repaint();
						}
					}
					// A protocol view is revalidated and repainted here as well. If it is also a
					// SusUserAbstractPanel, it gets both refreshes.
					if (component instanceof SusUserProtokolStatisticPanel) {
						SusUserProtokolStatisticPanel susPanel = ((SusUserProtokolStatisticPanel) component);
						susPanel.revalidate();
						susPanel.repaint();
					}
					}
				}
			}
		});
	}

	/**
	 * Only the person and system views receive the action. The protocol and login views keep
	 * whatever action they had.
	 */
	public void setFensterAnzeigenButtonAction(AbstractAction fensterAnzeigenButtonAction) {
		this.personStatistikPanel.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
		this.systemStatistikPanel.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
	}

	/**
	 * Forwards the text only when the selected tab holds the person or system view. On the other
	 * two tabs the call does nothing. The text goes to the matching field, not to the child that
	 * was found.
	 */
	public void setInformationPanelText(String text) {
		Component selectedComponent = getSelectedComponent();
		if (selectedComponent instanceof JScrollPane) {
			Component paneComponents = ((JScrollPane)selectedComponent).getViewport();
			if (paneComponents instanceof JViewport) {
				Component[] viewComponents = ((JViewport)paneComponents).getComponents();
				for (Component viewChild : viewComponents) {
					if (viewChild instanceof SusUserAbstractPanel) {
						selectedComponent = viewChild;
						if (selectedComponent != null) {
							if (selectedComponent instanceof SusUserPersonStatistikPanel) {
								this.personStatistikPanel.setInformationPanelText(text);
							}
							else if(selectedComponent instanceof SusUserSystemStatistikPanel){
								this.systemStatistikPanel.setInformationPanelText(text);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Uses the same routing as setInformationPanelText, here for the statistic text.
	 */
	public void setStatistikPanelText(String text) {
		Component selectedComponent = getSelectedComponent();
		if (selectedComponent instanceof JScrollPane) {
			Component paneComponents = ((JScrollPane)selectedComponent).getViewport();
			if (paneComponents instanceof JViewport) {
				Component[] viewComponents = ((JViewport)paneComponents).getComponents();
					for (Component viewChild : viewComponents) {
					if (viewChild instanceof SusUserAbstractPanel) {
						selectedComponent = viewChild;
						if (selectedComponent != null) {
							if (selectedComponent instanceof SusUserPersonStatistikPanel) {
								this.personStatistikPanel.setStatistikPanelText(text);
							}
							else if(selectedComponent instanceof SusUserSystemStatistikPanel){
								this.systemStatistikPanel.setStatistikPanelText(text);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Print, save and button actions all go to the selected view. They are silently skipped when
	 * getSelectedComponentTab returns null.
	 */
	public void doPrint() {
		Component selectedComponent = getSelectedComponentTab();
		if (selectedComponent != null) {
			((SusUserAbstractPanel)selectedComponent).doPrint();
		}
	}

	public void doSave() {
		Component selectedComponent = getSelectedComponentTab();
		if (selectedComponent != null) {
			((SusUserAbstractPanel)selectedComponent).doSave();
		}
	}

	public void doButtonAction() {
		Component selectedComponent = getSelectedComponentTab();
		if (selectedComponent != null) {
			((SusUserAbstractPanel)selectedComponent).doButtonAction();
		}
	}

	/**
	 * Updates the status bar of the selected view first. It then hands the person to every view
	 * found below child tabbed panes: the selected view through setPersonWithFire, all others
	 * through setPerson.
	 */
	public void setPerson(Object person) {
		Component selectedComponent = getSelectedComponentTab();
		if (selectedComponent != null) {
			((SusUserAbstractPanel)selectedComponent).changeStatusBarText();
		}
		for (Component tabComponent : getComponents()) {
			if (tabComponent instanceof JTabbedPane) {
				Component[] components= ((JTabbedPane)tabComponent).getComponents();
				for (Component tabContent : components) {
					if (tabContent instanceof JScrollPane) {
						Component paneComponents = ((JScrollPane)tabContent).getViewport();
						if (paneComponents instanceof JViewport) {
							Component[] viewComponents = ((JViewport)paneComponents).getComponents();
								for (Component viewChild : viewComponents) {
								if (viewChild instanceof SusUserAbstractPanel) {
									// Identity with the selected view decides which setter runs.
									// When no view is selected, every match uses setPerson.
									if (viewChild.equals(selectedComponent)) {
										((SusUserAbstractPanel)viewChild).setPersonWithFire(person);
									}
									else {
										((SusUserAbstractPanel)viewChild).setPerson(person);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Walks the same nesting as setPerson but skips the selected view, so only the other views
	 * receive the new range. The panel argument is passed through unchanged.
	 */
	public void setDateForAll(DateUtil dateFrom, DateUtil dateTo, int panel) {
		Component selectedComponent = getSelectedComponentTab();
		if (selectedComponent != null) {
			((SusUserAbstractPanel)selectedComponent).changeStatusBarText();
		}

		for (Component tabComponent : getComponents()) {
			if (tabComponent instanceof JTabbedPane) {
				Component[] components= ((JTabbedPane)tabComponent).getComponents();
				for (Component tabContent : components) {
					if (tabContent instanceof JScrollPane) {
						Component paneComponents = ((JScrollPane)tabContent).getViewport();
						if (paneComponents instanceof JViewport) {
							Component[] viewComponents = ((JViewport)paneComponents).getComponents();
							for (Component viewChild : viewComponents) {
								if (viewChild instanceof SusUserAbstractPanel) {
									if (!viewChild.equals(selectedComponent)) {
										((SusUserAbstractPanel)viewChild).setDateForAll(dateFrom, dateTo, panel);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first SusUserAbstractPanel in the selected scroll pane's viewport. It returns
	 * null when no tab is selected, when the tab is not a scroll pane, or when no child of the
	 * view has that type.
	 */
	public Component getSelectedComponentTab() {
		Component selectedComponent = getSelectedComponent();
		if (selectedComponent instanceof JScrollPane) {
			Component paneComponents = ((JScrollPane)selectedComponent).getViewport();
			if (paneComponents instanceof JViewport) {
				Component[] viewComponents = ((JViewport)paneComponents).getComponents();
				for (Component viewChild : viewComponents) {
					if (viewChild instanceof SusUserAbstractPanel) {
						return viewChild;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The data always goes to the protocol view, whichever tab is selected, and aktuall is passed
	 * on unchanged.
	 */
	public void setProtokollierungDaten(Object obj, Boolean aktuall) {
		if (protocolStatistikPanel != null) {
			protocolStatistikPanel.setProtokollierungDaten(obj, aktuall);
		}
	}
}
