/*
 * Provides a scrollable tab for editing the online job portal settings of one
 * Stellenausschreibung. Construction builds a ComponentTree with two nodes: basic data (a release
 * checkbox, a read-only link field and a browser button) and settings (three application-type
 * radio buttons plus a panel of form checkboxes). setStellenAuschreibung binds a posting: it
 * registers this tab as the posting's listener and copies the posting's values into the widgets.
 * Widget listeners write user changes back only while a posting is bound, and attributeChanged
 * brings in outside changes. The widgets exist only after the constructor has run initialize, so
 * setStellenAuschreibung must not be called before then.
 */
package de.belnevex.emps.bwm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Stellenausschreibung.BewerbungsTyp;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabStellenAuschreibungKonfigurationJBP extends JMABScrollPane implements EMPSObjectListener, UIKonstanten{
	private static final Logger log = LoggerFactory.getLogger(TabStellenAuschreibungKonfigurationJBP.class);

/**
 * Applies a change reported for a posting with the same id as the bound one. Description
 * attributes go straight into their editor panel when that panel exists; any other attribute, or a
 * description whose panel is null, rebinds the whole posting through setStellenAuschreibung, which
 * re-registers the listener and reloads every widget.
 */
public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {


if(theObject instanceof Stellenausschreibung stelle) {

	if(theStellenausschreibung.getId() == stelle.getId()) {

		if("beschreibung_lang".equalsIgnoreCase(attribute) && jDBschreibungLang != null) {
			jDBschreibungLang.setText((String) obj);
		}
		else if  ("beschreibung_kurz".equalsIgnoreCase(attribute) && jDBschreibungKurz != null) {
			jDBschreibungKurz.setText((String) obj);
		}
		else {
			//alles andere aktualisiern wir von kopf bis ze fuß
			setStellenAuschreibung(stelle);
		}
	}
}
}
/**
 * The fields are assigned before initialize because building the widgets reads lau and dict. The
 * portal base address is read once here under the key "jbp.url", with an empty default, and is
 * reused for every bound posting.
 */
public TabStellenAuschreibungKonfigurationJBP(ModuleInterface gui, LauncherInterface lau) {
	super(lau);
	this.lau = lau;
	konfigURL = lau.getDataserver().getKonfig("jbp.url", "");
	this.graphic = lau.getGraphic();
	this.dict = lau.getTranslator();

	this.initialize();
}
	private Translator dict = null;
	private final MeisGraphic graphic;





	private AdmileoBeschreibungsPanel jDBschreibungKurz;
	private AdmileoBeschreibungsPanel jDBschreibungLang;

/**
 * Posting currently shown; null until setStellenAuschreibung is called, and every widget listener
 * checks for null before writing to it.
 */
private Stellenausschreibung theStellenausschreibung;
private final LauncherInterface lau;



private AscCheckBox cbIsWebFreigegeben;
private AscTextField<String> tfURL;

private AscComboBox comboKategorie;
private JPanel panelKatEinstellung;
private JPanel panelEinstellungenFormular;
private AscCheckBox cbSchule;
private AscCheckBox cbAusbildung;
private AscCheckBox cbStudium;
private AscCheckBox cbBerufe;
private AscCheckBox cbAnschreiben;
private AscCheckBox cbDokumente;


/**
 * Configuration entry whose text is the base of the link built in setStellenAuschreibung.
 */
private  final Konfiguration konfigURL;


private AscCheckBox cbWeitereQualifikationen;





private JMABRadioButton rbFormular;
private JMABRadioButton rbMultiDok;
private JMABRadioButton rbSingleDok;
/**
 * Each radio button gets its own instance fixed to one BewerbungsTyp, so a click needs no lookup
 * of which button fired.
 */
private final class ActionListenerBewerbungstyp implements ActionListener
{
	private final BewerbungsTyp bewTyp;
	public ActionListenerBewerbungstyp(Stellenausschreibung.BewerbungsTyp formular)
	{
		this.bewTyp = formular;
	}

	/**
	 * The type is stored only when a posting is bound, but the form panel is enabled or disabled
	 * either way: only FORMULAR enables it. setSelected calls in setStellenAuschreibung fire no
	 * action event, so only a click or doClick reaches this code.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if(theStellenausschreibung != null)
		{
			theStellenausschreibung.setBewerbungstyp(bewTyp);
		}
		
		getPanelEinstellungenFormular().setEnabled(bewTyp == BewerbungsTyp.FORMULAR);
		
	}
	
}



	private void initialize() {

	// getJPanelMain creates the form-settings panel as part of the settings node, so the following
	// call only returns the cached panel.
	this.setViewportView(getJPanelMain());
	getPanelEinstellungenFormular();

setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stellen_KonfigurationJBP", new ModulabbildArgs[] {});

	}


	private Component getJPanelMain(){

		ComponentTree tree = new ComponentTree(lau, null,lau.getPropertiesForModule("BWM"));

		tree.addNode(dict.translate("Basisdaten"), getPanelBasisdaten());
		tree.addNode(dict.translate("Einstellungen"), getPanelEinstellungen());

		return tree;
	}

	  private Component getPanelEinstellungen() {
			final JMABPanel jmabPanel = new JMABPanel(lau);
			// Three columns and two rows; cell strings such as "1,0" below name column then row.
			double [][]size = new double[][]{ {0.3, 0.3, 0.3}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}};
			jmabPanel.setLayout(new JxTableLayout(size));


			// The group makes the three application types mutually exclusive.
			ButtonGroup buttonGroup = new ButtonGroup();


			rbFormular = new JMABRadioButton(lau, dict.translate("Formularbewerbung"));
			rbFormular.addActionListener(new ActionListenerBewerbungstyp(BewerbungsTyp.FORMULAR));
			rbSingleDok = new JMABRadioButton(lau, dict.translate("Einzelne Bewerbungsdatei"));
			rbSingleDok.addActionListener(new ActionListenerBewerbungstyp(BewerbungsTyp.EINE_BEWERBUNGSDATEI));
			rbMultiDok = new JMABRadioButton(lau, dict.translate("Getrennte Bewerbungsdateien"));
			rbMultiDok.addActionListener(new ActionListenerBewerbungstyp(BewerbungsTyp.GETRENNTE_DATEIEN));


			buttonGroup.add(rbFormular);
			buttonGroup.add(rbSingleDok);
			buttonGroup.add(rbMultiDok);

			jmabPanel.add(rbFormular,  "0,0");
			jmabPanel.add(rbSingleDok,  "1,0");
			jmabPanel.add(rbMultiDok,  "2,0");

			// The second row holds the form-settings panel under the first column and an empty
			// panel under the second.
			jmabPanel.add(getPanelEinstellungenFormular(),  "0,1");
			jmabPanel.add(getPanelEinstellungenDokumente(),  "1,1");


			return 	jmabPanel;
		}

	private Component getPanelEinstellungenDokumente() {
		return new JPanel();
	}

	/**
	 * Lazily builds the panel once and caches it, so the checkbox fields are assigned on the first
	 * call only.
	 */
	private JPanel getPanelEinstellungenFormular() {
		if (panelEinstellungenFormular == null) {
			// Swing does not pass setEnabled on to child components, so this override forwards the
			// flag to each form checkbox itself.
			panelEinstellungenFormular = new JPanel() {
				@Override
				public void setEnabled(boolean enabled) {
					super.setEnabled(enabled);
					cbSchule.setEnabled(enabled);
					cbAusbildung.setEnabled(enabled);
					cbStudium.setEnabled(enabled);
					cbBerufe.setEnabled(enabled);
					cbDokumente.setEnabled(enabled);
					cbAnschreiben.setEnabled(enabled);
					cbWeitereQualifikationen.setEnabled(enabled);
				}
			};
			panelEinstellungenFormular.setBorder(BorderFactory.createTitledBorder("Einstellungen Formular"));

			cbSchule = new AscCheckBox(lau, dict.translate("Schullaufbahn"));
			cbSchule.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// Every checkbox listener follows this pattern: it writes only when a posting
					// is bound and the value differs. setSelected during setStellenAuschreibung
					// fires change events with values equal to the posting's, so this check keeps
					// loading from writing those values back and from starting another change
					// notification.
					boolean value = cbSchule.isSelected();
					if(theStellenausschreibung != null && theStellenausschreibung.getShowSchule() != value) {
						theStellenausschreibung.setShowSchule(value);
					}

				}
			});

			cbAusbildung = new AscCheckBox(lau, dict.translate("Ausbildungen"));
			cbAusbildung.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					boolean value = cbAusbildung.isSelected();
					if(theStellenausschreibung != null && theStellenausschreibung.getShowAusbildung() != value) {
						theStellenausschreibung.setShowAusbildung(value);
					}

				}
			});


			cbStudium= new AscCheckBox(lau, dict.translate("Studien"));

			cbStudium.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					boolean value = cbStudium.isSelected();
					if(theStellenausschreibung != null && theStellenausschreibung.getShowStudien() != value) {
						theStellenausschreibung.setShowStudien(value);
					}
				}
			});


			cbBerufe= new AscCheckBox(lau, dict.translate("Berufe"));
			cbBerufe.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					boolean value = cbBerufe.isSelected();
					if(theStellenausschreibung != null && theStellenausschreibung.getShowBerufe() != value) {
						theStellenausschreibung.setShowBerufe(value);
					}
				}
			});

			cbWeitereQualifikationen = new AscCheckBox(lau, dict.translate("Weitere Qualifikationen"));
			cbWeitereQualifikationen.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					boolean value = cbWeitereQualifikationen.isSelected();
					if(theStellenausschreibung != null && theStellenausschreibung.getEnableWeitereQualifikationen() != value) {
						theStellenausschreibung.setEnableWeitereQualifikationen(value);
					}
				}
			});

			cbAnschreiben = new AscCheckBox(lau, dict.translate("Anschreiben"));
			cbAnschreiben.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					boolean value = cbAnschreiben.isSelected();
					if(theStellenausschreibung != null && theStellenausschreibung.getEnableAnschreiben() != value) {
						theStellenausschreibung.setEnableAnschreiben(value);
					}
				}
			});

			cbDokumente= new AscCheckBox(lau, dict.translate("Dokumente"));
			cbDokumente.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					boolean value = cbDokumente.isSelected();
					if(theStellenausschreibung != null && theStellenausschreibung.getEnableDokumente() != value) {
						theStellenausschreibung.setEnableDokumente(value);
					}
				}
			});

			// Two columns and four rows: the four content sections go in column 0, and the three
			// remaining options in column 1, rows 0 to 2.
			double [][]size = new double[][]{ {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}};
			panelEinstellungenFormular.setLayout(new JxTableLayout(size));

			panelEinstellungenFormular.add(cbSchule, "0,0");
			panelEinstellungenFormular.add(cbAusbildung, "0,1");
			panelEinstellungenFormular.add(cbStudium, "0,2");
			panelEinstellungenFormular.add(cbBerufe, "0,3");
			panelEinstellungenFormular.add(cbWeitereQualifikationen, "1,0");
			panelEinstellungenFormular.add(cbAnschreiben, "1,1");
			panelEinstellungenFormular.add(cbDokumente, "1,2");

		}
		return panelEinstellungenFormular;
	}

	private Component getPanelBasisdaten(){
		final JMABPanel jmabPanel = new JMABPanel(lau);
		// The two halves share the width equally and the button column takes its preferred width.
		double [][]size = new double[][]{ {0.5, 0.5, JxTableLayout.PREFERRED}, {JxTableLayout.PREFERRED}};
		jmabPanel.setLayout(new JxTableLayout(size));

		cbIsWebFreigegeben = new AscCheckBox(lau, dict.translate("Im JBP anzeigen"));
		cbIsWebFreigegeben.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				boolean value = cbIsWebFreigegeben.isSelected();
				if(theStellenausschreibung != null && theStellenausschreibung.getWebFreigegeben() != value) {
					theStellenausschreibung.setWebFreigegeben(value);
				}
			}
		});

		// The link is shown read-only because setStellenAuschreibung derives it from the
		// configuration and the posting id.
		tfURL = new TextFieldBuilderText(lau, dict).caption(dict.translate("Link zur Stelle im JBP")).editable(false).get();


		JMABButton btWeb = new JMABButton(lau);

		JxImageIcon icon = lau.getGraphic().getIconsForAnything().getBrowser();

		btWeb.setIcon(icon);
		btWeb.setSize(23,23);
		btWeb.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Opens the shown link in the system browser. A malformed link or a failing
				// browser call is only logged, and the user gets no message.
				String value = tfURL.getValue();
				try {
					Desktop.getDesktop().browse(new URI(value));
				} catch (IOException e) {
					log.error("Caught Exception", e);
				} catch (URISyntaxException e) {
					log.error("Caught Exception", e);
				}
			}
		});

		jmabPanel.add(cbIsWebFreigegeben,  "0,0");
		jmabPanel.add(tfURL,  "1,0");

		jmabPanel.add(btWeb,  "2,0");

			return 	jmabPanel;
		}










	/**
	 * Creation events need no action in this tab.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Deletion events are ignored as well; the tab keeps the posting that is bound.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Rebinds the tab to a posting, or to none when null. The listener moves from the old posting
	 * to the new one, so events arrive only for the posting shown; with null the widgets keep
	 * their earlier values apart from the radio buttons.
	 */
	public void setStellenAuschreibung(Stellenausschreibung ste) {
		clearFields();
		if (theStellenausschreibung != null) {
			theStellenausschreibung.removeEMPSObjectListener(this);
		}

		this.theStellenausschreibung = ste;

		if (this.theStellenausschreibung != null) {
			this.theStellenausschreibung.addEMPSObjectListener(this);

			cbIsWebFreigegeben.setSelected(this.theStellenausschreibung.getWebFreigegeben());
			// The link is the configured base text plus "#stelle" plus the id, so base text B and
			// id 42 give B#stelle42.
			tfURL.setValue(konfigURL.getText() + "#stelle" + this.theStellenausschreibung.getId());


			BewerbungsTyp bewerbungstypEnum = theStellenausschreibung.getBewerbungstypEnum();
			// Selects the radio button matching the stored type. An unmatched value selects
			// nothing.
			switch( bewerbungstypEnum ) {
			case EINE_BEWERBUNGSDATEI:
				rbSingleDok.setSelected(true);
				break;
			case FORMULAR:
				rbFormular.setSelected(true);
				break;
			case GETRENNTE_DATEIEN:
				rbMultiDok.setSelected(true);
				break;
			default:
				break;
			}



			// Each setSelected below fires that checkbox's change listener, which writes nothing
			// because the value already matches the posting.
			cbSchule.setSelected(this.theStellenausschreibung.getShowSchule());
			cbAusbildung.setSelected(this.theStellenausschreibung.getShowAusbildung());
			cbStudium.setSelected(this.theStellenausschreibung.getShowStudien());
			cbBerufe.setSelected(this.theStellenausschreibung.getShowBerufe());
			cbAnschreiben.setSelected(this.theStellenausschreibung.getEnableAnschreiben());
			cbWeitereQualifikationen.setSelected(this.theStellenausschreibung.getEnableWeitereQualifikationen());
			cbDokumente.setSelected(this.theStellenausschreibung.getEnableDokumente());

		}
	}

	/**
	 * Called at the start of every rebind; it resets only the application-type radio buttons and
	 * leaves the checkboxes and link as they are.
	 */
	private void clearFields() {

		rbSingleDok.setSelected(false);
		rbFormular.setSelected(false);
		rbMultiDok.setSelected(false);



	}
}
