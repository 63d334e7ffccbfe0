/*
 * Overwrites the German and English descriptions of PAAM elements with values taken from the first
 * sheet of an Excel workbook. The rows after the header whose first cell is numeric are first
 * collected as triples of number, German text and English text. Each element is then looked up by
 * that number. For each language the existing free text gets the new description, or a new free
 * text is created only if the value is not empty. Every row is echoed to the console with a
 * running count and a marker for its outcome. main opens a client connection, passes the fifth
 * argument on as the workbook path and ends the JVM.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.util.excel.excelExporter.ExcelReader;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

/**
 * Soll die Werte für die Spalten:
 * Beschreibung (Beschreibung von DE) und
 * Name/Description (Beschreibung von EN) ersetzten.
 * Die Werte werden aus einer Excel-Datei gelesen.
 */
public class ResetBeschreibungOfPaamElementViaExcelDatei {
    /**
     * Supplies the languages and the PAAM management for the import.
     */
    protected DataServer dataserver;

    public ResetBeschreibungOfPaamElementViaExcelDatei(final String server, final int port, final String user, final String pwd) throws IOException, MeisException {
        this(DataServer.getClientInstance(server, port, user, pwd));
    }

    public ResetBeschreibungOfPaamElementViaExcelDatei(final DataServer dataServer) throws IOException {
        dataserver = dataServer;
    }

    /**
     * Two passes: the sheet is first read completely into a list, then the elements are updated,
     * and the workbook is closed at the end.
     */
    public void doIt(final String absolutePath) {
        File file = new File(absolutePath);
        List<Object[]> importResult = new ArrayList<>();
        // The reader is created as an empty anonymous subclass, so all of its behaviour comes from
        // ExcelReader.
        ExcelReader excelReader = new ExcelReader() {};
        excelReader.initializeWorkbookOfPoi(file);
        // Only the first sheet, index 0, is read.
        excelReader.setSelectedSheet(0);
        for (Row row : excelReader.getExcelPointer().getSelectedSheet()) {
            if (row != null) {
                // Row 0 is the header and is skipped.
                if (row.getRowNum() >= 1) {
                    int index = 0;
                    final int NUMMER = 0;
                    final int DESCRIPTION_DE = 1;
                    final int DESCRIPTION_EN = 2;
                    Cell cellNummer = row.getCell(NUMMER);
                    // A row with no cell in column 0 is skipped.
                    if (cellNummer == null) {
                        continue;
                    }
                    CellType cellType = cellNummer.getCellType();
                    // A row is kept only when its number cell is numeric, so a number stored as
                    // text is dropped without any output.
                    if (cellType == CellType.NUMERIC) {
                        Object[] objectArray = new Object[3];
                        // Fixed positions in the triple: 0 is the element number, 1 the German
                        // description, 2 the English description.
                        objectArray[index++] = excelReader.getCellValue(cellNummer);
                        objectArray[index++] = excelReader.getCellValue(row.getCell(DESCRIPTION_DE));
                        objectArray[index++] = excelReader.getCellValue(row.getCell(DESCRIPTION_EN));
                        importResult.add(objectArray);
                    } else {
                        continue;
                    }
                }
            }
        }
        // The languages are looked up by the codes "ger" and "eng".
        Sprachen de = dataserver.getSpracheByIso2("ger");
        Sprachen en = dataserver.getSpracheByIso2("eng");
        int count = 0;
        for (Object[] objects : importResult) {
            if (objects.length >= 3) {
                PaamElement element = null;
                Long number = null;
                number = -1L;
                Object object = objects[0];
                // Only a Number value counts as an element number; longValue cuts off any
                // fraction, for example 1234.0 becomes 1234 and 12.7 becomes 12.
                if (object instanceof Number) {
                    number = ((Number)object).longValue();
                    element = dataserver.getPaamManagement().getPaamElementByNummer(number);
                    // A number with no element produces a "BBB" line and changes nothing.
                    if (element != null) {
                        System.out.println("***==>" + ++count + ": " + element.getNummer());
                        FreieTexte freierTexteDE = element.getFreierTexte(de);
                        object = objects[1];
                        if (object instanceof String) {
                            // An empty string becomes null, so an empty cell and an empty text are
                            // treated the same way.
                            if (((String)object).isEmpty()) {
                                object = null;
                            }
                        }
                        // An existing text is always overwritten, even with null, which clears its
                        // description. With no text and a null value nothing is created.
                        if (freierTexteDE != null) {
                            // Any value that is neither null nor a String would fail this cast.
                            freierTexteDE.setBeschreibung((String)object);
                        } else if (object != null) {
                            // The new free text for German is created with the type
                            // NAME_BESCHREIBUNG_KUERZEL.
                            freierTexteDE = (FreieTexte) element.createFreierText(de, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
                            freierTexteDE.setBeschreibung((String)object);
                        }
                        // The English column follows exactly the same rules as the German one.
                        FreieTexte freierTexteEN = element.getFreierTexte(en);
                        object = objects[2];
                        if (object instanceof String) {
                            if (((String)object).isEmpty()) {
                                object = null;
                            }
                        }
                        if (freierTexteEN != null) {
                            freierTexteEN.setBeschreibung((String)object);
                        } else if (object != null) {
                            freierTexteEN = (FreieTexte) element.createFreierText(en, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
                            freierTexteEN.setBeschreibung((String)object);
                        }
                    } else {
                        // count rises in every branch, so the running number counts processed rows
                        // and not only the ones updated.
                        System.out.println("BBB==> " + ++count + ": " + objects[0] + " " + objects[1] + " " + objects[2]);
                    }
                } else {
                    // "AAA" marks a row whose first value is not a Number.
                    System.out.println("AAA==> " + ++count + ": " + objects[0] + " " + objects[1] + " " + objects[2]);
                }
            } else {
                System.out.println("CCC==> " + ++count + ": " + objects[0] + " " + objects[1] + " " + objects[2]);
            }
        }
        try {
            // Failing to close is only printed.
            excelReader.closeWorkbookOfPoi();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-pass import as doIt, but with a fixed path and the shared connection under a local
     * name.
     */
    private void importDescriptionsFromTestExcel() {
        DataServer dataServer = dataserver;
        final String absolutePath = "C:\\Downloads\\test.xlsx";

        File file = new File(absolutePath);
        List<Object[]> importResult = new ArrayList<>();
        ExcelReader excelReader = new ExcelReader() {};
        excelReader.initializeWorkbookOfPoi(file);
        excelReader.setSelectedSheet(0);
        for (Row row : excelReader.getExcelPointer().getSelectedSheet()) {
            if (row != null) {
                if (row.getRowNum() >= 1) {
                    int index = 0;
                    final int NUMMER = 0;
                    final int DESCRIPTION_DE = 1;
                    final int DESCRIPTION_EN = 2;
                    Cell cellNummer = row.getCell(NUMMER);
                    if (cellNummer == null) {
                        continue;
                    }
                    CellType cellType = cellNummer.getCellType();
                    if (cellType == CellType.NUMERIC) {
                        Object[] objectArray = new Object[3];
                        objectArray[index++] = excelReader.getCellValue(cellNummer);
                        objectArray[index++] = excelReader.getCellValue(row.getCell(DESCRIPTION_DE));
                        objectArray[index++] = excelReader.getCellValue(row.getCell(DESCRIPTION_EN));
                        importResult.add(objectArray);
                    } else {
                        continue;
                    }
                }
            }
        }
        Sprachen de = dataServer.getSpracheByIso2("ger");
        Sprachen en = dataServer.getSpracheByIso2("eng");
        int count = 0;
        for (Object[] objects : importResult) {
            if (objects.length >= 3) {
                PaamElement element = null;
                Long number = null;
                number = -1L;
                Object object = objects[0];
                if (object instanceof Number) {
                    number = ((Number)object).longValue();
                    element = dataServer.getPaamManagement().getPaamElementByNummer(number);
                    if (element != null) {
                        System.out.println("***==>" + ++count + ": " + element.getNummer());
                        FreieTexte freierTexteDE = element.getFreierTexte(de);
                        object = objects[1];
                        if (object instanceof String) {
                            if (((String)object).isEmpty()) {
                                object = null;
                            }
                        }
                        if (freierTexteDE != null) {
                            freierTexteDE.setBeschreibung((String)object);
                        } else if (object != null) {
                            freierTexteDE = (FreieTexte) element.createFreierText(de, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
                            freierTexteDE.setBeschreibung((String)object);
                        }
                        FreieTexte freierTexteEN = element.getFreierTexte(en);
                        object = objects[2];
                        if (object instanceof String) {
                            if (((String)object).isEmpty()) {
                                object = null;
                            }
                        }
                        if (freierTexteEN != null) {
                            freierTexteEN.setBeschreibung((String)object);
                        } else if (object != null) {
                            freierTexteEN = (FreieTexte) element.createFreierText(en, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
                            freierTexteEN.setBeschreibung((String)object);
                        }
                    } else {
                        System.out.println("BBB==> " + ++count + ": " + objects[0] + " " + objects[1] + " " + objects[2]);
                    }
                } else {
                    System.out.println("AAA==> " + ++count + ": " + objects[0] + " " + objects[1] + " " + objects[2]);
                }
            } else {
                System.out.println("CCC==> " + ++count + ": " + objects[0] + " " + objects[1] + " " + objects[2]);
            }
        }
        try {
            excelReader.closeWorkbookOfPoi();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the connection; main calls it only after a start failure.
     */
    public void closeServer() {
        dataserver.close();
    }

    // *******************************************************************************************
    // Die Main-Methode
    // *******************************************************************************************
    /**
     * Die main()-Methode
     */
    public static void main(final String[] args) throws IOException, MeisException, ClassNotFoundException,
            InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        // The system look and feel is set before the connection is made.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        // Expected order: server, port, user, password, path of the Excel file.
        if(args != null && args.length >= 4) {
            ResetBeschreibungOfPaamElementViaExcelDatei bla = null;
            try {
                String server = args[0];
                int port = Integer.parseInt(args[1]);
                String user = args[2];
                String pwd = args[3];
                // Although it is named logFilePath, this value is given to doIt as the path of the
                // workbook to import.
                String logFilePath = args[4];
                bla = new ResetBeschreibungOfPaamElementViaExcelDatei(server, port, user, pwd);
                bla.doIt(logFilePath);
            } catch (Exception e) {
                System.out.println(ResetBeschreibungOfPaamElementViaExcelDatei.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
                e.printStackTrace();
                // bla is non-null only once the connection was opened, so only then is it closed.
                if(bla != null) {
                    bla.closeServer();
                }
            }
        } else {
            System.out.println(ResetBeschreibungOfPaamElementViaExcelDatei.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
        }
        // Ends the JVM after success as well as after failure.
        System.exit(0);
    }
}
