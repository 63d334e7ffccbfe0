/*
 * Shows and edits the telephony settings of one CtiKonnektor: country, area code, trunk number,
 * and internal and external dial prefixes. The constructor builds the form once through
 * getMainPanel. Each field's commit listener writes its value straight to the current connector.
 * setKonnektor switches the connector: it detaches this tab as listener from the old one, attaches
 * it to the new one and fills the fields. attributeChanged reloads the form when the watched
 * connector changes. setKonnektor must run before any commit, because every listener dereferences
 * the current connector.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabCtiKonnektorEinstellungen extends JMABScrollPane implements EMPSObjectListener, JxPanel {
	
	private final LauncherInterface launcher;
	private final Translator dict;
	private JMABPanel mainPanel;
	/**
	 * Connector being edited; null until setKonnektor is called. It is the target of every commit
	 * listener and of the change-listener registration.
	 */
	private CtiKonnektor thisKonnektor;
	private AscComboBox comboboxCountry;
	private AscTextField<String> ortsvorwahl;
	private AscTextField<String> rumpfnummer;
	private AscTextField<String> internpraefix;
	private AscTextField<String> externpraefix;
	
	public TabCtiKonnektorEinstellungen(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		setMinimumSize(new Dimension(100,100));
		setPreferredSize(new Dimension(100,100));
		// Builds the form eagerly, so the fields exist before setKonnektor fills them.
		setViewportView(getMainPanel());
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		// Events are matched by id, so a different instance of the same stored connector also
		// triggers a reload, while events for other connectors are ignored.
		if(theObject instanceof CtiKonnektor konnektor) {
			if(this.thisKonnektor.getId() == konnektor.getId()) {
				// Reuses setKonnektor, which re-registers the listener and overwrites all five
				// fields with the connector's current values.
				setKonnektor(konnektor);
			}
		}
	}

	/**
	 * Creation, deletion and closing need no reaction; only attribute changes refresh the form.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
	}

	@Override
	public void close() {
		
	}
	
	/*********************************
	 ****   GUI
	 ********************************/
	
	private JPanel getMainPanel() {
		// Lazy guard: the panel and its fields are built on the first call, and later calls return
		// the same panel.
		if(mainPanel == null) {
			mainPanel = new JMABPanel(launcher);
			
			// The country list is loaded from the data server once, when the form is built.
			ListComboBoxModel<Country> comboboxCountryModel = new ListComboBoxModel<Country>(launcher.getDataserver().getAllCountries());
			comboboxCountry = new AscComboBox(launcher, comboboxCountryModel);
			comboboxCountry.setCaption(dict.translate("Land"));
			comboboxCountry.setToolTipText(dict.translate("Land"), dict.translate("Aus dem gewählten Land wird u.a. die internationale Vorwahl und andere Einstellungen abgeleitet."));
			comboboxCountry.addCommitListener(new ComboBoxCommitListener() {
				public void valueCommited(AscComboBox comboBox) {
					// The selected item is cast to Country and stored on the connector as soon as
					// the choice is committed.
					thisKonnektor.setCountry((Country)comboBox.getSelectedItem());
				}
			});
			
			ortsvorwahl = new TextFieldBuilderText(launcher, this.dict).caption(dict.translate("Ortskennzahl")).get();
			ortsvorwahl.setToolTipText(dict.translate("Ortskennzahl"), dict.translate("Ortskennzahl bzw. Ortsnetzkennzahl ohne VAZ also z.B. 571."));
			ortsvorwahl.addCommitListener(new CommitListener<String>() {
				public void valueCommited(AscTextField<String> textField) {
					// The text is passed through unchanged, for example "571" as the area code, as
					// the tooltip describes.
					thisKonnektor.setOrtskennzahl(textField.getValue());
				}
			});
			
			rumpfnummer = new TextFieldBuilderText(launcher, this.dict).caption(dict.translate("Rumpfnummer")).get();
			rumpfnummer.setToolTipText(dict.translate("Rumpfnummer"), dict.translate("Rumpfnummer/Teilnehmernummer des Anschlusses der vom Konnektor bedient wird."));
			rumpfnummer.addCommitListener(new CommitListener<String>() {
				public void valueCommited(AscTextField<String> textField) {
					thisKonnektor.setRumpfnummer(textField.getValue());
				}
			});
			
			String titleVorwahlIntern = dict.translate("Vorwahl für interne Gespräche"); 
			internpraefix = new TextFieldBuilderText(launcher, this.dict).caption(titleVorwahlIntern).get();
			internpraefix.setToolTipText(titleVorwahlIntern, dict.translate("Wenn für interne Gespräche ein vorangestelltes Zeichen wie z.B. # erforderlich ist, tragen Sie dies bitte hier ein."));
			internpraefix.addCommitListener(new CommitListener<String>() {
				public void valueCommited(AscTextField<String> textField) {
					thisKonnektor.setInternpraefix(textField.getValue());
				}
			});
			
			String titleVorwahlExtern = dict.translate("Vorwahl für externe Gespräche"); 
			externpraefix = new TextFieldBuilderText(launcher, this.dict).caption(titleVorwahlExtern).get();
			externpraefix.setToolTipText(titleVorwahlExtern, dict.translate("Wenn für externe Gespräche ein vorangestelltes Zeichen wie z.B. 0 erforderlich ist, tragen Sie dies bitte hier ein."));
			externpraefix.addCommitListener(new CommitListener<String>() {
				public void valueCommited(AscTextField<String> textField) {
					thisKonnektor.setExternpraefix(textField.getValue());
				}
			});
			
			// The zero-width outer columns and the zero-height first and last rows frame the
			// content. Row 1 holds the country, row 2 stays empty, rows 3 to 6 hold the text
			// fields, and row 7 takes the leftover height so the fields stay at the top.
			double[][] sizeMainPanel = new double[][]{
					{0.0, JxTableLayout.FILL, 0.0},
					{0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0.0}
				};
			JxTableLayout layout = new JxTableLayout(sizeMainPanel);
			mainPanel.setLayout(layout);
			mainPanel.add(comboboxCountry, "1,1");
			mainPanel.add(ortsvorwahl, "1,3");
			mainPanel.add(rumpfnummer, "1,4");
			mainPanel.add(internpraefix, "1,5");
			mainPanel.add(externpraefix, "1,6");
		}
		return mainPanel;
	}
	
	/*********************************
	 ****   Logik
	 ********************************/
	
	public void setKonnektor(CtiKonnektor zeiKonnektor) {
		// Detaching from the old connector first stops its later changes from refreshing this tab.
		if(this.thisKonnektor != null) {
			this.thisKonnektor.removeEMPSObjectListener(this);
		}
		this.thisKonnektor = zeiKonnektor;
		
		// doInBackground does nothing, so done runs on the event dispatch thread only after this
		// call has returned. It reads the field at that moment, not the argument passed in.
		SwingWorker<Object, Object> evt = new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}
			
			@Override
			protected void done() {
				if(thisKonnektor != null) {
					thisKonnektor.addEMPSObjectListener(TabCtiKonnektorEinstellungen.this);
				}
			}
		};
		evt.execute();
		
		// The fields are filled right away, before the deferred listener registration has run.
		comboboxCountry.setSelectedItem(thisKonnektor.getCountry());
		ortsvorwahl.setValue(thisKonnektor.getOrtskennzahl());
		rumpfnummer.setValue(thisKonnektor.getRumpfnummer());
		internpraefix.setValue(thisKonnektor.getInternpraefix());
		externpraefix.setValue(thisKonnektor.getExternpraefix());
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId,
			ModulabbildArgs... args) {
		// Hands the id and arguments unchanged to the scroll pane's base implementation.
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}
}
