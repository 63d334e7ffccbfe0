package de.belnevex.emps.server.dataModel.models.tree.ktm;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base for virtual contact-manager tree nodes; nodes report their own changes to registered
 * listeners.
 */
public abstract class KtmTreeNode extends VirtualEMPSObject {

	/**
	 * Returned by getNumberOfKontakte when a node has no count to show.
	 */
	public final static int NO_NUMBER_OF_KONTAKTE = -1;

	public KtmTreeNode(ObjectStore objectStore) {
		super(objectStore);
	}

	/**
	 * @return Liste mit verfuegbaren Kindern
	 */
	public abstract List<? extends KtmTreeNode> getChildren();

	/**
	 * @param connection
	 * @return Anzahl der im übergebenen Kontextverfuegbaren Kontake, -1 => nicht
	 *         gesetzt
	 */
	public abstract int getNumberOfKontakte(ThreadContext connection);

	/**
	 * @return IconKey
	 */
	public abstract String getIconKey();

	/**
	 * @return Parent des Knotens
	 */
	public abstract KtmTreeNode getParent();

	/**
	 * @return der DisplayName des Baum Knoten
	 */
	public abstract CharSequence getDisplayName();

	/**
	 * Liefert die UserDaten des Knotens
	 * 
	 * @return UserDaten
	 */
	public abstract Map<Object, Object> getUserData();

	// ========================= TreeNodeListener Management ================================================
	/** Liste der Listener dieses Knotens */
	private final List<KtmTreeNodeListener> listeners = new ArrayList<KtmTreeNodeListener>();

	/**
	 * Listeners are called in registration order; duplicates are called again, since the list
	 * allows them.
	 */
	protected void fireTreeNodeChanged() {
		for (KtmTreeNodeListener listener : listeners) {
			listener.treeNodeChanged(this);
		}
	}

	protected void fireTreeStructureChanged() {
		for (KtmTreeNodeListener listener : listeners) {
			listener.treeStructureChanged(this);
		}
	}

	/**
	 * Fuegt einen KtmTreeNodeListener hinzu, der ueber Aenderungen am Objekt
	 * informiert wird.
	 * 
	 * @see #fireTreeNodeChanged()
	 * @see #fireTreeStructureChanged()
	 */
	public void addTreeNodeListener(KtmTreeNodeListener listener) {
		listeners.add(listener);
	}

	public void removeTreeNodeListener(KtmTreeNodeListener listener) {
		listeners.remove(listener);
	}

	/**Listener fuer KtmTreeNodes */
	public interface KtmTreeNodeListener {

		/** Die Daten des Knoten haben sich veraendert */
		public void treeNodeChanged(KtmTreeNode node);

		/** Die Struktur des Teilbaums hat sich veraendert */
		public void treeStructureChanged(KtmTreeNode parent);
	}
}
