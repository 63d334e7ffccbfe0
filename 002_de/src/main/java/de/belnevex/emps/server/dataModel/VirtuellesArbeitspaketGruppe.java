/*
 * Groups tasks under one person and derives the group's totals and booking dates by iterating over
 * its tasks. Removal and creation of tasks go through here. Creating a task stores the group as
 * its parent, and removing the group removes each task first. Client calls for capacity data and
 * bookings are forwarded to the server.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.VirtuellesArbeitspaketGruppeBean;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtuellesArbeitspaketGruppe extends VirtuellesArbeitspaketGruppeBean implements IStringIDComparable {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Sammelmappe");
	}

	/**
	 * Only the owning person is told when a group is created.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPerson_2());
	}

	/**
	 * Tasks are removed before the group itself, so none is left pointing at a group that no
	 * longer exists.
	 */
	@Override
	public void removeFromSystem() {
		for (VirtuellesArbeitspaket virtuellesArbeitspaket : getAllVirtuellesArbeitspakete()) {
			virtuellesArbeitspaket.removeFromSystem();
		}
		super.removeFromSystem();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public List<VirtuellesArbeitspaket> getAllVirtuellesArbeitspakete() {
		return getLazyList(VirtuellesArbeitspaket.class, getDependants(VirtuellesArbeitspaket.class));
	}

	public VirtuellesArbeitspaket createVirtuellesArbeitspaket(String name, VirtuellesArbeitspaketTyp typ) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("virtuelles_arbeitspaket_gruppe_id", this);
		map.put("a_virtuelles_arbeitspaket_typ_id", typ);

		return (VirtuellesArbeitspaket) getObject(createObject(VirtuellesArbeitspaket.class, map));
	}

	public Duration getIstStunden() {
		return getGeleistet();
	}

	/**
	 * Adds up each task's cached total; an empty group gives zero. Tasks of 2 h and 3 h give 5 h.
	 */
	public Duration getGeleistet() {
		Duration geleistet = Duration.ZERO_DURATION;
		List<VirtuellesArbeitspaket> allVirtuellesArbeitspakete = getAllVirtuellesArbeitspakete();
		for (VirtuellesArbeitspaket virtuellesArbeitspaket : allVirtuellesArbeitspakete) {
			geleistet = geleistet.plus(virtuellesArbeitspaket.getIstStunden());
		}
		return geleistet;
	}
	
	/**
	 * Exact, case-sensitive match on task names; a null name to look for returns false.
	 */
	public boolean containtsName(String ret) {
		if (ret != null) {
			List<VirtuellesArbeitspaket> allVirtuellesArbeitspakete = getAllVirtuellesArbeitspakete();
			for (VirtuellesArbeitspaket virtuellesArbeitspaket : allVirtuellesArbeitspakete) {
				if (virtuellesArbeitspaket.getName().equals(ret)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Takes the earliest first booking day across tasks and ignores tasks without bookings;
	 * returns null if no task has one.
	 */
	public Date getFirstBuchungstag() {
		Date ret = null;
		for (VirtuellesArbeitspaket vap : this.getAllVirtuellesArbeitspakete()) {
			Date firstBuchungstag = vap.getFirstBuchungstag();
			if (firstBuchungstag != null && (ret == null || ret.after(firstBuchungstag))) {
				ret = firstBuchungstag;
			}
		}

		return ret;
	}

	/**
	 * Takes the latest last booking day across tasks, with the same null handling as
	 * getFirstBuchungstag.
	 */
	public Date getLastBuchungstag() {
		Date ret = null;
		for (VirtuellesArbeitspaket vap : this.getAllVirtuellesArbeitspakete()) {
			Date lastBuchungstag = vap.getLastBuchungstag();
			if (lastBuchungstag != null && (ret == null || ret.before(lastBuchungstag))) {
				ret = lastBuchungstag;
			}
		}

		return ret;
	}

	public boolean hasBuchungen() {
		for (VirtuellesArbeitspaket vap : getAllVirtuellesArbeitspakete()) {
			if (vap.hasBuchungen()) {
				return true;
			}
		}
		return false;
	}

	public Map<String, Map<Date, Duration>> getKapaDaten(DateUtil start, DateUtil ende) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(start, ende);
		}
		return KapaDaten.getKapaDaten(this, true, start, ende);
	}

	/**
	 * Bookings are concatenated task by task. Each task's part is ordered by buchungszeit, but the
	 * whole list is not sorted.
	 */
	public List<Stundenbuchung> getBuchungen() {
		if (!isServer()) {
			return (List<Stundenbuchung>) executeOnServer();
		}

		List<Stundenbuchung> ret = new ArrayList<>();
		for (VirtuellesArbeitspaket vap : getAllVirtuellesArbeitspakete()) {
			ret.addAll(vap.getBuchungen());
		}

		return ret;
	}

	@Override
	public String getComparableString() {
		return getName() != null ? getName() : "";
	}

	public boolean hasBuchungen(DateUtil date) {
		for (VirtuellesArbeitspaket vap : getAllVirtuellesArbeitspakete()) {
			if (vap.hasBuchungen(date)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Deleting the owning person does not block deletion of the group.
	 */
	@Override 
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) { 
		return new DeletionCheckResultEntryOK(this); 
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getPerson_2());
	}
}
