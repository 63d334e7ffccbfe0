/*
 * Builds the panel that shows one skill's settings: a validity period panel and a yes/no radio
 * pair for project management. Two more pairs are built and placed only when the launcher's module
 * list contains "BWM" or "REM". Those fields stay null otherwise, so every method that touches
 * them repeats the same contains check. refreshSubForm and refreshCalendar copy values from the
 * inherited lnkModel into the widgets. The add…Listener methods and the date-action setters pass
 * callers' handlers straight to the inner widgets.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

/**
 * Form für das Anzeigen der Qualifikationseigenschaften
 * 
 */
public class SkillForm extends Form {

	/**
	 * Kept so that later methods can check the module list again, because the BM and RM widgets
	 * exist only when their module is present.
	 */
	private final LauncherInterface launcherInterface;
	private final PeriodPanel periodPanel;
	/**
	 * The PM yes/no pair always exists, so these fields are final and the PM listener methods need
	 * no guard.
	 */
	private final JMABRadioButton usedInPM;
	private final JMABRadioButton notUsedInPM;
	private final JxLabel usedInPMText;
	/**
	 * Not final because they are assigned only inside the "BWM" branch of the constructor; without
	 * that module they remain null.
	 */
	private JMABRadioButton usedInBM;
	private JMABRadioButton notUsedInBM;
	private JxLabel usedInBMText;
	/**
	 * Assigned only inside the "REM" branch of the constructor; without that module they remain
	 * null.
	 */
	private JMABRadioButton usedInRM;
	private JMABRadioButton notUsedInRM;
	private JxLabel usedInRMText;

	/**
	 * The translated labels for the title, token, name and description go to the Form superclass,
	 * which must be built before the panels here are added to it.
	 */
	public SkillForm( final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final Translator dict, final MeisGraphic graphic, final Colors col, final View v, final int nameLength, final int descriptionLength, final int maxDepth ) {
		super(launcherInterface, moduleInterface, v, dict.translate("Qualifikation"), dict.translate("Zeichen"), dict.translate("Name"), dict.translate("Beschreibung"), nameLength, descriptionLength, maxDepth, false);

		this.launcherInterface = launcherInterface;
		this.periodPanel = new PeriodPanel(this.launcherInterface);

		// The same id scheme "M_QFE.L_JPSkillForm.D_…" is given to every widget in this form.
		this.periodPanel.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_Gueltigkeitszeitraum");

		final JMABPanel usedInPMPanel = new JMABPanel(launcherInterface);
		// Seven columns and five rows. The yes and no headers sit in row 1 and the radio buttons
		// in row 3, both in the two 40-wide columns 3 and 5. The question label takes column 1,
		// and column 2 fills the rest of the width.
		final double[][] layoutOrder = { { 3, TableLayout.PREFERRED, TableLayout.FILL, 40, 3, 40, 3 }, { 3, 23, 3, 23, 3 } };
		usedInPMPanel.setLayout(new TableLayout(layoutOrder));
		usedInPMPanel.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Einstellung für den %1s"), launcherInterface.translateModul("MPM"))));

		final JxLabel yes = new JxLabel(launcherInterface, dict.translate("Ja"));

		final JxLabel no = new JxLabel(launcherInterface, dict.translate("Nein"));
		this.usedInPM = new JMABRadioButton(launcherInterface);
		this.usedInPM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");
		this.notUsedInPM = new JMABRadioButton(launcherInterface);
		this.notUsedInPM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");

		yes.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");
		no.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");

		// The group keeps the two buttons exclusive, so at most one of them is selected at a time.
		final ButtonGroup bg = new ButtonGroup();
		bg.add(this.usedInPM);
		bg.add(this.notUsedInPM);

		// Kept as a field so that refreshSubForm can grey it out together with the buttons.
		this.usedInPMText = new JxLabel(launcherInterface, dict.translate("Qualifikation beim Projektmanagement zulassen?"));
		this.usedInPMText.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInPM");

		usedInPMPanel.add(yes, "3,1,c,c");
		usedInPMPanel.add(no, "5,1,c,c");
		usedInPMPanel.add(this.usedInPMText, "1,3");
		usedInPMPanel.add(this.usedInPM, "3,3,c,c");
		usedInPMPanel.add(this.notUsedInPM, "5,3,c,c");

		// Created even when "BWM" is missing. It is then left empty and never added to the form.
		JMABPanel usedInBMPanel = new JMABPanel(launcherInterface);
		if( this.launcherInterface.getModule().contains("BWM") ) {
			final double[][] bmLayoutOrder = { { 3, TableLayout.PREFERRED, TableLayout.FILL, 40, 3, 40, 3 }, { 3, 23, 3, 23, 3 } };
			usedInBMPanel.setLayout(new TableLayout(bmLayoutOrder));
			usedInBMPanel.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Einstellung für den %1s"), launcherInterface.translateModul("BWM"))));

			final JxLabel bmYes = new JxLabel(launcherInterface, dict.translate("Ja"));
			final JxLabel bmNo = new JxLabel(launcherInterface, dict.translate("Nein"));
			this.usedInBM = new JMABRadioButton(launcherInterface);
			this.usedInBM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");
			this.notUsedInBM = new JMABRadioButton(launcherInterface);
			this.notUsedInBM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");

			bmYes.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");
			bmNo.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");

			final ButtonGroup bmButtonGroup = new ButtonGroup();
			bmButtonGroup.add(this.usedInBM);
			bmButtonGroup.add(this.notUsedInBM);

			this.usedInBMText = new JxLabel(launcherInterface, dict.translate("Qualifikation beim Bewerbungsmanagement zulassen?"));
			this.usedInBMText.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInBM");

			usedInBMPanel.add( bmYes, "3,1,c,c");
			usedInBMPanel.add( bmNo, "5,1,c,c");
			usedInBMPanel.add( this.usedInBMText, "1,3" );
			usedInBMPanel.add( this.usedInBM, "3,3,c,c" );
			usedInBMPanel.add( this.notUsedInBM, "5,3,c,c" );
		}

		JMABPanel usedInRMPanel = new JMABPanel(launcherInterface);
		if( this.launcherInterface.getModule().contains("REM") ) {
			final double[][] rmLayoutOrder = { { 3, TableLayout.PREFERRED, TableLayout.FILL, 40, 3, 40, 3 }, { 3, 23, 3, 23, 3 } };
			usedInRMPanel.setLayout(new TableLayout(rmLayoutOrder));
			usedInRMPanel.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Einstellung für den %1s"), launcherInterface.translateModul("REM"))));

			final JxLabel rmYes = new JxLabel(launcherInterface, dict.translate("Ja"));
			final JxLabel rmNo = new JxLabel(launcherInterface, dict.translate("Nein"));
			this.usedInRM = new JMABRadioButton(launcherInterface);
			this.usedInRM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");
			this.notUsedInRM = new JMABRadioButton(launcherInterface);
			this.notUsedInRM.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");

			rmYes.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");
			rmNo.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");

			final ButtonGroup rmButtonGroup = new ButtonGroup();
			rmButtonGroup.add(this.usedInRM);
			rmButtonGroup.add(this.notUsedInRM);

			this.usedInRMText = new JxLabel(launcherInterface, dict.translate("Qualifikation beim Resümeemanagement zulassen?"));
			this.usedInRMText.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JCKUsedInRM");

			usedInRMPanel.add( rmYes, "3,1,c,c");
			usedInRMPanel.add( rmNo, "5,1,c,c");
			usedInRMPanel.add( this.usedInRMText, "1,3" );
			usedInRMPanel.add( this.usedInRM, "3,3,c,c" );
			usedInRMPanel.add( this.notUsedInRM, "5,3,c,c" );
		}

		// Each panel gets its own row slot in the parent layout. The BM and RM slots stay empty
		// when their module is missing.
		add(this.periodPanel, "0,5,7,6");
		add(usedInPMPanel, "0,8,7,0");
		// This must use the same condition as the one that filled usedInBMPanel, or an empty panel
		// would be shown.
		if( this.launcherInterface.getModule().contains("BWM") ) {
			add(usedInBMPanel, "0,10,7,0");
		}

		if( this.launcherInterface.getModule().contains("REM")  ) {
			add(usedInRMPanel, "0,12,7,0");
		}
	}

	public void addUsedInPMListener( final ActionListener newListener ) {
		this.usedInPM.addActionListener(newListener);
	}

	public void addNotUsedInPMListener( final ActionListener newListener ) {
		this.notUsedInPM.addActionListener(newListener);
	}

	public void addUsedInBMListener( final ActionListener newListener ) {
		// Without "BWM" the buttons are null, so the guard turns the call into a no-op instead of
		// throwing.
		if( this.launcherInterface.getModule().contains("BWM") ) {
			this.usedInBM.addActionListener(newListener);
		}
	}

	public void addNotUsedInBMListener( final ActionListener newListener ) {
		if( this.launcherInterface.getModule().contains("BWM") ) {
			this.notUsedInBM.addActionListener(newListener);
		}
	}

	public void addUsedInRMListener( final ActionListener newListener ) {
		// Without "REM" the buttons are null, so the guard turns the call into a no-op instead of
		// throwing.
		if( this.launcherInterface.getModule().contains("REM") ) {
			this.usedInRM.addActionListener(newListener);
		}
	}

	public void addNotUsedInRMListener( final ActionListener newListener ) {
		if( this.launcherInterface.getModule().contains("REM") ) {
			this.notUsedInRM.addActionListener(newListener);
		}
	}

	@Override
	protected void refreshSubForm() {
		// Gives the shared name and description editor the current skill before the radio states
		// are updated.
		this.text_Multilanguage.setObject(lnkModel.getSkill());
		this.text_Multilanguage.setEMPSModulAbbildId("M_QFE.L_JPSkillForm.D_JTFNameBeschreibung");

		// Both buttons are set explicitly rather than relying on the group alone. SkillModel
		// reports a null flag as false, so an unset flag shows "no".
		if (lnkModel.getVisibleInPM() == true) {
			this.usedInPM.setSelected(true);
			this.notUsedInPM.setSelected(false);
		} else {
			this.usedInPM.setSelected(false);
			this.notUsedInPM.setSelected(true);
		}

		// Whether the controls are enabled follows the flag on the root of the skill's tree, not
		// on the skill itself. If the root flag is false and the skill's own flag is true, "yes"
		// still shows as selected but cannot be changed.
		if (lnkModel.getRootVisibleInPM() == true) {
			this.usedInPM.setEnabled(true);
			this.notUsedInPM.setEnabled(true);
			this.usedInPMText.setEnabled(true);
		} else {
			this.usedInPM.setEnabled(false);
			this.notUsedInPM.setEnabled(false);
			this.usedInPMText.setEnabled(false);
		}

		// The BM fields are null without "BWM", so this whole block must stay behind the same
		// check.
		if (this.launcherInterface.getModule().contains("BWM")) {
			if (lnkModel.getVisibleInBM() == true) {
				this.usedInBM.setSelected(true);
				this.notUsedInBM.setSelected(false);
			} else {
				this.usedInBM.setSelected(false);
				this.notUsedInBM.setSelected(true);
			}

			if (lnkModel.getRootVisibleInBM() == true) {
				this.usedInBM.setEnabled(true);
				this.notUsedInBM.setEnabled(true);
				this.usedInBMText.setEnabled(true);
			} else {
				this.usedInBM.setEnabled(false);
				this.notUsedInBM.setEnabled(false);
				this.usedInBMText.setEnabled(false);
			}
		}

		// The RM fields are null without "REM", so this whole block must stay behind the same
		// check.
		if (this.launcherInterface.getModule().contains("REM")) {
			if (lnkModel.getVisibleInRM() == true) {
				this.usedInRM.setSelected(true);
				this.notUsedInRM.setSelected(false);
			} else {
				this.usedInRM.setSelected(false);
				this.notUsedInRM.setSelected(true);
			}

			if (lnkModel.getRootVisibleInRM() == true) {
				this.usedInRM.setEnabled(true);
				this.notUsedInRM.setEnabled(true);
				this.usedInRMText.setEnabled(true);
			} else {
				this.usedInRM.setEnabled(false);
				this.notUsedInRM.setEnabled(false);
				this.usedInRMText.setEnabled(false);
			}
		}

	}

	@Override
	protected void refreshCalendar() {
		// Each bound is set together with its matching rating date: first the start and the first
		// rating, then the end and the last rating.
		this.periodPanel.setValidFrom(lnkModel.getValidFrom());
		this.periodPanel.setErstesRating(lnkModel.getFirstRating());

		this.periodPanel.setValidTo(lnkModel.getValidTo());
		this.periodPanel.setLetztesRating(lnkModel.getLastRating());
	}

	/**
	 * Setzt die Aktion zum Öffnen eines Datums im Zeitraum-Panel
	 * 
	 * @param action
	 */
	public void setOpenDateAction(final AbstractAction action) {
		// The panel decides when the action runs. This form only forwards it.
		this.periodPanel.setOpenDateAction(action);
	}

	/**
	 * Liefert das Datum ein Jahr nach dem gegebenen Datum.
	 * 
	 * @param fromDate
	 * @return
	 */
	public Date getNewDate(final Date fromDate) {
		// Uses a calendar in the default time zone and locale. When the target year has no such
		// day, Calendar.add moves to the nearest valid day, so a leap day becomes the last day of
		// February.
		Calendar c = Calendar.getInstance();
		c.setTime(fromDate);
		c.add(Calendar.YEAR, 1);
		return c.getTime();
	}

	/**
	 * Ermittelt ein neues Datum
	 * @return Datum ein Jahr nach dem Gültigkeitsbeginn
	 */
	public Date getNewDate() {
		// Needs lnkModel to hold a skill, because the start date is read straight from it.
		return getNewDate(lnkModel.getValidFrom());
	}

	@Override
	public void setStartDateAction(final AbstractAction action) {
		// Forwarded to the period panel, which owns the start date control.
		this.periodPanel.setStartDateAction(action);
	}

	@Override
	public void setEndDateAction(final AbstractAction action) {
		// Forwarded to the period panel, which owns the end date control.
		this.periodPanel.setEndDateAction(action);
	}

}
