/*
 * Lets the user enter the entry and exit dates of a work contract and writes each pick straight
 * into the VWorkcontract held in the field. The two pickers limit each other. An entry pick
 * becomes the exit picker's minimum, and an exit pick becomes the entry picker's maximum.
 * setVWorkcontract loads a contract into both pickers and applies the same limits. The Next button
 * is recomputed from the mandatory-field check on activation, on each entry pick and on each load.
 * When flm is true, the entry picker is built but not added, so only the exit date is shown.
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

public class WizardPanelWorkcontractEintrittAustritt extends AscWizardPanel {
	
	private static final long serialVersionUID = 1L;
	private Translator translator;
	
	private AscSingleDatePanel ascSingleDatePanelEintritt;
	private AscSingleDatePanel ascSingleDatePanelAustritt;
	/**
	 * Starts as an empty contract so the listeners have a target before setVWorkcontract is
	 * called.
	 */
	private VWorkcontract vWorkcontract = new VWorkcontract(); 
	
	/**
	 * Exists only so the public constructor can pass the translated page title up to
	 * AscWizardPanel.
	 */
	private WizardPanelWorkcontractEintrittAustritt(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	public WizardPanelWorkcontractEintrittAustritt(LauncherInterface launcherInterface, final boolean flm) {
		this(launcherInterface, launcherInterface.getTranslator().translate("Eintritt/Austritt"));
		this.translator = launcherInterface.getTranslator();
		
		// The pickers go into cells "0,0" and "0,1" of this grid, and the trailing FILL entries
		// take the leftover space.
		double[][] size = {
				{JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED},
				{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}
		};
		JxTableLayout layout = new JxTableLayout(size);
		setLayout(layout);
			
		String captionEintritt = translator.translate("Eintritt");
		ascSingleDatePanelEintritt = new AscSingleDatePanel(launcherInterface, translator, launcherInterface.getGraphic(), launcherInterface.getColors());
		// The entry picker is the page's mandatory field, and the Next check in
		// getNextButtonEnabled depends on it having a value.
		ascSingleDatePanelEintritt.setIsPflichtFeld(true);
		ascSingleDatePanelEintritt.setNullAllowed(true);
		ascSingleDatePanelEintritt.setCaption(captionEintritt);
		ascSingleDatePanelEintritt.setToolTipText(captionEintritt, translator.translate("Bitte bestimmen Sie das Eintrittsdatum für den Personenstatus."));
		ascSingleDatePanelEintritt.addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil date) {
				// Picking an entry date D stores D on the contract and makes D the earliest date
				// the exit picker accepts.
				vWorkcontract.setEintritt(date);
				// The field is read when the listener fires, so it refers to the exit picker
				// assigned a few lines below.
				ascSingleDatePanelAustritt.setMinValue(date);
				getNextButtonEnabled();
			}
		});
		
		String captionAustritt = translator.translate("Austritt");
		ascSingleDatePanelAustritt = new AscSingleDatePanelWithNullOption(launcherInterface, translator, launcherInterface.getGraphic(), launcherInterface.getColors(), captionAustritt);
		ascSingleDatePanelAustritt.setToolTipText(captionAustritt, translator.translate("Hier können Sie das Austrittsdatum für den Personenstatus angeben."));
		ascSingleDatePanelAustritt.addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil date) {
				// Picking an exit date E stores E on the contract and makes E the latest date the
				// entry picker accepts.
				vWorkcontract.setAustritt(date);
				ascSingleDatePanelEintritt.setMaxValue(date);
			}
		});
		
		// In flm mode the entry picker stays out of the layout, but it is still created and wired.
		if (!flm) {
			add(ascSingleDatePanelEintritt, "0,0");
		}
		add(ascSingleDatePanelAustritt, "0,1");
	}
	
	/**
	 * Applies the result to the Next button and also returns it, so callers can use either.
	 */
	protected boolean getNextButtonEnabled() {
		boolean haveAllPflichtfelderAValue = UiUtils.haveAllPflichtfelderAValue(this);
		setNextButtonEnabled(haveAllPflichtfelderAValue);
		return haveAllPflichtfelderAValue;
	}
	
	@Override
	public void onActivate() {
		super.onActivate();
		getNextButtonEnabled();
	}

	public void setVWorkcontract(VWorkcontract vWorkcontract) {
		this.vWorkcontract = vWorkcontract;
		// A null contract only empties the pickers; min and max limits set by earlier picks stay
		// in place.
		if (vWorkcontract == null) {
			ascSingleDatePanelEintritt.setDate(null);
			ascSingleDatePanelAustritt.setDate(null);
		} else {
			ascSingleDatePanelEintritt.setDate(vWorkcontract.getEintritt());
			ascSingleDatePanelAustritt.setDate(vWorkcontract.getAustritt());
			// These mirror the listener rules, so a loaded contract gets the same cross limits as
			// manual picks.
			ascSingleDatePanelEintritt.setMaxValue(vWorkcontract.getAustritt());
			ascSingleDatePanelAustritt.setMinValue(vWorkcontract.getEintritt());
		}
		getNextButtonEnabled();
	}
}
