/*
 * Exports the rows of TableModelBuchungsbilanz to an Excel sheet and then shows that sheet in a
 * running Excel for the user. The constructor reads one configuration flag and sets up the
 * workbook and sheet. fill then writes a translated header row and one row for each
 * BuchungsbilanzPersonTeil of each BuchungsbilanzPerson in the model. writeDatei saves the file,
 * and openDocument loads the saved file through COM to set print titles, the frozen pane and
 * column widths before showing Excel. The flag is shared by both loops in fill and decides whether
 * the SPALTE_AZ_VB_NICHTUEBERTRAGEN column appears; calls are expected in the order constructor,
 * fill, writeDatei, openDocument.
 */
package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.excel.Excel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.ogm.dialog.buchungsbilanz.TableModelBuchungsbilanz.Spalte;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPersonTeil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.util.HSSFColor;

class ExcelExport {
	private final Excel excel;

	private final TableModelBuchungsbilanz tableModel;
	private final LauncherInterface launcher;

	/**
	 * Read once in the constructor; when false, both loops in fill leave out the
	 * SPALTE_AZ_VB_NICHTUEBERTRAGEN column by shifting later column indexes up by one.
	 */
	private final Boolean orgaFremdsystemErpssystem;


	public ExcelExport(final String dateiname,
			final LauncherInterface launcher, final TableModelBuchungsbilanz tableModel) {
        super();
        this.launcher = launcher;
        this.tableModel = tableModel;
        // The key is looked up on the dataserver together with an argument array holding true, and
        // getBool turns the result into the flag.
        this.orgaFremdsystemErpssystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", new Object[]{true}).getBool();
		this.excel = new Excel(dateiname);
		excel.setLandscape(true);
		excel.createSheet(launcher.getTranslator().translate("Buchungsbilanz"));
		// Workbook-wide date format; the date cells written in fill use their own dd/mm/yyyy style
		// instead.
		excel.setDateFormat("dd/mm/yy;@");
    }

    /**
     * Builds the sheet in memory only, and nothing reaches disk until writeDatei. Header and body
     * use the same mapping from loop counter colTmp to Spalte ordinal col, so a change to one
     * mapping must be mirrored in the other.
     */
    public void fill() {
    	excel.setSchrift(excel.createSchrift("Arial", (short)10, true));
    	excel.setBorderStyle(HSSFCellStyle.BORDER_THIN, HSSFCellStyle.BORDER_THIN, HSSFCellStyle.BORDER_THIN, HSSFCellStyle.BORDER_THIN);
   		excel.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		// Each createStyle call follows the font, border and alignment calls whose settings it is
		// to pick up, so this bold style is built from the three lines above; reordering these
		// calls changes the styles.
		HSSFCellStyle schriftfett = excel.createStyle();
    	int spalte = 0;
    	int columnCount =  Spalte.values().length;
    	for (int colTmp=0; colTmp<columnCount;colTmp++) {
    		Integer col;
    		// With the flag false, counters from the ordinal of SPALTE_AZ_VB_NICHTUEBERTRAGEN on
    		// are shifted by one. If that ordinal is n, colTmp n maps to col n+1, so column n is
    		// never written and the last colTmp maps to one past the final Spalte.
    		if (orgaFremdsystemErpssystem == false && colTmp >= Spalte.SPALTE_AZ_VB_NICHTUEBERTRAGEN.ordinal()) {
    			col = colTmp+1;
    		} else {
    			col = colTmp;
    		}

        	// Only Spalte constants before SPALTE_SUM_AZ_SOLL get a header, and this test also
        	// discards the shifted index past the end.
        	if (col < Spalte.SPALTE_SUM_AZ_SOLL.ordinal()) {
        		Spalte modelSpalte = Spalte.values()[col];

        		String columnName = ((ColumnDelegate) tableModel.getMapSpalteColumnDelegate().get(modelSpalte)).getColumnName();
            	excel.writeCelle(0, spalte, launcher.getTranslator().translate(columnName), schriftfett);
            	// spalte counts the header cells actually written, separately from col, so the
            	// headers stay contiguous when a column is skipped.
            	spalte++;
        	}
    	}

    	// The body styles below are all regular, not bold; those from schriftnormalRight on are
    	// created after ALIGN_RIGHT is set, and the earlier ones are created before it.
    	excel.setSchrift(excel.createSchrift("Arial", (short)10, false));
		final HSSFCellStyle schriftnormal = excel.createStyle();
    	excel.setSchrift(excel.createSchrift("Arial", (short)10, false));
    	final HSSFCellStyle schriftnormalDatum = excel.createStyle();
		schriftnormalDatum.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("dd/mm/yyyy"));
		excel.setSchrift(excel.createSchrift("Arial", (short)10, false));
		final HSSFCellStyle schriftnormalDuration = excel.createStyle();
		// The #,##0.00 format shows a value like 1234.5 as 1,234.50.
		schriftnormalDuration.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("#,##0.00"));
		excel.setSchrift(excel.createSchrift("Arial", (short)10, false));
		excel.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
		final HSSFCellStyle schriftnormalRight = excel.createStyle();
    	excel.setSchrift(excel.createSchrift("Arial", (short)10, false));
		excel.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
		final HSSFCellStyle schriftnormalRightDuration = excel.createStyle();
		schriftnormalRightDuration.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("#,##0.00"));
		// The red and blue variants are used only for SPALTE_AZ_NVB values and for names and team
		// codes of persons or parts marked isFLM or isFremd.
		excel.setSchrift(excel.createSchrift("Arial", (short)10, false, new HSSFColor.RED()));
		excel.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
		excel.createStyle();
		excel.setSchrift(excel.createSchrift("Arial", (short)10, false, new HSSFColor.RED()));
		final HSSFCellStyle schriftnormalRightRotDuration = excel.createStyle();
		schriftnormalRightRotDuration.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("#,##0.00"));
		excel.setSchrift(excel.createSchrift("Arial", (short)10, false, new HSSFColor.BLUE()));
		excel.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
		excel.createStyle();
		excel.setSchrift(excel.createSchrift("Arial", (short)10, false, new HSSFColor.BLUE()));
		final HSSFCellStyle schriftnormalRightBlauDuration = excel.createStyle();
		schriftnormalRightBlauDuration.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("#,##0.00"));
		excel.setSchrift(excel.createSchrift("Arial", (short)10, false, new HSSFColor.BLUE()));
    	final HSSFCellStyle schriftnormalblau = excel.createStyle();

        int zeile = 1;

        // Iterates the model directly. Each BuchungsbilanzPersonTeil becomes one sheet row, so a
        // person without parts produces no row, and person-level columns such as SPALTE_PER_NR and
        // SPALTE_NAME repeat on every part row.
        for(final BuchungsbilanzPerson buchungsbilanzPerson : tableModel) {
        	for(final BuchungsbilanzPersonTeil buchungsbilanzPersonTeil : buchungsbilanzPerson.getBuchungsbilanzPersonTeile()){
        		// No column index is passed to writeNewCell, so each cell's place in the new row
        		// depends only on the order of the writes in this loop.
        		excel.insertRow();
       			for (int colTmp=0; colTmp<columnCount;colTmp++) {
       	    		Integer col;
       	    		if (orgaFremdsystemErpssystem == false && colTmp >= ((Spalte.SPALTE_AZ_VB_NICHTUEBERTRAGEN).ordinal())) {
       	    			col = colTmp+1;
       	    		} else {
       	    			col = colTmp;
       	    		}
	            	// Guards against the index one past the final Spalte that the shift produces
	            	// for the last colTmp; Spalte constants without a case fall to default and
	            	// write no cell.
	            	if (col < Spalte.values().length) {
		        		final Spalte modelSpalte = de.belnevex.emps.ogm.dialog.buchungsbilanz.TableModelBuchungsbilanz.Spalte.values()[col];

		        		switch (modelSpalte) {
		        		case SPALTE_PER_NR: {
		                    if(buchungsbilanzPerson.getPersonelnumber() != null){
		            			excel.writeNewCell(buchungsbilanzPerson.getPersonelnumber(), schriftnormal);
		                    } else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }
		        			break;
		        		}
		        		case SPALTE_NAME: {
		                    // A null affix becomes empty, so surname S and first name F with no
		                    // affix give "S, F " with a trailing space.
		                    String na = buchungsbilanzPerson.getNameaffix() == null ? "" : buchungsbilanzPerson.getNameaffix();
		                    na = buchungsbilanzPerson.getSurname() + ", " + buchungsbilanzPerson.getFirstname() + " " + na;
		                    if (buchungsbilanzPerson.isFLM()) {
				    			excel.writeNewCell(na, schriftnormalblau);
		                    } else {
				    			excel.writeNewCell(na, schriftnormal);
		                    }
		        			break;
		        		}
		        		case SPALTE_LEISTUNGSART: {
		                    String leistungsart = buchungsbilanzPersonTeil.getLeistungsart();
			    			excel.writeNewCell(leistungsart, schriftnormal);
		        			break;
		        		}
		        		case SPALTE_ZEIT: {
		                    String zeiterfassungModus = buchungsbilanzPersonTeil.getZeiterfassungModus();
			    			excel.writeNewCell(zeiterfassungModus, schriftnormal);
		        			break;
		        		}
		        		case SPALTE_FREMD: {
		                    boolean fremd = buchungsbilanzPersonTeil.isFremd();
	            			// Both words are translated for every cell, and only the one matching
	            			// isFremd is written.
	            			String flm = launcher.getTranslator().translate("Fremd");
	            			String eigen = launcher.getTranslator().translate("Eigen");
	            			excel.writeNewCell(fremd ? flm : eigen, schriftnormal);
		        			break;
		        		}
		        		case SPALTE_TEAM: {
		                    // A null team code still writes an empty cell, so the row gets one
		                    // cell for this column either way.
		                    if(buchungsbilanzPersonTeil.getTeamKurzzeichen() != null) {
		    	                if (buchungsbilanzPersonTeil.isFremd()) {
					    			excel.writeNewCell(buchungsbilanzPersonTeil.getTeamKurzzeichen(), schriftnormalblau);
		    	                } else {
					    			excel.writeNewCell(buchungsbilanzPersonTeil.getTeamKurzzeichen(), schriftnormal);
		    	                }
		                    } else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }
		        			break;
		        		}
		        		case SPALTE_KST: {
		                    String costcentre = buchungsbilanzPersonTeil.getKostenstellenNummer();
		                    if (costcentre != null) {
				    			excel.writeNewCell(costcentre, schriftnormalRight);
		                    } else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }
		        			break;
		        		}
		        		case SPALTE_KST_VERANTWORTLICHER: {
		                    String costcentreVerantwortlicher = buchungsbilanzPersonTeil.getKostenstellenVerantwortlicher();
		                    if (costcentreVerantwortlicher != null) {
				    			excel.writeNewCell(costcentreVerantwortlicher, schriftnormalRight);
		                    } else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }
		        			break;
		        		}
		        		case SPALTE_VON: {
		        			Date von = buchungsbilanzPersonTeil.getVon();
			    			excel.writeNewCell(von, schriftnormalDatum);
		        			break;
		        		}
		        		case SPALTE_BIS: {
		        			Date bis = buchungsbilanzPersonTeil.getBis();
			    			excel.writeNewCell(bis, schriftnormalDatum);
		        			break;
		        		}
		        		case SPALTE_AZ_SOLL: {
		        			Duration sollArbeitszeit = buchungsbilanzPersonTeil.getSollArbeitszeit();
		                    // Null and zero durations both give an empty text cell rather than
		                    // 0.00, and any other value is written from getStundenDezimal in the
		                    // right-aligned #,##0.00 style. SPALTE_AZ_IST, SPALTE_AZ_VB,
		                    // SPALTE_AZ_VB_NICHTUEBERTRAGEN, SPALTE_VAP and SPALTE_AZ_NVB follow
		                    // the same rule.
		                    if(sollArbeitszeit != null && !sollArbeitszeit.equals(Duration.ZERO_DURATION)){
				    			excel.writeNewCell(sollArbeitszeit.getStundenDezimal(), schriftnormalRightDuration);
		                    } else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }
		        			break;
		        		}
		        		case SPALTE_AZ_IST: {
		        			Duration istArbeitszeit = buchungsbilanzPersonTeil.getIstArbeitszeit();
	        				if(istArbeitszeit != null && !istArbeitszeit.equals(Duration.ZERO_DURATION)){
				    			excel.writeNewCell(istArbeitszeit.getStundenDezimal(), schriftnormalRightDuration);
		                    } else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }
		        			break;
		        		}
		        		case SPALTE_AZ_VB: {
		        			Duration verbuchteArbeitszeit = buchungsbilanzPersonTeil.getVerbuchteArbeitszeit();
	        				if(verbuchteArbeitszeit != null && !verbuchteArbeitszeit.equals(Duration.ZERO_DURATION)){
				    			excel.writeNewCell(verbuchteArbeitszeit.getStundenDezimal(), schriftnormalRightDuration);
		                    } else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }
		        			break;
		        		}
		        		case SPALTE_AZ_VB_NICHTUEBERTRAGEN: {
		        			// Writes a cell only when the flag is true, which matches the header;
		        			// there the index shift leaves this column out when the flag is false.
		        			if (orgaFremdsystemErpssystem)
			        			{		        			Duration verbuchteArbeitszeitNichtUebertragen = buchungsbilanzPersonTeil.getVerbuchteArbeitszeitNichtUebertragen();
	        				if(verbuchteArbeitszeitNichtUebertragen != null && !verbuchteArbeitszeitNichtUebertragen.equals(Duration.ZERO_DURATION)){
				    			excel.writeNewCell(verbuchteArbeitszeitNichtUebertragen.getStundenDezimal(), schriftnormalRightDuration);
		                    } else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }}
		        			break;
		        		}
		        		case SPALTE_VAP: {
		        			Duration vapArbeitszeit = buchungsbilanzPersonTeil.getVapArbeitszeit();
	        				if(vapArbeitszeit != null && !vapArbeitszeit.equals(Duration.ZERO_DURATION)){
				    			excel.writeNewCell(vapArbeitszeit.getStundenDezimal(), schriftnormalRightDuration);
	        				} else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }
		        			break;
		        		}
		        		case SPALTE_AZ_NVB: {
		        			Duration nochZuVerbuchen = buchungsbilanzPersonTeil.getNochZuVerbuchen();
	        				if(nochZuVerbuchen != null && !nochZuVerbuchen.equals(Duration.ZERO_DURATION)){
			        			// Positive amounts are shown in red and negative ones in blue;
			        			// zero never reaches this point because of the check above.
			        			if (nochZuVerbuchen.greaterThan(Duration.ZERO_DURATION)) {
					    			excel.writeNewCell(nochZuVerbuchen.getStundenDezimal(), schriftnormalRightRotDuration);
			        			} else {
					    			excel.writeNewCell(nochZuVerbuchen.getStundenDezimal(), schriftnormalRightBlauDuration);
			        			}
		                    } else {
		                    	excel.writeNewCell("", schriftnormal);
		                    }
		        			break;
		        		}
		        		default:
		        			break;
		        	}
	            	}
	            }
        		zeile++;
        	}

        }
    }

    /**
     * Saves the workbook built by fill under excel's file name, which openDocument also uses to
     * find it, so this call must come first.
     */
    public void writeDatei() throws IOException{
    	excel.writeDocument();
    }

    /**
     * Drives Excel through COM with the JACOB bridge, so it needs Excel on a Windows machine.
     * Formatting done here applies only to the open Excel window, not to the saved file, unless
     * the user saves again.
     */
    public void openDocument() {
    	ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");
    	// Roughly equivalent to Excel's Application.Workbooks property
    	Dispatch workbooks = oExcel.getProperty("Workbooks").toDispatch();
    	// Opens the written file from the working directory
    	Dispatch work = Dispatch.call(workbooks, "Open", System.getProperty("user.dir") + File.separator + excel.getDateiname()).toDispatch();

    	Dispatch application = Dispatch.get(work, "Application").toDispatch();
    	Dispatch sheets = Dispatch.get(application, "Sheets").toDispatch();
    	// Excel's COM collections count from 1, so Item 1 is the first sheet.
    	Dispatch sheet = Dispatch.call(sheets, "Item", new Variant(1)).toDispatch();

        // Print the title row on each page
        excel.setPrintTitleRows(sheet, 1);

    	// Fixiert die oberste Zeile
    	excel.setFixierung(sheet, 2, 0);

        // Column widths are fitted only after the cells have been loaded from the file.
        excel.setAutoSize(sheet);

        // Excel is made visible only after all formatting is done, so the user sees the finished
        // sheet.
        oExcel.setProperty("Visible", new Variant(true));

    	excel.releaseExcel();
    }


}
