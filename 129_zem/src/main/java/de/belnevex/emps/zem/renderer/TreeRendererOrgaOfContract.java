/*
 * Renders organisation-tree nodes for a work-contract view. After the base renderer prepares the
 * label, the node's class picks the display text and icon. Most icons are looked up by lowercased
 * icon key in the static MeisGraphic icon map. Persons are also annotated from their last work
 * contract, compared against a working-time model that callers set beforehand with
 * setWorkingtimemodel. A value of an unhandled type is shown with its toString and class name, and
 * a node whose lookup finds no icon falls back to the folder icon.
 */
package de.belnevex.emps.zem.renderer;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.Node;
import de.belnevex.emps.base.ui.model.hilfsObjekte.SchichtElement;
import de.belnevex.emps.base.ui.model.hilfsObjekte.UrlaubstagElement;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAbwesende;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAbwesenheitsart;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAustritte;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenAustrittsJahr;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenImportierte;
import de.belnevex.emps.base.ui.model.hilfsObjekte.VirtuellerKnotenPassive;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeRendererOrgaOfContract extends EMPSTreeRender {
	private static final Logger log = LoggerFactory.getLogger(TreeRendererOrgaOfContract.class);

	private final MeisGraphic graphic;
	/**
	 * Reference model for person nodes. While it is null, only contracts without a model get an
	 * annotation, because a contract with a null model is caught by the earlier branch.
	 */
	private Workingtimemodel workingtimemodel;

	public TreeRendererOrgaOfContract(LauncherInterface launcher, boolean showIDAfterName) {
		super(launcher);
		// The instance graphic supplies the folder, person, shift-plan and holiday icons. Icons
		// chosen by key come from the static map instead.
		graphic = launcher.getGraphic();
	}

	public TreeRendererOrgaOfContract(LauncherInterface launcher) {
		this(launcher, true);
	}

	/**
	 * Must be set before rendering for person labels to name the matching model. Labels already
	 * painted change only when the tree repaints.
	 */
	public void setWorkingtimemodel(Workingtimemodel workingtimemodel) {
		this.workingtimemodel = workingtimemodel;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		// The superclass call prepares selection and focus state on this component first. The text
		// and icon set below override any it chose.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		String displayName = null;
		Icon icon = null;
		boolean sichtbar = true;
		boolean personvalid = true;
		boolean inTeamAktuell = true;

		if (value instanceof Company) {
			Company company = (Company) value;
			displayName = company.getName();

			// Appends the two counters in brackets. For example, company "Nord" with company count
			// 2 and team count 5 is shown as "Nord [2 5]".
			displayName += " [" + company.getCompanyCount() + " " + company.getTeamCount() + "]";

			icon = MeisGraphic.getIcons().get(company.getIconkey().toLowerCase());
		} else if (value instanceof Person) {
			Person p = (Person) value;
			if (p.getNameaffix() != null) {
				// The name affix follows the first name: surname "Muster", first name "Eva" and
				// affix "von" give "Muster, Eva von".
				displayName = p.getSurname() + ", " + p.getFirstname() + " " + p.getNameaffix();
			} else {
				displayName = p.getSurname() + ", " + p.getFirstname();
			}

			personvalid = true;

			// A person's own icon key takes precedence; without one, the generic person icon is
			// used.
			if (p.getIconkey() != null) {
				icon = MeisGraphic.getIcons().get(p.getIconkey().toLowerCase());
			} else {
				icon = graphic.getIconsForPerson().getPerson();
			}
			
			// Only the last work contract is inspected. A missing contract is logged as an entry
			// that should not appear, but the node is still drawn. A contract without a model gets
			// a note. A contract whose model is the very same instance as the one set via
			// setWorkingtimemodel (reference identity, not equals) gets a note naming it, e.g.
			// "Muster, Eva (hat das Arbeitszeitmodell Teilzeit)".
			Workcontract workcontract = p.getLastWorkContract();
			if (workcontract == null) {
				log.error("Folgender Eintrag dürfte nicht erscheinen:\n\t{} (hat keinen Arbeitsvertrag)", displayName);
			} else if (workcontract.getWorkingtimemodel() == null) {
				displayName += " (hat keinen Arbeitszeitmodell)";
			} else if (workcontract.getWorkingtimemodel() == workingtimemodel) {
				displayName += " (hat das Arbeitszeitmodell " + workingtimemodel.getName() + ")"; 
			}
		} else if (value instanceof Team) {
			Team t = (Team) value;
			displayName = "";
			if (t.getTeamKurzzeichen() != null) {
				displayName += t.getTeamKurzzeichen() + " ";
			}
			// The optional short code comes first, then the counters. Short code "T1", name
			// "Lager", team count 0 and person count 4 give "T1 Lager [0 4]".
			displayName += t.getName() + " [" + t.getTeamCount() + " " + t.getPersonCount() + "]";

			icon = MeisGraphic.getIcons().get(t.getIconkey().toLowerCase());
		} else if (value instanceof Node) {
			Node n = (Node) value;
			displayName = n.getName();
			// A Node without an icon key leaves icon null, so the folder fallback at the end
			// applies.
			if (n.getIconKey() != null) {
				icon = MeisGraphic.getIcons().get(n.getIconKey().toLowerCase());
			}
		} else if (value instanceof Costcentre) {
			Costcentre c = (Costcentre) value;
			displayName = c.getName();
			icon = MeisGraphic.getIcons().get(c.getIconkey().toLowerCase());
		} else if (value instanceof A2Z) {
			A2Z a = (A2Z) value;
			displayName = a.getName();
			icon = MeisGraphic.getIcons().get(a.getIconKey().toLowerCase());
		} else if (value instanceof VirtuellerKnotenImportierte) {
			VirtuellerKnotenImportierte vki = (VirtuellerKnotenImportierte) value;
			displayName = vki.getName();
			icon = MeisGraphic.getIcons().get(vki.getIconKey().toLowerCase());
		} else if (value instanceof VirtuellerKnotenAustritte) {
			VirtuellerKnotenAustritte vka = (VirtuellerKnotenAustritte) value;
			displayName = vka.getName();
			icon = MeisGraphic.getIcons().get(vka.getIconKey().toLowerCase());
		} else if (value instanceof VirtuellerKnotenAustrittsJahr) {
			VirtuellerKnotenAustrittsJahr akj = (VirtuellerKnotenAustrittsJahr) value;
			displayName = akj.getName();
			icon = graphic.getIconsForAnything().getFolder();	
		} else if (value instanceof VirtuellerKnotenPassive) {
			VirtuellerKnotenPassive vkp = (VirtuellerKnotenPassive) value;
			displayName = vkp.getName();
			icon = MeisGraphic.getIcons().get(vkp.getIconKey().toLowerCase());
		} else if (value instanceof VirtuellerKnotenAbwesende) {
			VirtuellerKnotenAbwesende vkab = (VirtuellerKnotenAbwesende) value;
			displayName = vkab.getName();
			icon = MeisGraphic.getIcons().get(vkab.getIconKey().toLowerCase());
		} else if (value instanceof Schichtplan) {
			Schichtplan schichtplan = (Schichtplan) value;
			displayName = schichtplan.getName();
			icon = graphic.getIconsForPerson().getSchichtplan();
		} else if (value instanceof SchichtElement) {
			SchichtElement schichtElement = (SchichtElement) value;
			displayName = schichtElement.getName();
			icon = graphic.getIconsForAnything().getFolder();
		} else if (value instanceof VirtuellerKnotenAbwesenheitsart) {
			VirtuellerKnotenAbwesenheitsart vkAbArt = (VirtuellerKnotenAbwesenheitsart) value;
			displayName = vkAbArt.getName();
			icon = graphic.getIconsForAnything().getFolder();
		} else if (value instanceof UrlaubstagElement) {
			UrlaubstagElement urlaubstagElement = (UrlaubstagElement) value;
			displayName = urlaubstagElement.getName();
			icon = graphic.getIconsForAnything().getFolder();
		} else if (value instanceof Urlaubsregelung) {
			Urlaubsregelung urlaubsregelung = (Urlaubsregelung) value;
			displayName = urlaubsregelung.getName();
			icon = graphic.getIconsForPerson().getHolidayQuery();
		} else {
			// Unhandled types show their string plus the class. A String "x" renders as "x(class
			// java.lang.String)", because Class.toString prefixes "class ".
			displayName = value.toString() + "(" + value.getClass() + ")";
			icon = graphic.getIconsForAnything().getFolder();
		}

		this.setText(displayName);
		if (!sichtbar) {
			this.setForeground(Color.BLUE);
		}
		if (!personvalid) {
			this.setEnabled(false);
		}

		if (!inTeamAktuell) {
			this.setEnabled(false);
		}

		// Covers map lookups that find nothing for a key as well as branches that set no icon, so
		// every node ends up with an icon.
		if (icon != null) {
			this.setIcon(icon);
		} else {
			this.setIcon(graphic.getIconsForAnything().getFolder());
		}
		return this;
	}
}
