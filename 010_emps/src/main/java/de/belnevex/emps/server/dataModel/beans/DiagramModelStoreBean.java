/*
 * Maps one row of the diagram_model_store table onto typed getters and setters over the generic
 * data elements held by the PersistentAdmileoObject superclass. Every column follows one pattern.
 * A private static index field caches the column's position in getObjectKeys(), looked up once on
 * first use. The getter reads getDataElement at that position and casts the result to the column's
 * Java type. The setter writes by column name through setDataElement. The two foreign-key columns
 * store a Long id: their getters resolve it to an object through getObject, and their setters
 * store the object's getId(). Subclasses must supply the two abstract deletion checks for those
 * columns.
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
 *<p>
 * Objekte dieser Klasse repräsentieren einen Eintrag der Datenbanktabelle diagram_model_store.
 * Zu dieser Tabelle wird das Objekt über {@link DiagramModelStoreBeanConstants#TABLE_NAME} zugeordnet.
 * </p>
 */
@SuppressWarnings("unused")
public abstract class DiagramModelStoreBean extends PersistentAdmileoObject implements DiagramModelStoreBeanConstants {
	
	/**
	 * Entry point of the deletion check for this object. The ForkJoinPool and the result entry are
	 * handed on unchanged to the superclass implementation.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// When the asynchronous operation has been cancelled, the method returns at once, so
		// neither the local actions nor the superclass check run for this object.
		if(getAsync().isCancelled()) {
			return;
		}
	
		// Collects RecursiveAction tasks to be executed together before the generic check.
		List<RecursiveAction> actions = new ArrayList<>();
	
		// invokeAll forks every action in the list and returns only after all of them have
		// completed. On an empty list it returns immediately.
		RecursiveAction.invokeAll(actions);
	
		// The inherited deletion check runs last, after all local actions have finished.
		super.checkDeletion(forkJoinPool,currentObjectEntry);
	}


	/**
	 * Position of axislabel_horizontal in the object key list. Integer.MAX_VALUE marks "not yet
	 * looked up". Because the field is static, one lookup serves every instance, which relies on
	 * getObjectKeys() returning the same column order for all objects of this class.
	 */
	private static int axislabelHorizontalIndex = Integer.MAX_VALUE;
	/**
	 * Lazily resolves and caches the column position. Every later call returns the cached value
	 * without searching the key list again.
	 */
	private int getAxislabelHorizontalIndex() {
		if(axislabelHorizontalIndex == Integer.MAX_VALUE) {
			// If the column is missing, indexOf returns -1. Since -1 differs from the sentinel,
			// that -1 is cached as well and no new lookup is ever made.
			axislabelHorizontalIndex = getObjectKeys().indexOf(SPALTE_AXISLABEL_HORIZONTAL);
		}
		return axislabelHorizontalIndex;
	}
	/**
	 * 
	 * Label horizontal
	 * 
	 */
	public boolean getAxislabelHorizontal() {
		// The getter reads by cached position, while the matching setter writes by column name, so
		// both depend on getObjectKeys() and the name-based storage agreeing on the same column.
		int index = getAxislabelHorizontalIndex();
		// The stored Boolean is unboxed to the primitive return type. A null value in this column
		// makes the unboxing throw a NullPointerException rather than return false.
		return (Boolean)getDataElement(index);
	}

	/**
	 * 
	 * Label horizontal
	 * 
	 * @param axislabelHorizontal
	 */
	public void setAxislabelHorizontal(boolean axislabelHorizontal) {
		// The primitive argument is autoboxed to Boolean before it is stored, so this setter can
		// never write null into the column.
		setDataElement(SPALTE_AXISLABEL_HORIZONTAL, axislabelHorizontal);
	}

	private static int diagrammTypIndex = Integer.MAX_VALUE;
	/**
	 * Same lazy lookup as the other index helpers: the first call searches the key list, and later
	 * calls return the static cached position.
	 */
	private int getDiagrammTypIndex() {
		if(diagrammTypIndex == Integer.MAX_VALUE) {
			diagrammTypIndex = getObjectKeys().indexOf(SPALTE_DIAGRAMM_TYP);
		}
		return diagrammTypIndex;
	}
	/**
	 * 
	 * Typ des Diagramms
	 * 
	 */
	public int getDiagrammTyp() {
		int index = getDiagrammTypIndex();
		// Unboxes the stored Integer. A null database value throws a NullPointerException here
		// instead of yielding 0.
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Typ des Diagramms
	 * 
	 * @param diagrammTyp
	 */
	public void setDiagrammTyp(int diagrammTyp) {
		setDataElement(SPALTE_DIAGRAMM_TYP, diagrammTyp);
	}

	private static int schriftfarbeAchseIndex = Integer.MAX_VALUE;
	private int getSchriftfarbeAchseIndex() {
		if(schriftfarbeAchseIndex == Integer.MAX_VALUE) {
			schriftfarbeAchseIndex = getObjectKeys().indexOf(SPALTE_SCHRIFTFARBE_ACHSE);
		}
		return schriftfarbeAchseIndex;
	}
	/**
	 * 
	 * Schriftfarbe der Achse
	 * 
	 */
	public int getSchriftfarbeAchse() {
		int index = getSchriftfarbeAchseIndex();
		// Returns the stored Integer unchanged apart from unboxing. No range or format check is
		// applied, so the caller interprets the number.
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Schriftfarbe der Achse
	 * 
	 * @param schriftfarbeAchse
	 */
	public void setSchriftfarbeAchse(int schriftfarbeAchse) {
		// Autoboxes the int to Integer, so the column always receives a non-null value through
		// this setter.
		setDataElement(SPALTE_SCHRIFTFARBE_ACHSE, schriftfarbeAchse);
	}

	private static int schriftfarbeLegendeIndex = Integer.MAX_VALUE;
	private int getSchriftfarbeLegendeIndex() {
		if(schriftfarbeLegendeIndex == Integer.MAX_VALUE) {
			schriftfarbeLegendeIndex = getObjectKeys().indexOf(SPALTE_SCHRIFTFARBE_LEGENDE);
		}
		return schriftfarbeLegendeIndex;
	}
	/**
	 * 
	 * Schriftfarbe der Legende
	 * 
	 */
	public int getSchriftfarbeLegende() {
		int index = getSchriftfarbeLegendeIndex();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Schriftfarbe der Legende
	 * 
	 * @param schriftfarbeLegende
	 */
	public void setSchriftfarbeLegende(int schriftfarbeLegende) {
		setDataElement(SPALTE_SCHRIFTFARBE_LEGENDE, schriftfarbeLegende);
	}

	private static int schriftartAchseIndex = Integer.MAX_VALUE;
	private int getSchriftartAchseIndex() {
		if(schriftartAchseIndex == Integer.MAX_VALUE) {
			schriftartAchseIndex = getObjectKeys().indexOf(SPALTE_SCHRIFTART_ACHSE);
		}
		return schriftartAchseIndex;
	}
	/**
	 * 
	 * Schriftart der Achse
	 * 
	 */
	public String getSchriftartAchse() {
		int index = getSchriftartAchseIndex();
		// String columns are cast without unboxing, so unlike the int and boolean getters a null
		// value passes through as null.
		return (String)getDataElement(index);
	}

	/**
	 * 
	 * Schriftart der Achse
	 * 
	 * @param schriftartAchse
	 */
	public void setSchriftartAchse(String schriftartAchse) {
		// The string is stored as given. A null argument writes null into the column.
		setDataElement(SPALTE_SCHRIFTART_ACHSE, schriftartAchse);
	}

	private static int schriftartLegendeIndex = Integer.MAX_VALUE;
	private int getSchriftartLegendeIndex() {
		if(schriftartLegendeIndex == Integer.MAX_VALUE) {
			schriftartLegendeIndex = getObjectKeys().indexOf(SPALTE_SCHRIFTART_LEGENDE);
		}
		return schriftartLegendeIndex;
	}
	/**
	 * 
	 * Schriftart der Legende
	 * 
	 */
	public String getSchriftartLegende() {
		int index = getSchriftartLegendeIndex();
		// Cast only. A null stored in the column is returned as null without an exception.
		return (String)getDataElement(index);
	}

	/**
	 * 
	 * Schriftart der Legende
	 * 
	 * @param schriftartLegende
	 */
	public void setSchriftartLegende(String schriftartLegende) {
		setDataElement(SPALTE_SCHRIFTART_LEGENDE, schriftartLegende);
	}

	private static int schriftfarbeTitelIndex = Integer.MAX_VALUE;
	private int getSchriftfarbeTitelIndex() {
		if(schriftfarbeTitelIndex == Integer.MAX_VALUE) {
			schriftfarbeTitelIndex = getObjectKeys().indexOf(SPALTE_SCHRIFTFARBE_TITEL);
		}
		return schriftfarbeTitelIndex;
	}
	/**
	 * 
	 * Schriftfarbe des Titels
	 * 
	 */
	public int getSchriftfarbeTitel() {
		int index = getSchriftfarbeTitelIndex();
		// The int getters for the colour and series columns all unbox an Integer, so each throws
		// on a null value in its column.
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Schriftfarbe des Titels
	 * 
	 * @param schriftfarbeTitel
	 */
	public void setSchriftfarbeTitel(int schriftfarbeTitel) {
		setDataElement(SPALTE_SCHRIFTFARBE_TITEL, schriftfarbeTitel);
	}

	private static int schriftartTitelIndex = Integer.MAX_VALUE;
	private int getSchriftartTitelIndex() {
		if(schriftartTitelIndex == Integer.MAX_VALUE) {
			schriftartTitelIndex = getObjectKeys().indexOf(SPALTE_SCHRIFTART_TITEL);
		}
		return schriftartTitelIndex;
	}
	/**
	 * 
	 * Schriftart des Titels
	 * 
	 */
	public String getSchriftartTitel() {
		int index = getSchriftartTitelIndex();
		return (String)getDataElement(index);
	}

	/**
	 * 
	 * Schriftart des Titels
	 * 
	 * @param schriftartTitel
	 */
	public void setSchriftartTitel(String schriftartTitel) {
		setDataElement(SPALTE_SCHRIFTART_TITEL, schriftartTitel);
	}

	private static int serie15Index = Integer.MAX_VALUE;
	private int getSerie15Index() {
		if(serie15Index == Integer.MAX_VALUE) {
			// Each series column, serie15 down to serie0, has its own static cache slot and its
			// own lookup. Renaming a column constant therefore affects only that one accessor.
			serie15Index = getObjectKeys().indexOf(SPALTE_SERIE15);
		}
		return serie15Index;
	}
	/**
	 * 
	 * Farbe für Serie15
	 * 
	 */
	public int getSerie15() {
		int index = getSerie15Index();
		// The cached index is passed straight to getDataElement. No bounds check happens in this
		// class, so a cached -1 reaches the superclass unchanged.
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie15
	 * 
	 * @param serie15
	 */
	public void setSerie15(int serie15) {
		setDataElement(SPALTE_SERIE15, serie15);
	}

	private static int serie14Index = Integer.MAX_VALUE;
	private int getSerie14Index() {
		if(serie14Index == Integer.MAX_VALUE) {
			serie14Index = getObjectKeys().indexOf(SPALTE_SERIE14);
		}
		return serie14Index;
	}
	/**
	 * 
	 * Farbe für Serie14
	 * 
	 */
	public int getSerie14() {
		int index = getSerie14Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie14
	 * 
	 * @param serie14
	 */
	public void setSerie14(int serie14) {
		setDataElement(SPALTE_SERIE14, serie14);
	}

	private static int serie13Index = Integer.MAX_VALUE;
	private int getSerie13Index() {
		if(serie13Index == Integer.MAX_VALUE) {
			serie13Index = getObjectKeys().indexOf(SPALTE_SERIE13);
		}
		return serie13Index;
	}
	/**
	 * 
	 * Farbe für Serie13
	 * 
	 */
	public int getSerie13() {
		int index = getSerie13Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie13
	 * 
	 * @param serie13
	 */
	public void setSerie13(int serie13) {
		setDataElement(SPALTE_SERIE13, serie13);
	}

	private static int serie12Index = Integer.MAX_VALUE;
	private int getSerie12Index() {
		if(serie12Index == Integer.MAX_VALUE) {
			serie12Index = getObjectKeys().indexOf(SPALTE_SERIE12);
		}
		return serie12Index;
	}
	/**
	 * 
	 * Farbe für Serie12
	 * 
	 */
	public int getSerie12() {
		int index = getSerie12Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie12
	 * 
	 * @param serie12
	 */
	public void setSerie12(int serie12) {
		setDataElement(SPALTE_SERIE12, serie12);
	}

	private static int serie11Index = Integer.MAX_VALUE;
	private int getSerie11Index() {
		if(serie11Index == Integer.MAX_VALUE) {
			serie11Index = getObjectKeys().indexOf(SPALTE_SERIE11);
		}
		return serie11Index;
	}
	/**
	 * 
	 * Farbe für Serie11
	 * 
	 */
	public int getSerie11() {
		int index = getSerie11Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie11
	 * 
	 * @param serie11
	 */
	public void setSerie11(int serie11) {
		setDataElement(SPALTE_SERIE11, serie11);
	}

	private static int serie10Index = Integer.MAX_VALUE;
	private int getSerie10Index() {
		if(serie10Index == Integer.MAX_VALUE) {
			serie10Index = getObjectKeys().indexOf(SPALTE_SERIE10);
		}
		return serie10Index;
	}
	/**
	 * 
	 * Farbe für Serie10
	 * 
	 */
	public int getSerie10() {
		int index = getSerie10Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie10
	 * 
	 * @param serie10
	 */
	public void setSerie10(int serie10) {
		setDataElement(SPALTE_SERIE10, serie10);
	}

	private static int serie9Index = Integer.MAX_VALUE;
	private int getSerie9Index() {
		if(serie9Index == Integer.MAX_VALUE) {
			serie9Index = getObjectKeys().indexOf(SPALTE_SERIE9);
		}
		return serie9Index;
	}
	/**
	 * 
	 * Farbe für Serie9
	 * 
	 */
	public int getSerie9() {
		int index = getSerie9Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie9
	 * 
	 * @param serie9
	 */
	public void setSerie9(int serie9) {
		setDataElement(SPALTE_SERIE9, serie9);
	}

	private static int serie8Index = Integer.MAX_VALUE;
	private int getSerie8Index() {
		if(serie8Index == Integer.MAX_VALUE) {
			serie8Index = getObjectKeys().indexOf(SPALTE_SERIE8);
		}
		return serie8Index;
	}
	/**
	 * 
	 * Farbe für Serie8
	 * 
	 */
	public int getSerie8() {
		int index = getSerie8Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie8
	 * 
	 * @param serie8
	 */
	public void setSerie8(int serie8) {
		setDataElement(SPALTE_SERIE8, serie8);
	}

	private static int serie7Index = Integer.MAX_VALUE;
	private int getSerie7Index() {
		if(serie7Index == Integer.MAX_VALUE) {
			serie7Index = getObjectKeys().indexOf(SPALTE_SERIE7);
		}
		return serie7Index;
	}
	/**
	 * 
	 * Farbe für Serie7
	 * 
	 */
	public int getSerie7() {
		int index = getSerie7Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie7
	 * 
	 * @param serie7
	 */
	public void setSerie7(int serie7) {
		setDataElement(SPALTE_SERIE7, serie7);
	}

	private static int serie6Index = Integer.MAX_VALUE;
	private int getSerie6Index() {
		if(serie6Index == Integer.MAX_VALUE) {
			serie6Index = getObjectKeys().indexOf(SPALTE_SERIE6);
		}
		return serie6Index;
	}
	/**
	 * 
	 * Farbe für Serie6
	 * 
	 */
	public int getSerie6() {
		int index = getSerie6Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie6
	 * 
	 * @param serie6
	 */
	public void setSerie6(int serie6) {
		setDataElement(SPALTE_SERIE6, serie6);
	}

	private static int serie5Index = Integer.MAX_VALUE;
	private int getSerie5Index() {
		if(serie5Index == Integer.MAX_VALUE) {
			serie5Index = getObjectKeys().indexOf(SPALTE_SERIE5);
		}
		return serie5Index;
	}
	/**
	 * 
	 * Farbe für Serie5
	 * 
	 */
	public int getSerie5() {
		int index = getSerie5Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie5
	 * 
	 * @param serie5
	 */
	public void setSerie5(int serie5) {
		setDataElement(SPALTE_SERIE5, serie5);
	}

	private static int serie4Index = Integer.MAX_VALUE;
	private int getSerie4Index() {
		if(serie4Index == Integer.MAX_VALUE) {
			serie4Index = getObjectKeys().indexOf(SPALTE_SERIE4);
		}
		return serie4Index;
	}
	/**
	 * 
	 * Farbe für Serie4
	 * 
	 */
	public int getSerie4() {
		int index = getSerie4Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie4
	 * 
	 * @param serie4
	 */
	public void setSerie4(int serie4) {
		setDataElement(SPALTE_SERIE4, serie4);
	}

	private static int serie3Index = Integer.MAX_VALUE;
	private int getSerie3Index() {
		if(serie3Index == Integer.MAX_VALUE) {
			serie3Index = getObjectKeys().indexOf(SPALTE_SERIE3);
		}
		return serie3Index;
	}
	/**
	 * 
	 * Farbe für Serie3
	 * 
	 */
	public int getSerie3() {
		int index = getSerie3Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie3
	 * 
	 * @param serie3
	 */
	public void setSerie3(int serie3) {
		setDataElement(SPALTE_SERIE3, serie3);
	}

	private static int serie2Index = Integer.MAX_VALUE;
	private int getSerie2Index() {
		if(serie2Index == Integer.MAX_VALUE) {
			serie2Index = getObjectKeys().indexOf(SPALTE_SERIE2);
		}
		return serie2Index;
	}
	/**
	 * 
	 * Farbe für Serie2
	 * 
	 */
	public int getSerie2() {
		int index = getSerie2Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie2
	 * 
	 * @param serie2
	 */
	public void setSerie2(int serie2) {
		setDataElement(SPALTE_SERIE2, serie2);
	}

	private static int serie1Index = Integer.MAX_VALUE;
	private int getSerie1Index() {
		if(serie1Index == Integer.MAX_VALUE) {
			serie1Index = getObjectKeys().indexOf(SPALTE_SERIE1);
		}
		return serie1Index;
	}
	/**
	 * 
	 * Farbe für Serie1
	 * 
	 */
	public int getSerie1() {
		int index = getSerie1Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie1
	 * 
	 * @param serie1
	 */
	public void setSerie1(int serie1) {
		setDataElement(SPALTE_SERIE1, serie1);
	}

	private static int serie0Index = Integer.MAX_VALUE;
	private int getSerie0Index() {
		if(serie0Index == Integer.MAX_VALUE) {
			// Last of the sixteen series lookups. Like the others it runs at most once per class,
			// not once per instance, unless the column is found at position Integer.MAX_VALUE.
			serie0Index = getObjectKeys().indexOf(SPALTE_SERIE0);
		}
		return serie0Index;
	}
	/**
	 * 
	 * Farbe für Serie0
	 * 
	 */
	public int getSerie0() {
		int index = getSerie0Index();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe für Serie0
	 * 
	 * @param serie0
	 */
	public void setSerie0(int serie0) {
		setDataElement(SPALTE_SERIE0, serie0);
	}

	private static int flaechenfarbeIndex = Integer.MAX_VALUE;
	private int getFlaechenfarbeIndex() {
		if(flaechenfarbeIndex == Integer.MAX_VALUE) {
			flaechenfarbeIndex = getObjectKeys().indexOf(SPALTE_FLAECHENFARBE);
		}
		return flaechenfarbeIndex;
	}
	/**
	 * 
	 * Farbe der Fläche
	 * 
	 */
	public int getFlaechenfarbe() {
		int index = getFlaechenfarbeIndex();
		// Unboxing cast, consistent with the other Integer columns.
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe der Fläche
	 * 
	 * @param flaechenfarbe
	 */
	public void setFlaechenfarbe(int flaechenfarbe) {
		setDataElement(SPALTE_FLAECHENFARBE, flaechenfarbe);
	}

	private static int rahmenfarbeIndex = Integer.MAX_VALUE;
	private int getRahmenfarbeIndex() {
		if(rahmenfarbeIndex == Integer.MAX_VALUE) {
			rahmenfarbeIndex = getObjectKeys().indexOf(SPALTE_RAHMENFARBE);
		}
		return rahmenfarbeIndex;
	}
	/**
	 * 
	 * Farbe des Rahmens
	 * 
	 */
	public int getRahmenfarbe() {
		int index = getRahmenfarbeIndex();
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Farbe des Rahmens
	 * 
	 * @param rahmenfarbe
	 */
	public void setRahmenfarbe(int rahmenfarbe) {
		setDataElement(SPALTE_RAHMENFARBE, rahmenfarbe);
	}

	private static int linienstaerkeIndex = Integer.MAX_VALUE;
	private int getLinienstaerkeIndex() {
		if(linienstaerkeIndex == Integer.MAX_VALUE) {
			linienstaerkeIndex = getObjectKeys().indexOf(SPALTE_LINIENSTAERKE);
		}
		return linienstaerkeIndex;
	}
	/**
	 * 
	 * Linienstärke
	 * 
	 */
	public int getLinienstaerke() {
		int index = getLinienstaerkeIndex();
		// Returns the stored Integer as a primitive int. No minimum is enforced here, so zero or
		// negative values are returned as stored.
		return (Integer)getDataElement(index);
	}

	/**
	 * 
	 * Linienstärke
	 * 
	 * @param linienstaerke
	 */
	public void setLinienstaerke(int linienstaerke) {
		setDataElement(SPALTE_LINIENSTAERKE, linienstaerke);
	}

	private static int orientierungHorizontalIndex = Integer.MAX_VALUE;
	private int getOrientierungHorizontalIndex() {
		if(orientierungHorizontalIndex == Integer.MAX_VALUE) {
			orientierungHorizontalIndex = getObjectKeys().indexOf(SPALTE_ORIENTIERUNG_HORIZONTAL);
		}
		return orientierungHorizontalIndex;
	}
	/**
	 * 
	 * Horizontale Orientierung
	 * 
	 */
	public boolean getOrientierungHorizontal() {
		int index = getOrientierungHorizontalIndex();
		// Boolean columns unbox like the int columns, so a null value in orientierung_horizontal
		// throws rather than defaulting to false.
		return (Boolean)getDataElement(index);
	}

	/**
	 * 
	 * Horizontale Orientierung
	 * 
	 * @param orientierungHorizontal
	 */
	public void setOrientierungHorizontal(boolean orientierungHorizontal) {
		setDataElement(SPALTE_ORIENTIERUNG_HORIZONTAL, orientierungHorizontal);
	}

	private static int legendeIndex = Integer.MAX_VALUE;
	private int getLegendeIndex() {
		if(legendeIndex == Integer.MAX_VALUE) {
			legendeIndex = getObjectKeys().indexOf(SPALTE_LEGENDE);
		}
		return legendeIndex;
	}
	/**
	 * 
	 * Diagramm mit Legende darstellen
	 * 
	 */
	public boolean getLegende() {
		int index = getLegendeIndex();
		// Reads the legend flag by cached position. The value comes from whatever was last stored
		// under SPALTE_LEGENDE.
		return (Boolean)getDataElement(index);
	}

	/**
	 * 
	 * Diagramm mit Legende darstellen
	 * 
	 * @param legende
	 */
	public void setLegende(boolean legende) {
		setDataElement(SPALTE_LEGENDE, legende);
	}

	private static int achsenbeschriftungIndex = Integer.MAX_VALUE;
	private int getAchsenbeschriftungIndex() {
		if(achsenbeschriftungIndex == Integer.MAX_VALUE) {
			achsenbeschriftungIndex = getObjectKeys().indexOf(SPALTE_ACHSENBESCHRIFTUNG);
		}
		return achsenbeschriftungIndex;
	}
	/**
	 * 
	 * Achsenbeschriftung anzeigen
	 * 
	 */
	public boolean getAchsenbeschriftung() {
		int index = getAchsenbeschriftungIndex();
		// Same Boolean unboxing rule as the other flag getters: null in the column leads to a
		// NullPointerException.
		return (Boolean)getDataElement(index);
	}

	/**
	 * 
	 * Achsenbeschriftung anzeigen
	 * 
	 * @param achsenbeschriftung
	 */
	public void setAchsenbeschriftung(boolean achsenbeschriftung) {
		setDataElement(SPALTE_ACHSENBESCHRIFTUNG, achsenbeschriftung);
	}

	private static int keyIndex = Integer.MAX_VALUE;
	private int getKeyIndex() {
		if(keyIndex == Integer.MAX_VALUE) {
			// The key column is resolved like every other column. The identifying role suggested
			// by its comment is not enforced here: no uniqueness or non-null check is made.
			keyIndex = getObjectKeys().indexOf(SPALTE_KEY);
		}
		return keyIndex;
	}
	/**
	 * 
	 * Schlüssel zum Identifizieren der Diagramm-Einstellungen
	 * 
	 */
	public String getKey() {
		int index = getKeyIndex();
		// Returns the key string or null, without trimming or validation.
		return (String)getDataElement(index);
	}

	/**
	 * 
	 * Schlüssel zum Identifizieren der Diagramm-Einstellungen
	 * 
	 * @param key
	 */
	public void setKey(String key) {
		// Writes the key as given, including null or an empty string.
		setDataElement(SPALTE_KEY, key);
	}

	private static int geschaeftsbereichIdIndex = Integer.MAX_VALUE;
	private int getGeschaeftsbereichIdIndex() {
		if(geschaeftsbereichIdIndex == Integer.MAX_VALUE) {
			// Cached position of the geschaeftsbereich_id foreign-key column, which holds a Long
			// id rather than an object.
			geschaeftsbereichIdIndex = getObjectKeys().indexOf(SPALTE_GESCHAEFTSBEREICH_ID);
		}
		return geschaeftsbereichIdIndex;
	}
	
	/**
	 * Subclasses implement the deletion check for the geschaeftsbereich_id reference. The method
	 * takes a result entry and returns one.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	
	/**
	 * 
	 * Liefert den referenzierten Geschäftsbereich
	 * 
	 */
	protected PersistentEMPSObject getGeschaeftsbereichId() {
		// Protected, so only subclasses and the package see the raw reference; they are expected
		// to expose a properly typed accessor.
		int index = getGeschaeftsbereichIdIndex();
		// The stored value is cast to Long, not unboxed, so a missing reference arrives here as
		// null without an exception.
		Long id = (Long)getDataElement(index);
		// A null id yields null without calling getObject. Otherwise the id is resolved to the
		// persistent object it identifies.
		return id != null ? getObject(id) : null;
	}

	/**
	 * 
	 * Setzt den referenzierten Geschäftsbereich
	 * 
	 * @param geschaeftsbereichId
	 */
	protected void setGeschaeftsbereichId(PersistentEMPSObject geschaeftsbereichId) {
		// Clearing the reference writes null into the column instead of calling getId() on a null
		// argument.
		if(geschaeftsbereichId == null) {
			setDataElement(SPALTE_GESCHAEFTSBEREICH_ID, null);
		} else {
			// Only the id of the referenced object is stored. The object itself is not kept, so
			// the getter resolves it again through getObject on each call.
			setDataElement(SPALTE_GESCHAEFTSBEREICH_ID, geschaeftsbereichId.getId());
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			// Cached position of the person_id foreign-key column, resolved once for all instances
			// like every other index.
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	/**
	 * Subclasses implement the deletion check for the person_id reference. As with the other
	 * abstract check, the method receives a DeletionCheckResultEntry and returns one.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	
	/**
	 * 
	 * Liefert die referenzierte Person
	 * 
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		// Cast to Long keeps a null reference as null, unlike the primitive getters, which would
		// unbox it.
		Long id = (Long)getDataElement(index);
		// Maps a null id to null. Any other id goes through getObject, so the returned object
		// comes from that lookup and not from a field of this bean.
		return id != null ? getObject(id) : null;
	}

	/**
	 * 
	 * Setzt die referenzierte Person
	 * 
	 * @param personId
	 */
	protected void setPersonId(PersistentEMPSObject personId) {
		// Passing null removes the person reference by storing null in person_id.
		if(personId == null) {
			setDataElement(SPALTE_PERSON_ID, null);
		} else {
			// Stores just the id taken from the given object. Getting it back later goes through
			// getPersonId and getObject.
			setDataElement(SPALTE_PERSON_ID, personId.getId());
		}
	}


}
