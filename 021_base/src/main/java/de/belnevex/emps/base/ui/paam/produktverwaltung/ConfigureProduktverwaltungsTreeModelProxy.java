/*
 * Mirrors the tree model's nodes with a parallel tree of PaamStructureElement objects, each
 * holding a checked flag and a count, and drives the check boxes through them. On construction it
 * loads the data collections below the root node's element from the data server and builds the
 * structure elements recursively. It then checks every node flagged as a Basisfunktion together
 * with the nodes on its path, and locks those nodes against editing. Nodes and structure elements
 * are paired by comparing the node id with the element's Baumelement id. setCheckedNodes later
 * marks elements already assigned under a given root and records them in a separate list.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeModelProxy;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamBaumelementDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStructureElement;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigureProduktverwaltungsTreeModelProxy extends SimpleTreeModelProxy{
	
	private static final Logger log = LoggerFactory.getLogger(ConfigureProduktverwaltungsTreeModelProxy.class);

	/**
	 * Flat list of every structure element built at construction, in creation order; all node
	 * lookups scan it.
	 */
	private final List<PaamStructureElement> list = new ArrayList<PaamStructureElement>();
	/**
	 * Nodes the user may not toggle: each Basisfunktion node and the nodes on its path from the
	 * root, filled by setCheckBasisfunktionen; entries may repeat when paths share nodes.
	 */
	private final List<SimpleTreeNode> notEditableList = new ArrayList<SimpleTreeNode>();
	/**
	 * Elements matched by setCheckedNodes; it is appended to and never cleared here, so an element
	 * matched again is added again.
	 */
	private final List<PaamStructureElement> bereitsZugewiesenList = new ArrayList<PaamStructureElement>();
	private final DataServer dataServer;
	/**
	 * Data collections fetched for the root node's element; only entry 0 is used, as the top of
	 * the structure.
	 */
	private List<PaamBaumelementDataCollection> allPaamBaumelementDataCollectionChildren;

	/**
	 * @category für das bearbeiten der Root-Elemente
	 */
	private List<PaamBaumelementDataCollection> allZugewiesenePaamBaumelementDataCollectionChildren;
	
	public ConfigureProduktverwaltungsTreeModelProxy(SimpleTreeModel target, DataServer dataServer, LauncherInterface launcherInterface, Window parent) {
		super(target);
		this.dataServer = dataServer;
		// The structure list must exist before setCheckBasisfunktionen runs, because that method
		// looks every node up in it.
		createPrmStructureElementList();
		setCheckBasisfunktionen();
	}
	
	public DataServer getDataServer() {
		return dataServer;
	}
	
	private void createPrmStructureElementList(){
		PaamBaumelement realObject = (PaamBaumelement)((SimpleTreeNode)getRoot()).getRealObject();
		allPaamBaumelementDataCollectionChildren = new ArrayList<PaamBaumelementDataCollection>();
		
		try {
            // Blocks on the future until the server answers; on interruption or failure the error
            // is only logged and the list keeps whatever was added.
            allPaamBaumelementDataCollectionChildren.addAll((Collection<PaamBaumelementDataCollection>) getDataServer().getPaamManagement().getAllPaamBaumelementDataCollectionChildrenInclRoot(realObject).get());
        }
        catch (InterruptedException e) {
            log.error("Caught Exception", e);
        }
        catch (ExecutionException e) {
            log.error("Caught Exception", e);
        }
		
		
		// Entry 0 becomes the top element with no parent, and its children are reached recursively
		// from it.
		createPrmStructureElementList(getPrmStructureElementList(), null, allPaamBaumelementDataCollectionChildren.get(0));
	}
	
	/**
	 * 
	 * Diese Methode erzeugt eine List mit alle Baumelementen<br>
	 * Dabei wird zunächst ein Objekt von <br>
	 * PaamStructureElement erzeugt und in der Übergebene Liste<br>
	 * mitgespeichert, anschließend wird überprüft, ob das Element,<br>
	 * welches übergeben wurde Kinder besitzt. Falls das der Fall ist,<br>
	 * wird ein weiterer Aufruf abgesetzt ...
	 * 
	 * @param list Hier wird die Liste aller Strukturelemente mitgegeben
	 * @param parent Das Vaterelement des zu erzeugenden <code>PaamStructurElement</code> 
	 * @param baumelement das Baumelement, aus dem das Strukturelement erzeugt wird
	 */
	@SuppressWarnings("boxing")
	
	
	
	public void createPrmStructureElementList(List<PaamStructureElement> list, PaamStructureElement parent, PaamBaumelementDataCollection baumelement){
		
		// Each call creates one element, links it to its parent and appends it before its
		// children, so the list is in pre-order: for A with children B and C the order is A, B, C.
		PaamStructureElement prmStructureElement = new PaamStructureElement(parent, baumelement, getDataServer());
		if(parent != null)
			parent.addChild(prmStructureElement);
		list.add(prmStructureElement);
		
		List<PaamBaumelementDataCollection> childrenList = baumelement.getChildren();
		
		if(childrenList != null){
			for (PaamBaumelementDataCollection theNode : childrenList) {
				createPrmStructureElementList(list, prmStructureElement, theNode);
			}
		}else
			log.info("childrenList ist null ...");
		
	}
	
	private void setCheckBasisfunktionen(){
		SimpleTreeNode rootNode = (SimpleTreeNode) getRoot();
		List<SimpleTreeNode> childrenRekursiv = getChildrenRekursiv(rootNode);
		for (SimpleTreeNode node : childrenRekursiv) {
			PaamStructureElement prmStructureElement = getPrmStructureElementByNode(node);
			// Checking happens before the path is locked because setCheck does not set the flag on
			// nodes already in notEditableList.
			if(prmStructureElement != null && prmStructureElement.getPaamBaumelement().getIsBasisfunktion()){
				setCheck(node, true);
				// Every node on the path is locked, so a Basisfunktion's ancestors cannot be
				// unchecked by the user either.
				List<SimpleTreeNode> pathToChild = rootNode.pathToChild(node);
				for (SimpleTreeNode simpleTreeNode : pathToChild) {
					notEditableList.add(simpleTreeNode);
				}
			}
		}
		// The root element is unchecked directly, undoing any check that the upward propagation in
		// setCheck may have put on it.
		getPrmStructureElementByNode(rootNode).setChecked(false);
	}
	
	
	public void setCheckedNodes(PaamBaumelement rootBaumelement){
		if(rootBaumelement == null){
			return;
		}
		
		// Replaced on each call, so it holds only the most recent fetch.
		allZugewiesenePaamBaumelementDataCollectionChildren = new ArrayList<PaamBaumelementDataCollection>();
		
		try {
            allZugewiesenePaamBaumelementDataCollectionChildren.addAll((Collection<PaamBaumelementDataCollection>) getDataServer().getPaamManagement().getAllPaamBaumelementDataCollectionChildrenInclRoot(rootBaumelement).get());
        }
        catch (InterruptedException e) {
            log.error("Caught Exception", e);
        }
        catch (ExecutionException e) {
            log.error("Caught Exception", e);
        }
        
        for (PaamBaumelementDataCollection dataCollection : allZugewiesenePaamBaumelementDataCollectionChildren) {
            // Only collections whose Paam element id equals the given root's are applied.
            if(rootBaumelement.getPaamElement().getId() == dataCollection.getPaamElementId()) {
                setCheckedNodes(dataCollection);
            }
        }
	}
	
	public void setCheckedNodes(PaamBaumelementDataCollection rootBaumelement){
		
		List<PaamStructureElement> tempList = new ArrayList<PaamStructureElement>();
		// Builds a separate structure tree from the assigned collection only to obtain its ids;
		// these elements are not added to the main list.
		createPrmStructureElementList(tempList, null, rootBaumelement);
		for (PaamStructureElement element : getPrmStructureElementList()) {
			for (PaamStructureElement prmStructureElement : tempList) {
				if(element.getId().equals(prmStructureElement.getId())){
					// setChecked is called on the element directly, so neither the upward
					// propagation nor the lock check of setCheck applies, and no treeNodeChanged
					// is fired here.
					element.setChecked(true);
					element.setAnzahl(prmStructureElement.getPaamBaumelement().getAnzahl());
					getBereitsZugewiesenList().add(element);
				}
			}
		}
	}
	
	
	public List<PaamStructureElement> getPrmStructureElementList() {
		return list;
	}
	
	public List<PaamStructureElement> getBereitsZugewiesenList() {
		return bereitsZugewiesenList;
	}
	
	/**
	 * 
	 * @param node
	 * @return <code>null</code> falls keine passende Node gefunden wurde
	 */
	public PaamStructureElement getPrmStructureElementByNode(SimpleTreeNode node){
		// Linear scan that returns the first element whose Baumelement id equals the node id.
		PaamStructureElement prmStructureElement = null;
		for (PaamStructureElement element : getPrmStructureElementList()) {
			if(element.getPaamBaumelement().getId() == node.getId()){
				prmStructureElement = element;
				break;
			}
		}
		return prmStructureElement;
	}
	
	public List<SimpleTreeNode> getChildrenRekursiv(SimpleTreeNode node){
		// The result excludes the node itself and lists each node's children before their own
		// descendants: a root with children A (child A1) and B gives A, B, A1.
		List<SimpleTreeNode> returnList = new ArrayList<SimpleTreeNode>();
		if(node.getTreeNodeChildCount() > 0){
			List<SimpleTreeNode> treeNodeChildren = node.getTreeNodeChildren();
			returnList.addAll(treeNodeChildren);
			
			for (SimpleTreeNode n : treeNodeChildren) {
				returnList.addAll(getChildrenRekursiv(n));
			}
		}
		return returnList;
	}
	
	public Boolean getCheck(SimpleTreeNode node) {
		PaamStructureElement prmStructureElementByNode = getPrmStructureElementByNode(node);
		if(prmStructureElementByNode == null)
			return false;
		// Reads the flag of the list entry equal to the matched element.
		return getPrmStructureElementList().get(getPrmStructureElementList().indexOf(prmStructureElementByNode)).isChecked();
	}
	
	public void setCheck(SimpleTreeNode node, boolean check) {
		PaamStructureElement prmStructureElement = getPrmStructureElementList().get(getPrmStructureElementList().indexOf(getPrmStructureElementByNode(node)));
		
		// Nothing happens when the flag already has the requested value; this also stops the
		// downward recursion at children that are already unchecked.
		if(check != prmStructureElement.isChecked()){
			if(!notEditableList.contains(node))
				prmStructureElement.setChecked(check);
			// Fires even for a locked node whose flag stayed unchanged.
			treeNodeChanged(node);
			
			// Checking propagates upward: every node on the path from the root to this node is
			// checked and repainted.
			if(check){
				List<SimpleTreeNode> nodeChildren = ((SimpleTreeNode)getRoot()).pathToChild(node);
				
				for (SimpleTreeNode parentNode : nodeChildren) {
					PaamStructureElement child = getPrmStructureElementList().get(getPrmStructureElementList().indexOf(getPrmStructureElementByNode(parentNode)));
					if(check != child.isChecked()){
						child.setChecked(check);
						treeNodeChanged(parentNode);
					}
				}
			}else {
				// Unchecking propagates downward by recursing into each child; for a locked node
				// the children are still visited.
				if(node.getTreeNodeChildCount() > 0){
					List<SimpleTreeNode> nodeChildren = node.getTreeNodeChildren();
					for (SimpleTreeNode childNode : nodeChildren) {
						setCheck(childNode, check);
					}
				}
			}
		
		}

	}
	
	@Override
	public boolean isCheckEditable(SimpleTreeNode node) {
		// Locked nodes are refused before the superclass is asked.
		if(notEditableList.contains(node))
			return false;
		
		return super.isCheckEditable(node);
	}
	
}
