/*
 * Declares what the UI of a Paam module must supply about its tree elements: the object behind a
 * tree node, and icons and type names chosen by category, sub-element and validity flags. It also
 * covers the selected element type and selected object, an undo stack with its on/off state and a
 * way to add undo actions, a key for each tree element, and the company roles that apply to the
 * module. Dialogs and panels that take this interface can therefore work for any module that
 * implements it.
 */
package de.belnevex.emps.base.ui.paam;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.List;

/**
 * Auskunft eines Paam-Moduls (PDM, ANM ...) ueber seine Baumelemente: Icons, Typnamen, Auswahl und Undo.
 */
public interface DefaultPaamBaumelementInfoInterface {

	Object getVirtualObject(SimpleTreeNode simpleTreeNode);

	JxImageIcon getIcon(String iconKey, boolean isKategorie, boolean isUnterelement,
			boolean isGueltigkeitInVergangenheit, boolean isGueltigkeitAktuell, boolean isGueltigkeitInZukunft);

	String getNameOfPaamType(String nameKey, boolean isKategorie, boolean isUnterelement);

	PaamElementTyp getSelectedPaamElementTyp();

	PaamElementTyp getSelectedPaamElementTypByTab();

	Object getSelectedObject();

	void setSelectedObject(Object selectedObject);

	UndoStack getUndoStack();

	void setUndoStack(UndoStack undoStack);

	void addUndoAction(UndoAction undoAction);

	boolean isUndoAktiviert();

	String getKey(PaamBaumelement paamBaumelement);

	List<Firmenrolle> getFirmenrolleFuerPaamModul();

}
