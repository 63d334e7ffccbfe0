/*
 * Table model that shows found locations, one row per location, with eleven columns whose
 * translated headers are fixed in the constructor. Each column is a delegate that reads one value
 * from the location, mostly through its postal-code object and that object's state and city,
 * returning null where a link in that chain is missing. setData replaces the whole row list and
 * then calls update.
 */
package de.belnevex.emps.base.ui.search.location;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Location;

import java.util.List;

public class SearchStandortTableModel extends PersistentEMPSObjectListTableModel<Location>{
	
	private static final long serialVersionUID = 1L;

	public SearchStandortTableModel(LauncherInterface launcher){
		// Column order here fixes the column indices; inserting a column shifts every later index,
		// including those noted as 0 and 3.
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Nummer"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				return e.getIdentifier();
			}
		})); //Spalte 0
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Name"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				return e.getName();
			}
		})); 
		addColumn(new ColumnDelegate(HTMLString.class,launcher.getTranslator().translate("Beschreibung"), new ColumnValue<Location>() {
			
			@Override
			public HTMLString getValue(Location e) {
				// The description is wrapped in an HTMLString, matching the column class declared
				// for this column.
				HTMLString beschreibungsPanelString = new HTMLString(e.getDescription());
				return beschreibungsPanelString;
			}
		}));
		
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Kürzel"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				return e.getToken();
			}
		})); //Spalte 3
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Land"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				// Country is reached through postal code and state; each step is checked, so a
				// location without a postal code, or with a code lacking a state, shows an empty
				// cell.
				if(e.getPlz()!=null && e.getPlz().getState()!= null && e.getPlz().getState().getCountry() != null)
					return e.getPlz().getState().getCountry();
				
				return null;
			}
		}));
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Plz"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				if(e.getPlz()!=null)
					return e.getPlz();
				
				return null;
			}
		}));
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Bundesland"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				if(e.getPlz()!=null && e.getPlz().getState()!= null)
					return e.getPlz().getState();
				
				return null;
			}
		})); 
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Stadt"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				if(e.getPlz()!=null && e.getPlz().getCity()!= null)
					return e.getPlz().getCity();
				
				return null;
			}
		}));
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Straße"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				// Street, house number and post box are filled only when the location has a postal
				// code with a city; a location with a street but no postal code shows these three
				// cells empty.
				if(e.getPlz()!=null && e.getPlz().getCity()!= null)
					return e.getStreet();
				
				return null;
			}
		}));
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Hausnummer"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				if(e.getPlz()!=null && e.getPlz().getCity()!= null)
					return e.getStreetNumber();
				
				return null;
			}
		}));
		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Postfach"), new ColumnValue<Location>() {
			
			@Override
			public Object getValue(Location e) {
				if(e.getPlz()!=null && e.getPlz().getCity()!= null)
					return e.getPob();
				
				return null;
			}
		}));
	}


	/**
	 * The model itself is the row list, so this returns the live list, not a copy.
	 */
	protected List<? extends Location> getData() {
		return this;
	}
	
	public void setData(List<? extends Location> list){
		// Clearing before adding makes the call a full replacement; update() runs only after the
		// new rows are in.
		clear();
		addAll(list);
		update();
	}
}
