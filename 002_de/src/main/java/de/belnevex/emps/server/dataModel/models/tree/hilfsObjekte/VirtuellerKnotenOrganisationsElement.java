/*
 * Virtual node that wraps an OrganisationsElement together with a Class. The element supplies the
 * name, while the class is only stored and returned by getClazz. The ObjectStore is passed in
 * rather than taken from the element.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Arrays;
import java.util.List;

public class VirtuellerKnotenOrganisationsElement extends VirtualEMPSObject {

	private final OrganisationsElement organisationsElementEbenenTrennung;
	private final Class clazz;

	public VirtuellerKnotenOrganisationsElement(ObjectStore store, OrganisationsElement organisationsElementEbenenTrennung, Class clazz) {
		super(store);
		this.organisationsElementEbenenTrennung = organisationsElementEbenenTrennung;
		this.clazz = clazz;
	}

	public OrganisationsElement getOrganisationsElementEbenenTrennung() {
		return organisationsElementEbenenTrennung;
	}

	public Class getClazz() {
		return clazz;
	}

	@Override
	public String getName() {
		// Delegates on each call, so a null element fails here rather than at construction.
		return organisationsElementEbenenTrennung.getName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return
			Arrays.asList();
	}

}
