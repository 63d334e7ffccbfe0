/*
 * Builds the edit panel for one skill on top of Form. It shows a validity period panel and yes/no
 * radio pairs that decide whether the skill may be used in project management and, when the
 * launcher reports the BWM or REM module, in two further management areas. The constructor lays
 * out the controls once. Later, refreshSubForm and refreshCalendar copy values from lnkModel into
 * them, and the add*Listener and set*Action methods let a controller attach behaviour. The
 * optional radio fields stay null when their module is absent, so every method that touches them
 * repeats the same module check.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;

import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class SkillForm extends Form {

	private final LauncherInterface launcherInterface;
	private final PeriodPanel periodPanel;

	/**
	 * Always created. The yes and no buttons of each area share a ButtonGroup, so selecting one
	 * clears the other.
	 */
	private final JMABRadioButton usedInPM;
	private final JMABRadioButton notUsedInPM;
	private final JxLabel usedInPMText;
	/**
	 * The BM controls are set only when the launcher's module list contains BWM and stay null
	 * otherwise, which is why each later use sits behind that same check.
	 */
	private JMABRadioButton usedInBM;
	private JMABRadioButton notUsedInBM;
	private JxLabel usedInBMText;
	/**
	 * The RM controls follow the same rule as the BM controls, keyed on the REM module.
	 */
	private JMABRadioButton usedInRM;
	private JMABRadioButton notUsedInRM;
	private JxLabel usedInRMText;

	public SkillForm(LauncherInterface launcherInterface, ModuleInterface m, Translator dict, MeisGraphic graphic, Colors col, View v , int nameLength, int descriptionLength, int maxDepth) {
		// Translated captions for the form title and for the token, name and description fields go
		// to Form, together with the length and depth limits.
		super(launcherInterface, m, v, dict.translate("Qualifikation"), dict.translate("Zeichen"), dict.translate("Name"), dict.translate("Beschreibung"), nameLength, descriptionLength, maxDepth, false);
		this.launcherInterface = launcherInterface;

		periodPanel = new PeriodPanel(this.launcherInterface);
		periodPanel.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_Gueltigkeitszeitraum");

		//Sichtberkeit für PM setzen
		JMABPanel usedInPMPanel = new JMABPanel(launcherInterface);
		// The columns are a 3px margin, a label column sized to its text, a filler, two 40px
		// button columns split by 3px, and a closing margin. The rows are two 23px lines between
		// 3px gaps, so the header row sits at index 1 and the radio row at index 3.
		double[][] layoutOrder = new double[][] { { 3, TableLayout.PREFERRED, TableLayout.FILL, 40, 3, 40, 3 },
				{ 3, 23, 3, 23, 3 } };
		usedInPMPanel.setLayout(new TableLayout(layoutOrder));
		// The %1s placeholder receives the module's display name as the launcher translates it, so
		// each titled border names its own area.
		usedInPMPanel.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Einstellung für den %1s"), launcherInterface.translateModul("MPM"))));
		JxLabel yes = new JxLabel(launcherInterface, dict.translate("Ja"));
		JxLabel no = new JxLabel(launcherInterface, dict.translate("Nein"));
		usedInPM = new JMABRadioButton(launcherInterface);
		usedInPM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");
		notUsedInPM = new JMABRadioButton(launcherInterface);
		notUsedInPM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");
		yes.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");
		no.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");
		ButtonGroup bg = new ButtonGroup();
		bg.add(usedInPM);
		bg.add(notUsedInPM);
		usedInPMText = new JxLabel(launcherInterface, dict.translate("Qualifikation beim Projektmanagement zulassen?"));
		usedInPMText.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");
		// "3,1,c,c" centres the Ja caption in the first 40px column of the header row, directly
		// above the yes button at "3,3,c,c". The Nein caption and the no button share column 5 in
		// the same way.
		usedInPMPanel.add(yes, "3,1,c,c");
		usedInPMPanel.add(no, "5,1,c,c");
		usedInPMPanel.add(usedInPMText, "1,3");
		usedInPMPanel.add(usedInPM,"3,3,c,c");
		usedInPMPanel.add(notUsedInPM,"5,3,c,c");

		//Sichtberkeit für BM setzen
		JMABPanel usedInBMPanel = new JMABPanel(launcherInterface);
		if(this.launcherInterface.getModule().contains("BWM")){
			double[][] layoutOrder2 = new double[][] { { 3, TableLayout.PREFERRED, TableLayout.FILL, 40, 3, 40, 3 },
					{ 3, 23, 3, 23, 3 } };
			usedInBMPanel.setLayout(new TableLayout(layoutOrder2));
			usedInBMPanel.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Einstellung für den %1s"), launcherInterface.translateModul("BWM"))));
			JxLabel yes2 = new JxLabel(launcherInterface, dict.translate("Ja"));
			JxLabel no2 = new JxLabel(launcherInterface, dict.translate("Nein"));
			usedInBM = new JMABRadioButton(launcherInterface);
			usedInBM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");
			notUsedInBM = new JMABRadioButton(launcherInterface);
			notUsedInBM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");
			yes2.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");
			no2.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");
			ButtonGroup bg2 = new ButtonGroup();
			bg2.add(usedInBM);
			bg2.add(notUsedInBM);
			usedInBMText = new JxLabel(launcherInterface, dict.translate("Qualifikation beim Bewerbungsmanagement zulassen?"));
			usedInBMText.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");
			usedInBMPanel.add(yes2, "3,1,c,c");
			usedInBMPanel.add(no2, "5,1,c,c");
			usedInBMPanel.add(usedInBMText, "1,3"); 
			usedInBMPanel.add(usedInBM,"3,3,c,c");
			usedInBMPanel.add(notUsedInBM,"5,3,c,c");
		}

		//Sichtberkeit für RM setzen
		JMABPanel usedInRMPanel = new JMABPanel(launcherInterface);
		if(this.launcherInterface.getModule().contains("REM")){
			double[][] layoutOrder3 = new double[][] { { 3, TableLayout.PREFERRED, TableLayout.FILL, 40, 3, 40, 3 },
					{ 3, 23, 3, 23, 3 } };
			usedInRMPanel.setLayout(new TableLayout(layoutOrder3));
			usedInRMPanel.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Einstellung für den %1s"), launcherInterface.translateModul("REM"))));
			JxLabel yes3 = new JxLabel(launcherInterface, dict.translate("Ja"));
			JxLabel no3 = new JxLabel(launcherInterface, dict.translate("Nein"));
			usedInRM = new JMABRadioButton(launcherInterface);
			usedInRM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");
			notUsedInRM = new JMABRadioButton(launcherInterface);
			notUsedInRM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");
			yes3.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");
			no3.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");
			ButtonGroup bg3 = new ButtonGroup();
			bg3.add(usedInRM);
			bg3.add(notUsedInRM);
			usedInRMText = new JxLabel(launcherInterface, dict.translate("Qualifikation beim Resümeemanagement zulassen?"));
			usedInRMText.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");
			usedInRMPanel.add(yes3, "3,1,c,c");
			usedInRMPanel.add(no3, "5,1,c,c");
			usedInRMPanel.add(usedInRMText, "1,3");
			usedInRMPanel.add(usedInRM,"3,3,c,c");
			usedInRMPanel.add(notUsedInRM,"5,3,c,c");
		}

		//des Fenster aufbauen
		this.add(periodPanel, "0,5,7,6");
		this.add(usedInPMPanel, "0,8,7,0");
		if(this.launcherInterface.getModule().contains("BWM")){
			this.add(usedInBMPanel, "0,10,7,0");
		}
		if(this.launcherInterface.getModule().contains("REM")){
			this.add(usedInRMPanel, "0,12,7,0");
		}
	}

	public void addUsedInPMListener(ActionListener newListener) {
		usedInPM.addActionListener(newListener);
	}

	public void addNotUsedInPMListener(ActionListener newListener) {
		notUsedInPM.addActionListener(newListener);
	}

	/**
	 * Without BWM, the listener is dropped without notice, because the button it would attach to
	 * was never created.
	 */
	public void addUsedInBMListener(ActionListener newListener) {
		if(launcherInterface.getModule().contains("BWM")){
			usedInBM.addActionListener(newListener);
		}
	}

	public void addNotUsedInBMListener(ActionListener newListener) {
		if(launcherInterface.getModule().contains("BWM")){
			notUsedInBM.addActionListener(newListener);
		}
	}

	/**
	 * Without REM, the listener is dropped in the same way.
	 */
	public void addUsedInRMListener(ActionListener newListener) {
		if(launcherInterface.getModule().contains("REM")){
			usedInRM.addActionListener(newListener);
		}
	}

	public void addNotUsedInRMListener(ActionListener newListener) {
		if(launcherInterface.getModule().contains("REM")){
			notUsedInRM.addActionListener(newListener);
		}
	}

	@Override
	protected void refreshSubForm() {
		// Binds the multilingual name and description field to the skill the model currently
		// holds.
		super.text_Multilanguage.setObject(lnkModel.getSkill());
		super.text_Multilanguage.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFNameBeschreibung");

		// The selection mirrors the skill's own PM flag. A missing flag arrives from the model as
		// false, so the no button is selected.
		if (lnkModel.getVisibleInPM()) {
			usedInPM.setSelected(true);
			notUsedInPM.setSelected(false);
		} else {
			usedInPM.setSelected(false);
			notUsedInPM.setSelected(true);
		}

		// Editability comes from the root of the skill's tree. For example, if the root is not
		// visible in PM, both buttons and the question label are disabled but still show the
		// child's stored value.
		if (lnkModel.getRootVisibleInPM()) {
			usedInPM.setEnabled(true);
			notUsedInPM.setEnabled(true);
			usedInPMText.setEnabled(true);
		} else {
			usedInPM.setEnabled(false);
			notUsedInPM.setEnabled(false);
			usedInPMText.setEnabled(false);
		}

		// This block runs only when the BM controls exist. It uses the same selection rule and the
		// same root rule as PM.
		if(launcherInterface.getModule().contains("BWM")){
			if (lnkModel.getVisibleInBM()) {
				usedInBM.setSelected(true);
				notUsedInBM.setSelected(false);
			} else {
				usedInBM.setSelected(false);
				notUsedInBM.setSelected(true);
			}

			if (lnkModel.getRootVisibleInBM()) {
				usedInBM.setEnabled(true);
				notUsedInBM.setEnabled(true);
				usedInBMText.setEnabled(true);
			} else {
				usedInBM.setEnabled(false);
				notUsedInBM.setEnabled(false);
				usedInBMText.setEnabled(false);
			}
		}

		if(launcherInterface.getModule().contains("REM")){
			if (lnkModel.getVisibleInRM()) {
				usedInRM.setSelected(true);
				notUsedInRM.setSelected(false);
			} else {
				usedInRM.setSelected(false);
				notUsedInRM.setSelected(true);
			}

			if (lnkModel.getRootVisibleInRM()) {
				usedInRM.setEnabled(true);
				notUsedInRM.setEnabled(true);
				usedInRMText.setEnabled(true);
			} else {
				usedInRM.setEnabled(false);
				notUsedInRM.setEnabled(false);
				usedInRMText.setEnabled(false);
			}
		}
	}

	@Override
	protected void refreshCalendar() {
		// Copies both period bounds and the first and last rating dates from the model into the
		// period panel.
		periodPanel.setValidFrom(lnkModel.getValidFrom());
		periodPanel.setErstesRating(lnkModel.getFirstRating());
		periodPanel.setValidTo(lnkModel.getValidTo());
		periodPanel.setLetztesRating(lnkModel.getLastRating());
	}

	public void setOpenDateAction(AbstractAction action) {
		periodPanel.setOpenDateAction(action);
	}

	/**
	 * Returns the given date plus one calendar year. It uses a default Calendar, so the result
	 * follows the default time zone and locale. The day is clamped when the target month is
	 * shorter.
	 */
	public Date getNewDate(Date fromDate) {
		Calendar c = Calendar.getInstance();
		c.setTime(fromDate);
		c.add(Calendar.YEAR, 1);

		Date newDate = c.getTime();
		return newDate;
	}

	/**
	 * Uses the edited skill's valid-from date as the starting point.
	 */
	public Date getNewDate() {
		return getNewDate(lnkModel.getValidFrom());
	}

	@Override
	public void setStartDateAction(AbstractAction action) {
		periodPanel.setStartDateAction(action);
	}

	@Override
	public void setEndDateAction(AbstractAction action) {
		periodPanel.setEndDateAction(action);
	}
}
