/*
 * Base class for a persistent x_beleg_textbaustein row that references a beleg_id and a
 * textbaustein_id and stores an integer position and a text. Each column index is resolved once by
 * name from getObjectKeys and cached in a static field for all instances. Reference getters turn
 * the stored Long id into an object through getObject, while plain getters cast the stored value.
 * Setters write by column name, with true for reference columns and false for position and text.
 * Subclasses provide the deletion checks for both reference columns.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XBelegTextbausteinBean extends PersistentAdmileoObject implements XBelegTextbausteinBeanConstants {
	/* ***** Referenzprüfungen ***** */

	/* PARALLEL PROCESSING BEGIN */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// On cancellation the method returns before calling the superclass check.
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		/* PARALLEL PROCESSING END */
 		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

   /* ***************************************************************************
    * MODIFIKATOREN
    ****************************************************************************/

     //BELEG_ID
	private static int belegIdIndex = Integer.MAX_VALUE;
	private int getBelegIdIndex(){
		if(belegIdIndex == Integer.MAX_VALUE){
			belegIdIndex = getObjectKeys().indexOf("beleg_id");
		}
		return belegIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBelegId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBelegId() {
		PersistentEMPSObject obj = null;
		int index = getBelegIdIndex();
		Long objId = (Long)getDataElement(index);
		// No id stored means no lookup and a null result.
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setBelegId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("beleg_id", null, true);
		} else {
			setDataElement("beleg_id", newObj.getId(), true);
		}
	}

     //POSITION
	private static int positionIndex = Integer.MAX_VALUE;
	private int getPositionIndex(){
		if(positionIndex == Integer.MAX_VALUE){
			positionIndex = getObjectKeys().indexOf("position");
		}
		return positionIndex;
	}

	public  int getPosition() {
		int index = getPositionIndex();
		// The value is unboxed from Integer, so a null position throws a NullPointerException,
		// while getText passes null through.
		return (Integer)getDataElement(index);
	}

	public void setPosition(final int position) {
			setDataElement("position", position, false);
	}

     //TEXT
	private static int textIndex = Integer.MAX_VALUE;
	private int getTextIndex(){
		if(textIndex == Integer.MAX_VALUE){
			textIndex = getObjectKeys().indexOf("text");
		}
		return textIndex;
	}

	public  String getText() {
		int index = getTextIndex();
		// Returns the stored string unchanged, including null.
		return (String)getDataElement(index);
	}

	public void setText(final String text) {
			setDataElement("text", text, false);
	}

     //TEXTBAUSTEIN_ID
	private static int textbausteinIdIndex = Integer.MAX_VALUE;
	private int getTextbausteinIdIndex(){
		// Same lazy caching as the other index getters: the field holds MAX_VALUE until the first
		// call sets the position.
		if(textbausteinIdIndex == Integer.MAX_VALUE){
			textbausteinIdIndex = getObjectKeys().indexOf("textbaustein_id");
		}
		return textbausteinIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTextbausteinId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getTextbausteinId() {
		PersistentEMPSObject obj = null;
		int index = getTextbausteinIdIndex();
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setTextbausteinId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Null clears the reference; otherwise only the object's id is stored.
			setDataElement("textbaustein_id", null, true);
		} else {
			setDataElement("textbaustein_id", newObj.getId(), true);
		}
	}

}
