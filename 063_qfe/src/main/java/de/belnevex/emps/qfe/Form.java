package de.belnevex.emps.qfe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.Text_Multilanguage;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JPanel;

/**
 * Das ist ein Formular, welches in der oberen Leiste mit der Token-Struktur und
 * der Beschreibung Platz findet.
 */
public abstract class Form extends JMABPanel {

	private static final long serialVersionUID = 160287852792502030L;
	
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final Translator translator;

	protected FormModel lnkModel;
	
	/** Maximale Cellen für das Token-Feld. */
	protected final int MAX_CELL = 7;
	
	protected int maxDepth;
	
	protected FocusManager manager;
	
	protected TextChangedListener tokenChanged;
	
	/** Name-Change Listener. */
	protected TextChangedListener nameChanged;
	
	protected JxLabel tokenLabel;
	
	protected JPanel tokenPanel;
	
	protected Text_Multilanguage text_Multilanguage;
	
	/**
	 * Erzeugt dieses Formular.
	 * 
	 * @param launcherInterface
	 * 			das eigentlich umfangreiche Interface.
	 * @param panelName
	 * 			der Name des Panels
	 * @param tokenName
	 * 			der Name des Textfeldes
	 * @param nameName
	 * 			der Name der Beschreibung
	 * @param nameLength
	 * 			die maximale Zeichenanzahl der Namen
	 * @param descriptionLength
	 * 			maximale Zeichenanzahl für die Beschreibung
	 * @param maxDepth
	 * 			max Breite für die Token-Eingabe
	 */
	public Form(LauncherInterface launcherInterface, ModuleInterface moduleInterface, View view, 
			String panelName, String tokenName, String nameName, String descriptionName,
			int nameLength, int descriptionLength, int maxDepth, boolean isForClass) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.translator = launcherInterface.getTranslator();
		
		this.maxDepth = maxDepth;
		double cell = 10.0;
		double d = 23.0;
		double[][] size = 
			{{70.0, cell, 30.0, cell, 30.0, 5.0, 30.0, TableLayout.FILL},
			 {14.0, d, 3.0, 0.0, 175.0, 
				 14.0, d, 3.0, TableLayout.PREFERRED, 0.0,
				 TableLayout.PREFERRED, 0.0,
				 TableLayout.PREFERRED, TableLayout.FILL}};
		setLayout(new TableLayout(size));
		setBorder(BorderFactory.createTitledBorder(panelName));
		
		// Das Token-Layout
		tokenLabel = new JxLabel(launcherInterface, tokenName);
		if (isForClass) {
			tokenLabel.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm.D_JTFToken", new ModulabbildArgs[0]);
		} else {
			tokenLabel.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFToken", new ModulabbildArgs[0]);
		}
		// Text fields are added first and the dot labels after them, so panel index i (0 to
		// maxDepth-1) is token field i and index maxDepth+k is the k-th dot. The other methods
		// rely on this add order, not on layout position.
		double[][] sizeToken = {{70, cell, 30, cell, 30, cell, 30, cell, 30, cell, 30, cell, 30, cell, 30, cell, TableLayout.FILL}, 
						{d}};
		tokenPanel = new JPanel(new TableLayout(sizeToken));
		// Field 0 sits in column 0 and field i in column 2i, with dots in the odd columns between.
		// With 17 columns this fits at most 9 fields; maxDepth 7 uses columns 0 to 12.
		for (int i = 0; i <= this.maxDepth-1; i++) {
			JxTextField tx;
			if (i == 0) {
				// The first level has its own width and settings; every deeper level uses the same
				// two-digit style field.
				tx = new JxTextField(launcherInterface, null, translator, 6, 1); //$NON-NLS-1$
				tokenPanel.add(tx, i + ", 0");
			} else {
				tx = new JxTextField(launcherInterface, null, translator, 2, 3); //$NON-NLS-1$
				tokenPanel.add(tx, i*2 + ", 0");
			}
			if (isForClass)
				tx.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm.D_JTFToken", new ModulabbildArgs[0]);
			else
				tx.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFToken", new ModulabbildArgs[0]);
		}
		// There is one dot fewer than fields, e.g. maxDepth 7 gives 6 dots at panel indices 7 to
		// 12.
		for (int i = 0; i <= this.maxDepth-2; i++) {
			JxLabel lbl = new JxLabel(launcherInterface, "."); //$NON-NLS-1$
			if (i == 0) {
				tokenPanel.add(lbl, i+1 + ",0,c,c");
			} else {
				tokenPanel.add(lbl, i*2+1 + ",0,c,c");
			}
			if (isForClass)
				lbl.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm.D_JTFToken", new ModulabbildArgs[0]);
			else
				lbl.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFToken", new ModulabbildArgs[0]);
		}
		
		// Das Text_Multilanguage
		text_Multilanguage = new Text_Multilanguage(this.launcherInterface, null, this.moduleInterface, true);
		if (isForClass)
			text_Multilanguage.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm.D_JTFNameBeschreibung", new ModulabbildArgs[0]);
		else 
			text_Multilanguage.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFNameBeschreibung", new ModulabbildArgs[0]);
		
		// Was wohin gehört
		add(tokenLabel, "0,0,7,0");
		add(tokenPanel, "0,1,7,0");
		add(text_Multilanguage, "0,4,7,0");
	}

	/**
	 * Setzt das Model dieses Forms. Da dieses Form auch im Observer Pattern
	 * arbeitet, so wird sich vor dem entfernen des alten Models abgemeldet,
	 * und beim gesetzten Model angemeldet.
	 * 
	 * @param newModel
	 * 			das zu betrachtende Model
	 */
	public void setModel(FormModel newModel) {
		// Deregistering first keeps this form from being notified by a model it no longer shows.
		if (lnkModel != null) {
			lnkModel.removeObserver(this);
		}
		lnkModel = newModel;
		// newModel must not be null, or this call throws after the old model has already been
		// dropped.
		lnkModel.addObserver(this);
	}
	
	/**
	 * Setzt ein neues Model in dieses Form.
	 * 
	 * @param newModel
	 * 			neues Model
	 */
	public void updateForm(FormModel newModel) {
		// This replaces the model without moving the observer registration; use setModel for that.
		lnkModel = newModel;
		// The active field is looked up with the new model's level. Level 0 or less leaves the
		// fields as they were.
		int level = lnkModel.getTokenLevel();
		if ( level > 0 ) {
			// Detach the listener before the fields are reset and refilled, so these programmatic
			// edits do not count as user input. The model may already carry the new level, so it is
			// taken off every token field.
			for (int i = 0; i < maxDepth; i++)
				((JxTextField) tokenPanel.getComponent(i)).removeTextChangedListener(tokenChanged);
			
			// Aktualisierung initiieren
			initTokenFields(level);
			
			// Token-basierte Unterformulare aktualisieren
			refreshSubForm();
			// The calendar is refreshed only for non-class models.
			if (!lnkModel.isClass()) {
				refreshCalendar();
			}
			
			// tokenChanged neu setzen
			if (getActivTextField() != null)
				getActivTextField().addTextChangedListener(tokenChanged);
		}
	}

	/**
	 * Setzt den Token im tokenPanel.
	 */
	public void setTokenValue() {
		JxTextField activField = getActivTextField();
		if ( activField != null ) {
			// A null token clears the field rather than leaving old text.
			String newToken = lnkModel.getActivToken();
			if ( newToken != null )
				activField.setText(newToken);
			else
				activField.setText("");
			// resetTokenFields made every field read-only and unfocusable; only the active field
			// is opened again here.
			activField.setEditable(true);
			activField.setFocusable(true);
		}
	}

	protected abstract void refreshSubForm();
	
	protected abstract void refreshCalendar();
	
	/**
	 * Holt sich die aktuellen Parents aus dem Model, und bereitet so
	 * die Eingabefelder dementsprechend vor.
	 * 
	 * @param level
	 * 			die Token-Hierarchie
	 * 
	 */
	private void initTokenFields(int level) {
		// 1. Alle Textfelder leeren und invisible machen
		resetTokenFields();
		// 2. Die Felder von der 1-level sichtbar machen
		setActiveTokenFieldsVisible(level);
		// 3. Alle Textfelder mit den neuen Token-Parents füllen
		writeParentTokenFields(lnkModel.getParentToken());
		// 4. Dem letzten visiblen Feld den activ-Token setzen
		setTokenValue();
	}
	
	/**
	 * Setzt die Tokenstruktur in den Textfeldern.
	 * 
	 * @param token
	 * 			die Tokenstruktur
	 */
	private void writeParentTokenFields(List<String> token) {
		// The last list entry is never written here; it goes to the active field through
		// setTokenValue. Null parents are shown as "?".
		for (int i = 0; i < token.size()-1; i++) {
			// Only indices below maxDepth are text fields, so the instanceof check skips dot
			// labels if the list is longer.
			Component component = tokenPanel.getComponent(i);
			if (component instanceof JxTextField) {
				String newText = token.get(i);
				if (newText != null) 
					((JxTextField) component).setText(newText);
				else
					((JxTextField) component).setText("?");
			}
		}
	}
	
	/**
	 * Setzt alle Felder unsichtbar und leert dessen Inhalte. Obendrein werden die
	 * JxTextfelder auch gleich unfocusable gemacht.
	 */
	private void resetTokenFields() {
		// Every component is reset, labels included, so only what setActiveTokenFieldsVisible
		// turns on afterwards is shown.
		for (int i = 0; i < tokenPanel.getComponentCount(); i++) {
			Component component = tokenPanel.getComponent(i);
			// Die Felder unsichtbar machen
			component.setVisible(false);
			// Evtl. die Texte von den Textfeldern leeren und Editierung verbieten
			if (component instanceof JxTextField) {
				((JxTextField) component).setText("");
				((JxTextField) component).setEditable(false);
				((JxTextField) component).setFocusable(false);
			}
		}
	}
	
	/**
	 * Stellt alle Token-Eingabe Felder von der Ebene 1 bis level ein. Und die
	 * restlichen Eingabe Felder werden nicht mehr weitergehend eingeschränkt,
	 * bleiben also unbesehen.
	 * 
	 * Bsp. Wenn nur eine Token-Ebene existiert, also "A", so soll das erste Token-
	 * 		Eingabe Feld immer auf Editierbar stehen, und die weiteren Token-Ebenen 
	 * 		auf unsichtbar:
	 * 		[Token ][ ]	[ ]	[ ]	[ ]	[ ]
	 * 
	 * 		Bei zwei Token-Ebenen "A.B":
	 * 		[Token ][ ].[ ]	[ ]	[ ]	[ ]
	 * 
	 * 		Bei drei Token-Ebenen "A.B.C":
	 * 		[Token ][ ].[ ].[ ]	[ ]	[ ]
	 * 
	 * 		...
	 * 
	 * @param toLevel
	 * 			bis zu welcher Ebene sollen die visible Felder gesetzt sein
	 */
	private void setActiveTokenFieldsVisible(int toLevel) {
		// for-loop ist inclusive von "0" bis "toLevel -1"
		for ( int i = 0; i < toLevel; i++ ) {
			tokenPanel.getComponent(i).setVisible(true);
		}
		// Dots start at index maxDepth, and toLevel fields need toLevel-1 dots. For maxDepth 7 and
		// toLevel 3, fields 0 to 2 and labels 7 and 8 become visible ("A.B.C"). A toLevel above
		// maxDepth would reach past the text fields.
		for ( int i = maxDepth; i < maxDepth+toLevel-1; i++ ) {
			tokenPanel.getComponent(i).setVisible(true);
		}
	}
	
	/**
	 * Beachte, dass Tokenlevel mit 0 oder 1 starten, wenn also hier ein 
	 * level eingetragen wird, so musst du um 1 dekrementieren, um auf das
	 * korrekte Feld zu greifen.
	 * 
	 * @return den Tokenfeld-Eintrag raus, oder null, wenn Level == 0.
	 */
	private JxTextField getActivTextField() {
		// Level 1 maps to panel index 0. Level 0 or below means there is no active field.
		int level = lnkModel.getTokenLevel() - 1;
		if ( level >= 0 )
			return (JxTextField) tokenPanel.getComponent(level);
		return null;
	}
	
	/**
	 * MUST HAVE: 1. Tokenebene immer mit UpperCase Character 
	 * 			  2. 2.-MAX_LEVEL-Ebene immer zweistellig (00,01,...,09,10)
	 * 
	 * Aber dies ist kein Fehler, wenn falsche value überm Parameter reinkommt, dann
	 * halt leere String oder ausgewechselter String zurück.
	 * 
	 * @param newToken
	 * 			neuer Token, welcher formatiert werden muss.
	 * @return Formatierter Token
	 */
	public String makeNewTokenProper(String newToken) {
		if ( newToken == null )
			return "";
		
		JxTextField activField = getActivTextField();
		int level = lnkModel.getTokenLevel();
		if ( activField != null ) {
			// The listener is detached while the text is rewritten, so setText does not fire
			// tokenChanged for the formatted value. It is attached again at the end.
			activField.removeTextChangedListener(tokenChanged);
			
			// MUST HAVE: 1. Tokenebene immer mit UpperCase Character
			if (level == 1) {
				// On the first level, "ab" becomes "AB".
				newToken = newToken.toUpperCase();
				activField.setText(newToken);
			}
			
			// MUST HAVE: 2. 2.-MAX_LEVEL-Ebene immer zweistellig (00,01,...,09,10)
			boolean b = level > 1 & newToken.length() == 1;
			if (b) {
				newToken = "0"+newToken;
				activField.setText(newToken);
			}
			
			activField.addTextChangedListener(tokenChanged);
		}
		// When there is no active field the token is returned unchanged and no field is touched.
		return newToken;
	}
	
	/**
	 * Adds new Listeners. 
	 * 
	 * @param textChanged
	 * 			new Token-Listeners
	 */
	public void addTokenListener(TextChangedListener textChanged) {
		tokenChanged = textChanged;
	}
	
	/**
	 * Removes the Listener.
	 */
	public void removeTokenListener() {
		// Token listener
		JxTextField activField = getActivTextField();
		// tokenChanged stays set, so it can be attached again later.
		if (activField != null && tokenChanged != null)
			activField.removeTextChangedListener(tokenChanged);
	}
	
	/**
	 * Adds new Listeners.
	 * 
	 * @param nameChanged
	 * 		new Name-Listener
	 */
	public void addNameListener(TextChangedListener nameChanged) {
		this.nameChanged = nameChanged;
	}
	
	/**
	 * Ermittelt sich den aktuellen Fokus Angelegenheiten 
	 * und gibt die Komponente raus.
	 * 
	 * @return die Komponente, die aktuell den Fokus besitzt.
	 */
	private Component getFocusOwner() {
		// The focus manager is fetched on first use and then reused.
		if (manager == null)
			manager = FocusManager.getCurrentManager();
		return manager.getFocusOwner();
	}

	@Override
	public void transferFocus() {
		getFocusOwner().transferFocus();
	}
	
	/**
	 * Setzt den Fokus auf das aktive Token-Feld, sofern vorhanden.
	 */
	public void initialFocus() {
		JxTextField activField = getActivTextField();
		if (activField != null) {
			// The listener is detached around the focus request and attached again afterwards.
			activField.removeTextChangedListener(tokenChanged);
			
			activField.requestFocusInWindow();
			
			activField.addTextChangedListener(tokenChanged);
		}
	}

	// ABSTRACT

	public abstract void setStartDateAction(AbstractAction action);

	public abstract void setEndDateAction(AbstractAction action);
}
