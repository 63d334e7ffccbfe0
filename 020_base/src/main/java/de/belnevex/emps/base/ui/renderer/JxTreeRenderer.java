/*
 * Renders tree nodes by testing the node object against a chain of instanceof checks, where each
 * branch builds the label and picks an icon. Unmatched objects show their toString with the
 * "folder" icon. Icons come either from the static MeisGraphic.getIcons() lookup, keyed by a
 * lowercased icon key, or from the icon groups of the launcher's MeisGraphic instance. After the
 * chain, the label is applied and the chosen icon is set, with the "noicon" entry used when none
 * was found. Person nodes get their icon through a helper that wraps it in an OrgaIconPerson when
 * the person has a last work contract.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

public class JxTreeRenderer extends EMPSTreeRender {
	private final MeisGraphic graphic;
	private ISprachen sprache;

	/**
	 * Reads the graphic and the logged-in person's language from the launcher, so the launcher
	 * must already have a login person.
	 */
	public JxTreeRenderer(LauncherInterface launcher, boolean showIDAfterName) {
		super(launcher);
		this.graphic = launcher.getGraphic();
		sprache = launcher.getLoginPerson().getSprache();
	}

	public JxTreeRenderer(LauncherInterface launcher) {
		this(launcher, true);
		sprache = launcher.getLoginPerson().getSprache();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// The superclass prepares this component first; its return value is not used, and this
		// object is returned instead.
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);

		String lname = null;
		Icon iicon = null;
		boolean sichtbar = true;
		boolean personvalid = true;
		boolean inTeamAktuell = true;

		// The first matching type wins, so the order of these branches decides how an object that
		// fits several types is shown.
		if (value instanceof Company) {
			Company company = (Company) value;

			lname = company.getName();
			if (company.getFormOfCompany() != null) {
				lname += " " + company.getFormOfCompany();
			}
			// Example: name "Nord", form "GmbH", 2 companies and 5 teams give "Nord GmbH [2 5]".
			lname += " [" + company.getCompanyCount() + " "
					+ company.getTeamCount() + "]";
			// The icon key must be non-null because it is lowercased before the lookup. If the
			// lookup yields null, the "noicon" fallback at the end applies.
			iicon = MeisGraphic.getIcons().get(
					company.getIconkey().toLowerCase());
		} else if (value instanceof Person) {
			Person the = (Person) value;
			// Label is "surname, firstname", with the name affix appended after a space when
			// present.
			if (the.getNameaffix() != null) {
				lname = the.getSurname() + ", " + the.getFirstname() + " "
						+ the.getNameaffix();
			} else {
				lname = the.getSurname() + ", " + the.getFirstname();
			}
			personvalid = true;
			iicon = getIconFromPerson(the);

			// People whose entry date lies in the future are drawn in grey.
			if (the.hasEintrittInZukunft()) {
				setForeground(Color.GRAY);
			}

		} else if (value instanceof Team) {
			Team the = (Team) value;
			lname = "";
			if (the.getTeamKurzzeichen() != null) {
				lname += the.getTeamKurzzeichen() + " ";
			}

			// The second bracket number counts present members. Example: short code "QA", name
			// "Test", 3 sub-teams, 10 persons and 2 absent give "QA Test [3 8]".
			lname += the.getName() + " [" + the.getTeamCount() + " "
					+ (the.getPersonCount() - the.getPersonsAbwesendCount())
					+ "]";
			iicon = MeisGraphic.getIcons().get(
					the.getIconkey().toLowerCase());

		} else if (value instanceof Node) {
			Node node = (Node) value;
			lname = node.getName();
			// A Node without an icon key keeps a null icon and ends up with the "noicon" entry.
			if (node.getIconKey() != null) {
				iicon = MeisGraphic.getIcons().get(
						node.getIconKey().toLowerCase());
			}
		} else if (value instanceof Costcentre) {
			Costcentre node = (Costcentre) value;
			lname = node.getName();
			iicon = MeisGraphic.getIcons().get(
					node.getIconkey().toLowerCase());
		}

		else if (value instanceof A2Z) {
			A2Z node = (A2Z) value;
			lname = node.getName();
			iicon = MeisGraphic.getIcons().get(
					node.getIconKey().toLowerCase());
		}

		else if (value instanceof VirtuellerKnotenImportierte) {
			VirtuellerKnotenImportierte node = (VirtuellerKnotenImportierte) value;
			lname = node.getName();
			iicon = MeisGraphic.getIcons().get(
					node.getIconKey().toLowerCase());
		} else if (value instanceof VirtuellerKnotenAustritte) {
			VirtuellerKnotenAustritte node = (VirtuellerKnotenAustritte) value;
			lname = node.getName();
			iicon = MeisGraphic.getIcons().get(
					node.getIconKey().toLowerCase());
		} else if (value instanceof VirtuellerKnotenAustrittsJahr) {
			VirtuellerKnotenAustrittsJahr node = (VirtuellerKnotenAustrittsJahr) value;
			lname = node.getName();
			// Exit-year groups use the generic folder icon rather than a key lookup.
			iicon = this.graphic.getIconsForAnything().getFolder();
		} else if (value instanceof VirtuellerKnotenPassive) {
			VirtuellerKnotenPassive node = (VirtuellerKnotenPassive) value;
			lname = node.getName();
			iicon = MeisGraphic.getIcons().get(
					node.getIconKey().toLowerCase());

		} else if (value instanceof VirtuellerKnotenAbwesende) {
			VirtuellerKnotenAbwesende node = (VirtuellerKnotenAbwesende) value;
			lname = node.getName();
			iicon = MeisGraphic.getIcons().get(
					node.getIconKey().toLowerCase());

		} else if (value instanceof Schichtplan) {
			Schichtplan node = (Schichtplan) value;
			lname = node.getName();
			iicon = this.graphic.getIconsForPerson().getSchichtplan();

		} else if (value instanceof SchichtElement) {
			SchichtElement node = (SchichtElement) value;
			lname = node.getName();
			iicon = this.graphic.getIconsForAnything().getFolder();

		} else if (value instanceof VirtuellerKnotenAbwesenheitsart) {
			VirtuellerKnotenAbwesenheitsart node = (VirtuellerKnotenAbwesenheitsart) value;
			lname = node.getName();
			iicon = this.graphic.getIconsForAnything().getFolder();

		} else if (value instanceof UrlaubstagElement) {
			UrlaubstagElement node = (UrlaubstagElement) value;
			lname = node.getName();
			iicon = this.graphic.getIconsForAnything().getFolder();

		} else if (value instanceof Anwesenheitsliste) {
			Anwesenheitsliste node = (Anwesenheitsliste) value;
			lname = node.getName();
			iicon = this.graphic.getIconsForNavigation().getCalendar_Year();

		} else if (value instanceof XAnwesenheitslistePerson) {
			XAnwesenheitslistePerson node = (XAnwesenheitslistePerson) value;
			lname = node.getName();
			// Uses the linked person's own icon key when set, otherwise the default person icon;
			// the person must be non-null.
			if (node.getPerson().getIconkey() != null) {
				iicon = MeisGraphic.getIcons().get(
						node.getPerson().getIconkey().toLowerCase());
			} else {
				iicon = this.graphic.getIconsForPerson().getPerson();
			}

		} else if (value instanceof Urlaubsregelung) {
			Urlaubsregelung node = (Urlaubsregelung) value;
			lname = node.getName();
			iicon = this.graphic.getIconsForPerson().getHolidayQuery();

		} else if (value instanceof Stellenausschreibung) {
			Stellenausschreibung node = (Stellenausschreibung) value;
			// A posting with a short code shows it in parentheses after the name; the tooltip
			// comes from the posting itself.
			if (node.getKurzzeichen() == null) {
				lname = node.getName();
			} else {
				lname = node.getName() + " (" + node.getKurzzeichen() + ")";
			}
			iicon = this.graphic.getIconsForPerson().getPersonData();
			setToolTipText(node.getToolTipText());
		} else if (value instanceof Country) {
			lname = ((Country) value).getName();
			iicon = this.graphic.getIconsForLocation().getCountry();
		} else if (value instanceof State) {
			lname = ((State) value).getName();
			iicon = this.graphic.getIconsForLocation().getState();
		} else if (value instanceof Plz) {
			lname = ((Plz) value).getCity();
			iicon = this.graphic.getIconsForLocation().getCity();
		} else if (value instanceof Location) {
			Location l = ((Location) value);
			// Example: postcode "10115", name "Mitte", token "B" and 3 buildings give "10115 Mitte
			// (B) [3]". A missing postcode becomes "???" and a missing token becomes "(?)".
			if (l.getPlz() != null) {
				if (l.getToken() != null) {
					lname = l.getPlz().getPlz() + " " + l.getName() + " ("
							+ l.getToken() + ")";
				} else {
					lname = l.getPlz().getPlz() + " " + l.getName() + " (?)";
				}
			} else {
				if (l.getToken() != null) {
					lname = "??? " + l.getName() + " (" + l.getToken() + ")";
				} else {
					lname = "??? " + l.getName() + " (?)";
				}
			}

			// The building collection must be non-null, since its size is appended unchecked.
			lname += " [" + ((Location) value).getGebaeude().size() + "]";
			iicon = this.graphic.getIconsForLocation().getLocation();
		} else if (value instanceof Continent) {
			lname = ((Continent) value).getName();
			iicon = this.graphic.getIconsForLocation().getContinent();
		} else if (value instanceof Country) {
			lname = ((Country) value).getName();
			iicon = this.graphic.getIconsForLocation().getCountry();
		} else if (value instanceof XCountryRegionCountry) {
			// A country-region link is shown under its country's name with the country icon, so it
			// looks like a Country node.
			lname = ((XCountryRegionCountry) value).getCountry().getName();
			iicon = this.graphic.getIconsForLocation().getCountry();
		} else if (value instanceof Skills) {
			Skills skill = (Skills) value;
			lname = skill.getName();
			// Skill classes and single skills share a label format and differ only in icon.
			if (skill.getMyClass()) {
				iicon = this.graphic.getIconsForPerson().getSkillClass();
			} else {
				iicon = this.graphic.getIconsForPerson().getSkill();
			}

		} else if (value instanceof XBewertungsVorlageSkills) {
			// A template-skill link is rendered exactly like the Skills entry it points to.
			Skills skill = ((XBewertungsVorlageSkills) value).getSkills();
			lname = skill.getName();
			if (skill.getMyClass()) {
				iicon = this.graphic.getIconsForPerson().getSkillClass();
			} else {
				iicon = this.graphic.getIconsForPerson().getSkill();
			}
		} else if (value instanceof BewertungsVorlage) {
			BewertungsVorlage bv = (BewertungsVorlage) value;
			lname = bv.getName();
			iicon = this.graphic.getIconsForPerson().getBewertungsVorlage();
			// The template's description becomes the tooltip.
			setToolTipText(bv.getBeschreibung());
		} else if (value instanceof Gebaeude) {
			lname = ((Gebaeude) value).getName();
			iicon = this.graphic.getIconsForLocation().getBuiding();
		} else if (value instanceof Raum) {
			lname = ((Raum) value).getName();
			iicon = this.graphic.getIconsForLocation().getRaum();
		} else if (value instanceof EmailVorlage) {
			lname = ((EmailVorlage) value).getName();
			iicon = this.graphic.getIconsForAnything().getEmail();
		} else if (value instanceof DokumentenVorlage) {
			lname = ((DokumentenVorlage) value).getName();
			iicon = this.graphic.getIconsForAnything().getWord();
		} else if (value instanceof ICrmBereich) {
			lname = ((ICrmBereich) value).getName();
			// CRM areas take the "folder" icon from the static lookup, not from the instance's
			// icon group.
			iicon = MeisGraphic.getIcons().get("folder");
		} else {
			// Fallback for any other type; a null value would fail here on toString.
			lname = value.toString();
			iicon = MeisGraphic.getIcons().get("folder");
		}

		setText(lname);

		if (sichtbar == false) {
			setForeground(Color.BLUE);
		}

		if (personvalid == false) {
			setEnabled(false);
		}

		if (inTeamAktuell == false) {
			setEnabled(false);
		}

		// Guarantees every node gets an icon: a failed lookup or an unset icon falls back to
		// "noicon".
		if (iicon != null) {
			setIcon(iicon);
		} else {
			setIcon(MeisGraphic.getIcons().get("noicon"));
		}

		return this;
	}

	/**
	 * Chooses the base icon from the person's icon key, or the default person icon when the key is
	 * null. If a last work contract exists, that base is wrapped in an OrgaIconPerson together
	 * with the person, so it must be an ImageIcon or the cast fails.
	 */
	private Icon getIconFromPerson(Person person) {

		Icon iicon = null;
		if (person.getIconkey() != null) {
			iicon = MeisGraphic.getIcons().get(
					person.getIconkey().toLowerCase());
		} else {
			iicon = graphic.getIconsForPerson().getPerson();
		}

		if (person.getLastWorkContract() != null) {
			iicon = new OrgaIconPerson((ImageIcon) iicon, person);
		}

		return iicon;
	}

	
}
