package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One staff deployment (Personaleinsatz) in the RSM "more info" view of planned deployments:
 * the deployment's name, its resource (person, team or group), its term, the effort still to be
 * done inside the shown period and in total, and its project environment (the work package,
 * project element, task or virtual project it is assigned to).
 * <p>
 * The effort still to be done is estimated by {@link Personaleinsatz#getNochZuLeisten} from the
 * working days of the person; for teams and groups every calendar day of the deployment counts,
 * as in {@link KapaDaten}.
 */
public class RSMMoreInfoPEPEntryDataCollection extends RSMDataCollectionBase<Personaleinsatz> {

	// keys 0 to 17 are the shared keys of RSMDataCollectionBase
	private static final int RESSOURCE_NAME = 18;
	/**
	 * The effort over the whole term, stored next to NOCH_ZU_LEISTEN so the view can show both.
	 */
	private static final int NOCH_ZU_LEISTEN_GESAMT = 19;
	private static final int PROJEKTUMGEBUNG = 20;
	private static final int IS_ARBEITSPAKET = 21;

	/**
	 * Bounds of the shown period for NOCH_ZU_LEISTEN. Only the first constructor sets them; the
	 * map constructor leaves both null.
	 */
	private Date von;
	private Date bis;

	public RSMMoreInfoPEPEntryDataCollection(final Personaleinsatz personaleinsatz, final Date von, final Date bis) {
		super(personaleinsatz);
		this.von = von;
		this.bis = bis;
	}

	/**
	 * For cached data. von and bis stay null, as the map already holds the computed values.
	 */
	public RSMMoreInfoPEPEntryDataCollection(final Map<Integer, Object> map) {
		super(map);
	}

	@Override
	public Map<Integer, Object> provideDataMap(final Personaleinsatz einsatz) {
		final Map<Integer, Object> ret = new HashMap<>();
		ret.put(AP_NAME, einsatz.getName());
		ret.put(ID, einsatz.getId());
		ret.put(AKTUELLER_PLAN, einsatz.getAufwand());
		ret.put(START_DATUM, einsatz.getStartdatum());
		ret.put(ENDE_DATUM, einsatz.getEnddatum());
		// Always true: the term shown is the deployment's own start and end.
		ret.put(HAS_EIGENE_LAUFZEIT, true);
		// Future only if the start lies after this moment. Without a start the deployment never
		// counts as future.
		ret.put(IS_ZUKUNFT, einsatz.getStartdatum() != null && einsatz.getStartdatum().after(new Date()));

		// Computed once and used for both effort values below.
		final Collection<DateUtil> workingDays = getWorkingDays(einsatz);
		// The effort inside the period is used only when both bounds are set. With one missing,
		// the value equals NOCH_ZU_LEISTEN_GESAMT.
		ret.put(NOCH_ZU_LEISTEN, von != null && bis != null
				? einsatz.getNochZuLeisten(workingDays, von, bis)
				: einsatz.getNochZuLeisten(workingDays));
		ret.put(NOCH_ZU_LEISTEN_GESAMT, einsatz.getNochZuLeisten(workingDays));

		final IPersonalEinsatzRessource ressource = einsatz.getRessource();
		// An empty text rather than null is stored for a deployment without a resource, and
		// likewise below for one without an assignment.
		ret.put(RESSOURCE_NAME, ressource != null ? ressource.getName() : "");
		final IPersonalEinsatzZuordnung zuordnung = einsatz.getZuordnung();
		ret.put(PROJEKTUMGEBUNG, zuordnung != null ? zuordnung.getName() : "");
		// True only for a work package. A project element, task or virtual project gives false.
		ret.put(IS_ARBEITSPAKET, einsatz.getArbeitspaket() != null);
		return ret;
	}

	/**
	 * Working days of the deployment's person within its term; for a team or group every
	 * calendar day of the term.
	 */
	private static Collection<DateUtil> getWorkingDays(final Personaleinsatz einsatz) {
		// A deployment with a person is counted by that person's working days; one without a
		// person (team or group) is counted by calendar days.
		final Person person = einsatz.getPerson_2();
		// Without a start or an end there are no days, so the effort is estimated over an empty
		// list.
		if (einsatz.getStartdatum() == null || einsatz.getEnddatum() == null) {
			return new ArrayList<>();
		}
		if (person != null) {
			final List<DateUtil> ret = new ArrayList<>();
			// KapaDaten gives the days as int values; dateFromInt turns each into a DateUtil.
			for (final Integer day : KapaDaten.getWorkingDaysPerson(person, einsatz.getStartdatum(), einsatz.getEnddatum())) {
				ret.add(DateUtil.dateFromInt(day));
			}
			return ret;
		}
		// Every calendar day from start to end, weekends and holidays included.
		return DateUtil.getDates(einsatz.getStartdatum(), einsatz.getEnddatum());
	}

	/** Name of the person, team or group the deployment is planned for. */
	public String getPerson() {
		return getString(RESSOURCE_NAME);
	}

	/** Effort still to be done over the whole term of the deployment. */
	public Duration getNochZuLeistenGesamt() {
		return getDuration(NOCH_ZU_LEISTEN_GESAMT);
	}

	/** Name of the work package, project element, task or virtual project of the deployment. */
	public String getProjektUmgebung() {
		return getString(PROJEKTUMGEBUNG);
	}

	/** Whether the deployment is assigned to a work package. */
	public boolean isArbeitspaket() {
		return getBool(IS_ARBEITSPAKET);
	}
}
