/*
 * Defines the result table for location searches. There are ten columns: identifier, name,
 * description, token, then country, postal code, state, city, street and post box from the
 * location's postal-code record. Each column reads its value through a ColumnValue callback.
 * Columns that follow the postal-code chain return null when a link is missing, which leaves the
 * cell empty. The model is itself the row list: setData clears it, refills it and calls update.
 */
package de.belnevex.emps.base.ui.search.location;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Location;

import java.util.List;

public class SearchStandortTableModel extends PersistentEMPSObjectListTableModel<Location> {

	private static final long serialVersionUID = 1L;

	public SearchStandortTableModel(final LauncherInterface launcherInterface){
		super();

		// The order of addColumn calls fixes the column indexes: "Nummer" is 0 and "Postfach" is
		// 9.
		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Nummer"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location e) {
				return e.getIdentifier();
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Name"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location e) {
				return e.getName();
			}
		}));

		// Wrapped in HTMLString so the description is handed to the HTML renderer type declared
		// for this column.
		addColumn(new ColumnDelegate(HTMLString.class, launcherInterface.getTranslator().translate("Beschreibung"), new ColumnValue<Location>() {
			@Override
			public HTMLString getValue(Location e) {
				return new HTMLString(e.getDescription());
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("K\u00fcrzel"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location e) {
				return e.getToken();
			}
		}));
		
		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Land"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location e) {
				// Each link in the chain is null-checked. For example, a location whose Plz has no
				// state yields null rather than throwing.
				if(e.getPlz() != null && e.getPlz().getState() != null && e.getPlz().getState().getCountry() != null){
					return e.getPlz().getState().getCountry();
				}
				return null;
			}
		}));
		
		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Plz"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location e) {
				if(e.getPlz() != null){
					return e.getPlz();
				}
				return null;
			}
		}));
		
		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Bundesland"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location e) {
				if(e.getPlz() != null && e.getPlz().getState() != null){
					return e.getPlz().getState();
				}
				return null;
			}
		}));
		
		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Stadt"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location e) {
				if(e.getPlz() != null && e.getPlz().getCity() != null){
					return e.getPlz().getCity();
				}
				return null;
			}
		}));
		
		// The street is shown only when both Plz and its city are set; otherwise this column is
		// null even if the location has a street.
		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Stra\u00dfe"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location e) {
				if(e.getPlz() != null && e.getPlz().getCity() != null){
					return e.getStreet();
				}
				return null;
			}
		}));
		
		// The post box uses the same Plz-and-city condition as the street column.
		addColumn(new ColumnDelegate(String.class, launcherInterface.getTranslator().translate("Postfach"), new ColumnValue<Location>() {
			@Override
			public Object getValue(Location e) {
				if(e.getPlz() != null && e.getPlz().getCity() != null){
					return e.getPob();
				}
				return null;
			}
		}));
	}

	/**
	 * Returns the model itself, since the model is the list that super.clear and super.addAll
	 * operate on.
	 */
	protected List<? extends Location> getData() {
		return this;
	}

	/**
	 * Replaces the rows instead of appending: clear first, then add the new list, then call the
	 * base update once both changes are done.
	 */
	public void setData(List<? extends Location> list) {
		super.clear();
		super.addAll(list);
		super.update();
	}
}
