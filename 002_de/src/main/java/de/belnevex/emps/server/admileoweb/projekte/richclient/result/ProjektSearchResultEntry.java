/*
 * Flattens a project-tree node into a serializable row of display values for search results. The
 * row holds id, icon key, number, names, level, status text, plan and booking flags, real start
 * and end dates, availability and project type. The constructor picks one of four init overloads
 * by runtime type, and each overload fills the same fields from a different source. As a result,
 * the getters present all four node kinds uniformly. Entries sort by node id through compareTo.
 */
package de.belnevex.emps.server.admileoweb.projekte.richclient.result;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.io.Serializable;

public class ProjektSearchResultEntry implements Comparable<ProjektSearchResultEntry>, Serializable {

	private static final long serialVersionUID = -7683310513585753065L;

	/**
	 * A boxed Long that stays null unless one of the init overloads ran.
	 */
	private Long projektKnotenId;
	private String projektKnotenIconKey;
	private String projektKnotenNumber;
	private String projektKnotenName;
	private String projektKnotenErweiterterName;
	private int projektKnotenHierarchieLevel;
	private String projektKnotenStatus;
	private boolean projektKnotenPlanbar;
	private boolean projektKnotenBuchbar;
	private DateUtil projektKnotenStartTermin;
	private DateUtil projektKnotenEndTermin;
	private boolean projektKnotenAvailable;
	private String projektKnotenProjektTyp;

	/**
	 * Each instanceof test runs on its own, with no else. A node matching none of the four types
	 * leaves every field at its default: id and strings null, level 0, flags false.
	 */
	public ProjektSearchResultEntry(ProjektKnoten projektKnoten) {
		if (projektKnoten instanceof ProjektElement) {
			init((ProjektElement) projektKnoten);
		}

		if (projektKnoten instanceof Arbeitspaket) {
			init((Arbeitspaket) projektKnoten);
		}

		if (projektKnoten instanceof APZuordnungPerson) {
			init((APZuordnungPerson) projektKnoten);
		}

		if (projektKnoten instanceof APZuordnungTeam) {
			init((APZuordnungTeam) projektKnoten);
		}
	}

	/**
	 * Public, so it can be called again after construction and overwrites every field it sets. The
	 * status name needs the element's data server, and the project type is the element's own type
	 * rendered with toString.
	 */
	public void init(ProjektElement projektElement) {
		this.projektKnotenId = projektElement.getId();
        this.projektKnotenIconKey = projektElement.getIconKey();
        this.projektKnotenNumber = projektElement.getProjektNummerFull();
        this.projektKnotenName = projektElement.getName();
        this.projektKnotenErweiterterName = projektElement.getNameErweitert();
        this.projektKnotenHierarchieLevel = projektElement.getLevel();
        this.projektKnotenStatus = projektElement.getStatus().getName(projektElement.getDataServer());
        this.projektKnotenPlanbar = projektElement.isPlanbar();
        this.projektKnotenBuchbar = projektElement.getIsbuchbar();
        this.projektKnotenStartTermin = projektElement.getRealDatumStart();
        this.projektKnotenEndTermin = projektElement.getRealDatumEnde();
        this.projektKnotenAvailable = projektElement.isAvailableFor();
        this.projektKnotenProjektTyp = projektElement.getProjektTyp().toString();
	}

	/**
	 * An Arbeitspaket has no extended name here, so that field becomes the empty string. The
	 * project type comes from the ProjektElement the Arbeitspaket belongs to.
	 */
	public void init(Arbeitspaket arbeitspaket) {
		this.projektKnotenId = arbeitspaket.getId();
        this.projektKnotenIconKey = arbeitspaket.getIconKey();
        this.projektKnotenNumber = arbeitspaket.getNummerFull();
        this.projektKnotenName = arbeitspaket.getName();
        this.projektKnotenErweiterterName = "";
        this.projektKnotenHierarchieLevel = arbeitspaket.getLevel();
        this.projektKnotenStatus = arbeitspaket.getStatus().getName();
        this.projektKnotenPlanbar = arbeitspaket.isPlanbar();
        this.projektKnotenBuchbar = arbeitspaket.isBuchungErlaubt();
        this.projektKnotenStartTermin = arbeitspaket.getRealDatumStart();
        this.projektKnotenEndTermin = arbeitspaket.getRealDatumEnde();
        this.projektKnotenAvailable = arbeitspaket.isAvailableFor();
        this.projektKnotenProjektTyp = arbeitspaket.getProjektElement().getProjektTyp().toString();
	}

	/**
	 * For a person assignment, the number is its Arbeitspaket's full number and the status comes
	 * from getAPStatus. The project type is taken two levels up, through the Arbeitspaket to its
	 * ProjektElement. The extended name is empty.
	 */
	public void init(APZuordnungPerson apZuordnung) {
        this.projektKnotenId = apZuordnung.getId();
        this.projektKnotenIconKey = apZuordnung.getIconKey();
        this.projektKnotenNumber = apZuordnung.getArbeitspaket().getNummerFull();
        this.projektKnotenName = apZuordnung.getName();
        this.projektKnotenErweiterterName = "";
        this.projektKnotenHierarchieLevel = apZuordnung.getLevel();
        this.projektKnotenStatus = apZuordnung.getAPStatus().getName();
        this.projektKnotenPlanbar = apZuordnung.isPlanbar();
        this.projektKnotenBuchbar = apZuordnung.isBuchungErlaubt();
        this.projektKnotenStartTermin = apZuordnung.getRealDatumStart();
        this.projektKnotenEndTermin = apZuordnung.getRealDatumEnde();
        this.projektKnotenAvailable = apZuordnung.isAvailableFor();
        this.projektKnotenProjektTyp = apZuordnung.getArbeitspaket().getProjektElement().getProjektTyp().toString();
	}

	/**
	 * Same mapping as the APZuordnungPerson overload, applied to a team assignment: number via its
	 * Arbeitspaket, status via getAPStatus, project type via Arbeitspaket and ProjektElement.
	 */
	public void init(APZuordnungTeam apZuordnung) {
        this.projektKnotenId = apZuordnung.getId();
        this.projektKnotenIconKey = apZuordnung.getIconKey();
        this.projektKnotenNumber = apZuordnung.getArbeitspaket().getNummerFull();
        this.projektKnotenName = apZuordnung.getName();
        this.projektKnotenErweiterterName = "";
        this.projektKnotenHierarchieLevel = apZuordnung.getLevel();
        this.projektKnotenStatus = apZuordnung.getAPStatus().getName();
        this.projektKnotenPlanbar = apZuordnung.isPlanbar();
        this.projektKnotenBuchbar = apZuordnung.isBuchungErlaubt();
        this.projektKnotenStartTermin = apZuordnung.getRealDatumStart();
        this.projektKnotenEndTermin = apZuordnung.getRealDatumEnde();
        this.projektKnotenAvailable = apZuordnung.isAvailableFor();
        this.projektKnotenProjektTyp = apZuordnung.getArbeitspaket().getProjektElement().getProjektTyp().toString();
	}

	public Long getProjektKnotenId() {
		return projektKnotenId;
	}

	public String getProjektKnotenIconKey() {
		return projektKnotenIconKey;
	}

	public String getProjektKnotenNumber() {
		return projektKnotenNumber;
	}

	public String getProjektKnotenName() {
		return projektKnotenName;
	}

	public String getProjektKnotenErweiterterName() {
		return projektKnotenErweiterterName;
	}

	public int getProjektKnotenHierarchieLevel() {
		return projektKnotenHierarchieLevel;
	}

	public String getProjektKnotenStatus() {
		return projektKnotenStatus;
	}

	public boolean isProjektKnotenPlanbar() {
		return projektKnotenPlanbar;
	}

	public boolean isProjektKnotenBuchbar() {
		return projektKnotenBuchbar;
	}

	public DateUtil getProjektKnotenStartTermin() {
		return projektKnotenStartTermin;
	}

	public DateUtil getProjektKnotenEndTermin() {
		return projektKnotenEndTermin;
	}

	public boolean isProjektKnotenAvailable() {
		return projektKnotenAvailable;
	}

	public String getProjektKnotenProjektTyp() {
		return projektKnotenProjektTyp;
	}

	@Override
	public int compareTo(ProjektSearchResultEntry o) {
		// Orders by node id with Long.compareTo, so both entries need a non-null id, which is set
		// only when the constructor matched a node type. For ids 3 and 7 the result is negative,
		// and no other field affects the order.
		return this.getProjektKnotenId().compareTo(o.getProjektKnotenId());
	}

}
