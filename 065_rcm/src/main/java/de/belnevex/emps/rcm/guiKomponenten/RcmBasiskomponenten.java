/*
 * Shared base for RCM input components. It keeps per-type lists of lockable components, the list
 * of mandatory fields and a lazily created combo box for the risk buffer project element.
 * Components are registered through addLockableComponent, after which emptyLockableFields clears
 * them and setLockableComponentsLocked locks or unlocks them type by type. The dialogKomponenten
 * flag is fixed at construction: in dialog mode, text fields configured here allow null and are
 * marked mandatory; otherwise they do not allow null.
 */
package de.belnevex.emps.rcm.guiKomponenten;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

public class RcmBasiskomponenten {

	protected LauncherInterface launcher;

	private LinkedList<AscTextField> ascTextFields;

	private LinkedList<AdmileoBeschreibungsPanel> jxBeschreibungsPanelFields;

	private LinkedList<AdmileoEditorPanel> jxEditorPanelFields;

	private LinkedList<AscComboBox> ascComboBoxFields;
	
	protected LinkedList<IPflichtFeld> pflichtfeldListe;

	/**
	 * Legt fest, ob die Komponenten für einen Eingabedialog genutzt werden
	 * (Pflichtfelder werden dann entsprechend konfiguriert).
	 */
	private final boolean dialogKomponenten;

	private AscComboBox comboBoxPufferelement;

	public RcmBasiskomponenten(boolean dialogKomponenten, LauncherInterface launcher) {
		this.dialogKomponenten = dialogKomponenten;
		this.launcher = launcher;
	}

	/**
	 * @return {@code true}, wenn die Komponenten f&uuml;r den Eingabedialog
	 *         eines bestimmten Risiko genutzt werden, {@code false} sonst.
	 */
	public boolean dialogKomponenten() {
		return dialogKomponenten;
	}

	/**
	 * Each of the four component lists is created on first access by its private getter, so the
	 * loops below simply run over an empty list when nothing of that type was registered.
	 */
	private LinkedList<AscTextField> getAscTextFields() {
		if (null == ascTextFields) {
			ascTextFields = new LinkedList<AscTextField>();
		}
		return ascTextFields;
	}

	private LinkedList<AdmileoBeschreibungsPanel> getJxBeschreibungsPanelFields() {
		if (null == jxBeschreibungsPanelFields) {
			jxBeschreibungsPanelFields = new LinkedList<AdmileoBeschreibungsPanel>();
		}
		return jxBeschreibungsPanelFields;
	}

	private LinkedList<AdmileoEditorPanel> getJxEditorPanelFields() {
		if (null == jxEditorPanelFields) {
			jxEditorPanelFields = new LinkedList<AdmileoEditorPanel>();
		}
		return jxEditorPanelFields;
	}

	private LinkedList<AscComboBox> getAscComboBoxFields() {
		if (null == ascComboBoxFields) {
			ascComboBoxFields = new LinkedList<AscComboBox>();
		}
		return ascComboBoxFields;
	}

	/**
	 * "Sperrbare" Komponeneten, sprich diejenigen, die beim Anmelden eines
	 * Risiko gesperrt werden müssen, müssen per {@link #addLockableComponent(Component)}
	 * und dann per {@link #setLockableComponentsLocked(boolean)} gesperrt und
	 * entsperrt werden.
	 * 
	 * Bei Hinzufügen einer neuen Komponentenart muss dann in den folgenden
	 * Methoden die entsprechenede Funktionalität hinzufügt werden.
	 * @see #emptyLockableFields()
	 * @see #setLockableComponentsLocked(boolean)
	 * @param c die sperrbare Komponente
	 */
	protected void addLockableComponent(Component c) {
		// Dispatches by runtime type into one of four lists, checked in this order, so a component
		// matching several types lands only in the first matching list; a component of any other
		// type is not registered and is therefore never emptied or locked.
		if (c instanceof AscTextField) {
			getAscTextFields().add((AscTextField) c);
		} else if (c instanceof AdmileoBeschreibungsPanel) {
			getJxBeschreibungsPanelFields().add((AdmileoBeschreibungsPanel) c);
		} else if (c instanceof AdmileoEditorPanel) {
			getJxEditorPanelFields().add((AdmileoEditorPanel) c);
		} else if (c instanceof AscComboBox) {
			getAscComboBoxFields().add((AscComboBox) c);
		}

	}
	
	/**
	 * Created lazily and returned as the live list, so callers add their mandatory fields directly
	 * to it and checkPflichtfelderFilled sees them.
	 */
	public List<IPflichtFeld> getPflichtfeldListe() {
		if (null == pflichtfeldListe) {
			pflichtfeldListe  = new LinkedList<>();
		}
		return pflichtfeldListe;
	}

	protected TextFieldBuilder configurePflichtfeldTextFieldBuilder(TextFieldBuilder textFieldBuilder) {
		return configurePflichtfeldTextFieldBuilder(textFieldBuilder, dialogKomponenten());
	}

	/**
	 * Static so it can be applied without an instance. With komponentenFuerDialog true the builder
	 * gets nullAllowed(true) plus mandatory(); with false it gets nullAllowed(false) and no
	 * mandatory marker.
	 */
	protected static TextFieldBuilder configurePflichtfeldTextFieldBuilder(TextFieldBuilder textFieldBuilder,
			boolean komponentenFuerDialog) {
		textFieldBuilder.nullAllowed(komponentenFuerDialog);
		if (komponentenFuerDialog) {
			textFieldBuilder.mandatory();
		}
		return textFieldBuilder;
	}

	/**
	 * Does not stop at the first empty field; the result is false if any field reports no value,
	 * and true for an empty list.
	 */
	public boolean checkPflichtfelderFilled() {
		boolean filled = true;
		for (IPflichtFeld pflichtFeld : getPflichtfeldListe()) {
			if (!pflichtFeld.hasValue()) {
				filled = false;
			}
		}
		return filled;
	}

	/**
	 * Leert alle mit {@link #addLockableComponent(Component)} eingetragenen
	 * Komponenten.
	 * 
	 * @see #addLockableComponent(Component)
	 */
	public void emptyLockableFields() {
		// Text fields get null, editor and description panels an empty string, and combo boxes
		// lose all items, which also empties the buffer element combo box until
		// fillComboBoxPufferelement runs again.
		for (AscTextField field : getAscTextFields()) {
			field.setValue(null);
		}

		for (AdmileoEditorPanel field : getJxEditorPanelFields()) {
			field.setText("");
		}

		for (AdmileoBeschreibungsPanel field : getJxBeschreibungsPanelFields()) {
			field.setText("");
		}

		for (AscComboBox field : getAscComboBoxFields()) {
			field.removeAllItems();
		}
	}

	/**
	 * Sperrt bzw entsperrt alle "lockable components". Siehe
	 * {@link #addLockableComponent(Component)}.
	 */
	public void setLockableComponentsLocked(boolean gesperrt) {
		// Text fields are only made read-only and stay enabled, while the other three kinds are
		// disabled as a whole.
		for (AscTextField field : getAscTextFields()) {
			field.setEditable(!gesperrt);
		}

		for (AdmileoEditorPanel field : getJxEditorPanelFields()) {
			field.setEnabled(!gesperrt);
		}

		for (AdmileoBeschreibungsPanel field : getJxBeschreibungsPanelFields()) {
			field.setEnabled(!gesperrt);
		}

		for (AscComboBox field : getAscComboBoxFields()) {
			field.setEnabled(!gesperrt);
		}
	}

	/**
	 * 
	 * @param string
	 *            Text, der übersetzt werden soll
	 * @return Übersetzter Text
	 */
	protected String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

	public AscComboBox getComboBoxPufferelement() {
		// Created once and registered as lockable, so it takes part in emptying and locking; later
		// calls return the same instance.
		if (comboBoxPufferelement == null) {
			comboBoxPufferelement = new AscComboBox(launcher, new ListComboBoxModel());
			comboBoxPufferelement.setCaption(tr("Projektelement für Risikopuffer"));
			addLockableComponent(comboBoxPufferelement);
		}

		return comboBoxPufferelement;
	}

	public AscComboBox fillComboBoxPufferelement(ProjektElement projektElement) {
		AscComboBox pufferelementComboBox = getComboBoxPufferelement();
		@SuppressWarnings("unchecked")
		ListComboBoxModel<ProjektElement> model = (ListComboBoxModel<ProjektElement>) pufferelementComboBox.getModel();
		// The model is rebuilt from scratch: a null entry first, so no element can be chosen, then
		// every buffer element of the given project element. Example: an element with two buffer
		// elements yields three entries, null at index 0.
		model.clear();
		model.add(null);
		model.addAll(projektElement.getRisikoPufferElemente());
		return pufferelementComboBox;
	}

	public String getComboboxPufferelementToolTipText() {
		return tr("Projektelemente für Risikopuffer können in der Risikopuffer-Registerkarte des Projektknotens angelegt werden.");
	}

	/**
	 * Verpackt den übergebenen Text in die html-Tags &lt;html&gt;&lt;b&gt; und
	 * &lt;/b&gt;&lt;/html&gt;.
	 */
	public static String formatHeader(String text) {
		// The extra capacity of 20 matches the 9 characters of the opening tags plus the 11 of the
		// closing tags, so the builder never has to grow.
		StringBuilder sb = new StringBuilder(20 + text.length());
		sb.append("<html><b>");
		sb.append(text);
		sb.append("</b></html>");
		return sb.toString();
	}

}
