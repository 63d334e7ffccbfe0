/*
 * Builds a Swing panel for viewing and editing one Aktivitaet: subject, activity type, contact
 * person, direction, description, and start and end date with time of day. setAktivitaet copies an
 * object into the fields and registers the panel as its listener, and uebernehmeAenderungen reads
 * the fields back, rejects a start after the end, then updates the bound object or creates one
 * through komObj. The constructor lays out components that the private getters create lazily on
 * first call. With pflichtfelderAktiv false, each field's commit, click or change callback saves
 * at once and then calls notifyListener. With it true, the fields are marked mandatory, start and
 * person are prefilled, and saving waits for an explicit uebernehmeAenderungen call.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldBuilderUhrzeitTimeUtil;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AktivitaetPanel
	extends de.belnevex.base.util.rrm.components.JMABPanel
	implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private AscSingleDatePanel ascSingleEndDate;
	private AscSingleDatePanel ascSingleStartDate;
	private AscComboBox jCBAktivitaetArt;
	private AscTextField<String> textThema;
	private AscTextField<TimeUtil> uhrzeitStart;
	private AscTextField<TimeUtil> uhrzeitEnde;
	private SearchPersonPanel jxSearchPerson;
	private JxRadioButton jRBAusgehend;
	private JxRadioButton jRBEingehend;
	/**
	 * Mode fixed at construction. False makes each field write through to the activity when
	 * committed. True marks fields as mandatory, prefills start date, start time and person, and
	 * leaves saving to the caller.
	 */
	private final boolean pflichtfelderAktiv;
	private final Window parent;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private AdmileoEditorPanel jxEditorPanel;
	private AdmileoBeschreibungsPanel jxBeschreibungsPanel;
	/**
	 * Selects which of the two description editors exists. Only the matching one of jxEditorPanel
	 * and jxBeschreibungsPanel is created, and every method that touches the description branches
	 * on this same flag.
	 */
	private final boolean booleanJxBeschreibungsPanel;

	/**
	 * The activity being edited. It is null until setAktivitaet supplies one or
	 * uebernehmeAenderungen creates one, and it decides whether saving updates an object or
	 * creates a new one.
	 */
	private Aktivitaet aktivitaet;
	/**
	 * Owner through which uebernehmeAenderungen creates a new activity when none is bound yet.
	 */
	private final KontaktInterface komObj;

	/**
	 * Outside listeners told about edits through notifyListener. They only ever get changedUpdate
	 * calls, and the event is always null.
	 */
	private final List<DocumentListener> listener = new LinkedList<DocumentListener>();

	public AktivitaetPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface,
			Window parent, boolean pflichtfelderAktiv, boolean booleanJxBeschreibungsPanel, KontaktInterface komObj) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		translator = launcherInterface.getTranslator();
		this.pflichtfelderAktiv = pflichtfelderAktiv;
		this.parent = parent;
		this.booleanJxBeschreibungsPanel = booleanJxBeschreibungsPanel;
		this.komObj = komObj;
		setBorder(BorderFactory.createTitledBorder(""));


		JMABPanel startPanel = new JMABPanel(launcherInterface);
		// Shared by the start and end rows: a 115-pixel date column and a time column that takes
		// the remaining width.
		double[][] startEndSize = new double[][] { { 115, JxTableLayout.FILL }, // Columns
				{ JxTableLayout.PREFERRED } }; // Rows
		startPanel.setLayout(new JxTableLayout(startEndSize));

		// The start date panel must exist before the end date panel, because getAscSingleEndDate
		// reads the start date to set its minimum.
		startPanel.add(getAscSingleStartDate(), "0,0");
		startPanel.add(getUhrzeitStart(), "1,0");

		JMABPanel endePanel = new JMABPanel(launcherInterface);
		endePanel.setLayout(new JxTableLayout(startEndSize));

		endePanel.add(getAscSingleEndDate(), "0,0");
		endePanel.add(getUhrzeitEnde(), "1,0");

		JPanel panelAktivitaetsart = new JPanel();

		panelAktivitaetsart.setBorder(new TitledBorder(translator.translate("Aktivitätsart")));

		panelAktivitaetsart.setLayout(new GridLayout(0, 1));

		panelAktivitaetsart.add(getJCBAktivitaetArt());

		JPanel panelKontakt = new JPanel();
		panelKontakt.setBorder(new TitledBorder(translator.translate("Kontaktperson")));
		panelKontakt.setLayout(new BorderLayout());

		panelKontakt.add(getJxSearchPerson(), BorderLayout.CENTER);

		JMABPanel panelEinAusgehend = new JMABPanel(launcherInterface);
		panelEinAusgehend.setBorder(new TitledBorder(translator.translate("Richtung")));

		// Putting both wrapped radio buttons into one group lets only one of them be selected
		// through user clicks.
		ButtonGroup buttonGroup = new ButtonGroup();

		buttonGroup.add(getJRBAusgehend().getRadioButton());
		buttonGroup.add(getJRBEingehend().getRadioButton());

		double[][] sizeEinAusgehend = { { JxTableLayout.FILL }, // Columns
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }; // Rows
		panelEinAusgehend.setLayout(new JxTableLayout(sizeEinAusgehend));

		panelEinAusgehend.add(getJRBAusgehend(), "0,0");
		panelEinAusgehend.add(getJRBEingehend(), "0,1");

		JMABPanel panelBeschreibung = null;

		// Builds exactly one description editor; the other one stays null for the life of the
		// panel.
		if(booleanJxBeschreibungsPanel)
			panelBeschreibung = createBeschreibungAsJxBeschreibungsPanel();
		else
			panelBeschreibung = createBeschreibungAsJxEditorPanel();

		JMABPanel panelZeitraum = new JMABPanel(launcherInterface);
		panelZeitraum.setBorder(new TitledBorder(translator.translate("Zeitraum")));

		panelZeitraum.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

		panelZeitraum.add(startPanel, "0,0");
		panelZeitraum.add(endePanel, "0,1");

		// Three columns with the first one stretching. The top row holds subject, type and person
		// at preferred height, and the bottom row takes all remaining height for description,
		// direction and period.
		double size[][] = {
				{ JxTableLayout.FILL, JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED },
				{ JxTableLayout.PREFERRED, JxTableLayout.FILL} }; // Rows

		setLayout(new JxTableLayout(size));

		add(getTextThema(), "0,0");
		add(getJCBAktivitaetArt(), "1,0");
		add(getJxSearchPerson(), "2,0");

		add(panelBeschreibung, "0,1");
		add(panelEinAusgehend, "1,1");
		add(panelZeitraum, "2,1");
	}




	public void addDocumentListener(DocumentListener listener) {
		this.listener.add(listener);
	}

	public void removeDocumentListener(DocumentListener listener) {
		this.listener.remove(listener);
	}
	/*
↓↓↓↓↓	METHODEN ↓↓↓↓↓
	 */
	/**
	 * Diese Methode übergibt die {@link Aktivitaet} an das Panel.
	 * Bei <code>null</code> werden die Felder über {@link #setEmptyFields()} geleert.
	 * @param a {@link Aktivitaet}
	 */
	public void setAktivitaet(Aktivitaet a) {
			// Detaches from the current object first, so reloading the same object (as
			// attributeChanged does) pairs each attach with a detach.
			if (aktivitaet != null) aktivitaet.removeEMPSObjectListener(this);
			// With null, fields are disabled and cleared, but the aktivitaet field keeps its
			// previous value, which is no longer listened to.
			if (a == null){
				setFieldsEnabled(false);
				setEmptyFields();
			} else {
				this.aktivitaet = a;
				this.aktivitaet.addEMPSObjectListener(this);
				setFieldsEnabled(true);
				// The start date carries the time of day. Hour and minute are split off as minutes
				// past midnight, so 14:35 gives 14*60+35 = 875, while the date panel receives the
				// full value.
				DateUtil datumStart = a.getDatumStart();
				if (datumStart != null) {
					Calendar cal = new GregorianCalendar();
					cal.setTime(datumStart);
					int stunden = cal.get(Calendar.HOUR_OF_DAY);
					int minuten = cal.get(Calendar.MINUTE);
					uhrzeitStart.setValue(new TimeUtil(stunden * 60 + minuten));
					ascSingleStartDate.setDate(datumStart);
					// The end date may not lie before the start date; a missing start removes that
					// limit.
					ascSingleEndDate.setMinValue(datumStart);
				} else {
					uhrzeitStart.setValue(null);
					ascSingleStartDate.setDate(null);
					ascSingleEndDate.setMinValue(null);
				}
				DateUtil datumEnde = a.getDatumEnde();
				if (datumEnde != null) {
					Calendar cal = new GregorianCalendar();
					cal.setTime(datumEnde);
					int stunden = cal.get(Calendar.HOUR_OF_DAY);
					int minuten = cal.get(Calendar.MINUTE);
					uhrzeitEnde.setValue(new TimeUtil(stunden * 60 + minuten));
					ascSingleEndDate.setDate(datumEnde);
					// The same rule in reverse: the start date may not lie after the end date, and
					// a missing end removes the cap.
					ascSingleStartDate.setMaxValue(datumEnde);
				} else {
					uhrzeitEnde.setValue(null);
					ascSingleEndDate.setDate(null);
					ascSingleStartDate.setMaxValue(null);
				}
				textThema.setValue(a.getBetreff());
				jxSearchPerson.setObject(a.getPerson());
				jCBAktivitaetArt.setSelectedItem(a.getAktivitaetArt());
				// Both buttons are set explicitly from the stored flag, so exactly one shows as
				// selected after loading.
				jRBAusgehend.setSelected(a.getAusgehend());
				jRBEingehend.setSelected(!a.getAusgehend());


				if(booleanJxBeschreibungsPanel)
					jxBeschreibungsPanel.setText(a.getBeschreibung());
				else
					jxEditorPanel.setText(a.getBeschreibung());
			}

	}

	/**
	 * liefert den Text im Beschreibungsfeld
	 * @return Eine Zeichenkette mit dem Inhalt des Beschreibungsfeldes.
	 */
	public String getBeschreibungsText(){
		if(booleanJxBeschreibungsPanel)
			return jxBeschreibungsPanel.getText();
		else
			return jxEditorPanel.getText();
	}
	/**
	 * Setzt den Text für das Beschreibungsfeld
	 * @param s Ein String mit dem Text für das Beschreibungsfeld
	 */
	public void setBeschreibungsText(String s){
		if(booleanJxBeschreibungsPanel)
			jxBeschreibungsPanel.setText(s);
		else
			jxEditorPanel.setText(s);
	}

	/**
	 * Setzt alle Felder auf editierbar bzw. nicht editierbar
	 * @param b Wenn <code>true</code> werden die Felder auf editierbar gesetzt, bei einem Wert von <code>false</code> werden die Komponenten nicht editierbar gesetzt.
	 */
	public void setFieldsEnabled(boolean b){
		// The end time field is not handled here; its enabled state follows the end date's
		// document listener.
		getTextThema().setEditable(b);
		getAscSingleStartDate().setEnabled(b); // Aktivieren/deaktivieren
		getJxSearchPerson().setEditable(b);
		getUhrzeitStart().setEditable(b);
		getJCBAktivitaetArt().setEnabled(b);
		getJRBAusgehend().setEditable(b);
		getJRBEingehend().setEditable(b);
		getAscSingleEndDate().setEnabled(b); // Aktivieren/deaktivieren

		if(booleanJxBeschreibungsPanel)
			jxBeschreibungsPanel.setEnabled(b);
		else
			jxEditorPanel.setEnabled(b);
	}
	/*
↓↓↓↓↓	HILFSMETHODEN ↓↓↓↓↓
	 */


	/**
	 * Setzt alle Felder zurück.
	 */
	public void setEmptyFields() {

		// Only field contents are reset. The activity-type selection, the date limits set by
		// setAktivitaet and the bound activity are left as they are.
		getTextThema().setText(null);
		getUhrzeitStart().setValue(null);
		getAscSingleStartDate().setDate(null);
		getJxSearchPerson().setObject(null);
		getAscSingleEndDate().setDate(null);
		getUhrzeitEnde().setValue(null);
		// Unlike setRichtung, this leaves neither direction selected.
		getJRBAusgehend().setSelected(false);
		getJRBEingehend().setSelected(false);


		if (booleanJxBeschreibungsPanel)
			jxBeschreibungsPanel.setText(null);
		else
			jxEditorPanel.setText(null);

	}






	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute,
			Object obj) {
		// Any attribute change on the bound object reloads every field from it, replacing whatever
		// the fields showed.
		if (theObject.equals(aktivitaet)){
			setAktivitaet(aktivitaet);
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}


	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// The fields are cleared, but the reference and the listener registration remain.
		if (theObject.equals(aktivitaet))
			setEmptyFields();
	}

	/**
	 * Setzt einen String als Thema.
	 * @param text
	 */
	public void setTextThema(String text){
		getTextThema().setText(text);
	}
	/**
	 * Einen {@link IAbstractPersistentEMPSObject} als Aktivitätsart setzen und ComboBox sperren.
	 * @param komObj {@link IAbstractPersistentEMPSObject}
	 */
	public void setAktivititaetArtThema(IAbstractPersistentEMPSObject komObj){
		// The parameter hides the field komObj and only drives the combo box. The box stays
		// disabled until setFieldsEnabled or another caller enables it again.
		getJCBAktivitaetArt().setEnabled(false);
		getJCBAktivitaetArt().setSelectedItem(komObj);
	}

	/**
	 *	Ändert den Zustand der persönlichen Ansprechpartner Textzeile (editierbar / nicht editiertbar)
	 * @param b
	 */
	public void enableJxSearchPerson(boolean b){
		getJxSearchPerson().setEnabled(b);
	}
	/**
	 * Setzt den persönlichen Ansprechpartner
	 * @param per der Ansprechpartner
	 */
	public void setPerson(Person per){
		getJxSearchPerson().setObject(per);
	}
	/**
	 * Setzt die Zeit und das datum für das Startfeld
	 * @param tu
	 * @param du
	 */
	public void setStartZeit(TimeUtil tu, DateUtil du){
		// Only fills the fields. Nothing is saved, and the end date's minimum is not updated.
		getUhrzeitStart().setValue(tu);
		getAscSingleStartDate().setDate(du);
	}

	/**
	 * Setzt wer welcher Richtung die ausgehende Kommunikation ist.<br>
	 * <code>true</code> -> ausgehend<br>
	 * <code>false</code> -> eingehend<br>
	 * @param ausgehend <code>true</code> für ausgehend, <code>false</code> für eingehend
	 */
	public void setRichtung(boolean ausgehend){
		getJRBAusgehend().setSelected(ausgehend);
		getJRBEingehend().setSelected(!ausgehend);
	}


	/**
	 * Überträgt Änderungen zu Objekt {@link Aktivitaet} bzw. legt eine neue {@link Aktivitaet} an.<br>
	 * Es wird überprüft, ob die Startzeit hinter der Endzeit liegt.
	 * @return Wenn die Startzeit hinter der Endzeit liegt wird <code>false</code> zurückgegeben, sonst <code>true</code>.
	 */
	public boolean uebernehmeAenderungen() {

		// Subject and description are read before the date check, so a rejected save still reads
		// every field but writes nothing.
		String thema = textThema.getValue();
		String beschreibung = getBeschreibungsText();


		DateUtil datumStart = ascSingleStartDate.getDate();
		TimeUtil timeStart = uhrzeitStart.getValue();
		// Adds the typed time of day to the chosen date as a duration. For example, a date with
		// 09:15 becomes that date plus 9 h 15 min. If either part is empty, the date is used
		// unchanged or stays null.
		if (timeStart != null && datumStart != null) {
			datumStart = datumStart.addDuration(new Duration(timeStart));
		}
		DateUtil datumEnde = ascSingleEndDate.getDate();
		TimeUtil timeEnde = uhrzeitEnde.getValue();
		if (timeEnde != null && datumEnde != null) {
			datumEnde = datumEnde.addDuration(new Duration(timeEnde));
		}

		Person person = jxSearchPerson.getObject();
		AktivitaetArt aktivitaetArt = (AktivitaetArt) jCBAktivitaetArt
				.getSelectedItem();
		boolean ausgehend = jRBAusgehend.isSelected();

		// Equal start and end pass; only a start strictly after the end is rejected, with a dialog
		// and a false result.
		if((datumEnde != null) && (datumStart != null) && (datumStart.after(datumEnde)))
		{
			JOptionPane.showMessageDialog(this, translator.translate("Die Endzeit liegt vor der Startzeit"));
			return false;
		}
		// With no bound activity, a new one is created through the owner, so in write-through mode
		// the first committed field creates it. If creation yields null, the field stays null and
		// the next call tries again.
		if (aktivitaet == null) {
			AktivitaetTyp aktivitaetTyp = launcherInterface.getDataserver().getObjectsByJavaConstant(AktivitaetTyp.class , 1);

			aktivitaet = komObj.createAktivitaet(aktivitaetTyp, textThema.getValue(),
					getBeschreibungsText(), datumStart, person, aktivitaetArt,
					ausgehend, false, datumEnde, 0);
			// Registering here lets later changes to the new object flow back into the fields
			// through attributeChanged.
			if (aktivitaet != null) aktivitaet.addEMPSObjectListener(this);
		} else {
			// All seven values are written back on every save, including unchanged ones.
			aktivitaet.setBetreff(thema);
			aktivitaet.setBeschreibung(beschreibung);
			aktivitaet.setDatumStart(datumStart);
			aktivitaet.setDatumEnde(datumEnde);
			aktivitaet.setPerson(person);
			aktivitaet.setAktivitaetArt(aktivitaetArt);
			aktivitaet.setAusgehend(ausgehend);
		}
		return true;
	}

	/*
↓↓↓↓↓	HELPER - JX DEFINITION ↓↓↓↓↓
	 */

	private JxRadioButton getJRBAusgehend() {
		// Created once; it starts selected, so a fresh panel defaults to outgoing.
		if (jRBAusgehend == null) {
			jRBAusgehend = new JxRadioButton(launcherInterface,translator.translate("ausgehend"), translator, false, true);
			jRBAusgehend.setSelected(true);
			// The click listener exists only in write-through mode, where a click saves and then
			// notifies.
			if(!pflichtfelderAktiv)
				jRBAusgehend.addClickListener(new ClickListener() {

					@Override
					public void itemClick() {
						uebernehmeAenderungen();
						notifyListener();
					}
				});
		}
		return jRBAusgehend;
	}

	/**
	 * Eingehend
	 * @return
	 */
	private JxRadioButton getJRBEingehend() {
		// Starts unselected; the shared button group pairs it with the outgoing button.
		if (jRBEingehend == null) {
			jRBEingehend = new JxRadioButton(launcherInterface,translator.translate("eingehend"), translator, false, true);
			if(!pflichtfelderAktiv)
				jRBEingehend.addClickListener(new ClickListener() {

					@Override
					public void itemClick() {
						uebernehmeAenderungen();
						notifyListener();
					}
				});
		}
		return jRBEingehend;
	}

	private SearchPersonPanel getJxSearchPerson() {
		if (jxSearchPerson == null) {
			// The person search is not nullable, and in mandatory mode it is also marked as a
			// required field.
			jxSearchPerson = new SearchPersonPanel(parent, moduleInterface,
					launcherInterface);
			jxSearchPerson.setCaption(translator.translate("Mitarbeiter"));
			jxSearchPerson.setNullAllowed(false);
			jxSearchPerson.setKtmElemente(false);
			jxSearchPerson.setIsPflichtFeld(pflichtfelderAktiv);
			jxSearchPerson.setToolTipText(translator.translate("Mitarbeiter"),
					translator
							.translate("Verantwortlicher Mitarbeiter im eigenen Unternehmen"));
			// In write-through mode, choosing a person saves and notifies.
			if(!pflichtfelderAktiv){
			jxSearchPerson.addSearchListener(new de.belnevex.emps.base.ui.search.utils.SearchListener<Person>() {
				public void objectChanged(Person thePerson) {
					uebernehmeAenderungen();
					notifyListener();
				}
			});
			} else {
				// In mandatory mode, the logged-in person is prefilled; the cast requires
				// getLoginPerson to return a Person.
				jxSearchPerson.setObject((Person) launcherInterface.getLoginPerson());
			}
		}


		return jxSearchPerson;

	}

	/**
	 * Liefert das Textfeld für das Thema zurück
	 * @return
	 */
	private AscTextField<String> getTextThema() {
		if (textThema == null) {
			// Whether an empty subject is allowed follows the mode flag, the same as its mandatory
			// marker.
			textThema = new TextFieldBuilderText(launcherInterface,	translator).caption(translator.translate("Thema")).nullAllowed(pflichtfelderAktiv).get();
			textThema.setToolTipText(translator.translate("Thema"), translator.translate("Thema der Aktivität"));
			textThema.setIsPflichtFeld(pflichtfelderAktiv);

			if(!pflichtfelderAktiv)
				textThema.addCommitListener(new CommitListener<String>() {
					public void valueCommited(AscTextField<String> textField) {
						uebernehmeAenderungen();
				}
				});

			// Every insert, removal or attribute change in the text notifies outside listeners,
			// even while typing and before any commit.
			textThema.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					notifyListener();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					notifyListener();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					notifyListener();
				}
			});
		}

		return textThema;
	}

	/**
	 * Forwards any edit to all registered outside listeners in the order they were added.
	 */
	private void notifyListener() {
		for (DocumentListener l : listener) {
			// The event is null, so listeners must not read it.
			l.changedUpdate(null);
		}
	}

	/**
	 * liefert eine ComboBox zurück mit der man die Aktivitätsart einstellen kann
	 * @return
	 */
	private AscComboBox getJCBAktivitaetArt() {
		if (jCBAktivitaetArt == null) {
			jCBAktivitaetArt = new AscComboBox(launcherInterface);
			jCBAktivitaetArt.setCaption(translator.translate("Aktivitätsart"));
			// The model fills the box with the AktivitaetArt objects served by the dataserver.
			PersistentEMPSObjectComboBoxModel<AktivitaetArt> model = new DefaultPersistentEMPSObjectComboBoxModel<AktivitaetArt>(
					launcherInterface.getDataserver(), AktivitaetArt.class);

			jCBAktivitaetArt.setModel(model);
			// Fixes the width at 150 pixels while keeping the height the combo box would pick
			// itself.
			jCBAktivitaetArt.setPreferredSize(new Dimension(150, jCBAktivitaetArt
					.getPreferredSize().height));
			jCBAktivitaetArt.setIsPflichtFeld(pflichtfelderAktiv);
			jCBAktivitaetArt.setToolTipText(translator.translate("Aktivitätsart"),
					translator.translate("Art der Aktivität"));
			if(!pflichtfelderAktiv){
				jCBAktivitaetArt.addCommitListener(new ComboBoxCommitListener() {
					@SuppressWarnings("rawtypes")
					public void valueCommited(AscComboBox comboBox) {
						uebernehmeAenderungen();
						notifyListener();
					}
				});
			}
		}
		return jCBAktivitaetArt;
	}
	/**
	 * Liefert ein SingleDatePanel zurück mit denen man das Enddatum einstellen kann
	 * @return
	 */
	private AscSingleDatePanel getAscSingleEndDate() {
		if(ascSingleEndDate == null) {
			ascSingleEndDate = new AscSingleDatePanel(launcherInterface, translator, launcherInterface.getGraphic(), launcherInterface.getColors() , translator.translate("Ende"));
			ascSingleEndDate.setToolTipText(translator.translate("Datum"), translator.translate("Enddatum"));
			// Reads the start date panel, which must already exist; at construction this is
			// normally still empty, so the minimum starts unset.
			ascSingleEndDate.setMinValue(ascSingleStartDate.getDate());
			ascSingleEndDate.addSingleDateListener(new SingleDateListener() {
				@Override
				public void dateSelected(DateUtil date) {
					// A chosen end date caps the start date; saving and notifying happen only in
					// write-through mode.
					ascSingleStartDate.setMaxValue(date);
					if(!pflichtfelderAktiv){
						uebernehmeAenderungen();
						notifyListener();
					}
				}
			});
			// Runs on every text change of the end date in both modes. It enables the end time
			// only while a date is present and notifies, but saves only through dateSelected.
			ascSingleEndDate.addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					setValue();
					notifyListener();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					setValue();
					notifyListener();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					setValue();
					notifyListener();
				}

				private void setValue(){
					// The getter called here disables the time field first, so this call sets the
					// final state.
					getUhrzeitEnde().setEnabled(ascSingleEndDate.hasValue());
				}
			});
		}

		return ascSingleEndDate;
	}


	/**
	 * Liefert das Enduhrzeitfeld zurück
	 * @return
	 */
	private AscTextField<TimeUtil> getUhrzeitEnde() {
		if(uhrzeitEnde == null) {
			// The end time may stay empty, in which case the end date is saved without a time
			// added.
			uhrzeitEnde = new TextFieldBuilderUhrzeitTimeUtil(launcherInterface, translator).caption(" ").nullAllowed(true).get();
			uhrzeitEnde.setToolTipText(translator.translate("Uhrzeit"), translator.translate("Damit eine End-Uhrzeit eingeben werden kann, muss zuvor das Datum eingetragen werden."));
			if(!pflichtfelderAktiv)
				uhrzeitEnde.addCommitListener(new CommitListener<TimeUtil>() {
							public void valueCommited(AscTextField<TimeUtil> textField) {
								uebernehmeAenderungen();
								notifyListener();
							}
						});
		}
		// Runs on every call, not just on creation, so each caller of this getter leaves the field
		// disabled unless it enables it afterwards.
		uhrzeitEnde.setEnabled(false);
		return uhrzeitEnde;
	}
	/**
	 * bietet die Möglichkeit das Startdatum einzustellen
	 * @return
	 */
	private AscSingleDatePanel getAscSingleStartDate() {
		if(ascSingleStartDate == null) {
			ascSingleStartDate = new AscSingleDatePanel(launcherInterface, translator, launcherInterface.getGraphic(), launcherInterface.getColors() , translator.translate("Start"));
			// Whether the start date may be empty follows the mode flag, the same as its mandatory
			// marker.
			ascSingleStartDate.setNullAllowed(pflichtfelderAktiv);
			ascSingleStartDate.setIsPflichtFeld(pflichtfelderAktiv);
			ascSingleStartDate.setToolTipText(translator.translate("Datum"), translator.translate("Um eine Start-Uhrzeit eingeben zu können muss zuvor das Datum eingetragen sein."));
			ascSingleStartDate.addSingleDateListener(new SingleDateListener() {

				@Override
				public void dateSelected(DateUtil date) {
					// A chosen start date becomes the end date's minimum; saving and notifying
					// happen only in write-through mode.
					ascSingleEndDate.setMinValue(date);
					if(!pflichtfelderAktiv){
						uebernehmeAenderungen();
						notifyListener();
					}
				}
			});
			// Mirrors the end date listener: the start time is enabled only while a start date is
			// present.
			ascSingleStartDate.addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					setValue();
					notifyListener();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					setValue();
					notifyListener();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					setValue();
					notifyListener();
				}

				private void setValue(){
					getUhrzeitStart().setEnabled(ascSingleStartDate.hasValue());
				}
			});

			// In mandatory mode, the start date is prefilled with the server's current date.
			if (pflichtfelderAktiv) {
				ascSingleStartDate.setDate(launcherInterface.getDataserver().getServerDate());
			}
		}
		return ascSingleStartDate;
	}
	/**
	 * Liefert das Startuhrzeitfeld zurück
	 * @return
	 */
	private AscTextField<TimeUtil> getUhrzeitStart() {
		if(uhrzeitStart == null) {
			// Unlike the end time, no nullAllowed is set here, and the field is not disabled at
			// creation.
			uhrzeitStart = new TextFieldBuilderUhrzeitTimeUtil(launcherInterface, translator).caption(" ").get();
			uhrzeitStart.setIsPflichtFeld(pflichtfelderAktiv);
			uhrzeitStart.setToolTipText(translator.translate("Uhrzeit"), translator.translate("Start oder Erstellungsuhrzeit"));
			if(!pflichtfelderAktiv)
				uhrzeitStart.addCommitListener(new CommitListener<TimeUtil>() {
					public void valueCommited(AscTextField<TimeUtil> textField) {
						uebernehmeAenderungen();
						notifyListener();
					}
				});
			else {
				// In mandatory mode, the start time is prefilled from the server clock as minutes
				// past midnight, computed the same way as in setAktivitaet.
				DateUtil date = launcherInterface.getDataserver().getServerDate();
				if (date != null) {
					Calendar cal = new GregorianCalendar();
					cal.setTime(date);
					int stunden = cal.get(Calendar.HOUR_OF_DAY);
					int minuten = cal.get(Calendar.MINUTE);
					uhrzeitStart.setValue(new TimeUtil(stunden * 60 + minuten));
				}
			}
		}

		return uhrzeitStart;
	}

	/**
	 * Erzeugt das Beschreibungsfeld als {@link AdmileoEditorPanel}.
	 * @return
	 */
	private JMABPanel createBeschreibungAsJxEditorPanel(){
		// Stored in the field so the description methods can reach it; it is only built when the
		// flag selects the editor variant.
		jxEditorPanel = new AdmileoEditorPanel(parent, moduleInterface,	launcherInterface);
		jxEditorPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Beschreibung")));
		jxEditorPanel.setPreferredSize(new Dimension(400, 130));
		jxEditorPanel.setToolTipText(StringUtils.createToolTip(translator.translate("Beschreibung"),translator.translate("Beschreibung der Aktivität")));
		if(!pflichtfelderAktiv) {
				// Every text change saves and notifies, so each change writes the whole activity
				// back.
				jxEditorPanel.addEditorListener(new EditorListener() {
					@Override public void textChanged(String text) {
						uebernehmeAenderungen();
						notifyListener();
					}
				});
				// The toolbar is hidden only in write-through mode; in mandatory mode it stays as
				// the editor provides it.
				jxEditorPanel.setVisibleToolbar(false);
		}
		// This later size replaces the 400 x 130 set above, so the editor asks for 420 x 150.
		jxEditorPanel.setPreferredSize(new Dimension(420,150));
		return jxEditorPanel;
	}
	/**
	 * Erzeugt das Beschreibungsfeld als {@link AdmileoBeschreibungsPanel}.
	 * @return
	 */
	private JMABPanel createBeschreibungAsJxBeschreibungsPanel(){
		// Stored in the field for the description methods; it is built only when the flag selects
		// this variant.
		jxBeschreibungsPanel = new AdmileoBeschreibungsPanel(parent, moduleInterface, launcherInterface);

		jxBeschreibungsPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Beschreibung")));

		// A shorter preferred height than the editor variant, and unlike it, this size is not
		// reset afterwards.
		jxBeschreibungsPanel.setPreferredSize(new Dimension(400, 80));
		jxBeschreibungsPanel.setToolTipText(StringUtils.createToolTip(translator.translate("Beschreibung"),translator.translate("Beschreibung der Aktivität")));
		// Registered only in write-through mode; each text change saves and notifies.
		if(!pflichtfelderAktiv)
			jxBeschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {

				@Override
				public void textChanged(String text) {
					uebernehmeAenderungen();
					notifyListener();
				}
			});

		return jxBeschreibungsPanel;
	}


}
