/*
 * Builds transaction elements that create an object, change an attribute or remove an object, and
 * executes a list of them. A single shared instance is kept for the server it was first given.
 * Execution either passes the list to executeOnServer or runs every element, in list order, inside
 * one DataServer transaction.
 */
package de.belnevex.emps.server.dataModel.transaction;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransactionHelper extends PersistentEMPSObject {

	private final static Logger log = LoggerFactory
			.getLogger(TransactionHelper.class);

	private static TransactionHelper instance;
	
	private final DataServer server;

	private TransactionHelper(DataServer server) {
		super(server.getObjectStore());
		this.server = server;
	}
	
	/**
	 * Created on the first call; later calls return that instance and ignore their server
	 * argument.
	 */
	public static TransactionHelper getInstance(DataServer server){
		if (instance == null) {
			instance = new TransactionHelper(server);
		}
		return instance;
	}
	
	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}
	
	/**
	 * These factories only build elements; nothing changes until the list is passed to execute.
	 */
	public TransactionElement createObject(
			String objectClass, 
			Map<String, Object> objectData){
		
		return new TransactionElementCreateObject(objectClass, objectData);
	}
	
	public TransactionElement changeAttribute(
			Object object, 
			String attribute, 
			Object newValue){
		
		return new TransactionElementChangeAttribute(object, attribute, newValue);
	}
	
	public TransactionElement removeFromSystem(Object object){
		return new TransactionElementRemoveFromSystem(object);
	}

	public void execute(final List<? extends TransactionElement> transactionElements) {
		if(!isServer()) {
			executeOnServer(transactionElements);
		} else {
			// All elements share one executeInTransaction call, so they run as a single
			// transaction.
			server.executeInTransaction(
					new Runnable() {
						@Override
						public void run() {
							for(TransactionElement e : transactionElements) {
								e.execute(server);
							}
						}
					});
		}
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list means no logging targets.
		return Arrays.asList();
	}
}
