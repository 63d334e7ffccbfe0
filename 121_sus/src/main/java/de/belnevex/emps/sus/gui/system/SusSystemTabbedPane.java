/*
 * Holds four statistic tabs (login location, usage, tabular data and server) and routes
 * main-window actions to whichever tab is selected. The constructor creates each panel, gives it a
 * module mapping id and adds it under a translated title, in fixed order. A change listener makes
 * every tab switch refresh the status bar, start the new tab's calculation and update the
 * main-frame menu item. Print, save and button actions are forwarded by casting the selected tab
 * to SusSystemAbstractPanel. setDateForAll copies a date range to panels other than the active
 * one.
 */
package de.belnevex.emps.sus.gui.system;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.gui.SusGui;

import java.awt.Component;

import javax.swing.AbstractAction;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SusSystemTabbedPane extends JxTabbedPane {
	/**
	 * These strings serve as translation keys and are translated once in the constructor.
	 */
	private final String TAB_LOG_ORT_TITEL = "Logins-Standort Statistik";
	private final String TAB_LOG_PROD_TITEL = "Nutzung Statistik";
	private final String TAB_TABELLE_TITEL = "tabellarische Daten";
	private final String TAB_SERVER_TITEL = "Server Statistik";

	private final SusSystemLogOrtStatistikPanel systemLogOrtStatistikPanel;
	private final SusSystemLogProduktivStatistikPanel systemLogProduktivStatistikPanel;
	private final SusSystemTabelleStatistikPanel systemTabelleStatistikPanel;
	private final SusSystemServerStatistikPanel systemServerStatistikPanel;
	
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final SusGui susGui;
	
	/**
	 * Each panel is built with this pane as its owner, so the panels can query the selected tab
	 * and reach SusGui through it.
	 */
	public SusSystemTabbedPane(SusGui susGui, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.susGui=susGui;
		this.launcherInterface=launcherInterface;
		this.translator=launcherInterface.getTranslator();

		// Logins nach Standort Statistik - (Registerkarte)
		systemLogOrtStatistikPanel = new SusSystemLogOrtStatistikPanel(this, launcherInterface);
		// Each panel gets its own id with an empty argument array.
		systemLogOrtStatistikPanel.setEMPSModulAbbildId("M_SUS.L_SystemStatistik.L_LoginStandortStatistik", new ModulabbildArgs[0]);
		this.addTab(translator.translate(TAB_LOG_ORT_TITEL) , systemLogOrtStatistikPanel);

		// Logins most produktiv Statistik - (Registerkarte)
		systemLogProduktivStatistikPanel = new SusSystemLogProduktivStatistikPanel(this, launcherInterface);
		systemLogProduktivStatistikPanel.setEMPSModulAbbildId("M_SUS.L_SystemStatistik.L_ArbeitszeitStatistik", new ModulabbildArgs[0]);
		this.addTab(translator.translate(TAB_LOG_PROD_TITEL), systemLogProduktivStatistikPanel);

		// Statistikinformationen in tabellarischer Form - (Registerkarte)
		systemTabelleStatistikPanel = new SusSystemTabelleStatistikPanel(this, launcherInterface);
		systemTabelleStatistikPanel.setEMPSModulAbbildId("M_SUS.L_SystemStatistik.L_ExcelStatistik", new ModulabbildArgs[0]);
		this.addTab(translator.translate(TAB_TABELLE_TITEL), systemTabelleStatistikPanel);
		
		systemServerStatistikPanel = new SusSystemServerStatistikPanel(this, launcherInterface);
		systemServerStatistikPanel.setEMPSModulAbbildId("M_SUS.L_SystemStatistik.L_ServerStatistik", new ModulabbildArgs[0]);
		this.addTab(translator.translate(TAB_SERVER_TITEL), systemServerStatistikPanel);

		// wenn der Tab gewechselt wird, soll sich der Text der Statusbar auch ändern
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Runs before the selected tab is handled, so the server tab's refresh button is
				// reset on every switch and is set again below only when the server tab is chosen.
				systemServerStatistikPanel.setAktualButtonZurueck();
				if(getSelectedComponent() instanceof SusSystemAbstractPanel){
					SusSystemAbstractPanel susPanel = (SusSystemAbstractPanel)getSelectedComponent();
					susPanel.changeStatusBarText();
					// Starts the catch-up calculation for the newly shown tab; this is why the
					// usage and table panels build work only while they are selected.
					susPanel.calculateStatisticWithThread();
					susPanel.setHauptFrameJMenuItemEnabled();
					if(susPanel instanceof SusSystemServerStatistikPanel) {
						((SusSystemServerStatistikPanel)susPanel).setAktualButton();
					}
				}
			}
		});

	}

	/**
	 * The table tab gets no window action, because it takes the Excel export action instead.
	 */
	public void setFensterAnzeigenButtonAction(AbstractAction fensterAnzeigenButtonAction) {
		systemLogOrtStatistikPanel.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
		systemLogProduktivStatistikPanel.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
		systemServerStatistikPanel.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
	}

	public void setExcelGenerierenButtonAction(AbstractAction excelGenerierenButtonAction) {
		systemTabelleStatistikPanel.setExcelGenerierenButtonAction(excelGenerierenButtonAction);
	}

	public void setHauptFrameEnabled(boolean b) {
		susGui.setEnabled(b);
	}

	public void setHauptFrameJMenuItemEnabled(boolean b) {
		susGui.setHauptFrameJMenuItemEnabled(b);
	}

	/**
	 * Requires a selected tab that is a SusSystemAbstractPanel; any other component makes the cast
	 * throw ClassCastException.
	 */
	public void doPrint(){
		((SusSystemAbstractPanel)this.getSelectedComponent()).doPrint();
	}

	public void doSave(){
		((SusSystemAbstractPanel)this.getSelectedComponent()).doSave();
	}

	public void doButtonAction() {
		((SusSystemAbstractPanel)this.getSelectedComponent()).doButtonAction();
	}

	public void changeStatusBarText(String text){
		susGui.setStatusBarText(text);
	}

	/**
	 * Only SusSystemAbstractPanel instances nested inside JTabbedPane children of this pane are
	 * reached. The selected component is skipped, so the tab that raised the change is not updated
	 * again.
	 */
	public void setDateForAll(DateUtil dateFrom, DateUtil dateTo, int panel) {

		Component componentAktuell = this.getSelectedComponent();

		Component[] components = this.getComponents();
		for (Component component : components) {
			if (component instanceof JTabbedPane) {
				Component[] components2 = ((JTabbedPane) component).getComponents();
				for (Component component2 : components2) {

					// Datum in alle SusSystemAbstractPanel setzen, außer in die gerade aktive Komponente
					if (component2 instanceof SusSystemAbstractPanel && !component2.equals(componentAktuell))
						((SusSystemAbstractPanel)component2).setDateForAll(dateFrom, dateTo, panel);
				}
			}
		}
	}

	/**
	 * The panels use this as the parent window for charts and for the Excel export.
	 */
	public SusGui getSusGui() {
		return susGui;
	}
}
