/*
 * Flat, serializable view of a project tree node for search results. The node can be a project
 * element, a work package, a person assignment or a team assignment. The constructor picks the
 * matching init overload by instanceof, and each overload copies the same 13 fields: id, icon key,
 * number, names, level, status text, plan and book flags, real start and end dates, availability
 * and project type text. Work packages and assignments get an empty extended name. Assignments
 * take their number and project type from their work package. A node of any other kind leaves
 * every field at its default, with a null id.
 */
package de.belnevex.emps.server.search.result.projekt;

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
	 * Boxed Long, so it stays null until an init sets it.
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

	public ProjektSearchResultEntry(ProjektKnoten projektKnoten) {
		// These are independent ifs, not else-if: a node of several of these types gets each
		// matching init in turn, and the last one decides every field.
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
	 * Because it is public, init can also refill an existing entry; each overload assigns all 13
	 * fields, so nothing from an earlier fill remains.
	 */
	public void init(ProjektElement projektElement) {
		this.projektKnotenId = projektElement.getId();
		this.projektKnotenIconKey = projektElement.getIconKey();
		this.projektKnotenNumber = projektElement.getProjektNummerFull();
		this.projektKnotenName = projektElement.getName();
		this.projektKnotenErweiterterName = projektElement.getNameErweitert();
		this.projektKnotenHierarchieLevel = projektElement.getLevel();
		// The status name of a project element is resolved through its DataServer; the other
		// overloads call getName without one.
		this.projektKnotenStatus = projektElement.getStatus().getName(projektElement.getDataServer());
		this.projektKnotenPlanbar = projektElement.isPlanbar();
		// Bookable is read from getIsbuchbar here, but from isBuchungErlaubt for work packages and
		// assignments.
		this.projektKnotenBuchbar = projektElement.getIsbuchbar();
		this.projektKnotenStartTermin = projektElement.getRealDatumStart();
		this.projektKnotenEndTermin = projektElement.getRealDatumEnde();
		this.projektKnotenAvailable = projektElement.isAvailableFor();
		this.projektKnotenProjektTyp = projektElement.getProjektTyp().toString();
	}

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
		// The project type comes from the work package's project element, so this throws if
		// getProjektElement returns null.
		this.projektKnotenProjektTyp = arbeitspaket.getProjektElement().getProjektTyp().toString();
	}

	public void init(APZuordnungPerson apZuordnung) {
		this.projektKnotenId = apZuordnung.getId();
		this.projektKnotenIconKey = apZuordnung.getIconKey();
		// An assignment shows its work package's full number, not a number of its own.
		this.projektKnotenNumber = apZuordnung.getArbeitspaket().getNummerFull();
		this.projektKnotenName = apZuordnung.getName();
		this.projektKnotenErweiterterName = "";
		this.projektKnotenHierarchieLevel = apZuordnung.getLevel();
		// The status is taken from the work package status via getAPStatus, not from the
		// assignment.
		this.projektKnotenStatus = apZuordnung.getAPStatus().getName();
		this.projektKnotenPlanbar = apZuordnung.isPlanbar();
		this.projektKnotenBuchbar = apZuordnung.isBuchungErlaubt();
		this.projektKnotenStartTermin = apZuordnung.getRealDatumStart();
		this.projektKnotenEndTermin = apZuordnung.getRealDatumEnde();
		this.projektKnotenAvailable = apZuordnung.isAvailableFor();
		this.projektKnotenProjektTyp = apZuordnung.getArbeitspaket().getProjektElement().getProjektTyp().toString();
	}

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
		// Both entries must have been filled by an init, since an unfilled entry has a null id and
		// comparing it throws NullPointerException.
		return getProjektKnotenId().compareTo(o.getProjektKnotenId());
	}

}
