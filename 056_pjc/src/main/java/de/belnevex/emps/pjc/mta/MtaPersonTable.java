/*
 * Builds a sortable, reorderable table of the persons linked to one jourfixe, either for the
 * meeting itself or for the next one. The static factory creates a throwaway instance only to
 * return the table that its constructor built. The list model fetches its rows from the jourfixe
 * through getData. A name column is always added, and an attendance checkbox column is added only
 * for the meeting itself. Column settings are saved against the PJC module properties under the
 * caller's table id.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.XMtaJourfixePerson;

import java.util.List;
import java.util.Properties;

class MtaPersonTable {
	private AscTable<XMtaJourfixePerson> ascTable;

	/**
	 * The flag picks which person list the jourfixe returns and whether the attendance column
	 * exists; tableId keys the stored column settings, so separate tables need separate ids.
	 */
	static AscTable<XMtaJourfixePerson> getTable(LauncherInterface launcher, final MtaJourfixe jourfixe, boolean isForNextJourfixe, String tableId) {
		return new MtaPersonTable(launcher, jourfixe, isForNextJourfixe, tableId).ascTable;
	}
	
	
	private MtaPersonTable(LauncherInterface launcher, final MtaJourfixe jourfixe, final boolean isForNextJourfixe, String tableId) {
		PersistentEMPSObjectListTableModel<XMtaJourfixePerson> personTableModel = new PersistentEMPSObjectListTableModel<XMtaJourfixePerson>() {
			@Override
			protected List<? extends XMtaJourfixePerson> getData() {
				return jourfixe.getXPersonen(isForNextJourfixe);
			}
		};

		personTableModel.addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Name"), new ColumnValue<XMtaJourfixePerson>() {
			@Override
			public Object getValue(XMtaJourfixePerson e) {
				return e.getPerson_2().getName();
			}
		}));
		
		if(!isForNextJourfixe) {
			personTableModel.addColumn(new ColumnDelegate(Boolean.class, launcher.getTranslator().translate("Anwesend"),  new ColumnValue<XMtaJourfixePerson>() {
				@Override
				public Object getValue(XMtaJourfixePerson e) {
					return e.getIsAnwesend();
				}
			}));		
		}
		
		Properties properties = launcher.getPropertiesForModule("PJC");
		GenericTableBuilder builder = new GenericTableBuilder(launcher, launcher.getTranslator());
		this.ascTable =  builder.model(personTableModel).reorderingAllowed(true).saveColumns(true)
				.sorted(true).settings(properties, tableId).get();
	}
}
