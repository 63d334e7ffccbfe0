/*
 * Holds one work package's entry inside a status report; it sits under a
 * StatusberichtProjektElement and owns StatusberichtApZuordnung children. Hour figures are exposed
 * as Duration values, and the report is found through the parent. Removal cascades to the
 * assignments before the work-package entry itself goes.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.StatusberichtArbeitspaketBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StatusberichtArbeitspaket extends StatusberichtArbeitspaketBean {
	
	public StatusberichtProjektElement getParent() {
		return (StatusberichtProjektElement) getStatusberichtProjektelementId();
	}
	
	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket) getArbeitspaketId();
	}
	
	/**
	 * Drops the live work-package reference while keeping this entry's stored figures.
	 */
	public void setArbeitspaketIsDeleted() {
		setArbeitspaketId(null);
	}
	
	public List<StatusberichtApZuordnung> getApZuordnungen() {
		return getGreedyList(StatusberichtApZuordnung.class, getDependants(StatusberichtApZuordnung.class));		
	}
	
	public Statusbericht getStatusbericht() {
		return getParent().getStatusbericht();
	}
	
	/**
	 * Geplante Stunden (Zeitintervall) der AP-Zuordnung
	 */
	public Duration getEigeneDlPlanstundenAsDuration() {
		return new Duration(getEigeneDlPlanstunden());
	}
	
	/**
	 * Stundenrückmeldungen (Zeitintervall) der AP-Zuordnung
	 */
	public Duration getEigeneDlIststundenAsDuration() {
		return new Duration(getEigeneDlIststunden());
	}
	
	/**
	 * Prognostizierte Gesamtstunden der AP-Zuordnung Rest-Plan zuzüglich Ist-Stunden
	 */
	public Duration getEigeneDlPrognGesamtstundenAsDuration() {
		return new Duration(getEigeneDlPrognGesamtstunden());
	}
	
	@Override
	public void removeFromSystem() {
		// Collects the assignments first, removes each one, and then hands over to the bean's own
		// removal, so no assignment outlives its work package.
		List<PersistentEMPSObject> toBeRemoved = new ArrayList<>();
		toBeRemoved.addAll(getApZuordnungen());
		toBeRemoved.stream().forEach(obj -> obj.removeFromSystem());
		super.removeFromSystem();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) {
		// Works like the assignment checks: a closed report adds the column name to the OK entry
		// and an open one does not, and deletion of the live work package is never refused here.
		if (getStatusbericht().isAbgeschlossen()) {
			return new DeletionCheckResultEntryOK(this, "arbeitspaket_id");
		}
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the live work package and the parent entry are notified when this entry is created.
		return Arrays.asList(new PersistentAdmileoObject[]{getArbeitspaket(), getParent()});
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Arbeitspaket (Statusbericht)");
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
