/*
 * Lets the user set the validity range (from and to) of a work contract and writes each pick into
 * the VWorkcontract passed to setVWorkcontract. The "Von" picker is mandatory, and each pick in it
 * becomes the minimum of the "Bis" picker. Each "Bis" pick becomes the maximum of the "Von"
 * picker. The Next button follows the mandatory-field check on activation, on each "Von" pick and
 * on each load. vWorkcontract starts null, so setVWorkcontract has to be called before the user
 * can pick a date.
 */
package de.belnevex.emps.orga.dialog.wizardPanels.workcontract;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.AscSingleDatePanelWithNullOption;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.model.VWorkcontract;

public class WizardPanelWorkcontractGueltigkeit extends AscWizardPanel {
	
	private static final long serialVersionUID = 1L;
	private Translator translator;
	
	private AscSingleDatePanel ascSingleDatePanelVon;
	private AscSingleDatePanel ascSingleDatePanelBis;
	/**
	 * Null until setVWorkcontract is called; both listeners write into whatever contract is set
	 * here.
	 */
	private VWorkcontract vWorkcontract;
	
	/**
	 * Exists only so the public constructor can pass the translated page title up to
	 * AscWizardPanel.
	 */
	private WizardPanelWorkcontractGueltigkeit(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	public WizardPanelWorkcontractGueltigkeit(LauncherInterface launcherInterface) {
		this(launcherInterface, launcherInterface.getTranslator().translate("Gültigkeit"));
		this.translator = launcherInterface.getTranslator();
		
		double[][] size = {
				{JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED},
				{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}
		};
		JxTableLayout layout = new JxTableLayout(size);
		setLayout(layout);
			
		// The variable names refer to entry and exit, but they hold the translated captions for
		// the "Von" and "Bis" pickers.
		String captionEintritt = translator.translate("Von");
		ascSingleDatePanelVon = new AscSingleDatePanel(launcherInterface, translator, launcherInterface.getGraphic(), launcherInterface.getColors(), captionEintritt);
		// Only the "Von" date counts for the Next check; "Bis" may stay empty.
		ascSingleDatePanelVon.setIsPflichtFeld(true);
		ascSingleDatePanelVon.setNullAllowed(true);
		ascSingleDatePanelVon.setToolTipText(captionEintritt, translator.translate("Setzen Sie das Von-Datum für den Personenstatus."));
		ascSingleDatePanelVon.addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil date) {
				// Picking a from-date F stores it as validFrom and makes F the earliest date the
				// "Bis" picker accepts.
				vWorkcontract.setValidFrom(date);
				ascSingleDatePanelBis.setMinValue(date);
				getNextButtonEnabled();
			}
		});
		
		String captionAustritt = translator.translate("Bis");
		ascSingleDatePanelBis = new AscSingleDatePanelWithNullOption(launcherInterface, translator, launcherInterface.getGraphic(), launcherInterface.getColors(), captionAustritt);
		ascSingleDatePanelBis.setToolTipText(captionAustritt, translator.translate("Hier können Sie das Bis-Datum für den Personenstatus angeben."));
		ascSingleDatePanelBis.addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil date) {
				// Picking a to-date T stores it as validTo and makes T the latest date the "Von"
				// picker accepts.
				vWorkcontract.setValidTo(date);
				ascSingleDatePanelVon.setMaxValue(date);
			}
		});

		add(ascSingleDatePanelVon, "0,0");
		add(ascSingleDatePanelBis, "0,1");
	}
	
	/**
	 * Applies the mandatory-field result to the Next button and returns it.
	 */
	protected boolean getNextButtonEnabled() {
		boolean haveAllPflichtfelderAValue = UiUtils.haveAllPflichtfelderAValue(this);
		setNextButtonEnabled(haveAllPflichtfelderAValue);
		return haveAllPflichtfelderAValue;
	}
	
	@Override
	public void onActivate() {
		// Recomputes Next each time the page is shown, so it reflects any contract loaded while
		// the page was hidden.
		getNextButtonEnabled();
	}

	public void setVWorkcontract(VWorkcontract vWorkcontract) {
		this.vWorkcontract = vWorkcontract;
		// A null contract empties both pickers but leaves the min and max limits from earlier
		// picks.
		if (vWorkcontract == null) {
			ascSingleDatePanelVon.setDate(null);
			ascSingleDatePanelBis.setDate(null);
		} else {
			ascSingleDatePanelVon.setDate(vWorkcontract.getValidFrom());
			ascSingleDatePanelBis.setDate(vWorkcontract.getValidTo());
			// These apply the same cross limits the listeners set, taken from the loaded
			// contract's validity range.
			ascSingleDatePanelVon.setMaxValue(vWorkcontract.getValidTo());
			ascSingleDatePanelBis.setMinValue(vWorkcontract.getValidFrom());
		}
		getNextButtonEnabled();
	}
}
