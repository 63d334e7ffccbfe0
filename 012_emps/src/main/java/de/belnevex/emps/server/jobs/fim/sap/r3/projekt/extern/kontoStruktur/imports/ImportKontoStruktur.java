/*
 * Builds an account hierarchy from imported rows, each row holding up to nine group levels as
 * number/name pairs in columns 0 to 17, then one account with optional attribute columns from 20
 * to 27. execute() first snapshots the existing KontoElemente by number, then lets the base class
 * feed rows to processRow. processRow creates or reuses one entity per number in entityMap,
 * linking each group to the group one level up and the account to the deepest filled group.
 * finishImport hands every collected entity to the base class, optionally warns about existing
 * elements the import did not mention, and then rebuilds the project cost views.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.imports;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.importBase.exception.ParseException;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.entities.EntKonto;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.entities.EntKontoMitAttributen;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportKontoStruktur extends AbstractImport {

	private static final int COLUMN_KONTOGRUPPE_NUMMER_LVL_0 = 0;
	private static final int COLUMN_KONTOGRUPPE_NAME_LVL_0 = 1;
	private static final int COLUMN_KONTOGRUPPE_NUMMER_LVL_1 = 2;
	private static final int COLUMN_KONTOGRUPPE_NAME_LVL_1 = 3;
	private static final int COLUMN_KONTOGRUPPE_NUMMER_LVL_2 = 4;
	private static final int COLUMN_KONTOGRUPPE_NAME_LVL_2 = 5;
	private static final int COLUMN_KONTOGRUPPE_NUMMER_LVL_3 = 6;
	private static final int COLUMN_KONTOGRUPPE_NAME_LVL_3 = 7;
	private static final int COLUMN_KONTOGRUPPE_NUMMER_LVL_4 = 8;
	private static final int COLUMN_KONTOGRUPPE_NAME_LVL_4 = 9;
	private static final int COLUMN_KONTOGRUPPE_NUMMER_LVL_5 = 10;
	private static final int COLUMN_KONTOGRUPPE_NAME_LVL_5 = 11;
	private static final int COLUMN_KONTOGRUPPE_NUMMER_LVL_6 = 12;
	private static final int COLUMN_KONTOGRUPPE_NAME_LVL_6 = 13;
	private static final int COLUMN_KONTOGRUPPE_NUMMER_LVL_7 = 14;
	private static final int COLUMN_KONTOGRUPPE_NAME_LVL_7 = 15;
	private static final int COLUMN_KONTOGRUPPE_NUMMER_LVL_8 = 16;
	private static final int COLUMN_KONTOGRUPPE_NAME_LVL_8 = 17;
	/**
	 * Account columns start at 20, so columns 18 and 19 are never read by this import.
	 */
	private static final int COLUMN_KONTO_NUMMER = 20;
	private static final int COLUMN_KONTO_NAME = 21;
	private static final int COLUMN_KONTO_WIRD_GERECHNET = 22;
	private static final int COLUMN_KONTO_IS_ERLOES = 23;
	private static final int COLUMN_KONTO_IS_DL_TRAEGER_INTERN = 24;
	private static final int COLUMN_KONTO_IS_DL_TRAEGER_EXTERN = 25;
	private static final int COLUMN_KONTO_IS_ZEIGE_NUR_AUF_WURZEL = 26;
	private static final int COLUMN_KONTO_DETAILSTUFE = 27;

	private static final Logger log = LoggerFactory.getLogger(ImportKontoStruktur.class);

	private final boolean mitAttributen;
	private final boolean pruefeNichtVorhandeneKontoElemente;
	private final boolean legeKontoGruppenAn;
	private final boolean uebernehmeProjektkostenAnsichtKonfigBeimVerschieben;

	private final KontoElement rootKontoElement;
	/**
	 * Existing KontoElemente keyed by number; filled in execute() before any row is read and only
	 * read afterwards.
	 */
	private final Map<String, KontoElement> kontenMap;
	/**
	 * Entities built so far, keyed by number, shared by groups and accounts alike; the first row
	 * naming a number creates the entity and later rows reuse it unchanged.
	 */
	private final Map<String, EntKonto> entityMap;

	public ImportKontoStruktur(ImportKonfiguration konfig, boolean mitAttributen,
			boolean pruefeNichtVorhandeneKontoElemente, boolean legeKontoGruppenAn, boolean uebernehmeProjektkostenAnsichtKonfigBeimVerschieben) {
		super(konfig);
		this.mitAttributen = mitAttributen;
		this.pruefeNichtVorhandeneKontoElemente = pruefeNichtVorhandeneKontoElemente;
		this.legeKontoGruppenAn = legeKontoGruppenAn;
		this.uebernehmeProjektkostenAnsichtKonfigBeimVerschieben = uebernehmeProjektkostenAnsichtKonfigBeimVerschieben;
		this.rootKontoElement = ProjektUtils.getKontoRootUser(getDataServer());
		this.kontenMap = new HashMap<>();
		this.entityMap = Collections.synchronizedMap(new HashMap<>());
	}

	@Override
	public boolean execute() {
		kontenMap.clear();
		// Collectors.toMap throws IllegalStateException if two existing elements share a number,
		// which aborts the run before any row is processed.
		kontenMap.putAll(getDataServer().getPM().getAllKontoElemente().stream().collect(Collectors.toMap(elem -> elem.getNummer(), elem -> elem)));
		// Clearing both maps first lets a second execute() start from the current data instead of
		// reusing entities from an earlier run.
		entityMap.clear();
		return super.execute();
	}

	private boolean isMitAttributen() {
		return mitAttributen;
	}

	private boolean isPruefeNichtVorhandeneKontoElemente() {
		return pruefeNichtVorhandeneKontoElemente;
	}

	public boolean isLegeKontoGruppenAn() {
		return legeKontoGruppenAn;
	}

	private KontoElement getKonto(String kontoNummer) {
		// Returns null for numbers with no existing element, which callers treat as "create new".
		return kontenMap.getOrDefault(kontoNummer, null);
	}

	private EntKonto getOrCreateEntKontoGruppe(EntKonto parentEntity, String nummer, String name) {

		// A blank number or a missing name yields null; processRow then treats any deeper level on
		// the same row as an error.
		if (nummer == null
				|| nummer.isEmpty()
				|| name == null) {
			return null;
		}

		EntKonto result = null;

		//Diese Objekte werden parallel erzeugt. Deswegen muss synchronisiert werden!
		synchronized(entityMap) {
			result = entityMap.get(nummer);

			if(result == null) {
				KontoElement kto = getKonto(nummer);

				// An unknown number becomes a new group entity; when creating groups is switched
				// off it is still kept in the map so children can hang under it, but it is marked
				// to do nothing.
				if(kto == null) {
					result = new EntKonto(this, parentEntity, nummer, name, true);
					if(!isLegeKontoGruppenAn()) {
						result.setDoNothing();
					}
				} else {
					result = new EntKonto(this, parentEntity, kto, name, false);
				}

				entityMap.put(nummer, result);
			}
		}

		return result;
	}

	@Override
	protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
		EntKonto currentKontoGruppe = null;

		// Levels are read top-down and each filled level needs the level above it;
		// currentKontoGruppe ends on the deepest filled level, e.g. levels 0 to 2 filled makes
		// entity2 the account's parent.
		String nummer0 = row.get(COLUMN_KONTOGRUPPE_NUMMER_LVL_0);
		String name0 = row.get(COLUMN_KONTOGRUPPE_NAME_LVL_0);
		EntKonto entity0 = null;
		if(nummer0 != null
				&& !nummer0.isEmpty()) {
			entity0 = getOrCreateEntKontoGruppe(null, nummer0, name0);
			currentKontoGruppe = entity0;
		}

		String nummer1 = row.get(COLUMN_KONTOGRUPPE_NUMMER_LVL_1);
		String name1 = row.get(COLUMN_KONTOGRUPPE_NAME_LVL_1);
		EntKonto entity1 = null;
		if(nummer1 != null
				&& !nummer1.isEmpty()) {
			// A filled level under an empty or rejected parent level drops the whole row,
			// including its account, after logging the row number.
			if(entity0 == null) {
				getLogWriter().logError("Fehler in Zeile + " + currentRowNumber);
				return Collections.emptySet();
			}
			entity1 = getOrCreateEntKontoGruppe(entity0, nummer1, name1);
			currentKontoGruppe = entity1;
		}

		String nummer2 = row.get(COLUMN_KONTOGRUPPE_NUMMER_LVL_2);
		String name2 = row.get(COLUMN_KONTOGRUPPE_NAME_LVL_2);
		EntKonto entity2 = null;
		if(nummer2 != null
				&& !nummer2.isEmpty()) {
			if(entity1 == null) {
				getLogWriter().logError("Fehler in Zeile + " + currentRowNumber);
				return Collections.emptySet();
			}
			entity2 = getOrCreateEntKontoGruppe(entity1, nummer2, name2);
			currentKontoGruppe = entity2;
		}

		String nummer3 = row.get(COLUMN_KONTOGRUPPE_NUMMER_LVL_3);
		String name3 = row.get(COLUMN_KONTOGRUPPE_NAME_LVL_3);
		EntKonto entity3 = null;
		if(nummer3 != null
				&& !nummer3.isEmpty()) {
			if(entity2 == null) {
				getLogWriter().logError("Fehler in Zeile + " + currentRowNumber);
				return Collections.emptySet();
			}
			entity3 = getOrCreateEntKontoGruppe(entity2, nummer3, name3);
			currentKontoGruppe = entity3;
		}

		String nummer4 = row.get(COLUMN_KONTOGRUPPE_NUMMER_LVL_4);
		String name4 = row.get(COLUMN_KONTOGRUPPE_NAME_LVL_4);
		EntKonto entity4 = null;
		if(nummer4 != null
				&& !nummer4.isEmpty()) {
			if(entity3 == null) {
				getLogWriter().logError("Fehler in Zeile + " + currentRowNumber);
				return Collections.emptySet();
			}
			entity4 = getOrCreateEntKontoGruppe(entity3, nummer4, name4);
			currentKontoGruppe = entity4;
		}

		String nummer5 = row.get(COLUMN_KONTOGRUPPE_NUMMER_LVL_5);
		String name5 = row.get(COLUMN_KONTOGRUPPE_NAME_LVL_5);
		EntKonto entity5 = null;
		if(nummer5 != null
				&& !nummer5.isEmpty()) {
			if(entity4 == null) {
				getLogWriter().logError("Fehler in Zeile + " + currentRowNumber);
				return Collections.emptySet();
			}
			entity5 = getOrCreateEntKontoGruppe(entity4, nummer5, name5);
			currentKontoGruppe = entity5;
		}

		String nummer6 = row.get(COLUMN_KONTOGRUPPE_NUMMER_LVL_6);
		String name6 = row.get(COLUMN_KONTOGRUPPE_NAME_LVL_6);
		EntKonto entity6 = null;
		if(nummer6 != null
				&& !nummer6.isEmpty()) {
			if(entity5 == null) {
				getLogWriter().logError("Fehler in Zeile + " + currentRowNumber);
				return Collections.emptySet();
			}
			entity6 = getOrCreateEntKontoGruppe(entity5, nummer6, name6);
			currentKontoGruppe = entity6;
		}

		String nummer7 = row.get(COLUMN_KONTOGRUPPE_NUMMER_LVL_7);
		String name7 = row.get(COLUMN_KONTOGRUPPE_NAME_LVL_7);
		EntKonto entity7 = null;
		if(nummer7 != null
				&& !nummer7.isEmpty()) {
			if(entity6 == null) {
				getLogWriter().logError("Fehler in Zeile + " + currentRowNumber);
				return Collections.emptySet();
			}
			entity7 = getOrCreateEntKontoGruppe(entity6, nummer7, name7);
			currentKontoGruppe = entity7;
		}

		String nummer8 = row.get(COLUMN_KONTOGRUPPE_NUMMER_LVL_8);
		String name8 = row.get(COLUMN_KONTOGRUPPE_NAME_LVL_8);
		EntKonto entity8 = null;
		if(nummer8 != null
				&& !nummer8.isEmpty()) {
			if(entity7 == null) {
				getLogWriter().logError("Fehler in Zeile + " + currentRowNumber);
				return Collections.emptySet();
			}
			entity8 = getOrCreateEntKontoGruppe(entity7, nummer8, name8);
			currentKontoGruppe = entity8;
		}

		// Parsing as long strips leading zeros, so "000123" and "123" share one key; an empty or
		// non-numeric cell throws NumberFormatException instead.
		String nummerKonto = String.valueOf(Long.parseLong(row.get(COLUMN_KONTO_NUMMER)));
		String nameKonto = row.get(COLUMN_KONTO_NAME);

		if(nummerKonto != null
				&& !nummerKonto.isEmpty()) {
			EntKontoMitAttributen entKonto = null;

			//Diese Objekte werden parallel erzeugt. Deswegen muss synchronisiert werden!
			synchronized(entityMap) {
				// The whole check-and-create runs under the map lock so two rows with the same
				// account number cannot both create an entity.
				entKonto = (EntKontoMitAttributen)entityMap.get(nummerKonto);

				if(entKonto == null) {
					KontoElement kto = getKonto(nummerKonto);

					if(kto == null) {
						// A new account is placed under currentKontoGruppe, which is null when the
						// row has no group levels.
						entKonto = new EntKontoMitAttributen(this, currentKontoGruppe, nummerKonto, nameKonto, false);
					} else {
						entKonto = new EntKontoMitAttributen(this, currentKontoGruppe, kto, nameKonto, uebernehmeProjektkostenAnsichtKonfigBeimVerschieben);
					}

					if(isMitAttributen()) {
						try {
							entKonto.setWirdGerechnet(ImportUtils.parseBoolean(row.get(COLUMN_KONTO_WIRD_GERECHNET)));
							entKonto.setErloeskonto(ImportUtils.parseBoolean(row.get(COLUMN_KONTO_IS_ERLOES)));
							// Either service-carrier column makes the account a carrier; intern
							// "true" with extern "false" sets both carrier and intern, while
							// intern "false" with extern "true" sets carrier only and leaves
							// intern untouched.
							entKonto.setDlTraeger(
									ImportUtils.parseBoolean(row.get(COLUMN_KONTO_IS_DL_TRAEGER_INTERN))
									||
									ImportUtils.parseBoolean(row.get(COLUMN_KONTO_IS_DL_TRAEGER_EXTERN)));
							if(ImportUtils.parseBoolean(row.get(COLUMN_KONTO_IS_DL_TRAEGER_INTERN))) {
								entKonto.setIntern(true);
							}
							entKonto.setZeigeNurAufWurzel(ImportUtils.parseBoolean(row.get(COLUMN_KONTO_IS_ZEIGE_NUR_AUF_WURZEL)));
							entKonto.setDetailstufe(ImportUtils.parseInt(row.get(COLUMN_KONTO_DETAILSTUFE)));
						} catch (ParseException e) {
							getLogWriter().logError("Fehler in Zeile " + currentRowNumber + ": " + e.getMessage());
						}
					}

					entityMap.put(nummerKonto, entKonto);
				}
			}
		}

		// Entities are not returned per row; they are gathered in entityMap and handed over once
		// in finishImport.
		return Collections.emptySet();
	}

	@Override
	protected void finishImport() throws Exception {

		// This is the only point where the collected entities reach the base class, so it must run
		// before super.finishImport().
		getZuBearbeitendeObjekte().addAll(entityMap.values());

		if(isPruefeNichtVorhandeneKontoElemente()) {
			getLogWriter().logInformation("########## JOB " + getClass().getCanonicalName() + " ==> Prüfe nicht im Import vorhandene KontoElemente");
			Set<KontoElement> kontoElemente = new HashSet<>();
			// Only entities wrapping an existing element count as present; newly created ones have
			// no element to compare.
			kontoElemente.addAll(getZuBearbeitendeObjekte().stream().filter(elem -> elem instanceof EntKonto).map(EntKonto.class::cast).filter(elem -> elem.getKontoElement() != null).map(elem -> elem.getKontoElement()).collect(Collectors.toSet()));
			List<KontoElement> allEMPSObjects = getDataServer().getAllEMPSObjects(KontoElement.class, null);
			// Virtual elements, calculation accounts and elements without parent are excluded, so
			// the root is never reported; missing elements are only logged, never removed.
			allEMPSObjects.stream().filter(elem -> !elem.getIsVirtual()).filter(elem -> !elem.getIsRechenKonto()).filter(elem -> elem.getParent() != null).filter(elem -> !kontoElemente.contains(elem)).forEach(elem -> getLogWriter().logWarning("KontoElement '" + elem.getNummerUndName() + "' (ID: " + elem.getId() + ") nicht im Import vorhanden (Löschen wird nicht unterstützt!)"));
		}

		super.finishImport();

		// The cost views are rebuilt after the base class has finished its work, so they see the
		// imported structure.
		getLogWriter().logInformation("########## JOB " + getClass().getCanonicalName() + " ==> Initialisiere Projektkosten-Ansichten");
		final PerformanceMeter pm = new PerformanceMeter("Initialisiere Projektkosten-Ansichten");
		getDataServer().getPM().initAllProjektKostenAnsicht();
		pm.finished(true);
	}

	protected Logger getLogger() {
		return log;
	}
}
