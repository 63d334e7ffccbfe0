/*
 * Extends ObjectStore with what a client connection needs. It covers the server's host, port and
 * database details, tree and table data fetched by table name and ids, and a tree model buffer per
 * table. It also covers disconnection handling and reconnect state, marking of user activity,
 * methods to simulate a connection loss or set a network latency, and registration of raw message
 * and waiting listeners.
 */
package de.belnevex.emps.server.base;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.tree.client.TreeModelBuffer;

import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

public interface ClientObjectStore extends ObjectStore {
	public static final long ROOT_ELEMENT = -12345L;

	Map<String, List<String>> getAllObjectKeys();

	String getHostName();

	Integer getHostPort();

	TableModel getTableData(String tablename, Object object);

	List<SimpleTreeNode> getTreePath(String tablename, Long parent, Long child);

	List<SimpleTreeNode> getTreeNodeChildren(String tableName, Long parentId);

	TreeModelBuffer getTreeModelBuffer(String tablename);

	DisconnectionHandler getDisconnectionHandler();

	void setDisconnectionHandler(DisconnectionHandler disconnectionHandler);

	boolean isInReconnectThread();

	String getLoggedOnUsername();

	List<SimpleTreeNode> getTreeNodeData(String tableName, List<Long> children);

	void initializeServerTrees(List<String> serverTrees);

	void simulateConnectionLoss(int delay);

	void setObjectProvider(ObjectProvider provider);

	ObjectProvider getObjectProvider();

	String getServerDB();

	long getServerDBPort();

	void setNetworkLatency(Integer delay);

	/**
	 * Sets whether the messages sent from now on are marked as activity of the user.
	 */
	void setActive(boolean active);

	void addRawMessageListener(RawMessageListener listener);

	boolean isReconnecting();

	boolean isForcedShutdown();

	void addWaitingListener(WaitingListener listener);

	void removeWaitingListener(WaitingListener listener);

    void setGreedyMode(boolean greedyMode);

    void setDependencyCacheHandler(DependencyCacheHandler<Long> dependencyCacheHandler);
}
