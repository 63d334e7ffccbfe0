/*
 * Table model showing customer administrators in four columns: icon, name, team and phone. The
 * person list is fetched lazily from the data server and cached. The model registers itself as a
 * listener on that server. When any Person is created or deleted, it drops the cache and schedules
 * a table refresh, so the next read reloads the list.
 */
package de.belnevex.emps.skm.gui.kundenAdmins;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Arrays;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class KundenAdminTableModel extends AbstractTableModel implements EMPSObjectListener {
	private final Translator translator;
	private final DataServer dataServer;
	private List<Person> tableData = null;

	/**
	 * Each entry pairs a column class with its header, and the index order must match the switch
	 * in getValueAt. Headers are returned exactly as written here.
	 */
	private static final List<Object[]> columns = Arrays.asList(new Object[][] {
			{ Icon.class, "" },
			{ String.class, "Name" },
			{ String.class, "Team" },
			{String.class, "Telefon"}
	});

	private final MeisGraphic graphic;

	public KundenAdminTableModel(Translator translator, DataServer dataServer, MeisGraphic graphic) {
		this.translator = translator;
		this.dataServer = dataServer;
		this.graphic = graphic;
		dataServer.addEMPSObjectListener(this);
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public int getRowCount() {
		return getKundenAdmins().size();
	}

	/**
	 * The panel also uses this list to map row indices to persons.
	 */
	public List<Person> getKundenAdmins() {
		if (tableData  == null) {
			tableData = dataServer.getAllKundenAdmins();
		}
		return tableData;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Person kundenAdmin = getKundenAdmins().get(rowIndex);
		switch (columnIndex) {
		case 0:
			// Column 0 is declared as Icon.class, so the table renders it as an image.
			return graphic.getIconByName(kundenAdmin.getIconkey());
		case 1:
			return kundenAdmin.toString();
		case 2:
			return kundenAdmin.getTeam().toString();
		case 3:
			return kundenAdmin.getAllGeschaeftlichTelefonNummern();
		default:
			// Any index outside 0 to 3 yields "???".
			return "???";
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return (Class<?>) columns.get(columnIndex)[0];
	}

	@Override
	public String getColumnName(int column) {
		return (String) columns.get(column)[1];
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Person) {
			changeTableData();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Person) {
			changeTableData();
		}
	}

	private void changeTableData() {
		// The cache is cleared at once so the next getRowCount reloads it. The change event goes
		// through invokeLater so the table is notified on the Swing event thread even when the
		// server callback arrives on another thread.
		tableData = null;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fireTableDataChanged();
			}
		});
	}
}
