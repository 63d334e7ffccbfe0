/*
 * Shows a countdown dialog that ends with an OK result unless the user cancels it. showDialog sets
 * the title, icon and OK/Abbrechen panel, paints the first count, starts a one-second Swing timer
 * and makes the dialog visible. Each tick lowers countDown and updates the label until the value
 * drops below zero, and then closeDialog stops the timer and disposes the dialog. isFinishedWithOK
 * starts as true, so both a timeout and OK read as OK, and only Abbrechen turns it false.
 */
package de.belnevex.emps.base.ui.planungszustand;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Timer;

public class AutoStopPlanungsZustandDialog extends AdmileoDialog {

	private static final int DEFAULT_COUNT_DOWN = 10;

	private final Duration inactivityDelay;
	private Timer countDownTimer;
	private int countDown;
	private JMABLabel infoLabel;
	private JMABLabel countDownLabel;
	private boolean isFinishedWithOK;

	/**
	 * Bei Öffnen des Dialogs wird ein Countdown gestartet. Sobald dieser vollständig abgelaufen ist, wird der Dialog automatisch beendet.
	 * Durch Klicken auf den Button "Abbrechen" wird der Dialog beendet und der Countdown abgebrochen.
	 */
	public AutoStopPlanungsZustandDialog(LauncherInterface launcher, ModuleInterface module, Window owner, Duration inactivityDelay) {
		super(owner, module, launcher);
		this.inactivityDelay = inactivityDelay;
		countDown = DEFAULT_COUNT_DOWN;
		isFinishedWithOK = true;
		initDialog();
	}

	public Duration getInactivityDelay() {
		return inactivityDelay;
	}

	public boolean isFinishedWithOK() {
		return isFinishedWithOK;
	}

	private void setFinishedWithOK(boolean isFinishedWithOK) {
		this.isFinishedWithOK = isFinishedWithOK;
	}

	/**
	 * Returns the value before decrementing. Starting at 10, the call in showDialog shows 10 and
	 * the ticks show 9 down to 0. The eleventh tick gets -1 and closes the dialog, about 11
	 * seconds after it opened.
	 */
	private int decrementAndGetCountDown() {
		return countDown--;
	}

	private Timer getCountDownTimer() {
		if (countDownTimer == null) {
			// A javax.swing.Timer fires on the event dispatch thread, so the label update and
			// closeDialog run there as well.
			countDownTimer = new Timer(1000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					executeTimerAction();
				}
			});
		}
		return countDownTimer;
	}

	private void executeTimerAction() {
		int currentCount = decrementAndGetCountDown();
		if (currentCount < 0) {
			closeDialog();
		} else {
			getCountDownLabel().setText(createCountDownLabelText(currentCount));
		}
	}

	public void showDialog() {
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation().getEdit());
		setTitle(tr("Planungszustand"));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.ABBRECHEN.equals(commandAction)) {
					setFinishedWithOK(false);
				}
				// Every command closes the dialog, and only ABBRECHEN records a non-OK result
				// first.
				closeDialog();
			}
		});
		setPreferredSize(new Dimension(400, 250));
		pack();
		// Runs once before the timer starts so the label shows the full count instead of staying
		// empty for the first second.
		executeTimerAction();
		getCountDownTimer().start();
		setVisible(true);
	}

	public void closeDialog() {
		// The timer is stopped first so that no later tick calls executeTimerAction on the
		// disposed dialog.
		getCountDownTimer().stop();
		setVisible(false);
		dispose();
	}

	private void initDialog() {
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getInfoLabel(), BorderLayout.NORTH);
		getMainPanel().add(getCountDownLabel(), BorderLayout.CENTER);
		setSpaceArroundMainPanel(true);
	}

	private JMABLabel getInfoLabel() {
		if (infoLabel == null) {
			infoLabel = new JMABLabel(getLauncherInterface());
			infoLabel.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			// The template is translated before formatting, so a translation must keep the %d
			// placeholder, which receives the delay's minute value.
			infoLabel.setText(String.format(tr("<html><b>Das Projekt befindet sich seit %d Minuten im Planungszustand.</b><br>In Kürze wird der Planungszustand automatisch verlassen.<br> Klicken Sie bitte auf \"Abbrechen\", um dies zu verhindern."), getInactivityDelay().getMinutenAbsolut()));
		}
		return infoLabel;
	}

	private JMABLabel getCountDownLabel() {
		if (countDownLabel == null) {
			countDownLabel = new JMABLabel(getLauncherInterface());
		}
		return countDownLabel;
	}

	private String createCountDownLabelText(int countDown) {
		return String.format(tr("%d Sekunden bis zum Beenden des Planungszustand"), countDown);
	}

	public String tr(final String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}
}
