/*
 * Groups one UndoActionIsGueltigesVersionselement per listed element into a single container.
 * Every child action is built with the same flag value and the container's name.
 */
package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.List;

/**
 * Fasst fuer alle {@link #getAllChangedElements()} je eine {@link UndoActionIsGueltigesVersionselement} zusammen.
 */
public class UndoActionIsGueltigesVersionselementContainer extends UndoActionContainerFinally {

	private static final long serialVersionUID = 4511830505247049438L;
	private final List<PaamBaumelement> allChangedElements;

	public UndoActionIsGueltigesVersionselementContainer(List<PaamBaumelement> allChangedElements) {
		this(allChangedElements, null, null);
	}

	public UndoActionIsGueltigesVersionselementContainer(List<PaamBaumelement> allChangedElements, Boolean isGueltigesVersionselement, String name) {
		super(name);
		// The list must be assigned before init runs, because init iterates it through
		// getAllChangedElements.
		this.allChangedElements = allChangedElements;
		init(isGueltigesVersionselement);
	}

	/**
	 * Children are added in list order, and an empty list leaves the container with no children.
	 * getName() already returns the name passed to super, so every child carries it.
	 */
	private void init(Boolean isGueltigesVersionselement) {
		for (PaamBaumelement paamBaumelement : getAllChangedElements()) {
			addUndoAction(new UndoActionIsGueltigesVersionselement(paamBaumelement, isGueltigesVersionselement, getName()));
		}
	}

	public List<PaamBaumelement> getAllChangedElements() {
		return allChangedElements;
	}
}
