/*
 * Extends the notes table to show notes of a project node together with its sub-nodes. An object
 * icon column and an element number column are put in front of the inherited columns. setParent
 * moves the model's listener registrations to every sub-node of the new parent before handing the
 * parent to the superclass. Created or deleted activities on those nodes trigger an update.
 * getData reads all communication notes of a project element.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.LinkedList;
import java.util.List;

public class TableModelNotizenUnterElemente extends TableModelNotizen {

	public TableModelNotizenUnterElemente(LauncherInterface launcher, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit, ModuleInterface mod) {
		super(launcher, zugehoerigkeit, mod);
		// Inserted after the superclass built its columns, so the icon becomes column 0 and the
		// number column 1, shifting date, author, subject and type to the right.
		addColumn(0, getColumnDelegateObjectIcon());
		addColumn(1, getColumnDelegateNummer());
	}

	public ColumnDelegate<Aktivitaet> getColumnDelegateNummer() {
		return new ColumnDelegate<>(
				String.class,
				dict.translate("Element-Nummer"),
				StringUtils.createToolTip(dict.translate("Element-Nummer"), dict.translate("Element der Notiz")),
				new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {
						// The cell text depends on the type of the note's object. A project
						// element gives its full project number, a work package its full number,
						// any other object its name, and a note without an object an empty cell.
						PersistentEMPSObject object = e.getObject();
						if (object instanceof ProjektElement) {
							return ((ProjektElement) object).getProjektNummerFull();
						}
						else if (object instanceof Arbeitspaket) {
							return ((Arbeitspaket) object).getNummerFull();
						}
						else if (object != null) {
							return object.getName();
						}
						else {
							return null;
						}
					}
				});
	}

	/**
	 * Sub-nodes this model is registered on, kept so the registrations can be removed when the
	 * parent changes; the getter creates the list on first use.
	 */
	private List<PersistentEMPSObject> objWithListener;

	private List<PersistentEMPSObject> getObjWithListener() {
		if (objWithListener == null) {
			objWithListener = new LinkedList<>();
		}
		return objWithListener;
	}

	@Override
	public void setParent(IAbstractPersistentEMPSObject parent) {
		// Registrations are rebuilt only when no parent was set yet or a different instance is
		// passed, so setting the same parent again keeps the existing listeners.
		if (getParent() == null || parent != getParent()) {
			for (PersistentEMPSObject obj : getObjWithListener()) {
				obj.removeEMPSObjectListener(this);
			}
			// Cleared after removal so the list matches the live registrations; a parent that is
			// not a project node leaves it empty.
			getObjWithListener().clear();
			if (parent instanceof ProjektKnoten) {
				ProjektKnoten knoten = (ProjektKnoten) parent;
				for (ProjektKnoten subKnoten : knoten.getAllSubProjektKnoten()) {
					subKnoten.addEMPSObjectListener(this);
					// The cast requires each sub-node to be a PersistentEMPSObject.
					getObjWithListener().add((PersistentEMPSObject) subKnoten);
				}
			}
		}
		super.setParent(parent);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// The update runs before the superclass handles the event, so notes created on any
		// listened sub-node show up in the table.
		if (theObject instanceof Aktivitaet) {
			this.update();
		}
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Aktivitaet) {
			this.update();
		}
		super.objectDeleted(theObject);
	}

	@Override
	public List<Aktivitaet> getData() {
		// Parents other than a project element fall back to the superclass data.
		if (getParent() instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) getParent();
			return projektElement.getAllKommunikationsNotizen();
		}
		return super.getData();
	}

}
