/*
 * Edits the registration-activation settings of one MdmMeldungskonfigurationsdaten record. Two
 * text fields hold the CC and BCC addresses, above a multilingual message panel that holds a
 * subject and body for each released language. setObject first blanks every field, then fills them
 * from the record, and loads the texts only when the record's action type is
 * SINGUS_REGISTRIERUNG_AKTIVIEREN. saveAll writes the fields back into the record kept by
 * setObject, so setObject with such a record must come first. The getters create the child
 * components lazily, so the constructor and every method can reach them in any order.
 */
package de.belnevex.emps.avm.gui.dialogPanels.einstellungen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class AktivierungsPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;
	private AscTextField<String> ccEmailAdressen;
	private AscTextField<String> bccEmailAdressen;
	private MdmMeldungskonfigurationsdaten meldungskonfigurationsdaten;
	private MehrsprachigesMeldungsPanel meldungsPanel;
	
	public AktivierungsPanel(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
		// Goes through the override below, so the id reaches both text fields and the message
		// panel as well as the form itself; the getters create those children on this first call.
		setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.A_AVM_Einstellungen.L_Registrierung_aktivieren");
		super.setBorder(null);
		
		// Inner grid: one filling column and two rows sized to their content, CC on top and BCC
		// beneath.
		TableLayout layout = new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED}});
		layout.setVGap(3);
		layout.setHGap(3);
		
		JPanel panel = new JPanel(layout);
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSAETZLICHE_EMPFANGER(true)));
		panel.setLayout(layout);
		panel.add(getCcEmailAdressen(), "0,0");
		panel.add(getBccEmailAdressen(), "0,1");
		
		
		// The outer grid reuses the variable: the address box takes its preferred height and the
		// message panel fills all the space left below it.
		layout = new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.FILL}});
		layout.setVGap(3);
		layout.setHGap(3);
		super.setLayout(layout);
		super.add(panel, "0,0");
		super.add(getMeldungsPanel(), "0,1");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		getCcEmailAdressen().setEMPSModulAbbildId(id, args);
		getBccEmailAdressen().setEMPSModulAbbildId(id, args);
		getMeldungsPanel().setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}
	
	private AscTextField<String> getCcEmailAdressen() {
		if(ccEmailAdressen == null) {
			ccEmailAdressen = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(TranslatorTexteAsm.CC_EMAIL_ADRESSEN(true)).get();
		}
		return ccEmailAdressen;
	}
	
	private AscTextField<String> getBccEmailAdressen() {
		if(bccEmailAdressen == null) {
			bccEmailAdressen = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(TranslatorTexteAsm.BCC_EMAIL_ADRESSEN(true)).get();
		}
		return bccEmailAdressen;
	}
	
	private MehrsprachigesMeldungsPanel getMeldungsPanel() {
		if(meldungsPanel == null) {
			meldungsPanel = new MehrsprachigesMeldungsPanel(getLauncherInterface(), getModuleInterface(), false, true, false, false);
			meldungsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.E_MAIL_ZUR_AKTIVIERUNG_DER_REGISTRIERUNG(true)));
			// The placeholder list comes from the same action type that setObject requires before
			// it loads any texts.
			meldungsPanel.setPlatzhalter(MdmActionType.SINGUS_REGISTRIERUNG_AKTIVIEREN.getPlatzhalterList());
			meldungsPanel.setPlatzhalterAusDB(false);
		}
		return meldungsPanel;
	}
	
	public MdmMeldungskonfigurationsdaten getObject() {
		return meldungskonfigurationsdaten;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		getCcEmailAdressen().setValue(null);
		getBccEmailAdressen().setValue(null);
		for(Sprachen sprache :getDataServer().getSprachenFreigegeben()) {
			getMeldungsPanel().setMeldetext((String) null, sprache);
			getMeldungsPanel().setBetreff((String) null, sprache);
		}
		if (object instanceof MdmMeldungskonfigurationsdaten) {
			meldungskonfigurationsdaten = (MdmMeldungskonfigurationsdaten) object;
			getCcEmailAdressen().setValue(meldungskonfigurationsdaten.getCcEmailAdressen());
			getBccEmailAdressen().setValue(meldungskonfigurationsdaten.getBccEmailAdressen());
			// A record of another action type still shows its CC and BCC addresses, but its
			// message texts stay blank.
			if (!MdmActionType.SINGUS_REGISTRIERUNG_AKTIVIEREN.equals(meldungskonfigurationsdaten.getMdmActionTypeEnum())) {
				return;
			}
			for (Sprachen sprache : getDataServer().getSprachenFreigegeben()) {
				// For each language the free text's name is shown as the subject and its
				// description as the body; a language without such a text keeps the blank set
				// above.
				FreieTexte freierTexte = meldungskonfigurationsdaten.getFreieTexte(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
				if (freierTexte != null) {
					getMeldungsPanel().setMeldetext(freierTexte.getBeschreibung(), sprache);
					getMeldungsPanel().setBetreff(freierTexte.getName(), sprache);
				}
			}
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		
	}
	
	/**
	 * Copies the screen back into the record from setObject; getObject stays null until setObject
	 * receives a record of this type, so the call order matters. For each released language, an
	 * existing NAME_BESCHREIBUNG_KUERZEL free text is reused or a new one is created. The subject
	 * then becomes its name and the body its description, mirroring setObject; a null from
	 * createFreierText skips that language.
	 */
	public void saveAll(){
		getObject().setCcEmailAdressen(getCcEmailAdressen().getValue());
		getObject().setBccEmailAdressen(getBccEmailAdressen().getValue());
		for (Sprachen sprache : getDataServer().getSprachenFreigegeben()) {
			IFreieTexte freieTexte = (IFreieTexte) getObject().getFreieTexte(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			if (freieTexte == null) {
				freieTexte = getObject().createFreierText(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			}
			if (freieTexte != null) {
				freieTexte.setName(getMeldungsPanel().getBetreff(sprache));
				freieTexte.setBeschreibung(getMeldungsPanel().getMeldetext(sprache));
			}
		}
	}
}
