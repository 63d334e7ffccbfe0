package de.belnevex.emps.base.ui.planungszustand;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Mit dieser abstrakten Klasse kann geprüft werden, ob innerhalb einer bestimmten Zeit Aktivitäten des Benutzers stattgefunden haben.<br>
 * Meldet der Launcher über {@link LauncherInterface#addPauseAction(Runnable)} eine Pause und folgt innerhalb der Verzögerungszeit keine
 * Wiederaufnahme, so wird im Anschluss {@link #clientActivityPauseOccured()} ausgeführt.<br>
 * Damit die Ausführung der Methode {@link #clientActivityPauseOccured()} stattfinden kann, muss {@link #startObservingClientActivity()}
 * ausgeführt werden.<br>
 * Wenn nach dem Start eine Aktivität stattgefunden hat, so wird der Warte-Timer abgebrochen. Erst wenn eine Verzögerungszeit lang keine
 * Aktivitäten stattgefunden haben, wird {@link #clientActivityPauseOccured()} aufgerufen.<br>
 * Die Überwachung kann jederzeit temporär abgebrochen und neu gestartet werden:<br>
 * Durch {@link #stopObservingClientActivity()} werden weder Aktivitäten noch Inaktivitäten auf der GUI geprüft.<br>
 * Durch {@link #startObservingClientActivity()} werden danach Aktivitäten bzw. Inaktivitäten auf der GUI geprüft und ggf.
 * {@link #clientActivityPauseOccured()} ausgelöst.
 */
public abstract class ClientActivityObserver {

	/**
	 * Each start registers fresh pause and resume runnables with the launcher; stop removes those
	 * exact instances and clears them so the next start creates new ones.
	 */
	private final LauncherInterface launcher;
	private String name;
	private Duration delay;
	private Runnable pauseAction;
	private Runnable resumeAction;
	private Timer delayTimer;
	private boolean isActive;

	/**
	 * @param launcher
	 *            Der Launcher, welcher für den Zugriff auf Framework-Funktionen benötigt wird.
	 * @param name
	 *            Ein beliebiger Name für einen Observer.
	 * @param delay
	 *            Die Zeit, nach der {@link #clientActivityPauseOccured()} ausgeführt wird, wenn keine Aktivität stattgefunden hat.
	 */
	public ClientActivityObserver(LauncherInterface launcher, String name, Duration delay) {
		this.launcher = launcher;

		this.name = name;
		this.delay = delay;
		isActive = false;
	}

	public String getName() {
		if (name == null) {
			name = getClass().getSimpleName();
		}
		return name;
	}

	public Duration getDelay() {
		if (delay == null) {
			delay = Duration.ZERO_DURATION;
		}
		return delay;
	}

	/**
	 * Setzt die Verzögerungszeit. Wenn die Überwachung bereits mit {@link #startObservingClientActivity()} gestartet wurde, so wird sie
	 * neu gestartet und die neue Verzögerungszeit gilt ab der nächsten gemeldeten Pause.
	 * 
	 * @param delay
	 *            Bei {@code null} wird {@link Duration#ZERO_DURATION} angenommen.
	 */
	public void setDelay(Duration delay) {
		// A null delay becomes zero, so a pause would trigger clientActivityPauseOccured() almost
		// immediately.
		this.delay = delay != null
				? delay
				: Duration.ZERO_DURATION;
		// Restarting re-registers the actions; any wait timer already running is cancelled and
		// keeps neither the old nor the new delay.
		if (isActive()) {
			stopObservingClientActivity();
			startObservingClientActivity();
		}
	}

	/**
	 * Startet die Überwachung: Bei der nächsten gemeldeten Pause wird der Warte-Timer gestartet. Wenn innerhalb der Zeit
	 * {@link #getDelay()} keine Aktivität stattfindet, so wird {@link #clientActivityPauseOccured()} ausgeführt. Sobald eine neue Aktivität
	 * stattfindet, wird der Warte-Timer abgebrochen.<br>
	 * 
	 * @return {@code true}, wenn die Überwachung gestartet wurde; {@code false}, wenn sie bereits gestartet war.
	 */
	public boolean startObservingClientActivity() {
		if (isActive()) {
			return false;
		}
		// The launcher calls these actions; registering twice is prevented by the isActive check
		// above.
		getLauncher().addPauseAction(getPauseAction());
		getLauncher().addResumeAction(getResumeAction());
		isActive = true;
		return true;
	}

	/**
	 * {@link #stopObservingClientActivity()} und {@link #startObservingClientActivity()} zusammen. Beendet ggf. den Warte-Timer und startet sich
	 * erneut.
	 */
	public void restartObservingClientActivity() {
		stopObservingClientActivity();
		startObservingClientActivity();
	}

	/**
	 * Beendet die Überwachung: Es wird kein Warte-Timer mehr gestartet, so lange bis {@link #startObservingClientActivity()} erneut ausgeführt wird.
	 * 
	 * @return {@code true}, wenn die Überwachung gestoppt wurde; {@code false}, wenn sie bereits gestoppt war.
	 */
	public boolean stopObservingClientActivity() {
		if (!isActive()) {
			return false;
		}
		cancelDelayTimer();
		// Removal needs the same instances that were added, so the fields are cleared only after
		// this.
		getLauncher().removePauseAction(getPauseAction());
		getLauncher().removeResumeAction(getResumeAction());
		pauseAction = null;
		resumeAction = null;
		isActive = false;
		return true;
	}

	public boolean isActive() {
		return isActive;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	private Runnable getPauseAction() {
		if (pauseAction == null) {
			pauseAction = () -> {
				// Every pause replaces any pending wait with a task on a fresh timer; a resume
				// cancels that timer, dropping the pending task.
				synchronized (this) {
					cancelDelayTimer();
					final Timer timer = getDelayTimer();
					timer.schedule(new TimerTask() { // Plant den Aufruf der Methode, die bei Inaktivität aufgerufen werden soll.
						public void run() {
							// Runs on the daemon timer thread, not the Swing event thread.
							clientActivityPauseOccured();
							// The timer is cancelled after the callback, so one pause triggers the
							// callback at most once and the next pause builds a new timer.
							synchronized (ClientActivityObserver.this) {
								timer.cancel();
								if (delayTimer == timer) {
									delayTimer = null;
								}
							}
						}
					}, getDelay().getMilliSekundenAbsolut());
				}
			};
		}
		return pauseAction;
	}

	private Runnable getResumeAction() {
		if (resumeAction == null) {
			resumeAction = () -> {
				cancelDelayTimer();
			};
		}
		return resumeAction;
	}

	private Timer getDelayTimer() {
		if (delayTimer == null) {
			// Daemon thread, so a pending task does not keep the JVM alive; named after the
			// observer for thread dumps.
			delayTimer = new Timer(getName(), true);
		}
		return delayTimer;
	}

	private synchronized void cancelDelayTimer() {
		if (delayTimer != null) {
			// A cancelled java.util.Timer cannot be reused, so the field is cleared and
			// getDelayTimer() builds a new one.
			delayTimer.cancel();
			delayTimer = null;
		}
	}

	/**
	 * Wird nach dem Ablauf der Verzögerungszeit ohne Aktivität ausgeführt.<br>
	 * Hier kann z.B. ein Planungszustand beendet werden oder eine Bestätigung angefordert werden.
	 */
	public abstract void clientActivityPauseOccured();

}
