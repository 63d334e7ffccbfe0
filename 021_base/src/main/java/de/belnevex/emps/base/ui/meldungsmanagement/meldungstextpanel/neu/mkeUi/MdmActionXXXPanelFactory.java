/*
 * Builds the Swing panels that edit one MdmActionTempObject: a settings panel chosen by the action
 * type, a recipients panel, and a subject and message panel. Each builder fills its fields from
 * the temp object and writes edits back through commit or panel listeners, so the temp object is
 * the only state the panels share. The recipients table also listens to the temp object and
 * redraws when it reports an added recipient. The recipients and subject builders read
 * getMdmActionType() without a null check, so callers must pass an object with an action type set.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.mkeUi;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.model.ListTableModel;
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
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MehrsprachigesMeldungsPanelListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.IEmpfaengerObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObjectListener;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdatenEmpfaenger;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

/**
 * Stateless collection of static builders; every panel it returns is bound to the temp object
 * passed in and updates that object directly.
 */
public class MdmActionXXXPanelFactory {

	/**
	 * Chooses the settings panel by action type: the daily working-time type gets a duration
	 * field, and the four listed types share the resource-information panel. Any other type gets
	 * an empty panel, so, for example, an unlisted type still returns a non-null panel.
	 */
	public static JMABPanel getEinstellungsPanel(MdmActionTempObject mdmActionTempObject, Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		if(mdmActionTempObject != null && mdmActionTempObject.getMdmActionType() != null) {
			switch(mdmActionTempObject.getMdmActionType()) {
			case UEBERSCHREITUNG_DER_MAX_ARBEITSZEIT_AM_TAG:
				return getUeberschreitungDerMaxArbeitszeitAmTagEinstellungsPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
			case RESSOURCEN_INFORMATION:
			case PLAN_UEBERSCHREITUNG_MSA_IMPORT:
			case TERMIN_UEBERSCHREITUNG_MSA_IMPORT:
			case FEHLERMELDUNG_MSA_IMPORT:
				return getRessourcenInformationEinstellungsPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
			default:
				return getDefaultEinstellungsPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
			}
		}
		// A null temp object or a missing action type yields null rather than an empty panel, so
		// callers must handle null.
		return null;
	}

	private static JMABPanel getRessourcenInformationEinstellungsPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
			final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		// Passes all four arguments unchanged to the panel constructor; the panel does its own
		// binding.
		return new RessourcenInformationEinstellungsPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
	}

	/**
	 * Every action type gets the same recipients panel; there is no switch here as there is for
	 * settings.
	 */
	public static JMABPanel getEmpfaenerPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		return getDefaultEmpfaengerPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
	}

	public static MehrsprachigesMeldungsPanel getBetreffTextPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
			final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		// Every action type gets the same subject and message panel.
		return getDefaultBetreffTextPanel(mdmActionTempObject, parentWindow, moduleInterface, launcherInterface);
	}

	private static JMABPanel getDefaultEinstellungsPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
			final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		// Returns an empty panel with default layout; only the launcher is used.
		return new JMABPanel(launcherInterface);
	}

	private static JMABPanel getDefaultEmpfaengerPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
			final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		// Both informing sub-panels get the same temp object through setObject, so their
		// checkboxes or fields edit that object directly.
		BetroffenePersonInformierenPanel betroffenePersonInformierenPanel = new BetroffenePersonInformierenPanel(parentWindow,
				moduleInterface, launcherInterface);
		betroffenePersonInformierenPanel.setObject(mdmActionTempObject);

		AusloeserInformierenPanel ausloeserInformierenPanel = new AusloeserInformierenPanel(parentWindow,
				moduleInterface, launcherInterface);
		ausloeserInformierenPanel.setObject(mdmActionTempObject);

		// The three address fields below share one pattern: the initial text comes from the temp
		// object and is written back only when the field commits, not on every keystroke.
		final AscTextField<String> empfaengerEmailAdressen = new TextFieldBuilderText(
				launcherInterface, launcherInterface.getTranslator()).caption(TranslatorTexteBase.translate("Empfänger E-Mail-Adressen", true)).get();
		empfaengerEmailAdressen.setValue(mdmActionTempObject.getEmpfaenger());
		empfaengerEmailAdressen.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				mdmActionTempObject.setEmpfaenger(textField.getValue());
			}
		});

		final AscTextField<String> ccEmailAdressen = new TextFieldBuilderText(
				launcherInterface, launcherInterface.getTranslator()).caption(TranslatorTexteBase.CC_EMAIL_ADRESSEN(true)).get();
		ccEmailAdressen.setValue(mdmActionTempObject.getCcEmpfaenger());
		ccEmailAdressen.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				mdmActionTempObject.setCcEmpfaenger(textField.getValue());
			}
		});

		final AscTextField<String> bccEmailAdressen = new TextFieldBuilderText(
				launcherInterface, launcherInterface.getTranslator()).caption(TranslatorTexteBase.BCC_EMAIL_ADRESSEN(true)).get();
		bccEmailAdressen.setValue(mdmActionTempObject.getBccEmpfaenger());
		bccEmailAdressen.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				mdmActionTempObject.setBccEmpfaenger(textField.getValue());
			}
		});

		// Anonymous subclass that replaces the table's delete action with one that also updates
		// the temp object's recipient list.
		final EmpfaengerObjectTabellenPanel empfaengerTabellenPanel = new EmpfaengerObjectTabellenPanel(parentWindow,
				moduleInterface, launcherInterface) {

			private static final long serialVersionUID = -6891113791298040822L;
			private AbstractMabAction deleteAction;

			@Override
			protected AbstractMabAction getDeleteEmpfaengerAction() {
				// The action is created on the first call and cached in deleteAction, so later
				// calls return the same instance with its icon and description already set.
				if(deleteAction == null) {
					deleteAction = new DefaultMabAction(parentWindow, moduleInterface, launcherInterface) {

						/**
						 * UID
						 */
						private static final long serialVersionUID = 1L;

						@Override
						public void actionPerformed(ActionEvent e) {
							// With no selection nothing happens. For each selected row the row
							// leaves the table model, and every entry in the temp object's list
							// whose getEmpfaenger() equals the selected row's is removed. For
							// example, if the list holds three entries and two share the selected
							// recipient, both of those are removed and one remains.
							List<IEmpfaengerObject> selectedObjects = getTable().getSelectedObjects();
							if(selectedObjects != null && !selectedObjects.isEmpty()) {
								for (IEmpfaengerObject iZugriffsrechtObject : selectedObjects) {
									((ListTableModel<IEmpfaengerObject>) getTableModel()).remove(iZugriffsrechtObject);
									List<IEmpfaengerObject> removeList = mdmActionTempObject.getEmpfaengerObjectList();
									if(removeList != null && !removeList.isEmpty()) {
										// Iterates over a copy because entries are removed from
										// removeList inside the loop; removing while iterating the
										// original list would throw
										// ConcurrentModificationException.
										List<IEmpfaengerObject> zugriffsrechtObjectList = new ArrayList<IEmpfaengerObject>(removeList);
										for (IEmpfaengerObject objectToRemove : zugriffsrechtObjectList) {
											if(objectToRemove.getEmpfaenger().equals(iZugriffsrechtObject.getEmpfaenger())) {
												removeList.remove(objectToRemove);
											}
										}
									}
								}
							}
						}
					};
					// Uses the delete icon from the person role icons and the standard delete
					// dialog title formatted with the recipient class name as the tooltip.
					deleteAction.putValue(AbstractMabAction.SMALL_ICON,
							launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
					deleteAction.putValueShortDescription(
							String.format(AbstractDeletePersistentAdmileoObjectAction.DIALOG_TITLE, MdmMeldungskonfigurationsdatenEmpfaenger.KLASSENNAME),
							AbstractDeletePersistentAdmileoObjectAction.DESCRIPTION_DELETE, null);
				}
				return deleteAction;
			}

		};
		// Only the EMPFAENGER_HINZUGEFUEGT attribute refreshes the table model; any other change
		// notification is ignored here.
		mdmActionTempObject.addMdmActionTempObjectListener(new MdmActionTempObjectListener() {

			@Override
			public void objectChanged(String attribute) {
				if("EMPFAENGER_HINZUGEFUEGT".equals(attribute)) {
					empfaengerTabellenPanel.getTableModel().update();
				}
			}
		});
		empfaengerTabellenPanel.setObject(mdmActionTempObject);
		// Offers only the company roles and system roles whose system role types the action type
		// allows; the first argument to both lookups is null.
		empfaengerTabellenPanel.setPossibleFirmenrollen(
			launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null,
					mdmActionTempObject.getMdmActionType().getErlaubteSystemrollenTypen()));
		empfaengerTabellenPanel.setPossibleSystemrolle(
				launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
						mdmActionTempObject.getMdmActionType().getErlaubteSystemrollenTypen()));

		// One column that fills the width and seven rows: rows 0 to 4 take their preferred height,
		// and row 5 fills the remaining height so the recipients table grows with the window. No
		// component is placed in row 6.
		JMABPanel panel = new JMABPanel(launcherInterface,
				new JxTableLayout(new double[][]{
					{ TableLayout.FILL },
					{ TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.FILL,
						TableLayout.PREFERRED }
				}));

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
		// The boolean flags are passed straight to the panel constructor and configure its
		// features.
		MehrsprachigesMeldungsPanel meldungsPanel = new MehrsprachigesMeldungsPanel(launcherInterface, moduleInterface, false, true, false, false);

		// Placeholders come from the action type's list, and setPlatzhalterAusDB(false) keeps the
		// panel from loading them elsewhere.
		meldungsPanel.setPlatzhalter(mdmActionTempObject.getMdmActionType().getPlatzhalterList());
		meldungsPanel.setPlatzhalterAusDB(false);
		// Wraps the panel's existing border in a captioned compound border so both remain visible.
		meldungsPanel.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(launcherInterface.getTranslator().translate("Betreff und Meldungstext bestimmen")), meldungsPanel.getBorder()));

		//Mehrsprachigkeit
		Map<ISprachen, String> betreffMap = mdmActionTempObject.getBetreffMap();
		// Loads each language's subject and, below, each language's message text into the panel.
		// Keys are cast to Sprachen, so a key of another ISprachen type would throw
		// ClassCastException.
		for (ISprachen sprache : betreffMap.keySet()) {
			meldungsPanel.setBetreff(betreffMap.get(sprache), (Sprachen) sprache);
		}
		Map<ISprachen, String> meldungstextMap = mdmActionTempObject.getMeldungstextMap();
		for (ISprachen sprache : meldungstextMap.keySet()) {
			meldungsPanel.setMeldetext(meldungstextMap.get(sprache), (Sprachen) sprache);
		}
		// Only the two save callbacks write back, storing the text per language in the temp
		// object; the insert and unsaved callbacks are left empty.
		meldungsPanel.addMehrsprachigesMeldungsPanelListener(new MehrsprachigesMeldungsPanelListener() {
			@Override
			public void standardMeldetextEinfuegen(Texte meldetextTexte, Sprachen sprache, boolean isKorrektur) { }

			@Override
			public void standardBetreffEinfuegen(Texte betreffTexte, Sprachen sprache, boolean isKorrektur) { }

			@Override
			public void meldetextSpeichern(Texte meldetextTexte, Sprachen sprache, String meldetext, boolean isKorrektur) {
				mdmActionTempObject.putMeldungstext(sprache, meldetext);
			}

			@Override
			public void isMeldetextUnsaved(boolean isUnsaved) { }

			@Override
			public void isBetreffUnsaved(boolean isUnsaved) { }

			@Override
			public void betreffSpeichern(Texte betreffTexte, Sprachen sprache, String betreff, boolean isKorrektur) {
				mdmActionTempObject.putBetreff(sprache, betreff);
			}
		});

		return meldungsPanel;
	}

	private static JMABPanel getUeberschreitungDerMaxArbeitszeitAmTagEinstellungsPanel(final MdmActionTempObject mdmActionTempObject, final Window parentWindow,
			final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		// Single-cell layout holding just the duration field.
		JMABPanel panel = new JMABPanel(launcherInterface, new TableLayout(new double[][]{{TableLayout.PREFERRED}, {TableLayout.PREFERRED}}));

		final AscTextField<Duration> maxArbeitszeitAmTag = new TextFieldBuilderDuration(launcherInterface, launcherInterface.getTranslator())
				.caption(launcherInterface.getTranslator().translate("Maximal erlaubte Arbeitszeit am Tag")).mandatory().get();
		// A missing value is set to 0 before the Duration is built, so opening the panel writes 0
		// into the temp object even if the user changes nothing.
		if(mdmActionTempObject.getLongValue1() == null) {
			mdmActionTempObject.setLongValue1(0L);
		}
		maxArbeitszeitAmTag.setValue(new Duration(mdmActionTempObject.getLongValue1()));
		maxArbeitszeitAmTag.addCommitListener(new CommitListener<Duration>() {
			@Override
			public void valueCommited(AscTextField<Duration> textField) {
				// The committed duration is stored as its absolute minutes from
				// getMinutenAbsolut(). A cleared field, with a null value, stores 0 instead of
				// keeping the previous value.
				if(textField != null && textField.getValue() != null) {
					mdmActionTempObject.setLongValue1((textField.getValue()).getMinutenAbsolut());
				}else {
					mdmActionTempObject.setLongValue1(0L);
				}
			}
		});
		panel.add(maxArbeitszeitAmTag, "0,0");

		return panel;
	}

}
