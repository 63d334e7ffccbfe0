/*
 * Renders tree cells for many domain and helper objects by choosing a label text and an icon from
 * the runtime type of each node value. getTreeCellRendererComponent first lets EMPSTreeRender
 * prepare the component, then runs an instanceof chain in which the first matching type builds the
 * label and picks the icon; some branches also add counts in brackets, a tooltip or grey text.
 * Person icons come from getIconFromPerson, which wraps the icon in an OrgaIconPerson when the
 * person has a work contract. Icons come either from the static MeisGraphic.getIcons() lookup by
 * lower-cased key or from the icon groups of the graphic instance taken from the launcher.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.adm_base.bean.ISprachen;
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
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XAnwesenheitslistePerson;
import de.belnevex.emps.server.dataModel.XBewertungsVorlageSkills;
import de.belnevex.emps.server.dataModel.XCountryRegionCountry;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

public class JxTreeRenderer extends EMPSTreeRender {

	/**
	 * Icon source taken from the launcher; branches that don't look up a key in the static icon
	 * map use its icon groups.
	 */
	private final MeisGraphic graphic;
	private ISprachen sprache;

	/**
	 * Both fields are read from the launcher here, so the launcher must already have a graphic and
	 * a logged-in person when the renderer is built.
	 */
	public JxTreeRenderer(LauncherInterface launcher, boolean showIDAfterName) {
		super(launcher);
		graphic = launcher.getGraphic();
		this.sprache = launcher.getLoginPerson().getSprache();
	}

	public JxTreeRenderer(LauncherInterface launcher) {
		this(launcher, true);
		this.sprache = launcher.getLoginPerson().getSprache();
	}

	@Override
	public java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The superclass call comes first so that the text, icon and colour set below override
		// what it prepared for this cell.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		String lname = null;
		javax.swing.Icon iicon = null;
		boolean sichtbar = true;
		boolean personvalid = true;
		boolean inTeamAktuell = true;

		// The branches are tested in order and only the first match runs, so a value that is an
		// instance of several listed types gets the label and icon of the earliest branch.
		if (value instanceof Company) {
			Company company = (Company) value;

			lname = company.getName();
			// Appends two counts, for example name "Acme" with company count 2 and team count 5
			// gives "Acme [2 5]".
			lname += " [" + company.getCompanyCount() + " " + company.getTeamCount() + "]";

			// Keys are lower-cased before lookup, so icons must be stored under lower-case keys to
			// be found; a null icon key would throw here, as there is no null check in this
			// branch.
			iicon = (Icon) MeisGraphic.getIcons().get(company.getIconkey().toLowerCase());

		} else if (value instanceof Person) {
			Person person = (Person) value;

			// Label is "surname, firstname" plus the name affix when present, for example "Doe,
			// John Jr." or, without an affix, "Doe, John".
			if (person.getNameaffix() != null)
				lname = person.getSurname() + ", " + person.getFirstname() + " " + person.getNameaffix();
			else
				lname = person.getSurname() + ", " + person.getFirstname();

			personvalid = true;

			iicon = getIconFromPerson(person);

			// Persons whose entry lies in the future are shown greyed out
			if (person.hasEintrittInZukunft()) {
				this.setForeground(Color.GRAY);

			}

		} else if (value instanceof Team) {
			Team team = (Team) value;

			lname = "";

			// The short code is optional and comes before the name, separated by one space.
			if (team.getTeamKurzzeichen() != null)
				lname += team.getTeamKurzzeichen() + " ";

			lname += team.getName();

			// The second count subtracts absent persons, for example code "HR", name "Human", team
			// count 1, 10 persons and 3 absent gives "HR Human [1 7]".
			lname += " [" + team.getTeamCount() + " " + (team.getPersonCount() - team.getPersonsAbwesendCount())
					+ "]";

			iicon = (Icon) MeisGraphic.getIcons().get(team.getIconkey().toLowerCase());

		} else if (value instanceof Node) {
			Node nk = (Node) value;

			lname = nk.getName();

			// Unlike most other branches, a Node without an icon key is allowed; its icon stays
			// null and the noicon fallback at the end applies.
			if (nk.getIconKey() != null) {
				iicon = (Icon) MeisGraphic.getIcons().get(nk.getIconKey().toLowerCase());
			}

		} else if (value instanceof Costcentre) {
			Costcentre nk = (Costcentre) value;

			lname = nk.getName();

			iicon = (Icon) MeisGraphic.getIcons().get(nk.getIconkey().toLowerCase());

		} else if (value instanceof A2Z) {
			A2Z nk = (A2Z) value;

			lname = nk.getName();

			iicon = (Icon) MeisGraphic.getIcons().get(nk.getIconKey().toLowerCase());

		} else if (value instanceof VirtuellerKnotenImportierte) {
			VirtuellerKnotenImportierte vkn = (VirtuellerKnotenImportierte) value;

			lname = vkn.getName();

			iicon = (Icon) MeisGraphic.getIcons().get(vkn.getIconKey().toLowerCase());

		} else if (value instanceof VirtuellerKnotenAustritte) {
			VirtuellerKnotenAustritte vkn = (VirtuellerKnotenAustritte) value;

			lname = vkn.getName();

			iicon = (Icon) MeisGraphic.getIcons().get(vkn.getIconKey().toLowerCase());

		} else if (value instanceof VirtuellerKnotenAustrittsJahr) {
			VirtuellerKnotenAustrittsJahr vkn = (VirtuellerKnotenAustrittsJahr) value;

			lname = vkn.getName();

			// Year nodes under the exits node use the generic folder icon rather than a keyed
			// icon.
			iicon = graphic.getIconsForAnything().getFolder();

		} else if (value instanceof VirtuellerKnotenPassive) {
			VirtuellerKnotenPassive vkn = (VirtuellerKnotenPassive) value;

			lname = vkn.getName();

			iicon = (Icon) MeisGraphic.getIcons().get(vkn.getIconKey().toLowerCase());

		} else if (value instanceof VirtuellerKnotenAbwesende) {
			VirtuellerKnotenAbwesende vkn = (VirtuellerKnotenAbwesende) value;

			lname = vkn.getName();

			iicon = (Icon) MeisGraphic.getIcons().get(vkn.getIconKey().toLowerCase());

		} else if (value instanceof Schichtplan) {
			Schichtplan vkn = (Schichtplan) value;

			lname = vkn.getName();

			iicon = graphic.getIconsForPerson().getSchichtplan();

		} else if (value instanceof SchichtElement) {
			SchichtElement vkn = (SchichtElement) value;

			lname = vkn.getName();

			iicon = graphic.getIconsForAnything().getFolder();

		} else if (value instanceof VirtuellerKnotenAbwesenheitsart) {
			VirtuellerKnotenAbwesenheitsart vkn = (VirtuellerKnotenAbwesenheitsart) value;

			lname = vkn.getName();

			iicon = graphic.getIconsForAnything().getFolder();

		} else if (value instanceof UrlaubstagElement) {
			UrlaubstagElement uvk = (UrlaubstagElement) value;

			lname = uvk.getName();

			iicon = graphic.getIconsForAnything().getFolder();

		} else if (value instanceof Anwesenheitsliste) {
			Anwesenheitsliste anw = (Anwesenheitsliste) value;

			lname = anw.getName();

			iicon = graphic.getIconsForNavigation().getCalendar_Year();

		} else if (value instanceof XAnwesenheitslistePerson) {
			XAnwesenheitslistePerson anw = (XAnwesenheitslistePerson) value;

			lname = anw.getName();

			// Uses the linked person's own icon when it has a key, and the default person icon
			// otherwise.
			if (anw.getPerson_2().getIconkey() != null) {
				iicon = (Icon) MeisGraphic.getIcons().get(anw.getPerson_2().getIconkey().toLowerCase());
			} else {
				iicon = graphic.getIconsForPerson().getPerson();
			}

		} else if (value instanceof Urlaubsregelung) {
			Urlaubsregelung anw = (Urlaubsregelung) value;

			lname = anw.getName();

			iicon = graphic.getIconsForPerson().getHolidayQuery();

		} else if (value instanceof Stellenausschreibung) {
			Stellenausschreibung stellenausschreibung = ((Stellenausschreibung) value);

			// Adds the short code in parentheses when present, for example name "Dev" with code
			// "D" gives "Dev (D)".
			if (stellenausschreibung.getKurzzeichen() != null) {
				lname = stellenausschreibung.getName() + " (" + stellenausschreibung.getKurzzeichen() + ")";
			} else {
				lname = stellenausschreibung.getName();
			}

			iicon = graphic.getIconsForPerson().getPersonData();

			// Only this branch and the BewertungsVorlage branch set a tooltip.
			this.setToolTipText(((Stellenausschreibung) value).getToolTipText());

		} else if (value instanceof Country) {
			lname = ((Country) value).getName();

			iicon = graphic.getIconsForLocation().getCountry();

		} else if (value instanceof State) {
			lname = ((State) value).getName();

			iicon = graphic.getIconsForLocation().getState();

		} else if (value instanceof Plz) {
			// Postal code entries are labelled by their city, not by the code.
			lname = ((Plz) value).getCity();

			iicon = graphic.getIconsForLocation().getCity();

		} else if (value instanceof Location) {
			Location standort = (Location) value;

			// Builds "postcode name (token)", using "???" for a missing postcode and "?" for a
			// missing token; for example postcode "12345", name "Main" and no token gives "12345
			// Main (?)".
			if (standort.getPlz() != null) {
				if (standort.getToken() != null) {
					lname = standort.getPlz().getPlz() + " " + standort.getName() + " (" + standort.getToken()
							+ ")";
				} else {
					lname = standort.getPlz().getPlz() + " " + standort.getName() + " (?)";
				}
			} else {
				if (standort.getToken() != null) {
					lname = "??? " + standort.getName() + " (" + standort.getToken() + ")";
				} else {
					lname = "??? " + standort.getName() + " (?)";
				}
			}

			// Appends the number of buildings, so "12345 Main (M)" with three buildings becomes
			// "12345 Main (M) [3]"; getGebaeude() must not return null.
			lname += " [" + ((Location) value).getGebaeude().size() + "]";

			iicon = graphic.getIconsForLocation().getLocation();

		} else if (value instanceof Continent) {
			lname = ((Continent) value).getName();

			iicon = graphic.getIconsForLocation().getContinent();

		} else if (value instanceof Country) {
			lname = ((Country) value).getName();

			iicon = graphic.getIconsForLocation().getCountry();

		} else if (value instanceof XCountryRegionCountry) {
			// Cross-reference entries show the name of the country they point to, with the country
			// icon.
			lname = ((XCountryRegionCountry) value).getCountry().getName();

			iicon = graphic.getIconsForLocation().getCountry();

				} else if (value instanceof Skills) {
			Skills skill = (Skills) value;

			lname = ((Skills) value).getName();

			// Skills flagged as a class get the skill-class icon; single skills get the plain
			// skill icon.
			if (skill.getKlasse()) {
				iicon = graphic.getIconsForPerson().getSkillClass();
			} else {
				iicon = graphic.getIconsForPerson().getSkill();
			}

		} else if (value instanceof XBewertungsVorlageSkills) {
			// Template-to-skill links are shown exactly like the skill they reference.
			Skills skills = ((XBewertungsVorlageSkills) value).getSkills();
			lname = skills.getName();

			if (skills.getKlasse()) {
				iicon = graphic.getIconsForPerson().getSkillClass();
			} else {
				iicon = graphic.getIconsForPerson().getSkill();
			}

		} else if (value instanceof BewertungsVorlage) {
			BewertungsVorlage bewertungsVorlage = (BewertungsVorlage) value;

			lname = bewertungsVorlage.getName();

			iicon = graphic.getIconsForPerson().getBewertungsVorlage();

			// The template's description becomes the tooltip of its row.
			this.setToolTipText(bewertungsVorlage.getBeschreibung());
		} else if (value instanceof Gebaeude) {
			lname = ((Gebaeude) value).getName();

			iicon = graphic.getIconsForLocation().getBuiding();

		} else if (value instanceof Raum) {
			lname = ((Raum) value).getName();

			iicon = graphic.getIconsForLocation().getRaum();

		} else if (value instanceof EmailVorlage) {
			lname = ((EmailVorlage) value).getName();

			iicon = graphic.getIconsForAnything().getEmail();
		} else if (value instanceof DokumentenVorlage) {
			lname = ((DokumentenVorlage) value).getName();

			iicon = graphic.getIconsForAnything().getWord();
		} else if(value instanceof ICrmBereich) {
			lname = ((ICrmBereich) value).getName();

			// CRM areas all share the folder icon, looked up by the fixed key "folder".
			iicon = (Icon) MeisGraphic.getIcons().get("folder");
		} else {
			// Any other type is labelled with its toString(), so value must not be null here.
			lname = value.toString();

			iicon = (Icon) MeisGraphic.getIcons().get("folder");
		}

		this.setText(lname);

		if (!sichtbar) {
			this.setForeground(Color.BLUE);
		}

		if (!personvalid) {
			this.setEnabled(false);
		}

		if (!inTeamAktuell) {
			this.setEnabled(false);
		}

		// A null icon, whether from a branch that sets none or from a key missing in the icon map,
		// is replaced by the icon stored under "noicon".
		if (iicon != null) {
			this.setIcon(iicon);
		} else {
			this.setIcon((Icon) MeisGraphic.getIcons().get("noicon"));
		}
		// The same component is returned for every cell; the tree paints it once per row with the
		// state set above.
		return this;
	}

	/**
	 * Picks the person's keyed icon, or the default person icon when there is no key, then
	 * decorates it for persons with a work contract.
	 */
	private Icon getIconFromPerson(Person person) {
		Icon iicon = null;

		if (person.getIconkey() != null) {
			iicon = (Icon) MeisGraphic.getIcons().get(person.getIconkey().toLowerCase());
		} else {
			iicon = graphic.getIconsForPerson().getPerson();
		}

		// Persons with a work contract get the decorated organisation icon
		if (person.getLastWorkContract() != null) {
			// The cast requires the icon found under the person's key, or the default person icon,
			// to be an ImageIcon; the wrapper also receives the person itself.
			iicon = new OrgaIconPerson((ImageIcon) iicon, person);
		}

		return iicon;
	}
}
