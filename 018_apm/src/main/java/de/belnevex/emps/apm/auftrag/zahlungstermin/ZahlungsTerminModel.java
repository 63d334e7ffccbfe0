/*
 * Table model for the payment dates of one beleg, placing the termine between fixed summary rows.
 * Row 0 shows the net order value and row 1 a separator. Then come one row per termin, an add row
 * whose column 0 holds the "button" marker, a second separator, the sum of the termine and the
 * amount still to plan. The renderer and the editor choose their component by the type of value
 * returned here: ZahlungsTermin, "button", "-----", String or ColoredDouble.
 */
package de.belnevex.emps.apm.auftrag.zahlungstermin;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ColoredDouble;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;

public class ZahlungsTerminModel extends JxEmpsTableModel<ZahlungsTermin>{

	
	private List<ZahlungsTermin> termine	= new LinkedList<ZahlungsTermin>();
	private final SDBeleg beleg;
	private final Translator translator;

	public ZahlungsTerminModel(final LauncherInterface launcher, final SDBeleg beleg) {
		super(ZahlungsTermin.class, beleg, launcher);
		this.beleg = beleg;
		translator = launcher.getTranslator();

		addSpalte(" ", translator.translate("Anlegen, Löschen oder Auffüllen bis zum Auftragswert"), Object.class);
		addSpalte(translator.translate("Datum"), translator.translate("Fälligkeitsdatum, Doppelklicken, um zu ändern"), Object.class);
		addSpalte(" ", translator.translate("Auswahl absoluter Wert oder prozentualer Anteil"), Object.class);
		addSpalte(translator.translate("Rel./Abs."), translator.translate("Absoluter Wert oder prozentualer Anteil"), Object.class);
		addSpalte(translator.translate("Betrag"), translator.translate("Effektiver Betrag"), Object.class);
		addSpalte(translator.translate("Kommentar"), null, Object.class);
	}

	/**
	 * Replaces the list and refreshes the whole table; a null list makes getRowCount return 0.
	 */
	public void setTermine(List<ZahlungsTermin> termine) {
		this.termine = termine;
		fireTableDataChanged();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// With n termine, rows 2 to n+1 are termine, n+2 is the add marker, n+3 a separator, n+4
		// the sum and n+5 the rest; n = 3 gives rows up to 8. Every column of a termin row returns
		// the ZahlungsTermin itself, and cells not matched here return null.
		if(row >= 0){
			if(row == 0){
				if(col == 3){
					return translator.translate("Auftragswert");
				}
				else if(col == 4){
					return new ColoredDouble(beleg.getNettowert(), Color.black, Color.black);
				}
			}
			else if(row == 1){
				return "-----";
			}
			else if(row > 1 && row <= termine.size()+1){
				return termine.get(row-2);
			}
			else if(row == termine.size()+2 && col == 0){
				return "button";
			}
			else if( row == termine.size()+3){
				return "-----";
			}
			else if( row == termine.size()+4){
				if(col == 3){
					return translator.translate("Σ Zahlungstermine");
				}
				else if(col == 4){
					return new ColoredDouble(beleg.getNettowertZahlungsTermine(), Color.black, Color.black);
				}
			}
			else if( row == termine.size()+5){
				if(col == 3){
					return translator.translate("noch planbar");
				}
				else if(col == 4){
					// The rest is the net value minus the planned sum, shown in red; 1000 and 600
					// give 400.
					return new ColoredDouble(beleg.getNettowert() - beleg.getNettowertZahlungsTermine(), Color.red, Color.red);
				}
			}
		}
		return null;
	}

	@Override
	public int getRowCount() {
		// Six fixed rows surround the termine.
		return termine != null  ? termine.size()+6 : 0;
	}

	protected List<ZahlungsTermin> getData() {
		return termine;
	}

	/**
	 * Not used for cell values, because getValueAt serves every row directly.
	 */
	@Override
	protected Object getValue(ZahlungsTermin obj, int col) {
		return null;
	}
}
