/*
 * Sets label text and icon for each kind of object in the personnel and organisation tree, after
 * EMPSTreeRender has configured the label. A chain of instanceof checks picks both: companies and
 * teams get counts in brackets, persons read "surname, first name" with an optional affix, and
 * virtual grouping nodes use their own name and icon key. Any other value falls back to its
 * toString and the folder icon, and a lookup that finds no icon is replaced by the noicon entry.
 * The renderer itself is returned, so one component paints every row.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.icons.OrgaIconPerson;
import de.belnevex.emps.base.ui.model.Node;
import de.belnevex.emps.base.ui.model.hilfsObjekte.SchichtElement;
import de.belnevex.emps.base.ui.model.hilfsObjekte.UrlaubstagElement;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAbwesende;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAbwesenheitsart;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAustritte;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAustrittsJahr;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenImportierte;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenPassive;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

public class TreeRendererPSM extends EMPSTreeRender {
	private final MeisGraphic graphic;

	public TreeRendererPSM(LauncherInterface launcher, boolean showIDAfterName) {
		super(launcher);

		this.graphic = launcher.getGraphic();
	}

	public TreeRendererPSM(LauncherInterface launcher) {
		this(launcher, true);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// The superclass prepares colours and state first; the text and icon set below then
		// override its choices.
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);

		String lname = null;
		Icon iicon = null;
		boolean sichtbar = true;
		boolean personvalid = true;
		boolean inTeamAktuell = true;
		{
			if (value instanceof Company) {
				Company company = (Company) value;
				lname = company.getName();
				// Example: counts 3 and 5 give "Name [3 5]".
				lname += " [" + company.getCompanyCount() + " "
						+ company.getTeamCount() + "]";

				// Icons are looked up by lowercased icon key in the shared MeisGraphic map; a key
				// without an entry leaves iicon null, and the noicon fallback at the end applies.
				iicon = (Icon) MeisGraphic.getIcons().get(
						company.getIconkey().toLowerCase());
			} else if (value instanceof Person) {
				Person person = (Person) value;
				// The affix follows the first name after a space, as in "Surname, Firstname
				// affix".
				if (person.getNameaffix() != null) {
					lname = person.getSurname() + ", " + person.getFirstname()
							+ " " + person.getNameaffix();
				} else {
					lname = person.getSurname() + ", " + person.getFirstname();
				}
				personvalid = true;
				if (person.getIconkey() != null) {
					iicon = graphic.getIconByName(person.getIconkey()
							.toLowerCase());
				} else {
					iicon = graphic.getIconsForPerson().getPerson();
				}
				// Persons whose last work contract has a working time model get their icon wrapped
				// in OrgaIconPerson, which takes the chosen icon as an ImageIcon.
				if (person.getLastWorkContract() != null
						&& person.getLastWorkContract()
								.getWorkingtimemodel() != null) {
					iicon = new OrgaIconPerson((ImageIcon) iicon,
							(Person) value);
				}

				// Persons with an entry date in the future are shown in grey.
				if (person.hasEintrittInZukunft()) {
					this.setForeground(Color.GRAY);
				}

			} else if (value instanceof Team) {
				Team team = (Team) value;
				lname = "";
				if (team.getTeamKurzzeichen() != null) {
					lname += team.getTeamKurzzeichen() + " ";
				}
				// The second count subtracts absent persons: short code "K", team count 2, 10
				// persons and 2 absent give "K Name [2 8]".
				lname += team.getName() + " [" + team.getTeamCount() + " "
						+ (team.getPersonCount() - team.getPersonsAbwesendCount())
						+ "]";

				iicon = (Icon) MeisGraphic.getIcons().get(
						team.getIconkey().toLowerCase());
			} else if (value instanceof Node) {
				Node node = (Node) value;
				lname = node.getName();
				// Node icons are optional; without a key the noicon fallback applies.
				if (node.getIconKey() != null) {
					iicon = (Icon) MeisGraphic.getIcons().get(
							node.getIconKey().toLowerCase());
				}
			} else if (value instanceof Costcentre) {
				Costcentre costcentre = (Costcentre) value;
				lname = costcentre.getName();
				iicon = (Icon) MeisGraphic.getIcons().get(
						costcentre.getIconkey().toLowerCase());
			} else if (value instanceof A2Z) {
				A2Z a2z = (A2Z) value;
				lname = a2z.getName();
				iicon = (Icon) MeisGraphic.getIcons().get(
						a2z.getIconKey().toLowerCase());
			} else if (value instanceof VirtuellerKnotenImportierte) {
				VirtuellerKnotenImportierte importierte = (VirtuellerKnotenImportierte) value;
				lname = importierte.getName();
				iicon = (Icon) MeisGraphic.getIcons().get(
						importierte.getIconKey().toLowerCase());
			} else if (value instanceof VirtuellerKnotenAustritte) {
				VirtuellerKnotenAustritte austritte = (VirtuellerKnotenAustritte) value;
				lname = austritte.getName();
				iicon = (Icon) MeisGraphic.getIcons().get(
						austritte.getIconKey().toLowerCase());
			} else if (value instanceof VirtuellerKnotenAustrittsJahr) {
				VirtuellerKnotenAustrittsJahr austrittsJahr = (VirtuellerKnotenAustrittsJahr) value;
				lname = austrittsJahr.getName();
				// Exit year, shift, absence type and vacation day nodes all share the generic
				// folder icon.
				iicon = this.graphic.getIconsForAnything().getFolder();
			} else if (value instanceof VirtuellerKnotenPassive) {
				VirtuellerKnotenPassive passive = (VirtuellerKnotenPassive) value;
				lname = passive.getName();
				iicon = (Icon) MeisGraphic.getIcons().get(
						passive.getIconKey().toLowerCase());
			} else if (value instanceof VirtuellerKnotenAbwesende) {
				VirtuellerKnotenAbwesende abwesende = (VirtuellerKnotenAbwesende) value;
				lname = abwesende.getName();
				iicon = (Icon) MeisGraphic.getIcons().get(
						abwesende.getIconKey().toLowerCase());
			} else if (value instanceof Schichtplan) {
				Schichtplan schichtplan = (Schichtplan) value;
				lname = schichtplan.getName();
				// addVerwendetImage is told whether the plan has any work contracts.
				iicon = this.graphic.getIconsForPerson().getSchichtplan()
						.addVerwendetImage(!schichtplan.getWorkcontracts().isEmpty());
			} else if (value instanceof SchichtElement) {
				SchichtElement schichtElement = (SchichtElement) value;
				lname = schichtElement.getName();
				iicon = this.graphic.getIconsForAnything().getFolder();
			} else if (value instanceof VirtuellerKnotenAbwesenheitsart) {
				VirtuellerKnotenAbwesenheitsart abwesenheitsart = (VirtuellerKnotenAbwesenheitsart) value;
				lname = abwesenheitsart.getName();
				iicon = this.graphic.getIconsForAnything().getFolder();
			} else if (value instanceof UrlaubstagElement) {
				UrlaubstagElement urlaubstag = (UrlaubstagElement) value;
				lname = urlaubstag.getName();
				iicon = this.graphic.getIconsForAnything().getFolder();
			} else if (value instanceof Urlaubsregelung) {
				Urlaubsregelung urlaubsregelung = (Urlaubsregelung) value;
				lname = urlaubsregelung.getName();
				iicon = this.graphic.getIconsForPerson().getHolidayQuery();
			} else if (value instanceof Stellenausschreibung) {
				final Stellenausschreibung stellenausschreibung = (Stellenausschreibung) value;
				// The short code, when present, follows the name in parentheses.
				if (stellenausschreibung.getKurzzeichen() != null)
					lname = stellenausschreibung.getName() + " ("
							+ stellenausschreibung.getKurzzeichen() + ")";
				else
					lname = stellenausschreibung.getName();
				iicon = this.graphic.getIconsForPerson().getPersonData();
				setToolTipText(stellenausschreibung.getToolTipText());
			} else {
				// Unknown values show their toString with the folder icon.
				lname = value.toString();
				iicon = (Icon) MeisGraphic.getIcons().get("folder");
			}
		}

		// Every branch above sets lname, so the label always gets a text for the current value.
		this.setText(lname);

		if (sichtbar == false) {
			this.setForeground(Color.BLUE);
		}
		if (personvalid == false) {
			this.setEnabled(false);
		}
		if (!inTeamAktuell) {
			this.setEnabled(false);
		}

		// Rows whose lookup gave no icon show the "noicon" entry instead of keeping the icon the
		// superclass set.
		if (iicon != null) {
			this.setIcon(iicon);
		} else {
			this.setIcon((Icon) MeisGraphic.getIcons().get("noicon"));
		}

		// Returns this label rather than the superclass result, so the text and icon set here are
		// what the tree paints.
		return this;
	}
}
