/*
 * A toggle button switches a project's root element between view state and planning state;
 * planning state is the person id stored on the element under "kap_planungszustand_person_id".
 * setProjektElement swaps the watched element, leaving this client's own planning state first and
 * moving the attribute listener. updatePlanungszustandButton refreshes text, tooltip, selection
 * and enablement on the event thread. The button's action calls enterPlanungsZustand or
 * leavePlanungsZustand and reverts the selection when they refuse. A ClientActivityObserver offers
 * to end this client's own planning state after a period of inactivity.
 */
package de.belnevex.emps.kap.view.navigation.planungszustand;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.base.ui.planungszustand.AutoStopPlanungsZustandDialog;
import de.belnevex.emps.base.ui.planungszustand.ClientActivityObserver;
import de.belnevex.emps.kap.controller.KapController;
import de.belnevex.emps.kap.view.dialog.AskPlanungsZustandDialog;
import de.belnevex.emps.kap.view.dialog.AskStopPlanungsZustandDialog;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class KapPlanungszustandButton extends JMABToggleButton {

    /**
     * With false, entering is refused while anyone holds the planning state, and the action is
     * disabled for another person's planning state unless the login user is an administrator.
     */
    private static final boolean ENTER_PLANUNGSZUSTAND_ON_DIFFERENT_CLIENTS = false;

    /**
     * Static, so every button instance in this JVM shares it. The attribute stores only a person
     * id, so this set is what separates planning started on this client from the same person
     * planning on another client.
     */
    private static final Set<ProjektElement> OWN_PLANUNGSZUSTAND_PROJEKTELEMENTE = new HashSet<>();

	private final KapController kapController;
	private ProjektElement projektElement;
	private EMPSObjectAdapter empsObjectListener;
	private ClientActivityObserver clientActivityObserver;

	private AbstractAction togglePlanungsZustandAction;


	public KapPlanungszustandButton(final KapController kapContoller) {
		super(kapContoller.getLauncher());
		this.kapController = kapContoller;

		setAction(getTogglePlanungsZustandAction());

		setOpaque(true);
		setFocusPainted(false);

		if (!ENTER_PLANUNGSZUSTAND_ON_DIFFERENT_CLIENTS) {
			// Ermöglicht den Zugriff auf den Button obwohl dieser disabled ist
			setProcessMouseEventsWhenDisabled(true);
		}

		// With null, no element is current, so nothing is left and no listener is moved, and the
		// deferred refresh changes nothing; the action name "Zustand: Ansicht" stays as the
		// initial text.
		setProjektElement(null);
	}


	private KapController getKapController() {
		return kapController;
	}


	private LauncherInterface getLauncher() {
		return getKapController().getLauncher();
	}

	private Translator getTranslator() {
		return getLauncher().getTranslator();
	}

	private ModuleInterface getModule() {
		return getKapController().getModule();
	}

	private Window getWindow() {
		return getModule().getFrame();
	}

	private Person getLoginPerson() {
		return (Person) getLauncher().getRechteUser();
	}

	/**
	 * Resolves the stored person id through the dataserver; an exception while reading the
	 * attribute is printed and treated as "nobody plans", giving null.
	 */
	public Person getPlanungszustandPerson() {
		if (getProjektElement() == null) {
			return null;
		}

		Long currentPlanungszustandPersonId = null;
		try {
			currentPlanungszustandPersonId = (Long) getProjektElement().getDataElement("kap_planungszustand_person_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currentPlanungszustandPersonId == null ?  null : (Person) getLauncher().getDataserver().getObject(currentPlanungszustandPersonId);
	}


	public ProjektElement getProjektElement() {
		return projektElement;
	}

	/**
	 * Leaving happens while the old element is still current, since leavePlanungsZustand and its
	 * checks read getProjektElement(). The listener is then moved from the old element to the new
	 * one before the refresh.
	 */
	public void setProjektElement(final ProjektElement elem) {
		// Tabwechsel?
		if (isOwnPlanungszustand()) {
			// Darf nicht auf getProjektElement() arbeiten.
			leavePlanungsZustand();
	    }

		if (getProjektElement() != null) {
			getProjektElement().removeEMPSObjectListener(getPlanungsZustandListener());
		}

		// Only the root element is kept, so every element of one project shares one planning state
		// and one listener.
		projektElement = (elem == null) ? null : elem.getRootElement();

		if (getProjektElement() != null) {
			getProjektElement().addEMPSObjectListener(getPlanungsZustandListener());
		}

		updatePlanungszustandButton();
	}

	private void updatePlanungszustandButton() {
		// Deferred to the event thread, so the state is read when the runnable runs, not at call
		// time; with no element the button keeps its previous look.
		SwingUtilities.invokeLater(()->{
			if (getProjektElement() != null) {
				// Zustand: Ansicht
				final Person planungszustandPerson = getPlanungszustandPerson();
				final Person loginPerson = getLoginPerson();

			    if (planungszustandPerson == null) {
			    	getTogglePlanungsZustandAction().setEnabled(true);
					setSelected(false);
					setToolTipText(getTranslator().translate("<html>Das Projekt befindet sich im Status <b>Ansicht</b>,<br>d.h. es wird momentan von niemandem geplant.<br>Wenn Sie das Projekt in den Status <b>Planung</b> schalten,"
							+ "<br>kann es von niemandem au\u00DFer Ihnen geplant werden,<br>bis sie es wieder in den Zustand <b>Ansicht</b> schalten.</html>"));
					setText(getTranslator().translate("Zustand: Ansicht"));
				}
			    // Zustand: Planung: Eigener (lokaler) Client
			    else if (Objects.equals(loginPerson, planungszustandPerson) && OWN_PLANUNGSZUSTAND_PROJEKTELEMENTE.contains(getProjektElement())) {
					getTogglePlanungsZustandAction().setEnabled(true);
					setSelected(true);
					setToolTipText(getTranslator().translate("<html>Sie haben das Projekt in den Status <b>Planung</b> geschaltet,<br>d.h. niemand au\u00DFer Ihnen kann das Projekt momentan planen."
							+ "<br>Wenn Sie es in den Zustand <b>Ansicht</b> schalten,<br>kann es auch wieder von anderen Personen geplant werden.</html>"));
					setText(getTranslator().translate("Zustand: Planung"));
				}
			    // Zustand: Planung: Anderer (expliziter) Client
			    else if(getLauncher().getRechteUser().isAdministrator() == true) {
					getTogglePlanungsZustandAction().setEnabled(true);
					setSelected(true);
					setToolTipText(String.format(getTranslator().translate("<html>Das Projekt wurde durch <b>%s</b> in den Zustand <b>Planung</b> geschaltet,<br>d.h. niemand au\u00DFer dieser Person kann das Projekt momentan planen.</html>"), planungszustandPerson.toString()));
					setText(getTranslator().translate("Zustand: Planung"));
				}
			    // Zustand: Planung: Anderer (impliziter) Client
			    else {
			    	// With the constant false, the action is disabled here, yet the constructor
			    	// lets mouse events reach the disabled button.
			    	getTogglePlanungsZustandAction().setEnabled(ENTER_PLANUNGSZUSTAND_ON_DIFFERENT_CLIENTS);
					setSelected(true);
					setToolTipText(String.format(getTranslator().translate("<html>Das Projekt wurde durch <b>%s</b> in den Zustand <b>Planung</b> geschaltet,<br>d.h. niemand au\u00DFer dieser Person kann das Projekt momentan planen.</html>"), planungszustandPerson.toString()));
					setText(getTranslator().translate("Zustand: Planung"));
				}
			}
		});
	}

	public boolean isPlanungszustand() {
		return getPlanungszustandPerson() != null;
	}

	public boolean isOwnPlanungszustand() {
		if (getProjektElement() == null) {
			return false;
		}
		if (getLoginPerson() == null) {
			return false;
		}

		return Objects.equals(getLoginPerson(), getPlanungszustandPerson()) && OWN_PLANUNGSZUSTAND_PROJEKTELEMENTE.contains(getProjektElement());
	}

	/**
	 * Returns true only when the user confirms the dialog. It refuses without asking when there is
	 * no element, no login person, or someone already plans.
	 */
	private boolean askPlanungsZustand() {
		final Person loginPerson = getLoginPerson();

		if (getProjektElement() == null) {
			return false;
		}
		if (loginPerson == null) {
			return false;
		}
		if (isPlanungszustand()) {
			return false;
		}

		final AskPlanungsZustandDialog dialog = new AskPlanungsZustandDialog(getLauncher(), getModule(), getWindow());
		dialog.getLabel().setText(TranslatorTexteKap.INTERAKTION_PLANUNGSZUSTAND_AKTIVIEREN(true, getProjektElement()));
		dialog.showDialog();
		return dialog.isOk();
	}

	/**
	 * @param autoSwitch True, falls ein Wechsel automatisch initiiert wird (z.B.: durch ClientActivityObserver); d.h. es findet keine Interaktion mit dem User statt
	 */
	private boolean askStopPlanungsZustand(final boolean autoSwitch) {
		final Person loginPerson = getLoginPerson();

		if (getProjektElement() == null) {
			return false;
		}
		if (! isPlanungszustand()) {
			return false;
		}
		// An administrator ending another person's planning state gets only a yes/no question;
		// local changes are neither saved nor discarded on this path.
		if (loginPerson.isAdministrator() && ! isOwnPlanungszustand()) {
			final int res = UiUtils.showMessageDialog(getWindow(), getTranslator().translate("Der durch eine andere Person initiierte Planungszustand wird beendet."), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
			return res == JOptionPane.YES_OPTION;
		}
		if (! isOwnPlanungszustand()) {
			return false;
		}

		// Without a dialog, the result of saving decides whether stopping goes ahead; with no
		// changes the stop is allowed directly.
		if (autoSwitch) {
			// persistiere lokale Änderungen; aber breche ggf. ab - dann überschreiben wir auf anderen Clients
			if (getKapController().isUserMadeChanges()) {
				return getKapController().persistiereLokaleAenderungen();
			} else {
				return true;
			}
		} else {
			final AskStopPlanungsZustandDialog dialog = new AskStopPlanungsZustandDialog(getLauncher(), getModule(), getWindow(), getKapController().isUserMadeChanges());
			dialog.showDialog();
			// 1: beenden und speichern, 2: beenden und verwerfen, sonst abbrechen
			if (dialog.getAction() == 1) {
				return getKapController().persistiereLokaleAenderungen();
			} else if (dialog.getAction() == 2) {
				return getKapController().verwerfeLokaleAenderungen();
			} else {
				return false;
			}
		}
	}

	public boolean enterPlanungsZustand() {
		// The condition short-circuits: with the constant false, an existing planning state
		// refuses before any dialog. Otherwise only a confirmed dialog continues.
		if ((! ENTER_PLANUNGSZUSTAND_ON_DIFFERENT_CLIENTS && isPlanungszustand()) || !askPlanungsZustand() ) {
			return false;
		}

		// Starts the inactivity observer, writes the login person to the element, and then records
		// the element in the static set; without the set entry the refresh would not show the
		// state as own.
		getClientActivityObserver().startObservingClientActivity();
		getProjektElement().setKapPlanungszustandPerson(getLoginPerson());
		OWN_PLANUNGSZUSTAND_PROJEKTELEMENTE.add(getProjektElement());
		updatePlanungszustandButton();

		return true;
	}

	/**
	 * @param autoSwitch True, falls ein Wechsel automatisch initiiert wird (z.B.: durch ClientActivityObserver); d.h. es findet keine Interaktion mit dem User statt
	 */
	private boolean leavePlanungsZustand(final boolean autoSwitch) {
		// Only after a confirmed or automatic stop are the observer stopped, the attribute cleared
		// and the element removed from the static set.
		if ( ! isPlanungszustand() || ! askStopPlanungsZustand(autoSwitch)) {
			return false;
		}
		getClientActivityObserver().stopObservingClientActivity();
		getProjektElement().setKapPlanungszustandPerson(null);
		OWN_PLANUNGSZUSTAND_PROJEKTELEMENTE.remove(getProjektElement());
		updatePlanungszustandButton();

		return true;
	}

	public boolean leavePlanungsZustand() {
		return leavePlanungsZustand(false);
	}

	private AbstractAction getTogglePlanungsZustandAction() {
		if (togglePlanungsZustandAction == null) {
			togglePlanungsZustandAction = new AbstractAction(getTranslator().translate("Zustand: Ansicht")) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// The toggle button's selection already shows the requested state when the
					// action fires; if entering or leaving is refused, the selection is set back.
					if (isSelected()) {
						 final boolean success = enterPlanungsZustand();
						 if (!success) {
							 setSelected(false);
						 }
					} else {
						 final boolean success = leavePlanungsZustand();
						 if (success == false) {
							 setSelected(true);
						 }
					}
				}
			};
		}

		return togglePlanungsZustandAction;
	}

	private EMPSObjectListener getPlanungsZustandListener() {
		if (empsObjectListener == null) {
			empsObjectListener = new EMPSObjectAdapter() {
				@Override
				public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute,
						final Object obj) {
					// Reacts only to the planning attribute of the watched root element, which
					// covers changes made by other clients.
					if (theObject.equals(getProjektElement()) && attribute.equalsIgnoreCase("kap_planungszustand_person_id")) {
						final Person loginPerson = getLoginPerson();
						final Person planungszustandPerson = getPlanungszustandPerson();

						// This client held the state but the attribute is now empty, as when
						// another client ends it: local changes are saved if there are any, and
						// the element leaves the static set.
						if (OWN_PLANUNGSZUSTAND_PROJEKTELEMENTE.contains(getProjektElement()) && getPlanungszustandPerson() == null) {
							// persistiere lokale Änderungen - sonst werden sie ggf. überschrieben
							if (getKapController().isUserMadeChanges()) {
								getKapController().persistiereLokaleAenderungen();
							}
							OWN_PLANUNGSZUSTAND_PROJEKTELEMENTE.remove(getProjektElement());
						}
						updatePlanungszustandButton();
					}
				}
			};
		}
		return empsObjectListener;
	}


	public ClientActivityObserver getClientActivityObserver() {
		if (clientActivityObserver == null) {
			// The delay comes from the configuration key with a default of 30 minutes. It is read
			// once, because the observer is cached after first use.
			final long meldeVerzoegerungInMinuten = getLauncher().getDataserver().getKonfig("pjp.endPlanungszustandAfterMinutes", 30L).getZahl();
			final String threadName = ClientActivityObserver.class.getSimpleName() + "_" + getClass().getSimpleName();
			clientActivityObserver = new ClientActivityObserver(getLauncher(), threadName, new Duration(meldeVerzoegerungInMinuten)) {
				@Override
				public void clientActivityPauseOccured() {
					// Stopped first so no further pause callbacks arrive while the dialog is open;
					// it is restarted unless leaving succeeded.
					getClientActivityObserver().stopObservingClientActivity();

					// Interaktion?
					if (isOwnPlanungszustand()) {
						final AutoStopPlanungsZustandDialog dialog = new AutoStopPlanungsZustandDialog(getLauncher(), getModule(), getWindow(), getDelay());
						dialog.setLocationRelativeTo(KapPlanungszustandButton.this);
						dialog.showDialog();
						if (dialog.isFinishedWithOK()) {
							final boolean success = leavePlanungsZustand(true);
							if (success) {
								// Planungszustand beendet; also müssen wir nichts mehr machen
								return;
							}
						}
						// Falls dialog.wasAborted() oder success == false, dann muss der Observer erneut gestartet werden.
						getClientActivityObserver().startObservingClientActivity();
					}
				}
			};
		}
		return clientActivityObserver;
	}


	/**
	 * Left empty, so read/write state changes do not alter the button.
	 */
	@Override
	public void setReadWriteState(final ReadWriteState lesenSchreiben) {}

	/**
	 * The colours come from the state: light gray when disabled, yellow when selected, otherwise
	 * the default. setOpaque(true) in the constructor makes this background paint.
	 */
	@Override
	public Color getBackground() {
		if (!isEnabled()) {
			return Color.LIGHT_GRAY;
		}
		if (isSelected()) {
			return Color.YELLOW;
		}
		return super.getBackground();
	}
}
