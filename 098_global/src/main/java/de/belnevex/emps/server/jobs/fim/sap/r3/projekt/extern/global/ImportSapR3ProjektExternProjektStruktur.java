/*
 * Imports SAP R3 project-structure rows in two phases. processRow parses each eight-column row
 * into a RowProjektElement and caches it by SAP identifier, but produces no entities. finishImport
 * sorts the cached rows so that deletions come first (deepest first), then elements from the top
 * of the tree down, with warranty (".GAR") rows last. It then builds EntProjektElement entities,
 * letting each child use a parent entity built earlier in the same pass. After the base class has
 * processed the entities, the cost caches of the old and new parents of moved elements are reset.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.emps.base.SapPersonalnummernKonverter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.importBase.base.ImportUtils;
import de.belnevex.emps.importBase.exception.ParseException;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities.EntProjektElement;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper.RollenUndRechteHelper;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper.RowProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektExternProjektStruktur extends AbstractImport {

	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternProjektStruktur.class);

	/**
	 * Column positions within a row. They do not follow file order, and a row whose size differs
	 * from ROW_LENGTH is rejected as a whole.
	 */
	private static final int ROW_LENGTH = 8;
	private static final int PROJEKTELEMENT_NUMMER = 0;
	private static final int PROJEKTELEMENT_NAME = 1;
	private static final int PROJEKTELEMENT_BUCHBAR = 5;
	private static final int PROJEKT_TECHNISCHER_ANSPRECHPARTNER = 3;
	private static final int PROJEKT_STATUS = 4;
	private static final int SAP_IDENTIFIER = 6;
	private static final int SAP_PARENT_IDENTIFIER = 7;
	/**
	 * The parent identifier of top-level rows. The same value in the contact-person column means
	 * no contact person.
	 */
	private static final String ROOT_PARENT_SAP_IDENTIFIER = "00000000";

	/**
	 * Stays null when no personnel-number file is given. In that case the contact-person column is
	 * parsed directly as the person number.
	 */
	private SapPersonalnummernKonverter personalnummernKonverter;
	private final RollenUndRechteHelper rollenUndRechteHelper;

	private final Map<String, RowProjektElement> rowCache;


	public ImportSapR3ProjektExternProjektStruktur(ImportKonfiguration konfiguration, String dateiPersonalnummern, RollenUndRechteHelper rollenUndRechteHelper) {
		super(konfiguration);

		this.rollenUndRechteHelper = rollenUndRechteHelper;

		// If importing the personnel-number file fails, the error is only logged and construction
		// still completes.
		if(dateiPersonalnummern != null && !dateiPersonalnummern.equalsIgnoreCase("")) {
			try {
				personalnummernKonverter = new SapPersonalnummernKonverter(konfiguration.getDataServer());
				personalnummernKonverter.importData(konfiguration.getImportPath(), 
						dateiPersonalnummern, konfiguration.getStmJob());
			} catch (ImportExportFremdsystemeException e) {
				getLogWriter().logError(e);
			}
		} else {
			personalnummernKonverter = null;
		}
		
		// Keyed by SAP identifier. processRow fills it and finishImport reads it.
		this.rowCache = Collections.synchronizedMap(new HashMap<>());

	}


	@Override
	public boolean execute() {
		// Clearing first keeps rows from an earlier run of the same instance out of this run's
		// structure.
		rowCache.clear();
		return super.execute();
	}

	/**
	 * Always returns an empty set. Entities are built only in finishImport, once every row, and so
	 * every parent, is known.
	 */
	protected Set<AbstractImportEntity> processRow(List<String> row, int currentRowNumber) {
		if(row.size() != ROW_LENGTH) {
			getLogWriter().logError("Die Anzahl der Spalten stimmt nicht mit der geforderten Spaltenanzahl überein (Gefordert:" + ROW_LENGTH + ", Spalten: " + row.size() + ")");
			return Collections.emptySet();
		}

		RowProjektElement rowAsObject = null;
		try {

			String projektnummerFull = row.get(PROJEKTELEMENT_NUMMER);
			String sapIdentifier = row.get(SAP_IDENTIFIER);
			// An existing element is looked up by SAP identifier first and by full project number
			// second. A null result means the row describes a new element.
			ProjektElement projektElement = getProjektElementBySapIdentifier(sapIdentifier);
			if(projektElement == null) {
				projektElement = getProjektElementByProjektNummerFull(projektnummerFull);
			}

			Person technAnsprechpartner = null;

			// A bad contact person is logged but does not drop the row. The row is kept with a
			// null contact person.
			try {
				technAnsprechpartner = getTechnAnsprechpartnerFromRow(row);
			} catch (Exception e) {
				getLogWriter().logError("Zeile " + currentRowNumber + ": " + e.getMessage());
			}

			rowAsObject =
					new RowProjektElement(
							currentRowNumber,
							row.get(SAP_PARENT_IDENTIFIER),
							sapIdentifier,
							projektnummerFull,
							getNameFromRow(row),
							getBuchbarFromRow(row),
							getStatusFromRow(row),
							technAnsprechpartner,
							projektnummerFull.contains(".GAR"),
							projektElement,
							getToBeDeletedFromRow(row));
		} catch (Exception e) {
			// Any other failure, such as an invalid status or bookable value, leaves rowAsObject
			// null, so the row is skipped.
			getLogWriter().logError("Zeile " + currentRowNumber + ": " + e.getMessage() + " (Datensatz wird übersprungen)");
		}

		if(rowAsObject != null) {
			// The lock makes the check and the put a single step. For a duplicate SAP identifier,
			// the first row stored wins and later ones are logged and dropped.
			synchronized(rowCache) {
				if(! rowCache.containsKey(rowAsObject.getSapIdentifier())) {
					rowCache.put(rowAsObject.getSapIdentifier(), rowAsObject);
				} else {
					getLogWriter().logError("Zeile " + rowAsObject.getRow() + ": SAP-Identifier '" + rowAsObject.getSapIdentifier() + "' doppelt (Datensatz wird übersprungen)");
				}
			}
		}

		return Collections.emptySet();
	}

	private Map<String, RowProjektElement> getRowCache() {
		return rowCache;
	}

	private RowProjektElement getRow(String sapIdentifier) {
		return getRowCache().getOrDefault(sapIdentifier, null);
	}
	private RowProjektElement getParentRow(RowProjektElement rowProjektElement) {
		return getRow(rowProjektElement.getParentSapIdentifier());
	}

	/**
	 * Counts depth from the row upward. A row whose parent is "00000000" gets 1 and its child gets
	 * 2. Warranty rows add 100, so a warranty row at depth 1 gets 101 and sorts after ordinary
	 * shallow rows. Deletions are negated, so a deletion at depth 2 gets -2 and sorts before one
	 * at depth 1 and before every non-deleted row.
	 */
	private int getOrder(RowProjektElement rowProjektElement) {
		int parentRows = 0;
		RowProjektElement currentRow = rowProjektElement;
		// A parent identifier missing from the cache ends the walk, including the root marker
		// "00000000". A row already visited also ends the walk, so a cycle between parent
		// identifiers stops after each row of the cycle has been counted once.
		Set<String> visited = new HashSet<>();
		while(currentRow != null && visited.add(currentRow.getSapIdentifier())) {
			currentRow = getParentRow(currentRow);
			parentRows++;			
		}

		if(rowProjektElement.isGarantie()) {
			parentRows += 100;
		}

		if(rowProjektElement.isToBeDeleted()) {
			return (0 - parentRows);
		}

		return parentRows;
	}

	/**
	 * Used as the sort comparator, ordering rows ascending by getOrder.
	 */
	private int compare(RowProjektElement row1, RowProjektElement row2) {
		return getOrder(row1) - getOrder(row2);
	}

	@Override
	protected void finishImport() throws Exception {
		Long lastModified = getLastModifiedImportFile();

		Map<String, EntProjektElement> entitiesBySapIdentifier = new HashMap<>();
		getRowCache()
		.values().stream()
		.sorted((a, b) -> compare(a,b))
		.forEachOrdered(row -> {
			// A deletion row whose element does not exist matches neither branch, so it is dropped
			// without a message.
			if(row.isToBeDeleted() &&
					row.getProjektElement() != null) { // für Löschungen ist es nicht notwendig den aktuellen Parent festzustellen
				
				// A deletion entity carries no parent entity, only the existing element with the
				// delete flag set.
				EntProjektElement entity = new EntProjektElement(
						this,
						null,
						row.getProjektElement(),
						true,
						rollenUndRechteHelper);
				
				entity.setOrder(getOrder(row));
				entitiesBySapIdentifier.put(row.getSapIdentifier(), entity);
			} else if(!row.isToBeDeleted()) {
				
				EntProjektElement entParent = null;
				// Parent lookup order: an entity built earlier in this pass (available because of
				// the sort), then the existing element's current stored parent, then a stored
				// element with the parent SAP identifier, then, for top-level warranty rows, the
				// root project.
				if(entitiesBySapIdentifier.containsKey(row.getParentSapIdentifier())) {
					entParent = entitiesBySapIdentifier.get(row.getParentSapIdentifier());
				} else {
					if(row.getProjektElement() != null && row.getProjektElement().getParent() != null) {
						entParent = new EntProjektElement(
								this,
								null,
								row.getProjektElement().getParent(),
								false,
								rollenUndRechteHelper);
					}
					
					if(entParent == null) {
						ProjektElement parent = getProjektElementBySapIdentifier(row.getParentSapIdentifier());
						if(parent != null) {
							entParent = new EntProjektElement(
									this,
									null,
									parent,
									false,
									rollenUndRechteHelper);
						}
					}
					
					if(entParent == null &&
							row.isGarantie() &&
							ROOT_PARENT_SAP_IDENTIFIER.equals(row.getParentSapIdentifier())) {
						
						// The root project number is the segment before the first dot, so "P1.GAR"
						// gives "P1". Entities from this pass are searched first, then stored
						// elements.
						List<String> projektnummerParts = Arrays.asList(row.getProjektnummerFull().split("\\."));
						String rootProjektnummer = projektnummerParts.get(0);
						
						entParent = entitiesBySapIdentifier.values().stream()
								.filter(entity -> Objects.equals(entity.getProjektnummerFull(), rootProjektnummer))
								.findAny().orElse(null);
						if(entParent == null) {
							ProjektElement projekt = getProjektElementByProjektNummerFull(rootProjektnummer);
							if(projekt != null) {
								entParent = new EntProjektElement(
										this,
										null,
										projekt,
										false,
										rollenUndRechteHelper);
							}
						}
					}
				}
				
				// A parent is required only to create a new element. An existing element can be
				// updated without one.
				if(
						entParent == null &&
						row.getProjektElement() == null) {
					getLogWriter().logError("Zeile " + row.getRow() + ": Es wurde kein übergeordnetes Projektelement gefunden. Ist erforderlich zum Anlegen. (Datensatz wird übersprungen)");
				} else {
					EntProjektElement entity = new EntProjektElement(
							this,
							entParent,
							row.getProjektElement(),
							row.getSapIdentifier(),
							row.getParentSapIdentifier(),
							row.getProjektnummerFull(),
							row.getName(),
							row.getStatus(),
							row.isBuchbar(),
							row.isGarantie(),
							row.getTechnAnsprechpartner(),
							lastModified,
							rollenUndRechteHelper);
					
					entity.setOrder(getOrder(row));
					// Stored under its own SAP identifier so that later, deeper rows can use it as
					// their parent.
					entitiesBySapIdentifier.put(row.getSapIdentifier(), entity);
				}
			}
		});

		// Entities are handed to the base class, whose finishImport then processes them.
		getZuBearbeitendeObjekte().addAll(entitiesBySapIdentifier.values());

		super.finishImport();
		// For each moved entity, collects its old parent and its new parent's stored object. An
		// exception while reading them is swallowed, so only what was added before it is kept.
		Set<ProjektElement> resetKostenCache = entitiesBySapIdentifier.values().stream()
			.filter(entity -> entity.isMoveToOtherParent())
			.map(entity -> {
				Set<ProjektElement> result = new HashSet<>();
				try {
					result.add(entity.getOldParent());
					result.add(entity.getEntParent().getPersistentObject());
				} catch(Exception e) {} // Fehler (z.B. fehlender Parent) werden ignoriert
				return result;
			})
			.flatMap(Collection::stream)
			.distinct()
			.collect(Collectors.toSet());
		getLogWriter().logInformation("Reset Kosten-Cache für " + resetKostenCache.size() + " Projekt-Elemente...");
		resetKostenCache
		.stream()
		.filter(pse -> pse != null && !pse.isDeleted())
		.forEach(pse -> pse.resetKostenCache());
	}

	private ProjektElement getProjektElementByProjektNummerFull(String projektnummerFull) {
		return getDataServer().getPM().getProjektElementByProjektNummerFull(projektnummerFull, false);
	}

	private ProjektElement getProjektElementBySapIdentifier(String sapIdentifier) {
		return getDataServer().getPM().getProjektElementBySapIdentifier(sapIdentifier);
	}

	private String getNameFromRow(List<String> row) {
		return row.get(PROJEKTELEMENT_NAME);
	}

	private boolean getBuchbarFromRow(List<String> row) throws Exception {
		try {
			// The mapping is inverted: 0 means bookable and 1 means not bookable. Any other
			// number, or a non-number, raises an exception that skips the row.
			int nummer = ImportUtils.parseInt(row.get(PROJEKTELEMENT_BUCHBAR));
			if(nummer == 0) {
				return true;
			} else if(nummer == 1) {
				return false;
			} else {
				throw new Exception("Ungültiger Wert in Spalte " + PROJEKTELEMENT_BUCHBAR + " | Wert: " + row.get(PROJEKTELEMENT_BUCHBAR));
			}
		} catch (ParseException e) {
			throw new Exception("Ungültiger Wert in Spalte " + PROJEKTELEMENT_BUCHBAR + " | Wert: " + row.get(PROJEKTELEMENT_BUCHBAR));
		}
	}

	private Person getTechnAnsprechpartnerFromRow(List<String> row) throws Exception {
		Person person = null;
		// "00000000" in this column means no contact person, so null is returned without a lookup.
		if(row.get(PROJEKT_TECHNISCHER_ANSPRECHPARTNER)
				.equalsIgnoreCase(ImportSapR3ProjektExternProjektStruktur.ROOT_PARENT_SAP_IDENTIFIER)) {
			return person;
		}
		
		try {

			// With a converter, the SAP number is first translated to the internal personnel
			// number, which is then parsed as a long.
			if(personalnummernKonverter != null) {
				String admileoPersonalNummer = personalnummernKonverter.getTechAbbPersonalnummer(row.get(PROJEKT_TECHNISCHER_ANSPRECHPARTNER));
				person = getDataServer().getPerson(ImportUtils.parseLong(admileoPersonalNummer));
			} else {
				person = getDataServer().getPerson(ImportUtils.parseLong(row.get(PROJEKT_TECHNISCHER_ANSPRECHPARTNER)));
			}

		} catch (ParseException e) {
			throw new Exception("Ungültiger Wert in Spalte " + PROJEKT_TECHNISCHER_ANSPRECHPARTNER + " | Wert: " + row.get(PROJEKT_TECHNISCHER_ANSPRECHPARTNER));
		}  catch (LogInterrupt e) {
			throw new Exception(e);
		}

		// Reached with null when the number parsed but no person matched. The exception makes
		// processRow log the row and keep it.
		if(person == null) {
			throw new Exception("Es wurde keine Person zur der Personalnummer " + row.get(PROJEKT_TECHNISCHER_ANSPRECHPARTNER) + " gefunden");
		}

		return person;
	}

	private ProjektElementStatus getStatusFromRow(List<String> row) throws Exception {	
		// "FREI" and "ENFA" both map to IN_BEARBEITUNG. "LÖVM" maps to a null status, since
		// getToBeDeletedFromRow flags such rows for deletion. Any other value throws and skips the
		// row.
		if(row.get(PROJEKT_STATUS).equals("TABG")) {
			return ProjektElementStatus.TECHN_ABGESCHLOSSEN;
		} else if(row.get(PROJEKT_STATUS).equals("FREI")) {
			return ProjektElementStatus.IN_BEARBEITUNG;
		} else if(row.get(PROJEKT_STATUS).equals("ENFA")) {
			return ProjektElementStatus.IN_BEARBEITUNG;
		} else if(row.get(PROJEKT_STATUS).equals("ABGS")) {
			return ProjektElementStatus.KAUFM_ABGESCHLOSSEN;
		} else if(row.get(PROJEKT_STATUS).equals("LÖVM")) {
			return null;
		} else {
			throw new Exception("Ungültiger Wert in Spalte " + PROJEKT_STATUS + " | Wert: " + row.get(PROJEKT_STATUS));	
		}	
		
	}

	private boolean getToBeDeletedFromRow(List<String> row) throws Exception {
		// Status-Werte: FREI, ENFA, ABGS, TABG, LÖVM
		if(row.get(PROJEKT_STATUS).equals("LÖVM")) {
			return true;
		} else {
			return false;
		}
	}


	public Logger getLogger() {
		return log;
	}
}
