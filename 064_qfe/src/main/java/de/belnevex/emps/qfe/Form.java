/*
 * Shows one skill or skill class as a row of dot-separated token fields with a multilingual name
 * and description area below, filled from a FormModel that the form observes. Each token level
 * owns one text field, and the fields of the levels above the active one show the parent tokens
 * read-only. On each refresh, updateForm detaches the token listener, resets and re-fills the
 * fields through initTokenFields, and lets subclasses refresh their sub-form and calendar.
 * Afterwards it reattaches the listener only to the active field, so user edits reach tokenChanged
 * and programmatic writes do not.
 */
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
 * Form ist die View im MVC-Pattern.
 * Die Form ist nicht allein nutzbar, da die Verbindung nur lose ueber das Model
 * (Observer) erfolgt.
 * Sie dient der Darstellung von Skills und Skillklassen in identischem Layout.
 */
public abstract class Form extends JMABPanel {

	private static final long serialVersionUID = 160287852792502030L;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	
	private final Translator translator;
	/**
	 * Model shown right now; setModel also registers this form as its observer, while updateForm
	 * only swaps the reference.
	 */
	protected FormModel lnkModel;
	
	protected final int MAX_CELL = 7;
	/**
	 * Number of token text fields; valid token levels run from 1 to maxDepth.
	 */
	protected int maxDepth;

	protected FocusManager manager;
	/**
	 * Stored by addTokenListener and attached to at most the active token field at a time.
	 */
	protected TextChangedListener tokenChanged;
	protected TextChangedListener nameChanged;
	protected JxLabel tokenLabel;
	protected JPanel tokenPanel;
	protected Text_Multilanguage text_Multilanguage;

	/**
	 *
	 * @param nameLength wird nicht verwendet
	 * @param descriptionLength wird nicht verwendet
	 */
	public Form(LauncherInterface l, ModuleInterface m, View v, String panelName, String tokenName, String nameName, String descriptionName, int nameLength, int descriptionLength, int maxDepth, boolean isForClass) {
		super(l);
		launcherInterface = l;
		moduleInterface = m;
		translator = l.getTranslator();
		this.maxDepth = maxDepth;

		double b = 10;
		double h = 23;
		double[][] size = {
				{ 70, b, 30, b, 30, 5, 30, TableLayout.FILL },
				{ 14, h, 3, 0, 175, 14, h, 3, TableLayout.PREFERRED, 0, TableLayout.PREFERRED, 0, TableLayout.PREFERRED, TableLayout.FILL},
			};
		setLayout(new TableLayout(size));

		setBorder(BorderFactory.createTitledBorder(panelName));

		tokenLabel = new JxLabel(l, tokenName);
		if(isForClass)
			tokenLabel.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm.D_JTFToken" ,new ModulabbildArgs[0]);
		else
			tokenLabel.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFToken" ,new ModulabbildArgs[0]);

		
		double[][] sizeToken = {
				{ 70, b, 30, b, 30, b, 30, b, 30, b, 30, b, 30, b, 30, b, TableLayout.FILL },                      
				{ h }
		};
		

		// Component order matters: the maxDepth text fields are added first (indices 0 to
		// maxDepth-1), then the maxDepth-1 dot labels (indices maxDepth to 2*maxDepth-2), and the
		// index-based methods below rely on this.
		tokenPanel = new JPanel(new TableLayout(sizeToken));

		JxTextField tx;
		JxLabel lbl;

		// Textfelder je Ebene: die erste in Spalte 0, die weiteren in den geraden Spalten
		for (int i = 0; i <= this.maxDepth-1; i++) {
			if (i == 0) {
				tx = new JxTextField(l, null, translator, 6, 1) ;
				tokenPanel.add(tx, "" + (i) + ", 0");
			} else {
				tx = new JxTextField(l, null, translator, 2, 3) ;
				tokenPanel.add(tx, "" + (i * 2) + ", 0");
			}
			if(isForClass)
				tx.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm.D_JTFToken" ,new ModulabbildArgs[0]);
			else
				tx.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFToken" ,new ModulabbildArgs[0]);

		}

		// Trennpunkte zwischen den Textfeldern
		for (int i = 0; i <= this.maxDepth-2; i++) {
			// Both branches give column 2i+1, so with maxDepth 3 the dots sit in columns 1 and 3,
			// between the fields.
			lbl = new JxLabel(l, ".");
			if (i == 0) {
				tokenPanel.add(lbl, "" + (i + 1) + ",0,c,c");
			} else {
				tokenPanel.add(lbl, "" + (2*i + 1) + ",0,c,c");
			}
			if(isForClass)
				lbl.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm.D_JTFToken" ,new ModulabbildArgs[0]);
			else
				lbl.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFToken" ,new ModulabbildArgs[0]);
		}

		text_Multilanguage  = new Text_Multilanguage(this.launcherInterface, null, this.moduleInterface, true);
		
		if(isForClass)
			text_Multilanguage.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm.D_JTFNameBeschreibung", new ModulabbildArgs[0]);
		else
			text_Multilanguage.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFNameBeschreibung", new ModulabbildArgs[0]);

		add(tokenLabel, "0,0,7,0");
		add(tokenPanel, "0,1,7,0");
		add(text_Multilanguage, "0,4,7,0");
	}

	/**
	 * The old model stops notifying this form before the new one is attached; newModel must not be
	 * null, since addObserver is called on it.
	 */
	public void setModel(FormModel newModel){
		// alte Beziehung löschen
		if ( lnkModel != null ){
			lnkModel.removeObserver(this);
		}
		// neue Beziehung erstellen
		lnkModel = newModel;
		lnkModel.addObserver(this);
	}

	/**
	 * A token level of 0 or below leaves the fields, sub-form and listener as they were.
	 */
	public void updateForm(FormModel newModel){
		lnkModel = newModel;

		int level = lnkModel.getTokenLevel();

		// The listener is detached while fields are rewritten so programmatic setText does not
		// fire tokenChanged, then reattached on the newly active field. The model may already carry
		// the new level, so it is detached from every token field.
		if ( level > 0 ){
			for (int i = 0; i < maxDepth; i++) ((JxTextField) tokenPanel.getComponent(i)).removeTextChangedListener(tokenChanged);
			initTokenFields(level);
			// Runs after the token fields are rebuilt; the calendar refresh is skipped for skill
			// classes.
			refreshSubForm();
			if (!lnkModel.isClass()) refreshCalendar();

			if( getActivTextField() !=null) getActivTextField().addTextChangedListener(tokenChanged);
		}
	}

	/**
	 * Writes the model's active token into the active field (null becomes empty) and makes only
	 * that field editable and focusable.
	 */
	public void setTokenValue () {
		JxTextField c = getActivTextField();
		String newToken;
		if ( c != null ) {
			newToken = lnkModel.getActivToken();
			if ( newToken != null ) {
				c.setText(newToken);
			} else {
				c.setText("");
			}
			c.setEditable(true);
			c.setFocusable(true);
		}
	}

	protected abstract void refreshSubForm();
	
	protected abstract void refreshCalendar();

	/**
	 * Order matters: the reset hides, clears and locks every component first, so only the fields
	 * and dots up to the level become visible and only the active field ends up editable.
	 */
	private void initTokenFields(int level) {
		resetTokenFields();
		setActiveTokenFieldsVisible(level);
		writeParentTokenFields(lnkModel.getParentToken());
		setTokenValue();
	}

	private void writeParentTokenFields(List<String> token) {
		Component c;
		String newText;

		// Inhalt der Textfelder bis zur gegebenen Tiefe ("Zeile")
		for (int i = 0; i < token.size() - 1; i++) {
			c = tokenPanel.getComponent(i);
			if ( c instanceof JxTextField ) {
				newText = token.get(i);
				if (newText != null) {
					((JxTextField)c).setText(newText);
				} else {
					((JxTextField)c).setText("?");
				}
			}
		}
	}

	/**
	 * Hides every component, dots included, and empties and locks each text field.
	 */
	private void resetTokenFields() {
		Component c;

		for (int i = 0; i < tokenPanel.getComponentCount(); i++) {
			c = tokenPanel.getComponent(i);
			c.setVisible(false);
			if (c instanceof JxTextField) {
				((JxTextField)c).setText("");
				((JxTextField)c).setEditable(false);
				((JxTextField)c).setFocusable(false);
			}
		}
	}

	private void setActiveTokenFieldsVisible(int toLevel) {
		// For level 2 with maxDepth 3, fields 0 and 1 and the dot at index 3 (the first dot)
		// become visible.
		for (int i = 0; i < toLevel; i++) {
			tokenPanel.getComponent(i).setVisible(true);
		}
		for (int i = maxDepth; i < maxDepth+toLevel-1; i++) {
			tokenPanel.getComponent(i).setVisible(true);
		}
	}

	/**
	 * Level n maps to the field at index n-1; a level of 0 or below yields null.
	 */
	private JxTextField getActivTextField() {
		int level;

		level = lnkModel.getTokenLevel()-1;

		if ( level >= 0 ) {

			return (JxTextField) tokenPanel.getComponent(level);
		}
		return null;
	}

	/**
	 * Normalizes a typed token for the active level: level 1 becomes upper case, a one-character
	 * token on a deeper level gets a leading zero, and null yields "". The corrected text is
	 * written back with tokenChanged detached, so the write does not re-enter the listener.
	 */
	public String makeNewTokenProper(String newToken) {
		if (newToken ==null) return "";
		JxTextField c = getActivTextField();
		int level = lnkModel.getTokenLevel();

		if (c != null ) {
			c.removeTextChangedListener(tokenChanged);

			if ( level == 1 ) {
				newToken = newToken.toUpperCase();
				c.setText(newToken);
			}

			// Example: "5" on level 2 becomes "05"; "12" stays as it is.
			if ( ( level > 1 ) & ( newToken.length() == 1) ){
				newToken = "0" + newToken;
				c.setText(newToken);
			}

			c.addTextChangedListener(tokenChanged);
		}
		return newToken;
	}

	/**
	 * Only stores the listener; it is attached to a field by updateForm, makeNewTokenProper or
	 * initialFocus.
	 */
	public void addTokenListener (TextChangedListener textChanged) {
		tokenChanged = textChanged;
	}

	public void removeTokenListener () {
		JxTextField c = getActivTextField();

		if (c != null && tokenChanged != null) {
			c.removeTextChangedListener(tokenChanged);
		}
	}

	public void addNameListener (TextChangedListener nameChanged) {
		this.nameChanged = nameChanged;
	}

	public abstract void setStartDateAction(AbstractAction action);

	public abstract void setEndDateAction(AbstractAction action);

	/**
	 * The focus manager is looked up once and cached in manager.
	 */
	private Component getFocusOwner() {
		if (manager == null) {
			manager = FocusManager.getCurrentManager();
		}
		return manager.getFocusOwner();
	}

	/**
	 * Moves focus onward from whichever component owns it, not from this panel.
	 */
	@Override
	public void transferFocus () {
		getFocusOwner().transferFocus();
	}

	/**
	 * tokenChanged is detached while focus is requested and then reattached to the active field.
	 */
	public void initialFocus () {
		JxTextField c;

		c = getActivTextField();

		if (c != null ) {
			c.removeTextChangedListener(tokenChanged);
			c.requestFocusInWindow();
			c.addTextChangedListener(tokenChanged);
		}
	}

}
