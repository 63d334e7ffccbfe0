/*
 * Renders rows of organisation and personnel trees: for each known node type it builds a label
 * text and picks an icon, then sets both on this renderer and returns it. Companies and teams show
 * counts in brackets, persons show "surname, first name" with an optional affix, and job postings
 * add their short code and a tooltip. Icons come either from the static icon map, looked up by the
 * node's lower-cased icon key, or from the graphic's icon sets. Unknown values show their toString
 * with the "folder" icon, and a null icon becomes the "noicon" entry.
 */
package de.belnevex.emps.base.ui.renderer;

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
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

public class TreeRendererPSM extends EMPSTreeRender{

    private final MeisGraphic graphic;

    public TreeRendererPSM(LauncherInterface launcher, boolean showIDAfterName){
        super(launcher);
        this.graphic = launcher.getGraphic();
    }

    public TreeRendererPSM(LauncherInterface launcher){
        this(launcher, true);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus){
        // The parent's return value is dropped; text and icon are set on this renderer below, and
        // this renderer is what gets returned.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        String lname = null;
        javax.swing.Icon iicon = null;
        boolean sichtbar = true, personvalid = true, inTeamAktuell = true;

        // Branches are tested in order, and the first type that matches decides the text and icon.
        if (value instanceof Company){
            final Company company = (Company) value;

            lname = company.getName();
            if (company.getFormOfCompany() != null){
                lname += " " + company.getFormOfCompany() ;
            }
            // The brackets hold the company count, then the team count; a company with counts 2
            // and 5 reads "Name Form [2 5]".
            lname += " [" + company.getCompanyCount() + " " + company.getTeamCount()+ "]";
            // The key is lower-cased before the map lookup; a key with no entry yields null, which
            // ends up as the "noicon" icon.
            iicon = (Icon) MeisGraphic.getIcons().get(company.getIconkey().toLowerCase());
        }
        else if (value instanceof Person){
            final Person the = (Person) value;

            if (the.getNameaffix() != null) {
                lname = the.getSurname() + ", " + the.getFirstname() + " " + the.getNameaffix();
            } else {
                lname = the.getSurname() + ", " + the.getFirstname();
            }

            personvalid = true;

            // A person with an icon key gets that icon by name; otherwise the default person icon
            // is used.
            if (the.getIconkey() != null){
                iicon = graphic.getIconByName(the.getIconkey().toLowerCase());
            }
            else {
                iicon = graphic.getIconsForPerson().getPerson();
            }

            // Only when the last work contract has a working time model is the icon wrapped in an
            // OrgaIconPerson built from the chosen icon and the person.
            if (the.getLastWorkContract() != null && the.getLastWorkContract().getWorkingtimemodel() != null) {
                iicon = new OrgaIconPerson((ImageIcon) iicon, (Person) value);
            }

            // Persons whose entry lies in the future are drawn in gray.
            if (the.hasEintrittInZukunft()) {
                setForeground(Color.GRAY);
            }
        }
        else if (value instanceof Team){
            final Team the = (Team) value;

            lname = "";
            if (the.getTeamKurzzeichen() != null) {
                lname += the.getTeamKurzzeichen() + " ";
            }
            // The second count is members minus absent members; 2 subteams, 12 members and 3
            // absent give "[2 9]".
            lname += the.getName() + " [" + the.getTeamCount() + " " + (the.getPersonCount() - the.getPersonsAbwesendCount()) + "]";
            iicon = (Icon) MeisGraphic.getIcons().get(the.getIconkey().toLowerCase());
        }
        else if (value instanceof Node) {
            final Node node = (Node) value;

            lname = node.getName();
            if (node.getIconKey() != null){
                iicon = (Icon) MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
            }
        }
        else if (value instanceof Costcentre){
            final Costcentre node = (Costcentre) value;

            lname = node.getName();
            iicon = (Icon) MeisGraphic.getIcons().get(node.getIconkey().toLowerCase());
        }
        else if (value instanceof A2Z){
            final A2Z node = (A2Z) value;

            lname = node.getName();
            iicon = (Icon) MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }
        else if (value instanceof VirtuellerKnotenImportierte){
            final VirtuellerKnotenImportierte node = (VirtuellerKnotenImportierte) value;

            lname = node.getName();
            iicon = (Icon) MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }
        else if (value instanceof VirtuellerKnotenAustritte){
            final VirtuellerKnotenAustritte node = (VirtuellerKnotenAustritte) value;

            lname = node.getName();
            iicon = (Icon) MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }
        else if (value instanceof VirtuellerKnotenAustrittsJahr){
            final VirtuellerKnotenAustrittsJahr node = (VirtuellerKnotenAustrittsJahr) value;

            lname = node.getName();
            // Year nodes under departures, shift elements, absence types and holiday elements all
            // use the shared folder icon instead of a key lookup.
            iicon = graphic.getIconsForAnything().getFolder();
        }
        else if (value instanceof VirtuellerKnotenPassive){
            final VirtuellerKnotenPassive node = (VirtuellerKnotenPassive) value;

            lname = node.getName();
            iicon = (Icon) MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }
        else if (value instanceof VirtuellerKnotenAbwesende){
            final VirtuellerKnotenAbwesende node = (VirtuellerKnotenAbwesende) value;

            lname = node.getName();
            iicon = (Icon) MeisGraphic.getIcons().get(node.getIconKey().toLowerCase());
        }
        else if (value instanceof Schichtplan) {
            final Schichtplan node = (Schichtplan) value;

            lname = node.getName();
            // The shift plan icon gets its "used" marker when the plan has at least one work
            // contract.
            iicon = graphic.getIconsForPerson().getSchichtplan().addVerwendetImage(!node.getWorkcontracts().isEmpty());
        }
        else if (value instanceof SchichtElement) {
            final SchichtElement node = (SchichtElement) value;

            lname = node.getName();
            iicon = graphic.getIconsForAnything().getFolder();
        }
        else if (value instanceof VirtuellerKnotenAbwesenheitsart) {
            final VirtuellerKnotenAbwesenheitsart node = (VirtuellerKnotenAbwesenheitsart) value;

            lname = node.getName();
            iicon = graphic.getIconsForAnything().getFolder();
        }

        else if (value instanceof UrlaubstagElement) {
            final UrlaubstagElement node = (UrlaubstagElement) value;

            lname = node.getName();
            iicon = graphic.getIconsForAnything().getFolder();
        }
        else if(value instanceof Urlaubsregelung) {
            final Urlaubsregelung node = (Urlaubsregelung) value;

            lname = node.getName();
            iicon = graphic.getIconsForPerson().getHolidayQuery();
        }
        else if (value instanceof Stellenausschreibung) {
            final Stellenausschreibung node = (Stellenausschreibung) value;

            // With a short code, the posting reads "Name (Code)"; without one, it shows just the
            // name.
            if (node.getKurzzeichen() != null) {
                lname = node.getName() + " (" + node.getKurzzeichen() + ")";
            }
            else {
                lname = node.getName();
            }
            iicon = graphic.getIconsForPerson().getPersonData();
            // Postings are the only branch here that sets a tooltip.
            setToolTipText(node.getToolTipText());
        }
        else {
            // Any other value is shown by its toString together with the "folder" entry of the
            // icon map.
            lname = value.toString();
            iicon = (Icon) MeisGraphic.getIcons().get("folder");
        }

        setText(lname);

        if (!sichtbar){
            setForeground(Color.BLUE);
        }

        if (!personvalid){
            setEnabled(false);
        }

        if (!inTeamAktuell){
            setEnabled(false);
        }

        // A type branch that found no icon, such as a missing key in the map, falls back to the
        // "noicon" entry.
        if (iicon != null){
            setIcon(iicon);
        }
        else {
            setIcon((Icon) MeisGraphic.getIcons().get("noicon"));
        }
        return this;
    }


}
