/*
 * Represents a simple order with done and archived flags and planned time stored as an integer.
 * Its children are the activities (AuftragTaetigkeit) and the assigned workers (BearbeiterImpl),
 * loaded from its dependants. Actual time comes only from the workers, either assigned to the
 * order directly or to one of its activities. Archiving also marks the order done, and activating
 * clears the archive flag and can clear the done flag.
 */
package de.belnevex.emps.server.dataModel.auftraege.einfach;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Auftrag;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.EavAuftragBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class AuftragImpl extends EavAuftragBean implements Auftrag, IEinfacheAuftraegeObjekt {

	public static final TranslatableString KLASSENNAME = new TranslatableString("Auftrag");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The data server is the only object notified when an order is created.
		return Arrays.asList(ObjectUtils.coalesce(getDataServer()));
	}

	@Override
	public void aktivieren(boolean aufNichtErledigtSetzen) {
		// The archive flag is always cleared; the done flag is cleared only on request, so an
		// archived order that is reactivated stays done by default.
		setArchiviert(false);
		if (aufNichtErledigtSetzen) {
			setErledigt(false);
		}
	}

	@Override
	public void erledigen() {
		setErledigt(true);
	}

	@Override
	public boolean isErledigt() {
		return getErledigt();
	}

	@Override
	public boolean isArchiviert() {
		return getArchiviert();
	}

	@Override
	public void archivieren() {
		setArchiviert(true);
		// Archiving always implies done, so an archived order never reports as open.
		setErledigt(true);
	}

	@Override
	public Duration getPlanstunden() {
		Integer plan = getPlan();
		// A null plan column gives zero instead of a Duration built from null.
		if (plan != null) {
			return new Duration(plan);
		} else {
			return Duration.ZERO_DURATION;
		}
	}

	@Override
	public Duration getIststunden() {
		// The order has no actual time of its own; getIststundenRekursiv gives the summed figure.
		return Duration.ZERO_DURATION;
	}

	@Override
	public Duration getIststundenRekursiv() {
		// Sums one level deep: the order's own workers plus the workers of each direct activity.
		// Workers with 2h and 1h on the order and 3h on one activity give 6h.
		Duration summeIst = Duration.ZERO_DURATION;

		// Auftrag
		summeIst = addIstForBearbeiterList(summeIst, getBearbeiter());

		// Taetigkeiten
		List<AuftragTaetigkeit> taetigkeitenList = getTaetigkeiten();
		for (AuftragTaetigkeit taetigkeit : taetigkeitenList) {
			summeIst = addIstForBearbeiterList(summeIst, taetigkeit.getBearbeiter());
		}
		return summeIst;
	}

	private Duration addIstForBearbeiterList(Duration summeIst, List<BearbeiterImpl> bearbeiterList) {
		for (BearbeiterImpl bearbeiter : bearbeiterList) {
			summeIst = summeIst.plus(bearbeiter.getIstStunden());
		}
		return summeIst;
	}

	@Override
	public boolean hasIsArchiviert() {
		return true;
	}

	/**
	 * @return alle direkt untergeordneten Objekte
	 */
	@Override
	public List<AuftragTaetigkeit> getTaetigkeiten() {
		return getGreedyList(AuftragTaetigkeit.class, getDependants(AuftragTaetigkeit.class));
	}

	/**
	 * @return alle direkt zugewiesenen Bearbeiter
	 */
	@Override
	public List<BearbeiterImpl> getBearbeiter() {
		return getGreedyList(BearbeiterImpl.class, getDependants(BearbeiterImpl.class));
	}

	@Override
	public List<WebPerson> getBearbeiterRekursiv() {
		// The activities' workers are appended to the list of the order's workers. distinct then
		// removes people who are both on the order and on an activity, so each one appears once.
		List<BearbeiterImpl> allBearbeiter = getBearbeiter();

		List<AuftragTaetigkeit> taetigkeitenListe = getTaetigkeiten();
		for (AuftragTaetigkeit taetigkeit : taetigkeitenListe) {
			allBearbeiter.addAll(taetigkeit.getBearbeiter());
		}

		return allBearbeiter.stream().map(bearbeiter -> bearbeiter.getWebPerson()).distinct().collect(Collectors.toList());
	}

	@Override
	public void setFertigstellungstermin(DateUtil fertigstellung) {
		setFertigstellung(fertigstellung);
	}

	@Override
	public void setPlanstunden(Duration duration) {
		// A null duration is stored as 0. Otherwise the absolute minutes are stored, cast to int.
		if (duration == null) {
			super.setPlan(0);
		} else {
			super.setPlan((int) duration.getMinutenAbsolut());
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
