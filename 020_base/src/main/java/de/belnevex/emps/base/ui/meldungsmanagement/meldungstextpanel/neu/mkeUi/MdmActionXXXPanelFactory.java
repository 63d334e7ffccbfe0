/*
 * Builds the Swing panels used to edit one MdmActionTempObject: a settings panel chosen by its
 * action type, a recipients panel and a multilingual subject and message-text panel. Each builder
 * copies the object's current values into its fields and registers commit or save listeners that
 * write edits straight back into that same object, so the object is the state shared by all three
 * panels. The recipients panel also subscribes to the object's change events to refresh its table.
 * Only the settings builder checks for a null object or action type; the recipients and text
 * builders dereference both, so callers must pass a fully populated object.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.AbstractDeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MehrsprachigesMeldungsPanelListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObjectListener;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenEmpfaenger;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;

/**
 * Dies ist eine Factory-Klasse welche für die jeweilige {@link MdmActionType} ein passendes Panel liefert.
 * Dabei gibt es drei Kategorien von Panels:
 *   1. Einstellungspanel {@link MdmActionXXXPanelFactory#getEinstellungsPanel(MdmActionTempObject, Window, ModuleInterface, LauncherInterface)}
 *   2. Empfängerpanel {@link MdmActionXXXPanelFactory#getEmpfaenerPanel(MdmActionTempObject, Window, ModuleInterface, LauncherInterface)}
 *   3. Betreff-Meldungstext-Panel {@link MdmActionXXXPanelFactory#getBetreffTextPanel(MdmActionTempObject, Window, ModuleInterface, LauncherInterface)}
**/
public class MdmActionXXXPanelFactory {
	
	/**
	 * Diese Methode liefert je nach MdMActionType das Einstellungspanel zurück.
	 * Wenn {@code mdmActionTempObject} null ist dann wird null zurückgegeben.
	 */
	public static JMABPanel getEinstellungsPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
		final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		
		// Returns null, not an empty panel, when there is no object or no action type, so callers
		// must handle a null result.
		if(mdmActionTempObject == null || mdmActionTempObject.getMdmActionType() == null) {
			return null;
		}
		
		// Dispatches on the action type: the working-time type gets a duration field, and the four
		// resource and import types share one resource-information panel.
		switch (mdmActionTempObject.getMdmActionType()) {
		
			case UEBERSCHREITUNG_DER_MAX_ARBEITSZEIT_AM_TAG:
				return getUeberschreitungDerMaxArbeitszeitAmTagEinstellungsPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);

			case RESSOURCEN_INFORMATION: 
			case PLAN_UEBERSCHREITUNG_MSA_IMPORT:
			case TERMIN_UEBERSCHREITUNG_MSA_IMPORT:
			case FEHLERMELDUNG_MSA_IMPORT:
				return getRessourcenInformationEinstellungsPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
			
			default:
				// Every other action type gets an empty panel, so those types show no settings at
				// all.
				return getDefaultEinstellungsPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
		}
	}
	
	/**
	 * Diese Methode liefert das Empfänger-Panel zurück.
	 */
	public static JMABPanel getEmpfaenerPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
		final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		// No dispatch by action type here; every type gets the same recipients panel.
		return getDefaultEmpfaengerPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
	}
	
	/**
	 * Diese Methode liefert das Betreff-Meldungstext-Panel zurück.
	 */
	public static MehrsprachigesMeldungsPanel getBetreffTextPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
		final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		return getDefaultBetreffTextPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
	}
	
	private static JMABPanel getRessourcenInformationEinstellungsPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
		final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		// The object is handed to the panel's constructor, unlike the recipients sub-panels, which
		// are bound afterwards through setObject.
		return new RessourcenInformationEinstellungsPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
	}
	
	private static JMABPanel getDefaultEinstellungsPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
		final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		// Ignores the object, window and module and returns a panel with no content.
		return new JMABPanel(launcherInterface);
	}
	
	private static JMABPanel getDefaultEmpfaengerPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
		final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		
		// Both notification sub-panels are bound to the same temp object, so their edits land in
		// the object that the address fields below also write to.
		final BetroffenePersonInformierenPanel betroffenePersonInformierenPanel = new BetroffenePersonInformierenPanel(parentWindow, moduleInterface, launcherInterface);
		betroffenePersonInformierenPanel.setObject(mdmActionTempObject);
		
		final AusloeserInformierenPanel ausloeserInformierenPanel = new AusloeserInformierenPanel(parentWindow, moduleInterface, launcherInterface);
		ausloeserInformierenPanel.setObject(mdmActionTempObject);
		
		// Each of the three address fields starts from the object's stored string and writes the
		// raw text back on commit; nothing here parses or validates the addresses.
		final AscTextField<String> empfaengerEmailAdressen = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator())
				.caption(TranslatorTexteBase.translate("Empfänger E-Mail-Adressen", true)).get();
		empfaengerEmailAdressen.setValue(mdmActionTempObject.getEmpfaenger());
		empfaengerEmailAdressen.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				mdmActionTempObject.setEmpfaenger(textField.getValue());
			}
		});
		
		final AscTextField<String> ccEmailAdressen = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator())
				.caption(TranslatorTexteBase.CC_EMAIL_ADRESSEN(true)).get();
		ccEmailAdressen.setValue(mdmActionTempObject.getCcEmpfaenger());
		ccEmailAdressen.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				mdmActionTempObject.setCcEmpfaenger(textField.getValue());
			}
		});
		
		final AscTextField<String> bccEmailAdressen = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator())
				.caption(TranslatorTexteBase.BCC_EMAIL_ADRESSEN(true)).get();
		bccEmailAdressen.setValue(mdmActionTempObject.getBccEmpfaenger());
		bccEmailAdressen.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				mdmActionTempObject.setBccEmpfaenger(textField.getValue());
			}
		});
		
		// An anonymous subclass supplies its own delete action, whose doActionPerformed is
		// overridden to remove the selected row from the table model's list and refresh the table.
		final EmpfaengerObjectTabellenPanel empfaengerTabellenPanel = new EmpfaengerObjectTabellenPanel(parentWindow, moduleInterface, launcherInterface) {
			
			private static final long serialVersionUID = -6891113791298040822L;
			private AbstractMabAction deleteAction;
			
			@Override
			protected AbstractMabAction getDeleteEmpfaengerAction() {
				// The action is created on the first call and cached, so every later call returns
				// the same instance.
				if(deleteAction == null) {
					deleteAction = new AbstractDeletePersistentAdmileoObjectAction(parentWindow, moduleInterface, launcherInterface){
						
						@Override
						protected void doActionPerformed(ActionEvent e) {
							getTableModel().getList().remove(getTable().getSelectedObject());
							getTableModel().update();
						}
					};
					// The icon and tooltip come from the person-role graphics and the base delete
					// class's title and description constants, formatted with the recipient class
					// name.
					deleteAction.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
					deleteAction.putValueShortDescription(String.format(AbstractDeletePersistentAdmileoObjectAction.DIALOG_TITLE, MdmMeldungskonfigurationsdatenEmpfaenger.KLASSENNAME), AbstractDeletePersistentAdmileoObjectAction.DESCRIPTION_DELETE, null);	
				}
				return deleteAction;
			}
		};
		// Only the attribute "EMPFAENGER_HINZUGEFUEGT" triggers a table refresh; other change
		// events are ignored. A new listener is added each time this panel is built, and none is
		// removed here.
		mdmActionTempObject.addMdmActionTempObjectListener(new MdmActionTempObjectListener() {
			
			@Override
			public void objectChanged(String attribute) {
				if("EMPFAENGER_HINZUGEFUEGT".equals(attribute)) {
					empfaengerTabellenPanel.getTableModel().update();
				}
			}
		});
		empfaengerTabellenPanel.setObject(mdmActionTempObject);
		// The firm roles and system roles offered are limited to the system-role types the action
		// type allows, with null passed as the first argument of both queries.
		empfaengerTabellenPanel.setPossibleFirmenrollen(launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement()
				.getFirmenrollenOfSystemrollenTypen(null, mdmActionTempObject.getMdmActionType().getErlaubteSystemrollenTypen()));

		empfaengerTabellenPanel.setPossibleSystemrolle(launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement()
				.getSystemrollenOfSystemrollenTypen(null, mdmActionTempObject.getMdmActionType().getErlaubteSystemrollenTypen()));

		// The layout has one filling column and seven rows. Rows 0 to 4 take their preferred
		// height, row 5 is FILL so the recipients table gets the remaining space, and row 6 stays
		// empty.
		final JMABPanel panel = new JMABPanel(
				launcherInterface,
				new JxTableLayout(
						new double[][] {
								{TableLayout.FILL},
								{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED}
						}
				)
		);
		
		panel.add(betroffenePersonInformierenPanel, "0,0");
		panel.add(ausloeserInformierenPanel, "0,1");
		panel.add(empfaengerEmailAdressen, "0,2");
		panel.add(ccEmailAdressen, "0,3");
		panel.add(bccEmailAdressen, "0,4");
		panel.add(empfaengerTabellenPanel, "0,5");
		
		return panel;	
	}
	
	private static MehrsprachigesMeldungsPanel getDefaultBetreffTextPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
		final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		
		final MehrsprachigesMeldungsPanel meldungsPanel = new MehrsprachigesMeldungsPanel(launcherInterface, moduleInterface, 
				false, true, false, false);
		// Die Platzhalter des Aktionstyps setzen
		meldungsPanel.setPlatzhalter(mdmActionTempObject.getMdmActionType().getPlatzhalterList());
		// The placeholders come only from the action type's list set just above, not from the
		// database.
		meldungsPanel.setPlatzhalterAusDB(false);
		
		// Wraps the panel's existing border inside a caption border, so the inner border is kept.
		meldungsPanel.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(launcherInterface.getTranslator().translate(
				"Betreff und Meldungstext bestimmen")), meldungsPanel.getBorder()));
		final Map<ISprachen, String> betreffMap = mdmActionTempObject.getBetreffMap();
		// Copies the stored subject for each language into the panel. The keys are cast to
		// Sprachen, so a map key of any other ISprachen type would throw ClassCastException.
		for(final ISprachen sprache : betreffMap.keySet()) {
			meldungsPanel.setBetreff(betreffMap.get(sprache), (Sprachen)sprache);
		}
		
		final Map<ISprachen, String> meldungstextMap = mdmActionTempObject.getMeldungstextMap();
		for(final ISprachen sprache : meldungstextMap.keySet()) {
			meldungsPanel.setMeldetext(meldungstextMap.get(sprache), (Sprachen)sprache);
		}
		
		// Only the two save callbacks do anything: they store the subject or message text for the
		// given language in the temp object, and the other four callbacks are left empty.
		meldungsPanel.addMehrsprachigesMeldungsPanelListener(new MehrsprachigesMeldungsPanelListener() {
			
			@Override
			public void standardMeldetextEinfuegen(Texte meldetextTexte, Sprachen sprache, boolean isKorrektur) {
				// Ungenutzt
			}
			
			@Override
			public void standardBetreffEinfuegen(Texte betreffTexte, Sprachen sprache, boolean isKorrektur) {
				// Ungenutzt
			}
			
			@Override
			public void meldetextSpeichern(Texte meldetextTexte, Sprachen sprache, String meldetext,
					boolean isKorrektur) {
				mdmActionTempObject.putMeldungstext(sprache, meldetext);
			}
			
			@Override
			public void isMeldetextUnsaved(boolean isUnsaved) {
				// Ungenutzt
			}
			
			@Override
			public void isBetreffUnsaved(boolean isUnsaved) {
				// Ungenutzt
			}
			
			@Override
			public void betreffSpeichern(Texte betreffTexte, Sprachen sprache, String betreff, boolean isKorrektur) {
				mdmActionTempObject.putBetreff(sprache, betreff);
			}
		});
		return meldungsPanel;

	}
	
	private static JMABPanel getUeberschreitungDerMaxArbeitszeitAmTagEinstellungsPanel(MdmActionTempObject mdmActionTempObject, final Window parentWindow,
		final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		// The layout is a single preferred-size cell holding the duration field.
		final JMABPanel panel = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.PREFERRED }, { TableLayout.PREFERRED }}));
		
		final AscTextField<Duration> maxArbeitszeitAmTag = new TextFieldBuilderDuration(launcherInterface, launcherInterface.getTranslator())
			.caption(launcherInterface.getTranslator().translate("Maximal erlaubte Arbeitszeit am Tag")).mandatory().get();
		// A missing value is written into the object as 0, so opening this panel changes the
		// object even if nothing is edited.
		if(mdmActionTempObject.getLongValue1() == null) {
			mdmActionTempObject.setLongValue1(0L);
		}
		// The stored long is read back through the Duration(long) constructor, while a commit
		// stores getMinutenAbsolut(), so the field holds absolute minutes.
		maxArbeitszeitAmTag.setValue(new Duration(mdmActionTempObject.getLongValue1()));
		maxArbeitszeitAmTag.addCommitListener(new CommitListener<Duration>() {
			
			@Override
			public void valueCommited(AscTextField<Duration> textField) {
				// A cleared field stores 0 rather than null; for example, an empty input followed
				// by a commit sets longValue1 to 0.
				if(textField != null && textField.getValue() != null) {
					mdmActionTempObject.setLongValue1(textField.getValue().getMinutenAbsolut());
				} else {
					mdmActionTempObject.setLongValue1(0L);
				}
			}
		});
		
		panel.add(maxArbeitszeitAmTag, "0,0");
		
		return panel;
	}

}
