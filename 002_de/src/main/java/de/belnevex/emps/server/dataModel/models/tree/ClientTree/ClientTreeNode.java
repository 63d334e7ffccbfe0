package de.belnevex.emps.server.dataModel.models.tree.ClientTree;

import de.belnevex.base.ui.tree.ITreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientTreeNode implements Serializable, IAbstractPersistentEMPSObject, ITreeNode {
	private static final long serialVersionUID = -5800005789215283414L;

	private	ClientTreeNode parent;
	/**
	 * Held as given by setChildren; the list is neither copied nor created here, so it stays null
	 * until set.
	 */
	private List<ClientTreeNode> children;
	private String treeNodeIconKey;
	private String name;
	/**
	 * Id of the persistent object this node shows, kept apart from getId, which always returns 0.
	 */
	private Long persistentEMPSObjectId;
	/**
	 * Starts as an empty mutable map; getUserData returns this same instance, so callers fill it
	 * in place.
	 */
	Map<SimpleTreeNode.KEY, Object> userData = new HashMap<SimpleTreeNode.KEY, Object>(); 



	public ClientTreeNode getParent() {
		return this.parent;
	}

	public void setParent(ClientTreeNode parent) {
		this.parent = parent;
	}

	public List<ClientTreeNode> getChildren() {
		return this.children;
	}

	public void setChildren(List<ClientTreeNode> children) {
		this.children = children;
	}

	@Override
	public String getTreeNodeIconKey() {
		return this.treeNodeIconKey;
	}

	public void setTreeNodeIconKey(String iconKey) {
		this.treeNodeIconKey = iconKey;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getPersistentEMPSObjectId() {
		return persistentEMPSObjectId;
	}

	public void setPersistentEMPSObjectId(Long persistentEMPSObjectId) {
		this.persistentEMPSObjectId = persistentEMPSObjectId;
	}
	
	@Override
	public long getId() {
		return 0;
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return false;
	}
	
	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return true;
	}
	
	public Map<SimpleTreeNode.KEY, Object> getUserData() {
		return this.userData;
	}
}
