/*
 * Maps one row of the 'adresse' table onto the data elements held by PersistentAdmileoObject. Each
 * column has a getter that reads by a cached position and a setter that writes by column name. The
 * reference columns a_country_id and plz_id hold a Long id, which the protected accessors turn
 * into a PersistentEMPSObject through getObject; their deletion checks are left to subclasses.
 * checkDeletion walks the cost_booking and x_object_adresse rows that point at this address in two
 * fork-join tasks, adds their entries under the given entry, and only then hands over to the
 * superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/** 
 * Objekte dieser Klasse repräsentieren konkrete Bean-Implementierungen für Objekte der Tabelle 'adresse'.
 */
@SuppressWarnings("unused")
public abstract class AdresseBean
	extends PersistentAdmileoObject
	implements AdresseBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check stops before any task is built or the superclass check runs, so the
		// entry tree is left as it was.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		
		// First task: loads, via getGreedyList, every cost_booking row whose lieferadresse_id
		// points here, and lets each row build its own entry for that column.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), 
						getDependancy(getTypeForTable("cost_booking"), "lieferadresse_id").getDependencies());
				for (PersistentAdmileoObject cost_booking : dependedObjects) {
					// Cancellation is polled once per referencing row, so a long list can stop
					// partway and keep the children already added.
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((CostBookingBean) cost_booking).checkDeletionForColumnLieferadresseId(currentObjectEntry);

					// The walk descends into the referencing row's own dependants only when
					// addChild returns true, passing the new child as that row's current entry.
					if (currentObjectEntry.addChild(child)) {
						cost_booking.checkDeletion(forkJoinPool, child);
					}
				}
			}

		});
		
		// Second task: the same walk for x_object_adresse rows that reference this address through
		// adresse_id, cast to XObjectAdresseBean for the column-specific check. Both tasks may add
		// children to currentObjectEntry at the same time.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_object_adresse"), 
						getDependancy(getTypeForTable("x_object_adresse"), "adresse_id").getDependencies());
				for (PersistentAdmileoObject x_object_adresse : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XObjectAdresseBean) x_object_adresse).checkDeletionForColumnAdresseId(currentObjectEntry);

					if (currentObjectEntry.addChild(child)) {
						x_object_adresse.checkDeletion(forkJoinPool, child);
					}
				}
			}

		});
		
		// Forks both tasks and waits until each has finished, so the superclass check below sees
		// every child both tasks added. If either task throws, invokeAll rethrows and the
		// superclass check is skipped.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column position shared by every instance of the class, with Integer.MAX_VALUE meaning not
	 * yet looked up. A key missing from getObjectKeys caches -1, which is never looked up again.
	 */
	private static int isPostfachAdresseIndex = Integer.MAX_VALUE;

	private int getIsPostfachAdresseIndex() {
		// The lookup runs on the first call only and assumes that getObjectKeys lists the columns
		// in the same order for every instance.
		if (isPostfachAdresseIndex == Integer.MAX_VALUE) {
			isPostfachAdresseIndex = getObjectKeys().indexOf("is_postfach_adresse");
		}
		return isPostfachAdresseIndex;
	}

	public boolean getIsPostfachAdresse() {
		int index = getIsPostfachAdresseIndex();
		// The stored element is cast and unboxed, so a null value throws NullPointerException
		// instead of returning false.
		return ((Boolean) getDataElement(index)).booleanValue();
	}

	public void setIsPostfachAdresse(boolean isPostfachAdresse) {
		// Setters address the element by column name, not by the cached index the getters use.
		setDataElement("is_postfach_adresse", isPostfachAdresse);
	}

	private static int aCountryIdIndex = Integer.MAX_VALUE;

	private int getACountryIdIndex() {
		if (aCountryIdIndex == Integer.MAX_VALUE) {
			aCountryIdIndex = getObjectKeys().indexOf("a_country_id");
		}
		return aCountryIdIndex;
	}

	/** Löschprüfung für den Verweis in der Spalte a_country_id.
	 *  
	 * Um den Verweis zu setzen, verwenden Sie bitte die entsprechende protected Methode.
	 *  */
	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parentCheckResultEntry);
	
	/**
	 * An empty reference (null id) yields null; otherwise the stored Long is resolved to its
	 * object through getObject.
	 */
	protected PersistentEMPSObject getACountryId() {
		int index = getACountryIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear the reference; getACountryId later
	 * resolves it back to an object.
	 */
	protected void setACountryId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_country_id", null);
		} else {
			setDataElement("a_country_id", newObj.getId());
		}
	}

	private static int stadtteilIndex = Integer.MAX_VALUE;

	private int getStadtteilIndex() {
		if (stadtteilIndex == Integer.MAX_VALUE) {
			stadtteilIndex = getObjectKeys().indexOf("stadtteil");
		}
		return stadtteilIndex;
	}

	public String getStadtteil() {
		int index = getStadtteilIndex();
		// String columns are cast without conversion, so a null value passes through unchanged.
		return (String) getDataElement(index);
	}

	public void setStadtteil(String stadtteil) {
		setDataElement("stadtteil", stadtteil);
	}

	private static int postfachOrtIndex = Integer.MAX_VALUE;

	private int getPostfachOrtIndex() {
		if (postfachOrtIndex == Integer.MAX_VALUE) {
			postfachOrtIndex = getObjectKeys().indexOf("postfach_ort");
		}
		return postfachOrtIndex;
	}

	public String getPostfachOrt() {
		int index = getPostfachOrtIndex();
		return (String) getDataElement(index);
	}

	public void setPostfachOrt(String postfachOrt) {
		setDataElement("postfach_ort", postfachOrt);
	}

	private static int postfachPlzIndex = Integer.MAX_VALUE;

	private int getPostfachPlzIndex() {
		if (postfachPlzIndex == Integer.MAX_VALUE) {
			postfachPlzIndex = getObjectKeys().indexOf("postfach_plz");
		}
		return postfachPlzIndex;
	}

	public String getPostfachPlz() {
		int index = getPostfachPlzIndex();
		return (String) getDataElement(index);
	}

	public void setPostfachPlz(String postfachPlz) {
		setDataElement("postfach_plz", postfachPlz);
	}

	private static int postfachIndex = Integer.MAX_VALUE;

	private int getPostfachIndex() {
		if (postfachIndex == Integer.MAX_VALUE) {
			postfachIndex = getObjectKeys().indexOf("postfach");
		}
		return postfachIndex;
	}

	public String getPostfach() {
		int index = getPostfachIndex();
		return (String) getDataElement(index);
	}

	public void setPostfach(String postfach) {
		setDataElement("postfach", postfach);
	}

	private static int ortIndex = Integer.MAX_VALUE;

	private int getOrtIndex() {
		if (ortIndex == Integer.MAX_VALUE) {
			ortIndex = getObjectKeys().indexOf("ort");
		}
		return ortIndex;
	}

	public String getOrt() {
		int index = getOrtIndex();
		return (String) getDataElement(index);
	}

	public void setOrt(String ort) {
		setDataElement("ort", ort);
	}

	private static int plzTextIndex = Integer.MAX_VALUE;

	private int getPlzTextIndex() {
		if (plzTextIndex == Integer.MAX_VALUE) {
			plzTextIndex = getObjectKeys().indexOf("plz_text");
		}
		return plzTextIndex;
	}

	public String getPlzText() {
		int index = getPlzTextIndex();
		return (String) getDataElement(index);
	}

	public void setPlzText(String plzText) {
		setDataElement("plz_text", plzText);
	}

	private static int plzIdIndex = Integer.MAX_VALUE;

	private int getPlzIdIndex() {
		if (plzIdIndex == Integer.MAX_VALUE) {
			plzIdIndex = getObjectKeys().indexOf("plz_id");
		}
		return plzIdIndex;
	}

	/** Löschprüfung für den Verweis in der Spalte plz_id.
	 *  
	 * Um den Verweis zu setzen, verwenden Sie bitte die entsprechende protected Methode.
	 *  */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPlzId(DeletionCheckResultEntry parentCheckResultEntry);
	
	/**
	 * Resolves the same way as getACountryId: a null id gives null, and any other id goes through
	 * getObject.
	 */
	protected PersistentEMPSObject getPlzId() {
		int index = getPlzIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Keeps only the id, so the referenced object is looked up again on each getPlzId call.
	 */
	protected void setPlzId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("plz_id", null);
		} else {
			setDataElement("plz_id", newObj.getId());
		}
	}

	private static int street1Index = Integer.MAX_VALUE;

	private int getStreet1Index() {
		if (street1Index == Integer.MAX_VALUE) {
			street1Index = getObjectKeys().indexOf("street1");
		}
		return street1Index;
	}

	public String getStreet1() {
		int index = getStreet1Index();
		return (String) getDataElement(index);
	}

	public void setStreet1(String street1) {
		setDataElement("street1", street1);
	}

	private static int name3Index = Integer.MAX_VALUE;

	private int getName3Index() {
		if (name3Index == Integer.MAX_VALUE) {
			name3Index = getObjectKeys().indexOf("name3");
		}
		return name3Index;
	}

	public String getName3() {
		int index = getName3Index();
		return (String) getDataElement(index);
	}

	public void setName3(String name3) {
		setDataElement("name3", name3);
	}

	private static int name2Index = Integer.MAX_VALUE;

	private int getName2Index() {
		if (name2Index == Integer.MAX_VALUE) {
			name2Index = getObjectKeys().indexOf("name2");
		}
		return name2Index;
	}

	public String getName2() {
		int index = getName2Index();
		return (String) getDataElement(index);
	}

	public void setName2(String name2) {
		setDataElement("name2", name2);
	}

	private static int name1Index = Integer.MAX_VALUE;

	private int getName1Index() {
		if (name1Index == Integer.MAX_VALUE) {
			name1Index = getObjectKeys().indexOf("name1");
		}
		return name1Index;
	}

	public String getName1() {
		int index = getName1Index();
		return (String) getDataElement(index);
	}

	public void setName1(String name1) {
		setDataElement("name1", name1);
	}

}
