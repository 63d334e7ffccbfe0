/*
 * Holds the results of the last user-statistic run and is reached through one shared instance. The
 * Excel entry point runs a UserStatisticExcelExport and keeps its tables. The two diagram entry
 * points fill a UserStatisticDiagramm and keep its frame and panel holder, which getFrame,
 * getPanel and getJMenuBar read later. Each entry point first records the requested start and end
 * dates, and it logs exceptions instead of throwing them.
 */
package de.belnevex.emps.sus.excel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.sus.gui.SusGui;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserStatistic {
	private static final Logger log = LoggerFactory.getLogger(UserStatistic.class);
	
	/**
	 * Created on the first getInstance call and reused on every later call.
	 */
	private static UserStatistic controller;
	
	private final LauncherInterface launcherInterface;
	
	private Date dateFrom;
	private Date dateTo;

	/**
	 * Starts as an empty map, so getTable does not return null before the first export. The map
	 * keeps its String keys in insertion order.
	 */
	private Map<String, JTable> table;
	
	private JFrame frameForFrame;
	private StatistikGui frameForPanel;

	
	private UserStatistic(LauncherInterface launcher) {
		this.launcherInterface = launcher;
		frameForFrame = null;
		frameForPanel = null;
		table = new LinkedHashMap<String, JTable>();
	}
	
	
	/**
	 * The launcher passed on later calls is ignored; the instance keeps the one from the first
	 * call.
	 */
	public static UserStatistic getInstance(LauncherInterface launcher) {
		if (controller == null) {
			controller = new UserStatistic(launcher);
		}
		return controller;
	}


	public void startUserStatisticExcel(String excelFileName, Date start, Date ende, JFrame frame, boolean includeSa) {
		try {
			// A null or empty name falls back to "UserStatistic".
			if (excelFileName == null || excelFileName.equals("")) {
				excelFileName = "UserStatistic";
			}
			
			this.dateFrom = start;
			this.dateTo = ende;
			
			UserStatisticExcelExport userStatisticExcelExport = new UserStatisticExcelExport(excelFileName, launcherInterface, new DateUtil(dateFrom), new DateUtil(dateTo), frame, includeSa);
			// Assigned only after the export constructor has returned, so if the export throws,
			// the tables from the previous run stay available.
			table = userStatisticExcelExport.getJTable();

		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}
	
	
	/**
	 * Exceptions are logged; on failure both frame fields are cleared, so no previous diagram
	 * is returned.
	 */
	public void startUserStatisticDiagramm(String titel, Date start, Date ende, UserStatisticDiagramm.DiagrammName diagramm, boolean includeSA) {
		try {
			
			this.dateFrom = start;
			this.dateTo = ende;
			
			// A new DateUtil is built from the stored dates for the instance lookup, and new ones
			// again for the diagram call.
			UserStatisticDiagramm userStatisticDiagramm = UserStatisticDiagramm.getInstance(launcherInterface, new DateUtil(dateFrom), new DateUtil(dateTo));
			userStatisticDiagramm.createStatisticDiagramm(titel, new DateUtil(dateFrom), new DateUtil(dateTo), diagramm, includeSA);
			// Both fields are read from the same diagram object, so the frame and the panel holder
			// belong to one run.
			frameForFrame = userStatisticDiagramm.getStatistikFrameForFrame();
			frameForPanel = userStatisticDiagramm.getStatistikFrameForPanel();
		} catch (Exception e) {
			log.error("Caught Exception", e);
			frameForFrame = null;
			frameForPanel = null;
		}
	}
	
	
	/**
	 * Same as startUserStatisticDiagramm, but restricted to one person; failures are handled the
	 * same way.
	 */
	public void startUserStatisticPerson(String titel, Person person, Date start, Date ende, UserStatisticDiagramm.DiagrammName diagramm, boolean includeSA) {
		try {
			
			this.dateFrom = start;
			this.dateTo = ende;
			
			UserStatisticDiagramm userStatisticDiagramm = UserStatisticDiagramm.getInstance(launcherInterface, new DateUtil(dateFrom), new DateUtil(dateTo));
			userStatisticDiagramm.createStatisticDiagramm(titel, person, new DateUtil(dateFrom), new DateUtil(dateTo), diagramm, includeSA);
			frameForFrame = userStatisticDiagramm.getStatistikFrameForFrame();
			frameForPanel = userStatisticDiagramm.getStatistikFrameForPanel();
		} catch (Exception e) {
			log.error("Caught Exception", e);
			frameForFrame = null;
			frameForPanel = null;
		}
	}


	/**
	 * Returns null unless the last diagram was created successfully.
	 */
	public JPanel getPanel(SusGui susGui) {
		return frameForPanel != null ? frameForPanel.getPanel(susGui) : null;
	}
	
	public JMenuBar getJMenuBar() {
		return frameForPanel != null ? frameForPanel.getJMenuBar() : null;
	}


	/**
	 * Null before any diagram run and after a failed one.
	 */
	public JFrame getFrame() {
		return frameForFrame;
	}


	public Map<String, JTable> getTable() {
		return table;
	}
}
