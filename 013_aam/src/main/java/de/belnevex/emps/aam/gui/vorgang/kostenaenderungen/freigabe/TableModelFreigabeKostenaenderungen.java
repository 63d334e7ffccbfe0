/*
 * Table model listing the cost changes of a query, each wrapped in a VirtualKostenaenderung that
 * holds the release choice made in the dialog without touching the change itself. Three columns
 * show the type, the value and a release checkbox. The checkbox writes the virtual flag, and the
 * summary methods read only that flag. setAlleKostenaenderungenFreigegeben sets the flag for every
 * row and notifies the view.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.freigabe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import java.util.ArrayList;
import java.util.List;

public class TableModelFreigabeKostenaenderungen extends ListTableModel<VirtualKostenaenderung> {

	private Translator translator;
	
	public TableModelFreigabeKostenaenderungen(final LauncherInterface launcher, ProjectQuery query) {
		this.translator = launcher.getTranslator();
		addColumn(new ColumnDelegate(String.class, translator.translate("Typ"), translator.translate("<html><b>Typ</b><br>Typ der Änderung</html>"), new ColumnValue<VirtualKostenaenderung>() {
			@Override
			public Object getValue(VirtualKostenaenderung e) {
				return e.getKostenaenderung().getTyp().getName();
			}
	
			@Override
			public String getTooltipText(VirtualKostenaenderung e) {
				return AamController.getToolTipContent(launcher, e.getKostenaenderung());
			}
		}));
	
		addColumn(new ColumnDelegate(Double.class, translator.translate("Wert"), translator.translate("<html><b>Wert</b><br>Wert der Änderung in Projektwährung</html>"), new ColumnValue<VirtualKostenaenderung>() {
			@Override
			public Object getValue(VirtualKostenaenderung e) {
				return e.getKostenaenderung().getKosten();
			}
	
			@Override
			public String getTooltipText(VirtualKostenaenderung e) {
				return AamController.getToolTipContent(launcher, e.getKostenaenderung());
			}
		}));
	
		addColumn(new ColumnDelegate(Boolean.class, translator.translate("Freigabe"), translator.translate("<html><b>Freigabe</b><br>Alle freizugebenden Kostenänderungen sind hier zu markieren. Es können nur vollständige und nicht bereits freigebene Kostenänderungen freigeben werden.</html>"), new ColumnValue<VirtualKostenaenderung>() {
			@Override
			public Object getValue(VirtualKostenaenderung e) {
				// The checkbox is shown as ticked when the change is already released, regardless
				// of the virtual flag.
				if (e.getKostenaenderung().getIsFreigegeben())
					return true;
				else
					return e.getIsFreigabeErteilt();
			}
	
			@Override
			public String getTooltipText(VirtualKostenaenderung e) {
				// The tooltip explains an existing release, or lists each error description of an
				// incomplete change as an HTML list, or otherwise shows the standard change
				// tooltip.
				if (e.getKostenaenderung().getIsFreigegeben()) {
					return MultiLineToolTipUI.getToolTipText(
							translator.translate("Freigabe"),
							translator.translate("Diese Kostenänderung wurde bereits freigeben."));
				} else if (!e.getKostenaenderung().isComplete()) {
					StringBuffer buffer = new StringBuffer(translator.translate("Diese Kostenänderung kann nicht freigeben werden, da die Angaben unvollständig sind."));
					buffer.append("<ul>");
					for(Kostenaenderung.Error error:e.getKostenaenderung().getErrorCodes()) {
						buffer.append("<li>" + error.getBeschreibung() + "</li>");
					}
					buffer.append("</ul>");
					
					return MultiLineToolTipUI.getToolTipText(
							translator.translate("Freigabe"),
							buffer.toString());
				} else {
					return AamController.getToolTipContent(launcher, e.getKostenaenderung());
				}
			}
		}, new ColumnValueSetter<VirtualKostenaenderung>() {
			@Override
			public void setValue(VirtualKostenaenderung e, Object newValue) {
				// An edit stores only the dialog flag; the cast relies on the column being
				// declared as Boolean.
				e.setIsFreigabeErteilt((Boolean) newValue);
			}
	
			@Override
			public boolean isEditable(VirtualKostenaenderung e) {
				// The wrapper decides whether the cell can be ticked;
				// setAlleKostenaenderungenFreigegeben does not consult this.
				return e.freigabeKannErteiltWerden();
			}
		}));
		
		// One row is added per change returned by the query, in the query's order.
		for (Kostenaenderung kostenaenderung : query.getKostenaenderungen()) {
			VirtualKostenaenderung vKostenaenderung = new VirtualKostenaenderung(kostenaenderung);
			add(vKostenaenderung);
		}
	}
	
	/**
	 * Sums the costs of the rows marked in this dialog only; already released changes without the
	 * flag do not count.
	 */
	public double getSumWert() {
		double sumWert = 0.0;
		
		for (VirtualKostenaenderung kostenaenderung : this) {
			if (kostenaenderung.getIsFreigabeErteilt()) {
				sumWert += kostenaenderung.getKostenaenderung().getKosten();
			}
		}
		
		return sumWert;
	}
	
	public List<Kostenaenderung> getFreigegebeneKostenaenderungen() {
		ArrayList<Kostenaenderung> ret = new ArrayList<Kostenaenderung>();
		for (VirtualKostenaenderung vKostenaenderung : this) {
			if (vKostenaenderung.getIsFreigabeErteilt())
				ret.add(vKostenaenderung.getKostenaenderung());
		}
		return ret;
	}
	
	/**
	 * Sets the flag on every row without checking isEditable, then fires a data change so the
	 * checkbox column is repainted.
	 */
	public void setAlleKostenaenderungenFreigegeben(boolean freigabe) {
		for (VirtualKostenaenderung vKostenaenderung : this) {
			vKostenaenderung.setIsFreigabeErteilt(freigabe);
		}
		fireTableDataChanged();
	}
	
	/**
	 * True when the marked values cancel out to less than 0.05 in absolute terms; e.g. +100.00 and
	 * -99.97 give 0.03.
	 */
	public boolean hasAusgleichsbuchungen() {
		return Math.abs(getSumWert()) < 0.05;
	}
}
