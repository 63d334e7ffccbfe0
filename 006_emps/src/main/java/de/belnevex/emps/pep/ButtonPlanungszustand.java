/*
 * A toggle button that shows and switches the planning lock (Planung versus Ansicht) of a team. A
 * team counts as locked when a planner person is set on it or on a team above or below it. The
 * constructor listens to the team, all its ancestors and getAllTeams, so any planner change there
 * re-evaluates the state through attributeChanged. Other pep components call checkPlanung before
 * editing: it lets the current lock holder through, or offers to take the lock.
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

@SuppressWarnings("serial")
public class ButtonPlanungszustand extends JMABButtonLesendGleichKeinRecht implements ActionListener, EMPSObjectListener {

	private final Translator translator;
	private final Team team;
	private final LauncherInterface launcher;
	private final Pep pep;
	/**
	 * Captured before checkZustand recolours the button, so Ansicht can restore the original
	 * colour.
	 */
	private final Color backgroundOriginal;
	private final Window parentWindow;

	enum Zustand {
		PLANUNG,
		ANSICHT
	}
	
	private Zustand zustand = Zustand.ANSICHT;
	
	/**
	 * Set whenever a listened team's planner is cleared; it makes the next activation offer a
	 * reload instead of locking.
	 */
	private boolean planungszustandWurdeVerlassen = false;

	public ButtonPlanungszustand(Window parentWindow, LauncherInterface launcher, Pep pep, Team team) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.launcher = launcher;
		this.pep = pep;
		this.team = team;
		this.translator = launcher.getTranslator();
		this.backgroundOriginal = getBackground();
		checkZustand();
		addActionListener(this);
		
		
		List<Team> teams = new LinkedList<>();
		teams.add(team);
		{
			Team parent = team.getTeam();
			while (parent != null) {
				teams.add(parent);
				parent = parent.getTeam();
			}
			// Ancestors and getAllTeams are collected so that a lock change on any of them updates
			// this button.
			team.getAllTeams().forEach(t -> teams.add(t));
		}
		teams.forEach(t -> t.addEMPSObjectListener(this));
	}
	
	public Team getGesperrtTeam() {
		// A lock above takes precedence over one below; null means no related team is locked.
		Team gesperrtTeam = team.getPersonaleinsatzplanungGesperrtTeamOberhalb();
		if (gesperrtTeam != null) { return gesperrtTeam; }
		
		gesperrtTeam = team.getPersonaleinsatzplanungGesperrtTeamUnterhalb();
		if (gesperrtTeam != null) { return gesperrtTeam; }
		
		return null;
	}
	
	private void checkZustand() {
		final Team gesperrtTeam = getGesperrtTeam();
		
		// Any lock counts as Planung, whoever holds it; the tooltip names the locked team and its
		// planner.
		if (gesperrtTeam != null) {
			setToolTipText(translator.translate("Zustand: Planung"), 
					String.format(translator.translate("<html>Die Personaleinsatzplanung ist auf dem Team <i>%s</i>"
							+ " durch <i>%s</i> gesperrt.<html>"), gesperrtTeam, gesperrtTeam.getPersonPersonaleinsatzplanung()));
			setText(translator.translate("Zustand: Planung"));
			setBackground(Color.YELLOW);
			zustand = Zustand.PLANUNG;
		} else {
			setText(translator.translate("Zustand: Ansicht"));
			setToolTipText(translator.translate("Zustand: Ansicht"), 
					translator.translate("<html>Die Personaleinsatzplaung des Teams befindet sich im Status <b>Ansicht</b>, d.h. es "
							+ "wird momentan von niemandem geplant. Wenn Sie in den Status <b>Planung</b> wechseln, "
							+ "kann das Team von niemandem außer Ihnen geplant werden, bis Sie es wieder in "
							+ "den Zustand <b>Ansicht</b> versetzen.</html>"));
			setBackground(backgroundOriginal);
			zustand = Zustand.ANSICHT;
		}
	}

	public void actionPerformed(ActionEvent e) {
		// The button activates when no lock exists and tries to release an existing one; release
		// fails with an error for a lock held by another user.
		if (getGesperrtTeam() == null) {
			aktivierePlaungszustand();
		} else {
			deaktivierePlanungszustand();
		}
	}
	
	boolean aktivierePlaungszustand() {
		FehlerList fehlerListe = new FehlerList(translator);
		
		List<XPepPersonTeam> xPepPersonTeamObenUndUnten = team.getXPepPersonTeamObenUndUnten();
		// Collected into a set first, so the toMap below cannot meet a duplicate key.
		Set<Person> setFlmPersonen = xPepPersonTeamObenUndUnten.stream().map(x -> x.getPerson()).collect(Collectors.toSet());
		Map<Person, Person> map = setFlmPersonen.stream()
				.filter(p -> p.getPersonPersonaleinsatzplanung() != null)
				.collect(Collectors.toMap(p -> p, p -> p.getPersonPersonaleinsatzplanung()));
		
		// Adds one error for each person in the teams above or below who already has a planner.
		map.forEach((p,pp) -> {
			fehlerListe.add(String.format("Die Person %s wird bereits geplant von %s", p, pp));
		});
		
		if (fehlerListe.isEmpty()) {
			if (planungszustandWurdeVerlassen) {
				// OK_OPTION has the same value as YES_OPTION, so pressing OK reloads the
				// calendar's current range; in both cases the lock is not taken and false is
				// returned.
				int dialogReturn = UiUtils.showMessageDialog(getRootPane(), translator.translate("Die Personaleinsatzplanung ist möglicherweise aktualisiert worden. Möchten Sie eine aktualisierte Darstellung laden?"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, translator);
				switch (dialogReturn) {
				case JOptionPane.YES_OPTION:
					pep.setLaufzeit(pep.getPanelKalender().getStart(), pep.getPanelKalender().getEnde());
					break;
				}
				return false;
			} else {
				// Takes the lock by making the current rights user the team's planner.
				team.setPersonPersonaleinsatzplanung((Person) launcher.getRechteUser());
				return true;
			}
		} else {
			UiUtils.showMessageDialog(getRootPane(), fehlerListe.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, translator);
		}
		return false;
	}
	
	public boolean deaktivierePlanungszustand() {
		FehlerList fehlerListe = new FehlerList(translator);

		final Team gesperrtTeam = getGesperrtTeam();

		if (gesperrtTeam == null) {
			fehlerListe.add(translator.translate("Der Planungszustand wurde nicht aktiviert."));
		} else {
			// Releasing needs the current user to be the planner on the locked team.
			if (!launcher.getRechteUser().equals(gesperrtTeam.getPersonPersonaleinsatzplanung())) {
				fehlerListe.add(String.format(translator.translate("Der Planungszustand wurde durch %s aktiviert."), gesperrtTeam.getPersonPersonaleinsatzplanung().getName()));
			}
		}

		if (fehlerListe.isEmpty()) {
			// Writes the pep data before clearing the lock, so changes are stored before the team
			// becomes plannable again.
			pep.write();
			// Clears the planner on the team that actually holds the lock, which can be an
			// ancestor or descendant rather than this team.
			getGesperrtTeam().setPersonPersonaleinsatzplanung(null);
			return true;
		} else {
			UiUtils.showMessageDialog(getRootPane(), fehlerListe.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, translator);
			return false;
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Matches by substring on the attribute name; other attribute changes are ignored.
		if (attribute.contains("person_personaleinsatzplanung_id")) {
			checkZustand();
			if (theObject instanceof Team) {
				Team team = (Team) theObject;
				// A cleared planner on any listened team marks the planning state as left, whoever
				// cleared it.
				if (team.getPersonPersonaleinsatzplanung() == null) {
					planungszustandWurdeVerlassen = true;
				}
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
	

	/**
	 * Returns true only when the current user holds the lock. If another user holds it, an error
	 * is shown; in Ansicht the user is asked whether to activate planning, and activation is
	 * attempted only on confirmation while still unlocked.
	 */
	public boolean checkPlanung() {
		if (zustand == Zustand.PLANUNG) {
			if (launcher.getRechteUser().equals(getGesperrtTeam().getPersonPersonaleinsatzplanung())) {
				return true;
			} else {
				String text = String.format(translator.translate("Der Planungszustand wurde durch %s aktiviert."), getGesperrtTeam().getPersonPersonaleinsatzplanung().getName());
				UiUtils.showMessageDialog(parentWindow, text, JOptionPane.ERROR_MESSAGE, translator);
				return false;
			}
		} else {
			int option = UiUtils.showMessageDialog(parentWindow, translator.translate("Soll der Planungszustand aktiviert werden?"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, translator);
			if (option == JOptionPane.YES_OPTION && getGesperrtTeam() == null) {
				return aktivierePlaungszustand();
			}
		}
		return false;
	}

	public boolean isPlanungszustandWurdeVerlassen() {
		return planungszustandWurdeVerlassen;
	}

	public void setPlanungszustandWurdeVerlassen(boolean planungszustandWurdeVerlassen) {
		this.planungszustandWurdeVerlassen = planungszustandWurdeVerlassen;
	}
}
