/*
 * Builds the rows of a tree table that shows who works on a project element: each row wraps a
 * person, a team or no one, together with that member's role assignments, booked and planned hours
 * and icons. getMembersOnServer reads the element's resource-usage map and creates one row per
 * resource through the map-based constructor, which fills hours, completion degree, role list, the
 * leading role and the member icon in that order. getMemberForAllRollen expands a row into child
 * rows, one per role assignment, through the assignment-based constructor. The role list is cached
 * in alleRollen; mightHaveChanged clears it so getAlleRollen rebuilds it from the element's roles
 * below. Translated labels are fetched lazily from the launcher's translator and kept per
 * instance.
 */
package de.belnevex.emps.projectbase.projektteam;

import de.belnevex.base.ui.IconsPerson;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.JxImageIconSortable;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;

/**
 * Diese Klasse Enhält Personen, Teams (als Person) und Roleninformationen um
 * sie in Treetables anzuzeigen
 */
public class ProjektTeamMember {

    private final LauncherInterface launcher;
    private ProjektElement elem;
    private Arbeitspaket ap;
    private Person thePerson;
    /**
     * Sortable icon of topElement, built by IconRenderer from the launcher's graphic.
     */
    private JxImageIconSortable theElementIcon;
    private Icon thePersonIcon;
    /**
     * Target object of the leading role assignment; its type decides the number shown by
     * getTopElementNumber.
     */
    private PersistentEMPSObject topElement;
    private Firmenrolle topRolle;
    /**
     * Translated fallback label shown when no Firmenrolle applies, such as the responsible-person,
     * staff or team labels.
     */
    private String ersatzRolle;
    private Team theTeam;
    /**
     * Cached by getTopElementNumber; stays null and is recomputed on each call when topElement has
     * none of the handled types.
     */
    private String topElementNumber;
    /**
     * Null means "unknown": getAlleRollen then rebuilds the list from the element, as long as elem
     * is set.
     */
    private ArrayList<Rollenzuweisung> alleRollen;
    private Duration geleistetInProjekt;
    private Duration planStdInProject;
    private PercentValue fertigstellungsgrad;
    /**
     * Name from the resource map (key 2); when set it takes precedence over the person's and
     * team's names in getName.
     */
    private String extraName;
    private boolean isFlm = false;
    private String telefonMitDurchwahl;
    private String kostenstelle;
    private String leistungsart;
    /**
     * These five labels start null and are filled once by their getters from the translator.
     */
    private String apvString;
    private String bucherString;
    private String teamBuchbarString;
    private String teamNichtBuchbarString;
    private String nichtZugeordnetString;

    /**
     * Builds a child row for one role assignment; the leading role and element come straight from
     * that assignment instead of being chosen by setTopRollen.
     */
    private ProjektTeamMember(final LauncherInterface launcher, Rollenzuweisung rollenzuweisung, ProjektElement projekt) {
        this.launcher = launcher;
        this.elem = projekt;
        this.thePerson = rollenzuweisung.getPerson_2();

        // Reads elem's real start date, so elem must be non-null whenever the assignment has a
        // person.
        isFlm = thePerson != null ? thePerson.isFLMExtended(elem.getRealDatumStart()) : false;

        this.topElement = rollenzuweisung.getTargetObject();
        this.topRolle = rollenzuweisung.getFirmenrolle();

        // Without a Firmenrolle the label depends on the target: a work package gives the
        // responsible-person label, anything else the staff label.
        if (topRolle == null) {
            if (topElement instanceof Arbeitspaket) {
                ersatzRolle = getApvString();
            } else {
                ersatzRolle = getBucherString();
            }
        }

        // No person: a team assignment gets the team, its icon and a bookable or not-bookable
        // label that replaces the fallback set above; any other target gets the disabled person
        // icon.
        if (thePerson == null) {
            if ((Object) topElement instanceof APZuordnungTeam) {
                final APZuordnungTeam tap = (APZuordnungTeam) (Object) topElement;
                this.theTeam = tap.getTeam();
                this.thePersonIcon = getTeamIcon(theTeam);
                ersatzRolle = tap.getIstBuchbar() ? getTeamBuchbarString() : getTeamNichtBuchbarString();
            }
            else {
                this.thePersonIcon = launcher.getGraphic().getIconsForPerson().getPerson().getIconDisabled();
            }

        }
        else if (thePerson != null && thePerson.getTeam() != null) {
            this.theTeam = thePerson.getTeam();
            this.thePersonIcon = getPersonIcon(thePerson);
            telefonMitDurchwahl = thePerson.getDefaultTelefonNummer() != null ? thePerson.getDefaultTelefonNummer().getName() : "";
        }

        this.theElementIcon = IconRenderer.getSortableIcon(topElement, launcher.getGraphic());
    }

    /**
     * Builds a top-level row from one entry of the resource map: key 0 holds planned hours, 1
     * booked hours, 2 an extra name and 3 the list of role assignments.
     */
    private ProjektTeamMember(LauncherInterface launcher, PersistentEMPSObject element, PersistentEMPSObject ressource, HashMap<Integer, Object> hmRessource) {
        this.launcher = launcher;

        // The Arbeitspaket check comes first, so a work package goes to ap; elem is set only
        // through the second branch.
        if (element instanceof Arbeitspaket) {
            setArbeitspaket((Arbeitspaket) element);
        } else if (element instanceof ProjektElement) {
            setElem((ProjektElement) element);
        }

        if (ressource instanceof Person) {
            this.thePerson = (Person) ressource;
            // Phone, cost centre and activity become an empty string when the person has none, so
            // the getters show "" rather than "-".
            telefonMitDurchwahl = thePerson.getDefaultTelefonNummer() != null ? thePerson.getDefaultTelefonNummer().getName() : "";
            kostenstelle = thePerson.getCurrentKostenstelle() != null ? thePerson.getCurrentKostenstelle().getName() : "";
            leistungsart = thePerson.getCurrentActivity() != null ? thePerson.getCurrentActivity().getName() : "";
            // Uses elem's start date, so this path needs elem to be set.
            isFlm = thePerson != null ? thePerson.isFLMExtended(elem.getRealDatumStart()) : false;
            if (thePerson.getTeam() != null) {
                setTheTeam(thePerson.getTeam());
            }
        }
        else if (ressource instanceof Team) {
            this.theTeam = (Team) ressource;
        }

        extraName = (String) hmRessource.get(2);
        setGeleistetInProjekt((Duration) hmRessource.get(1));
        setPlanStdInProjekt((Duration) hmRessource.get(0));
        // Must follow the two hour setters because it reads both durations.
        setFertigstellungsgrad();

        // Copies the list from the map, so the row's role list is independent of the map's list.
        setAlleRollen(new ArrayList<Rollenzuweisung>((List<Rollenzuweisung>)hmRessource.get(3)));
        // setTopRollen reads alleRollen, and setIcon checks its size, so both need the list set
        // first.
        setTopRollen();
        setIcon();
    }



    /**
     * An explicit icon key wins and is looked up in the global icon map; otherwise the salutation
     * picks the male or female icon, and without one the generic person icon is used.
     */
    private JxImageIcon getPersonIcon(Person p) {
        String iconkey = p.getIconkey();
        JxImageIcon icon = null;
        if (iconkey != null) {
           icon =  MeisGraphic.getIcons().get(iconkey);
        }
        else {
            IconsPerson iconsForPerson = launcher.getGraphic().getIconsForPerson();
            Salutation salutation = p.getSalutation();
            if (salutation != null) {
                if (salutation.getIsMale()) {
                    icon = iconsForPerson.getMan();
                } else {
                    icon = iconsForPerson.getWoman();
                }
            }
            else {
                icon = iconsForPerson.getPerson();
            }
        }
        return icon;
    }

    /**
     * Reads the icon key from the theTeam field, not from the parameter, so theTeam must be
     * assigned before the call.
     */
    private JxImageIcon getTeamIcon(Team t) {
        String iconkey = theTeam.getIconkey();
        JxImageIcon icon = null;
        if (iconkey != null) {
           icon =  MeisGraphic.getIcons().get(iconkey);
        }
        else {
            IconsPerson iconsForPerson = launcher.getGraphic().getIconsForPerson();
            icon = iconsForPerson.getTeam();
        }
        return icon;
    }

    /**
     * Creates one child row per role assignment of this member, all bound to this row's project
     * element.
     */
    public List<ProjektTeamMember> getMemberForAllRollen() {
        ArrayList<ProjektTeamMember> list = new ArrayList<ProjektTeamMember>();
        for (Rollenzuweisung rz : getAlleRollen()) {
            list.add(new ProjektTeamMember(launcher, rz, getElem()));
        }
        return list;
    }

    public void mightHaveChanged() {
        alleRollen = null;		// Setzt alle Rollen als "unknown"
    }

    /**
     * Rebuilds the list by walking elem's roles below, keeping an assignment that matches one of
     * three cases; returns null if the list is unknown and elem is null.
     */
    public ArrayList<Rollenzuweisung> getAlleRollen() {

        if (alleRollen == null && getElem() != null) {
            alleRollen = new ArrayList<Rollenzuweisung>();
            for (Rollenzuweisung rz : elem.getRollenUnterhalb()) {
                // Person rows keep assignments whose person is the same object (reference
                // comparison).
                if (getThePerson() != null && rz != null && rz.getPerson_2() == getThePerson()) {
                    alleRollen.add(rz);
                }

                else if(getTheTeam() != null && rz != null && (Object) rz.getTargetObject() instanceof APZuordnungTeam &&
                        ((APZuordnungTeam) (Object) rz.getTargetObject()).getTeam() == (getTheTeam())) {
                    alleRollen.add(rz);
                }

                else if (getThePerson() == null && getTheTeam() == null && rz.getPerson_2() == null && rz.getFirmenrolle() != null) {
                    alleRollen.add(rz);
                }
            }
        }
        return alleRollen;
    }



    /**
     * Picks the leading role into local variables that shadow the fields; the fields are written
     * only at the end, and only when alleRollen is non-null.
     */
    private void setTopRollen() {
        Firmenrolle topRolle = null;
        PersistentEMPSObject topElement = null;
        String ersatzRolle = null;
        if (alleRollen != null) {
            for (Rollenzuweisung rz : alleRollen) {
                if (rz.getFirmenrolle() != null) {
                    if (topRolle == null) { // Rolle mit Prio wird gesetzt
                        topRolle = rz.getFirmenrolle();
                        topElement = rz.getTargetObject();
                    }
                    else if (topRolle.getPrioritaet() > rz.getFirmenrolle().getPrioritaet()) { // Rolle wird geändert weil Anderer Eintrag höhere Prio
                        topRolle = rz.getFirmenrolle();
                        topElement = rz.getTargetObject();
                    }
                    else if (topRolle.getPrioritaet() == rz.getFirmenrolle().getPrioritaet()) {
                        int thisRolleSig = IconRenderer.getSignificanceForObject(topElement);
                        int andereRolleSig = IconRenderer.getSignificanceForObject(rz.getTargetObject());
                        if (andereRolleSig > thisRolleSig) {
                            topRolle = rz.getFirmenrolle();
                            topElement = rz.getTargetObject();
                        }
                    }
                }
                else if (topRolle == null) {
                    // A role-less target is already chosen, so the new one replaces it only when
                    // it is more significant.
                    if (topElement != null) {
                        int thisRolleSig = IconRenderer.getSignificanceForObject(topElement);
                        int andereRolleSig = IconRenderer.getSignificanceForObject(rz.getTargetObject());
                        if (andereRolleSig > thisRolleSig) {
                            topElement = rz.getTargetObject();
                            if (rz.getTargetObject() instanceof Arbeitspaket) {
                                ersatzRolle = getApvString();
                            }
                            else if (rz.getTargetObject() instanceof IAbstractAPZuordnung) {
                                // The responsible-person label goes to the person who is
                                // responsible for the assignment's work package; anyone else gets
                                // the staff label.
                                if (getThePerson() == ((IAbstractAPZuordnung) rz.getTargetObject()).getArbeitspaket().getAPVerantwortlicher()) {
                                    ersatzRolle = getApvString();
                                }
                                else {
                                    ersatzRolle = getBucherString();
                                }
                            }
                        }
                    }
                    else {
                        topElement = rz.getTargetObject();
                        if (rz.getTargetObject() instanceof Arbeitspaket) {
                            ersatzRolle = getApvString();
                        }
                        else if (rz.getTargetObject() instanceof IAbstractAPZuordnung) {
                            // Compares getMember() with the package's responsible person and, when
                            // they match, makes the work package itself the top element instead of
                            // the assignment.
                            if (getMember() == ((IAbstractAPZuordnung) rz.getTargetObject()).getArbeitspaket().getAPVerantwortlicher()) {
                                ersatzRolle = getApvString();
                                topElement = ((IAbstractAPZuordnung) rz.getTargetObject()).getArbeitspaket();
                            }
                            else {
                                ersatzRolle = getBucherString();
                            }
                        }
                    }
                }
            }

            // The fallback label is written as computed and is not cleared when a Firmenrolle is
            // found later in the loop.
            setErsatzRolle(ersatzRolle);
            setTopRolle(topRolle);
            setTopElement(topElement);
            setTheElementIcon(IconRenderer.getSortableIcon(topElement, launcher.getGraphic()));
        }
    }	// end of setTopRollen()



    /**
     * Same icon choice as getPersonIcon and getTeamIcon, but driven by getMember(), so a row with
     * a person never takes the team branch.
     */
    private void setIcon() {
        String iconkey = null;
        JxImageIcon icon = null;
        if (getMember() instanceof Person) {
            iconkey = thePerson.getIconkey();
            if (iconkey != null) {
               icon =  MeisGraphic.getIcons().get(iconkey);
            }
            else {
                IconsPerson iconsForPerson = launcher.getGraphic().getIconsForPerson();
                Salutation salutation = thePerson.getSalutation();
                if (salutation != null) {
                    if (salutation.getIsMale()) {
                        icon = iconsForPerson.getMan();
                    } else {
                        icon = iconsForPerson.getWoman();
                    }
                }
                else {
                    icon = iconsForPerson.getPerson();
                }
            }
        }
        if (getMember() instanceof Team) {
            iconkey = theTeam.getIconkey();
            if (iconkey != null) {
               icon =  MeisGraphic.getIcons().get(iconkey);
            }
            else {
                IconsPerson iconsForPerson = launcher.getGraphic().getIconsForPerson();
                icon = iconsForPerson.getTeam();
            }
        }

        // A member with more than one role assignment shows the search variant of its icon.
        if (alleRollen != null && alleRollen.size() > 1) {
          icon = icon.getIconSearch();

        }
        setThePersonIcon(icon);
    }


    public void setAlleRollen(ArrayList<Rollenzuweisung> alleRollen) {
        this.alleRollen = alleRollen;
    }


    public Person getThePerson() {
        return thePerson;
    }


    public void setThePerson(Person thePerson) {
        this.thePerson = thePerson;
    }

    public Team getTheTeam() {
        return theTeam;
    }

    public void setTheTeam(Team theTeam) {
        this.theTeam = theTeam;
    }

    public PersistentEMPSObject getTopElement() {
        return topElement;
    }

    public void setTopElement(PersistentEMPSObject topElement) {
        this.topElement = topElement;
    }

    public Firmenrolle getTopRolle() {
        return topRolle;
    }

    public void setTopRolle(Firmenrolle topRolle) {
        this.topRolle = topRolle;
    }

    public JxImageIconSortable getTheElementIcon() {
        return theElementIcon;
    }

    public void setTheElementIcon(JxImageIconSortable theElementIcon) {
        this.theElementIcon = theElementIcon;
    }

    public Icon getThePersonIcon() {
        return thePersonIcon;
    }

    public void setThePersonIcon(Icon thePersonIcon) {
        this.thePersonIcon = thePersonIcon;
    }


    public String getErsatzRolle() {
        return ersatzRolle;
    }


    public void setErsatzRolle(String ersatzRolle) {
        this.ersatzRolle = ersatzRolle;
    }


    /**
     * A person takes precedence over the team; null when the row has neither.
     */
    public PersistentEMPSObject getMember() {
        if (getThePerson() != null) {
            return getThePerson();
        }
        else if (getTheTeam() != null && getThePerson() == null) {
            return theTeam;
        }
        return null;

    }


    /**
     * For an assignment the number comes from its work package, for a work package its full
     * number, for a project element its full project number.
     */
    public String getTopElementNumber() {
        if (topElementNumber == null) {
            if (topElement instanceof IAbstractAPZuordnung) {
                IAbstractAPZuordnung apz = (IAbstractAPZuordnung) topElement;
                topElementNumber = apz.getArbeitspaket().getNummerFull();
            }
            else if (topElement instanceof Arbeitspaket) {
                topElementNumber = ((Arbeitspaket) topElement).getNummerFull();
            }
            else if (topElement instanceof ProjektElement) {
                topElementNumber = ((ProjektElement) topElement).getProjektNummerFull();
            }
        }
        return topElementNumber;
    }


    private void setGeleistetInProjekt(Duration duration) {
        this.geleistetInProjekt = duration;
    }

    /**
     * Missing booked hours are reported as zero, so callers never get null.
     */
    public Duration getGeleistetInProjekt() {
        return geleistetInProjekt != null ? geleistetInProjekt : Duration.ZERO_DURATION;
    }


    private void setPlanStdInProjekt(Duration duration) {
        this.planStdInProject = duration;
    }

    public Duration getZuleistendeStdInProjekt() {
        return planStdInProject != null ? planStdInProject : Duration.ZERO_DURATION;
    }

    /**
     * Completion is booked divided by planned hours, e.g. 30 h booked of 40 h planned passes 30/40
     * = 0.75; zero planned hours give 0 and avoid the division.
     */
    private void setFertigstellungsgrad() {
        if (getZuleistendeStdInProjekt() == null || getZuleistendeStdInProjekt().equals(Duration.ZERO_DURATION)) {
            this.fertigstellungsgrad = new PercentValue(Double.valueOf(0), true);
        }
        else {
            this.fertigstellungsgrad = new PercentValue(getGeleistetInProjekt().div(getZuleistendeStdInProjekt()), true);
        }
    }

    public PercentValue getFertigstellungsgrad() {
        return fertigstellungsgrad;
    }



    /**
     * The project element is preferred over the work package; with neither, zero is returned.
     */
    public Duration getPlanStunden() {
        if (elem != null) {
            return elem.getPlanStunden();
        }
        else if (ap != null) {
            return ap.getPlanStunden();
        }
        return Duration.ZERO_DURATION;
    }



    /**
     * Name order: extra name, person, team; with none, the translated "not assigned" label in HTML
     * italics.
     */
    public String getName() {
        if (extraName != null) {
            return extraName;
        }
        else if (thePerson != null) {
            return thePerson.getName();
        }
        else if (theTeam != null) {
            return theTeam.getName();
        }
        return "<i>" + getNichtZugeordnetString() + "</i>";
    }


    public void setTopElementNumber(String topElementNumber) {
        this.topElementNumber = topElementNumber;
    }

    public ProjektElement getElem() {
        return elem;
    }

    public void setElem(ProjektElement elem) {
        this.elem = elem;
    }


    public Arbeitspaket getArbeitspaket() {
        return ap;
    }

    private void setArbeitspaket(Arbeitspaket ap) {
        this.ap = ap;
    }


    /**
     * Casts element to ProjektElement, so callers must pass one; rows come out in the map's key
     * order.
     */
    public static List<ProjektTeamMember> getMembersOnServer(LauncherInterface launcher, PersistentEMPSObject element) {
        List<ProjektTeamMember> listProjektTeamMember = new ArrayList<ProjektTeamMember>();

        HashMap<PersistentEMPSObject, HashMap<Integer, Object>> ressourcenHashMap = null;

        // Each key is a person or team resource, and its value is the map read by the map-based
        // constructor.
        ressourcenHashMap = ((ProjektElement) element).getRessourceneinsatzDataMap();
        for (PersistentEMPSObject ressource : ressourcenHashMap.keySet()) {
            listProjektTeamMember.add(new ProjektTeamMember(launcher, element, ressource, ressourcenHashMap.get(ressource)));
        }

        return listProjektTeamMember;
    }



    /**
     * Share of this member's booked hours in the actual hours of the work package, or else of the
     * project element, e.g. 10 h of 50 h gives 0.2; zero or null actual hours give 0.
     */
    public PercentValue getAnteilInProjekt() {
        Duration stunden;
        // Here the work package is checked before the project element, the reverse order of
        // getPlanStunden.
        if (ap != null) {
            stunden = ap.getIstStunden();
        }
        else if (elem != null) {
            stunden = elem.getIstStunden();
        }
        else {
            stunden = Duration.ZERO_DURATION;
        }
        if (stunden == null || stunden.equals(Duration.ZERO_DURATION)) {
            return new PercentValue(Double.valueOf(0));
        }
        else {
            return new PercentValue(getGeleistetInProjekt().div(stunden));
        }
    }



    public boolean getIsFLM() {
        return isFlm;
    }

    @Override
    public String toString() {
        return elem + " " + ap + " " + thePerson + " " + isFlm;
    }

    /**
     * "-" only when the value was never set; the constructors store an empty string for a missing
     * number.
     */
    public String getTelefonMitDurchwahl() {
        return telefonMitDurchwahl != null ? telefonMitDurchwahl : "-";
    }

    public String getKostenstelle() {
        return kostenstelle != null ? kostenstelle : "-";
    }

    public String getLeistungsart() {
        return leistungsart != null ? leistungsart : "-";
    }


    /**
     * These five label getters translate a fixed key on first use and return the cached text
     * afterwards.
     */
    public String getApvString() {
        if (apvString == null) {
            apvString = launcher.getTranslator().translate("AP-Verantwortlicher");
        }
        return apvString;
    }

    public String getBucherString() {
        if (bucherString == null) {
            bucherString = launcher.getTranslator().translate("Mitarbeiter");
        }
        return bucherString;
    }


    public String getTeamBuchbarString() {
        if (teamBuchbarString == null) {
            teamBuchbarString = launcher.getTranslator().translate("Team buchbar");
        }
        return teamBuchbarString;
    }


    public String getTeamNichtBuchbarString() {
        if (teamNichtBuchbarString == null) {
            teamNichtBuchbarString = launcher.getTranslator().translate("Team nicht buchbar");
        }
        return teamNichtBuchbarString;
    }


    public String getNichtZugeordnetString() {
        if (nichtZugeordnetString == null) {
            nichtZugeordnetString = launcher.getTranslator().translate("nicht zugeordnet");
        }
        return nichtZugeordnetString;
    }



}
