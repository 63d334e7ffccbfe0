/*
 * Imports purchase requisition rows, one position with material and Kontierung per row, into
 * import entities that the base class then applies. Each row is validated and its fields parsed
 * before any shared cache is touched. Two synchronized caches ensure that one material entity
 * exists per material key and one position entity per Banf number and position number. Every
 * Kontierung built is recorded, and finishImport uses that record to mark for deletion all stored
 * Kontierungen of the affected projects that no row matched. execute clears this shared state
 * before delegating, so each run starts empty.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.imports;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.Material;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntBanfPosition;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntBanfPositionKontierung;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.EntMaterial;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities.PositionKennung;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* Der Import liest je Zeile eine Bestellanforderungsposition mit Material und Kontierung ein.
* Nicht vorhandene Objekte werden erzeugt, vorhandene mit den Informationen der aktuellen Zeile aktualisiert.
* Zeilen mit gesetztem Loeschkennzeichen werden uebersprungen. Nach dem Import werden in den betroffenen Projekten
* alle Kontierungen, die nicht in der Datei enthalten waren, zum Loeschen vorgemerkt.
*
* Spalten (in dieser Reihenfolge): banfNummer, positionsNummer, projektelement, ersteller (PersonID), freigabeDatum,
* materialKennung, kurztext, materialMengeneinheit, menge, mengeKontierung, gewuenschtesLieferdatum,
* technAnsprechpartner (PersonID), loeschKennzeichen.
*/
public class ImportBestellanforderung extends AbstractImport {
	private static final Logger log = LoggerFactory.getLogger(ImportBestellanforderung.class);
	/**
	 * A row with any other column count is logged and yields no entities.
	 */
	private final static int ROW_LENGTH = 13;
	/**
	 * Zero-based column indices, so error texts like "Spalte 8" refer to Menge, the ninth column
	 * of the file.
	 */
	private final static int BANF_NUMMER = 0;
	private final static int POSITIONS_NUMMER = 1;
	private final static int PROJEKTELEMENT = 2;
	private final static int ERSTELLER = 3;
	private final static int FREIGABE_DATUM = 4;
	private final static int MATERIAL_KENNUNG = 5;
	private final static int KURZTEXT = 6;
	private final static int MATERIAL_MENGENEINHEIT = 7;
	private final static int MENGE = 8;
	private final static int MENGE_KONTIERUNG = 9;
	private final static int GEWUENSCHTES_LIEFERDATUM = 10;
	private final static int TECHN_ANSPRECHPARTNER = 11;
	private final static int LOESCHKENNZEICHEN = 12;

	/**
	 * Set at the start of each row and prepended to error messages from that row.
	 */
	private String logPraefix;
	/**
	 * Keyed by material key. The first row with a given key decides the unit of measure of its
	 * entity, and later rows only reuse it.
	 */
	private final Map<String, EntMaterial> materialCache = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Keyed by Banf number plus position number. The first row for a position supplies date,
	 * quantity, text and persons, and later rows for the same position only add Kontierungen.
	 */
	private final Map<PositionKennung, EntBanfPosition> banfPositionCache = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Collects the Kontierung entity of every imported row, including ones that needed no change,
	 * so finishImport can tell which stored Kontierungen were matched.
	 */
	private final Set<EntBanfPositionKontierung> verarbeitetKontierungen = Collections.synchronizedSet(new HashSet<>());

	public ImportBestellanforderung(ImportKonfiguration konfig) {
		super(konfig);
	}

	/**
	 * Clearing before the base run keeps entities from a previous run of this instance out of the
	 * cache lookups and the deletion check.
	 */
	@Override
	public boolean execute() {
		materialCache.clear();
		banfPositionCache.clear();
		verarbeitetKontierungen.clear();

		return super.execute();
	}

	/**
	 * Returns the entities this row newly contributes, or an empty set after logging the first
	 * error the row raises.
	 */
	@Override
	protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
		setLogPraefix("Zeile " + currentRowNumber + ": ");
		Set<AbstractImportEntity> entities = new HashSet<AbstractImportEntity>();

		if (row.size() != ROW_LENGTH) {
			getLogWriter().logError("Die Anzahl der Spalten stimmt nicht mit der geforderten Spaltenanzahl \u00fcberein (Gefordert:"
					+ ROW_LENGTH + ", Spalten: " + row.size() + ")");
			return entities;
		}

		try {
			// Rows with the deletion flag produce nothing, so their stored Kontierung is not
			// recorded and is deleted in finishImport if another row touches the same project.
			if(!getLoeschKennzeichen(row)) { // Nur Eintraege ohne Loeschkennzeichen werden importiert
				// Zeilenwerte vorab lesen, damit eine fehlerhafte Zeile keine Objekte im Zwischenspeicher hinterlaesst
				DateUtil freigabeDatum = getFreigabeDatum(row);
				double menge = getMenge(row);
				DateUtil gewuenschtesLieferdatum = getGewuenschtesLieferdatum(row);
				Person ersteller = getErsteller(row);
				Person technAnsprechpartner = getTechnAnsprechpartner(row);
				ProjektElement projektElement = getProjektElement(row);
				double mengeKontierung = getMengeKontierung(row);
				// getProjektElement throws when no element matches, so a row with an unknown
				// element fails here before any cache entry is made.
				BestellanforderungPositionKontierung persistentBanfPositionKontierung = projektElement.getBestellanforderungPositionKontierung(getBanfNummer(row), getPositionsNummer(row));
				// Synchronisierter (nebenlaeufiger) Abruf aus dem Zwischenspeicher
				EntMaterial entMaterial;
				// The containsKey, construction and put must happen under one lock, otherwise two
				// rows with the same key could both build an entity.
				synchronized (materialCache) {
					String materialKennung = getMaterialKennung(row);
					// An empty material key is allowed and gives a position without a material
					// entity.
					if(materialKennung != null && !materialKennung.isEmpty()) {
						if (!materialCache.containsKey(materialKennung)) {
							Material persitentMaterial = getDataServer().getBestellungsManagement().getMaterial(materialKennung);
							entMaterial = new EntMaterial(this,
									materialKennung,
									"", // TODO: Wofuer ist das ein Param?
									getMaterialmengeneinheit(row),
									persitentMaterial);
							// Only entities that create or change something are handed back. Order
							// 1 is lower than the 2 and 3 given to positions and Kontierungen.
							if (entMaterial.isCreateObject() || entMaterial.isEditObject()) {
								entMaterial.setOrder(1);
								entities.add(entMaterial);
							}
							// The entity is cached even when unchanged, so later rows skip the
							// data server lookup.
							materialCache.put(materialKennung, entMaterial);
						} else {
							entMaterial = materialCache.get(materialKennung);
						}
					} else {
						entMaterial = null;
					}
				}

				// Synchronisierter (nebenlaeufiger) Abruf aus dem Zwischenspeicher
				EntBanfPosition entBanfPosition;
				synchronized (banfPositionCache) {
					PositionKennung positionKennung = new PositionKennung(getBanfNummer(row), getPositionsNummer(row));
					// On a cache hit the entity was already returned by an earlier row and is not
					// added again. Example: two rows for position 10 of one Banf on different
					// project elements give one position entity and two Kontierung entities.
					if (!banfPositionCache.containsKey(positionKennung)) {
						BestellanforderungPosition persistentBanfPosition = getDataServer()
								.getBestellungsManagement()
								.getBestellanforderungPosition(getBanfNummer(row), getPositionsNummer(row));
						entBanfPosition = new EntBanfPosition(this,
									positionKennung,
									freigabeDatum,
									entMaterial,
									getKurztext(row),
									menge,
									gewuenschtesLieferdatum,
									ersteller,
									technAnsprechpartner,
									persistentBanfPosition);
						if (entBanfPosition.isCreateObject() || entBanfPosition.isEditObject()) {
							entBanfPosition.setOrder(2);
							entities.add(entBanfPosition);
						}
						banfPositionCache.put(positionKennung, entBanfPosition);
					} else {
						entBanfPosition = banfPositionCache.get(positionKennung);
					}
				}

				// The deletion flag passed here is always false, since only rows without it reach
				// this point.
				EntBanfPositionKontierung entBanfPositionKontierung = new EntBanfPositionKontierung(
						this,
						entBanfPosition,
						projektElement,
						mengeKontierung,
						getLoeschKennzeichen(row),
						persistentBanfPositionKontierung
				);
				if (entBanfPositionKontierung.isCreateObject() || entBanfPositionKontierung.isEditObject()) {
					entBanfPositionKontierung.setOrder(3);
					entities.add(entBanfPositionKontierung);
				}

				verarbeitetKontierungen.add(entBanfPositionKontierung);
			}

			return entities;
		} catch (Exception e) {
			// Entities cached before the failure stay cached, but none are returned for this row.
			getLogWriter().logError(getLogPraefix() + e.getMessage());
		}
		return Collections.emptySet();
	}

	/**
	 * Runs after all rows and before the base class finishes, so the deletion entities are
	 * processed in the same run.
	 */
	@Override
	protected void finishImport() throws Exception {
		// Hier wird geprueft, welche Kontierungen nicht in der Importdatei vorhanden sind und geloescht werden muessen.
		// Nur in betroffenen Projekten (-> welche in der Importdatei enthaltene Kontierungen besitzen) werden nachtraeglich Kontierungen geloescht.

		Set<BestellanforderungPositionKontierung> verarbeitetePersistenteKontierungen =
				verarbeitetKontierungen.parallelStream()
				.filter(entity -> entity.getPersistentBestellanforderungPositionKontierung() != null)
				.map(entity -> entity.getPersistentBestellanforderungPositionKontierung())
				.collect(Collectors.toSet());

		// Only Kontierungen that already existed count, and each is mapped to the root of its
		// project tree. Rows that only create new Kontierungen put no project in scope.
		Set<ProjektElement> projekte = verarbeitetePersistenteKontierungen.stream()
				.map(elem -> elem.getProjektElement().getRootElement())
				.collect(Collectors.toSet());

		// Example: a row matches stored Kontierung A in project P, and P also holds B and C in
		// other elements. B and C are not in the processed set and are selected for deletion,
		// while projects without a matched row stay untouched.
		Set<BestellanforderungPositionKontierung> zuLoeschendePersistenteKontierungen =
				projekte.stream()
				.map(projekt -> projekt.getChildrenRekursivIncludingThis())
				.flatMap(Collection::stream)
				.map(pse -> pse.getAllBestellanforderungPositionKontierungen())
				.flatMap(Collection::stream)
				.filter(kontierung -> ! verarbeitetePersistenteKontierungen.contains(kontierung))
				.collect(Collectors.toSet());

		getZuBearbeitendeObjekte().addAll(
				zuLoeschendePersistenteKontierungen.stream()
				.map(persistentBanfPositionKontierung -> {
					// No position or element is needed to delete, so only the stored Kontierung
					// and the deletion flag true are passed.
					EntBanfPositionKontierung entBanfPositionKontierung =
							new EntBanfPositionKontierung(this, null, null, 0.0, true, persistentBanfPositionKontierung);
					// Order 4 places deletions after the orders 1 to 3 used for material, position
					// and Kontierung.
					entBanfPositionKontierung.setOrder(4);
					return entBanfPositionKontierung;
				})
				.collect(Collectors.toSet()));

		// Called last so the base class sees the added deletion entities.
		super.finishImport();
	}

	private void setLogPraefix(String str) {
		logPraefix = str;
	}

	private String getLogPraefix() {
		if (logPraefix == null) {
			return "";
		}
		return logPraefix;
	}

	/**
	 * Required fields throw a message naming the field, which processRow logs with the row prefix.
	 */
	private String getBanfNummer(List<String> row) throws Exception {
		if(row.get(BANF_NUMMER).isEmpty()) {
			throw new Exception("Das Feld 'Banf-Nummer' der Bestellanforderung darf nicht leer sein");
		}
		return row.get(BANF_NUMMER);
	}

	/**
	 * Parse errors are rethrown with the zero-based column index, for example "Spalte 1: "
	 * followed by the parser message.
	 */
	private int getPositionsNummer(List<String> row) throws Exception {
		if(row.get(POSITIONS_NUMMER).isEmpty()) {
			throw new Exception("Das Feld 'Positions-Nummer' der Bestellanforderung darf nicht leer sein");
		}
		try {
			return ImportUtils.parseInt(row.get(POSITIONS_NUMMER));
		} catch (de.belnevex.emps.importBase.exception.ParseException e) {
			throw new Exception("Spalte " + POSITIONS_NUMMER + ": " + e.getMessage());
		}
	}

	/**
	 * The project number is resolved with false as the second argument, and a missing element
	 * fails the row.
	 */
	private ProjektElement getProjektElement(List<String> row) throws Exception {
		if(row.get(PROJEKTELEMENT).isEmpty()) {
			throw new Exception("Das Feld 'Projektelement' der Bestellanforderung darf nicht leer sein");
		}
		ProjektElement element = getDataServer()
				.getPM()
				.getProjektElementByProjektNummerFull(row.get(PROJEKTELEMENT), false);
		if (element == null) {
			throw new Exception("Kein zugeh\u00f6riges Projektelement gefunden: '" + row.get(PROJEKTELEMENT) + "'");
		}
		return element;
	}

	/**
	 * An empty cell means no creator. A non-empty one must parse as a long person id.
	 */
	private Person getErsteller(List<String> row) throws Exception {
		if(row.get(ERSTELLER).isEmpty()) {
			return null;
		}
		try {
			return getDataServer().getPerson(ImportUtils.parseLong(row.get(ERSTELLER)));
		} catch (de.belnevex.emps.importBase.exception.ParseException e) {
			throw new Exception("Spalte " + ERSTELLER + ": " + e.getMessage());
		}
	}

	/**
	 * Rejects an empty cell, a parse exception and a null parse result alike, so callers always
	 * get a date.
	 */
	private DateUtil getFreigabeDatum(List<String> row) throws Exception {
		if(row.get(FREIGABE_DATUM).isEmpty()) {
			throw new Exception("Das Feld 'Freigabe-Datum' der Bestellanforderung darf nicht leer sein");
		}
		DateUtil anforderungsDatum;
		try {
			 anforderungsDatum = ImportUtils.parseDate(row.get(FREIGABE_DATUM));
		} catch (de.belnevex.emps.importBase.exception.ParseException e) {
			throw new Exception("Spalte " + FREIGABE_DATUM + ": " + e.getMessage());
		}
		if (anforderungsDatum == null) {
			throw new Exception("Das Freigabe-Datum ist nicht korrekt: '" + row.get(FREIGABE_DATUM) + "'");
		}
		return anforderungsDatum;
	}

	/**
	 * Returns the cell unchecked, an empty key being handled in processRow.
	 */
	private String getMaterialKennung(List<String> row) throws Exception {
		return row.get(MATERIAL_KENNUNG);
	}

	private String getKurztext(List<String> row) throws Exception {
		return row.get(KURZTEXT);
	}

	/**
	 * Only read when a material entity is built, so an empty unit fails a row only for a material
	 * key not yet cached.
	 */
	private String getMaterialmengeneinheit(List<String> row) throws Exception {
		if(row.get(MATERIAL_MENGENEINHEIT).isEmpty()) {
			throw new Exception("Das Feld 'Material-Mengeneinheit' der Bestellanforderung darf nicht leer sein");
		}
		return row.get(MATERIAL_MENGENEINHEIT);
	}

	/**
	 * Quantity of the whole position, while getMengeKontierung reads the share booked to this
	 * Kontierung.
	 */
	private double getMenge(List<String> row) throws Exception {
		if(row.get(MENGE).isEmpty()) {
			throw new Exception("Das Feld 'Menge' der Bestellanforderung darf nicht leer sein");
		}
		try {
			return ImportUtils.parseDouble(row.get(MENGE));
		} catch (de.belnevex.emps.importBase.exception.ParseException e) {
			throw new Exception("Spalte " + MENGE + ": " + e.getMessage());
		}
	}

	private double getMengeKontierung(List<String> row) throws Exception {
		if(row.get(MENGE_KONTIERUNG).isEmpty()) {
			throw new Exception("Das Feld 'Menge der Kontierung' der Bestellanforderung darf nicht leer sein");
		}
		try {
			return ImportUtils.parseDouble(row.get(MENGE_KONTIERUNG));
		} catch (de.belnevex.emps.importBase.exception.ParseException e) {
			throw new Exception("Spalte " + MENGE_KONTIERUNG + ": " + e.getMessage());
		}
	}

	/**
	 * Optional unlike Freigabe-Datum: empty gives null, but a non-empty value that does not parse
	 * fails the row.
	 */
	private DateUtil getGewuenschtesLieferdatum(List<String> row) throws Exception {
		if(row.get(GEWUENSCHTES_LIEFERDATUM).isEmpty()) {
			return null;
		}
		DateUtil gewuenschtesLieferdatum;
		try {
			gewuenschtesLieferdatum = ImportUtils.parseDate(row.get(GEWUENSCHTES_LIEFERDATUM));
		} catch (de.belnevex.emps.importBase.exception.ParseException e) {
			throw new Exception("Spalte " + GEWUENSCHTES_LIEFERDATUM + ": " + e.getMessage());
		}
		if (gewuenschtesLieferdatum == null) {
			throw new Exception("Das gew\u00fcnschte Lieferdatum ist nicht korrekt: '" + row.get(GEWUENSCHTES_LIEFERDATUM) + "'");
		}
		return gewuenschtesLieferdatum;
	}

	/**
	 * Same rules as getErsteller, for column 11.
	 */
	private Person getTechnAnsprechpartner(List<String> row) throws Exception {
		if(row.get(TECHN_ANSPRECHPARTNER).isEmpty()) {
			return null;
		}
		try {
			return getDataServer().getPerson(ImportUtils.parseLong(row.get(TECHN_ANSPRECHPARTNER)));
		} catch (de.belnevex.emps.importBase.exception.ParseException e) {
			throw new Exception("Spalte " + TECHN_ANSPRECHPARTNER + ": " + e.getMessage());
		}
	}

	/**
	 * Read first in processRow, so a bad value here fails the row before any other column is
	 * checked.
	 */
	private boolean getLoeschKennzeichen(List<String> row) throws Exception {
		try {
			return ImportUtils.parseBoolean(row.get(LOESCHKENNZEICHEN));
		} catch (de.belnevex.emps.importBase.exception.ParseException e) {
			throw new Exception("Spalte " + LOESCHKENNZEICHEN + ": " + e.getMessage());
		}
	}

	protected Logger getLogger() {
		return log;
	}
}
