/*
 * Wraps one stored record as typed getters and setters over a generic per-object data array held
 * by the superclass. Each column has a static index cache filled on first use from
 * getObjectKeys(). Getters read the element at that index and cast it, while setters write by
 * column name through setDataElement. The two id columns store the id of another persistent
 * object: their getters resolve it through getObject, and their setters store newObj.getId().
 * checkDeletion stops early on cancellation and otherwise hands over to the superclass, and
 * subclasses must supply the per-column deletion checks for those two id columns.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Implementing the constants interface puts the column-name constants in scope, but the setters
 * below pass the same names as string literals, so a renamed column must be changed in both
 * places.
 */
public abstract class DiagramModelStoreBean extends PersistentAdmileoObject implements DiagramModelStoreBeanConstants {

   	/**
   	 * Runs this level's part of the deletion check and then the superclass's; currentObjectEntry
   	 * and forkJoinPool are only passed on to super here.
   	 */
   	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// When the asynchronous work behind getAsync() is cancelled, the method returns before the
		// superclass check too, so that check is skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}
		
		// No actions are added to this list here, so invokeAll has nothing to fork and returns at
		// once; tasks added before that call would run in parallel and all finish before
		// super.checkDeletion runs.
		final List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
		
		// Runs only after every action above has completed, because invokeAll blocks until all
		// tasks are done.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}	

/**
 * Shared by all instances of this class and its subclasses, so it relies on getObjectKeys()
 * returning the same key order for every one of them. Integer.MAX_VALUE marks "not looked up yet".
 * indexOf can never return that value, because a list index is always below the size, and the size
 * is at most Integer.MAX_VALUE.
 */
private static int achsenbeschriftungIndex = Integer.MAX_VALUE;
	
	/**
	 * Looks the position up once and reuses it afterwards; a missing key makes indexOf return -1,
	 * and that -1 is cached and passed to getDataElement on every later call.
	 */
	private int getAchsenbeschriftungIndex() {
		if (achsenbeschriftungIndex == Integer.MAX_VALUE) {
			// For example, with keys [id, achsenbeschriftung, legende] this stores 1, and later
			// calls skip the lookup.
			achsenbeschriftungIndex = getObjectKeys().indexOf("achsenbeschriftung");
		}
		return achsenbeschriftungIndex;
	}
	
	/**
	 * Unboxes the stored Boolean, so a null element throws NullPointerException and an element of
	 * another type throws ClassCastException instead of returning a default.
	 */
	public boolean getAchsenbeschriftung() {
		int index = getAchsenbeschriftungIndex();
		
		return (Boolean) getDataElement(index);
	
	}
	
	/**
	 * Writes by column name rather than through the cached index. The third argument is false here
	 * and in every other plain-value setter, but true in the two id-column setters.
	 */
	public void setAchsenbeschriftung(boolean achsenbeschriftung) {
		setDataElement("achsenbeschriftung", achsenbeschriftung, false);
	}
	/**
	 * Same lazily cached index pattern as achsenbeschriftungIndex; each column keeps its own
	 * static cache.
	 */
	private static int axislabelHorizontalIndex = Integer.MAX_VALUE;
	
	private int getAxislabelHorizontalIndex() {
		if (axislabelHorizontalIndex == Integer.MAX_VALUE) {
			axislabelHorizontalIndex = getObjectKeys().indexOf("axislabel_horizontal");
		}
		return axislabelHorizontalIndex;
	}
	
	public boolean getAxislabelHorizontal() {
		int index = getAxislabelHorizontalIndex();
		
		return (Boolean) getDataElement(index);
	
	}
	
	public void setAxislabelHorizontal(boolean axislabelHorizontal) {
		setDataElement("axislabel_horizontal", axislabelHorizontal, false);
	}
	private static int diagrammTypIndex = Integer.MAX_VALUE;
	
	private int getDiagrammTypIndex() {
		if (diagrammTypIndex == Integer.MAX_VALUE) {
			diagrammTypIndex = getObjectKeys().indexOf("diagramm_typ");
		}
		return diagrammTypIndex;
	}
	
	/**
	 * The stored element must be an Integer; a null or any other type fails on the cast or the
	 * unboxing rather than returning a default.
	 */
	public int getDiagrammTyp() {
		int index = getDiagrammTypIndex();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setDiagrammTyp(int diagrammTyp) {
		setDataElement("diagramm_typ", diagrammTyp, false);
	}
	private static int flaechenfarbeIndex = Integer.MAX_VALUE;
	
	private int getFlaechenfarbeIndex() {
		if (flaechenfarbeIndex == Integer.MAX_VALUE) {
			flaechenfarbeIndex = getObjectKeys().indexOf("flaechenfarbe");
		}
		return flaechenfarbeIndex;
	}
	
	public int getFlaechenfarbe() {
		int index = getFlaechenfarbeIndex();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setFlaechenfarbe(int flaechenfarbe) {
		setDataElement("flaechenfarbe", flaechenfarbe, false);
	}
	private static int geschaeftsbereichIdIndex = Integer.MAX_VALUE;
	
	private int getGeschaeftsbereichIdIndex() {
		if (geschaeftsbereichIdIndex == Integer.MAX_VALUE) {
			geschaeftsbereichIdIndex = getObjectKeys().indexOf("geschaeftsbereich_id");
		}
		return geschaeftsbereichIdIndex;
	}
	
	
	/**
	 * Subclasses supply the deletion check for the geschaeftsbereich_id reference column and
	 * return a DeletionCheckResultEntry for it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * The column holds a Long id, not the object itself; a null id yields null, and any other id
	 * is resolved to the referenced object through getObject.
	 */
	protected PersistentEMPSObject getGeschaeftsbereichId() {
		int index = getGeschaeftsbereichIdIndex();
		
		// Cast to Long rather than unboxed, so an empty column gives null here instead of
		// throwing.
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Stores only newObj.getId() and not the object; null clears the column. Later reads go back
	 * through getObject with that id.
	 */
	protected void setGeschaeftsbereichId(PersistentEMPSObject newObj) {
		if ( newObj == null ) {
			setDataElement("geschaeftsbereich_id", null, true);
		}
		else {
			setDataElement("geschaeftsbereich_id", newObj.getId(), true);
		}
		
	}
	private static int keyIndex = Integer.MAX_VALUE;
	
	private int getKeyIndex() {
		if (keyIndex == Integer.MAX_VALUE) {
			keyIndex = getObjectKeys().indexOf("key");
		}
		return keyIndex;
	}
	
	/**
	 * Reference-type getter: a null element is returned as null, unlike in the boolean and int
	 * getters.
	 */
	public String getKey() {
		int index = getKeyIndex();
		
		return (String) getDataElement(index);
	
	}
	
	public void setKey(String key) {
		setDataElement("key", key, false);
	}
	private static int legendeIndex = Integer.MAX_VALUE;
	
	private int getLegendeIndex() {
		if (legendeIndex == Integer.MAX_VALUE) {
			legendeIndex = getObjectKeys().indexOf("legende");
		}
		return legendeIndex;
	}
	
	public boolean getLegende() {
		int index = getLegendeIndex();
		
		return (Boolean) getDataElement(index);
	
	}
	
	public void setLegende(boolean legende) {
		setDataElement("legende", legende, false);
	}
	private static int linienstaerkeIndex = Integer.MAX_VALUE;
	
	private int getLinienstaerkeIndex() {
		if (linienstaerkeIndex == Integer.MAX_VALUE) {
			linienstaerkeIndex = getObjectKeys().indexOf("linienstaerke");
		}
		return linienstaerkeIndex;
	}
	
	public int getLinienstaerke() {
		int index = getLinienstaerkeIndex();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setLinienstaerke(int linienstaerke) {
		setDataElement("linienstaerke", linienstaerke, false);
	}
	private static int orientierungHorizontalIndex = Integer.MAX_VALUE;
	
	private int getOrientierungHorizontalIndex() {
		if (orientierungHorizontalIndex == Integer.MAX_VALUE) {
			orientierungHorizontalIndex = getObjectKeys().indexOf("orientierung_horizontal");
		}
		return orientierungHorizontalIndex;
	}
	
	public boolean getOrientierungHorizontal() {
		int index = getOrientierungHorizontalIndex();
		
		return (Boolean) getDataElement(index);
	
	}
	
	public void setOrientierungHorizontal(boolean orientierungHorizontal) {
		setDataElement("orientierung_horizontal", orientierungHorizontal, false);
	}
	/**
	 * Same caching as the other columns; person_id is the second reference column and follows the
	 * geschaeftsbereich_id pattern exactly.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}
	
	
	/**
	 * Abstract counterpart for person_id; every concrete subclass must implement both column
	 * checks.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Null clears the reference; otherwise the referenced object's id is stored, with the third
	 * argument set to true.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if ( newObj == null ) {
			setDataElement("person_id", null, true);
		}
		else {
			setDataElement("person_id", newObj.getId(), true);
		}
		
	}
	private static int rahmenfarbeIndex = Integer.MAX_VALUE;
	
	private int getRahmenfarbeIndex() {
		if (rahmenfarbeIndex == Integer.MAX_VALUE) {
			rahmenfarbeIndex = getObjectKeys().indexOf("rahmenfarbe");
		}
		return rahmenfarbeIndex;
	}
	
	public int getRahmenfarbe() {
		int index = getRahmenfarbeIndex();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setRahmenfarbe(int rahmenfarbe) {
		setDataElement("rahmenfarbe", rahmenfarbe, false);
	}
	private static int schriftartAchseIndex = Integer.MAX_VALUE;
	
	private int getSchriftartAchseIndex() {
		if (schriftartAchseIndex == Integer.MAX_VALUE) {
			schriftartAchseIndex = getObjectKeys().indexOf("schriftart_achse");
		}
		return schriftartAchseIndex;
	}
	
	/**
	 * Returned as a String without unboxing, so a null element comes back as null.
	 */
	public String getSchriftartAchse() {
		int index = getSchriftartAchseIndex();
		
		return (String) getDataElement(index);
	
	}
	
	public void setSchriftartAchse(String schriftartAchse) {
		setDataElement("schriftart_achse", schriftartAchse, false);
	}
	private static int schriftartLegendeIndex = Integer.MAX_VALUE;
	
	private int getSchriftartLegendeIndex() {
		if (schriftartLegendeIndex == Integer.MAX_VALUE) {
			schriftartLegendeIndex = getObjectKeys().indexOf("schriftart_legende");
		}
		return schriftartLegendeIndex;
	}
	
	public String getSchriftartLegende() {
		int index = getSchriftartLegendeIndex();
		
		return (String) getDataElement(index);
	
	}
	
	public void setSchriftartLegende(String schriftartLegende) {
		setDataElement("schriftart_legende", schriftartLegende, false);
	}
	private static int schriftartTitelIndex = Integer.MAX_VALUE;
	
	private int getSchriftartTitelIndex() {
		if (schriftartTitelIndex == Integer.MAX_VALUE) {
			schriftartTitelIndex = getObjectKeys().indexOf("schriftart_titel");
		}
		return schriftartTitelIndex;
	}
	
	public String getSchriftartTitel() {
		int index = getSchriftartTitelIndex();
		
		return (String) getDataElement(index);
	
	}
	
	public void setSchriftartTitel(String schriftartTitel) {
		setDataElement("schriftart_titel", schriftartTitel, false);
	}
	private static int schriftfarbeAchseIndex = Integer.MAX_VALUE;
	
	private int getSchriftfarbeAchseIndex() {
		if (schriftfarbeAchseIndex == Integer.MAX_VALUE) {
			schriftfarbeAchseIndex = getObjectKeys().indexOf("schriftfarbe_achse");
		}
		return schriftfarbeAchseIndex;
	}
	
	public int getSchriftfarbeAchse() {
		int index = getSchriftfarbeAchseIndex();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSchriftfarbeAchse(int schriftfarbeAchse) {
		setDataElement("schriftfarbe_achse", schriftfarbeAchse, false);
	}
	private static int schriftfarbeLegendeIndex = Integer.MAX_VALUE;
	
	private int getSchriftfarbeLegendeIndex() {
		if (schriftfarbeLegendeIndex == Integer.MAX_VALUE) {
			schriftfarbeLegendeIndex = getObjectKeys().indexOf("schriftfarbe_legende");
		}
		return schriftfarbeLegendeIndex;
	}
	
	public int getSchriftfarbeLegende() {
		int index = getSchriftfarbeLegendeIndex();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSchriftfarbeLegende(int schriftfarbeLegende) {
		setDataElement("schriftfarbe_legende", schriftfarbeLegende, false);
	}
	private static int schriftfarbeTitelIndex = Integer.MAX_VALUE;
	
	private int getSchriftfarbeTitelIndex() {
		if (schriftfarbeTitelIndex == Integer.MAX_VALUE) {
			schriftfarbeTitelIndex = getObjectKeys().indexOf("schriftfarbe_titel");
		}
		return schriftfarbeTitelIndex;
	}
	
	public int getSchriftfarbeTitel() {
		int index = getSchriftfarbeTitelIndex();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSchriftfarbeTitel(int schriftfarbeTitel) {
		setDataElement("schriftfarbe_titel", schriftfarbeTitel, false);
	}
	/**
	 * The serieN columns are all int-valued and use the same cache-then-cast pattern. Each one is
	 * found by its own key name, so its position in getObjectKeys() does not depend on the
	 * declaration order here.
	 */
	private static int serie0Index = Integer.MAX_VALUE;
	
	private int getSerie0Index() {
		if (serie0Index == Integer.MAX_VALUE) {
			serie0Index = getObjectKeys().indexOf("serie0");
		}
		return serie0Index;
	}
	
	public int getSerie0() {
		int index = getSerie0Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie0(int serie0) {
		setDataElement("serie0", serie0, false);
	}
	private static int serie1Index = Integer.MAX_VALUE;
	
	private int getSerie1Index() {
		if (serie1Index == Integer.MAX_VALUE) {
			serie1Index = getObjectKeys().indexOf("serie1");
		}
		return serie1Index;
	}
	
	public int getSerie1() {
		int index = getSerie1Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie1(int serie1) {
		setDataElement("serie1", serie1, false);
	}
	/**
	 * Declared after serie1 and before serie2, matching the string sort order of the constants
	 * interface; this order has no effect, because each index is looked up by name.
	 */
	private static int serie10Index = Integer.MAX_VALUE;
	
	private int getSerie10Index() {
		if (serie10Index == Integer.MAX_VALUE) {
			serie10Index = getObjectKeys().indexOf("serie10");
		}
		return serie10Index;
	}
	
	public int getSerie10() {
		int index = getSerie10Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie10(int serie10) {
		setDataElement("serie10", serie10, false);
	}
	private static int serie11Index = Integer.MAX_VALUE;
	
	private int getSerie11Index() {
		if (serie11Index == Integer.MAX_VALUE) {
			serie11Index = getObjectKeys().indexOf("serie11");
		}
		return serie11Index;
	}
	
	public int getSerie11() {
		int index = getSerie11Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie11(int serie11) {
		setDataElement("serie11", serie11, false);
	}
	private static int serie12Index = Integer.MAX_VALUE;
	
	private int getSerie12Index() {
		if (serie12Index == Integer.MAX_VALUE) {
			serie12Index = getObjectKeys().indexOf("serie12");
		}
		return serie12Index;
	}
	
	public int getSerie12() {
		int index = getSerie12Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie12(int serie12) {
		setDataElement("serie12", serie12, false);
	}
	private static int serie13Index = Integer.MAX_VALUE;
	
	private int getSerie13Index() {
		if (serie13Index == Integer.MAX_VALUE) {
			serie13Index = getObjectKeys().indexOf("serie13");
		}
		return serie13Index;
	}
	
	public int getSerie13() {
		int index = getSerie13Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie13(int serie13) {
		setDataElement("serie13", serie13, false);
	}
	private static int serie14Index = Integer.MAX_VALUE;
	
	private int getSerie14Index() {
		if (serie14Index == Integer.MAX_VALUE) {
			serie14Index = getObjectKeys().indexOf("serie14");
		}
		return serie14Index;
	}
	
	public int getSerie14() {
		int index = getSerie14Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie14(int serie14) {
		setDataElement("serie14", serie14, false);
	}
	private static int serie15Index = Integer.MAX_VALUE;
	
	private int getSerie15Index() {
		if (serie15Index == Integer.MAX_VALUE) {
			serie15Index = getObjectKeys().indexOf("serie15");
		}
		return serie15Index;
	}
	
	public int getSerie15() {
		int index = getSerie15Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie15(int serie15) {
		setDataElement("serie15", serie15, false);
	}
	private static int serie2Index = Integer.MAX_VALUE;
	
	private int getSerie2Index() {
		if (serie2Index == Integer.MAX_VALUE) {
			serie2Index = getObjectKeys().indexOf("serie2");
		}
		return serie2Index;
	}
	
	public int getSerie2() {
		int index = getSerie2Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie2(int serie2) {
		setDataElement("serie2", serie2, false);
	}
	private static int serie3Index = Integer.MAX_VALUE;
	
	private int getSerie3Index() {
		if (serie3Index == Integer.MAX_VALUE) {
			serie3Index = getObjectKeys().indexOf("serie3");
		}
		return serie3Index;
	}
	
	public int getSerie3() {
		int index = getSerie3Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie3(int serie3) {
		setDataElement("serie3", serie3, false);
	}
	private static int serie4Index = Integer.MAX_VALUE;
	
	private int getSerie4Index() {
		if (serie4Index == Integer.MAX_VALUE) {
			serie4Index = getObjectKeys().indexOf("serie4");
		}
		return serie4Index;
	}
	
	public int getSerie4() {
		int index = getSerie4Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie4(int serie4) {
		setDataElement("serie4", serie4, false);
	}
	private static int serie5Index = Integer.MAX_VALUE;
	
	private int getSerie5Index() {
		if (serie5Index == Integer.MAX_VALUE) {
			serie5Index = getObjectKeys().indexOf("serie5");
		}
		return serie5Index;
	}
	
	public int getSerie5() {
		int index = getSerie5Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie5(int serie5) {
		setDataElement("serie5", serie5, false);
	}
	private static int serie6Index = Integer.MAX_VALUE;
	
	private int getSerie6Index() {
		if (serie6Index == Integer.MAX_VALUE) {
			serie6Index = getObjectKeys().indexOf("serie6");
		}
		return serie6Index;
	}
	
	public int getSerie6() {
		int index = getSerie6Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie6(int serie6) {
		setDataElement("serie6", serie6, false);
	}
	private static int serie7Index = Integer.MAX_VALUE;
	
	private int getSerie7Index() {
		if (serie7Index == Integer.MAX_VALUE) {
			serie7Index = getObjectKeys().indexOf("serie7");
		}
		return serie7Index;
	}
	
	public int getSerie7() {
		int index = getSerie7Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie7(int serie7) {
		setDataElement("serie7", serie7, false);
	}
	private static int serie8Index = Integer.MAX_VALUE;
	
	private int getSerie8Index() {
		if (serie8Index == Integer.MAX_VALUE) {
			serie8Index = getObjectKeys().indexOf("serie8");
		}
		return serie8Index;
	}
	
	public int getSerie8() {
		int index = getSerie8Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie8(int serie8) {
		setDataElement("serie8", serie8, false);
	}
	private static int serie9Index = Integer.MAX_VALUE;
	
	private int getSerie9Index() {
		if (serie9Index == Integer.MAX_VALUE) {
			serie9Index = getObjectKeys().indexOf("serie9");
		}
		return serie9Index;
	}
	
	public int getSerie9() {
		int index = getSerie9Index();
		
		return (Integer) getDataElement(index);
	
	}
	
	public void setSerie9(int serie9) {
		// Like the other int and boolean setters, this one takes a primitive, so it can never
		// store null; only the String setters and the id setters can write null.
		setDataElement("serie9", serie9, false);
	}
}
