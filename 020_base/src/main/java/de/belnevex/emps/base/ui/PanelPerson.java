/*
 * Swing form that shows and edits one Person's master data: salutation, title, names, token, birth
 * name, birthday and its visibility, nationality, family status, profession, licence, personnel
 * number or id, and cost centres. Each widget is built lazily by its getter, and the constructor
 * lays out a subset of them according to its flags. setPerson fills every widget from a Person and
 * registers the panel as that Person's listener, so later attribute changes reload the form and a
 * deletion clears it. When immediateChange is true, each widget's commit listener writes the
 * edited value straight back to the shown Person. Otherwise createPerson validates the required
 * fields and builds a new Person on the data server from the current widget values.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Beruf;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Familystatus;
import de.belnevex.emps.server.dataModel.Fuehrerschein;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.Component;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each widget getter creates its component on first call and caches it in the matching field, so
 * every later call returns the same instance with the same listeners.
 */
@Deprecated
public class PanelPerson extends JMABPanel implements IPflichtFeld, EMPSObjectListener {

	private static final Logger log = LoggerFactory.getLogger(PanelPerson.class);

	final private LauncherInterface launcher;
	/**
	 * Person currently shown; the panel is registered as its listener while set, and null means
	 * the form is blank and commit listeners do nothing.
	 */
	private Person person;
	/**
	 * Fixed at construction: when true every commit listener writes to person at once, when false
	 * widget values only leave the panel through createPerson.
	 */
	final private boolean immediateChange;
	final private Component parent;
	final private Translator translator;
	final private DataServer dataserver;

	private AscTextField<String> textGeburtsname;
	private AscTextField<String> textNachname;
	private AscTextField<String> textZusatz;
	private AscTextField<String> textVorname;
	private AscTextField<String> textKurzzeichen;
	private AscComboBox comboTitel;
	private AscComboBox comboAnrede;
	private AscComboBox comboNationalitaet;
	private AscComboBox comboFamilienstand;
	private AscComboBox comboBeruf;
	private AscComboBox comboFuehrerschein;
	private AscSingleDatePanel datumGeburtstag;
	private JxCheckBoxPanel checkGeburtstagOeffentlich;
	private AscTextField<Long> textPersonalnummer;
	private AscTextField<Long> textId;
	private AscTextField<String> textKostenstelle;
	private AscTextField<String> textVerleihKostenstelle;
	/**
	 * Switches the compact layout and setPerson to a combined surname field that also carries the
	 * name affix, instead of a separate affix field.
	 */
	private final boolean isOgm;

	/**
	 * 
	 * @param parent
	 *            das Parentfenster zum Anzeigen eventueller Fehlermeldungen
	 * @param immediateChange
	 *            Aenderungen werden direkt an der Person gesetzt, wenn true
	 * @param extendet
	 *            vollem Umfang oder im reduzierten Modus
	 */
	public PanelPerson(final LauncherInterface launcher, Component parent, final boolean immediateChange,
			boolean showBirthname, boolean extendet, boolean zeigePersonalnummer, boolean zeigeIDStattPersonalnummer, final boolean zeigeKostenstelle, boolean isOgm) {
		super(launcher);
		this.launcher = launcher;
		this.parent = parent;
		this.immediateChange = immediateChange;
		this.isOgm = isOgm;
		this.translator = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();

		// In both branches the sizes array holds column widths first and row heights second, and
		// the cell strings name column then row, e.g. "4,0" is the fifth column of the first row.
		JxTableLayout tableLayout = null;
		if (extendet) {
			double[][] sizes = {
					{ JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL, 0.12, JxTableLayout.FILL, 0d },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
			};

			tableLayout = new JxTableLayout(sizes);
			this.setLayout(tableLayout);

			this.add(getComboAnrede(), "0,0");
			this.add(getComboTitel(), "1,0");
			this.add(getTextVorname(), "2,0");
			this.add(getTextZusatz(), "3,0");
			this.add(getTextNachname(), "4,0");

			this.add(getTextKurzzeichen(), "0,1");
			if (extendet) {
				if(showBirthname) this.add(getTextGeburtsname(), "1,1");
				this.add(getDatumGeburtstag(), "2,1");
				this.add(getCheckGeburtstagOeffentlich(), "3,1 4,1");

				// Adds a third row for nationality, family status, profession and licence, which
				// exist only in the extended layout.
				tableLayout.insertRow(2, JxTableLayout.PREFERRED);
				this.add(getComboNationalitaet(), "0,2");
				this.add(getComboFamilienstand(), "1,2");
				this.add(getComboBeruf(), "2,2 3,2");
				this.add(getComboFuehrerschein(), "4,2");
			}
		} else {
			double[][] sizes = {
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
			};

			tableLayout = new JxTableLayout(sizes);
			this.setLayout(tableLayout);

			// The compact layout starts at row 1, leaving row 0 empty until a personnel number or
			// id is shown.
			this.add(getComboAnrede(), "0,1");
			this.add(getComboTitel(), "1,1");

			this.add(getTextVorname(), "0,2");
			// With isOgm there is no affix field, so the surname moves into column 1; setPerson
			// then writes affix and surname together into that field.
			if(!isOgm){
				this.add(getTextZusatz(), "1,2");
				this.add(getTextNachname(), "2,2");
			} else {
				this.add(getTextNachname(), "1,2");
			}

			this.add(getTextKurzzeichen(), "0,3");
		}
		// The id wins when both flags are set; only one of the two number fields is placed, and it
		// goes into a new top row.
		if (zeigePersonalnummer || zeigeIDStattPersonalnummer) {
			tableLayout.insertRow(0, JxTableLayout.PREFERRED);
			if (zeigeIDStattPersonalnummer) {
				this.add(getTextId(), "0,0");
			} else {				
				this.add(getTextPersonalnumer(), "0,0");
			}
		}
		// Both cost centre fields are read-only display fields whose values come only from
		// setPerson.
		if (zeigeKostenstelle) {
			this.add(getTextKostenstelle(), "1,3");
			this.add(getTextVerleihKostenstelle(), "2,3");
		}
	}
	
	/**
	 * Same as the main constructor with isOgm false, i.e. affix and surname stay separate fields.
	 */
	public PanelPerson(final LauncherInterface launcher, Component parent, final boolean immediateChange,
			boolean showBirthname, boolean extendet, boolean zeigePersonalnummer, boolean zeigeIDStattPersonalnummer, final boolean zeigeKostenstelle) {
		this(launcher, parent, immediateChange, showBirthname, extendet, zeigePersonalnummer, zeigeIDStattPersonalnummer, zeigeKostenstelle, false);
	}
	
	public AscTextField<String> getTextKostenstelle() {
		if (textKostenstelle == null) {
			TextFieldBuilderText builder = new TextFieldBuilderText(launcher, translator);
			
			textKostenstelle = builder.caption(translator.translate("Kostenstelle")).get();
			textKostenstelle.setEditable(false);
		}
		return textKostenstelle;
	}
	
	public AscTextField<String> getTextVerleihKostenstelle() {
		if (textVerleihKostenstelle == null) {
			TextFieldBuilderText builder = new TextFieldBuilderText(launcher, translator);
			
			textVerleihKostenstelle = builder.caption(translator.translate("Verleihkostenstelle")).get();
			textVerleihKostenstelle.setEditable(false);
		}
		return textVerleihKostenstelle;
	}

	/**
	 * Clears the form when the shown Person is deleted; other objects are ignored.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject.equals(person))
			setPerson(null);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Any attribute change on the shown Person reloads every widget by calling setPerson with the
	 * same object, which removes and re-adds the listener on it.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject.equals(person)) {
			setPerson(person);
		}
	}


	/**
	 * Returns true when the list holds errors, after showing them as one HTML error dialog over
	 * parent; returns false for null or an empty list, so callers go on only when this is false.
	 */
	private boolean validate(final List<String> errors) {
		if (errors != null && !errors.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			builder.append("<html>").append(tr("Es sind ein oder mehrere Fehler aufgetreten")).append("<li>");
			// Each message goes through StringUtils.entferneTagHtml before it is wrapped in its
			// own list item inside the dialog's HTML.
			for (String string : errors) {
				builder.append("<li>")
				.append(StringUtils.entferneTagHtml(string))
				.append("</li>");
			}
			builder.append("</li></html>");
			UiUtils.showMessageDialog(parent, builder.toString(), JOptionPane.ERROR_MESSAGE, translator);
			return true;
		}

		return false;
	}

	/**
	 * Messages are appended to the caller's errors list, and any entries it already holds also
	 * make validation fail and return null; a null list is replaced by a local one.
	 */
	public Person createPerson(HashMap<String, Object> attrMap, List<String> errors) {
		if (errors == null) {
			errors = new ArrayList<String>();
		}
		// Only salutation, first name and surname are required; title and affix may be null and
		// are stored as such.
		if (getComboAnrede().getSelectedItem() == null) {
			errors.add(tr("Keine Anrede vergeben"));
		}
		if (getTextVorname().getValue() == null) {
			errors.add(tr("Kein Vorname vergeben"));
		}
		if (getTextNachname().getValue() == null) {
			errors.add(tr("Kein Nachname vergeben"));
		}

		if (!validate(errors)) {
			// A supplied attrMap is filled in place, so extra keys the caller put in are passed on
			// to createObject with the form's values.
			if(attrMap == null){
				attrMap = new HashMap<String, Object>();
			}
			attrMap.put("salutation_id", getComboAnrede().getSelectedItem());
			attrMap.put("title_id", getComboTitel().getSelectedItem());
			attrMap.put("firstname", getTextVorname().getValue());
			attrMap.put("nameaffix", getTextZusatz().getValue());
			attrMap.put("surname", getTextNachname().getValue());
			// New persons get the server's system language; birthday, token, nationality and the
			// other extended fields are not part of the attribute map.
			attrMap.put("sprachen_id", dataserver.getSystemSprache());
			// createObject returns a handle that getObject resolves to the stored Person, which is
			// what the caller receives.
			return (Person) dataserver.getObject(dataserver.createObject(Person.class, attrMap));
		}
		return null;
	}

	
	/**
	 * Listener registration moves from the old Person to the new one before any widget is touched,
	 * so the panel never listens to more than one Person.
	 */
	public void setPerson(Person p) {
		if (this.person != null) {
			this.person.removeEMPSObjectListener(this);
		}

		this.person = p;
		if (this.person != null) {
			this.person.addEMPSObjectListener(this);
			getTextPersonalnumer().setText(person.getPersonelnumber());
			getTextId().setValue(person.getId());
			getComboAnrede().setSelectedItem(person.getSalutation());
			getComboTitel().setSelectedItem(person.getTitle());
			getTextVorname().setText(person.getFirstname());
			// Example: affix "von" and surname "Berg" give "von Berg"; with a null affix only the
			// surname is shown.
			if( isOgm ) {
				String t = person.getNameaffix() != null ? person.getNameaffix() + " " : "";
				getTextNachname().setText(t + person.getSurname());
			} else {
				getTextZusatz().setText(person.getNameaffix());
				getTextNachname().setText(person.getSurname());
			}
			getTextKurzzeichen().setText(person.getToken());
			getTextGeburtsname().setText(person.getMaedchenname());
			getDatumGeburtstag().setDate(person.getPrivateBirthday());
			getCheckGeburtstagOeffentlich().setValue(person.getPrivateVisiblebirthday());
			getComboNationalitaet().setSelectedItem(person.getNationalitaet());
			getComboFamilienstand().setSelectedItem(person.getFamilystatus());
			getComboBeruf().setSelectedItem(person.getBeruf());
			getComboFuehrerschein().setSelectedItem(person.getFuehrerschein());
			
			// Prefers the current cost centre; if there is none and the Person has a future entry
			// with a matching contract, that contract's valid cost centre is shown instead.
			Costcentre costcentre = person.getCurrentKostenstelle();
			if (costcentre == null) {
				Workcontract workcontractForEintrittInZukunft = person.getWorkcontractForEintrittInZukunft();
				if (person.hasEintrittInZukunft() && workcontractForEintrittInZukunft != null) {
					costcentre = workcontractForEintrittInZukunft.getCostcentreGueltig();
				}
			}
			if (costcentre == null) {
				getTextKostenstelle().setValue(null);
			} else {
				getTextKostenstelle().setValue(costcentre.getNummer());
			}
			Costcentre verleihCostcentre = null;
			// The lending cost centre is taken from the contract valid on the server date, and its
			// field is hidden whenever no such cost centre exists.
			Workcontract workcontractVerleih = person.getWorkcontractVerleih(dataserver.getServerDate());
			if (workcontractVerleih != null) {
				verleihCostcentre = workcontractVerleih.getCostcentre();
			}
			if (verleihCostcentre == null) {
				getTextVerleihKostenstelle().setValue(null);
				getTextVerleihKostenstelle().setVisible(false);
			} else {
				getTextVerleihKostenstelle().setValue(verleihCostcentre.getNummer());
				getTextVerleihKostenstelle().setVisible(true);
			}

			// The visibility checkbox is only usable once a birthday is set, matching the rule in
			// the birthday listener.
			if (person.getPrivateBirthday() == null) {
				getCheckGeburtstagOeffentlich().setEnabled(false);
			} else {
				getCheckGeburtstagOeffentlich().setEnabled(true);
			}
		} else {
			// A blank form keeps the salutation combo on its first entry, index 0, instead of
			// clearing it like the other combos.
			this.getComboAnrede().setSelectedIndex(0);
			this.getComboTitel().setSelectedItem(null);
			this.getTextVorname().setText(null);
			this.getTextZusatz().setText(null);
			this.getTextNachname().setText(null);
			this.getTextKurzzeichen().setText(null);
			this.getTextGeburtsname().setText(null);
			this.getDatumGeburtstag().setDate(null);
			this.getCheckGeburtstagOeffentlich().setValue(false);
			this.getComboNationalitaet().setSelectedItem(null);
			this.getComboFamilienstand().setSelectedItem(null);
			this.getComboBeruf().setSelectedItem(null);
			this.getComboFuehrerschein().setSelectedItem(null);
			this.getTextKostenstelle().setText(null);
		}
	}

	public AscComboBox getComboTitel() {
		if (comboTitel == null) {
			comboTitel = new AscComboBox(launcher);
			final PersistentEMPSObjectComboBoxModel<Title> model = new DefaultPersistentEMPSObjectComboBoxModel<Title>(
					dataserver, Title.class, true);
			comboTitel.setModel(model);
			comboTitel.setCaption(translator.translate("Titel"));
			comboTitel.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if (immediateChange && person != null) {
						person.setTitle((Title) comboBox.getSelectedItem());
					}
				}
			});
			comboTitel.setPreferredSize(new Dimension(70, comboTitel.getPreferredSize().height));
		}
		return comboTitel;
	}

	public AscComboBox getComboNationalitaet() {
		if (comboNationalitaet == null) {
			comboNationalitaet = new AscComboBox(launcher);
			// Displays each country by its nationality text rather than the model's default
			// string, falling back to the default only for null.
			final PersistentEMPSObjectComboBoxModel<Country> model = new DefaultPersistentEMPSObjectComboBoxModel<Country>(
					dataserver, Country.class, true) {
				@Override
				protected String getDisplayStringForItem(Country item) {
					if (item != null) {
						return item.getNationalitaet();
					}
					return super.getDisplayStringForItem(item);
				}
			};
			comboNationalitaet.setModel(model);
			comboNationalitaet.setCaption(translator.translate("Nationalität"));
			comboNationalitaet.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if (immediateChange && person != null) {
						person.setNationalitaet((Country) comboBox.getSelectedItem());
					}
				}
			});
			comboNationalitaet.setPreferredSize(new Dimension(70, comboNationalitaet.getPreferredSize().height));
		}
		return comboNationalitaet;
	}

	public AscComboBox getComboFamilienstand() {
		if (comboFamilienstand == null) {
			comboFamilienstand = new AscComboBox(launcher);
			// Lists Familystatus objects and, with immediateChange, writes the committed choice to
			// person.
			final PersistentEMPSObjectComboBoxModel<Familystatus> model = new DefaultPersistentEMPSObjectComboBoxModel<Familystatus>(
					dataserver, Familystatus.class, true);
			comboFamilienstand.setModel(model);
			comboFamilienstand.setCaption(translator.translate("Familienstand"));
			comboFamilienstand.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if (immediateChange && person != null) {
						person.setFamilystatus((Familystatus) comboBox.getSelectedItem());
					}
				}
			});
			comboFamilienstand.setPreferredSize(new Dimension(70, comboFamilienstand.getPreferredSize().height));
		}
		return comboFamilienstand;
	}

	public AscComboBox getComboBeruf() {
		if (comboBeruf == null) {
			comboBeruf = new AscComboBox(launcher);
			// Lists Beruf objects and, with immediateChange, writes the committed choice to
			// person.
			final PersistentEMPSObjectComboBoxModel<Beruf> model = new DefaultPersistentEMPSObjectComboBoxModel<Beruf>(
					dataserver, Beruf.class, true);
			comboBeruf.setModel(model);
			comboBeruf.setCaption(translator.translate("Beruf"));
			comboBeruf.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if (immediateChange && person != null) {
						person.setBeruf((Beruf) comboBox.getSelectedItem());
					}
				}
			});
			comboBeruf.setPreferredSize(new Dimension(70, comboBeruf.getPreferredSize().height));
		}
		return comboBeruf;
	}

	public AscComboBox getComboFuehrerschein() {
		if (comboFuehrerschein == null) {
			comboFuehrerschein = new AscComboBox(launcher);
			// Lists Fuehrerschein objects and, with immediateChange, writes the committed choice
			// to person.
			final PersistentEMPSObjectComboBoxModel<Fuehrerschein> model = new DefaultPersistentEMPSObjectComboBoxModel<Fuehrerschein>(
					dataserver, Fuehrerschein.class, true);
			comboFuehrerschein.setModel(model);
			comboFuehrerschein.setCaption(translator.translate("Führerschein"));
			comboFuehrerschein.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if (immediateChange && person != null) {
						person.setFuehrerschein((Fuehrerschein) comboBox.getSelectedItem());
					}
				}
			});
			comboFuehrerschein.setPreferredSize(new Dimension(70, comboFuehrerschein.getPreferredSize().height));
		}
		return comboFuehrerschein;
	}

	public AscTextField<String> getTextNachname() {
		if (textNachname == null) {
			// Surname field; with isOgm it also shows the affix, and a commit stores the whole
			// text as the surname.
			textNachname = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Nachname")).get();
			textNachname.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					if (immediateChange && person != null) {
						person.setSurname(textField.getValue());
					}
				}
			});
		}
		return textNachname;
	}

	public AscTextField<String> getTextGeburtsname() {
		if (textGeburtsname == null) {
			// A committed birth name is written to person via setMaedchenname when immediateChange
			// is on.
			textGeburtsname = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Geburtsname")).get();
			textGeburtsname.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					if (immediateChange && person != null) {
						person.setMaedchenname(textField.getValue());
					}
				}
			});
		}
		return textGeburtsname;
	}

	public AscTextField<Long> getTextPersonalnumer() {
		if (textPersonalnummer == null) {
			// Grouping is off so a number such as 12345 is shown and parsed as "12345" rather than
			// with separators; the builder also caps input at 20 characters and rejects negatives.
			NumberFormat numberFormat = NumberFormat.getIntegerInstance();
			numberFormat.setGroupingUsed(false);
	
			TextFieldBuilderLong builder = new TextFieldBuilderLong(launcher, translator);

			textPersonalnummer = builder.maxCharacters(20).negativ(false).format(numberFormat).caption(tr("Personalnummer")).get();
			
			textPersonalnummer.addCommitListener(new CommitListener<Long>() {
				
				@Override
				public void valueCommited(AscTextField<Long> textField) {
					if (immediateChange && person != null) {
						Long newPersonalnummer = textField.getValue();
						// Uniqueness is checked against all personnel numbers on the server as
						// decimal strings, so 42 matches a stored "42"; a duplicate aborts the
						// commit with a translated RuntimeException before person is changed.
						ArrayList<String> personalnrliste = new ArrayList<String>(launcher.getDataserver().getAllPersonelNumbers());
						boolean existPersonalNumber = personalnrliste.contains(newPersonalnummer+"");
						if(existPersonalNumber) {
							String string = translator.translate("Die Personalnummer ist im System schon vorhanden!");
							throw new RuntimeException(string);
						}
						person.setPersonelnumber(newPersonalnummer != null ? newPersonalnummer+"" : null);
					}
				}
			});
			textPersonalnummer.setEditable(false);
		}
		return textPersonalnummer;
	}

	/**
	 * Parses the stored personnel number into the numeric field; a non-numeric value is logged and
	 * shown as empty. It reads the field directly, so getTextPersonalnumer must have run first.
	 */
	private void setPersonNumberInTextField() {
		if (person != null && person.getPersonelnumber() != null) {
			Long parseLong = null;
			try {
				parseLong = Long.parseLong(person.getPersonelnumber());
			} catch (NumberFormatException e) { log.error("Caught Exception", e);}
			textPersonalnummer.setValue(parseLong);
		} else {
			textPersonalnummer.setValue(null);
		}
	}
	
	public AscTextField<Long> getTextId() {
		if (textId == null) {
			// Same integer format and limits as the personnel number, but the field is read-only
			// and filled only by setPerson with the Person's id.
			NumberFormat numberFormat = NumberFormat.getIntegerInstance();
			numberFormat.setGroupingUsed(false);
	
			TextFieldBuilderLong builder = new TextFieldBuilderLong(launcher, translator);

			textId = builder.maxCharacters(20).negativ(false).format(numberFormat).caption(tr("Id")).get();
			textId.setEditable(false);
		}
		return textId;
	}
	
	public AscTextField<String> getTextZusatz() {
		if (textZusatz == null) {
			textZusatz = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Zusatz")).get();
			textZusatz.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					if (immediateChange && person != null) {
						person.setNameaffix(textField.getValue());
					}
				}
			});
		}
		return textZusatz;
	}

	public AscTextField<String> getTextKurzzeichen() {
		if (textKurzzeichen == null) {
			// Token length comes from the configuration entry orga.kurzzeichenlaenge, requested
			// with default "3"; if the entry still has no number, 3 is used.
			Konfiguration konfigKurzz = launcher.getDataserver().getKonfig("orga.kurzzeichenlaenge", "3");
			// Default auf 3
			int kurzzeichenLaenge = 3;  
			if(konfigKurzz.getZahl() != null) {
				kurzzeichenLaenge = konfigKurzz.getZahl().intValue();
			}
		    
			// The configured length is handed to the text field builder together with a null third
			// argument.
			textKurzzeichen = new TextFieldBuilderText(launcher, launcher.getTranslator(), (String) null, kurzzeichenLaenge).caption(tr("Kurzzeichen")).get();
			textKurzzeichen.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					if (immediateChange && person != null) {
						person.setToken(textField.getValue());
					}
				}
			});
		}
		return textKurzzeichen;
	}

	public AscSingleDatePanel getDatumGeburtstag() {
		if (datumGeburtstag == null) {
			datumGeburtstag = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(),
					tr("Geburtstag"));
			// A picked date is written to person when immediateChange is on; independent of that
			// flag, the visibility checkbox follows the date and reloads its value from person
			// when one is shown.
			datumGeburtstag.addSingleDateListener(new SingleDateListener() {
				@Override
				public void dateSelected(DateUtil date) {
					if (immediateChange && person != null) {
						person.setPrivateBirthday(date);
					}

					if (date == null) {
						getCheckGeburtstagOeffentlich().setEnabled(false);
					} else {
						getCheckGeburtstagOeffentlich().setEnabled(true);

						if (person != null) {
							getCheckGeburtstagOeffentlich().setValue(person.getPrivateVisiblebirthday());
						}
					}
				}
			});

			// Geburtstag muss mindestens 12 Jahre vor dem Serverdatum liegen
			datumGeburtstag.setMaxValue(launcher.getDataserver().getServerDate().addYear(-12));
			// The upper limit is computed once when the widget is created, from the server date at
			// that moment, not from the client clock.
			datumGeburtstag.setPreferredSize(new Dimension(70, datumGeburtstag.getPreferredSize().height));
		}
		return datumGeburtstag;
	}
	
	public JxCheckBoxPanel getCheckGeburtstagOeffentlich() {
		if (checkGeburtstagOeffentlich == null) {
			// The checkbox writes its new value to person on each change when immediateChange is
			// on; it is enabled or disabled by setPerson and the birthday listener.
			checkGeburtstagOeffentlich = new JxCheckBoxPanel(launcher, tr("Geburtstag für andere sichtbar"), translator,
					false,
					false);
			checkGeburtstagOeffentlich.setToolTipText(
					tr("<html>Geburtstag wird in der Geburtstagsliste sichtbar<br>Dieser wird <strong>nur</strong> mit Tag und Monat in der Geburtstagsliste dargestellt</html>"));
			checkGeburtstagOeffentlich.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					if (immediateChange && person != null) {
						person.setPrivateVisiblebirthday(value);
					}
				}
		
			});
		}
		return checkGeburtstagOeffentlich;
	}

	public AscTextField<String> getTextVorname() {
		if (textVorname == null) {
			textVorname = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Vorname")).get();
			textVorname.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					if (immediateChange && person != null) {
						person.setFirstname(textField.getValue());
					}
				}
		
			});
		}
		return textVorname;
	}

	public AscComboBox getComboAnrede() {
		if (comboAnrede == null) {
			comboAnrede = new AscComboBox(launcher);
			// Lists Salutation objects and shows each through the translator by its name, keeping
			// the model's default string for null.
			final PersistentEMPSObjectComboBoxModel<Salutation> model = new DefaultPersistentEMPSObjectComboBoxModel<Salutation>(
					dataserver, Salutation.class) {
				@Override
				protected String getDisplayStringForItem(Salutation item) {
					if (item == null) {
						return super.getDisplayStringForItem(item);
					}
					return translator.translate(item.getName());
				}
			};
			comboAnrede.setModel(model);
			comboAnrede.setCaption(translator.translate("Anrede"));
			comboAnrede.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if (immediateChange && person != null) {
						person.setSalutation((Salutation) comboBox.getSelectedItem());
					}
				}
			});
			comboAnrede.setPreferredSize(new Dimension(70, comboAnrede.getPreferredSize().height));
		}
		return comboAnrede;
	}

	/**
	 * Going through the getters passes the id to every widget, including ones the chosen layout
	 * never added, and creates those widgets if needed.
	 */
	@Override
	public void setEMPSModulAbbildId(String abbildId, ModulabbildArgs... moduleabbildArgs) {
		super.setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getTextPersonalnumer().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getTextId().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getComboAnrede().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getComboTitel().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getTextVorname().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getTextZusatz().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getTextNachname().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getTextKurzzeichen().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getTextGeburtsname().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getDatumGeburtstag().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getCheckGeburtstagOeffentlich().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getComboNationalitaet().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getComboFamilienstand().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getComboBeruf().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getComboFuehrerschein().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
		getTextKostenstelle().setEMPSModulAbbildId(abbildId, moduleabbildArgs);
	}

	/**
	 * Shorthand for the panel's translator, used for captions and messages.
	 */
	final protected String tr(String text) {
		return translator.translate(text);
	}

	/**
	 * Marks surname, first name and salutation as required together; it uses the fields directly,
	 * which both layout branches of the constructor create.
	 */
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textNachname.setIsPflichtFeld(isPflichtFeld);
		textVorname.setIsPflichtFeld(isPflichtFeld);
		comboAnrede.setIsPflichtFeld(isPflichtFeld);
	}

	/**
	 * True as soon as any one of the three required-marked widgets is flagged.
	 */
	@Override
	public boolean getIsPflichtFeld() {
		return textNachname.getIsPflichtFeld() ||
				textVorname.getIsPflichtFeld() ||
				comboAnrede.getIsPflichtFeld();
	}

	/**
	 * The check itself is left to UiUtils.haveAllPflichtfelderAValue, which receives this panel.
	 */
	@Override
	public boolean hasValue() {
		return UiUtils.haveAllPflichtfelderAValue(this);
	}
}
