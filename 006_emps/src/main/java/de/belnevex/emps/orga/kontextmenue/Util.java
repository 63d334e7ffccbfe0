/*
 * Supports cut and paste in the organisation tree. The cut element is kept in a public field, and
 * one method checks whether it may be pasted at the selected node. Two move methods re-parent the
 * element under a team or a company. The permission check reads the field, while both move methods
 * work on the element passed to them as an argument.
 */
package de.belnevex.emps.orga.kontextmenue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Util {
	/**
	 * Holds the element marked by cut; darfAusgeschnittesElementEinfuegtWerdenIn compares against
	 * it.
	 */
	public PersistentEMPSObject ausgeschnittenesElement = null;
 
	public void verschiebeAusgeschnittesElementZu(ModuleInterface moduleInterface,
			LauncherInterface launcher, PersistentEMPSObject ausgeschnittenesElementTmp,
			Team team) {
		final Translator dict = launcher.getTranslator();
		final MeisGraphic graphic = launcher.getGraphic();
		
		// Only Team and Person elements are handled when pasting into a team, and anything else is
		// left unchanged.
		if (ausgeschnittenesElementTmp instanceof Team) {

			// A team move needs confirmation, because it removes all roles the cut team inherited.
			int result = JOptionPane
					.showConfirmDialog(
							moduleInterface.getFrame(),
							dict.translate("Bei diesem Vorgang werden alle geerbten Rollen des ausgeschnittenen Teams gelöscht.\nMöchten Sie fortfahren?"),
							dict.translate("Hinweis"),
							JOptionPane.YES_NO_OPTION);

			if (result == JOptionPane.YES_OPTION) {
				final Team teamCut = (Team) ausgeschnittenesElementTmp;
				teamCut.removeAllVererbteTeamrollen();
				// The company link is cleared so that the team hangs only under the target team.
				teamCut.setCompany(null);
				teamCut.setTeam(team);

				ausgeschnittenesElementTmp = null;
			}

		} else if (ausgeschnittenesElementTmp instanceof Person) {
			final Person person = (Person) ausgeschnittenesElementTmp;
			// A person is moved by duplicating their last work contract and pointing the copy at
			// the target team, both as employing team and as team.
			final Workcontract wcNew = person.duplicateAndGetLastWorkcontract(
					null, team);

			wcNew.setAngestelltTeam(team);
			wcNew.setTeam(team);

			if (person.getTeamRollen().size() > 0) {
				String text = "";
				// Builds an HTML list item per team role, with the team's short code and name when
				// the short code exists, and removes each role as it goes.
				for (XTeamFirmenrollePerson element : person
						.getTeamRollen()) {
					String teamName = element.getTeam()
							.getTeamKurzzeichen();

					if (teamName != null) {
						teamName = teamName + " "
								+ element.getTeam().getName();
					}

					text = text + "<li>"
							+ element.getFirmenrolle().getName() + " ("
							+ teamName + ")</li>";

					element.removeFromSystem();
				}

				// nur der uebersetzte Text ist Formatvorlage, die Rollen- und Teamnamen nicht
				text = String.format(dict
						.translate("Beim Einfügen der Person '%1$s' wurden folgende teambezogene Rollen gelöscht:"), person.getName())
						+ "<ul>" + text + "</ul>";

				text = "<html>" + text + "</html>";
				final String title = dict.translate("Nachricht");

				// The message appears only when at least one team role was removed.
				JOptionPane.showMessageDialog(
						moduleInterface.getFrame(),
						text,
						title,
						JOptionPane.INFORMATION_MESSAGE,
						graphic.getIconsForNavigation().getAttentionRed());
			}

			ausgeschnittenesElementTmp = null;
		}

	}
	/**
	 * Handles Company and Team elements: a company is placed under the target company, and a team
	 * leaves its parent team and moves directly under the company.
	 */
	public void verschiebeAusgeschnittesElementZu(Company company, PersistentEMPSObject ausgeschnittenesElement, JEMPSTree tree) {
		if (ausgeschnittenesElement instanceof Company) {

			Company companyCut = (Company) ausgeschnittenesElement;
			companyCut.setCompany(company);

		} else if (ausgeschnittenesElement instanceof Team) {

			Team teamCut = (Team) ausgeschnittenesElement;
			teamCut.setTeam(null);
			teamCut.setCompany(company);

		}

		// Selects the moved element in the tree so that the user sees where it went.
		if (ausgeschnittenesElement != null) {
			tree.selectObject(ausgeschnittenesElement);
		}

		ausgeschnittenesElement = null;
	}
	/**
	 * Pasting into the element itself or into its current direct parent is refused first. Company
	 * into company, or team into company or team, or person into team is allowed only when the cut
	 * element is not on the selected node's tree path. Cutting team A and selecting team C below A
	 * puts A on that path, so the paste is refused and no cycle forms. Every other pairing returns
	 * false.
	 */
	public boolean darfAusgeschnittesElementEinfuegtWerdenIn(Object selektiertElement, JEMPSTree tree) {
		if (selektiertElement == ausgeschnittenesElement) {
			return false;
		}

		if (ausgeschnittenesElement instanceof Company) {

			Company company = (Company) ausgeschnittenesElement;

			if (company.getCompany() == selektiertElement) {
				return false;
			}

		} else if (ausgeschnittenesElement instanceof Team) {

			Team team = (Team) ausgeschnittenesElement;

			if (team.getTeam() == selektiertElement
					|| team.getCompany() == selektiertElement) {
				return false;
			}

		} else if (ausgeschnittenesElement instanceof Person) {

			Person person = (Person) ausgeschnittenesElement;

			if (person.getTeam() == selektiertElement) {
				return false;
			}

		}

		if (selektiertElement instanceof Company
				&& ausgeschnittenesElement instanceof Company) {

			// For this and the other path checks, the tree must have a selection path.
			Object[] objs = tree.getSelectionPath().getPath();

			Vector vector = new Vector(Arrays.asList(objs));

			if (vector.contains(ausgeschnittenesElement)) {
				return false;
			} else {
				return true;
			}

		} else if (selektiertElement instanceof Company
				&& ausgeschnittenesElement instanceof Team) {

			Object[] objs = tree.getSelectionPath().getPath();

			Vector vector = new Vector(Arrays.asList(objs));

			if (vector.contains(ausgeschnittenesElement)) {
				return false;
			} else {
				return true;
			}

		} else if (selektiertElement instanceof Company
				&& ausgeschnittenesElement instanceof Person) {
			// A person cannot be pasted directly into a company, and a company cannot be pasted
			// into a team.
			return false;
		} else if (selektiertElement instanceof Team
				&& ausgeschnittenesElement instanceof Company) {

			return false;

		} else if (selektiertElement instanceof Team
				&& ausgeschnittenesElement instanceof Team) {

			Object[] objs = tree.getSelectionPath().getPath();

			Vector vector = new Vector(Arrays.asList(objs));

			if (vector.contains(ausgeschnittenesElement)) {
				return false;
			} else {
				return true;
			}

		} else if (selektiertElement instanceof Team
				&& ausgeschnittenesElement instanceof Person) {

			Object[] objs = tree.getSelectionPath().getPath();

			Vector vector = new Vector(Arrays.asList(objs));

			if (vector.contains(ausgeschnittenesElement)) {
				return false;
			} else {
				return true;
			}

		} else if (selektiertElement instanceof Person) {
			// Nothing can be pasted into a person.
			return false;
		}

		return false;
	}
}
