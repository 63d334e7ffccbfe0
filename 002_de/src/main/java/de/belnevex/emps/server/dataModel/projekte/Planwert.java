/*
 * Holds a single plan value, a duration or a plain number, attached to one node of the project
 * tree. That node is a ProjektElement, an Arbeitspaket, or a work-package assignment for a person,
 * team or skills. Whenever a value is created, changed, deleted or removed, updateProjektKnoten
 * re-evaluates the plan checks on the attached node. It then fires the virtual "plan" attribute
 * change on that node and on every ancestor, so aggregated plan figures can refresh. Delete and
 * removal capture all node references before the row goes away. The node accessors cast raw id
 * references from the generated bean.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PlanwertBean;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Planwert extends PlanwertBean{

	public static final String PLAN_VIRTUAL_ATTRIBUTE = "plan";


	/**
	 * Every node reference reports OK, so a Planwert never blocks deletion of the element, work
	 * package, assignment or person it points to.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_id");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.singletonList((PersistentEMPSObject) getProjektKnoten());
	}


	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// Plan checks run after the superclass has fired the attribute change, so they see the new
		// value.
		updateProjektKnoten(getAPZuordnung(), getArbeitspaket(), getProjektElement(), getProjektKnoten());
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		updateProjektKnoten(getAPZuordnung(), getArbeitspaket(), getProjektElement(), getProjektKnoten());
	}

	@Override
	public void delete() {
		// References are captured before super.delete(), so onDelete can still reach the nodes
		// this value was attached to.
		IAbstractAPZuordnung apZuordnung = getAPZuordnung();
		Arbeitspaket arbeitspaket = getArbeitspaket();
		ProjektElement projektElement = getProjektElement();
		ProjektKnoten projektKnoten = getProjektKnoten();
		super.delete();
		onDelete(apZuordnung, arbeitspaket, projektElement, projektKnoten);
	}

	@Override
	public void removeFromSystem() {
		IAbstractAPZuordnung apZuordnung = getAPZuordnung();
		Arbeitspaket arbeitspaket = getArbeitspaket();
		ProjektElement projektElement = getProjektElement();
		ProjektKnoten projektKnoten = getProjektKnoten();
		super.removeFromSystem();
		onDelete(apZuordnung, arbeitspaket, projektElement, projektKnoten);
	}

	private void onDelete(IAbstractAPZuordnung apZuordnung, Arbeitspaket arbeitspaket, ProjektElement projektElement, ProjektKnoten projektKnoten) {
		updateProjektKnoten(apZuordnung, arbeitspaket, projektElement, projektKnoten);
	}

	/**
	 * Runs only on the server side; on a client call nothing happens. The most specific reference
	 * wins: an assignment first, then an Arbeitspaket, then a ProjektElement. An assignment's
	 * status may be null and is guarded, while the work package and element statuses are
	 * dereferenced directly.
	 */
	private void updateProjektKnoten(IAbstractAPZuordnung zuordnung, Arbeitspaket arbeitspaket, ProjektElement projektElement, ProjektKnoten parent) {
		if (isServer()) {
			if(zuordnung != null) {
				ProjektKnotenStatus projektKnotenStatus = zuordnung.getProjektKnotenStatus();
				if(projektKnotenStatus != null) { // kann null sein
					projektKnotenStatus.checkPlanVerletzung();
				}
				zuordnung.resetPlanTerminPerformance();
			}
			else if(arbeitspaket != null) {
				arbeitspaket.getProjektKnotenStatus().checkPlanVerletzung();
				// The Arbeitspaket's date-overrun flag is reset before checkPlanTerminVerletzung
				// runs, so the check starts from a fresh state.
				arbeitspaket.resetIsPlanTerminUeberschritten();
				arbeitspaket.getProjektKnotenStatus().checkPlanTerminVerletzung();
			}
			else if(projektElement != null) {
				projektElement.getProjektKnotenStatus().checkPlanVerletzung();
				projektElement.getProjektKnotenStatus().checkPlanTerminVerletzung();
			}

			// Walks from the attached node up through getParent until null, firing "plan" on each
			// one. For example, a value on a person assignment notifies that assignment, then each
			// node above it that getParent returns.
			while(parent != null) {
				getObjectStore().fireVirtualObjectChange(parent.getId(), PLAN_VIRTUAL_ATTRIBUTE, null);

				parent = parent.getParent();
			}
		}

	}

	private IAbstractAPZuordnung getAPZuordnung() {
		// Coalesces the three assignment kinds in the order person, skills, team, and returns null
		// when none is set.
		return (IAbstractAPZuordnung) ObjectUtils.coalesce(new PersistentAdmileoObject[]{getAPZuordnungPerson(), getAPZuordnungSkills(), getAPZuordnungTeam()});
	}

	public ProjektKnoten getProjektKnoten() {
		// The coalesce order here starts with ProjektElement and Arbeitspaket before the
		// assignments, and ranks team before skills, unlike getAPZuordnung.
		return ObjectUtils.coalesce(new ProjektKnoten[]{getProjektElement(), getArbeitspaket(), getAPZuordnungPerson(), getAPZuordnungTeam(), getAPZuordnungSkills()});
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket) super.getArbeitspaketId();
	}

	public APZuordnungPerson getAPZuordnungPerson() {
		return (APZuordnungPerson) super.getApzuordnungPersonId();
	}

	public APZuordnungTeam getAPZuordnungTeam() {
		return (APZuordnungTeam) super.getApzuordnungTeamId();
	}

	public APZuordnungSkills getAPZuordnungSkills() {
		return (APZuordnungSkills) super.getApzuordnungSkillsId();
	}

	/**
	 * Bestimmt den gespeicherten Wert dieses Plans als Duration.
	 * Wenn der Wert null ist, wird <code> Duration.ZERO_DURATION </code> zurückgegeben
	 * @return
	 */
	public Duration getWertAsDuration() {
		Long wert = super.getWert();
		return wert != null ? new Duration(wert, 1L) : Duration.ZERO_DURATION;
	}

	/**
	 * Divides the stored long by 6E06; for example, 12000000 gives 2.0. A null value gives 0.0.
	 */
	public double getWertAsDouble() {
		Long wert = super.getWert();
		return wert != null ? wert / 6E06 : 0.0;
	}

	/**
	 * Separates an unset plan from a zero plan, since both value getters return zero for null.
	 */
	public boolean isNull() {
		return super.getWert() == null;
	}

    /**
     * Liefert die Person dieses Planwerts.
     *
     * @return Person
     */
    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

	@Override
	public String getName() {
		String nummer = "";
		String name = "";
		// Number and name come from the same node priority as updateProjektKnoten. For an
		// assignment, the number is its Arbeitspaket's full number. If no node is set, both stay
		// empty strings.
		if(getAPZuordnung() != null) {
			nummer = getAPZuordnung().getArbeitspaket().getNummerFull();
			name = getAPZuordnung().getName();
		}
		else if(getArbeitspaket() != null) {
			nummer = getArbeitspaket().getNummerFull();
			name = getArbeitspaket().getName();
		}
		else if(getProjektElement() != null) {
			nummer = getProjektElement().getProjektnummerFull();
			name = getProjektElement().getName();
		}
		// Stunden values are formatted as durations; all other values use the raw getWertAsDouble
		// result.
		String plan = getIsStunden() ? DurationFormat.getInstance(1).format(this.getWertAsDuration()) : String.valueOf(getWertAsDouble());
		String date = getAenderungszeit().toString();

		return "Planwert: <" + nummer + " " + name + "> Plan: <" + plan + "> Date: <" + date + ">";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
