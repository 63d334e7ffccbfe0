/*
 * Shows the usage statistic as tables, one bottom-placed inner tab per entry of a name-to-table
 * map, and exports those tables to Excel. calculateStatistic follows the same
 * cache-and-selected-tab rules as the usage chart panel. Its thread fills the shared UserStatistic
 * instance, then installs the tables and enables the button on the event thread. Frame, print,
 * save and menu bar hooks are overridden as no-ops, and doButtonAction reads the same shared
 * tables for the export.
 */
package de.belnevex.emps.sus.gui.system;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.sus.excel.UserStatistic;

import java.text.SimpleDateFormat;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class SusSystemTabelleStatistikPanel extends SusSystemAbstractPanel {
	private final JMABTabbedPane tabbedPane;

	public SusSystemTabelleStatistikPanel(final SusSystemTabbedPane susSystemTabbedPane, LauncherInterface launcherInterface) {
		super(susSystemTabbedPane, launcherInterface);
		
		tabbedPane = new JMABTabbedPane(launcherInterface);
		tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
		start = new DateUtil();
		ende = new DateUtil();
		sa = true;
	}

	public void setPanel(Map<String, JTable> treeMap){
		int anzahl = tabbedPane.getTabCount();
		// i starts at the tab count and is decremented before each test, so three tabs are removed
		// at indices 2, 1 and 0; removing from the end keeps the remaining indices valid.
		for(int i=anzahl--;--i>=0;)
			if(tabbedPane.getTabCount()>0)
				tabbedPane.removeTabAt(i);
		
		if(treeMap != null){
			
			// Tab order follows the map's key iteration order.
			for(String key: treeMap.keySet()){
				tabbedPane.addTab(key,  new JScrollPane(treeMap.get(key)));
			}
			
			super.setPanel(tabbedPane);
		}else{
			// A null map clears the view and shows empty text instead of "Keine Daten".
			super.setPanel(null);
			setStatistikPanelText("");
		}
	}
	
	public void setFrame(JFrame frameForFrame) {
		// DEAKTIVIERT, Tabellarisch hat kein Frame
	}

	public void doPrint() {
		// DEAKTIVIERT, Tabellarisch kann man nicht drucken
	}

	public void doSave() {
		// DEAKTIVIERT, Tabellarisch kann man nicht speichern
	}

	/**
	 * Because this override does nothing, calls such as setJMenuBar(null) from shared code leave
	 * this tab unaffected.
	 */
	public void setJMenuBar(JMenuBar jMenuBar) {
		// DEAKTIVIERT, Tabellarisch braucht keine MenuLeiste
	}
	
	public void doButtonAction() {
		// Pattern with underscores as separators, appended to the translated file prefix together
		// with the server's current date.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		TableExcelExportButton excelGenerierenButton = new TableExcelExportButton(susSystemTabbedPane.getSusGui(), launcherInterface);
		excelGenerierenButton.setFilename(translator.translate("Nutzungsstatistik_") +dateFormat.format(server.getServerDate()));
		// Exports whatever tables the shared UserStatistic instance last computed, which may
		// differ from the displayed range if a calculation is still running.
		excelGenerierenButton.setSheetNameTableMap(UserStatistic.getInstance(launcherInterface).getTable());
		// Fires the export directly, with a null event, through a newly created button's action.
		excelGenerierenButton.getAction().actionPerformed(null);
	}
	
	protected Thread calculateStatistic() {
		Thread thread = null;
		if((start.getTime() != dateFrom.getTime()) || (ende.getTime() != dateTo.getTime()) || (getINCLUDE_SA().booleanValue() != sa.booleanValue())) {
			
			start = new DateUtil(dateFrom);
			ende = new DateUtil(dateTo);
			sa = getINCLUDE_SA();
			if(dateFrom != null && dateTo != null) {

				if(susSystemTabbedPane.getSelectedComponent() instanceof SusSystemTabelleStatistikPanel) {
					thread = new Thread(new Runnable() {

						public void run() {
							final UserStatistic controller = UserStatistic.getInstance(launcherInterface);
							controller.startUserStatisticExcel("", dateFrom, dateTo, susSystemTabbedPane.getSusGui(), getINCLUDE_SA());
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									setPanel(controller.getTable());
									button.setEnabled(true);
								}
							});
						}
					});
				}
			}
			// Runs whenever the inputs changed, even when no thread is built, because this tab
			// never offers a separate window.
			susSystemTabbedPane.setHauptFrameJMenuItemEnabled(false);
		}
		return thread;
	}

	public void setExcelGenerierenButtonAction(AbstractAction excelGenerierenButtonAction) {
		setButtonAction(excelGenerierenButtonAction);
	}
}
