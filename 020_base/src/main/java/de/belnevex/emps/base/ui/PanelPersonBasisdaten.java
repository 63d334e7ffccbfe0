/*
 * Swing panel that shows and edits a Person's basic data: salutation, title, first name, name
 * affix, surname and token, plus an optional personnel number or read-only ID row. Each field is
 * built lazily by its getter. Commit listeners write edited values straight into the bound person,
 * but only while immediateChange is true and a person is set. setPerson registers the panel as a
 * listener on that person, so attributeChanged refreshes the fields and objectDeleted unbinds it.
 * createPerson checks the mandatory fields and either shows an error dialog or has the data server
 * create a new Person from the entered values.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Title;

import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;

public class PanelPersonBasisdaten extends JMABPanel implements IPflichtFeld, EMPSObjectListener {

	/**
	 * Chooses what init puts in the third row beside the token: nothing (KEIN), the personnel
	 * number field, or the read-only ID field.
	 */
	public enum IdTyp {
		KEIN, PERSONALNR, ID
	}

	/**
	 * Layout constraints are "column,row" strings for JxTableLayout: the surname sits in column 2
	 * of row 1 and the affix in column 1 of row 1.
	 */
	private static final String POS_NACHNAME = "2,1";
	private static final String POS_ZUSATZ = "1,1";
	private Person person;
	private AscTextField<String> textVorname;

	private AscComboBox comboAnrede;

	/**
	 * When true, every commit writes into the person at once. When false, edits stay in the fields
	 * and can be read through createPerson or the getters.
	 */
	private boolean immediateChange = true;

	private final LauncherInterface launcher;
	private final DataServer dataserver;
	private AscComboBox comboTitel;
	private AscTextField<String> textZusatz;
	private AscTextField<String> textNachname;
	private AscTextField<Long> textPersonalnummer;
	private AscTextField<String> textKurzzeichen;
	private final IdTyp typ;
	private AscTextField<Long> textId;


	public PanelPersonBasisdaten(final LauncherInterface launcher, final IdTyp typ) {
		super(launcher);
		this.launcher = launcher;
		this.typ = typ;
		dataserver = launcher.getDataserver();
		setBorder(BorderFactory.createTitledBorder(translate("Basisdaten")));
		init();
	}

	private void init() {
		// Three columns of 200, 60 and 140 pixels and three rows at preferred height. Row 0 holds
		// salutation and title, with the title spanning columns 1 to 2. Row 1 holds first name,
		// affix and surname. Row 2 holds the token and, for the chosen IdTyp, a field spanning
		// columns 1 to 2.
		double[][] size = { { 200, 60, 140 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
		setLayout(new JxTableLayout(size));
		add(getComboAnrede(), "0,0");
		add(getComboTitel(), "1,0,2,0");
		add(getTextVorname(), "0,1");
		add(getTextZusatz(), POS_ZUSATZ);
		add(getTextNachname(), POS_NACHNAME);
		add(getTextKurzzeichen(), "0,2");
		switch (typ) {
		case PERSONALNR:
			add(getTextPersonalnumer(), "1,2,2,2");
			break;
		// The ID case has no break and runs into default, which only breaks, so nothing further is
		// added.
		case ID:
			add(getTextId(), "1,2,2,2");
		default:
			break;
		}
	}

	public AscTextField<Long> getTextId() {
		if (textId == null) {
			// An integer format with grouping off shows 12345 as "12345", not with a thousands
			// separator. Combined with at most 20 characters and no negatives, and left read-only,
			// the field only displays what updateFields puts in it.
			NumberFormat numberFormat = NumberFormat.getIntegerInstance();
			numberFormat.setGroupingUsed(false);
			textId = new TextFieldBuilderLong(launcher, launcher.getTranslator()).maxCharacters(20).negativ(false).format(numberFormat).caption(translate("ID")).get();
			textId.setEditable(false);
		}
		return textId;
	}

	public AscTextField<String> getTextVorname() {
		if (textVorname == null) {
			textVorname = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(translate("Vorname")).get();
			textVorname.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// Without a bound person, or with immediate change off, the committed text is
					// kept only in the field.
					if (isImmediateChange() && person != null) {
						person.setFirstname(textField.getValue());
					}
				}
			});
		}
		return textVorname;
	}

	public AscTextField<String> getTextZusatz() {
		if (textZusatz == null) {
			textZusatz = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(translate("Zusatz")).get();
			textZusatz.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if (isImmediateChange() && person != null) {
						person.setNameaffix(textField.getValue());
					}
				}
			});
		}
		return textZusatz;
	}

	public AscTextField<String> getTextNachname() {
		if (textNachname == null) {
			textNachname = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(translate("Nachname")).get();
			textNachname.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(final AscTextField<String> textField) {
					if (isImmediateChange() && person != null) {
						person.setSurname(textField.getValue());
					}
				}
			});
		}
		return textNachname;
	}

	public AscComboBox getComboAnrede() {
		if (comboAnrede == null) {
			comboAnrede = new AscComboBox(launcher);

			// The anonymous model shows each salutation's name run through the translator. A null
			// entry falls back to the default display text.
			final PersistentEMPSObjectComboBoxModel<Salutation> model = new DefaultPersistentEMPSObjectComboBoxModel<Salutation>(dataserver, Salutation.class) {
				@Override
				protected String getDisplayStringForItem(final Salutation item) {
					if (item == null) {
						return super.getDisplayStringForItem(item);
					}
					return translate(item.getName());
				}
			};
			comboAnrede.setModel(model);
			comboAnrede.setCaption(translate("Anrede"));
			comboAnrede.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (isImmediateChange() && person != null) {
						person.setSalutation((Salutation) comboBox.getSelectedItem());
					}
				}
			});
			// Keeps the computed height but fixes the preferred width at 70 pixels.
			comboAnrede.setPreferredSize(new Dimension(70, comboAnrede.getPreferredSize().height));
		}
		return comboAnrede;
	}

	public AscComboBox getComboTitel() {
		if (comboTitel == null) {
			comboTitel = new AscComboBox(launcher);

			final PersistentEMPSObjectComboBoxModel<Title> model = new DefaultPersistentEMPSObjectComboBoxModel<Title>(dataserver, Title.class, true);
			comboTitel.setModel(model);
			comboTitel.setCaption(translate("Titel"));
			comboTitel.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(final AscComboBox comboBox) {
					if (isImmediateChange() && person != null) {
						person.setTitle((Title) comboBox.getSelectedItem());
					}
				}
			});
			comboTitel.setPreferredSize(new Dimension(70, comboTitel.getPreferredSize().height));
		}
		return comboTitel;
	}

	public AscTextField<Long> getTextPersonalnumer() {
		if (textPersonalnummer == null) {
			NumberFormat numberFormat = NumberFormat.getIntegerInstance();
			numberFormat.setGroupingUsed(false);
			textPersonalnummer = new TextFieldBuilderLong(launcher, launcher.getTranslator()).maxCharacters(20).negativ(false).format(numberFormat).caption(translate("Personalnummer")).get();
			textPersonalnummer.addCommitListener(new CommitListener<Long>() {
				@Override
				public void valueCommited(AscTextField<Long> textField) {
					if (isImmediateChange() && person != null) {
						Long newPersonalnummer = textField.getValue();
						// Copies all personnel numbers held by the data server and compares them
						// with the Long as a string, e.g. 4711 becomes "4711".
						ArrayList<String> personalnrliste = new ArrayList<String>(launcher.getDataserver().getAllPersonelNumbers());
						boolean existPersonalNumber = personalnrliste.contains(newPersonalnummer + "");
						if (existPersonalNumber) {
							String string = translate("Die Personalnummer ist im System schon vorhanden!");
							// Throwing here skips setPersonelnumber below, so the person keeps its
							// previous number.
							throw new RuntimeException(string);
						}
						// Stored as a string; an empty field stores null.
						person.setPersonelnumber(newPersonalnummer != null ? "" + newPersonalnummer : null);
					}
				}
			});
			// The field is built read-only, so its commit listener depends on it being made
			// editable from outside.
			textPersonalnummer.setEditable(false);
		}
		return textPersonalnummer;
	}

	public AscTextField<String> getTextKurzzeichen() {
		if (textKurzzeichen == null) {
			// Reads the configured maximum token length, passing "3" as an argument. If the entry
			// has no number, the length stays 3, e.g. a configured 5 allows five characters.
			Konfiguration konfigKurzz = launcher.getDataserver().getKonfig("orga.kurzzeichenlaenge", new Object[] {"3"});
			int kurzzeichenLaenge = 3;
			if (konfigKurzz.getZahl() != null) {
				kurzzeichenLaenge = konfigKurzz.getZahl().intValue();
			}

			textKurzzeichen = new TextFieldBuilderText(launcher, launcher.getTranslator(), null, kurzzeichenLaenge).caption(translate("Kurzzeichen")).get();
			textKurzzeichen.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if (isImmediateChange() && person != null) {
						person.setToken(textField.getValue());
					}
				}
			});
		}
		return textKurzzeichen;
	}

	private String translate(final String string) {
		return launcher.getTranslator().translate(string);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Any attribute change on the bound person refreshes all fields, whatever the attribute
		// name.
		if (theObject.equals(person)) {
			updateFields();
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		// Unbinding through setPerson(null) removes this listener and clears the fields.
		if (theObject.equals(person)) {
			setPerson(null);
		}
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		// Only surname, first name and salutation take part in the mandatory flag. They are
		// created in init, so they are not null here.
		textNachname.setIsPflichtFeld(isPflichtFeld);
		textVorname.setIsPflichtFeld(isPflichtFeld);
		comboAnrede.setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		// Reports mandatory as soon as any one of the three fields is.
		return textNachname.getIsPflichtFeld() || textVorname.getIsPflichtFeld() || comboAnrede.getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return UiUtils.haveAllPflichtfelderAValue(this);
	}

	public void setPerson(final Person p) {
		// Detaching from the old person first stops its changes from refreshing this panel after
		// the switch.
		if (person != null) {
			person.removeEMPSObjectListener(this);
		}
		person = p;
		if (person != null) {
			person.addEMPSObjectListener(this);
		}
		updateFields();
	}

	/**
	 * With a person, all eight fields are filled from it. Without one, the salutation goes to
	 * index 0, the title to null and the text fields are cleared, while the personnel number and
	 * ID fields keep their previous contents.
	 */
	private void updateFields() {
		if (person != null) {
			getTextPersonalnumer().setText(person.getPersonelnumber());
			getTextId().setValue(person.getId());
			getComboAnrede().setSelectedItem(person.getSalutation());
			getComboTitel().setSelectedItem(person.getTitle());
			getTextVorname().setText(person.getFirstname());
			getTextZusatz().setText(person.getNameaffix());
			getTextNachname().setText(person.getSurname());
			getTextKurzzeichen().setText(person.getToken());
		}
		else {
			getComboAnrede().setSelectedIndex(0);
			getComboTitel().setSelectedItem(null);
			getTextVorname().setText(null);
			getTextZusatz().setText(null);
			getTextNachname().setText(null);
			getTextKurzzeichen().setText(null);
		}
	}

	public boolean isImmediateChange() {
		return immediateChange;
	}

	public void setImmediateChange(final boolean immediateChange) {
		this.immediateChange = immediateChange;
	}

	public Person createPerson(HashMap<String, Object> attrMap, List<String> errors) {
		// A fresh list lets the checks below append even when the caller passes null, though the
		// caller then cannot read the messages.
		if (errors == null) {
			errors = new ArrayList<String>();
		}

		// Each missing mandatory value adds one message. For example, with no first name and no
		// surname the dialog lists two errors and the method returns null.
		if (getComboAnrede().getSelectedItem() == null) {
			errors.add(translate("Keine Anrede vergeben"));
		}

		if (getTextVorname().getValue() == null) {
			errors.add(translate("Kein Vorname vergeben"));
		}

		if (getTextNachname().getValue() == null) {
			errors.add(translate("Kein Nachname vergeben"));
		}

		// validate returns true when there are errors, so this branch runs only when the list is
		// empty.
		if (!validate(errors)) {
			if (attrMap == null) {
				attrMap = new HashMap<String, Object>();
			}

			// The salutation and title objects go in as they are, and the language is the data
			// server's system language. Token and personnel number are not part of the map.
			attrMap.put("salutation_id", getComboAnrede().getSelectedItem());
			attrMap.put("title_id", getComboTitel().getSelectedItem());
			attrMap.put("firstname", getTextVorname().getValue());
			attrMap.put("nameaffix", getTextZusatz().getValue());
			attrMap.put("surname", getTextNachname().getValue());
			attrMap.put("sprachen_id", dataserver.getSystemSprache());
			// createObject's result is passed to getObject, and the returned object is cast to
			// Person.
			return (Person) dataserver.getObject(dataserver.createObject(Person.class, attrMap));
		}

		return null;
	}

	/**
	 * Builds one HTML message from a translated heading plus one list item per error, each passed
	 * through StringUtils.entferneTagHtml. It shows the message as an error dialog over the
	 * panel's top-level window.
	 */
	private boolean validate(final List<String> errors) {
		if (errors != null && !errors.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			builder.append("<html>").append(translate("Es sind ein oder mehrere Fehler aufgetreten")).append("<li>");
			for (String string : errors) {
				builder.append("<li>").append(StringUtils.entferneTagHtml(string)).append("</li>");
			}
			builder.append("</li></html>");
			UiUtils.showMessageDialog(getTopLevelAncestor(), builder.toString(), javax.swing.JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
			return true;
		}

		return false;
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);

		// Calling the getters creates the personnel number and ID fields even when init did not
		// add them to the layout, so all eight fields receive the module id.
		getComboAnrede().setEMPSModulAbbildId(id, args);
		getComboTitel().setEMPSModulAbbildId(id, args);
		getTextVorname().setEMPSModulAbbildId(id, args);
		getTextZusatz().setEMPSModulAbbildId(id, args);
		getTextNachname().setEMPSModulAbbildId(id, args);
		getTextKurzzeichen().setEMPSModulAbbildId(id, args);
		getTextPersonalnumer().setEMPSModulAbbildId(id, args);
		getTextId().setEMPSModulAbbildId(id, args);

	}
}
