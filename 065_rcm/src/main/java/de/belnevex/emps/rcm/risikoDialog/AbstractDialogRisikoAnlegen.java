/*
 * Builds the input dialog for a new risk or a new opportunity. The constructor lays out fields
 * that are taken lazily from one shared RisikoBasisKomponenten instance. Edits to the description,
 * key events, and a change of person or affected element all run checkFieldsFilled, which enables
 * OK only when the helper reports its mandatory fields filled. Subclasses fix the type and handle
 * the buttons; after OK the controller reads getFieldValues and getPufferelement. destroy must
 * follow dispose so the key listener added in the constructor is detached.
 */
package de.belnevex.emps.rcm.risikoDialog;

import de.belnevex.base.ui.EventListener;
import de.belnevex.base.ui.EventListener.Listener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.rcm.IProjektelementSelection;
import de.belnevex.emps.rcm.guiKomponenten.RcmSearchProjektelementPanel;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten.KOMPONENTEN_TYP;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements Listener for key events (eventOccured) and DocumentListener for description edits, so
 * both paths re-evaluate the OK button; doActionAndDispose from DoActionListener is left to the
 * subclasses.
 */
public abstract class AbstractDialogRisikoAnlegen extends AdmileoDialog implements Listener, DoActionListener, DocumentListener {
	private final JFrame parentWindow;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	/**
	 * Created in the constructor on this dialog with the dialog itself as callback; removed again
	 * in destroy.
	 */
	EventListener keyListener;

	private final KOMPONENTEN_TYP typ;
	/**
	 * Created on the first getKomponenten call and reused, so every field and the mandatory-field
	 * check refer to the same component instances.
	 */
	private RisikoBasisKomponenten komponenten;

	// Dialog Felder
	private AdmileoEditorPanel beschreibungField;
	private SearchPersonPanel verantwortlicherField;
	private JPanel auswirkungPanel;
	/**
	 * Root element of the project; it must not be null, because the constructor reads its risk
	 * buffer elements to fill the combo box and hands it to the affected-element panel.
	 */
	private final ProjektElement projektElement;
	private RcmSearchProjektelementPanel projektElementPanel;
	private AscTextField<Double> auswirkungKostenField;
	private AscTextField<Long> auswirkungDauerField;
	private AscComboBox pufferelementComboBox;

	// ################ Konstruktor ################
	protected AbstractDialogRisikoAnlegen(KOMPONENTEN_TYP typ, JFrame parentWindow,
		ModuleInterface moduleInterface, LauncherInterface launcher, ProjektElement root) {
		super(parentWindow, moduleInterface, launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.typ = typ;
		this.projektElement = root;

		// typ must be non-null; every value other than RISIKO gets the opportunity title and
		// border.
		if (typ.equals(KOMPONENTEN_TYP.RISIKO)) {
			this.setTitle(translate("Neues Risiko anlegen"));
			this.getMainPanel().setBorder(BorderFactory.createTitledBorder(super.translate("Risikodaten")));
		} else {
			this.setTitle(translate("Neue Chance anlegen"));
			this.getMainPanel().setBorder(BorderFactory.createTitledBorder(super.translate("Chancedaten")));
		}
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK starts disabled and is switched only by checkFieldsFilled or by the person listener.
		this.setEnabledByCommand(CommandActions.OK, false);

		this.setResizable(false);

		// Two equal-width columns and seven preferred-height rows: name in row 0, description in
		// rows 1–2, probability and person in row 3, buffer in row 4, impact panel in rows 5–6.
		this.getMainPanel().setLayout(new JxTableLayout(new double[][] { { 0.5, 0.5 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

		// y is the current row; a span is written as "col,row col,row", so with y = 1 the
		// description gets "0,1 1,2" and y is then advanced twice to skip the second row it
		// covers.
		int y = 0;
		getMainPanel().add(getNameField(), "0," + y + " 1," + y);
		y++;
		getMainPanel().add(getBeschreibungField(), "0," + y + " 1," + (y + 1));
		y++;
		y++;
		getMainPanel().add(getWahrscheinlichkeitField(), "0," + y);
		getMainPanel().add(getVerantwortlicherField(), "1," + y);
		y++;
		getMainPanel().add(getPufferelementComboBox(), "0," + y);
		y++;
		getMainPanel().add(getAuswirkungPanel(), "0," + y + " 1," + (y + 1));

		// Registered only after all fields exist, so eventOccured never meets a half-built dialog.
		keyListener = new EventListener(this);
		keyListener.addListener(this);

		this.pack();
	}

	/**
	 * Counterpart to the listener registration in the constructor; the controller calls it right
	 * after dispose.
	 */
	public void destroy() {
		this.keyListener.remove();
	}

	/**
	 * @return the {@link RisikoBasisKomponenten} or creates a new one
	 */
	private RisikoBasisKomponenten getKomponenten() {
		if (null == this.komponenten) {
			komponenten = new RisikoBasisKomponenten(true, launcher, moduleInterface, parentWindow);
		}

		return this.komponenten;
	}

	/**
	 * @return the beschreibungField or creates a new one
	 */
	private AdmileoEditorPanel getBeschreibungField() {
		// The lazy check also means this dialog is added as document listener only once, even
		// though getFieldValues calls this getter again.
		if (null == this.beschreibungField) {
			this.beschreibungField = getKomponenten().getDialogBeschreibungsField();
			this.beschreibungField.addDocumentListener(this);
		}
		return this.beschreibungField;
	}

	/**
	 * @return the {@link AscComboBox} for selecting eventual pufferelements
	 */
	private AscComboBox getPufferelementComboBox() {
		if (null == this.pufferelementComboBox) {
			this.pufferelementComboBox = getKomponenten().getComboBoxPufferelement();
			// The cast assumes the shared component uses a ListComboBoxModel of ProjektElement.
			// The model is cleared first, and null is inserted as the first entry so that "no
			// buffer element" can be chosen.
			ListComboBoxModel<ProjektElement> model = (ListComboBoxModel<ProjektElement>) this.pufferelementComboBox.getModel();
			model.clear();
			model.add(null);
			model.addAll(projektElement.getRisikoPufferElemente());
		}

		return this.pufferelementComboBox;
	}

	/**
	 * Erzeugt bzw. erhalte the Panel for estimating auswirkungen of risiko
	 */
	private JPanel getAuswirkungPanel() {
		if (null == auswirkungPanel) {
			final TitledBorder border = new TitledBorder(tr("Auswirkung auf..."));
			// Row 0 holds the affected-element panel across both columns; row 1 holds cost and
			// duration side by side.
			auswirkungPanel = new JPanel(new JxTableLayout(new double[][] { { 0.5, 0.5 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
			auswirkungPanel.add(getProjektElementPanel(), "0 0 1 0");
			auswirkungPanel.add(getAuswirkungKostenField(), "0 1 ");
			auswirkungPanel.add(getAuswirkungDauerField(), "1 1 ");
			auswirkungPanel.setBorder(border);
		}

		return auswirkungPanel;
	}

	/**
	 * @return the kosten field for risiko or chance
	 */
	private AscTextField<Double> getAuswirkungKostenField() {
		if (null == this.auswirkungKostenField) {
			this.auswirkungKostenField = getKomponenten().getAuswirkungKostenField(typ);
			// Replaces whatever caption the component helper set.
			this.auswirkungKostenField.setCaption("Projektkosten (Euro)");
		}

		return this.auswirkungKostenField;
	}

	/**
	 * @return the estimation field for duration of risiko or chance
	 */
	private AscTextField<Long> getAuswirkungDauerField() {
		if (null == this.auswirkungDauerField) {
			this.auswirkungDauerField = getKomponenten().getAuswirkungDauerField(typ);
			this.auswirkungDauerField.setCaption("Projektdauer (Personenwochen)");
		}

		return this.auswirkungDauerField;
	}

	/**
	 * @return the estimation field for the Eintrittswahrscheinlichkeit
	 */
	private AscTextField<Long> getWahrscheinlichkeitField() {

		// Not cached here; each call asks the component helper.
		return getKomponenten().getWahrscheinlichkeitField();
	}

	/**
	 * @return the search panel for selecting a responsible {@link Person}, preset with the login person
	 */
	private SearchPersonPanel getVerantwortlicherField() {
		if (null == this.verantwortlicherField) {
			this.verantwortlicherField = getKomponenten().getVerantwortlicherField();
			// Marks the person as mandatory; the listener below additionally disables OK whenever
			// no Person is set.
			this.verantwortlicherField.setIsPflichtFeld(true);
			this.verantwortlicherField.addSearchListener(new SearchListener<Person>() {

				@Override
				public void objectChanged(Person person) {
					// Null or any non-Person value disables OK, since the responsible person is
					// mandatory.
					if (!(person instanceof Person)) {
						setEnabledByCommand(CommandActions.OK, false);
						return;
					}
					checkFieldsFilled();
				}
			});
			// The search field is preset with the logged-in person; the cast assumes that this
			// IPerson is a Person.
			final IPerson anleger = launcher.getLoginPerson();
			this.verantwortlicherField.setObject((Person) anleger);
		}
		return this.verantwortlicherField;
	}



	/**
	 * @return the name field for the Risiko / Chance
	 */
	private AscTextField<String> getNameField() {
		return getKomponenten().getNameField();
	}

	/**
	 * @return the search panel for selecting an affected {@link ProjektElement}
	 */
	private RcmSearchProjektelementPanel getProjektElementPanel() {
		if (null == this.projektElementPanel) {
			// Created for the root element; choosing an element re-runs the mandatory-field check.
			this.projektElementPanel = getKomponenten().getProjektElementPanel(projektElement);

			this.projektElementPanel.addProjektelementSelectionListener(new IProjektelementSelection() {

				@Override
				public void projektelementSelected(ProjektElement projektelement) {
					checkFieldsFilled();
				}
			});
		}

		return this.projektElementPanel;
	}

	/**
	 * Get the values of the created {@link AbstractDialogRisikoAnlegen}
	 */
	HashMap<String, Object> getFieldValues() {
		// The keys are used directly as attribute names by the controller when it creates the
		// Risiko; values are taken as the fields report them, so empty fields can yield null.
		final HashMap<String, Object> map = new HashMap<>();
		// Stores true only for CHANCE, false for RISIKO.
		final boolean istChance = KOMPONENTEN_TYP.CHANCE == typ ? true : false;
		map.put("name", getNameField().getValue());
		map.put("beschreibung", getBeschreibungField().getText());
		map.put("auswirkung_dauer", getAuswirkungDauerField().getValue());
		map.put("auswirkung_kosten", getAuswirkungKostenField().getValue());
		// Assumes a person is selected; without one, OK stays disabled by the person listener.
		map.put("verantwortlich_id", getVerantwortlicherField().getObject().getId());
		map.put("eintrittswahrscheinlichkeit", getWahrscheinlichkeitField().getValue());
		map.put("ist_chance", istChance);
		map.put("betroffenes_element_id", getProjektElementPanel().getSelectedElement());
		return map;
	}

	/**
	 * @return the pufferelement selected or null if the dialog has no pufferelement
	 */
	ProjektElement getPufferelement() {
		// For a JComboBox, getSelectedObjects returns an empty array when the selected item is
		// null. So when the leading null entry is selected, the array is empty and the method
		// returns null.
		final Object[] selected = getPufferelementComboBox().getSelectedObjects();
		return 0 < selected.length ? (ProjektElement) selected[0] : null;
	}

	/**
	 * checks if it is possible to create a Risiko / Chance and enables the OK button accordingly
	 */
	@SuppressWarnings("deprecation")
	private void checkFieldsFilled() {
		// Which fields count as mandatory is decided by the component helper, not by this dialog.
		final boolean filled = getKomponenten().checkPflichtfelderFilled();
		setEnabledByCommand(CommandActions.OK, filled);
	}

	/**
	 * Callback of keyListener; each key event re-checks the mandatory fields.
	 */
	@Override
	public void eventOccured() {
		this.checkFieldsFilled();
	}

	/**
	 * insertUpdate, removeUpdate and changedUpdate all re-check, so any edit of the description
	 * updates the OK button.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		checkFieldsFilled();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		checkFieldsFilled();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		checkFieldsFilled();
	}

	/**
	 * Translates through the launcher's translator; used for the impact panel border, while the
	 * constructor uses the inherited translate.
	 */
	String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
