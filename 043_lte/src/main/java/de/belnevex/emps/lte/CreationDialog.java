package de.belnevex.emps.lte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.JxTimeOfDayComboBoxPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.auswahlListen.Auswahlliste;
import de.belnevex.emps.server.auswahlListen.AuswahllisteAttribute;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog zum Hinzufügen eines neuen Objekts in eine Auswahlliste
 */
public class CreationDialog extends JDialog  {

	private static final Logger log = LoggerFactory.getLogger(CreationDialog.class);

	private final DataServer connection;
	private Auswahlliste list;

	/**
	 * This is static, so it is shared by every CreationDialog. A result from one dialog can be
	 * overwritten by another dialog, or by setAuswahlliste, before getCreateAttributes reads it.
	 */
	public static boolean CREATE_STATUS = false;

	private static boolean DRAW_TRANSLATABLE_BOLD = true;

	private static int MIN_WIDTH = 500;
	private static String BASE_LANGUAGE = "ger";

	private final Translator dict;

	public static String TITLE;

	private static String INFO;
	private static String CREATE_INFO;
	private static String ABORT_INFO;
	private static String NA_INFO;
	private static String NOTNULL_INFO;
	private static String UNIQUE_INFO;
	private static String NOTNULL_UNIQUE_INFO;
	private static final String DIALOG_INFO;

	static {
		TITLE = "Hinzufügen";

		INFO = "Nachricht";
		CREATE_INFO = "Erstellen";
		ABORT_INFO = "Abbrechen";
		NA_INFO = "N/A";
		NOTNULL_INFO =  "Folgendes Feld darf nicht leer bleiben:";
		UNIQUE_INFO = "Der eingetragene Wert existiert bereits in der Spalte:";
		NOTNULL_UNIQUE_INFO = "Bitte geben Sie einen gültigen Wert ein";
		DIALOG_INFO = "Um einen Eintrag in die Liste einzufügen, müssen Sie mindestens die Felder mit dem * ausfüllen.";
	}

	private final JPanel attrPanel;
	private final JPanel controlPanel;
	private final GridLayout attrLayout;

	private Collection<AuswahllisteAttribute> notNullAttr;
	private Collection<AuswahllisteAttribute> uniqueAttr;
	private Collection<AuswahllisteAttribute> optionalAttr;

	private Map<AuswahllisteAttribute, Component> objComp;

	public CreationDialog(JFrame owner, final LauncherInterface launcher, String title) {
		super(owner, launcher.getTranslator().translate(title), true);

		this.attrPanel = new JPanel();
		this.controlPanel = new JPanel();
		this.attrLayout = new GridLayout(0, 1);	
		this.notNullAttr = new ArrayList<AuswahllisteAttribute>();
		this.uniqueAttr = new ArrayList<AuswahllisteAttribute>();
		this.optionalAttr = new ArrayList<AuswahllisteAttribute>();
		this.objComp = new HashMap<AuswahllisteAttribute, Component>();

		this.dict = launcher.getTranslator();
		this.connection = launcher.getDataserver();
		this.launcher = launcher;

		// Listener
		this.addWindowListener(new WindowAdapter() {
			// Closing the window counts as an abort, so CREATE_STATUS is false afterwards.
			public void windowClosing(WindowEvent e) { abort(); } });

		setLayout(new BorderLayout());
		setResizable(false);

		JxLabel desc = new JxLabel(launcher, DIALOG_INFO);
		JxButton createButton = new JxButton(launcher, dict.translate(CREATE_INFO));
		createButton.addClickListener(createAction);
		JxButton abortButton = new JxButton(launcher, dict.translate(ABORT_INFO));
		abortButton.addClickListener(abortAction);
		controlPanel.add(createButton);
		controlPanel.add(abortButton);
		
		add(desc, BorderLayout.NORTH);
		add(controlPanel, BorderLayout.SOUTH);

		attrPanel.setLayout(attrLayout);
		add(attrPanel, BorderLayout.CENTER);
	}

	/**
	 * Aktiviert/Deaktiviert die fettgeschriebens Darstellung von translätierbaren Komponenten
	 * @param drawBold
	 */
	public static void drawTranslateableBold(boolean drawBold) {
		DRAW_TRANSLATABLE_BOLD = drawBold;
	}

	protected void abort() {
		CREATE_STATUS = false;
		close();
	}

	// -------------------------------- ACTION LISTENER ------------------------------------

	private final ClickListener createAction = new ClickListener() {
		@Override
		public void itemClick() {
			create();
		}
	};

	private final ClickListener abortAction = new ClickListener() {
		@Override
		public void itemClick() {
			abort();
		}
	};

	// -------------------------------------------------------------------------------------
	

	private final LauncherInterface launcher;

	protected void create() {
		// Auf unique und not null überprüfen
		try {
			if (!nullViolation() && !uniqueViolation()) {
				// Optional fields are parsed here too, so a wrong number is reported before closing.
				for (AuswahllisteAttribute attr : optionalAttr) {
					getObject(attr);
				}
				CREATE_STATUS = true;
				close();
			}
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, dict.translate(NOTNULL_UNIQUE_INFO),
					dict.translate(INFO), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void close() {
		setVisible(false);
		dispose();
	}


	private Sprachen getSprache(String s) {
		return connection.getSpracheByIso2(s);
	}

	private Sprachen currentSprache() {
		return getSprache(dict.getSprache());
	}

	/**
	 * Setzt die Basisspracht, die für aktuelle Liste zutrifft.
	 * In dieser Sprache werden die Texte übersetzbarer Attribute bei der
	 * Prüfung auf Eindeutigkeit nachgeschlagen.
	 * @param baseLanguage
	 */
	public static void setBaseLanguage(String baseLanguage) {
		// This is static, so it applies to all dialogs. It has to be set before creation is
		// confirmed for translatable unique attributes.
		BASE_LANGUAGE = baseLanguage;
	}

	/**
	 * Überprüft aufgerufen von der Funktion create() die uniqueness aller
	 * Attribute samt eingetragenem Value. Bei Übereinstimmung wird eine Nachricht ausgewiesen.
	 * @return true wenn uniqueness bei mindestens einem Attribut verletzt wurde
	 */
	private boolean uniqueViolation() {
		if (uniqueAttr.size() > 0) {
			for (AuswahllisteAttribute attr:uniqueAttr) {
				// Every attribute of a list lands in either notNullAttr or optionalAttr, so this
				// skip only applies to unique attributes that were not also passed as shown
				// fields.
				if (!notNullAttr.contains(attr) && !optionalAttr.contains(attr)) {
					continue;
				}
				Object value = getObject(attr);
				if (isObjectInUse(value, attr)) {
					showUniqueMessage(attr);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Iteriert in der Objekt-Liste der aktuellen Tabelle.
	 * Der einzugebene wert wird mit den aktuell vorhanden Attributwerten des selben Typs verglichen.
	 * Wenn das Attribut als <code>translatable</code> markiert wurde, so wird der Text in der aktuellen <code>currentSprache()</code> verglichen.
	 * Andernfalls wird das als <code>Object</code> repräsentierte Attribut direkt mit <code>value.equals</code> verglichen.
	 * @param value Wert zum Vergleich
	 * @param attr intressierende Attribut
	 * @return true wenn der Wert schon einmal vorkommt
	 * 
	 */
	private boolean isObjectInUse(Object value, AuswahllisteAttribute attr) {
		// A null value never counts as a duplicate, so an empty optional unique field always
		// passes.
		if (value != null) {
			if (!attr.isTranslatable()) {
				// 1. Wenn das Attribut nicht translateable ist
				for (@SuppressWarnings("rawtypes") 
				Iterator iter = list.getObjects().iterator(); iter.hasNext();) {
					PersistentEMPSObject element = (PersistentEMPSObject) iter.next();
					Object o = element.getDataElement(attr.getDatabaseName());
					if (value.equals(o)) {
						return true;
					}
				}
			} else {
				// 2. Wenn das Attribut translateable ist, wird das Wort in der aktuellen Sprache verglichen
				// Iteriert durch alle Value des selben Attributs
				for (@SuppressWarnings("rawtypes") 
				Iterator iter = list.getObjects().iterator(); iter.hasNext();) {
					PersistentEMPSObject element = (PersistentEMPSObject) iter.next();
					Object o = element.getDataElement(attr.getDatabaseName());
					// Translatable values are stored as text keys. Each stored key is looked up in
					// BASE_LANGUAGE, and its text in the user's current language is compared with
					// the entered value. Rows whose key has no text are skipped.
					Texte t = connection.getText(getSprache(BASE_LANGUAGE), (String) o);
					if (t != null) {
						if (value.equals(t.getText(currentSprache()))) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private void showUniqueMessage(final AuswahllisteAttribute attr) {
		// The display name is used when set; otherwise the database name. Either one is run
		// through the translator.
		String sm = (attr.getDisplayName() != null) ? attr.getDisplayName() : attr.getDatabaseName();
		String m = dict.translate(UNIQUE_INFO) + "\n" + "\"" + dict.translate(sm) + "\"" + "\n" + 
		"\n" + dict.translate(NOTNULL_UNIQUE_INFO);
		JOptionPane.showMessageDialog(this, m,
				dict.translate(INFO), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Überprüft aufgerufen von der Funktion create() ob auf alle Attribute mit der Eigenschaft
	 * NotNull ein Wert gesetzt wurde.
	 * @return true wenn ein Wert fehlt
	 * 
	 */
	private boolean nullViolation() {
		if (notNullAttr.size() > 0) {	
			for (AuswahllisteAttribute attr:notNullAttr) {
				if (getObject(attr) == null) {		
					String sm = (attr.getDisplayName() != null) ? attr.getDisplayName() : attr.getDatabaseName();
					String m = dict.translate(NOTNULL_INFO) + "\n" + "\"" + dict.translate(sm) + "\"" + "\n" + 
					"\n" + dict.translate(NOTNULL_UNIQUE_INFO);
					JOptionPane.showMessageDialog(this, m,
							dict.translate(INFO), JOptionPane.INFORMATION_MESSAGE);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Stellt fest ob Attribute gesetzt wurden 
	 * @return true wenn keine Attribute gesetzt sind (leere Dialoge werden nicht geöffnet)
	 */
	private boolean isEmpty() {
		if (notNullAttr.size() + optionalAttr.size() == 0)
			return true;
		return false;
	}

	/**
	 * A dialog with no not-null or optional attributes is never shown. Calls with true are turned
	 * into hide calls.
	 */
	public void setVisible(boolean b) {
		if (b && !isEmpty())
			super.setVisible(true);
		else
			super.setVisible(false);
	}


	// ----------------------------- BERABEITUNG DER ATTRIBUTE -------------------------------------

	/**
	 *	Erzeugt das Panel und insbesondere die Functionallität
	 */
	private void buildAttrPanel() {
		if (!isEmpty()) {
			// There is one grid row per field, with not-null fields first, then optional ones. The
			// same order is used when collecting the results.
			attrLayout.setRows(notNullAttr.size() + optionalAttr.size());
			Component comp;
			for (AuswahllisteAttribute value:notNullAttr) {
				comp = getComponentForDataType(value);
				objComp.put(value, comp);
				attrPanel.add(comp);
			}
			for (AuswahllisteAttribute value:optionalAttr) {
				comp = getComponentForDataType(value);
				objComp.put(value, comp);
				attrPanel.add(comp);
			}
		}
	}

	/**
	 * Wird aufgerufen, wenn ein Datentyp nicht unterstützt wird
	 */
	private void error() {
		log.info("Datentyp wird vom Listen-Editor nicht unterstützt!");
	}

	/**
	 * Liefert für ein Attribut (anhand von des Datentyps) die jeweils
	 * geignete interagieren Komponenten
	 * @param listAttr Attribut
	 */
	@SuppressWarnings("unchecked")
	private Component getComponentForDataType(AuswahllisteAttribute listAttr) {
		Component o = null;
		Class c = listAttr.getDataType();
		String displayName = listAttr.getDisplayName();

		// ------------------------------------------
		// Anmerkungen
		// 1.	Wenn keine Anzeigebezeichnung gesetzt wurde gilt:
		//		Wenn Administrator oder Developer -> Es wird die interne Bezeichnung verwendet
		//		Sonst -> Es wird NA_INFO angezeigt
		//		In beiden Fällen wird die Bezeichnung rot gezeichnet
		// 2.	Wenn Pflichtfelder (nicht leer) gesetzt wurde:
		//		Dann Darstellung mit Sternchen vor der Anzeige 
		// 3.	Wenn übersetzbarer Text: -> Bezeichnung fett (falls aktiviert)
		// 4.	Wenn unique gesetzt wurde: -> Bezeichnung unterstreichen
		// 5.	Bezeichnung und Farben mit HTML beschreiben
		boolean empty = false;
		if (displayName == null) {
			// Only developers or admins see the internal database name when no display name is
			// set. Everyone else sees NA_INFO.
			if (launcher.getDeveloperMode() || launcher.getLoginPerson().getIsAdmin())
				displayName = listAttr.getDatabaseName();
			else displayName = NA_INFO;
			empty = true;
		}
		displayName = dict.translate(displayName);
		displayName = listAttr.isNotNull() ? "*" + displayName : displayName;
		// The opening tag is closed with a second opening <font> tag rather than </font>.
		displayName = empty ? "<font color=\"#FF0000\">" + displayName + "<font>" : displayName;
		if (listAttr.isTranslatable() && listAttr.getDataType() == String.class && DRAW_TRANSLATABLE_BOLD) {
			displayName = "<b>" + displayName + "</b>";
		}
		if (listAttr.isUnique())
			displayName = "<u>" + displayName + "</u>";
		// The <html> prefix is only added when one of the markups above was applied. A plain label
		// is therefore shown as plain text, and any tags are rendered only in this case.
		if (listAttr.isNotNull() || listAttr.isUnique() || empty || listAttr.isTranslatable())
			displayName = "<html>" + displayName;

		// ------------------------------------------

		Class empsClass;
		try {
			// Any failure to find a persistent-object type for the attribute is treated as "no
			// reference type". The dialog then falls back to the data-type check.
			empsClass = launcher.getDataserver().getPersistentEMPSObjectTypeForAttribut(listAttr.getDatabaseName());
		} catch (Exception e) {
			empsClass = null;
		}
		if(empsClass != null){
			// A combo box is used for references to persistent objects. An empty selection is
			// allowed only when the attribute is not marked not-null.
			o = new JxComboBoxPanel(launcher, displayName, empsClass, null, !listAttr.isNotNull(), null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
		} else if (c == Short.class || c == Integer.class || c == Long.class) {
			o = new JxTextField(launcher,
					displayName, dict, JxTextField.MAX_CHARACTER_ENDLESS,
					9);
		} else if (c == Float.class || c == Double.class) {
			o = new JxTextField(launcher,
					displayName, dict, JxTextField.MAX_CHARACTER_ENDLESS,
					6);
		} else if (c == String.class) {
			o = new JxTextField(launcher,
					displayName, dict, JxTextField.MAX_CHARACTER_ENDLESS,
					0);
		} else if (c == Boolean.class) {
			o = new JxCheckBoxPanel(launcher, displayName, dict);
		} else if (c == Date.class) {
			o = new JxPanelSingleDate(displayName, launcher);
		} else if (c == TimeUtil.class) {
			o = new JxTimeOfDayComboBoxPanel(displayName, launcher, null, true);
		} else if (c == Object.class) {
			o = new JxTextField(launcher, displayName, dict, JxTextField.MAX_CHARACTER_ENDLESS, 0);
		} else error();
		
		return o;
	}

	
	// ----------------------------- GET WERTE DER ATTRIBUTE -------------------------------------
	
	/**
	 * Liefert einen Attribut-Wert des ein Attribut interagierenden Panels
	 * @param value Attribut
	 */
	private Object getObject(AuswahllisteAttribute value) {
		// Reads the value typed or chosen in the component built for this attribute. A non-numeric
		// entry makes the parse methods throw NumberFormatException, which create() catches and
		// reports. A data type with no branch here, including TimeUtil and Object, yields null and
		// is logged. For those the not-null check always reports a missing value.
		Class c = value.getDataType();
		Component comp = objComp.get(value);
		Object o = null;
		if (c == Short.class) {
			String s = ((JxTextField) comp).getText();
			if (s != null)
				o =Short.parseShort(s);
		} else if (c == Integer.class) {
			String s = ((JxTextField) comp).getText();
			if (s != null)
				o = Integer.parseInt(s);
		} else if (c == Long.class) {
			// A Long attribute may be a persistent-object reference. In that case
			// getComponentForDataType built a JxComboBoxPanel, so the selected item is returned
			// instead of a parsed number.
			if(comp instanceof JxTextField){
				String s = ((JxTextField) comp).getText();
				if (s != null)
					o = Long.parseLong(s);
			} else {
				o = ((JxComboBoxPanel) comp).getSelectedItem();
			}
		} else if (c == Float.class) {
			String s = ((JxTextField) comp).getText();
			if (s != null)
				o = Float.parseFloat(s);
		} else if (c == Double.class) {
			String s = ((JxTextField) comp).getText();
			if (s != null) {
				o = Double.parseDouble(s);
			}
		} else if (c == String.class) {
			String s = ((JxTextField) comp).getText();
			if (s != null)
				o = s;
		} else if (c == Boolean.class) {
			o = ((JxCheckBoxPanel) comp).getValue();
		} else if (c == Date.class) {
			o = ((JxPanelSingleDate) comp).getDate();
		} else error();
		return o;
	}

	/**
	 * Wenn die Attribute aufgrund des Status <code>CREATE_STATUS</code> gültig sind, so wird eine
	 * HashMap zurückgegeben.
	 * Falls <code>true<code> wird der DatabaseName auf den jeweils eingetragenen Attributwert
	 * abgebildet. Rückgabetyp (Hash) = Map<String, Object>.
	 * @return Map<String, Object>
	 */
	public HashMap<String, Object> getCreateAttributes() {
		// Returns null when the dialog was aborted or a check failed. It returns an empty map when
		// there are no fields. Otherwise it maps each database name to its entered value, which
		// may be null for optional fields.
		if (CREATE_STATUS) {
			if (!isEmpty()) {
				HashMap<String, Object> attr = new HashMap<String, Object>();
				for (AuswahllisteAttribute value:notNullAttr) {
					attr.put(value.getDatabaseName(), getObject(value));
				}
				for (AuswahllisteAttribute value:optionalAttr) {
					attr.put(value.getDatabaseName(), getObject(value));
				}
				return attr;
			} else
				return new HashMap<String, Object>();
		} else return null;
	}

	public HashMap<AuswahllisteAttribute, Object> getContentWithAttributes() {
		// This is the same as getCreateAttributes, but keyed by the attribute objects instead of
		// their database names.
		if (CREATE_STATUS) {
			if (!isEmpty()) {
				HashMap<AuswahllisteAttribute, Object> attr = new HashMap<AuswahllisteAttribute, Object>();
				for (AuswahllisteAttribute value:notNullAttr) {
					attr.put(value, getObject(value));
				}
				for (AuswahllisteAttribute value:optionalAttr) {
					attr.put(value, getObject(value));
				}
				return attr;
			} else
				return new HashMap<AuswahllisteAttribute, Object>();
		} else return null;
	}


	/**
	 * Aktualisiert die Auswahlliste. Gleichzeit wird der Status zurückgesetzt
	 * (<code>CREATE_STATUS = false</code>)
	 * @param newList neue Auswahlliste
	 */
	public void setAuswahlliste(Auswahlliste newList) {
		// Resets the shared result so that a previous successful creation is not reported for the
		// new list.
		CreationDialog.CREATE_STATUS = false;
		list = newList;
		if (newList != null) {
			// Attribute kategorisieren nach not Null, unique, optional
			Collection<AuswahllisteAttribute> notNullAttr = new ArrayList<AuswahllisteAttribute>();
			Collection<AuswahllisteAttribute> uniqueAttr = new ArrayList<AuswahllisteAttribute>();
			Collection<AuswahllisteAttribute> optionalAttr = new ArrayList<AuswahllisteAttribute>();

			// Each attribute goes into exactly one of notNullAttr and optionalAttr. Unique is
			// tracked separately, so a unique attribute also appears in one of the other two
			// lists.
			for (AuswahllisteAttribute value:newList.getAttributes()) {
				if (value.isNotNull()) {
					notNullAttr.add(value);
				} else {
					optionalAttr.add(value);
				}
				if (value.isUnique()) {
					uniqueAttr.add(value);
				}
			}
			setCreateAttributes(notNullAttr, uniqueAttr, optionalAttr);
		}
	}

	/**
	 * Setzt Attribute für die Erstellung der Attribut-Komponenten dieser Mask.
	 * Anmerkung: Zunächst müssen ein oder mehrere Attribut-Filter, das heißt
	 * eine Zusammenstellung aus notNullAttr, uniqueAttr, optionalAttr, gewählt werden.
	 * @param notNullAttr Das Attribut darf (innerhalb der Tabelle) nicht leer bleiben
	 * @param uniqueAttr Das Attribut darf (innerhalb der Tabelle) nur einmal auftauchen.
	 * @param optionalAttr Standard-Attribute - Mögliche (optionale) Daten
	 */
	private void setCreateAttributes(Collection<AuswahllisteAttribute> notNullAttr,
			Collection<AuswahllisteAttribute> uniqueAttr,
			Collection<AuswahllisteAttribute> optionalAttr) {
		// Components from the previous list are discarded before rebuilding, so getObject only
		// finds fields of the current list.
		this.objComp = new HashMap<AuswahllisteAttribute, Component>();
		if (notNullAttr != null)
			this.notNullAttr = notNullAttr;
		else this.notNullAttr = new ArrayList<AuswahllisteAttribute>();
		if (uniqueAttr != null)
			this.uniqueAttr = uniqueAttr;
		else this.uniqueAttr = new ArrayList<AuswahllisteAttribute>();
		if (optionalAttr != null)
			this. optionalAttr = optionalAttr;
		else this.optionalAttr = new ArrayList<AuswahllisteAttribute>();
		// The old fields are removed even when the new list has no attributes. setVisible then
		// refuses to show the empty dialog.
		attrPanel.removeAll();
		if (!isEmpty()) {
			buildAttrPanel();
			pack();
			// pack() sizes the dialog to its content. Narrow content is widened to MIN_WIDTH (500
			// pixels), keeping the preferred height.
			if (MIN_WIDTH >= getSize().width)
				setSize(MIN_WIDTH, (int) getPreferredSize().getHeight());
		}
	}
	
}
