/*
 * A read-only table model that lists the reference objects of the reporting strategy held by the
 * delete-strategy dialog, in four columns: icon, name, number and short code. Rows are not cached:
 * every row count, cell value or object lookup re-reads the list from the dialog's current
 * strategy, and each read registers this model as a listener on the listed objects. When one of
 * them reports a change of its "meldestrategie_id" attribute, the model sends a change event to
 * its table listeners, which then re-read everything. Only ProjektSettings entries produce values,
 * and the project element is checked before the ordering node.
 */
package de.belnevex.emps.mse.gui.dialoge;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * The Class MseReferenzTableModel. Ist für die Anzeige der Referenzobjekte einer Meldestrategie in der MSE zuständig
 *
 */
class MseReferenzTableModel implements TableModel, EMPSObjectListener {

	private final Translator translator;
	private final MeisGraphic graphic;
	/**
	 * A plain list of registered table listeners; a listener added twice is also notified twice.
	 */
	private final List<TableModelListener> listenerList;
	private final DialogStrategieLoeschen dialogStrategieLoeschen;

	/**
	 * Instanziiert ein neues {@link MseReferenzTableModel}
	 * @param translator {@link Translator}
	 * @param graphic
	 * @param dialogStrategieLoeschen liefert die Meldestrategie
	 */
	public MseReferenzTableModel(final Translator translator, final MeisGraphic graphic, DialogStrategieLoeschen dialogStrategieLoeschen) {
		this.translator = translator;
		this.graphic = graphic;
		this.dialogStrategieLoeschen = dialogStrategieLoeschen;
		this.listenerList = new ArrayList<TableModelListener>();
	}

	@Override
	public int getColumnCount() {
		// Icon, Name, Nummer, Kuerzel
		return 4;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getColumnClass(final int columnIndex) {
		switch (columnIndex) {
		case 0:
			return ImageIcon.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return String.class;
		default:
			return null;
		}
	}

	@Override
	public String getColumnName(final int columnIndex) {
		switch (columnIndex) {
		case 0:
			return translator.translate("Icon");
		case 1:
			return translator.translate("Name");
		case 2:
			return translator.translate("Nummer");
		case 3:
			return translator.translate("Kürzel");
		default:
			return null;
		}
	}

	/**
	 * Gibt alle Referenzobjekten als List von {@link PersistentEMPSObject}
	 * @return List {@literal <PersistentEMPSObject>}
	 */
	private List<PersistentEMPSObject> getRows() {
		// Without a strategy in the dialog the table is empty, so the row count is 0.
		MeldeStrategie meldeStrategie = dialogStrategieLoeschen.getMeldeStrategie();
		if (meldeStrategie == null) {
			return Collections.emptyList();
		}
		List<PersistentEMPSObject> referenzobjekte = meldeStrategie.getReferenzobjekte();

		for (PersistentEMPSObject persistentEMPSObject : referenzobjekte) {
			// Runs on each read, so registration is repeated on every call of getRowCount,
			// getValueAt or getObjectAtRow.
			persistentEMPSObject.addEMPSObjectListener(this);
		}

		// The strategy's own list is returned, so row indices follow its order.
		return referenzobjekte;
	}

	@Override
	public int getRowCount() {
		return getRows().size();
	}

	
	
	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		// Each column case re-reads the rows; a column index outside 0 to 3 gives null.
		switch (columnIndex) {
		case 0:
			return getIcon(getRows().get(rowIndex));
		case 1:
			return getName(getRows().get(rowIndex));
		case 2:
			return getNummer(getRows().get(rowIndex));
		case 3:
			return getKuerzel(getRows().get(rowIndex));
		default:
			return null;
		}
	}

	/**
	 * Gibt das Icon für die angegebene Parameter
	 * @param persistentEMPSObject
	 * @return ImageIcon
	 */
	private ImageIcon getIcon(final PersistentEMPSObject persistentEMPSObject) {
		// The project element wins, so settings with both a project element and an ordering node
		// get the operational tab icon. Other objects, and settings with neither, get no icon.
		if (persistentEMPSObject instanceof ProjektSettings) {
			ProjektSettings projektSettings = (ProjektSettings) persistentEMPSObject;
			if (projektSettings.getProjektElement() != null) {
				return graphic.getIconsForProject().getTabOperativ();
			} else if (projektSettings.getOrdnungsknoten() != null) {
				return graphic.getIconsForProject().getOrdnungsknotenBlau();
			}
		}
		return null;
	}

	/**
	 * Gibt der Name für die angegebene Parameter
	 * @param persistentEMPSObject
	 * @return String
	 */
	private String getName(final PersistentEMPSObject persistentEMPSObject) {
		if (persistentEMPSObject instanceof ProjektSettings) {
			ProjektSettings projektSettings = (ProjektSettings) persistentEMPSObject;
			if (projektSettings.getProjektElement() != null) {
				return projektSettings.getProjektElement().getName();
			} else if (projektSettings.getOrdnungsknoten() != null) {
				// An ordering node without a name shows a translated placeholder instead of an
				// empty cell.
				if (projektSettings.getOrdnungsknoten().getName() != null) {
					return projektSettings.getOrdnungsknoten().getName();
				} else {
					return translator.translate("Ordnungknoten ohne Name");
				}
			}
		}
		return null;
	}

	/**
	 * Gibt die Projektnumer für die angegebene Parameter, wenn vorhanden, sonst gibt null zurück
	 * @param persistentEMPSObject
	 * @return String
	 */
	private String getNummer(final PersistentEMPSObject persistentEMPSObject) {
		if (persistentEMPSObject instanceof ProjektSettings) {
			ProjektSettings projektSettings = (ProjektSettings) persistentEMPSObject;
			if (projektSettings.getProjektElement() != null) {
				return projektSettings.getProjektElement().getProjektNummerFull();
			} else if (projektSettings.getOrdnungsknoten() != null) {
				// Ordering nodes have no project number, so the cell holds empty text rather than
				// null.
				return "";
			}
		}
		return null;
	}

	/**
	 * Gibt "" für Projektelemente und Ordnungsknoten zurück, sonst null
	 * @param persistentEMPSObject
	 * @return String
	 */
	private String getKuerzel(final PersistentEMPSObject persistentEMPSObject) {
		if (persistentEMPSObject instanceof ProjektSettings) {
			ProjektSettings projektSettings = (ProjektSettings) persistentEMPSObject;
			if (projektSettings.getProjektElement() != null) {
				return "";
			} else if (projektSettings.getOrdnungsknoten() != null) {
				return "";
			}
		}
		return null;
	}

	 /**
     * Returns the ProjektElement, Ordnungsknoten or null if the row is not linked to any of these objects
	 * @param rowIndex 
     * @return 
     */
    public PersistentEMPSObject getObjectAtRow(final int rowIndex) {
    	 // Unlike the cell methods, this returns the linked element or node itself rather than the
    	 // ProjektSettings row. The same project-element-first order applies.
    	 PersistentEMPSObject persistentEMPSObject = getRows().get(rowIndex);
        if (persistentEMPSObject instanceof ProjektSettings) {
            ProjektSettings projektSettings = (ProjektSettings) persistentEMPSObject;
            if (projektSettings.getProjektElement() != null) {
                return projektSettings.getProjektElement();
            } else if (projektSettings.getOrdnungsknoten() != null) {
                return projektSettings.getOrdnungsknoten();
            }
        }
        return null;
    }


	@Override
	public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
	}


	@Override
	public void addTableModelListener(final TableModelListener listener) {
		listenerList.add(listener);
	}

	@Override
	public void removeTableModelListener(final TableModelListener listener) {
		listenerList.remove(listener);
	}

	/**
	 * A TableModelEvent built from the source alone marks all rows as possibly changed, so each
	 * listener re-reads the whole table.
	 */
	public void fireTableStructureChange() {
		for (TableModelListener listener : listenerList) {
			listener.tableChanged(new TableModelEvent(this));
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attributeName, final Object newValue) {
		// Only a change of the strategy link on a settings object triggers a refresh; other
		// attributes and the creation or deletion callbacks are ignored.
		if (theObject instanceof ProjektSettings && "meldestrategie_id".equals(attributeName)) {
			fireTableStructureChange();
		}
	}

}
