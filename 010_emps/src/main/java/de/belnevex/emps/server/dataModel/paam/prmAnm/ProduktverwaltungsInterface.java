/*
 * Declares the contract for nodes in a tree of PaamBaumelement objects: moving to the parent and
 * children, asking about element type and origin, copying a single node, and reading full
 * structure numbers as a plain string and as a comparable string.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;
import java.util.Map;

public interface ProduktverwaltungsInterface {

	List<PaamElementTyp> getAllZuordbarePaamElementTypen();

	boolean isUnterhalbVon(PaamBaumelement referenceElement);

	List<PaamBaumelement> getProduktverwaltungsInterfaceChildren();

	List<PaamElement> getPaamElementChildren();

	List<Long> getPaamElementChildrenIds();

	boolean isOriginal();

	boolean getIsEigenstaendigesElement();

	PaamBaumelement kopiereNurPaamBaumelement(PaamBaumelement bearbeitungsElement, int count, PaamEinfuegetyp containerType);

	ProduktverwaltungsInterface getProduktverwaltungsInterfaceParent();

	PaamElementTyp getPaamElementTypEnum();

	/**
	 * The result comes wrapped in a FutureWithProgress, so callers read the nested result lists
	 * from the future instead of receiving them directly.
	 */
	FutureWithProgress<List<List<PaamBaumelement>>> handleAddContainerChangeContainerRemoveContainer(Map<PersistentEMPSObject, List<Object>> changedObjectsByRealtionName,
			Map<PaamBaumelement, Integer> positionInReferenceList, List<PaamBaumelement> dependeciesRemove);

	List<PaamBaumelement> addChildrenRekursiv(List<Object> elementList, PaamEinfuegetyp container);

	List<PaamBaumelement> getProduktverwaltungsTableEntries(ProduktverwaltungsInterface container, PaamElementTyp paamElementTyp);

	boolean isAnmElement();

	String getStrukturnummerFull();

	String getStrukturnummerFullComparable();

	boolean isProduktPaamElementTyp();

	boolean isProduktgruppenPaamElementTyp();

}
