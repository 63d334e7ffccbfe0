/*
 * Adapts an Auswahlliste to a Swing table: each row is one persistent object and each column one
 * list attribute, read and written through the object's data elements by database column name.
 * Rows and attributes are copied from the list on first use, so getRowCount, getObject and
 * getValueAt all index the same snapshot. Reads resolve foreign keys and translatable strings for
 * display and attach the supplied listener to each object shown. Writes pass empty, unchanged,
 * not-null and uniqueness checks before storing. Editing, translation and bold drawing are static
 * flags shared by every instance.
 */
package de.belnevex.emps.lte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.auswahlListen.Auswahlliste;
import de.belnevex.emps.server.auswahlListen.AuswahllisteAttribute;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class LteTableModel extends AbstractTableModel {

	private final DataServer connection;
	private final Auswahlliste auswahlliste;
	private final JFrame owner;
	
	// diesen boolean auf true setzten, um die übersetzbaren spalten in fett anzuzeigen
	private static boolean DRAW_TRANSLATABLE_BOLD = true;

	// tableModel
	// wird true gesetzt, so sind ALLE Zellen editierbar
	private static boolean ALL_VALUES_EDITABLE = true;

	// entscheidet für ALLE angezeigten Werte, ob sie übersetzt werden sollen
	private static boolean TRANSLATE_TEXT = true;

	/**
	 * ISO code of the language in which translatable cell values are stored; getValueAt looks the
	 * stored string up as a text in this language before showing it in the user's language.
	 */
	private static String BASE_LANGUAGE = "ger";
	
	private final Translator dict;
	private static String INFO = "Nachricht";
	private static String NA_INFO = "N/A";
	private static String NOTNULL_INFO = "Das Feld darf nicht leer bleiben";
	private static String UNIQUE_INFO = "Der Wert existiert schon, bitte w\u00e4hlen Sie einen anderen";
	
	private List<PersistentEMPSObject> objects;
	private List<AuswahllisteAttribute> attributes;
	/**
	 * Objects that already carry the listener, mapped to the value first read for them; the key
	 * set keeps getValueAt from registering the listener twice on one object.
	 */
	private final Map<PersistentEMPSObject, Object> listening = new HashMap<PersistentEMPSObject, Object>();
	
	private final EMPSObjectListener listener;
	private final LauncherInterface launcher;
	
	public LteTableModel(JFrame owner, Auswahlliste list, EMPSObjectListener l, boolean allValuesEditable, LauncherInterface launcher ) {
		this.owner = owner;
		this.connection = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.auswahlliste = list;
		this.listener = l;
		this.launcher = launcher;
		// setAllValuesEditable writes a static field, so the flag passed to the most recently
		// built model decides editability for every model.
		setAllValuesEditable(allValuesEditable);
		connection.addEMPSObjectListener(listener);
		init();
	}	
	
	
	// List ueberetzbaren Columns
	private List<Integer> translatableColumns;
	
	/**
	 * Collects the indexes of columns that are both translatable and of type String;
	 * isTranslatableAttribute, hasSelectedObjectATranslatableValue and getValueForAttribute work
	 * only on these. Translatable attributes of other types are left out.
	 */
	private void init() {
		connection.addEMPSObjectListener(listener);
		translatableColumns = new ArrayList<Integer>();
		for (int j = 0; j < auswahlliste.getAttributes().size(); j++) {
			AuswahllisteAttribute a = getAttribute(j);
				if (a.isTranslatable() && a.getDataType() == String.class) {
					translatableColumns.add(j);
				}
		}	
	}
	
	public Auswahlliste getAuswahlliste() {
		return auswahlliste;
	}

	// in anderen programmen kann dies leicht geaendert werden ..
	public static void setBaseLanguage(String baseLanguage) {
		BASE_LANGUAGE = baseLanguage;
	}

	public static void drawTranslateableBold(boolean drawBold) {
		DRAW_TRANSLATABLE_BOLD = drawBold;
	}

	
	
	
	public static void setAllValuesEditable(boolean allValuesEditable) {
		ALL_VALUES_EDITABLE = allValuesEditable;
	}

	public static void setTranslateContent(boolean translate) {
		TRANSLATE_TEXT = translate;
	}

	/**
	 * Detaches the listener only from the cached row objects and leaves the listening map as is;
	 * if no row was ever loaded nothing happens.
	 */
	public void removeAllEMPSObjectListener() {
		if (objects != null) {
			for (PersistentEMPSObject value : objects) {
				value.removeEMPSObjectListener(listener);
			}
		}
	}


	/**
	 * The row count comes from the cached copy, the same list that getObject reads, so the two
	 * always agree in size.
	 */
	public int getRowCount() {
		return getObjects().size();
	}

	public int getColumnCount() {
		return getAuswahlliste().getAttributes().size();
	}

	public List<PersistentEMPSObject> getObjects() {
		if (objects != null) {
			return objects;
		} 
		
		// The copy is taken once, so later additions or removals in the Auswahlliste are not seen
		// here and row indexes stay stable.
		objects = new ArrayList<PersistentEMPSObject>(getAuswahlliste().getObjects());
		return objects;
		
	}
	
	/**
	 * Negative indexes, such as -1 for no selection, give null; an index at or past the row count
	 * throws from the list.
	 */
	public PersistentEMPSObject getObject(int index) {
		if (index >= 0) {
			return getObjects().get(index);
		}
		return null;
	}

	public List<AuswahllisteAttribute> getAttributes() {
		if (attributes != null) {
			return attributes;
		}
		
		attributes = new ArrayList<AuswahllisteAttribute>(getAuswahlliste().getAttributes());
		return attributes;
	}
	
	public AuswahllisteAttribute getAttribute(int index) {
		return getAttributes().get(index);
	}

	public Map<PersistentEMPSObject, Object> getListening(){
		return listening;
	}

	private Sprachen getSprache(String s) {
		return connection.getSpracheByIso2(s);
	}

	private Sprachen currentSprache() {
		return getSprache(dict.getSprache());
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		PersistentEMPSObject empsObj = getObject(rowIndex);
		if (empsObj != null) {
			Object obj = empsObj.getDataElement(getAttribute(columnIndex).getDatabaseName());
			
			String spaltename = getAttribute(columnIndex).getDatabaseName();
			
			// A Long in a column whose name ends in _id is a foreign key and is replaced by the
			// object it refers to, except meis_id, which stays a number; e.g. 42 in a column x_id
			// is shown as the object with id 42.
			if(obj instanceof Long && spaltename.endsWith("_id") && !spaltename.equals("meis_id")) {
				obj = empsObj.getObject((Long)obj);
			}			
			
			// The stored string is looked up as a base-language Texte and its wording in the
			// translator's current language returned; if no Texte matches, the stored string is
			// shown unchanged.
			if (TRANSLATE_TEXT && getAttribute(columnIndex).isTranslatable()
					&& obj instanceof String) {
				Texte t = connection.getText(getSprache(BASE_LANGUAGE), (String) obj);
				if (t != null) {
					obj = t.getText(currentSprache());
				}
			}
			
			// Reading a row is what attaches the listener to its object, so only rows that have
			// been rendered or scanned report changes.
			if (!listening.containsKey(empsObj)) {
				empsObj.addEMPSObjectListener(listener);
				listening.put(empsObj, obj);
			}
			
			return obj;		
		} 		
		return null;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		AuswahllisteAttribute cAttr = getAttribute(columnIndex);
		boolean translatable = cAttr.isTranslatable();
		boolean uniqueViolation = false;
		boolean isString = aValue instanceof String;
		
		// An empty string counts as clearing the cell, so it is checked against the not-null rule
		// instead of being stored as "".
		if(isString && ((String)aValue).length() == 0) {
			aValue = null;
		}
		
		if (aValue != null) {
			// The comparison is with the displayed value, after foreign-key resolution and
			// translation, so re-entering what the cell shows writes nothing and skips the
			// uniqueness check.
			if(aValue.equals(getValueAt(rowIndex, columnIndex))) {
				return;
			}
			if (cAttr.isUnique()) {
				uniqueViolation = uniqueViolation(aValue, rowIndex, columnIndex, translatable);
			}
		} else {
			if(cAttr.isNotNull()) {
				showErrorMessage(NOTNULL_INFO);
				return;
			}
		}
		
		if (!uniqueViolation) {
			// Non-null translatable values are stored with setDataElement; every other write,
			// clearing a translatable cell included, goes through setDataElementAndLog, whose last
			// argument is true only for _id columns other than meis_id.
			if (translatable && aValue != null) {
				getObject(rowIndex).setDataElement(getAttribute(columnIndex).getDatabaseName(), aValue);
			} else {
				String spaltenname = getAttribute(columnIndex).getDatabaseName();
				
				if( spaltenname.endsWith("_id") && !spaltenname.equals("meis_id")) {
					getObject(rowIndex).setDataElementAndLog(getAttribute(columnIndex).getDatabaseName(), aValue, true);
				}
				else {
					getObject(rowIndex).setDataElementAndLog(getAttribute(columnIndex).getDatabaseName(), aValue, false);	
				}
				
			}
		} else {
			showErrorMessage(UNIQUE_INFO);
		}
		
	}
	
	
	
	private final List<Texte> textQueue = new LinkedList<Texte>();
	private TextListener tListener;
	
	
	
	/**
	 * Waits for the Texte at the head of textQueue to receive its translations: each
	 * attributeChanged on it whose ISO code maps to a required language raises rLSize. When rLSize
	 * equals the number of required languages, the German wording is written into the cell's data
	 * element, the listener is removed and the text dequeued. The count is of events, not of
	 * distinct languages.
	 */
	class TextListener implements EMPSObjectListener {
		
		private final Collection<Sprachen> rL;
		private int rLSize;
		private final int rowIndex;
		private final int columnIndex;
		
		
		public TextListener(Collection<Sprachen> requiredLanguages, int rowIndex, int columnIndex) {
			this.rL = requiredLanguages;
			this.rowIndex = rowIndex;
			this.columnIndex = columnIndex;
			this.rLSize = 0;
		}

		public void objectCreated(IAbstractPersistentEMPSObject object) {	
			
		}
		public void objectDeleted(IAbstractPersistentEMPSObject object) {
			
		}
		
		public void attributeChanged(IAbstractPersistentEMPSObject object, String isoCode, Object value) {
			if ((object instanceof Texte) && textQueue.get(0).equals(object)) {
				Texte t = (Texte) object;
				for (Sprachen sprache : rL) {
					if (sprache.equals(getSprache(isoCode))) {
						rLSize++;
					}
				}
				if (rL.size() == rLSize) {
					getObject(rowIndex).setDataElement(getAttribute(columnIndex).getDatabaseName(), t.getText(getSprache("ger")));
					object.removeEMPSObjectListener(tListener);
					textQueue.remove(0);
				}				
			}		
		}	
	}	
	
	/**
	 * Both the message and its title pass through the translator, so the German constants above
	 * serve as the texts to translate.
	 */
	private void showErrorMessage(String m) {
		JOptionPane.showMessageDialog(owner, dict.translate(m), 
				dict.translate(INFO), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Prueft ob auf die Zelle ein isUnique Wert eingetragen wird, ber einer anderen Zelle schon vergeben ist
	 * 
	 * @param aValue	der Wert welcher eingetragen wird, sprich das Objekt
	 * @param rowIndex	selbstentbahrend
	 * @param columnIndex	selbstentbahrend
	 * @param translatable	ob das Objekt uebersetzbar ist oder nicht
	 * 
	 * @return ob die Unique-Anforderung verletzt ist return true, sonst return false
	 */
	private boolean uniqueViolation(Object aValue, int rowIndex, int columnIndex, boolean translatable) {
		// For a plain column the new value is compared with every displayed cell of the column,
		// the edited row included. For a translatable column the entered string is looked up as a
		// Texte in the current language, and only if one exists is its current-language wording
		// compared with the column; a string with no Texte never counts as a duplicate.
		if(!translatable) {
			// nun ist "aValue" gewss nicht null
			if(isObjectInColumn(aValue, columnIndex)) {
				// die uniqueness wird verletzt
				return true;
			}
		}
		else {
			// objekt ist der Texttyp, welcher ja auch isUnique ist
			if(aValue instanceof String) {
				// --> wir haben einen Text in form eines Strings
				Texte text = connection.getText(currentSprache(), (String)aValue);
				if (text != null) {
					if(isObjectInColumn(text.getText(currentSprache()), columnIndex)) {
						// die uniqueness wird verletzt
						return true;
					}
				} 
			}
		}
		// alles ok
		return false;
	}
	
	/**
	 * Linear scan over all rows through getValueAt, so it compares translated, resolved values and
	 * also attaches the listener to every row object; null is never reported as present.
	 */
	private boolean isObjectInColumn(Object o, int columnIndex) {
	if (o != null) {
		for (int i = 0; i < getObjects().size(); i++) {
			if (o.equals(getValueAt(i, columnIndex))) {
				// die uniqueness wird verletzt
				return true;
			}
		}
	}
	// die uniqueness ist nicht verletzt
	return false;
	}

	/**
	 * liefert true, wenn die Zeile uebersetzbare Spalten hat und keiner dieser Werte null ist
	 */
	public boolean hasSelectedObjectATranslatableValue(int row) {
		// With columns 1 and 3 translatable and column 3 of the row empty, the loop stops at
		// column 3 and returns false.
		if (isTranslatableAttribute()) {
			for (Integer column : translatableColumns) {
				Object o = getValueAt(row, column);
				if (o == null) {
					return false;
				}
			}
			return true;
		}
		return false;
	}
	
	public boolean isTranslatableAttribute() {
		return (translatableColumns.size() > 0);
	}


	public Object getValueForAttribute(AuswahllisteAttribute attr, int row) {
		int i = getColumnForAttribute(attr);
		if (i != -1) {
			return getValueAt(row, i);
		}
		return null;
	}


	/**
	 * Searches only the translatable String columns, so getValueForAttribute returns null for any
	 * other attribute even when the list has it as a column.
	 */
	private int getColumnForAttribute(AuswahllisteAttribute attr) {
		for (Integer column : translatableColumns) {
			if (getAttribute(column).equals(attr)) {
				return column;
			}
		}
		return -1;
	}
	
	public String getColumnName(int column) {
		AuswahllisteAttribute listAttr = getAttribute(column);
		String displayName  = listAttr.getDisplayName();
		boolean empty = false;
		// A missing display name shows the database name to developers and admins and N/A to
		// everyone else, and marks the header red.
		if (displayName == null) {
			if (launcher.getDeveloperMode() || launcher.getLoginPerson().getIsAdmin()) {
				displayName = listAttr.getDatabaseName();
			} else {
				displayName = NA_INFO;
			}
			empty = true;
		}
		
		displayName = dict.translate(displayName);
		displayName = listAttr.isNotNull() ? "*" + displayName : displayName;
		displayName = empty ? "<font color=\"#FF0000\">" + displayName + "<font>" : displayName;
		displayName = (listAttr.isTranslatable() && listAttr.getDataType() == String.class && DRAW_TRANSLATABLE_BOLD) ? "<b>" + displayName + "</b>" :  displayName;
		displayName = listAttr.isUnique() ? "<u>" + displayName + "</u>" : displayName; 
		// Markup is applied inside out: not-null star, red font, bold, underline, then the html
		// prefix Swing needs to render tags; e.g. a not-null, unique, translatable String column
		// Name with bold drawing on becomes <html><u><b>*Name</b></u>.
		displayName = (listAttr.isNotNull() || listAttr.isUnique() || empty || listAttr.isTranslatable()) ? "<html>" + displayName : displayName;
		return displayName;
	}
	

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {	
		return ALL_VALUES_EDITABLE;
	}
	

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		AuswahllisteAttribute obj =	getAttribute(columnIndex);

		String name = obj.getDatabaseName();
		Class type = null;
		// Columns ending in _id, other than object_id and meis_id, report the persistent object
		// type the data server maps them to; all other columns use the attribute's data type, and
		// when neither yields a class the exception ends the call.
		if (!name.equals("object_id") && !name.equals("meis_id") && name.endsWith("_id")) {
			type = connection.getPersistentEMPSObjectTypeForAttribut(name);
			if ( type != null) {
				return type;
			} 
		} else {			
			type = obj.getDataType();
			if ( type != null) {
				return type;
			}
		}
		throw new RuntimeException("in dataserver getClassForTypeString muss der datentyp eingetragen werden: " + columnIndex);
	}
}
