/*
 * Table model for one export configuration. Its rows are the configuration row set by setObject,
 * the first row carrying a link, and one row per criterion key. Each column renders a value read
 * from the row object. New link rows and criterion rows copy export, template, filter and module
 * from the configuration row. A non-null object must therefore have reached setObject before
 * insertAufrufObjektLink or insertKriteriumMap add rows.
 */
package de.belnevex.emps.epe.data.autoExport;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.ExportKonfigurationsObject;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public class ExportKonfigurationsTableModel extends ListTableModel<ExportKonfigurationsObject> {
	private static final long serialVersionUID = 1L;

	/**
	 * The configuration row last passed non-null to setObject. It survives clear, so rows added
	 * later can still copy from it.
	 */
	private ExportKonfigurationsObject exportKonfigurationsObject;

	public ExportKonfigurationsTableModel() {
		super();
		
		super.addColumn(new ColumnDelegate(FormattedString.class, "Exporttyp", new ColumnValue<ExportKonfigurationsObject>() {
			@Override
			public Object getValue(ExportKonfigurationsObject e) {
				return new FormattedString(e.getExporttyp().getName());
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, "Export", new ColumnValue<ExportKonfigurationsObject>() {
			@Override
			public Object getValue(ExportKonfigurationsObject e) {
				return new FormattedString(e.getName());
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, "Vorlage", new ColumnValue<ExportKonfigurationsObject>() {
			@Override
			public Object getValue(ExportKonfigurationsObject e) {
				return new FormattedString(e.getXmlVorlage().getName());
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, "Modul", new ColumnValue<ExportKonfigurationsObject>() {
			@Override
			public Object getValue(ExportKonfigurationsObject e) {
				return new FormattedString(e.getXmlExportmodul().getModulKuerzel());
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedString.class, "Filter", new ColumnValue<ExportKonfigurationsObject>() {
			@Override
			public Object getValue(ExportKonfigurationsObject e) {
				if (e.getXmlExportfilter() != null) {
					return new FormattedString(e.getXmlExportfilter().getName());
				} else {
					return new FormattedString("-");
				}
			}
		}));

		// A null link is not a String, so rows without a link show false.
		super.addColumn(new ColumnDelegate(FormattedBoolean.class, "Verknüpfung", new ColumnValue<ExportKonfigurationsObject>() {
			@Override
			public Object getValue(ExportKonfigurationsObject e) {
				return new FormattedBoolean(e.getVerknuepfung() instanceof String, null,null);
			}
		}));

		super.addColumn(new ColumnDelegate(FormattedNumber.class, "Key", new ColumnValue<ExportKonfigurationsObject>() {
			@Override
			public Object getValue(ExportKonfigurationsObject e) {
				return new FormattedNumber(e.getKey(), null,null);
			}
		}));

		// The formatter is chosen by the value's runtime type. A keyed row with a null value shows
		// the text "null". A keyed row without a link shows the class name for a value of any
		// other type. Everything else, such as an unkeyed configuration row, gets null.
		super.addColumn(new ColumnDelegate(FormattedValue.class, "Value", new ColumnValue<ExportKonfigurationsObject>() {
			@Override
			public Object getValue(ExportKonfigurationsObject e) {
				Object value = e.getValue();
				if (value instanceof String) {
					 return new FormattedString((String) value);
				} else if (value instanceof Date) {
					return new FormattedDate((Date) value, null, null);
				} else if (value instanceof PersistentEMPSObject) {
					return new FormattedString(((PersistentEMPSObject) value).getName(), null, null);
				} else if (value instanceof Boolean) {
					return new FormattedBoolean(((Boolean) value), null, null);
				} else if (value instanceof Number) {
					return new FormattedNumber(((Number) value), null, null);
				} else if (e.getKey() != null && value == null) {
					return new FormattedString("null");
				} else if (!(e.getVerknuepfung() instanceof String) && e.getKey() != null) {
					return new FormattedString("Unbekannt ... " + value.getClass());
				} else {
					return null;
				}
				
			}
		}));
	}

	public ExportKonfigurationsObject getExportKonfigurationsObject() {
		return exportKonfigurationsObject;
	}

	/**
	 * Clears all rows first. With a null argument the table stays empty and the stored
	 * configuration row keeps its old value.
	 */
	public void setObject(ExportKonfigurationsObject object) {
		super.clear();

		if (object != null) {
			exportKonfigurationsObject = object;			
			super.add(object);
		}
	}

	/**
	 * Sets the link on the first row that already has one. If there is no such row, a new link row
	 * is built from the configuration row and appended.
	 */
	public void insertAufrufObjektLink(String data) {
		ExportKonfigurationsObject exportKonfigurationsObject = getVerknuepfungsObjekt();
		if (exportKonfigurationsObject != null) {
			exportKonfigurationsObject.setVerknuepfung(data);
		} else {
			exportKonfigurationsObject = new ExportKonfigurationsObject();
			exportKonfigurationsObject.setXmlExport(getExportKonfigurationsObject().getXmlExport());
			exportKonfigurationsObject.setXmlVorlage(getExportKonfigurationsObject().getXmlVorlage());
			exportKonfigurationsObject.setXmlExportfilter(getExportKonfigurationsObject().getXmlExportfilter());
			exportKonfigurationsObject.setXmlExportmodul(getExportKonfigurationsObject().getXmlExportmodul());
			exportKonfigurationsObject.setVerknuepfung(data);
			super.add(exportKonfigurationsObject);
		}
	}
	
	/**
	 * Linear scan that returns the first row with a non-null link. This can be the configuration
	 * row itself if it carries a link.
	 */
	public ExportKonfigurationsObject getVerknuepfungsObjekt() {
		for (int i = 0; i < super.size(); i++) {
			ExportKonfigurationsObject object = super.get(i);
			if (object.getVerknuepfung() != null) {
				return object;
			}
		}
		
		return null;
	}
	
	public String getVerknuepfung() {
		if (getVerknuepfungsObjekt() != null) {
			return getVerknuepfungsObjekt().getVerknuepfung();
		} else {
			return null;
		}
	}
	
	/**
	 * Ignores a null or empty map. Otherwise the rows are rebuilt as configuration row, link row
	 * if any, then one row per map key. The search for an existing key only sees rows already in
	 * the rebuilt list. Example: map {1=a, 2=b} with a link row, where neither of the first two
	 * rows has a key, gives four rows.
	 */
	public void insertKriteriumMap(Map<Integer, Object> map) {
		
		if (map != null && !map.isEmpty()) {
			ExportKonfigurationsObject exportKonfigurationsObjectVerknuepfung = getVerknuepfungsObjekt();
			
			// The link row is fetched before clear removes it from the list.
			super.clear();
			
			super.add(getExportKonfigurationsObject());
			// The link row is only added when one exists.
			if (exportKonfigurationsObjectVerknuepfung != null) {
				super.add(exportKonfigurationsObjectVerknuepfung);
			}
			
			Set<Integer> keySet = map.keySet();
			for (Integer key : keySet) {
				
				ExportKonfigurationsObject exportKonfigurationsObject = null;

				for (int i = 0; i < super.size(); i++) {
					ExportKonfigurationsObject object = super.get(i);
					
					if (key.equals(object.getKey())) {
						exportKonfigurationsObject = object;
						break;
					}
				}

				if (exportKonfigurationsObject == null) {
					exportKonfigurationsObject = new ExportKonfigurationsObject();
					exportKonfigurationsObject.setXmlExport(getExportKonfigurationsObject().getXmlExport());
					exportKonfigurationsObject.setXmlVorlage(getExportKonfigurationsObject().getXmlVorlage());
					exportKonfigurationsObject.setXmlExportfilter(getExportKonfigurationsObject().getXmlExportfilter());
					exportKonfigurationsObject.setXmlExportmodul(getExportKonfigurationsObject().getXmlExportmodul());
					
					exportKonfigurationsObject.setKey(key);
					exportKonfigurationsObject.setValue(map.get(key));
					super.add(exportKonfigurationsObject);
				} else {
					exportKonfigurationsObject.setKey(key);
					exportKonfigurationsObject.setValue(map.get(key));
					// An existing row is changed in place instead of being added, so synchronize
					// is called on this model.
					super.synchronize(this, true);
				}
			}
		}
	}
}
