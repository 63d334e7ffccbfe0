/*
 * A button that shows whether a team's personnel deployment plan is locked for planning and
 * switches that lock on and off. checkZustand reads the lock on the team or on a team above or
 * below it. It then sets the text, tooltip and yellow background and updates zustand. A click
 * locks when no lock exists and otherwise tries to release it. The button listens to the team, its
 * ancestors and getAllTeams, so a lock change there refreshes it. A release also sets
 * planungszustandWurdeVerlassen, which makes the next activation offer a reload instead of
 * locking. checkPlanung lets callers demand the lock before editing.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

public class ButtonPlanungszustand
	extends JMABButtonLesendGleichKeinRecht
	implements ActionListener, EMPSObjectListener
{

	enum Zustand{
		PLANUNG,
		ANSICHT
	}

	private final Translator translator;
	private final Team team;
	private final LauncherInterface launcher;

	private final Pep pep;
	private final Color backgroundOriginal;
	private final Window parentWindow;
	/**
	 * Changed only by checkZustand; the constructor calls it before any click can happen.
	 */
	private Zustand zustand = Zustand.ANSICHT;
	private boolean planungszustandWurdeVerlassen = false;

	public ButtonPlanungszustand(final Window parentWindow, final LauncherInterface launcher, final Pep pep, final Team team) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.launcher = launcher;
		this.pep = pep;
		this.team = team;
		this.translator = launcher.getTranslator();
		// Captured before checkZustand can paint the button yellow, so the original colour can be
		// restored when the lock disappears.
		this.backgroundOriginal = getBackground();


		checkZustand();
		addActionListener(this);

		// Collects the team, each ancestor reached through getTeam, and getAllTeams. A lock change
		// on any of them reaches attributeChanged.
		if (team != null) {
			List<Team> teams = new LinkedList<Team>();
			teams.add(team);
			Team parent = team.getTeam();
			while (parent != null) {
				teams.add(parent);
				parent = parent.getTeam();
			}
			team.getAllTeams().forEach(t -> teams.add(t));
			teams.forEach(t -> t.addEMPSObjectListener(this));
		}
	}

	/**
	 * Looks above first, so when locks exist both above and below, the one above is reported.
	 * Returns null for a plan without a team.
	 */
	public Team getGesperrtTeam() {
		if( team == null) return null;

		Team gesperrtTeam = team.getPersonaleinsatzplanungGesperrtTeamOberhalb();
		if( gesperrtTeam != null ) return gesperrtTeam;

		gesperrtTeam = team.getPersonaleinsatzplanungGesperrtTeamUnterhalb();
		if( gesperrtTeam != null ) return gesperrtTeam;

		return null;
	}

	private void checkZustand(){
		final Team gesperrtTeam = getGesperrtTeam();

		if (gesperrtTeam != null) {

			setToolTipText(translator.translate("Zustand: Planung"), String.format(translator
									.translate("<html>Die Personaleinsatzplanung ist auf dem Team <i>%s</i> durch <i>%s</i> gesperrt.<html>"), gesperrtTeam,
					gesperrtTeam.getPersonPersonaleinsatzplanung()));

			setText(translator.translate("Zustand: Planung"));

			setBackground(Color.YELLOW);

			zustand = Zustand.PLANUNG;
		} else{
			setText(translator.translate("Zustand: Ansicht"));
			setToolTipText(translator.translate("Zustand: Ansicht"), translator.translate("<html>"
					+ "Die Personaleinsatzplaung des Teams befindet sich im Status <b>Ansicht</b>, "
					+ "d.h. es wird momentan von niemandem geplant. Wenn Sie in den Status <b>Planung</b> "
					+ "wechseln, kann das Team von niemandem außer Ihnen geplant werden, bis Sie es wieder in "
					+ "den Zustand <b>Ansicht</b> versetzen.</html>"));
			setBackground(backgroundOriginal);

			zustand = Zustand.ANSICHT;
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Decides by the live lock rather than by zustand, which is only refreshed through
		// checkZustand.
		if (getGesperrtTeam() == null) {
			aktivierePlaungszustand();
		} else {
			deaktivierePlanungszustand();
		}
	}

	boolean aktivierePlaungszustand() {
		// Without a team the plan is a group of teams, and locking is refused with an error.
		if(team == null) {
			UiUtils.showMessageDialog(getRootPane(), translator.translate("Der Planungszustand ist für Personaleinsatzplangruppen nicht möglich"), JOptionPane.ERROR_MESSAGE, translator);
			return false;
		}

		FehlerList fehlerListe = new FehlerList(translator);

		List<XPepPersonTeam> xPepPersonTeamObenUndUnten = team.getXPepPersonTeamObenUndUnten();
		// Collects each person linked to the teams above and below. Every one already planned by
		// someone becomes an error, and locking is refused.
		Set<Person> setFlmPersonen = xPepPersonTeamObenUndUnten.stream().map(x -> x.getPerson_2()).collect(Collectors.toSet());
		Map<Person, Person> map = setFlmPersonen.stream().filter(p -> p.getPersonPersonaleinsatzplanung() != null)
				.collect(Collectors.toMap(p -> p, p -> p.getPersonPersonaleinsatzplanung()));
		map.forEach((p, pp) -> {
			fehlerListe.add(String.format(translator.translate("Die Person %s wird bereits geplant von %s"), p, pp));
		});

		if (fehlerListe.isEmpty()) {
			// After a lock was released, only the reload question is shown and false is returned;
			// Pep clears the flag once the reloaded plan is shown, so the next click locks.
			if (planungszustandWurdeVerlassen) {
				int dialogReturn = UiUtils.showMessageDialog(getRootPane(),
						translator.translate("Die Personaleinsatzplanung ist möglicherweise aktualisiert worden. Möchten Sie eine aktualisierte Darstellung laden?"),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE,
						translator);

				switch (dialogReturn) {
				case JOptionPane.OK_OPTION:
					// OK reloads the plan for the calendar's current range.
					pep.setLaufzeit(pep.getPanelKalender().getStart(), pep.getPanelKalender().getEnde());
					break;
				default:
					break;
				}
				return false;
			} else {
				// Locks by entering the current rights user, cast to Person, as planner on this
				// team.
				team.setPersonPersonaleinsatzplanung(((Person)launcher.getRechteUser()));
				return true;
			}
		} else {
			UiUtils.showMessageDialog(getRootPane(), fehlerListe.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, translator);
			return false;
		}
	}

	public boolean deaktivierePlanungszustand() {
		FehlerList fehlerListe = new FehlerList(translator);
		Team gesperrtTeam = getGesperrtTeam();

		// Releasing needs an existing lock held by the current rights user; otherwise the error
		// names the holder.
		if (gesperrtTeam == null) {
			fehlerListe.add(translator.translate("Der Planungszustand wurde nicht aktiviert."));
		} else if (!launcher.getRechteUser().equals(gesperrtTeam.getPersonPersonaleinsatzplanung())) {
			fehlerListe.add(String.format(translator.translate("Der Planungszustand wurde durch %s aktiviert."),
					gesperrtTeam.getPersonPersonaleinsatzplanung().getName()));
		}

		if (fehlerListe.isEmpty()) {
			// The plan is written while the lock is still held. The lock is then cleared on the
			// team that holds it, which may be an ancestor or descendant of team.
			pep.write();
			getGesperrtTeam().setPersonPersonaleinsatzplanung(null);
			return true;
		} else {
			UiUtils.showMessageDialog(getRootPane(), fehlerListe.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, translator);
			return false;
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute,
			final Object obj) {

		// The attribute is matched by substring. Any such change refreshes the display, and a
		// cleared planner on a listened team marks that a lock was released.
		if (attribute.contains("person_personaleinsatzplanung_id")) {
			checkZustand();
			if (theObject instanceof Team) {
				Team team = (Team) theObject;
				if (team.getPersonPersonaleinsatzplanung() == null) {
					planungszustandWurdeVerlassen = true;
				}
			}
		}

	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Returns true only when the button shows PLANUNG and the current user holds the lock.
	 * Otherwise it shows the holder or offers to lock.
	 */
	public boolean checkPlanung() {
		if (team == null) {
			return false;
		}

		if (zustand == Zustand.PLANUNG) {
			if (launcher.getRechteUser().equals(getGesperrtTeam().getPersonPersonaleinsatzplanung())) {
				return true;
			} else {
				String text = String.format(translator.translate("Der Planungszustand wurde durch %s aktiviert."),
						getGesperrtTeam().getPersonPersonaleinsatzplanung().getName());

				UiUtils.showMessageDialog(parentWindow, text, JOptionPane.ERROR_MESSAGE, translator);

				return false;
			}
		} else {
			int option = UiUtils.showMessageDialog(parentWindow,
					translator.translate("Soll der Planungszustand aktiviert werden?"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, translator);

			// Locks only after OK and only if no lock appeared while the dialog was open.
			if (option == JOptionPane.OK_OPTION && getGesperrtTeam() == null) {
				return aktivierePlaungszustand();
			} else {
				return false;
			}
		}
	}

	public boolean isPlanungszustandWurdeVerlassen() {
		return planungszustandWurdeVerlassen;
	}

	public void setPlanungszustandWurdeVerlassen(boolean planungszustandWurdeVerlassen) {
		this.planungszustandWurdeVerlassen = planungszustandWurdeVerlassen;
	}

}
