package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.SoeFeiertagBean;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisInterface;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calendar entity for a holiday. A fixed holiday keeps one date entry whose day and month repeat
 * every year. A flexible holiday keeps one date entry per year.
 */
public class SoeFeiertag extends SoeFeiertagBean implements KalenderTableEreignisInterface {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Feiertag");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The land and the holiday type are notified when a holiday is created, so both references
		// must already be set at that point.
		return Arrays.asList(getSoeLand(), getSoeTypFeiertag());
	}

	@Override
	public void removeFromSystem() {
		// Soll /soe_feiertag/ aus dem System entfernt werden, so muss vorher überprüft
		// werden, ob das Objekt auf dem Client-Rechner ausgeführt wird.
		// Trifft dies zu, so wird eine Methode auf dem Server aufgerufen, die dafür
		// sorgt, dass das Objekt nur auf dem Server ausgeführt wird.

		if (!isServer()) {
			// On a client the removal is delegated to the server and nothing is removed locally.
			super.executeOnServer();
			return;
		}

		// Liste aller Objekte, die mit diesem Feiertag assoziiert sind.
		List<PersistentEMPSObject> list = new ArrayList<>();

		// Die assoziierten Objekte werden nur entfernt, wenn der Feiertag nicht freigegeben ist.
		if (!isFreigegeben()) {
			// Liste aller SoeDatumFeiertag-Objekte, die mit diesem Feiertag assoziiert
			// sind.
			list.addAll(getAllSoeDatumFeiertag());
			// Liste aller SoeXFeiertagLandesteil-Objekte, die mit diesem Feiertag
			// assoziiert sind.
			list.addAll(getAllSoeXFeiertagLandesteil());
			// Liste aller SoeXFeiertagStandort-Objekte, die mit diesem Feiertag assoziiert
			// sind.
			list.addAll(getAllSoeXFeiertagStandort());

			// Dependent entries are removed before the holiday itself. Once any date entry is
			// released, none of the associations are removed here.
			for (PersistentEMPSObject persistentEMPSObject : list) {
				persistentEMPSObject.removeFromSystem();
			}
		}

		super.removeFromSystem();
	}

	/**
	 * Liefert das @SoeLand, zu dem dieser @SoeFeiertag gehört.
	 *
	 * @return @SoeLand, zu dem dieser @SoeFeiertag gehört
	 */
	public SoeLand getSoeLand() {
		return (SoeLand) getSoeLandId();
	}

	/**
	 * Liefert den @SoeTypFeiertag, zu dem dieser @SoeFeiertag gehört.
	 *
	 * @return @SoeTypFeiertag, zu dem dieser @SoeFeiertag gehört
	 */
	public SoeTypFeiertag getSoeTypFeiertag() {
		return (SoeTypFeiertag) getSoeATypFeiertagId();
	}

	/**
	 * Liefert eine Liste aller @SoeDatumFeiertag, die mit diesem @SoeFeiertag
	 * verknüpft sind.
	 *
	 * @return Liste aller @SoeDatumFeiertag, die mit diesem @SoeFeiertag verknüpft
	 *         sind
	 */
	public List<SoeDatumFeiertag> getAllSoeDatumFeiertag() {
		return getGreedyList(SoeDatumFeiertag.class, getDependants(SoeDatumFeiertag.class));
	}

	/**
	 * Liefert für einen festen Feiertag das @SoeDatumFeiertag, das mit diesem
	 * @SoeFeiertag verknüpft ist.
	 *
	 * @return @SoeDatumFeiertag, das mit diesem @SoeFeiertag verknüpft ist
	 */
	public SoeDatumFeiertag getSoeDatumFesterFeiertag() {
		// A flexible holiday has several date entries, so returning the first one would pick an
		// arbitrary year.
		if (!getFesterFeiertag()) {
			return null;
		}

		List<SoeDatumFeiertag> soeDatumFeiertage = getAllSoeDatumFeiertag();
		if (!soeDatumFeiertage.isEmpty()) {
			// This reads the list a second time instead of reusing the local one. The result is
			// the same element only if the dependants do not change between the two reads.
			return getAllSoeDatumFeiertag().get(0);
		}

		return null;
	}

	/**
	 * Liefert für ein Jahr, das mit diesem @SoeFeiertag verknüpfte @SoeDatumFeiertag.
	 * Bei festen Feiertagen wird das @SoeDatumFeiertag mit dem eingetragenen Datum
	 * geliefert. Bei flexiblen Datum wird das entsprechende @SoeDatumFeiertag
	 * geliefert.
	 *
	 * Achtung: Für flexible Feiertage kann ein @SoeDatumFeiertag-Objekt == null sein, wenn
	 * für das betreffende Jahr kein Wert gesetzt wurde.
	 *
	 * @param jahr Jahr, für das der Wert gesucht wird
	 * @return @SoeDatumFeiertag für das Jahr oder null
	 */
	public SoeDatumFeiertag getSoeDatumFeiertag(int jahr) {
		// A fixed holiday ignores the year and returns its single entry, whatever year it was
		// stored under.
		if (getFesterFeiertag()) {
			return getSoeDatumFesterFeiertag();
		}

		for (SoeDatumFeiertag df : getAllSoeDatumFeiertag()) {
			// Only the first entry whose year matches is returned. If a year has duplicate
			// entries, any later ones are never seen.
			if (df.getDatum().getYear() == jahr) {
				return df;
			}
		}

		return null;
	}

	/**
	 * Liefert eine Liste aller @SoeXFeiertagLandesteil, die mit diesem @SoeFeiertag
	 * verknüpft sind.
	 *
	 * @return Liste aller @SoeXFeiertagLandesteil, die mit diesem @SoeFeiertag
	 *         verknüpft sind
	 */
	public List<SoeXFeiertagLandesteil> getAllSoeXFeiertagLandesteil() {
		return getGreedyList(SoeXFeiertagLandesteil.class, getDependants(SoeXFeiertagLandesteil.class));
	}

	/**
	 * Liefert das @SoeXFeiertagLandesteil, das dieses @SoeFeiertag mit einem
	 * @SoeLandesteil verknüpft.
	 *
	 * @param soeLandesteil @SoeLandesteil, für den das zugehörige
	 *                      @SoeXFeiertagLandesteil gesucht wird
	 * @return das erste gefundene @SoeXFeiertagLandesteil oder null
	 */
	public SoeXFeiertagLandesteil getSoeXFeiertagLandesteil(SoeLandesteil soeLandesteil) {
		// The selection is built by joining the ids into the filter string. soeLandesteil must not
		// be null, or getId throws.
		String selection = "soe_feiertag_id=" + getId();
		selection += " AND soe_landesteil_id=" + soeLandesteil.getId();
		// The result is ordered by id, so when there are duplicate links the one with the lowest
		// id is returned.
		List<SoeXFeiertagLandesteil> list = super.getAll(SoeXFeiertagLandesteil.class, selection, Arrays.asList("id"));
		if (!list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Liefert eine Liste aller @SoeXFeiertagStandort, die mit diesem @SoeFeiertag
	 * verknüpft sind.
	 *
	 * @return Liste aller @SoeXFeiertagStandort, die mit diesem @SoeFeiertag
	 *         verknüpft sind
	 */
	public List<SoeXFeiertagStandort> getAllSoeXFeiertagStandort() {
		return getGreedyList(SoeXFeiertagStandort.class, getDependants(SoeXFeiertagStandort.class));
	}

	/**
	 * Liefert das @SoeXFeiertagStandort, das dieses @SoeFeiertag mit einem
	 * @SoeStandort verknüpft.
	 *
	 * @param soeStandort @SoeStandort, für den das zugehörige @SoeXFeiertagStandort
	 *                    gesucht wird
	 * @return das erste gefundene @SoeXFeiertagStandort oder null
	 */
	public SoeXFeiertagStandort getSoeXFeiertagStandort(SoeStandort soeStandort) {
		// As with the region lookup, soeStandort must not be null, and the link with the lowest id
		// wins.
		String selection = "soe_feiertag_id=" + getId();
		selection += " AND soe_standort_id=" + soeStandort.getId();
		List<SoeXFeiertagStandort> list = super.getAll(SoeXFeiertagStandort.class, selection, Arrays.asList("id"));
		if (!list.isEmpty()) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Setzt das Gültigkeitsdatum für diesen @SoeFeiertag. Als Datum
	 * wird der 1.1. des eingegebenen Kalenderjahrs eingetragen, ist das Jahr null,
	 * so wird kein Datum in die Datenbank eingetragen.
	 *
	 * @param jahr gültiges Kalenderjahr als Integer
	 */
	public void setGueltigAb(Integer jahr) {
		Date gueltigAb = null;
		if (jahr != null) {
			Calendar calendar = Calendar.getInstance();
			// The month in Calendar is zero-based, so 0 means January. For example, 2024 gives 1
			// January 2024. The time of day stays at the current time, because only year, month
			// and day are set.
			calendar.set(jahr, 0, 1);
			gueltigAb = calendar.getTime();
		}
		setGueltigAb(gueltigAb);
	}

	/**
	 * Setzt das Gültigkeitsdatum für diesen @SoeFeiertag. Als Datum
	 * wird der 31.12. des eingegebenen Kalenderjahrs eingetragen, ist das Jahr null,
	 * so wird kein Datum in die Datenbank eingetragen.
	 *
	 * @param jahr gültiges Kalenderjahr als Integer
	 */
	public void setGueltigBis(Integer jahr) {
		Date gueltigBis = null;
		if (jahr != null) {
			Calendar calendar = Calendar.getInstance();
			// 11 means December, so 2024 gives 31 December 2024, again at the current time of day.
			calendar.set(jahr, 11, 31);
			gueltigBis = calendar.getTime();
		}
		setGueltigBis(gueltigBis);
	}

	/**
	 * Erzeuge einen neuen Datumseintrag für diesen @SoeFeiertag.
	 *
	 * @param datum Datum, auf den der neue Datumseintrag zeigen soll
	 * @return neuer Datumseintrag
	 */
	public SoeDatumFeiertag createSoeDatumFeiertag(Date datum) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null date creates nothing and returns null. The map allocated above is then unused.
		if (datum == null) {
		    return null;
		}

		map.put("soe_feiertag_id", getId());
		map.put("datum", datum);
		// A new date entry always starts unreleased. Releasing an entry blocks dragging and blocks
		// the cascading removal.
		map.put("freigegeben", false);
		return (SoeDatumFeiertag) getObject(createObject(SoeDatumFeiertag.class, map));
	}

	/**
	 * Erzeuge eine neue Verknüpfung für diesen @SoeFeiertag.
	 *
	 * @param soeLandesteil  @SoeLandesteil, für den die Verknüpfung gelten soll
	 * @param gueltigAb Datum, an dem die Verknüpfung gültig wird
	 * @param gueltigBis Datum, an dem die Verknüpfung ungültig wird
	 * @return neue Verknüpfung
	 */
	public SoeXFeiertagLandesteil createSoeXFeiertagLandesteil(SoeLandesteil soeLandesteil, Date gueltigAb, Date gueltigBis) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null region creates no link and returns null.
		if (soeLandesteil == null) {
		    return null;
		}

		map.put("soe_feiertag_id", getId());
		map.put("soe_landesteil_id", soeLandesteil.getId());
		map.put("gueltig_ab", gueltigAb);
		map.put("gueltig_bis", gueltigBis);
		return (SoeXFeiertagLandesteil) getObject(createObject(SoeXFeiertagLandesteil.class, map));
	}

	/**
	 * Erzeuge eine neue Verknüpfung für diesen @SoeFeiertag.
	 *
	 * @param soeStandort  @SoeStandort, für den die Verknüpfung gelten soll
	 * @param gueltigAb Datum, an dem die Verknüpfung gültig wird
	 * @param gueltigBis Datum, an dem die Verknüpfung ungültig wird
	 * @param wertigkeit Gewichtung dieser Verknüpfung
	 * @return neue Verknüpfung
	 */
	public SoeXFeiertagStandort createSoeXFeiertagStandort(SoeStandort soeStandort, Date gueltigAb, Date gueltigBis, Double wertigkeit) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null location creates no link and returns null.
		if (soeStandort == null) {
			return null;
		}

		map.put("soe_feiertag_id", getId());
		map.put("soe_standort_id", soeStandort.getId());
		map.put("gueltig_ab", gueltigAb);
		map.put("gueltig_bis", gueltigBis);
		map.put("wertigkeit", wertigkeit);
		return (SoeXFeiertagStandort) getObject(createObject(SoeXFeiertagStandort.class, map));
	}

	/**
	 * Green means fixed, yellow means flexible with a date for this year, and red means flexible
	 * without one.
	 */
	@Override
	public Color getFarbe(int jahr) {
		// Feste Feiertage
		if (getFesterFeiertag()) {
			return SoeFarbenInterface.GRUEN;
		}

		// Flexible Feiertage mit gesetztem Datum
		if (getSoeDatumFeiertag(jahr) != null) {
			return SoeFarbenInterface.GELB;
		}

		// Flexible Feiertage ohne gesetztes Datum
		return SoeFarbenInterface.ROT;
	}

	@Override
	public Date getDatum(int jahr) {
		Calendar datum = Calendar.getInstance();

		// Bei festen Feiertagen nur Jahreszahl ersetzen
		if (getFesterFeiertag()) {
			// Only the year is replaced. A stored date of 29 February moved to a non-leap year
			// rolls over according to Calendar's lenient rules. This also assumes that a fixed
			// holiday has a date entry.
			datum.setTime(getSoeDatumFesterFeiertag().getDatum());
			datum.set(Calendar.YEAR, jahr);
			return datum.getTime();
		}

		// Flexible Feiertage
		SoeDatumFeiertag soeDatumFeiertag = getSoeDatumFeiertag(jahr);
		return soeDatumFeiertag != null ? soeDatumFeiertag.getDatum() : null;
	}

	@Override
	public void setDatum(Date datum) {
		Calendar calenderDatum = Calendar.getInstance();
		calenderDatum.setTime(datum);
		// The year is taken from the new date, so a fixed holiday always updates its single entry.
		// A flexible holiday updates the entry for that year or creates one.
		SoeDatumFeiertag bisherigesDatum = getSoeDatumFeiertag(calenderDatum.get(Calendar.YEAR));
		if (bisherigesDatum != null) {
			bisherigesDatum.setDatum(datum);
		} else {
			createSoeDatumFeiertag(datum);
		}
	}

	@Override
	public boolean isDraggable(int jahr) {
		// feste Feiertage nicht mitverschiebar
		if (getFesterFeiertag()) {
			return false;
		}

		// freigegebener Feiertage nicht mitverschiebar
		SoeDatumFeiertag soeDatumFeiertag = getSoeDatumFeiertag(jahr);
		if (soeDatumFeiertag != null && soeDatumFeiertag.getFreigegeben()) {
			return false;
		}

		return true;
	}

	/**
	 * Liegt für diesen @SoeFeiertag mindestens ein freigegebener @SoeDatumFeiertag vor,
	 * so wird "true" geliefert sonst "false".
	 *
	 * @return "true", wenn mindestens ein freigegebener @SoeDatumFeiertag vorhanden
	 *         ist, sonst "false".
	 */
	public boolean isFreigegeben() {
		for (SoeDatumFeiertag df : getAllSoeDatumFeiertag()) {
			if (df.getFreigegeben()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeATypFeiertagId(DeletionCheckResultEntry parent) {
		// A holiday that references the type blocks deleting the type with an error. A reference
		// to the land only produces a warning.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeLandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets.
		return Arrays.<PersistentEMPSObject>asList();
	}
}
