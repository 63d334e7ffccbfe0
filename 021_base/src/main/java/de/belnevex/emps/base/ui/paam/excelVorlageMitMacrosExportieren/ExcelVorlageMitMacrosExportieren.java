/*
 * Fills an Excel template with function view data in two languages and then post-processes it.
 * startExport loads the template bytes into a POI workbook, runs editFileWithPoi, writes and
 * closes the workbook, and then runs a JACOB pass. editFileWithPoi writes a header naming the
 * reference language and the additional language, followed by one row of 31 cells for each
 * FunktionaleViewDataCollection. String cells go through the overridden writeNewCell, which strips
 * HTML and caps the text at 1000 characters. Both languages and the data list must be set before
 * export, because editFileWithPoi dereferences all three.
 */
package de.belnevex.emps.base.ui.paam.excelVorlageMitMacrosExportieren;

import com.jacob.com.Dispatch;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles2;
import de.belnevex.base.util.excel.excelExporter.ExcelMaker;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.io.IOException;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * 
 * Exportiert eine Excel-Vorlage mit Makros. Die Funktionalität dafür stellt die Superklasse ExcelMaker
 * bereit. Die jeweiligen Abschnitte sind mit dem Begriff "POI" bzw.
 * "JACOB" gekennzeichnet je nachdem ob die POI oder JACOB-Funktionalität dafür verwendet wird.
 * 
 */
public class ExcelVorlageMitMacrosExportieren extends ExcelMaker {
    /**
     * Created lazily by getExcelStyles, so each CellStyle is built once and shared by all cells
     * that use it.
     */
    private MyExcelStyle excelStyles;

    /**
     * Its name goes into the header, and it selects the first translation of each per-language
     * field.
     */
    private Sprachen referenzsprache;
    /**
     * Selects the second translation of each per-language field, which is written directly after
     * the reference-language cell.
     */
    private Sprachen zusaetzlicheSprache;
    /**
     * Written in list order, one sheet row per entry; a null list throws NullPointerException when
     * the loop starts.
     */
    private List<FunktionaleViewDataCollection> funktionsViewDataCollections;

    @Override
    public MyExcelStyle getExcelStyles() {
        if(excelStyles == null) {
            excelStyles = new MyExcelStyle();
        }
        return excelStyles;
    }

    public Sprachen getReferenzsprache() {
        return referenzsprache;
    }

    public void setReferenzsprache(Sprachen referenzsprache) {
        this.referenzsprache = referenzsprache;
    }

    public Sprachen getZusaetzlicheSprache() {
        return zusaetzlicheSprache;
    }

    public void setZusaetzlicheSprache(Sprachen zusaetzlicheSprache) {
        this.zusaetzlicheSprache = zusaetzlicheSprache;
    }

    public List<FunktionaleViewDataCollection> getFunktionsViewDataCollections() {
        return funktionsViewDataCollections;
    }

    public void setFunktionsViewDataCollections(List<FunktionaleViewDataCollection> funktionsViewDataCollections) {
        this.funktionsViewDataCollections = funktionsViewDataCollections;
    }

    /**
     * Liest die Vorlage ein, bearbeitet sie mit POI, schreibt sie und bearbeitet sie anschließend mit JACOB
     * 
     * @throws IOException
     * @throws InvalidFormatException
     */
    public void startExport(byte[] fileAsByte, String path) throws InvalidFormatException, IOException, NullPointerException {
        // POI: Workbook mit inputStream instanzieren
        initializeWorkbookOfPoi(fileAsByte, path, 5);

        // POI: Excel-Datei bearbeiten
        editFileWithPoi();

        // POI: Workbook schreiben und schließen
        writeAndCloseWorkbookOfPoi();

        // JACOB: Excel-Datei bearbeiten
        editFileWithJacob();

    }

    /**
     * POI: Methode, die die Excel-Datei bearbeitet. Die Funktionalität dafür stellt die Superklasse ExcelMaker bereit
     */
    public void editFileWithPoi() {
        // Writing always starts on the template's first sheet at the top row.
        super.setSelectedSheet(0);

        // Schreiben in erste Zeile
        super.setSelectedRowIndex(0);
        // The header line goes into a newly inserted row at index 0.
        super.insertRow();

        // Text zusammensetzen
        String text = TranslatorTextePaam.REFERENZSPRACHE(true) + ": "
                + TranslatorTextePaam.translate(this.getReferenzsprache().getName(), true);
        // The header takes the form "<reference label>: <reference name>; <additional label>:
        // <additional name>", and the language names are translated as well; a null language
        // throws NullPointerException here.
        text += "; ";
        text += TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": "
                + TranslatorTextePaam.translate(this.getZusaetzlicheSprache().getName(), true);

        // Text schreiben
        writeNewCell(text, getExcelStyles().getHeaderBoldNormalLeftTopUnwrapStyle());

        // Zelle über alle Spalte mergen
        addMergedRegion(1, 1, 0, 28);

        // Für jeden Datensatz eine Zeile einfügen und die Spalten von links befüllen
        for(FunktionaleViewDataCollection dataCollection : getFunktionsViewDataCollections()) {
            // A new row is inserted for each entry, and cells fill from left to right in the order
            // they are written, so the order of the calls below defines the column layout.
            super.insertRow();

            writeNewCell(dataCollection.getStrukturnummerOriginalFull(), getExcelStyles().getNormalRightStyle());
            writeNewCell(dataCollection.getKurzzeichen(), getExcelStyles().getNormalLeftStyle());
            writeNewCell(dataCollection.getNummer(), getExcelStyles().getIntegerNormalRightStyle());
            // Each translatable field is written twice, reference language first and additional
            // language second, into adjacent columns.
            writeNewCell(dataCollection.getName(this.getReferenzsprache()), getExcelStyles().getNormalLeftStyle());
            writeNewCell(dataCollection.getName(this.getZusaetzlicheSprache()),
                    getExcelStyles().getNormalLeftStyle());
            writeNewCell(dataCollection.getBeschreibung(this.getReferenzsprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getBeschreibung(this.getZusaetzlicheSprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getNummerAlternativeFunktion(), getExcelStyles().getIntegerNormalRightStyle());


            // Flags become translated lower-case yes/no words instead of Excel boolean values.
            writeNewCellYesNo(dataCollection.getIsBasisfunktion(), getExcelStyles().getNormalLeftStyle());
            writeNewCellYesNo(dataCollection.getIsStandardfunktion(), getExcelStyles().getNormalLeftStyle());
            writeNewCellYesNo(dataCollection.getIsTestrelevant(), getExcelStyles().getNormalLeftStyle());


            writeNewCell(dataCollection.getPaamStatus(), getExcelStyles().getNormalLeftStyle());
            writeNewCell(dataCollection.getAnzahl(), getExcelStyles().getIntegerNormalRightStyle());

            writeNewCellYesNo(dataCollection.getIsLizenz(), getExcelStyles().getNormalLeftStyle());
            writeNewCellYesNo(dataCollection.getIsKategorie(), getExcelStyles().getNormalLeftStyle());
            writeNewCellYesNo(dataCollection.getIsUnterelement(), getExcelStyles().getNormalLeftStyle());

            writeNewCell(dataCollection.getDokumentenname(this.getReferenzsprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getDokumentenname(this.getZusaetzlicheSprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getStrukturreferenz(), getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getTicketreferenz(), getExcelStyles().getNormalLeftWrapStyle());

            // HTML entfernen
            writeNewCell(dataCollection.getInterneBemerkung(this.getReferenzsprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getInterneBemerkung(this.getZusaetzlicheSprache()),
                    getExcelStyles().getNormalLeftWrapStyle());

            // HTML entfernen
            writeNewCell(dataCollection.getExterneBemerkung(this.getReferenzsprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getExterneBemerkung(this.getZusaetzlicheSprache()),
                    getExcelStyles().getNormalLeftWrapStyle());

            // HTML entfernen
            writeNewCell(dataCollection.getAlleinstellungsmerkmal(this.getReferenzsprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getAlleinstellungsmerkmal(this.getZusaetzlicheSprache()),
                    getExcelStyles().getNormalLeftWrapStyle());

            writeNewCell(dataCollection.getPaamVersion(), getExcelStyles().getNormalRightStyle());

            // HTML entfernen
            writeNewCell(dataCollection.getInterneBemerkungZusatzdaten(this.getReferenzsprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getInterneBemerkungZusatzdaten(this.getZusaetzlicheSprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getExterneBemerkungZusatzdaten(this.getReferenzsprache()),
                    getExcelStyles().getNormalLeftWrapStyle());
            writeNewCell(dataCollection.getExterneBemerkungZusatzdaten(this.getZusaetzlicheSprache()),
                    getExcelStyles().getNormalLeftWrapStyle());

        }
    }

    /**
     * Writes the translated lower-case yes or no word into the next cell with the given style.
     */
    private void writeNewCellYesNo(Boolean content, CellStyle style) {
        if(content == null) {
            // Gleich wie bei 'Nein'
            writeNewCell(TranslatorTexteBase.NEIN_KLEINGESCHRIEBEN(true), style);
        }else if(content) {
            writeNewCell(TranslatorTexteBase.JA_KLEINGESCHRIEBEN(true), style);
        }else {
            // Nein
            writeNewCell(TranslatorTexteBase.NEIN_KLEINGESCHRIEBEN(true), style);
        }
    }

    /**
     * POI: Neue Zelle mit Inhalt erstellen.<br>
     * HTML-Tags aus dem Inhalt entfernen
     */
    @Override
    public Cell writeNewCell(String content, CellStyle style) {

        // Korrigiere String
        if(content != null && !content.isEmpty()) {

            // Entferne HTML-Tags
            if(content.contains("<html>") && content.contains("</html>")) {
                // HTML is removed only when both the opening and closing html tags are present; a
                // fragment such as "<b>x</b>" without them is written unchanged.
                content = StringUtils.entferneHTML(content);
            }

            // Kürze String falls zu lang
            content = korrigiereTextlaenge(content);
        }

        // Null or empty content skips both corrections and is passed to ExcelMaker unchanged.
        return super.writeNewCell(content, style);
    }

    /**
     * POI: Wenn String zu lang dann kürzen
     */
    protected String korrigiereTextlaenge(String text) {
        // Kürze String falls zu lang
        final int maxTextLength = 1000;
        // Example: a 1500-character text keeps its first 1000 characters, followed by " ... (",
        // the translated notice naming 1000, and ")", so the final cell is somewhat longer than
        // 1000 characters; a text of exactly 1000 characters stays unchanged.
        if(text.length() > maxTextLength) {

            text = text.substring(0, maxTextLength);

            text += " ... ("
                    + TranslatorTexteBase.DER_TEXT_HAT_ZU_VIELE_ZEICHEN_UND_WURDE_DAHER_AUF_XXX_ZEICHEN_GEKUERZT(true,
                            maxTextLength) + ")";
        }

        return text;

    }

    /**
     * JACOB: Methode, die die Excel-Datei bearbeitet. Die Funktionalität dafür stellt die Superklasse ExcelMaker bereit
     */
    public void editFileWithJacob(Dispatch work) {
        // AktiverBereich mit Rahmen versehen
        Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();

        // The border runs from column 0, row 1 to the cell and row indices left behind by the POI
        // pass, so it depends on editFileWithPoi having run first.
        super.setBorderOnZellen(sheet, 0, 1, getSelectedCellIndex(), getSelectedRowIndex(), 2);

    }

    /**
     * Klasse welche die zu verwendenden Excel-Styles implementiert
     *
     */
    private class MyExcelStyle extends AbstractExcelStyles2 {
        /**
         * Built on the first request and cached, so every header cell shares one CellStyle.
         */
        private CellStyle headerBoldNormalLeftTopUnwrap;
        public CellStyle getHeaderBoldNormalLeftTopUnwrapStyle() {

            if(headerBoldNormalLeftTopUnwrap == null) {
                // The style comes from AbstractExcelStyles2 and gets a bold font created with
                // argument 10, left and top alignment, and no wrap setting.
                headerBoldNormalLeftTopUnwrap = super.createCellStyle();

                headerBoldNormalLeftTopUnwrap.setFont(createBoldNormalFont(10));

                headerBoldNormalLeftTopUnwrap.setAlignment(HorizontalAlignment.LEFT);
                headerBoldNormalLeftTopUnwrap.setVerticalAlignment(VerticalAlignment.TOP);
            }

            return headerBoldNormalLeftTopUnwrap;
        }
    }
}
