package de.belnevex.emps.base.ui.planungszustand;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

/**
 * Ends the user's own planning state after a period of inactivity and restarts monitoring whenever
 * the button reports a change.
 */
public class AutoStopPlanungsZustand extends ClientActivityObserver implements PlanungsZustandChangedListener {

	private final ModuleInterface module;
	private final PlanungsZustandButton planungsZustandButton;

	/**
	 * Standard-Möglichkeit für die Benutzung von <code>AutoStopPlanungsZustand</code>.<br>
	 * Die Verzögerungszeit, nach der der Planungszustand beendet wird, wird aus der Konfiguration
	 * {@code pjp.endPlanungszustandAfterMinutes} gelesen (Standard: 30).
	 * 
	 * @param launcher
	 *            Der Launcher, welcher für den Zugriff auf Framework-Funktionen benötigt wird.
	 * @param module
	 *            Das Modul, in welchem die PlanungszustandsButton eingefügt ist.
	 * @param planungsZustandButton
	 *            Der Button, durch den der Planungszustand aktiviert und beendet werden kann.
	 */
	public AutoStopPlanungsZustand(final LauncherInterface launcher, final ModuleInterface module, final PlanungsZustandButton planungsZustandButton) {
		this(launcher, module, planungsZustandButton, null);
	}

	/**
	 * Über diesen Konstruktor kann eine Verzögerungszeit angegeben werden, nach der der Planungszustand beendet werden soll.
	 * 
	 * @param launcher
	 *            Der Launcher, welcher für den Zugriff auf Framework-Funktionen benötigt wird.
	 * @param module
	 *            Das Modul, in welchem die PlanungszustandsButton eingefügt ist.
	 * @param planungsZustandButton
	 *            Der Button, durch den der Planungszustand aktiviert und beendet werden kann.
	 * @param verzoegerung
	 *            Die Zeit, nach der der Planungszustand beendet werden soll, wenn nach dem Aktivieren keine Aktivitäten stattgefunden
	 *            haben. Wenn {@code null} übergeben wird, wird der Wert der Konfiguration {@code pjp.endPlanungszustandAfterMinutes}
	 *            (Standard: 30) verwendet.
	 */
	public AutoStopPlanungsZustand(final LauncherInterface launcher, final ModuleInterface module, final PlanungsZustandButton planungsZustandButton, Duration verzoegerung) {
		// The zero delay is only temporary; setDelay below replaces it before monitoring starts.
		super(launcher, null, Duration.ZERO_DURATION);
		this.module = module;
		this.planungsZustandButton = planungsZustandButton;
		this.planungsZustandButton.addPlanungsZustandChangedListener(this);
		if (verzoegerung == null) {
			// Read as whole minutes with 30 as the fallback; e.g. 30 gives a 30 minute delay
			// before the countdown dialog.
			final long meldeVerzoegerungInMinuten = getLauncher().getDataserver().getKonfig("pjp.endPlanungszustandAfterMinutes", 30L).getZahl();
			verzoegerung = new Duration(meldeVerzoegerungInMinuten);
		}
		setDelay(verzoegerung);
		// Monitoring starts only if the planning state already belongs to this user when the
		// object is created.
		if (planungsZustandButton.isOwnPlanungszustand()) {
			restartObservingClientActivity();
		}
	}

	public ModuleInterface getModule() {
		return module;
	}

	public PlanungsZustandButton getPlanungsZustandButton() {
		return planungsZustandButton;
	}

	/**
	 * Zeigt nach Ablauf der Verzögerungszeit einen Dialog mit Countdown an. Wird dieser nicht über "Abbrechen" beendet, so wird der
	 * eigene Planungszustand beendet.
	 */
	@Override
	public void clientActivityPauseOccured() {
		// Checked again because the state may have changed hands during the delay.
		if (getPlanungsZustandButton().isOwnPlanungszustand()) {
			AutoStopPlanungsZustandDialog dialog = new AutoStopPlanungsZustandDialog(getLauncher(), getModule(), getModule().getFrame(), getDelay());
			dialog.setLocationRelativeTo(getPlanungsZustandButton());
			dialog.showDialog();
			if (dialog.isFinishedWithOK()) {
				// Runs when the countdown ran out or OK was pressed; only "Abbrechen" keeps the
				// planning state.
				getPlanungsZustandButton().getProjektElement().setPlanungszustandPerson(null);
			}
		}
	}

	@Override
	public void projektElementChanged(ProjektElement currentProjektElement) {
		// Stopping first ensures a running wait timer from the old element or person is discarded
		// before monitoring restarts.
		if (isActive()) {
			stopObservingClientActivity();
		}
		if (getPlanungsZustandButton().isOwnPlanungszustand()) {
			startObservingClientActivity();
		}
	}

	@Override
	public void personChanged(Person currentPerson) {
		if (isActive()) {
			stopObservingClientActivity();
		}
		if (getPlanungsZustandButton().isOwnPlanungszustand()) {
			startObservingClientActivity();
		}
	}
}
