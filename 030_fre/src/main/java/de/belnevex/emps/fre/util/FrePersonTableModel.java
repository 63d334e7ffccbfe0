/*
 * Table model listing only those Firmenrolle entries whose Systemrolle is not a structure-element
 * type, meaning getTypOfSystemrolle returns null for them. The constructor registers with the
 * DataServer and fills the rows from FreGui.getAllFirmenrollen through createHeader. Server and
 * per-role listener callbacks then keep the row Vector current and refresh the whole table.
 * Creation and deletion events try to keep the selection on the same role name across the refresh,
 * and a new role equal to FreGui's copied role becomes the selected row.
 */
package de.belnevex.emps.fre.util;

import de.belnevex.emps.fre.gui.FreGui;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrePersonTableModel extends FreTableModel implements EMPSObjectListener {

	private static final Logger log = LoggerFactory.getLogger(FrePersonTableModel.class);

	private final DataServer server;
	private final FreGui freGui;

	/**
	 * Single instance handed out by createAndGetInstance; once it is set, later server and freGui
	 * arguments have no effect.
	 */
	private static FrePersonTableModel theInstance;

    private final Map<Long, Integer> objectToRow = new HashMap<Long, Integer>();

	/**
	 * Row data: each element is a Firmenrolle, cast back in getValueAt, and the Vector order is
	 * the model row order.
	 */
	private final Vector<Object> zellen;
	/**
	 * Column headers in column order; FreTableModel takes the column count from the size of this
	 * Vector.
	 */
	private final Vector<Object> kopf;

	private FrePersonTableModel(final DataServer server, final FreGui freGui) {
		super(freGui.getLauncher());
		this.server = server;
		this.freGui = freGui;
		kopf = new Vector<Object>();
		zellen = new Vector<Object>();
		server.addEMPSObjectListener(this);
		createHeader();
	}

	public static FrePersonTableModel createAndGetInstance(final DataServer server, final FreGui freGui) {
		if (theInstance == null) {
			theInstance = new FrePersonTableModel(server, freGui);
		}
		return theInstance;
	}

    @Override
	protected Vector<Object> getZellen() {
        return zellen;
    }

    @Override
	public Vector<Object> getKopf() {
        return kopf;
    }

    @Override
	protected DataServer getServer() {
        return server;
    }

    @Override
	protected FreGui getFre() {
        return freGui;
    }

    @Override
    public void createHeader() {

        // These four entries define columns 0 to 3, which getColumnClass and getValueAt address by
        // index, so a new column has to be added in all three places.
        getKopf().addElement(TranslatorTexteFre.FIRMENROLLE(true));
        getKopf().addElement(TranslatorTexteFre.ZUWEISBAR(true));
        getKopf().addElement(TranslatorTexteFre.PRIORITAET(true));
        getKopf().addElement(TranslatorTexteFre.SYSTEMROLLE(true));

        try {
        	final Vector<Firmenrolle> firmenrollen = getFre().getAllFirmenrollen();
            String typ = null;

            for(final Firmenrolle firmenrolle : firmenrollen) {
           		typ = getTypOfSystemrolle(firmenrolle.getSystemrolle());
           		// A null type marks a role that is not a structure-element role, so only these
           		// roles get this model as listener and a row.
           		if(typ == null) {
           			// Die Strukturelementrollen werden nicht angezeigt
           			firmenrolle.addEMPSObjectListener(this);
           			getZellen().addElement(firmenrolle);
           		}
            }
        } catch (final Exception e) {
        	// A failure while reading the roles is logged and keeps the rows gathered so far, so
        	// the table may show a partial list.
        	log.error("Caught Exception", e);
        }
    }

    @Override
	protected EMPSObjectListener getEMPSObjectListener(){
        return this;
    }

    @Override
	protected Map<Long, Integer> getObjectToRow(){
        return objectToRow;
    }

    @Override
	public Class<?> getColumnClass(final int columnIndex) {
        if (columnIndex == 0 || columnIndex == 1 || columnIndex == 3) {
			return String.class;
		} else if (columnIndex == 2) {
			return Integer.class;
		}
        return super.getColumnClass(columnIndex);
    }

    @Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {

        final Firmenrolle firmenrolle = (Firmenrolle) getZellen().get(rowIndex);

        if (columnIndex == 0) {
			return firmenrolle.getName();
		} else if (columnIndex == 1) {
			if (!firmenrolle.getIsZuweisbar()) {
				return TranslatorTexteFre.NICHT_ZUWEISBAR(true);
			}
			return TranslatorTexteFre.ZUWEISBAR_KLEIN(true);
		} else if (columnIndex == 2) {
			// The priority goes through its string form into an Integer, matching the Integer
			// column class; a priority of 5 becomes Integer 5.
			return Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet()));
		} else if (columnIndex == 3) {
			return firmenrolle.getSystemrolle().getName();
		}

        return null;
    }

    @Override
	public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        super.setValueAt(aValue, rowIndex, columnIndex);
    }

    @Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
        if(theObject instanceof Firmenrolle) {
            final Firmenrolle firmenrolle = (Firmenrolle) theObject;
            final String typ = getTypOfSystemrolle(firmenrolle.getSystemrolle());
            // Same null-type filter as createHeader, so changes to roles this model does not show
            // are ignored.
            if(typ == null) {
                final int index = getZellen().indexOf(firmenrolle);
                getZellen().setElementAt(firmenrolle, index);
                // The whole table is refreshed because any column of the changed role may differ.
                fireTableDataChanged();
            }
        }
    }

    @Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        if(theObject instanceof Firmenrolle) {
            final Firmenrolle firmenrolle = (Firmenrolle) theObject;
            final String typ = getTypOfSystemrolle(firmenrolle.getSystemrolle());
            if(typ == null) {
            	String nameOfSelectedFr = null;
            	int selectRow = -1;
				// The selected role's name is read before the refresh, because
				// fireTableDataChanged clears the JTable selection and rows may move.
				if (getFre().getTable().getSelectedRowCount() > 0) {
            		nameOfSelectedFr = String.valueOf(getFre().getTable().getValueAt(getFre().getTable().getSelectedRow(), 0));
            	}

            	firmenrolle.addEMPSObjectListener(this);
                getZellen().addElement(firmenrolle);
                fireTableDataChanged();

                // If the new role equals the copied role, its name replaces the earlier selection,
                // so the copy is selected once it appears.
                if (getFre().getKopierteFirmenrolle() != null &&  getFre().getKopierteFirmenrolle().equals(firmenrolle)) {
                	nameOfSelectedFr = getFre().getKopierteFirmenrolle().getName();
                }

                if (nameOfSelectedFr != null) {
                	// The lookup scans the JTable's view rows, so the index fits changeSelection;
                	// if 'A' was selected and now shows in view row 2, row 2 is selected again.
                	selectRow = getRowByFirmenrollenName(nameOfSelectedFr);
                }

                if (selectRow != -1) {
                	getFre().getTable().changeSelection(selectRow, 0, false, false);
                }
            }
        }
    }

    @Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        if(theObject instanceof Firmenrolle) {
            final Firmenrolle firmenrolle = (Firmenrolle) theObject;
            final String typ = getTypOfSystemrolle(firmenrolle.getSystemrolle());
            if(typ == null) {
                String nameOfSelectedFr = null;
                int selectRow = -1;
                if (getFre().getTable().getSelectedRowCount() > 0) {
                    nameOfSelectedFr = String.valueOf(getFre().getTable().getValueAt(getFre().getTable().getSelectedRow(), 0));
                }

                firmenrolle.removeEMPSObjectListener(this);
                getZellen().removeElement(firmenrolle);
                fireTableDataChanged();

                // If the deleted role was the selected one, its name is no longer found and no row
                // is selected.
                if (nameOfSelectedFr != null) {
                    selectRow = getRowByFirmenrollenName(nameOfSelectedFr);
                }

                if (selectRow != -1) {
                    getFre().getTable().changeSelection(selectRow, 0, false, false);
                }
            }
        }
    }
}
