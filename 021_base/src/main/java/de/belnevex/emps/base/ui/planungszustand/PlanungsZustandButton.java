/*
 * Shows and switches the planning lock of a project element, held by the logged-in person, as a
 * toggle button. Pressing the button runs the toggle action. Selecting claims the lock through
 * askPlanungszustand: it sets the element's planning person to the login person and records the
 * element id in a static set that all instances share. Deselecting releases the lock through
 * askStopPlanungsZustand and clears the undo stack. A listener on the element's
 * "planungszustand_person_id" attribute sets the selection, text, tooltip and action enablement,
 * then notifies the registered PlanungsZustandChangedListeners.
 */
package de.belnevex.emps.base.ui.planungszustand;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PlanungsZustandButton extends JMABToggleButton {
	private static final long serialVersionUID = 1L;

	private AbstractAction togglePlanungsZustandAction;
	private EMPSObjectAdapter planungsZustandListener;

	private ProjektElement projektElement;
	private final LauncherInterface launcher;
	private final Frame dialogParent;
	private final Component focusCatcher;
	/**
	 * Defaults to true, so askPlanungszustand and askStopPlanungsZustand skip every confirmation
	 * dialog unless this is turned off.
	 */
	private boolean switchPlanungszustandAutomatically = true;
	private Preferences prefs;
	private final UndoStack undoStack;
	/**
	 * Static, so it is shared across every button in the JVM. A lock counts as own only when the
	 * element's person is the login person and its id is also in this set.
	 */
	private final static Set<Long> ownPlaungszustandProjektIDs = new HashSet<Long>();
	private List<PlanungsZustandChangedListener> planungsZustandChangedListeners;

	public PlanungsZustandButton(final LauncherInterface launcher, final ProjektElement elem,
			final Frame dialogParent, final Component focusCatcher) {
		this(launcher, elem, dialogParent, focusCatcher, true);
	}

	public PlanungsZustandButton(final LauncherInterface launcher, final ProjektElement elem,
			final Frame dialogParent, final Component focusCatcher, final boolean setModulabbildId) {
		this(launcher, elem, dialogParent, focusCatcher, setModulabbildId, null);
	}

	public PlanungsZustandButton(final LauncherInterface launcher, final ProjektElement elem,
			final Frame dialogParent, final Component focusCatcher, final boolean setModulabbildId,
			final de.belnevex.base.util.undo.UndoStack undoStack) {
		super(launcher);
		this.launcher = launcher;
		this.undoStack = undoStack;

		// A null own background makes super.getBackground() fall back to the parent's colour for
		// the enabled, unselected state.
		setBackground(null);
		projektElement = elem;
		// Runs before setAction and before dialogParent and focusCatcher are assigned; the
		// listener's refresh only uses the launcher and the action.
		handleElem();
		this.dialogParent = dialogParent;
		this.focusCatcher = focusCatcher;
		setAction(getTogglePlanungsZustandAction());

		if (setModulabbildId) {
			setEMPSModulAbbildId("$PlanungszustandButton", new ModulabbildArgs[0]);
		}

		setOpaque(true);
		if (elem == null) {
			setEnabled(false);
		}
		setFocusPainted(false);
		setProcessMouseEventsWhenDisabled(true);
	}

	private List<PlanungsZustandChangedListener> getPlanungsZustandChangedListeners() {
		if (planungsZustandChangedListeners == null) {
			planungsZustandChangedListeners = new ArrayList<>();
		}

		return planungsZustandChangedListeners;
	}

	/**
	 * Listeners receive the current element, which may be null after setProjektElement(null).
	 */
	private void fireProjektElementChanged() {
		getPlanungsZustandChangedListeners().stream()
		.forEach(listener -> listener.projektElementChanged(getProjektElement()));
	}

	private void firePersonChanged() {
		// Dereferences the element, so it relies on the listener's null check before it is called.
		getPlanungsZustandChangedListeners().stream()
		.forEach(listener -> listener.personChanged(getProjektElement().getPlanungszustandPerson()));
	}

	/**
	 * Rejects null and duplicates; it returns true only when the listener was actually added.
	 */
	public boolean addPlanungsZustandChangedListener(final PlanungsZustandChangedListener listener) {
		if (null != listener && !getPlanungsZustandChangedListeners().contains(listener)) {
			return getPlanungsZustandChangedListeners().add(listener);
		}

		return false;
	}

	public boolean removePlanungsZustandChangedListener(final PlanungsZustandChangedListener listener) {
		return getPlanungsZustandChangedListeners().remove(listener);
	}

	/**
	 * Removes every PlanungsZustandChangedListener, not state listeners in the Swing sense.
	 */
	public void removeAllStateChangedListener() {
		getPlanungsZustandChangedListeners().clear();
	}

	public void setPreferences(final Preferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * For a non-null element, registers the shared listener and calls it directly, so the
	 * selection, text and tooltip match the current planning person at once.
	 */
	private void handleElem() {
		if (projektElement == null) {
			setEnabled(false);
		} else {
			setEnabled(true);
			getProjektElement().addEMPSObjectListener(getPlanungsZustandListener());
			getPlanungsZustandListener().attributeChanged(getProjektElement(),
					"planungszustand_person_id", null);
		}
	}

	/**
	 * Listeners learn about the new element before handleElem refreshes the display, and that
	 * refresh then fires personChanged.
	 */
	public void setProjektElement(final ProjektElement elem) {
		projektElement = elem;
		fireProjektElementChanged();
		handleElem();
	}

	public boolean isOwnPlanungszustand() {
		if (getProjektElement() != null
				&& launcher.getLoginPerson().equals(getProjektElement().getPlanungszustandPerson())
				&& ownPlaungszustandProjektIDs.contains(getProjektElement().getId())) {
			return true;
		}
		return false;
	}

	/**
	 * Three cases. No holder: claims the lock unless a shown dialog is declined, and returns that
	 * decision. Held by the login person: returns true and changes nothing. Held by someone else:
	 * shows an error naming them and returns false.
	 */
	public boolean askPlanungszustand() {
		final Person p = getProjektElement().getPlanungszustandPerson();
		if (p == null) {
			boolean doIt = true;
			// A dialog appears only when automatic switching is off and the start preference has
			// not been cleared; otherwise doIt stays true.
			if (!isSwitchPlanungszustandAutomatically()) {
				if (isShowNextTime(false)) {
					final String title = launcher.getTranslator().translate("Planungszustand");
					String text = launcher
							.getTranslator()
							.translate(
									"<html><p>Durch diese Aktion versetzen sie das Projekt</p><p></p><p><b>%s</b></p><p></p><p>in den Planungszustand. Dadurch werden</p><ul><li>die Meldeunterdrückung aktiviert</li><li>andere Personen daran gehindert, dieses Projekt zu planen</li></ul><p>Wollen Sie den Planungszustand wirklich aktivieren?</p></html>");
					// The translated text must keep exactly one %s, which receives the element
					// name.
					text = String.format(text, getProjektElement().getName());

					final AskPlanungsZustandDialog dlg = new AskPlanungsZustandDialog(dialogParent, title, text,
							launcher.getTranslator(), false, prefs, this);
					dlg.setVisible(true);
					doIt = dlg.isYes();
				}
			}
			if (doIt) {
				getProjektElement().setPlanungszustandPerson((Person) launcher.getLoginPerson());
				ownPlaungszustandProjektIDs.add(getProjektElement().getId());
			}
			return doIt;
		} else if (p.equals(launcher.getLoginPerson())) {
			return true;
		} else {
			final String text = String
					.format(launcher
							.getTranslator()
							.translate(
									"<html><p>Diese Aktion kann nicht durchgeführt werden,</p><p>da der Planungszustand bereits aktiviert wurde durch:</p><p></p><p><b>%s</b></p>"),
							p.toString());
			final String title = launcher.getTranslator().translate("Planungszustand");
			JOptionPane.showMessageDialog(dialogParent, text, title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	/**
	 * Returns true without asking under the same conditions as askPlanungszustand; otherwise it
	 * returns the dialog's answer.
	 */
	public boolean askStopPlanungsZustand() {
		if (!isSwitchPlanungszustandAutomatically()) {
			if (isShowNextTime(true)) {
				final String message = launcher
						.getTranslator()
						.translate(
								"<html><p>Sie verlassen jetzt den Planungszustand des Projektes.</p><p>Wollen Sie fortfahren?</p></html>");
				final String title = launcher.getTranslator().translate("Planungszustand");
				final AskPlanungsZustandDialog dlg = new AskPlanungsZustandDialog(dialogParent, title, message,
						launcher.getTranslator(), true, prefs, this);
				dlg.setVisible(true);
				return dlg.isYes();
			}
		}
		return true;
	}

	/**
	 * Disabled wins over selected: a disabled, selected button is light grey, not yellow.
	 */
	@Override
	public Color getBackground() {
		if (!isEnabled()) {
			return Color.LIGHT_GRAY;
		} else if (isSelected()) {
			return Color.YELLOW;
		} else {
			return super.getBackground();
		}
	}

	/**
	 * Does nothing if the button is already selected; it does not change the selection itself.
	 */
	public boolean enterPlanungsZustand() {
		if (!isSelected() && askPlanungszustand()) {
			getProjektElement().setPlanungszustandPerson((Person) launcher.getLoginPerson());
			ownPlaungszustandProjektIDs.add(getProjektElement().getId());
			return true;
		}

		return false;
	}

	/**
	 * Only the holder recorded in the static set can release the lock. Clearing the undo stack
	 * discards edits made while the lock was held.
	 */
	public boolean leavePlanungsZustand() {
		if (isOwnPlanungszustand() && askStopPlanungsZustand()) {
			getProjektElement().setPlanungszustandPerson(null);
			ownPlaungszustandProjektIDs.remove(getProjektElement().getId());

			if (undoStack != null) {
				undoStack.clear();
			}
			return true;
		}
		return false;
	}

	private AbstractAction getTogglePlanungsZustandAction() {
		if (togglePlanungsZustandAction == null) {
			togglePlanungsZustandAction = new AbstractAction(launcher.getTranslator().translate("Zustand: Ansicht")) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Swing has already flipped the selection when this runs, so isSelected() true
					// means the user just asked to enter planning.
					if (isSelected()) {
						if (askPlanungszustand()) {
							getProjektElement().setPlanungszustandPerson((Person) launcher.getLoginPerson());
							ownPlaungszustandProjektIDs.add(getProjektElement().getId());
						} else {
							// A refused or blocked claim reverts the toggle, so the button never
							// shows a lock that was not taken.
							setSelected(false);
						}
					} else {
						if (askStopPlanungsZustand()) {
							getProjektElement().setPlanungszustandPerson(null);
							ownPlaungszustandProjektIDs.remove(getProjektElement().getId());
							setSelected(false);

							if (undoStack != null) {
								undoStack.clear();
							}
						} else {
							// Declining the stop dialog re-selects the button, keeping the lock
							// and the display consistent.
							setSelected(true);
						}
					}
					// Moves focus away from the button after each press.
					if (focusCatcher != null) {
						focusCatcher.requestFocusInWindow();
					}
				}
			};
		}
		return togglePlanungsZustandAction;
	}

	private EMPSObjectListener getPlanungsZustandListener() {
		if (planungsZustandListener == null) {
			planungsZustandListener = new EMPSObjectAdapter() {
				@Override
				public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute,
						final Object obj) {
					// theObject is dereferenced before the element null check, so callers must
					// pass a non-null object. The attribute name is compared case-insensitively.
					if (theObject.equals(getProjektElement()) && attribute.equalsIgnoreCase("planungszustand_person_id")
							&& getProjektElement() != null) {
						final Person thePerson = getProjektElement().getPlanungszustandPerson();
						// Nobody holds the lock: the button is enabled and unselected, in the
						// "Ansicht" state.
						if (thePerson == null) {
							getTogglePlanungsZustandAction().setEnabled(true);
							setSelected(false);
							setToolTipText(launcher
									.getTranslator()
									.translate(
											"<html>Das Projekt befindet sich im Status <b>Ansicht</b>,<br>d.h. es wird momentan von niemandem geplant.<br>Wenn Sie das Projekt in den Status <b>Planung</b> schalten,<br>kann es von niemandem außer Ihnen geplant werden,<br>bis sie es wieder in den Zustand <b>Ansicht</b> schalten.</html>"));
							setText(launcher.getTranslator().translate("Zustand: Ansicht"));
						} else if (thePerson.equals(launcher.getLoginPerson())
								&& ownPlaungszustandProjektIDs.contains(getProjektElement().getId())) {
							getTogglePlanungsZustandAction().setEnabled(true);
							setSelected(true);
							setToolTipText(launcher
									.getTranslator()
									.translate(
											"<html>Sie haben das Projekt in den Status <b>Planung</b> geschaltet,<br>d.h. niemand außer Ihnen kann das Projekt momentan planen.<br>Wenn Sie es in den Zustand <b>Ansicht</b> schalten,<br>kann es auch wieder von anderen Personen geplant werden.</html>"));
							setText(launcher.getTranslator().translate("Zustand: Planung"));
						} else if (launcher.getRechteUser().isAdministrator()) {
							getTogglePlanungsZustandAction().setEnabled(true);
							setSelected(true);
							setToolTipText(String
									.format(launcher
											.getTranslator()
											.translate(
													"<html>Das Projekt wurde durch <b>%s</b> in den Zustand <b>Planung</b> geschaltet,<br>d.h. niemand außer dieser Person kann das Projekt momentan planen.</html>"),
											thePerson.toString()));
							setText(launcher.getTranslator().translate("Zustand: Planung"));
						} else {
							getTogglePlanungsZustandAction().setEnabled(false);
							setSelected(true);
							setToolTipText(String
									.format(launcher
											.getTranslator()
											.translate(
													"<html>Das Projekt wurde durch <b>%s</b> in den Zustand <b>Planung</b> geschaltet,<br>d.h. niemand außer dieser Person kann das Projekt momentan planen.</html>"),
											thePerson.toString()));
							setText(launcher.getTranslator().translate("Zustand: Planung"));
						}

						// Fired after every branch, including a holder of null.
						firePersonChanged();
					}

				}
			};

			// The deferred re-run refreshes the display after the constructor finishes, for
			// example after setAction has applied the action's name as the button text.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					planungsZustandListener.attributeChanged(getProjektElement(),
							"planungszustand_person_id", null);
				}
			});
		}
		return planungsZustandListener;
	}

	/**
	 * If the lock is free, it claims it or throws a RuntimeException when refused. If someone else
	 * holds it, only the error dialog is shown.
	 */
	public void autoPlanungszustand() {
		final Person p = getProjektElement().getPlanungszustandPerson();
		if (p == null) {
			if (askPlanungszustand() == false) {
				throw new RuntimeException("Planungszustand verweigert");
			} else {
				ownPlaungszustandProjektIDs.add(getProjektElement().getId());
				getProjektElement().setPlanungszustandPerson((Person) launcher.getLoginPerson());
			}
		} else if (p != launcher.getLoginPerson()) {
			// Gehört der Planungszustand einer anderen Person, wird dies gemeldet
			askPlanungszustand();
		}
	}

	/**
	 * Separate preference keys serve the stop and start dialogs; a missing key or missing
	 * preferences means the dialog is shown.
	 */
	public boolean isShowNextTime(final boolean forStop) {
		if (prefs != null) {
			return prefs.getBoolean(forStop ? "ShowPlanungszustandDialogStop" : "ShowPlanungszustandDialogStart", true);
		} else {
			return true;
		}
	}

	/**
	 * Without preferences the choice is not stored, so isShowNextTime keeps returning true.
	 */
	public void setShowNextTime(final boolean isForStop, final boolean show) {
		if (prefs != null) {
			prefs.putBoolean(isForStop ? "ShowPlanungszustandDialogStop" : "ShowPlanungszustandDialogStart", show);
		}
	}

	public boolean isSwitchPlanungszustandAutomatically() {
		return switchPlanungszustandAutomatically;
	}

	public void setSwitchPlanungszustandAutomatically(final boolean switchPlanungszustandAutomatically) {
		this.switchPlanungszustandAutomatically = switchPlanungszustandAutomatically;
	}

	/**
	 * Left empty, so read/write state changes from the framework have no effect on this button.
	 */
	@Override
	public void setReadWriteState(final ReadWriteState state) {
	}

}
