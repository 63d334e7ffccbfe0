/*
 * Turns each CSV row, one person and one day, into the set of import entities that bring that
 * day's stored data in line with the row. processRow checks the column count, the person, the
 * first work contract and the date. It then compares the row's minutes with the sum of the day's
 * manual bookings of the ComInfo type. For business trip, vacation and sick leave in turn, it
 * compares the row's percentage with the summed factors of matching absences. When a sum differs,
 * a lone matching record is edited; otherwise every matching record gets a delete entity and one
 * new record is created.
 */
package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportCominfoZeiten extends AbstractImport {
	private static final Logger log = LoggerFactory.getLogger(ImportCominfoZeiten.class);

	final static String COM_INFO = "ComInfo";

	private final DateUtil fileDate;
	/**
	 * Absence kinds are loaded once per import and matched with equals against each absence's kind
	 * in urlaub.
	 */
	private final AbwesenheitsartAnTag abwesenheitsartDienstreise = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.DIENSTREISE);
	private final AbwesenheitsartAnTag abwesenheitsartUrlaub = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
	private final AbwesenheitsartAnTag abwesenheitsartKrank = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.KRANK);
	private final ManuelleBuchungTyp buchungstyp;

	/**
	 * Each constant's ordinal is its column index, and the number of constants, six, is the
	 * required row width; inserting a constant shifts every later column.
	 */
	enum SPALTE {
		PEROSNALNUMMER,
		DATUM,
		MINUTEN,
		DIENSTREISE,
		URLAUB,
		KRANK,
	}

	public ImportCominfoZeiten(ImportKonfiguration konfiguration) {
		super(konfiguration);


		// Takes the first booking type named ComInfo, or creates one, so every row is compared
		// against a single type.
		List<ManuelleBuchungTyp> theBuchungstypen = getDataServer().getManuelleBuchungstypenByName(COM_INFO);
		if(theBuchungstypen != null && theBuchungstypen.size() > 0) {
			buchungstyp = theBuchungstypen.get(0);
		}
		else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", COM_INFO);
			buchungstyp = (ManuelleBuchungTyp) getDataServer().getObject(getDataServer().createObject(ManuelleBuchungTyp.class, map));
		}

		fileDate = new DateUtil(getLastModifiedImportFile());
	}

	@Override
	protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
		Set<AbstractImportEntity> entities = new HashSet<AbstractImportEntity>();

		// A row of the wrong width yields an empty set and an entry in the import log.
		if(row.size() != SPALTE.values().length) {
			getLogWriter().logError("Die Anzahl der Spalten stimmt nicht mit der geforderten Spaltenanzahl überein (Gefordert:" + SPALTE.values().length + ", Spalten: " + row.size() + ")");
			return entities;
		}



		String stringPersonalnummer = row.get(SPALTE.PEROSNALNUMMER.ordinal());
		// The first column is read as a long; a non-numeric value throws NumberFormatException
		// from Long.valueOf.
		Person person = getDataServer().getPerson(Long.valueOf(stringPersonalnummer));
		if(person == null) {
			log.error("Keine Person mit der Personalnummer im System gefunden: {}", row);
			return entities;
		}

		Workcontract firstWorkcontract = person.getFirstWorkcontract();
		if(firstWorkcontract == null ) {
			log.error("Person hat keinen Personenstatus: {}", row);
			return entities;
		}
		String stringDatum = row.get(SPALTE.DATUM.ordinal());
		DateUtil datum;
		try {
			// Dates must be in yyyy-MM-dd form; an unparsable date skips the row with nothing
			// added.
			datum = new DateUtil(new SimpleDateFormat("yyyy-MM-dd").parse(stringDatum));
		} catch (ParseException e) {
			e.printStackTrace();
			return entities;
		}
		// Days before the start of the first work contract are skipped.
		if(datum.before(firstWorkcontract.getValidFrom())) {
			log.error("Datum vor erstem Personenstaus: {}", row);
			return entities;
		}

		//////////////////////////////////////////////////////////////////
		// MANUELLE BUCHUNG
		//////////////////////////////////////////////////////////////////
		final List<ManuelleBuchung> manuelleBuchungenAlle = person.getManuelleBuchungen(datum);
		// Only bookings of the ComInfo type are summed or changed; bookings of other types on the
		// same day are left alone.
		final List<ManuelleBuchung> manuelleBuchungen = manuelleBuchungenAlle.stream().filter(m -> buchungstyp.equals(m.getManuelleBuchungsTyp())).collect(Collectors.toList());
		int manuelleBuchungenSum= manuelleBuchungen.stream().mapToInt(m -> m.getMinuten()).sum();

		String stringMinuten = row.get(SPALTE.MINUTEN.ordinal());
		int minuten = Integer.parseInt(stringMinuten);
		// Example: the row says 480. Stored bookings of 300 and 120 sum to 420, so both get
		// deleted and one 480-minute booking is created. A single booking of 300 is edited to 480,
		// no bookings leads only to a create, and a sum already at 480 adds nothing.
		if(minuten != manuelleBuchungenSum) {
			if(manuelleBuchungen.size() == 1) {
				entities.add(new EntManuelleBuchungAendern(this, minuten, manuelleBuchungen.get(0)));
			} else {
				// Neu anlegen
				manuelleBuchungen.forEach(m -> entities.add(new EntManuelleBuchungLoeschen(this, m)));
				entities.add(new EntManuelleBuchungAnlegen(this, person,datum,minuten,buchungstyp));
			}
		}


		//////////////////////////////////////////////////////////////////
		// Dienstreise
		//////////////////////////////////////////////////////////////////
		List<Urlaub> abwesenheiten = person.getUrlaube(datum);
		urlaub(row, entities, person, datum, abwesenheiten, SPALTE.DIENSTREISE, abwesenheitsartDienstreise);

		//////////////////////////////////////////////////////////////////
		// URLAUB
		//////////////////////////////////////////////////////////////////
		urlaub(row, entities, person, datum, abwesenheiten, SPALTE.URLAUB, abwesenheitsartUrlaub);

		//////////////////////////////////////////////////////////////////
		// KRANK
		//////////////////////////////////////////////////////////////////
		urlaub(row, entities, person, datum, abwesenheiten, SPALTE.KRANK, abwesenheitsartKrank);

		return entities;
	}

	/**
	 * Applies the booking rule to absences of one kind: the given column holds a percentage,
	 * divided by 100 to compare with the stored factors.
	 */
	public void urlaub(List<String> row, Set<AbstractImportEntity> entities, Person person, DateUtil datum, final List<Urlaub> abwesenheiten, Enum<SPALTE> spalte, AbwesenheitsartAnTag abwesenheitsart) {
		final List<Urlaub> urlaube = abwesenheiten.stream().filter(u -> u.getAbwesenheitsartAnTag().equals(abwesenheitsart)).collect(Collectors.toList());

		// Faktor
		final String stringProzent = row.get(spalte.ordinal());
		double summe = urlaube.stream().mapToDouble(m -> m.getFaktor()).sum();
		// A matching absence that spans more than one day is never edited in place; it is deleted
		// and a new absence for this date is created.
		boolean existUrlaubMehrAlsEinTag = urlaube.stream().anyMatch(u -> !u.getDatumVon().equals(u.getDatumBis()));

		double prozent = Double.parseDouble(stringProzent) / 100.0d;

		// Exact double comparison. Example: 50 gives 0.5, and factors 0.25 plus 0.25 also sum to
		// 0.5, so nothing is added. A 0 with no matching absences adds nothing. A 0 with existing
		// absences deletes them and creates one with factor 0.
		if(prozent != summe) {
			if(urlaube.size() == 1 && !existUrlaubMehrAlsEinTag) {
				entities.add(new EntUrlaubAendern(this, prozent, urlaube.get(0)));
			} else {
				//Neu Anlegen
				urlaube.forEach(u -> entities.add(new EntUrlaubLoeschen(this, u)));
				entities.add(new EntUrlaubAnlegen(this, person, datum, prozent, abwesenheitsart));
			}

		}
	}

	protected Logger getLogger() {
		return log;
	}

}
