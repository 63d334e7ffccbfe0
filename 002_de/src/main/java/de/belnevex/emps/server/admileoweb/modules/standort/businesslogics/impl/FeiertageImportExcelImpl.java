/*
 * Imports holidays from an .xlsx workbook and links them to states and locations. The "location"
 * sheet is read first and groups active locations by the state of their postal code. The
 * "bankholiday" sheet's header maps each column from index 2 onward to a Bundesland. Existing
 * holidays are then loaded and grouped by date, and each data row is matched to an existing
 * holiday or creates a new one. The holiday is attached to every state column that has a value,
 * and that value is set as the valuation on each location grouped under the state. A private Store
 * object carries these lookups between steps.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.businesslogics.impl;

import com.google.common.base.Objects;

import de.belnevex.emps.server.admileoweb.modules.standort.businesslogics.FeiertageImportExcel;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Bundesland;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Feiertag;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Standort;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.BundeslandRepository;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.FeiertagRepository;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.StandortRepository;
import de.belnevex.emps.server.admileoweb.modules.standort.services.FeiertagService;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FeiertageImportExcelImpl implements FeiertageImportExcel {
    private final BundeslandRepository bundeslandRepository;
    private final StandortRepository standortRepository;
    private final FeiertagRepository feiertagRepository;

    @Inject
    public FeiertageImportExcelImpl(
        final BundeslandRepository bundeslandRepository,
        final StandortRepository standortRepository,
        final FeiertagRepository feiertagRepository)
    {
        this.bundeslandRepository = bundeslandRepository;
        this.standortRepository = standortRepository;
        this.feiertagRepository = feiertagRepository;
    }

    /**
     * Builds one Store for the whole import. The workbook is closed only after both sheets are
     * processed, so an exception in either sheet skips the close call.
     */
    @Override
    public void importFeiertage(InputStream inputStream) throws IOException {
        final Store store = new Store();

        final XSSFWorkbook workbook = new XSSFWorkbook(inputStream);

        // Locations must be grouped by state before holiday rows are handled, because each row
        // distributes its valuations through that grouping.
        handleSheetLocation(workbook, store);
        handleSheetBankholiday(workbook, store);

        workbook.close();
    }

    /**
     * Requires a sheet named "location" whose first row is a header. Each later row holds the
     * location name in column 0 and an activation flag in column 1.
     */
    private void handleSheetLocation(final XSSFWorkbook workbook, final Store store) {
        final XSSFSheet sheet = workbook.getSheet("location");

        final Iterator<Row> iterator = sheet.iterator();
        // The first row is discarded unread, so the sheet must contain at least that header row.
        iterator.next(); // Header skippen

        List<Standort> locations = standortRepository.getAll();

        while (iterator.hasNext()) {
            final Row row = iterator.next();
            final Cell cellName = row.getCell(0);
            final Cell cellAktiviert = row.getCell(1);

            // Rows with a missing or BLANK name or flag are ignored rather than failing the
            // import.
            if (cellValueIsNull(cellName) || cellValueIsNull(cellAktiviert)) {
                continue;
            }

            final String name = cellName.getStringCellValue();
            final String activated = cellAktiviert.getStringCellValue();

            // Only the exact, case-sensitive string "true" activates a location, so "TRUE" or
            // "yes" skips the row.
            if (!activated.equals("true")) {
                continue;
            }

            // A name with no matching location in the repository aborts the whole import with
            // NoSuchElementException.
            Standort standort = locations.stream().filter(loc -> name.equals(loc.getName())).findAny().orElseThrow();

            // The location is filed under the state of its postal code. Several locations in one
            // state collect into the same set.
            final State state = standort.getPlz().getState();
            store.put(state, standort);
        }
    }

    /**
     * The first row of "bankholiday" is the header and is mapped before prepareStore runs. Every
     * following row is handled as one holiday.
     */
    private void handleSheetBankholiday(final XSSFWorkbook workbook, final Store store) {
        final XSSFSheet sheet = workbook.getSheet("bankholiday");

        final Iterator<Row> iterator = sheet.iterator();

        if (iterator.hasNext()) {
            final Row row = iterator.next();
            handleHeaderRow(row, store);
        }

        prepareStore(store);

        while (iterator.hasNext()) {
            final Row row = iterator.next();

            handleFeiertagRow(row, store);
        }
    }

    private void prepareStore(final Store store) {
        final List<Feiertag> all = feiertagRepository.getAll();

        for (final Feiertag feiertag : all) {
            final LocalDate localDate = feiertag.getLocalDate();

            store.add(localDate, feiertag);
        }
    }

    /**
     * Columns 0 and 1 hold date and name, so state columns start at 2. For example, a header of
     * date, name, A, B maps index 2 to A and index 3 to B. Every header cell in that range must be
     * a string naming a known Bundesland. An unknown name throws NoSuchElementException.
     */
    private void handleHeaderRow(final Row row, final Store store) {
        int startCellNum = 2;
        short lastCellNum = row.getLastCellNum();

        List<Bundesland> allBundesland = bundeslandRepository.getAllBundesland();

        for (int i = startCellNum; i < lastCellNum; i++) {
            final Cell cell = row.getCell(i);
            final String bundeslandName = cell.getStringCellValue();
            final Bundesland bundesland = allBundesland.stream().filter(b -> bundeslandName.equals(b.getName())).findAny().orElseThrow();
            store.putBundesland(i, bundesland);
        }
    }

    /**
     * A row with a blank date is skipped. Otherwise the name cell is read without a blank check.
     */
    private void handleFeiertagRow(final Row row, final Store store) {
        int dateCellNum = 0;
        int nameCellNum = 1;
        int startCellNum = 2;

        final Cell cellDate = row.getCell(dateCellNum);

        if (cellValueIsNull(cellDate)) {
            return;
        }

        // The date cell must hold an Excel date value. Only the date part of the resulting
        // LocalDateTime is kept.
        final LocalDate date = cellDate.getLocalDateTimeCellValue().toLocalDate();

        final Cell cellName = row.getCell(nameCellNum);
        final String name = cellName.getStringCellValue();

        // The country of the whole row is taken from the Bundesland in the first state column
        // (index 2), so all state columns are treated as one country.
        final Country country = store.get(startCellNum).getCountry();

        // A holiday is reused only if date, name and country all match one loaded by prepareStore.
        // Otherwise the repository creates a new one.
        final Feiertag feiertag = store.getFeiertage(date).stream().filter(f -> name.equals(f.getName()))
                .filter(f -> Objects.equal(country, f.getCountry()))
                .findFirst()
                .orElseGet(() -> feiertagRepository.create(date, name, country));

        short lastCellNum = row.getLastCellNum();

        for (int i = startCellNum; i < lastCellNum; i++) {
            final Cell cell = row.getCell(i);

            // A blank state cell means the holiday does not apply to that state. Such a cell adds
            // no link and sets no valuation.
            if (cellValueIsNull(cell)) {
                continue;
            }

            // The state cell's number becomes the valuation stored for each location of that
            // state.
            double valuation = cell.getNumericCellValue();
            Bundesland bundesland = store.get(i);

            // The hasFeiertag check keeps the state from receiving the same holiday twice when a
            // file is re-imported.
            if (!bundesland.hasFeiertag(feiertag)) {
                bundesland.addFeiertag(feiertag);
            }

            final Set<Standort> standorte = store.getStandort(bundesland);

            for (final Standort standort : standorte) {
                final Optional<XBankholidayLocation> findAny = standort.getXBankHolidayLocations().stream()
                        .filter(x -> x.getBankHoliday().equals(feiertag))
                        .findAny();

                // An existing location link for this holiday has its valuation overwritten.
                // Otherwise a new link is added, so repeated imports update values rather than add
                // links.
                if (findAny.isPresent()) {
                    findAny.get().setValuation(valuation);
                } else {
                    standort.addFeiertag(feiertag, valuation);
                }
            }
        }
    }

    /**
     * Only a missing cell or a BLANK cell counts as empty. A string cell holding "" is not treated
     * as empty.
     */
    private boolean cellValueIsNull(final Cell cell) {
        return cell == null || cell.getCellType() == CellType.BLANK;
    }

    /**
     * Per-import lookup tables: column index to Bundesland, Bundesland to its active locations,
     * and date to the holidays already stored for that date.
     */
    private class Store {
        private final Map<Integer, Bundesland> mapIndexBundesland = new HashMap<>();
        private final Map<Bundesland, Set<Standort>> mapBundeslandStandort = new HashMap<>();
        private final Map<LocalDate, Collection< Feiertag >> mapLocalDateFeiertag = new HashMap<>();

        public void putBundesland(final int index, final Bundesland bundesland) {
            mapIndexBundesland.put(index, bundesland);
        }

        public Bundesland get(final int index) {
            return mapIndexBundesland.get(index);
        }

        public void put(final Bundesland bundesland, final Standort standort) {
            final Set<Standort> list = mapBundeslandStandort.computeIfAbsent(bundesland, x -> new HashSet<>());
            list.add(standort);
        }

        public Set<Standort> getStandort(Bundesland bundesland) {
            Set<Standort> set = mapBundeslandStandort.get(bundesland);

            // A state with no active location yields an empty set, so the caller's loop simply
            // does nothing.
            return set == null ? Collections.emptySet() : set;
        }

        public void add(LocalDate localDate, Feiertag feiertag) {
            final Collection<Feiertag> computeIfAbsent = mapLocalDateFeiertag.computeIfAbsent(localDate, ld -> new HashSet<>());

            computeIfAbsent.add(feiertag);
        }

        public Collection<Feiertag> getFeiertage(LocalDate localDate) {
            Collection<Feiertag> collection = mapLocalDateFeiertag.get(localDate);

            if (collection == null) {
                // Dates with no stored holiday return an empty set, so the lookup in
                // handleFeiertagRow falls through to creating one.
                collection = Collections.emptySet();
            }

            return collection;
        }
    }

    /**
     * Manual entry point: it opens a client connection, passes a workbook file to the holiday
     * service's Excel import, then closes the stream and the connection. Errors are only printed.
     */
    public static void main(String[] args) {
        try {
            final DataServer dataServer = DataServer.getClientInstance("server.example", 30100, "sa", "<password>");

            FeiertagService feiertagService = dataServer.getStandortModule().getFeiertagService();
            final File file =new File("C:\\Users\\jdoe\\Desktop\\Feiertage-Deutschland-2022-DEMO-MASTER.xlsx");
            FileInputStream fileInputStream = new FileInputStream(file);
            feiertagService.importFeiertageFromExcel(fileInputStream);
            fileInputStream.close();
            dataServer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MeisException e) {
            e.printStackTrace();
        }


    }

}
