/*
 * Base for the system statistics tabs: it keeps the chosen date range in step with the date
 * picker, the status bar and the other tabs, and runs a subclass's calculateStatistic either
 * through a WaitingDialogThread or by starting it directly. Subclasses return an unstarted thread,
 * or null when there is nothing to compute. Once a result exists, setFrame and
 * setJMenuBarSusSystemPanel install the separate window and the tab's menu bar, and doButtonAction
 * shows that window while the main frame is disabled.
 */
package de.belnevex.emps.sus.gui.system;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.StartEndTerminPanelListener;
import de.belnevex.emps.sus.gui.SusBasisPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public abstract class SusSystemAbstractPanel extends SusBasisPanel {

	protected SusSystemTabbedPane susSystemTabbedPane = null;

	public SusSystemAbstractPanel(SusSystemTabbedPane susSystemTabPane, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.susSystemTabbedPane = susSystemTabPane;
	}

	/**
	 * Each handler rereads the other end of the range from dateTimePanel, so both fields match the
	 * picker before the status bar and statistic are refreshed. Live updating stays available only
	 * when start and end both fall on the server's current day; otherwise the button is disabled,
	 * its text is reset to AKTUAL_EIN and a running update thread is interrupted. Open-ended
	 * toggles are ignored.
	 */
	protected StartEndTerminPanelListener getStartEndTerminPanelListener() {
		return new StartEndTerminPanelListener()
		{

			public void startTerminChanged(DateUtil date)
			{
				dateFrom = date;
				dateTo = dateTimePanel.getEndTermin();
				changeStatusBarText();
				calculateStatisticWithThread();

				if(aktualButton != null && dateFrom != null && dateTo != null)
				{
					DateUtil heute2 = server.getServerDate().getOnlyDate();
					if(heute2.equals(new DateUtil(dateFrom).getOnlyDate()) && new DateUtil(dateTo).getOnlyDate().equals(heute2))
					{
						aktualButton.setEnabled(true);
					}
					else
					{
						aktualButton.setEnabled(false);
						aktualButton.setText(AKTUAL_EIN);
						if(thread.isAlive())thread.interrupt();
					}
				}
			}

			public void endTerminChanged(DateUtil date)
			{
				dateTo = date;
				dateFrom = dateTimePanel.getStartTermin();
				changeStatusBarText();

				calculateStatisticWithThread();

				if(aktualButton != null && dateFrom != null && dateTo != null)
				{
					DateUtil heute2 = server.getServerDate().getOnlyDate();
					if(heute2.equals(new DateUtil(dateFrom).getOnlyDate()) && new DateUtil(dateTo).getOnlyDate().equals(heute2))
					{
						aktualButton.setEnabled(true);
					}
					else
					{
						aktualButton.setEnabled(false);
						aktualButton.setText(AKTUAL_EIN);
						if(thread.isAlive())thread.interrupt();
					}
				}
			}

			public void startTerminOffenChanged(boolean offenIstAktiv)
			{

			}

			public void endTerminOffenChanged(boolean offenIstAktiv) {
			}

		};
	}

	/**
	 * The new frame takes over the old frame's title, since a subclass sets its title on the frame
	 * it starts with. Choosing the item at index 2 of the first menu re-enables the main frame.
	 */
	public void setFrame(JFrame frame) {
		if(this.frame != null && frame != null) {
			frame.setTitle(this.frame.getTitle());
		}

		this.frame = frame;

		if(this.frame != null) {

			JMenuBar menuBar = this.frame.getJMenuBar();

			if(menuBar != null && menuBar.getMenuCount() > 0) {
				JMenu menu = menuBar.getMenu(0);

				if(menu != null && menu.getMenuComponentCount() > 0) {
					JMenuItem menuComponent = (JMenuItem) menu.getMenuComponent(2);
					menuComponent.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							susSystemTabbedPane.setHauptFrameEnabled(true);
						}
					});
				}
			}

			button.setEnabled(true);
		}
	}

	/**
	 * The main frame stays disabled while this window is shown, and closing the window re-enables
	 * it. Each call adds another closing listener to the same frame.
	 */
	public void doButtonAction() {
		if(this.frame != null) {
			this.frame.setLocationRelativeTo(susSystemTabbedPane.getSusGui());
			this.frame.setAlwaysOnTop(true);
			susSystemTabbedPane.setHauptFrameEnabled(false);

			this.frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					susSystemTabbedPane.setHauptFrameEnabled(true);
				}
			});

			this.frame.setVisible(true);
		}

	}


	/**
	 * Hides the first and fourth menus before installing the bar; JMenuBar.getMenu returns null
	 * for an index past the end, and the null checks skip it.
	 */
	protected void setJMenuBarSusSystemPanel(JMenuBar menuBar) {
		if(menuBar != null) {

			JMenu menu = menuBar.getMenu(0);

			if(menu != null) {
				menu.setVisible(false);
			}

			menu = menuBar.getMenu(3);
			if(menu != null) {
				menu.setVisible(false);
			}
		}

		this.setJMenuBar(menuBar);
	}

	public void calculateStatisticWithThread() {
		if(dateFrom != null && dateTo != null) {

			Thread thread = calculateStatistic();

			if(thread != null) {
				WaitingDialogThread waitingDialogThread = new WaitingDialogThread(susSystemTabbedPane.getSusGui(), translator, thread, "Statistik wird generiert");
				waitingDialogThread.start();
			}

		}
	}

	/**
	 * Starts the thread directly, without a waiting dialog.
	 */
	public void calculateStatisticWithoutThread() {

		if(dateFrom != null && dateTo != null) {

			Thread thread = calculateStatistic();

			if(thread != null) {
				thread.start();
			}
		}
	}


	protected abstract Thread calculateStatistic();

	/**
	 * Builds an HTML label of the form "Zeitintervall: start - end" with long-style dates in the
	 * default locale; an incomplete range clears the status bar.
	 */
	public void changeStatusBarText() {
		if(dateFrom != null && dateTo != null) {
			String text = "<html>&nbsp;";

			text += "<b>Zeitintervall:</b>&nbsp; ";

			DateFormat dateInstance = SimpleDateFormat.getDateInstance(DateFormat.LONG);
			text += dateInstance.format(dateFrom) + " - " + dateInstance.format(dateTo);

			text += "</html>";
			susSystemTabbedPane.changeStatusBarText(text);
		}
		else {
			susSystemTabbedPane.changeStatusBarText("");
		}
	}


	public void setHauptFrameJMenuItemEnabled() {
		if(panel != null && menuBar != null && menuBar.getMenuCount() > 0) {
			susSystemTabbedPane.setHauptFrameJMenuItemEnabled(true);
		}
		else {
			susSystemTabbedPane.setHauptFrameJMenuItemEnabled(false);
		}
	}



	/**
	 * Maps the radio buttons to an index, 0 by default and 1 when the second is selected (it wins
	 * if both are), then hands the current range and that index to setDateForAll.
	 */
	@Override
	protected ActionListener getJxCheckBoxChangeListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				int panel = 0;
				if(radioButton1.isSelected()) {
					panel = 0;
				}
				if(radioButton2.isSelected()) {
					panel = 1;
				}
				susSystemTabbedPane.setDateForAll(dateFrom, dateTo, panel);
			}
		};
	}
}
