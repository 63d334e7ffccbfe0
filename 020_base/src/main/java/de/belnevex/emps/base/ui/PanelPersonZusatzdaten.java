/*
 * Shows and edits a person's additional data in a titled two-column grid: birthday, whether it is
 * visible to others, family status, optional birth name, profession, driving licence and
 * nationality. setPerson binds the panel to one Person. It moves the EMPS object listener from the
 * old person to the new one and copies the person's values into the widgets through updateFields.
 * Each widget is built lazily by its getter. On commit it writes its value straight back to the
 * bound person, but only when immediateChange is true; otherwise edits stay in the widgets. Change
 * and deletion events for the bound person refresh or clear the form.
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
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Familystatus;
import de.belnevex.emps.server.dataModel.Fuehrerschein;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;

public class PanelPersonZusatzdaten extends JMABPanel implements IPflichtFeld, EMPSObjectListener {
	
	private final LauncherInterface launcher;
	/**
	 * Bound person, or null when the panel shows empty fields; while it is non-null, the panel is
	 * registered as its listener.
	 */
	private Person person;
	/**
	 * When true, each widget's commit listener writes the new value into person at once; when
	 * false, no listener in this class touches the person.
	 */
	private final boolean immediateChange;
	
	private final Translator translator;
	private final DataServer dataserver;	

	private AscTextField<String> textGeburtsname;
	private AscComboBox comboNationalitaet;
	private AscComboBox comboFamilienstand;
	private AscComboBox comboBeruf;
	private AscComboBox comboFuehrerschein;	
	private AscSingleDatePanel datumGeburtstag;	
	private JxCheckBoxPanel checkGeburtstagOeffentlich;
	private AscTextField<String> textKostenstelle;
	private AscTextField<String> textVerleihKostenstelle;
	private boolean isOgm;
	

	/**
	 * translator and dataserver must be assigned before init, because the lazy getters called from
	 * init use them to translate captions and to load the combo box models.
	 */
	public PanelPersonZusatzdaten(LauncherInterface launcher, boolean showBirthname, boolean immediateChange) {
		super(launcher);
		
		this.launcher = launcher;
		this.immediateChange = immediateChange;
		
		this.translator = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		
		setBorder(BorderFactory.createTitledBorder(translate("Zusatzdaten")));
		
		init(showBirthname);
	}
	
	/**
	 * Lays the widgets out in two fixed 200-pixel columns and four rows of preferred height:
	 * birthday and visibility, family status and birth name, profession and licence, and
	 * nationality alone. With showBirthname false, cell 1,1 stays empty. The birth-name field is
	 * still created later by updateFields and filled, but it is never shown.
	 */
	private void init(boolean showBirthname) {
		double[][] sizes = new double[][]{{200.0, 200.0},{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}};
		JxTableLayout tableLayout = new JxTableLayout(sizes);
		setLayout(tableLayout);
		add(getDatumGeburtstag(), "0,0");
		add(getCheckGeburtstagOeffentlich(), "1,0");
		add(getComboFamilienstand(), "0,1");
		if (showBirthname) {
			add(getTextGeburtsname(), "1,1");
		}
		add(getComboBeruf(), "0,2");
		add(getComboFuehrerschein(), "1,2");
		add(getComboNationalitaet(), "0,3");
	}


	/**
	 * Deleting the bound person goes through setPerson(null), so the listener is removed and every
	 * field is cleared; deletions of other objects are ignored.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject.equals(person)) {
			setPerson(null);
		}
	}


	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
	}


	/**
	 * Any attribute change of the bound person reloads all fields, not just the one named by
	 * attribute, so outside edits show up at once.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject.equals(person)) {
			updateFields();
		}
	}


	private boolean validate(List<String> errors) {
		if(errors != null && !errors.isEmpty()) {
			StringBuilder builder = new StringBuilder();			
			builder.append("<html>").append(translate("Es sind ein oder mehrere Fehler aufgetreten")).append("<li>");			
			for(String string :  errors) {
				builder.append("<li>").append(StringUtils.entferneTagHtml(string)).append("</li>");
			}			
			builder.append("</li></html>");
			
			UiUtils.showMessageDialog(getTopLevelAncestor(), builder.toString(), javax.swing.JOptionPane.ERROR_MESSAGE, translator);
			return true;
		}
		return false;
	}
	
    /**
     * The old person's listener is removed before the field is reassigned; otherwise the panel
     * would keep receiving events from, and reloading on, a person it no longer shows. Passing the
     * same person again removes and re-adds the listener and reloads the fields.
     */
    public void setPerson(Person person) {
		if(this.person != null) {
			this.person.removeEMPSObjectListener(this);
		}
		
		this.person = person;
		
		if(this.person != null) {
			this.person.addEMPSObjectListener(this);
		}
		
		updateFields();
	}
	
	/**
	 * The visibility checkbox is enabled only when the person has a birthday, so a person without
	 * one shows the box greyed out. With no person, the fields are emptied and the checkbox is
	 * unticked, but its enabled state is left as it was.
	 */
	private void updateFields() {
		if(person != null) {
			getTextGeburtsname().setText(person.getMaedchenname());
			getDatumGeburtstag().setDate(person.getPrivateBirthday());
			getCheckGeburtstagOeffentlich().setValue(person.getPrivateVisiblebirthday());
			getComboNationalitaet().setSelectedItem(person.getNationalitaet());
			getComboFamilienstand().setSelectedItem(person.getFamilystatus());
			getComboBeruf().setSelectedItem(person.getBeruf());
			getComboFuehrerschein().setSelectedItem(person.getFuehrerschein());	
			
			if(person.getPrivateBirthday() == null) {
				getCheckGeburtstagOeffentlich().setEnabled(false);
			} else {
				getCheckGeburtstagOeffentlich().setEnabled(true);
			}
		} else {
			getTextGeburtsname().setText(null);
			getDatumGeburtstag().setDate(null);
			getCheckGeburtstagOeffentlich().setValue(false);
			getComboNationalitaet().setSelectedItem(null);
			getComboFamilienstand().setSelectedItem(null);
			getComboBeruf().setSelectedItem(null);
			getComboFuehrerschein().setSelectedItem(null);	
		}
	}
    

	/**
	 * Lists Country objects from the dataserver but shows each one by its nationality text instead
	 * of the default display string; a null item falls back to the default. A commit stores the
	 * selected Country through setNationalitaet when immediateChange is set and a person is bound.
	 * The cast expects the model to hold only Country entries or null.
	 */
	public AscComboBox getComboNationalitaet() {
		if (comboNationalitaet == null) {
			comboNationalitaet = new AscComboBox(launcher);
			
			PersistentEMPSObjectComboBoxModel<Country> model = new DefaultPersistentEMPSObjectComboBoxModel<Country>(dataserver, Country.class, true) {
				@Override
				protected String getDisplayStringForItem(Country item) {
					if (item != null) {
						return item.getNationalitaet();
					} else {
						return super.getDisplayStringForItem(item);
					}
				}
			};
			comboNationalitaet.setModel(model);
			comboNationalitaet.setCaption(translator.translate("Nationalität"));
			comboNationalitaet.addCommitListener(new ComboBoxCommitListener() {				
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if(immediateChange) {
						if(person != null) {
							person.setNationalitaet((Country)comboBox.getSelectedItem());
						}
					}
				}
			});
			
			// Keeps the component's own preferred height and fixes its preferred width at 70; the
			// other combos and the date panel do the same.
			comboNationalitaet.setPreferredSize(new Dimension(70, comboNationalitaet.getPreferredSize().height));
		}
		return comboNationalitaet;
	}
	
	
	/**
	 * Built like the nationality combo, but Familystatus entries use the default display string; a
	 * commit writes the selection through setFamilystatus under the same immediateChange and
	 * non-null person check.
	 */
	public AscComboBox getComboFamilienstand() {
		if (comboFamilienstand == null) {
			comboFamilienstand = new AscComboBox(launcher);
			
			PersistentEMPSObjectComboBoxModel<Familystatus> model = new DefaultPersistentEMPSObjectComboBoxModel<Familystatus>(dataserver, Familystatus.class, true);
			
			comboFamilienstand.setModel(model);
			comboFamilienstand.setCaption(translator.translate("Familienstand"));
			comboFamilienstand.addCommitListener(new ComboBoxCommitListener() {				
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if(immediateChange) {
						if(person != null) {
							person.setFamilystatus((Familystatus)comboBox.getSelectedItem());
						}
					}
				}
			});
			
			comboFamilienstand.setPreferredSize(new Dimension(70, comboFamilienstand.getPreferredSize().height));
		}
		return comboFamilienstand;
	}
	
	
	/**
	 * Same pattern for Beruf entries, written back through setBeruf.
	 */
	public AscComboBox getComboBeruf() {
		if (comboBeruf == null) {
			comboBeruf = new AscComboBox(launcher);
			
			PersistentEMPSObjectComboBoxModel<Beruf> model = new DefaultPersistentEMPSObjectComboBoxModel<Beruf>(dataserver, Beruf.class, true);
			
			comboBeruf.setModel(model);
			comboBeruf.setCaption(translator.translate("Beruf"));
			comboBeruf.addCommitListener(new ComboBoxCommitListener() {				
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if(immediateChange) {
						if(person != null) {
							person.setBeruf((Beruf)comboBox.getSelectedItem());
						}
					}
				}
			});
			
			comboBeruf.setPreferredSize(new Dimension(70, comboBeruf.getPreferredSize().height));
		}
		return comboBeruf;
	}
	
	
	/**
	 * Same pattern for Fuehrerschein entries, written back through setFuehrerschein.
	 */
	public AscComboBox getComboFuehrerschein() {
		if (comboFuehrerschein == null) {
			comboFuehrerschein = new AscComboBox(launcher);
			
			PersistentEMPSObjectComboBoxModel<Fuehrerschein> model = new DefaultPersistentEMPSObjectComboBoxModel<Fuehrerschein>(dataserver, Fuehrerschein.class, true);
			
			comboFuehrerschein.setModel(model);
			comboFuehrerschein.setCaption(translator.translate("Führerschein"));
			comboFuehrerschein.addCommitListener(new ComboBoxCommitListener() {				
				@Override
				public void valueCommited(AscComboBox comboBox) {
					if(immediateChange) {
						if(person != null) {
							person.setFuehrerschein((Fuehrerschein)comboBox.getSelectedItem());
						}
					}
				}
			});
			
			comboFuehrerschein.setPreferredSize(new Dimension(70, comboFuehrerschein.getPreferredSize().height));
		}
		return comboFuehrerschein;
	}
	
	
	/**
	 * Text field built through TextFieldBuilderText with a translated caption; a commit stores its
	 * value as the person's Maedchenname when immediateChange is set.
	 */
	public AscTextField<String> getTextGeburtsname() {
		if (textGeburtsname == null) {
			TextFieldBuilderText  builder = new TextFieldBuilderText(launcher, launcher.getTranslator());
			
			textGeburtsname = builder
					.caption(translate("Geburtsname"))
					.get();			
			textGeburtsname.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					if(immediateChange) {
						if(person != null) {
							person.setMaedchenname(textField.getValue());
						}
					}
				}
			});
		}
		return textGeburtsname;
	}
	
	
	
	/**
	 * Selecting a date stores it when immediateChange is set, and it also toggles the visibility
	 * checkbox. A null date disables the box but keeps its tick. A real date enables the box and
	 * reloads the tick from the bound person. That reload runs even when immediateChange is false,
	 * so the box shows the person's stored flag rather than an unsaved tick. The latest allowed
	 * date is computed from the server date only here, on first creation, and is not refreshed
	 * later.
	 */
	public AscSingleDatePanel getDatumGeburtstag() {
		if (datumGeburtstag == null) {
			datumGeburtstag = new AscSingleDatePanel(launcher, translator, launcher.getGraphic(), launcher.getColors(), translate("Geburtstag"));
			datumGeburtstag.addSingleDateListener(new SingleDateListener() {				
				@Override
				public void dateSelected(DateUtil date) {					
					if(immediateChange) {
						if(person != null) {

							person.setPrivateBirthday(date);
						}
					}
					
					if(date == null) {
						getCheckGeburtstagOeffentlich().setEnabled(false);
					} else {
						getCheckGeburtstagOeffentlich().setEnabled(true);
						
						if(person != null) {
							getCheckGeburtstagOeffentlich().setValue(person.getPrivateVisiblebirthday());
						}
					}
				}
			});
			// spaetestens zulaessiges Geburtsdatum: 12 Jahre vor dem Serverdatum
			datumGeburtstag.setMaxValue(launcher.getDataserver().getServerDate().addYear(-12));
			datumGeburtstag.setPreferredSize(new Dimension(70, datumGeburtstag.getPreferredSize().height));
		}
		return datumGeburtstag;
	}
	
	

	/**
	 * Toggling the box writes the flag to the person through setPrivateVisiblebirthday when
	 * immediateChange is set; the translated tooltip explains that only day and month appear in
	 * the birthday list.
	 */
	public JxCheckBoxPanel getCheckGeburtstagOeffentlich() {
		if (checkGeburtstagOeffentlich == null) {
			checkGeburtstagOeffentlich = new JxCheckBoxPanel(launcher, translate("Geburtstag für andere sichtbar"), translator, false, false);
			checkGeburtstagOeffentlich.setToolTipText(translate("<html>Geburtstag wird in der Geburtstagsliste sichtbar<br>Dieser wird <strong>nur</strong> mit Tag und Monat in der Geburtstagsliste dargestellt</html>"));
			checkGeburtstagOeffentlich.addChangeListener(new JxCheckBox.ChangeListener() {				
				@Override
				public void change(Boolean value) {
					if(immediateChange) {
						if(person != null) {						
							person.setPrivateVisiblebirthday(value);
						}
					}					
				}
			});
		}
		return checkGeburtstagOeffentlich;
	}

	/**
	 * Passes the module id and arguments to the panel itself and to the four combo boxes; the
	 * birth-name field, date panel and checkbox are not given them.
	 */
	@Override
	public void setEMPSModulAbbildId(String baseModuleAbbildId, ModulabbildArgs... modulabbildArgs) {	
		super.setEMPSModulAbbildId(baseModuleAbbildId, modulabbildArgs);
		
		getComboNationalitaet().setEMPSModulAbbildId(baseModuleAbbildId, modulabbildArgs);
		getComboFamilienstand().setEMPSModulAbbildId(baseModuleAbbildId, modulabbildArgs);
		getComboBeruf().setEMPSModulAbbildId(baseModuleAbbildId, modulabbildArgs);
		getComboFuehrerschein().setEMPSModulAbbildId(baseModuleAbbildId, modulabbildArgs);
	}
	
	
	/**
	 * Helper for captions; it reads translator, so it can only be used once the constructor has
	 * assigned that field.
	 */
	protected final String translate(String str) {
		return translator.translate(str);
	}

	/**
	 * The panel is never mandatory as a whole: setting the flag has no effect, and
	 * getIsPflichtFeld always answers false.
	 */
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {}

	@Override
	public boolean getIsPflichtFeld() {
		return false;
	}

	/**
	 * Delegates to UiUtils.haveAllPflichtfelderAValue with this panel, so the result comes from
	 * that helper rather than from any field read here.
	 */
	@Override
	public boolean hasValue() {
		return UiUtils.haveAllPflichtfelderAValue(this);
	}
}
