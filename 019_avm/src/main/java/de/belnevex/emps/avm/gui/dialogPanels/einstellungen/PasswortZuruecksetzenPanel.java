/*
 * Edits the multilingual subject and body texts kept in one MdmMeldungskonfigurationsdaten record
 * for the action type SINGUS_PASSWORT_VERGESSEN_ANTWORT. setObject blanks the panel and keeps the
 * record, then loads the texts only when the record has that action type. saveAll writes the panel
 * back into the kept record, so it must follow setObject. The message panel is created lazily, so
 * the constructor's id call can already reach it.
 */
package de.belnevex.emps.avm.gui.dialogPanels.einstellungen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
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

public class PasswortZuruecksetzenPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;
	private MdmMeldungskonfigurationsdaten paamWebinterfaceEinstellungen;
	private MehrsprachigesMeldungsPanel meldungsPanel;
	
	public PasswortZuruecksetzenPanel(Window parent,
			ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
		// Runs through the override below, which passes the id to the message panel before the
		// form; the getter creates the panel on this call.
		setEMPSModulAbbildId("M_AVM.L_AVM_Konfiguration.A_AVM_Einstellungen.L_Passwort_zuruecksetzen");
		super.setBorder(null);
		
		// A single cell, so the message panel fills the whole form.
		TableLayout layout = new TableLayout(new double[][]{
				{TableLayout.FILL}, {TableLayout.FILL}});
		layout.setVGap(3);
		layout.setHGap(3);
		super.setLayout(layout);
		super.add(getMeldungsPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		getMeldungsPanel().setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}
	
	private MehrsprachigesMeldungsPanel getMeldungsPanel() {
		if(meldungsPanel == null) {
			meldungsPanel = new MehrsprachigesMeldungsPanel(getLauncherInterface(), getModuleInterface(), false, true, false, false);
			meldungsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.E_MAIL_NACH_DEM_DAS_PASSWORT_ZURUECKGESETZT_WURDE(true)));
			// The placeholders come from the same action type that setObject checks before loading
			// texts.
			meldungsPanel.setPlatzhalter(MdmActionType.SINGUS_PASSWORT_VERGESSEN_ANTWORT.getPlatzhalterList());
			meldungsPanel.setPlatzhalterAusDB(false);
		}
		return meldungsPanel;
	}

	public MdmMeldungskonfigurationsdaten getObject() {
		return paamWebinterfaceEinstellungen;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Blanking every released language first stops the texts of a previously shown record from
		// staying visible when the new record has none or is of another type.
		for(Sprachen sprache : getDataServer().getSprachenFreigegeben()) {
			getMeldungsPanel().setMeldetext((String) null, sprache);
			getMeldungsPanel().setBetreff((String) null, sprache);
		}
		if (object instanceof MdmMeldungskonfigurationsdaten) {
			paamWebinterfaceEinstellungen = (MdmMeldungskonfigurationsdaten) object;
			if (!MdmActionType.SINGUS_PASSWORT_VERGESSEN_ANTWORT.equals(paamWebinterfaceEinstellungen.getMdmActionTypeEnum())) {
				return;
			}
			for (Sprachen sprache : getDataServer().getSprachenFreigegeben()) {
				// The name goes to the subject and the description to the body; languages without
				// a free text stay blank.
				FreieTexte freierTexte = paamWebinterfaceEinstellungen.getFreieTexte(sprache, FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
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
	 * Needs a record from setObject, since getObject returns null before that. Each language
	 * reuses its NAME_BESCHREIBUNG_KUERZEL free text or creates one, then receives the subject as
	 * its name and the body as its description. A null from createFreierText skips that language.
	 */
	public void saveAll(){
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
