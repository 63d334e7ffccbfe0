/*
 * Base class for the user statistic tabs. It links inherited date, frame and button state to the
 * parent SusUserPanel and runs a statistic thread supplied by the subclass. Changing the start or
 * end date, or setting a person through setPersonWithFire, leads to calculateStatisticWithThread,
 * which runs calculateStatistic's thread behind a waiting dialog. doButtonAction shows the
 * detached frame and disables the main window until that frame is closed or its menu entry is
 * used.
 */
package de.belnevex.emps.sus.gui.user;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.StartEndTerminPanelListener;
import de.belnevex.emps.server.dataModel.Person;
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

public abstract class SusUserAbstractPanel extends SusBasisPanel {

	/**
	 * Uebergeordnetes Benutzer-Panel im SUS
	 */
	protected SusUserPanel susUserPanel;

	/**
	 * Person zum der die statistik gerechnet wird
	 */
	protected Object person;

	public SusUserAbstractPanel(SusUserPanel susPanel, LauncherInterface launcherInterface) {
		super(launcherInterface);
		susUserPanel = susPanel;
	}


	@Override
	public void setFrame(JFrame frame) {
		// When both exist, the new frame inherits the previous frame's title.
		if (this.frame != null && frame != null) {
			frame.setTitle(this.frame.getTitle());
		}
		this.frame = frame;
		if (this.frame != null) {
			JMenuBar menuBar = this.frame.getJMenuBar();
			if (menuBar != null && menuBar.getMenuCount() > 0) {
				JMenu menu = menuBar.getMenu(0);
				if (menu != null && menu.getMenuComponentCount() > 0) {
					// Takes the third entry of the frame's first menu and makes it re-enable the
					// main window, which doButtonAction disabled.
					JMenuItem menuComponent = (JMenuItem) menu.getMenuComponent(2);

					menuComponent.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							susUserPanel.setHauptFrameEnabled(true);
						}
					});

				}

			}
			// The display button becomes usable once a frame exists; it is not disabled here when
			// the frame is null.
			button.setEnabled(true);
		}
	}

	@Override
	protected StartEndTerminPanelListener getStartEndTerminPanelListener() {
		return new StartEndTerminPanelListener() {

			// Each date change updates the status bar and starts a recalculation; the open-ended
			// callbacks below do nothing.
			public void startTerminChanged(DateUtil date) {
				dateFrom = date;
				changeStatusBarText();
				calculateStatisticWithThread();
			}

			public void startTerminOffenChanged(boolean value) {

			}

			public void endTerminChanged(DateUtil date) {
				dateTo = date;
				changeStatusBarText();
				calculateStatisticWithThread();
			}

			public void endTerminOffenChanged(boolean value) {

			}

		};
	}

	@Override
	public void doButtonAction() {
		if (frame != null) {
			// The frame stays on top while the main window is disabled, so it behaves like a modal
			// window until it is closed.
			frame.setAlwaysOnTop(true);
			frame.setLocationRelativeTo(susUserPanel.getSusGui());
			susUserPanel.setHauptFrameEnabled(false);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					susUserPanel.setHauptFrameEnabled(true);
				}
			});
			frame.setVisible(true);
		}
	}

	@Override
	public void changeStatusBarText() {
		if (dateFrom != null && dateTo != null) {
			String text = "<html>&nbsp;";
			text += "<b>Zeitintervall:</b>&nbsp; ";
			// Uses the default locale's long date style; both dates are required, otherwise the
			// status bar is cleared.
			DateFormat dateInstance = SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG);
			text += dateInstance.format(dateFrom) + " - " + dateInstance.format(dateTo);
			text += "</html>";
			susUserPanel.changeStatusBarText(text);
		} else {
			susUserPanel.changeStatusBarText("");
		}
	}

	@Override
	public void setHauptFrameJMenuItemEnabled() {
		// The main-frame menu item is enabled only when a panel and a menu bar with at least one
		// menu exist.
		if (panel != null && menuBar != null && menuBar.getMenuCount() > 0) {
			susUserPanel.setHauptFrameJMenuItemEnabled(true);
		} else {
			susUserPanel.setHauptFrameJMenuItemEnabled(false);
		}
	}

	/**
	 * Berechnet die Statistik in einem neuen Thread
	 */
	@Override
	public void calculateStatisticWithThread() {
		// Needs both dates and a Person. A null thread from calculateStatistic means nothing has
		// to be computed.
		if (dateFrom != null && dateTo != null && person != null && person instanceof Person) {
			Thread thread = calculateStatistic();
			if (thread != null) {
				WaitingDialogThread waitingDialogThread = new WaitingDialogThread(susUserPanel.getSusGui(), translator, thread, "Statistik wird generiert");
				waitingDialogThread.start();
			}
		}
	}

	/**
	 * Berechnet die Statistik ohne Wartedialog
	 */
	@Override
	public void calculateStatisticWithoutThread() {
		if (dateFrom != null && dateTo != null && person != null && person instanceof Person) {
			Thread thread = calculateStatistic();
			if (thread != null) {
				// Started directly, with no waiting dialog.
				thread.start();
			}
		}
	}

	/**
	 * Berechnet die Statistik.
	 */
	protected abstract Thread calculateStatistic();


	/**
	 * @return the person
	 */
	public Object getPerson() {
		return person;
	}

	/**
	 * @param person
	 *            the person to set
	 */
	public void setPerson(Object person) {
		// Stores the value without recalculating; setPersonWithFire also triggers a calculation.
		this.person = person;
	}

	/**
	 *
	 * @param person
	 */
	public void setPersonWithFire(Object person) {
		this.person = person;
		if (person != null && person instanceof Person) {
			calculateStatisticWithThread();
		}
	}


	@Override
	protected ActionListener getJxCheckBoxChangeListener() {
		return new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Defaults to 0. If radioButton2 is selected it takes precedence and gives 1. The
				// index and both dates are pushed to every tab through setDateForAll.
				int panel = 0;
				if (radioButton1.isSelected()) {
					panel = 0;
				}
				if (radioButton2.isSelected()) {
					panel = 1;
				}

				susUserPanel.getSusUserTabbedPane().setDateForAll(dateFrom, dateTo, panel);
			}
		};
	}

}
