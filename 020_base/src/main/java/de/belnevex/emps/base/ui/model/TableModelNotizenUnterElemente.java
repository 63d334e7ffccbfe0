/*
 * Lists the notes that belong to the parent object's subtree, with an icon column and an
 * element-number column placed before the inherited note columns. When the parent is a
 * ProjektKnoten, setParent registers this model as a listener on every sub-node and removes it
 * from the previous set. Creating or deleting an Aktivitaet anywhere below the parent therefore
 * triggers update(). For a ProjektElement parent, getData returns all of its communication notes;
 * for other parents it falls back to the superclass.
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

/**
 * Zeigt als Tabelle in Anhängigkeit von diesem Parent-PersistentEmpsObject (Projektkontent) alle Notizen Namen der zugehörigen Objekte des Baums an.
 */
public class TableModelNotizenUnterElemente extends TableModelNotizen {
	
	/**
	 * Holds the objects this model is registered on. It is created lazily by getObjWithListener
	 * and emptied whenever the parent changes.
	 */
	private List<PersistentEMPSObject> objWithListener;
	
	/**
	 * 
	 * @param launcher
	 * @param zugehoerigkeit
	 * @param mod
	 */
	public TableModelNotizenUnterElemente(LauncherInterface launcher,
			AktivitaetTyp.Zugehoerigkeit zugehoerigkeit,ModuleInterface mod) {
		super(launcher, zugehoerigkeit, mod);

		// Icon Spalte vor die Nummer verschieben
		addColumn(0, super.getColumnDelegateObjectIcon());
		// After both inserts the icon is column 0 and the number is column 1, and the inherited
		// columns shift to the right.
		addColumn(1, this.getColumnDelegateNummer());
	} 

	public ColumnDelegate<Aktivitaet> getColumnDelegateNummer() {
		ColumnDelegate<Aktivitaet> columnNummer = new ColumnDelegate<Aktivitaet>(
				String.class, dict.translate("Element-Nummer"), StringUtils
						.createToolTip(dict.translate("Element-Nummer"),
								dict.translate("Element der Notiz")),
				new ColumnValue<Aktivitaet>() {
					@Override
					public Object getValue(Aktivitaet e) {
						// The shown number depends on the note's object: the full project number
						// for a ProjektElement, the full number for an Arbeitspaket, the name for
						// any other object, and null when the note has no object.
						PersistentEMPSObject object = e.getObject();
						if (object instanceof ProjektElement) {
							return ((ProjektElement) object).getProjektNummerFull();
						} else if (object instanceof Arbeitspaket) {
							return ((Arbeitspaket) object).getNummerFull();
						} else if (object != null) {
							return object.getName();
						}
						return null;
					}
				});
		
		return columnNummer;
	}
	
	private List<PersistentEMPSObject> getObjWithListener() {
		if (objWithListener == null) {
			objWithListener = new LinkedList<PersistentEMPSObject>();
		}
		return objWithListener;
	}
	
	@Override
	public void setParent(IAbstractPersistentEMPSObject parent) {
		// The listener set is rebuilt only when no parent was set or the new parent is a different
		// instance, so setting the same parent again keeps the existing registrations.
		if (getParent() == null || parent != getParent()) {
			for (PersistentEMPSObject obj : this.getObjWithListener()) {
				// The model deregisters from the old objects before the list is cleared, so no
				// registration is left that could no longer be removed.
				obj.removeEMPSObjectListener(this);
			}
			this.getObjWithListener().clear();
			if (parent instanceof ProjektKnoten) {
				ProjektKnoten knoten = (ProjektKnoten)parent;
				for (ProjektKnoten subKnoten : knoten.getAllSubProjektKnoten()) {
					subKnoten.addEMPSObjectListener(this);
					// Each sub-node is recorded so that the next parent change can deregister from
					// it.
					getObjWithListener().add((PersistentEMPSObject) subKnoten);
				}
			}
		}
		// The superclass always receives the parent, after the listener bookkeeping is done.
		super.setParent(parent);
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only Aktivitaet events trigger a refresh here; every event is still passed on to the
		// superclass.
		if (theObject instanceof Aktivitaet) {
			update();
		}
		super.objectCreated(theObject);
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Aktivitaet) {
			update();
		}
		super.objectDeleted(theObject);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Aktivitaet> getData() {
		// Only ProjektElement parents get the subtree's notes; any other parent, including other
		// ProjektKnoten types, uses the superclass data.
		if (this.getParent() instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement)getParent();
			return projektElement.getAllKommunikationsNotizen();
		} else {
			return super.getData();
		}
	}
}
