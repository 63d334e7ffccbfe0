package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PlanwertBean;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;

import java.util.Collection;
import java.util.Collections;

/**
 * Planwerte sind Wertetabelleneinträge zu einem Projektelement oder zu einem
 * Arbeitspaket oder zu einer Arbeitspaketzuordnung.
 */
public class Planwert extends PlanwertBean {
	public static final String	PLAN_VIRTUAL_ATTRIBUTE	= "plan";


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
		// A value that still references a person blocks that person's deletion; every other
		// reference allows it.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the node this value belongs to is notified; if no link is set the list holds a
		// single null.
		return Collections.singletonList((PersistentEMPSObject) getProjektKnoten());
	}


	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {
		// Every change, creation and deletion passes through updateProjektKnoten after the normal
		// event, so the statuses see the new state.
		super.fireObjectChange(attribute, newValue);
		updateProjektKnoten();
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		updateProjektKnoten();
	}

	@Override
	protected void fireObjectDelete() {
		super.fireObjectDelete();
		updateProjektKnoten();
	}

	/**
	 * Runs only on the server. An assignment value re-checks plan violation and resets the
	 * assignment's schedule performance; otherwise the work package or project element re-checks
	 * both plan and schedule violation.
	 */
	private void updateProjektKnoten() {
		if(isServer()) {
			final IAbstractAPZuordnung zuordnung = getAPZuordnung();
			if (zuordnung != null) {
				final ProjektKnotenStatus projektKnotenStatus = zuordnung.getProjektKnotenStatus();

				if (projektKnotenStatus != null) {
					projektKnotenStatus.checkPlanVerletzung();
				}
				zuordnung.resetPlanTerminPerformance();
			} else {
				if(getArbeitspaket() != null) {
					// Unlike the assignment branch, the status is not null-checked here, so the
					// work package must carry a ProjektKnotenStatus.
					getArbeitspaket().getProjektKnotenStatus().checkPlanVerletzung();
					// The overrun flag is reset before checkPlanTerminVerletzung so the schedule
					// check starts from a cleared state.
					getArbeitspaket().resetIsPlanTerminUeberschritten();
					getArbeitspaket().getProjektKnotenStatus().checkPlanTerminVerletzung();
				}
				else if(getProjektElement() != null) {
					getProjektElement().getProjektKnotenStatus().checkPlanVerletzung();
					getProjektElement().getProjektKnotenStatus().checkPlanTerminVerletzung();
				}
			}
			// virtuelles Attribut auf dem Projektknoten und allen Vorgängern feuern
			ProjektKnoten parent = getProjektKnoten();
			// Walks up to the root so every ancestor's aggregated plan view is told to refresh,
			// not only the direct node.
			while (parent != null) {
				getObjectStore().fireVirtualObjectChange(parent.getId(), PLAN_VIRTUAL_ATTRIBUTE, null);
				parent = parent.getParent();
			}
		}
	}

	private IAbstractAPZuordnung getAPZuordnung() {
		// The first non-null of person, skills and team assignment wins, so a value with several
		// links is treated as belonging to the person assignment.
		return (IAbstractAPZuordnung) ObjectUtils.coalesce(getAPZuordnungPerson(), getAPZuordnungSkills(), getAPZuordnungTeam());
	}

	public ProjektKnoten getProjektKnoten() {
		// Project element is checked before work package and assignments; note the assignment
		// order here (team before skills) differs from getAPZuordnung.
		return (ProjektKnoten) ObjectUtils.coalesce(getProjektElement(), getArbeitspaket(), getAPZuordnungPerson(), getAPZuordnungTeam(), getAPZuordnungSkills());
	}

	/**
	 * Gibt das Projektelement der Planung zurück.<br>
	 * Kann {@code null} sein!
	 * 
	 * @return das Projektelement der Planung
	 */
	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	/**
	 * Gibt das Arbeitspaket der Planung zurück.<br>
	 * Kann {@code null} sein!
	 * 
	 * @return das Arbeitspaket der Planung
	 */
	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket) super.getArbeitspaketId();
	}

	/**
	 * Gibt die Personenzuordnung der Planung zurück.<br>
	 * Kann {@code null} sein!
	 * 
	 * @return die Personenzuordnung der Planung
	 */
	public APZuordnungPerson getAPZuordnungPerson() {
		return (APZuordnungPerson) super.getApzuordnungPersonId();
	}

	/**
	 * Gibt die Teamzuordnung der Planung zurück.
	 * 
	 * @return die Teamzuordnung der Planung
	 */
	public APZuordnungTeam getAPZuordnungTeam() {
		return (APZuordnungTeam) super.getApzuordnungTeamId();
	}

	/**
	 * Gibt die APZuordnungSkills des Planwertes zurück.
	 * 
	 * @return die APZuordnungSkills des Planwertes
	 */
	public APZuordnungSkills getAPZuordnungSkills() {
		return (APZuordnungSkills) super.getApzuordnungSkillsId();
	}

	/**
	 * Gibt den Wert als {@link Duration} zurück.<br>
	 * <code>null</code> Werte werden zu <code>0</code><br>
	 * {@linkplain #isNull()} sollte verwendet werden, um diesen Fall ggf. zu trappen.
	 * 
	 * @return der Wert als {@link Duration}
	 */
	public Duration getWertAsDuration() {
		final Long wert = super.getWert();
		if(wert != null) {
			// A null value becomes ZERO_DURATION; callers that must tell "unset" from zero use
			// isNull().
			return new Duration(wert, 1);
		}
		return Duration.ZERO_DURATION;
	}


	/**
	 * Gibt den Wert als {@link Double} Zahl zurück<br>
	 * <code>null</code> Werte werden zu <code>0</code><br>
	 * {@linkplain #isNull()} sollte verwendet werden, um diesen Fall ggf. zu trappen.
	 * 
	 * @return der Wert als {@link Double}
	 */
	public double getWertAsDouble() {
		final Long wert = super.getWert();
		if(wert != null) {
			// The stored long is divided by 6,000,000, so 6,000,000 yields 1.0 and 3,000,000
			// yields 0.5.
			return (wert/6E06);
		}
		return 0d;
	}

	/**
	 * Prüft, ob kein Wert gesetzt ist.
	 * 
	 * @return ob der Wert <i>null</i> ist
	 */
	public boolean isNull() {
		return super.getWert() == null;
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}


}
