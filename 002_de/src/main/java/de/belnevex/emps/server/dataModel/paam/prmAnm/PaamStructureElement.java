/*
 * Builds an in-memory tree over PaamBaumelementDataCollection rows, in which each node holds its
 * parent, a live list of children, a checked flag and a count. setChecked and setAnzahl together
 * keep a node checked exactly when its count is above zero. A node's id is formed by joining
 * element ids from the root down, and isOnlyNeededForBasiselement walks the subtree to check that
 * every checked non-basis node has a checked descendant. The data server is kept so the real
 * PaamBaumelement can be resolved from a row.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamBaumelementDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Knoten einer Baumstruktur von PaamBaumelementen mit Auswahlzustand und Anzahl.
 */
public class PaamStructureElement {

	private final DataServer dataServer;
	private boolean checked;
	private PaamStructureElement parent;
	private PaamBaumelementDataCollection element;
	private final List<PaamStructureElement> children;
	private int anzahl;

	public PaamStructureElement(PaamStructureElement parent,
			PaamBaumelementDataCollection node, DataServer dataserver) {
		this.dataServer = dataserver;
		// Starts unchecked with a count of 0, so the checked/count rule holds from construction
		// on.
		setChecked(false);
		setParent(parent);
		setPaamBaumelement(node);
		setAnzahl(0);
		children = new ArrayList<PaamStructureElement>();
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	public String toString() {
		if(getPaamBaumelement() == null) {
			return "Unbekannt ...";
		}
		else {
			return getPaamBaumelement().getName() + " => " + getAnzahl() + " => " + isChecked()+ " => " + getId();
		}
	}

	public void setChecked(boolean selected) {
		checked = selected;
		// Checking a node whose count is 0 or less raises the count to 1, and unchecking a node
		// with a positive count drops it to 0; setAnzahl then finds the flag already matching, so
		// the two setters do not call each other endlessly.
		if(selected && getAnzahl() <= 0) {
			setAnzahl(1);
		}
		else if(!selected && getAnzahl() > 0) {
			setAnzahl(0);
		}
	}

	public Boolean isChecked() {
		return checked;
	}

	public void setParent(PaamStructureElement parentNode) {
		this.parent = parentNode;
	}

	public PaamStructureElement getParent() {
		return this.parent;
	}

	public void setPaamBaumelement(PaamBaumelementDataCollection node) {
		this.element = node;
	}

	public PaamBaumelementDataCollection getPaamBaumelement() {
		return this.element;
	}

	public int getAnzahl() {
		return anzahl;
	}

	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
		// Example: setAnzahl(3) on an unchecked node stores 3, then setChecked(true) sets the flag
		// and leaves the count at 3; setAnzahl(0) on a checked node unchecks it.
		if(anzahl > 0 && !isChecked()) {
			setChecked(true);
		}
		else if(anzahl <= 0 && isChecked()){
			setChecked(false);
		}
	}

	public boolean isKategorie() {
		return getPaamBaumelement().getIsKategorie();
	}

	public boolean isUnterelement() {
		return getPaamBaumelement().getIsUnterelement();
	}

	public String getId() {
		PaamStructureElement parent = getParent();

		if(parent != null) {
			// Ids are concatenated without a separator, so a root with element id 12 and a child
			// with id 3 give "123".
			return parent.getId() + getPaamBaumelement().getPaamElementId();
		}

		return getPaamBaumelement().getPaamElementId() + "";
	}

	public void addChild(PaamStructureElement prmStructureElement) {
		children.add(prmStructureElement);
	}

	public List<PaamStructureElement> getChildren() {
		// Returns the live list, so any change a caller makes to it changes this node's children.
		return children;
	}

	public List<PaamStructureElement> getChildrenRekursiv() {
		final List<PaamStructureElement> returnList = new ArrayList<PaamStructureElement>();
		final List<PaamStructureElement> children = getChildren();

		// Direct children come first, then each child's descendants; for children A and B, where A
		// has child A1, the result is A, B, A1.
		returnList.addAll(children);

		for(final PaamStructureElement prmStructureElement : children) {
			returnList.addAll(prmStructureElement.getChildrenRekursiv());
		}

		return returnList;
	}

	public boolean isOnlyNeededForBasiselement() {
		boolean onlyNeededForBasiselement = true;

		final List<PaamStructureElement> childrenRekursiv = new ArrayList<PaamStructureElement>();
		childrenRekursiv.add(this);

		if(getChildrenRekursiv() != null) {
			childrenRekursiv.addAll(getChildrenRekursiv());
		}

		// Visits this node and every descendant. A checked node that is not a Basisfunktion and
		// has no checked descendant, such as a checked leaf, makes the result false.
		for(final PaamStructureElement prmStructureElement : childrenRekursiv) {
			boolean hasCheckedChildren = false;
			List<PaamStructureElement> childrenRekursivList = prmStructureElement.getChildrenRekursiv();

			if(!childrenRekursivList.isEmpty()) {
				for(PaamStructureElement element : childrenRekursivList) {
					if(element.isChecked()) {
						hasCheckedChildren = true;
					}
				}
			}
			else {
				hasCheckedChildren = false;
			}

			if(!hasCheckedChildren && !prmStructureElement.getPaamBaumelement().getIsBasisfunktion()) {
				if(prmStructureElement.isChecked()) {
					onlyNeededForBasiselement = false;
					break;
				}
			}
		}

		return onlyNeededForBasiselement;
	}

	public PaamBaumelement getPaamBaumelementRealObject() {
		// Resolves the row through the data server and returns null when the object found is not a
		// PaamBaumelement.
		ProduktverwaltungsInterface produktverwaltungsInterface =  getPaamBaumelement().getProduktverwaltungsInterface(getDataServer());

		if(produktverwaltungsInterface instanceof PaamBaumelement) {
			return (PaamBaumelement) produktverwaltungsInterface;
		}

		return null;
	}
}
