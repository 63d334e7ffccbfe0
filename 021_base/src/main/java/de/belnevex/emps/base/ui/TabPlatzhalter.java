package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

/**
 * Ein Panel, um alle Platzhalter eines Vorlagenstruktur-Objektes darzustellen.
 */
public class TabPlatzhalter extends JScrollPane implements UIKonstanten {

	private final JxTable<String> jxTablePlatzhalter;
	private final TableModelPlatzhalter tablemodelBewertungsVorlagen;

	/**
	 * Der TableModelPlatzhalter stellt die Platzhalter und ihre Beschreibungen
	 * in einer Tabelle dar.
	 *
	 * @see AbstractTableModel
	 */
	public class TableModelPlatzhalter extends AbstractTableModel {

		private final Translator dict;
		private final List<String> listKeys = new ArrayList<String>();
		private final List<String> listValues = new ArrayList<String>();

		/**
		 * Erzeugt das TableModel zum Darstellen von Platzhaltern.
		 * @param launcher Launcher
		 */
		public TableModelPlatzhalter(final LauncherInterface launcher) {
			this.dict = launcher.getTranslator();
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public final String getColumnName(final int col) {
			if (col == 0) {
				return dict.translate("Platzhalter");
			}
			return dict.translate("Beschreibung");
		}

		@Override
		public int getRowCount() {
			return listKeys.size();
		}

		@Override
		public Object getValueAt(final int row, final int column) {
			if (column == 0) {
				return listKeys.get(row);
			}
			return listValues.get(row);
		}

		/**
		 * Setzt Platzhalter und ihre Beschreibung ein.
		 *
		 * @param ph
		 *            HashMap<String, String>
		 */
		@SuppressWarnings("rawtypes")
		public void setPlatzhalter(final HashMap<String, String> ph) {
			this.listKeys.clear();
			this.listValues.clear();

			// The row order follows the iteration order of the HashMap, so it is not stable or
			// sorted; keys and values are added in pairs so row i in both lists belongs together.
			for (final Iterator iter = ph.entrySet().iterator(); iter.hasNext();) {
				@SuppressWarnings("unchecked")
				final Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
				this.listKeys.add(entry.getKey());
				this.listValues.add(entry.getValue());
			}
			// Fired as a structure change instead of a data change, so the table rebuilds its
			// columns as well as rows.
			this.fireTableStructureChanged();
		}

	}

	/**
	 * Erzeugt die Ansicht, um Platzhalter einer Vorlagenstruktur darzustellen.
	 *
	 * @param launcher
	 *            Launcher
	 * @param moduleInterface
	 *            ModuleInterface
	 */
	public TabPlatzhalter(final LauncherInterface launcher,
			final ModuleInterface moduleInterface) {
		this.tablemodelBewertungsVorlagen = new TableModelPlatzhalter(launcher);
		// The table id is the module name followed by "Platzhalter", so each module keeps its own
		// table settings.
		this.jxTablePlatzhalter = new JxTable<String>(launcher, tablemodelBewertungsVorlagen, true, moduleInterface.getModuleName()
				+ "Platzhalter");
		this.jxTablePlatzhalter.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
		this.setViewportView(this.jxTablePlatzhalter);
	}

	/**
	 * Setzt die Vorlagenstruktur, welche zum Darstellen der Platzhalter dient.
	 *
	 * @param vsv
	 *            VorlagenStruktur
	 */
	public void setVorlagenStruktur(final VorlagenStruktur vsv) {
		// vsv must not be null; there is no check before getPlatzhalter is called.
		tablemodelBewertungsVorlagen.setPlatzhalter(vsv.getPlatzhalter());
	}
}
