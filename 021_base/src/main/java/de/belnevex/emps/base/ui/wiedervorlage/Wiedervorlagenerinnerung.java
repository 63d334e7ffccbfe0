/*
 * Raises the reminder dialog for the logged-in person. Its overridden dispose records the rows
 * present at closing in wiedervorlagenGeschlossen. A java.util.Timer calls time on its own thread
 * right away and then every minute. time raises the dialog on the Swing thread through
 * invokeAndWait when the dialog's table has rows and either new rows have appeared, it was never
 * shown, or toFrontTime minutes have passed since letzteAnzeige. letzteAnzeige is written on the
 * Swing thread and read on the timer thread.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ListUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Wiedervorlagenerinnerung {
	/**
	 * The number of minutes after which a dialog that is still pending is raised again.
	 */
	static final int toFrontTime = 5;
	private final Person person;
	private final DialogWiedervorlageErinnerung dialog;
	Set<Wiedervorlage> wiedervorlagenGeschlossen = new HashSet<Wiedervorlage>();
	DateUtil letzteAnzeige;

	public Wiedervorlagenerinnerung(final LauncherInterface launcher) {
		person = (Person) launcher.getLoginPerson();
		dialog = new DialogWiedervorlageErinnerung(launcher, person) {
			@Override
			public void dispose() {
				// The set is cleared first, so it holds exactly the rows present at the last
				// close.
				wiedervorlagenGeschlossen.clear();
				AbstractTablemodelWiedervorlagen model = dialog.getModel();
				wiedervorlagenGeschlossen.addAll(model);
				super.dispose();
			};
		};

		Timer toFrontTimer = new Timer("To Front Timer");
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				time();

			}
		};
		// The first run is at construction time, and after that one every 60000 ms.
		toFrontTimer.schedule(timerTask, new DateUtil(), 1 * 60 * 1000/*
																	 * 1-minütlich
																	 */);
	}

	protected void time() {
		// An active dialog is left alone, so it is not brought back to the front while the user
		// works in it.
		if (dialog.isActive()) {
			return;
		}

		AbstractTablemodelWiedervorlagen model = dialog.getModel();
		if (model.isEmpty()) {
			return;
		}

		DateUtil jetzt = new DateUtil();
		List<Wiedervorlage> neueWiedervorlagen = ListUtils.AohneB(model, wiedervorlagenGeschlossen);

		// With toFrontTime 5 and a last showing at 10:00, the dialog comes back at the first tick
		// after addMinute yields 10:05, unless a new row triggers it sooner.
		if (!neueWiedervorlagen.isEmpty() || letzteAnzeige == null || jetzt.after(letzteAnzeige.addMinute(Wiedervorlagenerinnerung.toFrontTime))) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						dialog.setVisible(true);

						// An iconified dialog is restored first, because toFront alone would not
						// make it visible.
						if (dialog.getState() != JFrame.NORMAL) {
							dialog.setState(JFrame.NORMAL);
						}
						// Setting always-on-top briefly forces the window above others, and
						// clearing it at once avoids pinning it there.
						dialog.setAlwaysOnTop(true);
						dialog.toFront();
						dialog.requestFocus();
						dialog.setAlwaysOnTop(false);
						Toolkit.getDefaultToolkit().beep();
						letzteAnzeige = new DateUtil();
					}
				});
			} catch (InterruptedException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
}
