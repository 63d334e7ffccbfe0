/*
 * Table model listing only those Firmenrolle entries whose Systemrolle has a structure-element
 * type, meaning getTypOfSystemrolle returns a non-null translated name. It is the counterpart of
 * the person model: rows come from FreGui.getAllFirmenrollen in createHeader during construction,
 * and server and per-role listener callbacks keep the row Vector current with full table
 * refreshes. Across inserts and deletes the selection is restored by role name, and a newly
 * created role equal to FreGui's copied role takes precedence.
 */
package de.belnevex.emps.fre.util;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.SystemrollenTypComparable;
import de.belnevex.emps.fre.gui.FreGui;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreStrukturelementTableModel extends FreTableModel implements EMPSObjectListener {

	private static final Logger log = LoggerFactory.getLogger(FreStrukturelementTableModel.class);
	private final DataServer server;
	private final FreGui freGui;

	/**
	 * Single instance handed out by createAndGetInstance; once it is set, later server and freGui
	 * arguments have no effect.
	 */
	private static FreStrukturelementTableModel theInstance;

    private final Map<Long, Integer> objectToRow = new HashMap<Long, Integer>();

    private final Vector<Object> zellen;
	private final Vector<Object> kopf;

	/**
	 * Launcher passed to the type-name translation and to SystemrollenTypComparable when the type
	 * column is read.
	 */
	private final LauncherInterface launcherInterface;

	private FreStrukturelementTableModel(final DataServer server, final FreGui freGui) {
		super(freGui.getLauncher());
		this.server = server;
		this.freGui = freGui;
		this.launcherInterface = this.freGui.getLauncher();
		kopf = new Vector<Object>();
		zellen = new Vector<Object>();
		server.addEMPSObjectListener(this);
		createHeader();
	}

	public static FreStrukturelementTableModel createAndGetInstance(final DataServer server, final FreGui freGui) {
		if (theInstance == null) {
			theInstance = new FreStrukturelementTableModel(server, freGui);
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
        // Six entries define columns 0 to 5; getColumnClass and getValueAt use the same indices,
        // so any change in order must be repeated there.
        getKopf().addElement(TranslatorTexteFre.FIRMENROLLE(true));
        getKopf().addElement(TranslatorTexteFre.ZUWEISBAR(true));
        getKopf().addElement(TranslatorTexteFre.ERP(true));
        getKopf().addElement(TranslatorTexteFre.PRIORITAET(true));
        getKopf().addElement(TranslatorTexteFre.SYSTEMROLLE(true));
        getKopf().addElement(TranslatorTexteFre.TYP(true));

        try {
        	final Vector<Firmenrolle> firmenrollen = getFre().getAllFirmenrollen();
        	String typ = null;

        	for (final Firmenrolle firmenrolle: firmenrollen) {
        		typ = getTypOfSystemrolle(firmenrolle.getSystemrolle());
        		// A non-null type marks a structure-element role; only such roles get this model
        		// as listener and a row.
        		if (typ != null) {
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
        // The ERP column reports Boolean, which JTable's default renderer draws as a check box,
        // and the priority column reports Integer.
        if (columnIndex == 0 || columnIndex == 1 || columnIndex == 4 || columnIndex == 5) {
			return String.class;
		} else if (columnIndex == 2) {
			return Boolean.class;
		} else if (columnIndex == 3) {
			return Integer.class;
		} else if (columnIndex == 5) {
			return SystemrollenTypComparable.class;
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
			return firmenrolle.getIsErpRolle();
		} else if (columnIndex == 3) {
			// The priority goes through its string form into an Integer to match the Integer
			// column class; a priority of 7 becomes Integer 7.
			return Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet()));
		} else if (columnIndex == 4) {
			return firmenrolle.getSystemrolle().getName();
		} else if (columnIndex == 5) {
			// The type column builds a new SystemrollenTypComparable on each call, pairing the
			// translated type name of the Systemrolle with the role's priority.
			final Systemrolle systemrolle = firmenrolle.getSystemrolle();
			final String translateNameOfSystemrollenTyp =
					TranslatorTexteFre.translateNameOfSystemrollenTyp(
							true, systemrolle.getSystemrollenTypEnum(), launcherInterface);
			return new SystemrollenTypComparable(translateNameOfSystemrollenTyp, firmenrolle.getPrioritaet(), launcherInterface);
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
            // Same non-null filter as createHeader, so changes to roles shown by the other model
            // are ignored here.
            if(typ != null) {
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
            if(typ != null) {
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
                	// if 'B' was selected and now shows in view row 3, row 3 is selected again.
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
            if(typ != null) {
                String nameOfSelectedFr = null;
                int selectRow = -1;
                if (getFre().getTable().getSelectedRowCount() > 0) {
                    nameOfSelectedFr = String.valueOf(getFre().getTable().getValueAt(getFre().getTable().getSelectedRow(), 0));
                }

                // Unregistering here mirrors the registration done when the row was added.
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
