/*
 * Supplies a table of the persons that the parent person has released its own report list to.
 * Column 0 shows each person's name, and each following column holds a Boolean for one
 * MeldeKlasse, in list order. getValue reads the XMeldeklassePerson record that links the owner
 * `person`, the row person and the class, and registers this model as a listener on each record
 * the first time it sees it. When a record owned by `person` is changed, created or deleted, the
 * listener callbacks redraw the whole table.
 */
package de.belnevex.emps.mdm.person.config.freigabe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklassePerson;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ZugriffsTableModel extends JxEmpsTableModel<de.belnevex.emps.server.dataModel.Person> {

	private static final long serialVersionUID = 5226269855937855493L;

	/**
	 * Owner of the release records: getValue queries it, and the listener callbacks compare each
	 * record's owner against it.
	 */
	private final de.belnevex.emps.server.dataModel.Person person;

	/**
	 * The order of this list fixes the Boolean columns: entry i appears in column i + 1.
	 */
	private final List<MeldeKlasse> meldeklassenList;

	/**
	 * Maps an XMeldeklassePerson id to the id of the row person it was last read for; a record's
	 * presence here means the listener is already registered on it.
	 */
	private final Map<Long, Long> objectToRow = new HashMap<Long, Long>();

	protected ZugriffsTableModel(Translator dict, final LauncherInterface launcherInterface,
			List<MeldeKlasse> listMeldeklassen, de.belnevex.emps.server.dataModel.Person p) {
		super(de.belnevex.emps.server.dataModel.Person.class, p, launcherInterface);
		this.person = p;
		this.meldeklassenList = listMeldeklassen;

		// Alle möglichen Meldeklassen
		addSpalte("  Freigegebene Personen", "Freigegebene Personen", String.class);
		// Three classes give columns 0 to 3: the name column plus one checkbox column per class.
		for (MeldeKlasse klasse : listMeldeklassen) {
			addSpalte(klasse.getName(), klasse.getName(), Boolean.class);
		}
	}

	public List<Person> getBereitsFreigegebenePersonen() {
		return getData();
	}

	/**
	 * 
	 * @param column
	 *            Spalte, die der gewählten Meldeklasse entspricht
	 * @return Objekt{@link MeldeKlasse} <br>
	 *         <b>oder</b> fall column keiner Meldeklasse zugeortnet werden kann => null
	 */
	public MeldeKlasse getSelectedMeldeklasse(final int column) {
		// Valid columns are 1 to size, shifted down by one for the list index. With three classes,
		// column 3 gives index 2, while column 0 or 4 gives null.
		if (column > 0 && column < meldeklassenList.size() + 1) {
			return meldeklassenList.get(column - 1);
		} else {
			return null; // Zugriff auf falsche Spalte
		}
	}

	/**
	 * Rows come from the parent's released-person list. A null list from the parent becomes a new
	 * empty list, and the result is null only when there is no parent.
	 */
	protected List<Person> getData() {
		if (getParent() != null) {
			List<Person> list = ((Person) getParent()).getFreigegebenePersonenEigenerMeldeliste();
			if (list == null) {
				list = new LinkedList<>();
			}
			return list;
		}
		return null;
	}

    @Override
	protected Object getValue(final Person obj, final int col) {
		if (col == 0) {
			return obj.getName();
		}

		if (col > 0 && col < meldeklassenList.size() + 1) {
			int mkIndex = col - 1;
            // A missing owner or a missing release record shows as an unticked box.
            if(person == null || person.getMeldungsFreigabenAufEigene(obj, meldeklassenList.get(mkIndex)) == null) {
                return false;
            }
            XMeldeklassePerson xmp = person.getMeldungsFreigabenAufEigene(obj, meldeklassenList.get(mkIndex));
            boolean is_freigegeben = xmp.getIsFreigegeben();
            if(xmp != null) {
            	// The id check registers the listener only on first sight, so repeated getValue
            	// calls during repainting do not register it again.
            	if(!objectToRow.containsKey(xmp.getId())) {
            		xmp.addEMPSObjectListener(this);
            	}
            	objectToRow.put(xmp.getId(), obj.getId());
            }
			return is_freigegeben;
		}

		return null;
	}

    @Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
		if( theObject instanceof XMeldeklassePerson ) {
			final XMeldeklassePerson meldeklassePerson =(XMeldeklassePerson) theObject;
			// Only records owned by this model's person trigger a refresh, and the refresh redraws
			// every row rather than one.
			if(meldeklassePerson.getBesitzerPerson().equals(person)) {
				fireTableDataChanged();
			}
		}
	}

    @Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		if( theObject instanceof XMeldeklassePerson ) {
			final XMeldeklassePerson meldeklassePerson =(XMeldeklassePerson) theObject;
			if(meldeklassePerson.getBesitzerPerson().equals(person)) {
				fireTableDataChanged();
			}
		}

	}

    @Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if( theObject instanceof XMeldeklassePerson ) {
			final XMeldeklassePerson meldeklassePerson =(XMeldeklassePerson) theObject;
			if(meldeklassePerson.getBesitzerPerson().equals(person)) {
				fireTableDataChanged();
			}
		}
	}

    @Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// The name column is read-only; every MeldeKlasse column can be toggled.
		if (columnIndex == 0) {
			return false;
		}
		return true;
	}
}
