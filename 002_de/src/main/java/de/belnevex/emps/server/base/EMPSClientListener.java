/*
 * Callbacks for server-pushed events. EMPSClient's dispatcher thread calls them for messages on
 * queue 0, and its disconnect handling calls connectionBroken. Arguments are unpacked from message
 * payloads by position, and a slow callback delays every later event.
 */
package de.belnevex.emps.server.base;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The interface <i>EMPSClientListener</i>.<br>
 * Classes that are implementing this interface should react to remote events.<br>
 * They should register themselves at the following class: <i>EMPSClient</i><br><br>
 *
 * @see EMPSClient
 * @see EMPSClient#addChangeListener(EMPSClientListener)
 */
public interface EMPSClientListener {
	public abstract void remoteObjectChanged(long objectID, String methodName, Object parameter);
	/**
	 * updateCache is true when the message priority is non-zero.
	 */
	public abstract void remoteObjectCreated(long objectID, PersistentEMPSObject newObject, boolean updateCache);
	/**
	 * allDeletedObjects holds the payload's IDs after the first one.
	 */
	public abstract void remoteObjectDeleted(long objectID, Set<Long> allDeletedObjects);

	/**
	 * EMPSClient always passes null for targetIDList.
	 */
	public abstract void messageBroadcasted(long serverTimeStamp, String cat, String msg, String uid, List<Long> targetIDList, boolean showMessage);

	public abstract void connectionBroken();
	public abstract void forcedShutdown();

	public abstract void statisticsInfoReceived(Map<Integer, Object> statistics);
	public abstract void statisticsHistoryRequested();
	public abstract void remoteTreeObjectChanged(Map map);
	/**
	 * When the server omits trailing values, they arrive as null, 0 and null.
	 */
	public abstract void remoteTreeStructureChanged(String className, long id, List<Integer> newChildCountComponents, int newChildCount, String iconKey);
	public abstract void serverLogLineSent(String line);
	public abstract void asyncServerMethodCompleted(long id, Object returnValue);
	public abstract void tableRowsDeleted(String listKey, Object emptyObject, int offset, int rowsAffected);
	public abstract void tableRowsInserted(String listKey, Object emptyObject, int length, List<List<Object>> inserted, List<Long> ids, List<List<Boolean>> editable, List<List<String>> tooltip);
	public abstract void tableRowsUpdated(String listKey, Object emptyObject, int length, List<List<Object>> inserted, List<Long> ids, List<List<Boolean>> editable, List<List<String>> tooltip);
	public abstract void tableRowsSwapped(String listKey, Object emptyObject, int index1, int index2);

}
