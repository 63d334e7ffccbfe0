package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bde.DatafoxException;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.DatafoxVerarbeitungsException;
import de.belnevex.emps.server.dataModel.bde.FertigungsZeit;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.MsmFertigungBean;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data Access Object für Fertigung
 *
 *
 */

public class Fertigung
extends MsmFertigungBean {


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(new PersistentAdmileoObject[] {
				getDataServer(),
				getWerkzeugmaschine(),
				getPlanungseinheit()
		});
	}


	/*-------NON AUTO GENERATED CODE-------*/


	public Werkzeugmaschine getWerkzeugmaschine() {
		return (Werkzeugmaschine)super.getMsmWerkzeugmaschineId();
	}

	/**
	 * Liefert das Beginnzeitpunkt in Form eines DateUtils.
	 *
	 * @return
	 */
	@Override
	public DateUtil getBeginn() {
		return super.getBeginn();
	}

	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

	public MsmBelegungstyp getBelegungstyp() {
		final String obj = (String)super.getTyp();
		return MsmBelegungstyp.get(obj);
	}

	/**
	 * Lieferte die Planungseinheit der Fertigung
	 *
	 */
	public Planungseinheit getPlanungseinheit() {
		return (Planungseinheit)super.getMsmPlanungseinheitId();
	}

	public double getDauer() {
		// Sum of all linked state durations in hours, unsorted since order does not affect the
		// total; no links give 0.0.
		double ret = 0.0d;
		for (final XFertigungKonkreterZustand zustand : this.getXFertigungKonkreterZustand(false)) {
			ret += zustand.getDauer();
		}
		return ret;
	}

	/**
	 * Liefert das Endzeitpunkt in Form eines DateUtils.
	 *
	 * @return
	 */
	public DateUtil getEnde() {
		final long beginn = this.getBeginn().getTime();
		// Duration is in hours; e.g. 1.5 h becomes 5400000 ms. The cast truncates fractions of a
		// millisecond.
		final long dauer = (long) (this.getDauer() * 3600000L); // Stunde in Millisekunden
		return new DateUtil(beginn + dauer);
	}

	public List<XFertigungKonkreterZustand> getXFertigungKonkreterZustand(final boolean sorted) {
		final List<XFertigungKonkreterZustand> result = getGreedyList(XFertigungKonkreterZustand.class, getDependants(XFertigungKonkreterZustand.class));
		if (sorted) {
			Collections.sort(result);
		}
		return result;
	}

	/**
	 * fügt dieser Fertigung einen Zustand, optional mit einem konkreten Zustand, mit einer Zeit hinzu.
	 * Wenn es die Kombination bereits gibt, wird die vorhandene Zeit erhöht.
	 *
	 * @param zustand
	 * @param zusatz
	 * @param dauer
	 * @param kommentar
	 * @return
	 */
	public XFertigungKonkreterZustand addZustand(final AZustand zustand, final KonkreterZustand zusatz, final double dauer, final String kommentar) {
		final List<XFertigungKonkreterZustand> verknuepfungen = this.getXFertigungKonkreterZustand(false);
		for (final XFertigungKonkreterZustand verknuepfung : verknuepfungen) {
			// Matching uses reference identity, so a second call with the same state and extra
			// state adds to the existing duration instead of creating a duplicate link. The
			// kommentar of the existing link is left unchanged.
			if (verknuepfung.getZustand() == zustand && verknuepfung.getKonkreterZustand() == zusatz && verknuepfung.getFertigung() == this) {
				verknuepfung.setDauer(verknuepfung.getDauer() + dauer);
				return verknuepfung;
			}
		}
		XFertigungKonkreterZustand result = null;
		// With a null zustand and no existing match, nothing is created and null is returned.
		if (zustand != null) {
			final Map<String, Object> map = new HashMap<>();
			map.put("msm_fertigung_id", this.getId());
			map.put("dauer", Double.valueOf(dauer));
			map.put("msm_a_zustand_id", zustand);
			map.put("msm_konkreter_zustand_id", zusatz);
			map.put("kommentar", kommentar);
			result = (XFertigungKonkreterZustand)getObject(createObject(XFertigungKonkreterZustand.class, map));
		}
		return result;
	}

	@Override
	public void removeFromSystem() {
		// On a client the deletion is delegated to the server; only there are the dependent links
		// removed first, then the Fertigung itself.
		if (!isServer()) {
			executeOnServer();
		} else {
			for (final XFertigungKonkreterZustand zustand : getXFertigungKonkreterZustand(false)) {
				zustand.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	@Override
	public String getName() {
		return getPlanungseinheit().getName();
	}

	/**
	 * Diese Methode bucht eine Zeit zur Fertigung. Es wird dabei geprüft, ob die gebuchte Zeit vielleicht schon
	 * existiert und je nachdem wird entweder eine neue Buchung erstellt oder eine vorhandene Buchung "unterbrochen"
	 *
	 * @param zustand
	 * @param zeit
	 * @param geraet
	 * @param bezugsObjekt
	 * @return
	 * @throws DatafoxException
	 */
	public FertigungsZeit persistErfassteZeit(final IBdeZustand zustand, final Date zeit, final DatafoxGeraet geraet, final IBdeErfassungsobjekt bezugsObjekt) throws DatafoxException {
		// wir suchen die neueste Buchung für diese Fertigung und diesen Zustand

		final FertigungsZeit letzteErfassung = getNewestErfassteZeit(zustand.getId());
		//prüfe ob Werkzeugmaschine überhaupt "bereit" ist, also keine offene Störung hat
		setMsmWerkzeugmaschineId((Werkzeugmaschine)bezugsObjekt);
		if (getWerkzeugmaschine().hasOpenMaschinenZeit()) {
			throw new DatafoxVerarbeitungsException("Werkzeugmaschine hat eine Störung!");
		}
		// An open record (no end) for the same state is closed with this time and device, and no
		// new record is created.
		if (letzteErfassung != null && letzteErfassung.getEnde() == null) {
			// nur wenn wir eine Buchung gefunden haben, deren Ende fehlt, werden wir diese nutzen
			letzteErfassung.setZustand(zustand.getId());
			letzteErfassung.setEnde(zeit);
			letzteErfassung.setEndErfassungsGeraet(geraet.getId());
			return letzteErfassung;
		}

		final Map<String, Object> map = new HashMap<>();
		map.put("fertigung_id", getId());
		map.put("zustand_id", zustand.getId());
		map.put("start", zeit);
		map.put("start_datafox_geraet_id", geraet);

		final PerformanceMeter meter = new PerformanceMeter("Überprüfe ob Fertigung mit nicht-beendetem Zustand");
		// Before a new record is started, every still-open record of every actual (ist) Fertigung
		// on this machine is closed at the same time, so at most one record stays open per
		// machine.
		for (final Fertigung f : getWerkzeugmaschine().getFertigung(MsmBelegungstyp.ist)) {
			for (final FertigungsZeit fz : f.getAllErfassteZeiten()) {
				if (fz.getEnde() == null) {
					fz.setEnde(zeit);
					fz.setEndErfassungsGeraet(geraet.getId());
				}
			}
		}
		meter.finished(true);

		return (FertigungsZeit)getObject(createObject(FertigungsZeit.class, map));
	}

	/**
	 * Gibt alle Buchungen für diese Fertigung zurück
	 *
	 * @return
	 */
	public List<FertigungsZeit> getAllErfassteZeiten() {
		return getAll(FertigungsZeit.class, "fertigung_id = " + getId(), null);
	}

	/**
	 * Liefert die neueste Buchung für diese Fertigung und einen bestimmten Zustand
	 *
	 * @param zustandId
	 * @return
	 */
	public FertigungsZeit getNewestErfassteZeit(final long zustandId) {

		final List<String> sort = new ArrayList<>();
		sort.add("start desc");
		// Sorted by start descending, so index 0 is the record with the latest start.
		final List<FertigungsZeit> erfassungen = getAll(FertigungsZeit.class, "fertigung_id = " + getId() + " AND zustand_id = " + zustandId, sort);

		if (erfassungen != null && !erfassungen.isEmpty()) {
			return erfassungen.get(0);
		}

		return null;
	}


	/**
	 * Diese Methode summiert die Dauern der beendeten Buchungen für einen Zustand auf.
	 *
	 * @param zustand
	 */
	public void calculateSum(final AZustand zustand) {
		final List<FertigungsZeit> erfassungen = getAll(FertigungsZeit.class, "fertigung_id = " + getId() + " AND zustand_id = " + zustand.getId(), null);

		double summe = 0d;
		// Open records (no end) are left out of the sum; the result is in decimal hours, e.g. 90
		// minutes gives 1.5.
		for (final FertigungsZeit f : erfassungen) {
			// nur wenn die Buchung beendet wurde, kann sie auch zur Summe mit addiert werden
			if (f.getEnde() != null) {
				final Duration d = DateUtil.diff(f.getEnde(), f.getStart());
				summe += d.getStundenDezimal();
			}
		}
		for (final XFertigungKonkreterZustand xfkz : getXFertigungKonkreterZustand(false)) {
			// The sum overwrites the duration of every link with this state, whatever its concrete
			// state; a state with no records sets them to 0.
			if (xfkz.getZustand() == zustand) {
				xfkz.setDauer(summe);
			}
		}
	}



	public void setWerkzeugmaschine(final Werkzeugmaschine maschine) {
		super.setMsmWerkzeugmaschineId(maschine);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Fertigung");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmPlanungseinheitId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(final DeletionCheckResultEntry parent) {
		// A machine reference only gives a warning, while a Planungseinheit reference blocks
		// deletion.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/*-------AUTO GENERATED CODE-------*/

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}



}
