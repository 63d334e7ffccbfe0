/*
 * A virtual tree node for Rke components whose clazz decides its children. A node without a clazz
 * acts as the root and returns two sub-nodes, one for free and one for fixed components. The free
 * node lists contact extra fields from the data server, and the fixed node lists the predefined
 * fields. The sub-node list and the predefined fields live in static fields, so every instance
 * shares the lists built first. Equality adds the name to the superclass check, and the listener
 * callbacks do nothing.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.RkeFesteKomponente;
import de.belnevex.emps.server.dataModel.interfaces.RkeFreieKomponente;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RkeComponentMainTreeNode extends
VirtualEMPSObject implements
EMPSObjectListener {

	interface HasWert {
		String getWert(Company company);
	}

	/**
	 * A static cache, filled on the first request to a fixed node from that node's object store
	 * and not rebuilt afterwards.
	 */
	private static List<IAbstractPersistentEMPSObject> vordefinierteFelder;

	/**
	 * A static field shared by all instances and built with the dataServer of the first root asked
	 * for its models.
	 */
	private static Collection<? extends PersistentEMPSObject> models;

	private final String name;

	private final Class clazz;

	private final DataServer dataServer;

	public RkeComponentMainTreeNode(String name, DataServer dataServer, Class clazz) {
		super(dataServer.getObjectStore());
		this.name = name;
		this.dataServer = dataServer;
		this.clazz = clazz;
	}

	/**
	 * Liefert die Kinder dieses Knotens anhand seiner Clazz: ohne Clazz die
	 * beiden Hauptknoten, bei RkeFreieKomponente die Kontakt-Zusatzfelder, bei
	 * RkeFesteKomponente die vordefinierten Felder.
	 * 
	 * @param clazz
	 *            - die Klasse, für die die Kontakt-Zusatzfelder geladen werden
	 * 
	 * @return die Kinder des Knotens, sonst eine leere Liste
	 */

	@SuppressWarnings("unchecked")
	public Collection<? extends IAbstractPersistentEMPSObject> getChildren(Class clazz) {
		if (getClazz() == null) {
			return getModels();
		} else if (getClazz().equals(RkeFreieKomponente.class)) {
			
			// Free-component fields are fetched again on every call. The clazz argument, not this
			// node's clazz, chooses whose contact extra fields are loaded.
			List<ZusatzfeldImpl> allKontaktZusatzfelder = dataServer.getAllKontaktZusatzfelder(clazz);
			
			return allKontaktZusatzfelder;
		} else if (getClazz().equals(RkeFesteKomponente.class)) {
			if (vordefinierteFelder == null) {
				vordefinierteFelder = new LinkedList<IAbstractPersistentEMPSObject>();
				VordefiniertesFeld[] values = VordefiniertesFeld.values(dataServer.getObjectStore());
				for (int i = 0; i < values.length; i++) {
					VordefiniertesFeld vordefiniertesFeld = values[i];
					vordefinierteFelder.add(vordefiniertesFeld);
				}
			}
			return vordefinierteFelder;
		}
		// Any other clazz yields an immutable empty list.
		return Collections.emptyList();
	}

	public Collection<? extends PersistentEMPSObject> getModels() {
		if (models == null) {
			models = Arrays.asList(new RkeComponentMainTreeNode[]{
					new RkeComponentMainTreeNode("Freie Komponenten", dataServer, RkeFreieKomponente.class),
					new RkeComponentMainTreeNode("Feste Komponenten", dataServer, RkeFesteKomponente.class)
			});
		}
		return models;
	}

	public Class getClazz() {
		return clazz;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// The name is mixed into the superclass hash, matching equals, which also compares names.
		// Nodes that are equal under both checks therefore hash alike.
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// The exact runtime class must match, so a subclass instance never equals this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		RkeComponentMainTreeNode other = (RkeComponentMainTreeNode) obj;
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
