/*
 * Builds the location tree on top of AbstractServerTreeModel, with a virtual root named "Welt"
 * above continents, countries, optional country parts (Landesteile), places, and
 * place/postcode/location links as leaves. getChildrenFor walks downward and getParent walks
 * upward. getParent mirrors the getLandUnterteilt switch in getChildrenFor by checking whether a
 * place has a Landesteil. getName and getIconKey map each node type to display text and to one of
 * the key constants. The root is recognised in every method by equals against the lazily built
 * root object.
 */
package de.belnevex.emps.server.dataModel.soe.control;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SoeTreeModel extends AbstractServerTreeModel {

	/**
	 * Icon keys returned by getIconKey, one for each node level including the root.
	 */
	public static final String SOE_ROOT_OBJECT = "SOE_ROOT_OBJECT";
	public static final String SOE_KONTINENT = "SOE_KONTINENT";
	public static final String SOE_LAND = "SOE_LAND";
	public static final String SOE_LANDESTEIL = "SOE_LANDESTEIL";
	public static final String SOE_ORT = "SOE_ORT";
	public static final String SOE_STANDORT = "SOE_STANDORT";

	private final DataServer dataServer;

	public SoeTreeModel(DataServer dataServer) {
		super("Standortbaum");
		this.dataServer = dataServer;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	/**
	 * Created on first use by getRootObject and reused afterwards, so every later call returns the
	 * same instance that the equals checks in the other methods compare against.
	 */
	private VirtualEMPSObject rootObject;

	@Override
	protected PersistentEMPSObject getRootObject() {
		if (rootObject == null) {
			// The anonymous subclass gives the root a fixed display name and an empty list of
			// logging targets.
			rootObject = new VirtualEMPSObject(dataServer.getObjectStore()) {

				@Override
				public String getName() {
					return "Welt";
				}

				@Override
				public List<? extends PersistentEMPSObject> getLoggingTargets() {
					return Arrays.asList();
				}
			};
		}
		return rootObject;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<IAbstractPersistentEMPSObject> childrenFor = new ArrayList<>();
		// A null parent returns null rather than an empty list, unlike a leaf.
		if( parent == null ) {
			return null;
		} else if( parent.equals(getRootObject()) ) {
			childrenFor.addAll(getDataServer().getStandortmanagement().getAllKontinenteAlphaSortiert());
		} else if( parent instanceof SoeKontinent ) {
			childrenFor.addAll(((SoeKontinent) parent).getAllSoeLaenderAlphaSortiert());
		} else if( parent instanceof SoeLand ) {
			// Countries flagged as subdivided show their Landesteile. Other countries list their
			// places directly, and getParent takes the matching route back through
			// getSoeLandesteil.
			if( ((SoeLand) parent).getLandUnterteilt() ) {
				childrenFor.addAll(((SoeLand) parent).getAllSoeLandesteileAlphaSortiert());
			} else {
				childrenFor.addAll(((SoeLand) parent).getAllSoeOrteAlphaSortiert());
			}
		} else if( parent instanceof SoeLandesteil ) {
			childrenFor.addAll(((SoeLandesteil) parent).getAllSoeOrteAlphaSortiert());
		} else if( parent instanceof SoeOrt ) {
			childrenFor.addAll(((SoeOrt) parent).getAllSoeXOrtPostleitzahlMitStandortAlphaSortiert());
		} else if( parent instanceof SoeXOrtPostleitzahlStandort ) {
			// Leaves get an immutable empty list. A parent of any other unknown type falls through
			// and returns the empty ArrayList created above.
			childrenFor = Collections.<IAbstractPersistentEMPSObject>emptyList(); //Blatt im Baum
		}

		return childrenFor;
	}


	@Override
	public  IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		// child is dereferenced before any type check, so callers must not pass null here.
		if( child.equals(getRootObject()) ) {
			return null;
		}
		if( child instanceof SoeKontinent ) {
			return getRootObject();
		} else if( child instanceof SoeLand ) {
			SoeLand soeLand = ((SoeLand) child);
			return soeLand.getSoeKontinent();
		} else if( child instanceof SoeLandesteil ) {
			SoeLandesteil soeLandesteil = (SoeLandesteil) child;
			return soeLandesteil.getSoeLand();
		} else if( child instanceof SoeOrt ) {
			SoeOrt soeOrt = (SoeOrt) child;
			// A place that has a Landesteil is reported under it; otherwise it hangs directly
			// under its country.
			if( soeOrt.getSoeLandesteil() != null ) {
				return soeOrt.getSoeLandesteil();
			} else {
				return soeOrt.getSoeLand();
			}
		} else if( child instanceof SoeXOrtPostleitzahlStandort ) {
			SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort = (SoeXOrtPostleitzahlStandort) child;
			return soeXOrtPostleitzahlStandort.getSoeOrt();
		}

		// Objects outside the location hierarchy have no parent in this tree.
		return null;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object == null) {
			return null;
		}

		if (object.equals(getRootObject())) {
			return getRootObject().getName();
		}

		// Leaves show the name of their linked location, or null when no location is set.
		if (object instanceof SoeXOrtPostleitzahlStandort) {
			SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort = (SoeXOrtPostleitzahlStandort) object;
			if (soeXOrtPostleitzahlStandort.getSoeStandort() != null) {
				return soeXOrtPostleitzahlStandort.getSoeStandort().getName();
			} else {
				return null;
			}
		} else {
			return object.getName();
		}
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object == null) {
			return null;
		}

		if( object.equals(getRootObject()) ) {
			return SOE_ROOT_OBJECT;
		}


		if (object instanceof SoeKontinent) {
			return SOE_KONTINENT;
		}

		if (object instanceof SoeLand) {
			return SOE_LAND;
		}

		if (object instanceof SoeLandesteil ) {
			return SOE_LANDESTEIL;
		}

		if (object instanceof SoeOrt ) {
			return SOE_ORT;
		}

		if (object instanceof SoeXOrtPostleitzahlStandort) {
			return SOE_STANDORT;
		}

		// Objects of any other type get no icon key.
		return null;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// Supplies no child count components for any parent.
		return null;
	}
}
