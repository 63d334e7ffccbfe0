/*
 * Shows the name of a LeistungsartTyp's Leistungsart, which depends on the row's Entry. Each
 * render call first looks up that entry in a ProjektplanungTableModel and stores it. The base
 * class then calls getStringForValue, which reads it.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.Entry;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.ProjektplanungTableModel;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.LeistungsartTyp;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ProjektplanungRendererLeistungsart extends ProjektplanungRenderer {
	/**
	 * Holds the entry of the row being rendered; with any other model it keeps the previous row's
	 * entry, or null at first.
	 */
	private Entry entry;
	private final Translator translator;

	public ProjektplanungRendererLeistungsart(Translator translator) {
		this.translator = translator;
	}

	@Override
	protected String getStringForValue(Object value) {
		if (value instanceof LeistungsartTyp) {
			LeistungsartTyp typ = (LeistungsartTyp) value;

			if (typ.getLeistungsart() != null) {
				return typ.getLeistungsart().getName(entry, translator);
			}
		}
		
		return null;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		TableModel model = table.getModel();
		
		if (model instanceof ProjektplanungTableModel) {
			ProjektplanungTableModel ptm = (ProjektplanungTableModel) model;
			
			// Must run before the super call, because that call computes the text.
			entry = ptm.get(row);
		}

		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
