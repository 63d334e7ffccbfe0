/*
 * Table model listing the measures of one risk in six columns: name, status, costs and the changes
 * of probability, costs and duration. Each column is a ColumnDelegate holding its type, its
 * translated header and tooltip, and a getter on Massnahme. setRisiko stores the risk and calls
 * update. getData supplies that risk's measures, or an empty list when no risk is set.
 */
package de.belnevex.emps.rcm.massnahme.tabelle;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;

public class MassnahmenTabelleModel extends PersistentEMPSObjectListTableModel<Massnahme> {

	protected LauncherInterface launcher;
	protected Risiko risiko;

	public MassnahmenTabelleModel(LauncherInterface launcher, ModuleInterface moduleInterface) {
		
		// Must be set before the addColumn calls, since every column delegate translates its texts
		// through it.
		this.launcher = launcher;
		
		// The order of these calls is the order of the columns.
		addColumn(getColumnDelegateName());
		addColumn(getColumnDelegateStatus());
		addColumn(getColumnDelegateKosten());
		addColumn(getColumnDelegateAenderungWahrscheinlichkeit());
		addColumn(getColumnDelegateAenderungKosten());
		addColumn(getColumnDelegateAenderungDauer());
	}
	
	public void setRisiko(Risiko risiko){
		this.risiko = risiko;
		
		// update runs right after each change of the risk, including a change to null.
		this.update();
	}

	private ColumnDelegate<Massnahme> getColumnDelegateAenderungDauer() {
		// The duration change is typed Long, while the cost columns use Double.
		return new ColumnDelegate<Massnahme>(Long.class, tr("Änderung der Projektdauer"), StringUtils.createToolTip(tr("Änderung der Projektdauer (Manntage)"), tr("Änderung der Risiko-Auswirkung auf die Projektdauer nach Durchführung der Maßnahme")), new ColumnValue<Massnahme>() {
			@Override
			public Object getValue(Massnahme e) {
				return e.getAenderungDauer();
			}
		});
	}
	
	private ColumnDelegate<Massnahme> getColumnDelegateAenderungKosten() {
		return new ColumnDelegate<Massnahme>(Double.class, tr("Änderung der Kosten"), StringUtils.createToolTip(tr("Änderung der Kosten"), tr("Änderung der Risiko-Auswirkung (Kosten) nach Durchführung der Maßnahme")), new ColumnValue<Massnahme>() {
			@Override
			public Object getValue(Massnahme e) {
				return e.getAenderungKosten();
			}
		});
	}
	
	private ColumnDelegate<Massnahme> getColumnDelegateAenderungWahrscheinlichkeit() {
		return new ColumnDelegate<Massnahme>(Long.class, tr("Änderung der Wahrscheinlichkeit"), StringUtils.createToolTip(tr("Änderung der Wahrscheinlichkeit"), tr("Änderung der Risiko-Eintrittswahrscheinlichkeit nach Durchführung der Maßnahme")), new ColumnValue<Massnahme>() {
			@Override
			public Object getValue(Massnahme e) {
				return e.getAenderungWahrscheinlichkeit();
			}
		});
	}
	
	private ColumnDelegate<Massnahme> getColumnDelegateKosten() {
		return new ColumnDelegate<Massnahme>(Double.class, tr("Kosten"), StringUtils.createToolTip(tr("Kosten"), tr("Kosten für die Durchführung der Maßnahme")), new ColumnValue<Massnahme>() {
			@Override
			public Object getValue(Massnahme e) {
				return e.getKosten();
			}
		});
	}
	
	public ColumnDelegate<Massnahme> getColumnDelegateName(){
		return new ColumnDelegate<Massnahme>(String.class, tr("Name"), StringUtils.createToolTip(tr("Name"), tr("Name der Maßnahme")), new ColumnValue<Massnahme>() {
			@Override
			public Object getValue(Massnahme e) {
				return e.getName();
			}
		});
	}
	
	public ColumnDelegate<Massnahme> getColumnDelegateStatus(){
		return new ColumnDelegate<Massnahme>(FormattedString.class, tr("Status"), StringUtils.createToolTip(tr("Status"), tr("Aktueller Status der Maßnahme")), new ColumnValue<Massnahme>() {
			@Override
			public Object getValue(Massnahme e) {
				Color bgColor = e.getStatusColor();
				// Text colour follows the status colour's brightness, with green counted twice.
				// Example: background (255, 200, 0) gives 255 + 400 + 0 = 655, which is above 500,
				// so the text is black; pure blue (0, 0, 255) gives 255, so the text is white.
				int bgBrightness = bgColor.getRed()+ 2*bgColor.getGreen() + bgColor.getBlue();
				/*
				 * Textfarbe je nach Hintergrundhelligkeit weiß oder schwarz
				 * Annahme: max. Helligkeit = 4*255 = 1020. Bsp: 500 grob Grenze in der Mitte -> über Grenze Farbe
				 * schwarz, unter Grenze Farbe weiß.
				 */
				Color fgColor = bgBrightness>500 ? Color.BLACK : Color.WHITE;
				return new FormattedString(e.getStatusText(), fgColor, bgColor);
			}
		});
	}

	@Override
	protected List<? extends Massnahme> getData() {
		// Without a risk an empty list is returned, so the table shows no rows.
		List<Massnahme> data = new LinkedList<Massnahme>();
		if(null != risiko){
			data = risiko.getMassnahmen();
		}
		return data;
	}

	protected String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
