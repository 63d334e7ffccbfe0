package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.SoeFerienBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holiday periods belonging to a land. Each date entry holds a start and end date for one region.
 */
public class SoeFerien extends SoeFerienBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Ferien");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The land is notified when the holiday period is created.
		return Arrays.asList(getSoeLand());
	}

	/**
	 * Liefert das @SoeLand, zu dem diese @SoeFerien gehören.
	 *
	 * @return @SoeLand, zu dem diese @SoeFerien gehören
	 */
	public SoeLand getSoeLand() {
		return (SoeLand) getSoeLandId();
	}

	@Override
	public void removeFromSystem() {
		// Soll /soeFerien/ aus dem System entfernt werden,
		// so muss vorher überprüft werden, ob das Objekt auf dem Client-Rechner
		// ausgeführt wird.
		// Trifft dies zu, so wird eine Methode auf dem Server aufgerufen, die dafür
		// sorgt, dass das Objekt nur auf dem Server ausgeführt wird.
		if (!isServer()) {
			// On a client the removal is delegated to the server and nothing happens locally.
			super.executeOnServer();
			return;
		}

		// Liste aller Objekte, die mit diesem Ferien assoziiert sind.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();

		list.addAll(getAllSoeDatumFerien());

		// Unlike holidays, all date entries are removed here regardless of release.
		for (PersistentEMPSObject persistentEMPSObject : list) {
			persistentEMPSObject.removeFromSystem();
		}

		super.removeFromSystem();
	}

	/**
	 * Liefert eine Liste aller @SoeDatumFerien, die mit diesem @SoeFerien verknüpft
	 * sind.
	 *
	 * @return Liste aller @SoeDatumFerien, die mit diesem @SoeFerien verknüpft sind
	 */
	public List<SoeDatumFerien> getAllSoeDatumFerien() {
		return getGreedyList(SoeDatumFerien.class, getDependants(SoeDatumFerien.class));
	}

	/**
	 * Liefert das mit diesem @SoeFerien verknüpfte @SoeDatumFerien, dessen Anfangs-
	 * oder Enddatum in diesem Jahr liegt.
	 *
	 * Achtung: Das Ergebnis kann null sein, wenn für das betreffende Jahr kein Wert
	 * gesetzt wurde.
	 *
	 * @param jahr Jahr, für das der Wert gesucht wird
	 * @return @SoeDatumFerien für das Jahr oder null
	 */
	public SoeDatumFerien getSoeDatumFerien(int jahr) {
		for (SoeDatumFerien df : getAllSoeDatumFerien()) {
			// An entry matches the year if either its start date or its end date falls in it, so a
			// period that spans the turn of the year matches both years. Either date may be null.
			// The first match wins.
			if ( (df.getAnfangsdatum() != null && df.getAnfangsdatum().getYear() == jahr)
					|| (df.getEnddatum() != null && df.getEnddatum().getYear() == jahr)) {
				return df;
			}
		}

		return null;
	}

	/**
	 * Liefert das Anfangsdatum des @SoeDatumFerien für ein Jahr.
	 *
	 * @param jahr Jahr, für das der Wert gesucht wird
	 * @return Anfangsdatum oder null, wenn für das Jahr kein Eintrag vorhanden ist
	 */
	public DateUtil getAnfangsdatum(int jahr) {
		SoeDatumFerien soeDatumFerien = getSoeDatumFerien(jahr);
		return soeDatumFerien != null ?  soeDatumFerien.getAnfangsdatum() : null;
	}

	/**
	 * Liefert das Enddatum des @SoeDatumFerien für ein Jahr.
	 *
	 * @param jahr Jahr, für das der Wert gesucht wird
	 * @return Enddatum oder null, wenn für das Jahr kein Eintrag vorhanden ist
	 */
	public DateUtil getEnddatum(int jahr) {
		SoeDatumFerien soeDatumFerien = getSoeDatumFerien(jahr);
		return soeDatumFerien != null ? soeDatumFerien.getEnddatum() : null;
	}

	/**
	 * Liefert das mit diesem @SoeFerien und dem @SoeLandesteil verknüpfte
	 * @SoeDatumFerien, dessen Anfangs- oder Enddatum in diesem Jahr liegt.
	 *
	 * @param soeLandesteil @SoeLandesteil, für den der Wert gesucht wird
	 * @param jahr Jahr, für das der Wert gesucht wird
	 * @return @SoeDatumFerien oder null
	 */
	public SoeDatumFerien getSoeDatumFerien(SoeLandesteil soeLandesteil , int jahr) {
		String selection = "soe_ferien_id=" + getId();
		// soeLandesteil must not be null. The entries are checked in id order, so the lowest
		// matching id is returned.
		selection += " AND soe_landesteil_id=" + soeLandesteil.getId();
		List<SoeDatumFerien> list = super.getAll(SoeDatumFerien.class, selection, Arrays.asList("id"));
		if (!list.isEmpty()) {
			for (SoeDatumFerien df : list) {
				if ( (df.getAnfangsdatum() != null && df.getAnfangsdatum().getYear() == jahr)
						|| (df.getEnddatum() != null && df.getEnddatum().getYear() == jahr)) {
					return df;
				}
			}
		}
		return null;
	}

	/**
	 * Erzeuge einen neuen Datumseintrag für diese @SoeFerien.
	 *
	 * @param soeLandesteil @SoeLandesteil, für den der Datumseintrag gelten soll
	 * @param anfangsdatum Anfangsdatum des neuen Datumseintrags
	 * @param enddatum Enddatum des neuen Datumseintrags
	 * @return neuer Datumseintrag
	 */
	public SoeDatumFerien createSoeDatumFerien(SoeLandesteil soeLandesteil, Date anfangsdatum, Date enddatum) {
		Map<String, Object> map = new HashMap<String, Object>();
		// At least one of the two dates must be set. A null region is not checked here, and
		// soeLandesteil.getId() throws if it is null.
		if (anfangsdatum == null && enddatum==null) {
			return null;
		}

		map.put("soe_ferien_id", getId());
		map.put("soe_landesteil_id", soeLandesteil.getId());
		map.put("anfangsdatum", anfangsdatum);
		map.put("enddatum", enddatum);
		return (SoeDatumFerien) getObject(createObject(SoeDatumFerien.class, map));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeLandId(DeletionCheckResultEntry parent) {
		// A reference to the land only produces a warning when the land is deleted.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.<PersistentEMPSObject>asList();
	}
}
