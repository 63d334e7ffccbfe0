/*
 * Login-location statistics tab that builds its chart through UserStatistic only when the date
 * range or the include-SA flag differs from the previous request, then swaps the resulting panel,
 * window and menu bar into the tab.
 */
package de.belnevex.emps.sus.gui.system;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.excel.UserStatistic;
import de.belnevex.emps.sus.excel.UserStatisticDiagramm;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SusSystemLogOrtStatistikPanel extends SusSystemAbstractPanel {

	/**
	 * start, ende and sa hold the parameters of the previous request; seeding them with the
	 * current time and TRUE lets the first real range trigger a calculation.
	 */
	public SusSystemLogOrtStatistikPanel(SusSystemTabbedPane susSystemTabbedPane, LauncherInterface launcherInterface) {
		super(susSystemTabbedPane, launcherInterface);
		frame.setTitle(translator.translate("Logins-Standort Statistik"));

		start = new DateUtil();
		ende = new DateUtil();
		sa = Boolean.TRUE;
	}

	@Override
	protected Thread calculateStatistic() {
		Thread thread = null;
		if(start.getTime() != dateFrom.getTime()
				|| ende.getTime() != dateTo.getTime()
				|| getINCLUDE_SA().booleanValue() != sa.booleanValue()
				)
		{
			start = new DateUtil(dateFrom);
			ende = new DateUtil(dateTo);
			sa = new Boolean(getINCLUDE_SA().booleanValue());
			if(dateFrom != null && dateTo != null){
				if(susSystemTabbedPane.getSelectedComponent() instanceof SusSystemLogOrtStatistikPanel){
					thread = new Thread(new Runnable()
					{
						public void run()
						{
							// The diagram is generated on the worker thread; the result is applied
							// to the Swing components through invokeLater on the event thread,
							// falling back to a "Keine Daten" text and a disabled main-frame menu
							// item when no panel was produced.
							UserStatistic controller = UserStatistic.getInstance(launcherInterface);
							controller.startUserStatisticDiagramm("" ,dateFrom,dateTo , UserStatisticDiagramm.DiagrammName.USER_LOGINS_STANDORT ,getINCLUDE_SA());
							SwingUtilities.invokeLater(new Runnable(){
								public void run()
								{
									JPanel grafikPanel = controller.getPanel(susSystemTabbedPane.getSusGui());
									if(grafikPanel != null) {
										setPanel(grafikPanel);
										setFrame(controller.getFrame());
										setJMenuBarSusSystemPanel(controller.getJMenuBar());
										susSystemTabbedPane.setHauptFrameJMenuItemEnabled(true);
									}
									else {
										setFrame(null);
										setPanel(null);
										setJMenuBar(null);
										setStatistikPanelText("Keine Daten");
										susSystemTabbedPane.setHauptFrameJMenuItemEnabled(false);
									}
								}
							});
						}
					});
				}
			} else{
				susSystemTabbedPane.setHauptFrameJMenuItemEnabled(false);
			}
		}
		return thread;
	}


	public void setFensterAnzeigenButtonAction(AbstractAction fensterAnzeigenButtonAction) {
		setButtonAction(fensterAnzeigenButtonAction);
	}
}
