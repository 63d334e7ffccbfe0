/*
 * Shows a working-time chart for the chosen date range and the getINCLUDE_SA flag. Results are
 * cached in start, ende and sa, so calculateStatistic only builds work when one of them changed.
 * It also only builds work when this panel is the selected tab. The returned thread, not started
 * here, asks the shared UserStatistic instance for the USER_ARBEITSZEIT diagram. It then hands the
 * result to the event thread, which installs the panel, frame and menu bar or shows "Keine Daten".
 */
package de.belnevex.emps.sus.gui.system;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.excel.UserStatistic;
import de.belnevex.emps.sus.excel.UserStatisticDiagramm;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SusSystemLogProduktivStatistikPanel extends SusSystemAbstractPanel {

	public SusSystemLogProduktivStatistikPanel(SusSystemTabbedPane susSystemTabbedPane, LauncherInterface launcherInterface) {
		super(susSystemTabbedPane, launcherInterface);
		frame.setTitle(translator.translate("Arbeitszeiten Statistik"));
		// Seeds the cached values so the comparisons in calculateStatistic have non-null operands
		// on the first call.
		start = new DateUtil();
		ende = new DateUtil();
		sa = true;
	}

	@Override
	protected Thread calculateStatistic() {
		Thread thread = null;

		if((start.getTime() != dateFrom.getTime()) || (ende.getTime() != dateTo.getTime()) || (getINCLUDE_SA().booleanValue() != sa.booleanValue())) {

			// The cache is updated before the null check and the tab check, so an immediate repeat
			// call with the same inputs returns null.
			start = new DateUtil(dateFrom);
			ende = new DateUtil(dateTo);
			sa = getINCLUDE_SA();
			if(dateFrom != null && dateTo != null) {

				if(susSystemTabbedPane.getSelectedComponent() instanceof SusSystemLogProduktivStatistikPanel) {
					thread = new Thread(new Runnable() {

						// The statistic is computed on this worker thread, and the Swing
						// components are touched only inside invokeLater.
						public void run() {
							final UserStatistic controller = UserStatistic.getInstance(launcherInterface);
							controller.startUserStatisticDiagramm("", dateFrom, dateTo, UserStatisticDiagramm.DiagrammName.USER_ARBEITSZEIT, getINCLUDE_SA());
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									JPanel grafikPanel = controller.getPanel(susSystemTabbedPane.getSusGui());

									// A null panel from the controller means there is nothing to
									// plot, so the frame, panel and menu bar are cleared and the
									// main-frame menu item is disabled.
									if(grafikPanel != null) {
										setPanel(grafikPanel);
										setFrame(controller.getFrame());

										setJMenuBarSusSystemPanel(controller.getJMenuBar());
										susSystemTabbedPane.setHauptFrameJMenuItemEnabled(true);

									} else {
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
			} else {
				susSystemTabbedPane.setHauptFrameJMenuItemEnabled(false);
			}
		}
		// Null when the inputs are unchanged, a date is missing or another tab is selected.
		return thread;
	}

	public void setFensterAnzeigenButtonAction(AbstractAction fensterAnzeigenButtonAction) {
		setButtonAction(fensterAnzeigenButtonAction);
	}
}
