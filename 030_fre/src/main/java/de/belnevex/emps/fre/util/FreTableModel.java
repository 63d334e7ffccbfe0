/*
 * Base for the two Firmenrolle table models: subclasses supply the header Vector, the row Vector
 * and the FreGui, and this class builds the JTable contract on them. Row and column counts are the
 * sizes of those Vectors, column names are translated header entries, and every cell is read-only.
 * It also holds the structure-element test that decides which subclass shows a role, plus name
 * lookups in the rows and in the visible table.
 */
package de.belnevex.emps.fre.util;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.fre.gui.FreGui;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.util.Map;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FreTableModel extends AbstractTableModel {

	private static final Logger log = LoggerFactory.getLogger(FreTableModel.class);

	private static final long serialVersionUID = 6271366118687285387L;

	/**
	 * Used only by getTypOfSystemrolle to translate type names.
	 */
	private final LauncherInterface launcherInterface;

	public FreTableModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	protected abstract Vector<Object> getZellen();

	public abstract Vector<Object> getKopf();

	protected abstract DataServer getServer();

	protected abstract FreGui getFre();

	public abstract void createHeader();

	protected abstract EMPSObjectListener getEMPSObjectListener();

	protected abstract Map<Long, Integer> getObjectToRow();

	@Override
	public final int getRowCount() {
		try {
			// An exception while reading the rows is logged and reported as zero rows.
			return getZellen().size() <= 0 ? 0 : getZellen().size();
		}
		catch (final Exception e) {
			log.error("Caught Exception", e);
			return 0;
		}
	}

	@Override
	public final int getColumnCount() {
		try {
			return getKopf().size();
		} catch (final Exception e) {
			log.error("Caught Exception", e);
			return 0;
		}
	}

	@Override
	public final String getColumnName(final int columnIndex) {
		try {
			// A header entry may be a Systemrolle, whose name is translated, or a String,
			// translated directly; any other entry gives a null name.
			if (getKopf().get(columnIndex) instanceof Systemrolle) {
				return TranslatorTexteFre.translate(((Systemrolle)getKopf().get(columnIndex)).getName(), true);
			} else if (getKopf().get(columnIndex) instanceof String) {
				return TranslatorTexteFre.translate((String)getKopf().get(columnIndex), true);
			} else {
				return null;
			}
		} catch (final Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		return Object.class;
	}

	@Override
	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// Every cell is read-only, so JTable never calls setValueAt for user edits.
		return false;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		return null;
	}

	@Override
	public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
		log.warn("FreTableModel: Die Methode 'setValueAt(Object aValue, int rowIndex, int columnIndex)' ist nicht implementiert!!!");
	}


	protected String getTypOfSystemrolle(final Systemrolle systemrolle) {
		// Gives the translated type name only for types in the structure-element set and null
		// otherwise; the two subclasses split roles on this null check.
		if (SystemrollenTyp.getStrukturelementSystemrollenTypen().contains(systemrolle.getSystemrollenTypEnum())) {
			return TranslatorTexteFre.translateNameOfSystemrollenTyp(true, systemrolle.getSystemrollenTypEnum(), launcherInterface);
		}
		return null;
	}

	public Firmenrolle getFirmenrolleByName(final String nameDerFR) {
		for (final Object object : getZellen())
        {
			final Firmenrolle firmenrolle = (Firmenrolle) object;
            // Exact, case-sensitive match over the model rows; the first match wins and no match
            // gives null.
            if (firmenrolle.getName().equals(nameDerFR)) {
				return firmenrolle;
			}
        }
    	return null;
	}

	/**
	 * Liefert die Zeile der Firmenrolle mit dem übergebenen Namen.
	 * @param nameDerFr Der Name der Firmenrolle, deren Zeile ermittelt werden soll.
	 * @return Die Zeile der Firmenrolle oder -1, wenn keine Firmenrolle
	 * mit dem angegebenen Namen existiert.
	 */
	protected int getRowByFirmenrollenName(final String nameDerFr) {
		// Unlike getFirmenrolleByName, this scans column 0 of the JTable's view ignoring case, so
		// it returns a view index; if the view shows 'Leser' then 'Admin', searching 'admin' gives
		// 1.
		for (int i = 0; i < getFre().getTable().getRowCount(); i++) {
			if (String.valueOf(getFre().getTable().getValueAt(i, 0)).equalsIgnoreCase(nameDerFr)) {
				return i;
			}
		}
	return -1;
	}
}
