/*
 * Creates project cost and revenue bookings, either one at a time or row by row from the first
 * sheet of an Excel workbook, and fetches the cost analysis tree for a project task. Both import
 * methods pass each row to the same public create methods a single call uses, so the account-type
 * checks and the sign rule apply to imported rows as well. createKostenBuchung and
 * createErloeseBuchung differ only in which account type they accept and in negating the amount.
 * Both end in createKostenBuchungFuerDB, which resolves the project-account link before the
 * repository writes the booking. Other reads and writes go straight to the injected handler and
 * repositories.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import com.google.common.base.Preconditions;

import de.belnevex.admileoweb.projekte.shared.ProjektKostenTyp;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.excel.ExcelUtils;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.businessadministration.services.BaUnternehmenService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektKostenanalyseHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKontoElement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKostenBuchung;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKostenUndErloeseRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XProjektKontoRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektKostenUndErloeseService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.RkKostenTreeNode;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ProjektKostenUndErloeseServiceImpl extends PersistentAdmileoObject
	implements ProjektKostenUndErloeseService
{

	private final ProjektKostenanalyseHandler projektKostenanalyseHandler;
	private final ProjektKostenUndErloeseRepository projektKostenRepository;
	private final XProjektKontoRepository xProjektKontoRepository;
	/**
	 * Kept for the configuration, account and company lookups of the two import methods; the
	 * superclass receives only the adapter's object store.
	 */
	private final SystemAdapter systemAdapter;

	@Inject
	public ProjektKostenUndErloeseServiceImpl(SystemAdapter systemAdapter, ProjektKostenanalyseHandler projektKostenanalyseHandler,
			ProjektKostenUndErloeseRepository projektKostenRepo, XProjektKontoRepository xProjektKontoRepo)
	{
		super(systemAdapter.getObjectStore());
		this.systemAdapter = systemAdapter;
		this.projektKostenanalyseHandler = projektKostenanalyseHandler;
		this.projektKostenRepository = projektKostenRepo;
		this.xProjektKontoRepository = xProjektKontoRepo;
	}

	/**
	 * No objects are notified when this service is created; the returned empty list is immutable.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Collections.emptyList();
	}

	/**
	 * Both arguments are required, and checkNotNull throws NullPointerException with the given
	 * message. When isServer() is false, the same five arguments go to executeOnServer and its
	 * result is cast back to RkKostenTreeNode. Only on the other branch does the analysis handler
	 * build the tree from the three flags.
	 */
	@Override
	public RkKostenTreeNode getProjektKostenanalyseTreeNode(ProjektVorgang projektVorgang, ProjektkostenAnsicht ansicht, boolean withDetails,
			boolean withEmptyElements, boolean kumuliert)
	{
		Preconditions.checkNotNull(projektVorgang, "invalid projektVorgang");
		Preconditions.checkNotNull(ansicht, "invalid ansicht");

		if (!isServer()) {
			return (RkKostenTreeNode) executeOnServer(projektVorgang, ansicht, withDetails, withEmptyElements, kumuliert);
		}
		return projektKostenanalyseHandler.getProjektKostenanalyseTreeNode(projektVorgang, ansicht, withDetails, withEmptyElements, kumuliert);
	}

	/**
	 * Books a cost. kontoElement must be non-null (NullPointerException otherwise) and must not be
	 * a revenue account (IllegalArgumentException otherwise). The amount keeps its sign, and
	 * parent is passed on as the auftrag of the new booking.
	 */
	@Override
	public WebKostenBuchung createKostenBuchung(String typ, String name, String nummer, Double betrag, Long lieferant,
			LocalDate eingangsdatum, LocalDate faelligkeitsdatum, LocalDate rechnungsdatum, Boolean gebucht,
			ProjektVorgang projektVorgang, ProjektKopf projektKopf, WebKontoElement kontoElement, WebKostenBuchung parent)
	{
		Preconditions.checkNotNull(kontoElement);
		Preconditions.checkArgument(!kontoElement.getIsErloesKonto());

		return createKostenBuchungFuerDB(typ, name, nummer, betrag, lieferant, eingangsdatum, faelligkeitsdatum, rechnungsdatum, gebucht,
				projektVorgang, projektKopf, kontoElement, parent);
	}

	/**
	 * Empty Optional when the repository holds no booking with this id.
	 */
	@Override
	public Optional<WebKostenBuchung> findKostenBuchung(long id)
	{
		return projektKostenRepository.findKostenBuchung(id);
	}

	/**
	 * Books a revenue and accepts only revenue accounts, the mirror of the check in
	 * createKostenBuchung. For example, betrag 1200.0 reaches the repository as -1200.0. A null
	 * betrag fails when it is unboxed for the negation.
	 */
	@Override
	public WebKostenBuchung createErloeseBuchung(String typ, String name, String nummer,
			Double betrag, Long lieferant, LocalDate eingangsdatum, LocalDate faelligkeitsdatum,
			LocalDate rechnungsdatum, Boolean gebucht, ProjektVorgang projektVorgang,
			ProjektKopf projektKopf, WebKontoElement kontoElement, WebKostenBuchung auftrag)
	{
		Preconditions.checkNotNull(kontoElement);
		Preconditions.checkArgument(kontoElement.getIsErloesKonto());

		// Erlöse werden mit negativem Betrag gespeichert
		return createKostenBuchungFuerDB(typ, name, nummer, -betrag, lieferant, eingangsdatum, faelligkeitsdatum, rechnungsdatum, gebucht,
				projektVorgang, projektKopf, kontoElement, auftrag);
	}

	/**
	 * Shared write path for costs and revenues. The XProjektKonto linking the account element to
	 * the task is resolved first, with no project element, and is then handed to the repository
	 * together with the project head and the parent booking. A null kontoElement would create a
	 * booking without an account, but both public callers reject null before reaching this point.
	 */
	private WebKostenBuchung createKostenBuchungFuerDB(String typ, String name, String nummer,
			Double betrag, Long lieferant, LocalDate eingangsdatum, LocalDate faelligkeitsdatum,
			LocalDate rechnungsdatum, Boolean gebucht, ProjektVorgang projektVorgang,
			ProjektKopf projektKopf, WebKontoElement kontoElement, WebKostenBuchung auftrag)
	{
		XProjektKonto konto = null;
		if (kontoElement != null) {
			konto = createOrGetXProjektKonto(kontoElement, null, projektVorgang);
		}

		WebKostenBuchung webKostenBuchung = projektKostenRepository.createKostenBuchung(typ, name, nummer,
				betrag, lieferant, eingangsdatum, faelligkeitsdatum, rechnungsdatum, gebucht,
				projektKopf,konto, auftrag);
		webKostenBuchung.setRechnungsdatum(rechnungsdatum);
		return webKostenBuchung;
	}

	/**
	 * Also called by createKostenBuchungFuerDB, which always passes projektElement as null.
	 */
	@Override
	public XProjektKonto createOrGetXProjektKonto(WebKontoElement kontoElement, ProjektElement projektElement, ProjektVorgang projektVorgang)
	{
		return xProjektKontoRepository.createOrGetXProjektKonto(kontoElement, projektElement, projektVorgang);
	}

	/**
	 * Arrays.asList() with no arguments returns an empty fixed-size list, so this service has no
	 * logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}

	/**
	 * Imports cost invoices from the first sheet, one booking per row after the header. NAME,
	 * NUMMER, BETRAG, DOKUMENTEN_DATUM and FIRMA must all be mapped, because each is read without
	 * a containsKey check. Every row is booked as a RECHNUNG and marked booked, on the default
	 * material account, with no parent and no entry or due date; the document date becomes the
	 * invoice date.
	 */
	@Override
	public List<WebKostenBuchung> importKosten(XSSFWorkbook workbook,
			Map<ImportSpalten, String> spaltenMapping, ProjektKopf projektKopf,
			ProjektVorgang vorgang)
	{
		XSSFSheet sheet = workbook.getSheetAt(0);
		// On a sheet with no rows, the header skip below throws NoSuchElementException under the
		// Iterator contract.
		Iterator<Row> rowIterator = sheet.iterator();
		// Kopfzeile überspringen
		rowIterator.next();

		// The configuration entry must exist, otherwise orElseThrow fails before any row is read.
		// Its number is used as the id of the default material account.
		Long defaultMaterialKontoId = systemAdapter
				.getKonfiguration("projekt.default.konto.material").orElseThrow().getZahl();
		// If the account is not found it becomes null, and createKostenBuchung then throws
		// NullPointerException on the first data row. A sheet holding only a header still returns
		// an empty list.
		KontoElement defaultMaterialKonto = systemAdapter.find(KontoElement.class, defaultMaterialKontoId)
				.orElse(null);
		List<WebKostenBuchung> ret = new LinkedList<WebKostenBuchung>();
		while (rowIterator.hasNext()) {
			Row row = rowIterator.next();
			// Each mapped column string is turned into a cell index by ExcelUtils.stringCode. A
			// missing cell, or a cell of a type the getter does not accept, makes the read fail.
			String name = row.getCell(ExcelUtils.stringCode(spaltenMapping.get(ImportSpalten.NAME)))
					.getStringCellValue();
			String nummer = null;
			Cell cell = row.getCell(ExcelUtils.stringCode(spaltenMapping.get(ImportSpalten.NUMMER)));
			// Numeric document numbers are cast to int and written without decimals: 4711.0
			// becomes "4711" and 12.9 becomes "12". Any other cell is read with
			// getStringCellValue.
			if (cell.getCellType() == CellType.NUMERIC) {
				double numericCellValue = cell.getNumericCellValue();
				nummer = "" + (int) numericCellValue;
			} else {
				nummer = cell.getStringCellValue();
			}
			double betrag = row
					.getCell(ExcelUtils.stringCode(spaltenMapping.get(ImportSpalten.BETRAG)))
					.getNumericCellValue();
			// The cell's Date value is converted to a LocalDate by DateUtil and later stored as
			// the invoice date.
			LocalDate dokumentenDatum = DateUtil
					.toLocalDate(row
							.getCell(ExcelUtils
									.stringCode(spaltenMapping.get(ImportSpalten.DOKUMENTEN_DATUM)))
							.getDateCellValue());
			String liefertantString = row
					.getCell(ExcelUtils.stringCode(spaltenMapping.get(ImportSpalten.FIRMA)))
					.getStringCellValue();

			BaUnternehmenService baUnternehmenService = systemAdapter
					.getBusinessAdministrationModule().getBaUnternehmenService();
			// The supplier is matched by company name. When no company matches, the supplier id is
			// left null and the row is still booked.
			Long lieferantenId = baUnternehmenService.findByName(liefertantString)
					.map(Firma::getId).orElse(null);
			// KontoElement is assignable to WebKontoElement, so the one configured account is used
			// for every row.
			WebKontoElement konto = defaultMaterialKonto;
			WebKostenBuchung kostenBuchung = createKostenBuchung(ProjektKostenTyp.RECHNUNG.name(),
					name, nummer, betrag, lieferantenId, null, null, dokumentenDatum, true, vorgang,
					projektKopf, konto, null);
			ret.add(kostenBuchung);
		}
		return ret;
	}

	/**
	 * Imports revenue invoices the same way as importKosten, but uses the caller's account and
	 * makes auftrag the parent of every booking. Amounts are read as positive values and negated
	 * by createErloeseBuchung. The account must therefore be a revenue account, or the first data
	 * row throws IllegalArgumentException.
	 */
	@Override
	public List<WebKostenBuchung> importErloese(XSSFWorkbook workbook,
			Map<ImportSpalten, String> spaltenMapping, ProjektKopf projektKopf,
			ProjektVorgang vorgang, WebKontoElement konto, WebKostenBuchung auftrag)
	{
		XSSFSheet sheet = workbook.getSheetAt(0);
		Iterator<Row> rowIterator = sheet.iterator();
		// Kopfzeile überspringen
		rowIterator.next();

		List<WebKostenBuchung> ret = new LinkedList<WebKostenBuchung>();
		while (rowIterator.hasNext()) {
			Row row = rowIterator.next();
			String name = row.getCell(ExcelUtils.stringCode(spaltenMapping.get(ImportSpalten.NAME)))
					.getStringCellValue();
			String nummer = null;
			// NUMMER is optional here and stays null when it is not mapped. When it is mapped, the
			// same numeric-to-int rule as in importKosten applies.
			if (spaltenMapping.containsKey(ImportSpalten.NUMMER)) {
				Cell cell = row.getCell(ExcelUtils.stringCode(spaltenMapping.get(ImportSpalten.NUMMER)));
				if (cell.getCellType() == CellType.NUMERIC) {
					double numericCellValue = cell.getNumericCellValue();
					nummer = "" + (int) numericCellValue;
				} else {
					nummer = cell.getStringCellValue();
				}

			}
			double betrag = row
					.getCell(ExcelUtils.stringCode(spaltenMapping.get(ImportSpalten.BETRAG)))
					.getNumericCellValue();
			LocalDate dokumentenDatum = DateUtil
					.toLocalDate(row
							.getCell(ExcelUtils
									.stringCode(spaltenMapping.get(ImportSpalten.DOKUMENTEN_DATUM)))
							.getDateCellValue());
			// Stays null when FIRMA is not mapped or when the name matches no company.
			Long lieferantenId = null;
			if (spaltenMapping.containsKey(ImportSpalten.FIRMA)) {
				String liefertantString = row
						.getCell(ExcelUtils.stringCode(spaltenMapping.get(ImportSpalten.FIRMA)))
						.getStringCellValue();

				BaUnternehmenService baUnternehmenService = systemAdapter
						.getBusinessAdministrationModule().getBaUnternehmenService();
				lieferantenId = baUnternehmenService.findByName(liefertantString).map(Firma::getId)
						.orElse(null);
			}
			WebKostenBuchung kostenBuchung = createErloeseBuchung(ProjektKostenTyp.RECHNUNG.name(),
					name, nummer, betrag, lieferantenId, null, null, dokumentenDatum, true, vorgang,
					projektKopf, konto, auftrag);
			ret.add(kostenBuchung);
		}
		return ret;
	}

}
