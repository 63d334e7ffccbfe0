/*
 * Declares cost and revenue handling for projects: a cost-analysis tree for a vorgang, creation of
 * kosten and erloese bookings, the XProjektKonto find-or-create step, and import of bookings from
 * an Excel workbook whose columns are named through ImportSpalten.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKontoElement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektkostenAnsicht;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.RkKostenTreeNode;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public interface ProjektKostenUndErloeseService {

	/**
	 * Takes the vorgang, a ProjektkostenAnsicht and three boolean flags, and returns a single
	 * RkKostenTreeNode.
	 */
	RkKostenTreeNode getProjektKostenanalyseTreeNode(ProjektVorgang projektVorgang,
			ProjektkostenAnsicht kostenAnsicht,
			boolean ohneNullBuchungen,
			boolean nurErloese,
			boolean aufloesen);

	WebKostenBuchung createKostenBuchung(String nummer,
			String bezeichnung1,
			String bezeichnung2,
			Double plankosten,
			Long ohneGewinnViel,
			LocalDate datum,
			LocalDate gueltigVon,
			LocalDate gueltigBis,
			Boolean erloesbuchung,
			ProjektVorgang projektVorgang,
			ProjektKopf projektKopf,
			WebKontoElement kontoElement,
			WebKostenBuchung parent);

	Optional<WebKostenBuchung> findKostenBuchung(long id);

	/**
	 * Has exactly the same parameter list as createKostenBuchung, including the erloesbuchung
	 * flag, so the two differ only by method; the parent booking lets bookings nest.
	 */
	WebKostenBuchung createErloeseBuchung(String nummer,
			String bezeichnung1,
			String bezeichnung2,
			Double plankosten,
			Long ohneGewinnViel,
			LocalDate datum,
			LocalDate gueltigVon,
			LocalDate gueltigBis,
			Boolean erloesbuchung,
			ProjektVorgang projektVorgang,
			ProjektKopf projektKopf,
			WebKontoElement kontoElement,
			WebKostenBuchung parent);

	/**
	 * Same signature as the find-or-create method of XProjektKontoRepository.
	 */
	XProjektKonto createOrGetXProjektKonto(WebKontoElement kontoElement,
			ProjektElement projektElement,
			ProjektVorgang projektVorgang);

	/**
	 * The workbook is an Apache POI XSSFWorkbook; the map pairs each ImportSpalten entry with a
	 * String value.
	 */
	List<WebKostenBuchung> importKosten(XSSFWorkbook workbook,
			Map<ImportSpalten, String> importSpaltenMap,
			ProjektKopf projektKopf,
			ProjektVorgang projektVorgang);

	/**
	 * Unlike importKosten, this also takes a konto element and a parent booking.
	 */
	List<WebKostenBuchung> importErloese(XSSFWorkbook workbook,
			Map<ImportSpalten, String> importSpaltenMap,
			ProjektKopf projektKopf,
			ProjektVorgang projektVorgang,
			WebKontoElement webKontoElement,
			WebKostenBuchung webKostenBuchung);

	/**
	 * The seven logical fields an import map can key on.
	 */
	enum ImportSpalten {
		PROJEKT_NUMMER,
		NAME,
		NUMMER,
		BETRAG,
		FIRMA,
		DOKUMENTEN_DATUM,
		KONTO
	}
}
