/*
 * Supplies table rows for one person's e-mail forwardings. Column 0 holds the recipient address,
 * and each further column stands for one message class, in the order of the list given to the
 * constructor, so column c maps to list index c-1. Each class cell shows as text the forwarding's
 * priority setting for that class. While rendering cells, getValue subscribes the model to each
 * class assignment it meets, so that later change, creation and deletion events refresh the
 * matching cell or row.
 */
package de.belnevex.emps.mdm.person.config.email;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.EmailWeiterleitung;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.XMeldeklasseEmailWeiterleitung;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class EmailTableModel extends JxEmpsTableModel<EmailWeiterleitung>{

	private static final long serialVersionUID = 5226269855937855493L;
	/**
	 * Fixes the column order; both column lookups and getValue rely on it matching the columns
	 * added in the constructor.
	 */
	private final List<MeldeKlasse> meldeklassenList;
	/**
	 * Keyed by assignment id, with the owning forwarding's id as value; only its keys are read, to
	 * subscribe to each assignment once.
	 */
	private final Map<Long,Long> objectToRow = new HashMap<Long,Long>();

	protected EmailTableModel(Translator dict, LauncherInterface launcherInterface, List<MeldeKlasse> listMeldeklassen, Person person) {
		super(EmailWeiterleitung.class, person, launcherInterface);
		this.meldeklassenList = listMeldeklassen;

		// The recipient header is added first, then one header per message class, which yields the
		// index+1 column layout.
		addSpalte(getLauncherInterface().getTranslator().translate("E-Mail Empfänger") , getLauncherInterface().getTranslator().translate("E-Mail Empfänger"), Person.class);
		for (MeldeKlasse klasse : listMeldeklassen) {
			addSpalte(getLauncherInterface().getTranslator().translate(klasse.getName()) , getLauncherInterface().getTranslator().translate(klasse.getName()), String.class);
		}
	}

	/**
	 * Returns null for column 0 and for columns past the last class; with three classes, column 3
	 * gives index 2 and column 4 gives null.
	 */
	public MeldeKlasse getSelectedMeldeklasse(int column){
		if (column > 0 && column < meldeklassenList.size() + 1){
			return meldeklassenList.get(column - 1);
		}
		return null;
	}

	/**
	 * Inverse of getSelectedMeldeklasse: a class at list index 1 yields column 2, while an unknown
	 * class yields 0, the recipient column.
	 */
	private int getColumnOfMeldeklasse(MeldeKlasse meldeklasse){
		if (meldeklassenList.contains(meldeklasse)){
			for (int i = 0; i < meldeklassenList.size(); i++) {
				if (meldeklassenList.get(i).equals(meldeklasse)){
					return i + 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Without a parent person there is no data (null); a person without a list gets a fresh empty
	 * list that is not stored on the person.
	 */
	protected List<EmailWeiterleitung> getData() {
		if(getParent() != null) {
			List<EmailWeiterleitung> list = ((Person)getParent()).getEmailWeiterleitungen();
		if (list == null){
			list = new LinkedList<EmailWeiterleitung>();
		}
		return list;
		}
		return null;
	}

	@Override
	protected Object getValue(EmailWeiterleitung obj, int col) {
		String text = "";
		if (col == 0){
			text = obj.getEmail();
		}else if (col > 0 && col < meldeklassenList.size() + 1){
			int mkIndex = col-1;
			int prio = obj.getPrioritaetOfMeldeklasse(meldeklassenList.get(mkIndex));
			// -1 means no forwarding and -2 means all; any other value N is shown as "< N",
			// matching the values sent by the priority context menu.
			if (prio == -1){
				text = "-";
			}else if (prio == -2){
				text = "Alle";
			}else{
				text = "< " + String.valueOf(prio);
			}
            XMeldeklasseEmailWeiterleitung xmw = obj.getMeldeklassenZuordnung(meldeklassenList.get(mkIndex));
            if (xmw != null){
	            // The containsKey check keeps the model from registering itself as a listener on
	            // the same assignment again on every repaint.
	            if (!objectToRow.containsKey(xmw.getId())){
	            	xmw.addEMPSObjectListener(this);
	            }
	            objectToRow.put(xmw.getId(), obj.getId());
            }
		}
		return text;
	}

	@Override
    public void attributeChanged( final IAbstractPersistentEMPSObject theObject,
                                 final String attribute,
                                 final Object object ) {

            super.attributeChanged( theObject, attribute, object );

            // An assignment change touches a single cell: its forwarding gives the row and its
            // class gives the column.
            if ( theObject instanceof XMeldeklasseEmailWeiterleitung ) {
            	XMeldeklasseEmailWeiterleitung xmw = (XMeldeklasseEmailWeiterleitung) theObject;
            	int row=getRowForObject(xmw.getEmailWeiterleitung());
            	int column = getColumnOfMeldeklasse(xmw.getMeldeklasse());
                fireTableCellUpdated( row, column );
            }
            else if ( theObject instanceof EmailWeiterleitung ) {
            	EmailWeiterleitung emailWeiterleitung = (EmailWeiterleitung) theObject;
            	int row=getRowForObject(emailWeiterleitung);
                fireTableRowsUpdated( row, row );
            }
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		// A new assignment changes a cell in an existing row, so that row is marked updated; a new
		// forwarding adds a row.
		if ( theObject instanceof XMeldeklasseEmailWeiterleitung ) {
        	XMeldeklasseEmailWeiterleitung xmw = (XMeldeklasseEmailWeiterleitung) theObject;
        	int row=getRowForObject(xmw.getEmailWeiterleitung());
            fireTableRowsUpdated( row, row );
        }
        else if ( theObject instanceof EmailWeiterleitung ) {
        	EmailWeiterleitung emailWeiterleitung = (EmailWeiterleitung) theObject;
        	int row=getRowForObject(emailWeiterleitung);
            fireTableRowsInserted( row, row );
        }
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		// Deletion mirrors creation: removing an assignment only refreshes its forwarding's row,
		// while removing a forwarding removes the row.
		if ( theObject instanceof XMeldeklasseEmailWeiterleitung ) {
        	XMeldeklasseEmailWeiterleitung xmw = (XMeldeklasseEmailWeiterleitung) theObject;
        	int row=getRowForObject(xmw.getEmailWeiterleitung());
            fireTableRowsUpdated( row, row );
        }
        else if ( theObject instanceof EmailWeiterleitung ) {
        	EmailWeiterleitung emailWeiterleitung = (EmailWeiterleitung) theObject;
        	int row=getRowForObject(emailWeiterleitung);
            fireTableRowsDeleted( row, row );
        }

	}
}
