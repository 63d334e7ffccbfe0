/*
 * Undo entry for deleting a Zeitmarke that also restores the links project nodes held to it. The
 * constructor records the IDs of the nodes that use the mark as start or end. Undo restores the
 * mark through the superclass and then writes createdObjectID into each node's start or end field.
 * Redo unlinks the nodes, recollects their IDs, and then lets the superclass delete the mark
 * again.
 */
package de.belnevex.emps.base.ui.diagramm.zeitlinien;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.LinkedList;
import java.util.List;

public class UndoActionDeleteZeitmarke extends UndoActionDeleteObject {

	/**
	 * IDs are kept rather than node objects, and are looked up again through DataServer on each
	 * undo.
	 */
	private final List<Long> projektKnotenEndIDs = new LinkedList<Long>();
	private final List<Long> projektKnotenStartIDs = new LinkedList<Long>();

	public UndoActionDeleteZeitmarke(Zeitmarke zeitmarke) {
		super(zeitmarke, "Zeitmarke löschen");

		for (ProjektKnoten knoten : zeitmarke.getAllStartLinks())
			projektKnotenStartIDs.add(knoten.getId());

		for (ProjektKnoten knoten : zeitmarke.getAllEndLinks())
			projektKnotenEndIDs.add(knoten.getId());
	}

	@Override
	public void undo() {
		// The links are written only after super.undo(), and they use the superclass field
		// createdObjectID as the mark's ID.
		super.undo();

		DataServer ds = DataServer.getInstance(getObjectStore());
		PersistentEMPSObject object = null;

		for (Long id : projektKnotenStartIDs) {
			object = ds.getObject(id);
			// A node that can no longer be found returns null and is skipped, so undo still
			// restores the remaining links.
			if (object != null)
				object.setDataElement("start_zeitmarke_id", createdObjectID);
		}

		for (Long id : projektKnotenEndIDs) {
			object = ds.getObject(id);
			if (object != null)
				object.setDataElement("end_zeitmarke_id", createdObjectID);
		}

	}

	@Override
	public void redo() {
		DataServer ds = DataServer.getInstance(getObjectStore());
		Zeitmarke zeitmarke = (Zeitmarke) ds.getObject(createdObjectID);

		// The lists are rebuilt from the mark's current links, so a later undo restores exactly
		// the links removed by this redo.
		projektKnotenStartIDs.clear();
		projektKnotenEndIDs.clear();

		for (ProjektKnoten knoten : zeitmarke.getAllStartLinks()) {
			knoten.setStartZeitmarke(null);
			projektKnotenStartIDs.add(knoten.getId());
		}

		for (ProjektKnoten knoten : zeitmarke.getAllEndLinks()) {
			knoten.setEndZeitmarke(null);
			projektKnotenEndIDs.add(knoten.getId());
		}

		// Deletion runs last, after every node reference to the mark has been cleared.
		super.redo();
	}

}
