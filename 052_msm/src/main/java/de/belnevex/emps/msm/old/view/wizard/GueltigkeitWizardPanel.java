/*
 * Wizard page for a validity period that wraps a GueltigkeitPanel with start date, end date and an
 * open-end check box. Listeners on both dates and on the check box recompute whether the Next
 * button is enabled. Start is always required, and end is required only when the period is not
 * open. When Next is pressed, the page rejects an end before the start. If a machine was given, it
 * also rejects periods for which that machine already reports statuses. Launcher, module and frame
 * presenter are delegated to the wrapped MsmInterface.
 */
package de.belnevex.emps.msm.old.view.wizard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.dialog.GueltigkeitPanel;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;
import javax.swing.JOptionPane;

public class GueltigkeitWizardPanel extends AscWizardPanel implements MsmInterface {

	private static final long serialVersionUID = -6081474275960197580L;
	private final MsmInterface msmInterface;
	private GueltigkeitPanel gPanel;
	/**
	 * May be null; then the overlap check against existing machine statuses is skipped.
	 */
	private final Werkzeugmaschine wzm;

	public GueltigkeitWizardPanel(MsmInterface msmInterface, Werkzeugmaschine wzm) {
		super(msmInterface.getLauncher(), msmInterface.getLauncher().getTranslator().translate("Gültigkeit"));
		this.msmInterface = msmInterface;
		this.wzm = wzm;
		initLayout();
	}

	private void initLayout() {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		super.add(getPanel());
	}

	public GueltigkeitPanel getPanel() {
		if(gPanel == null) {
			gPanel = new GueltigkeitPanel(this);
			// Listeners are attached only once, inside the null check, so repeated getPanel calls
			// do not register duplicates.
			gPanel.getPanelStartDate().addSingleDateListener(new SingleDateListener() {
				@Override
				public void dateSelected(DateUtil date) {
					updateNextButton();
				}
			});
			gPanel.getPanelEndeDate().addSingleDateListener(new SingleDateListener() {
				@Override
				public void dateSelected(DateUtil date) {
					updateNextButton();
				}
			});

			// CheckBox - offenes Ende
			gPanel.getPanelEndeDate().setEnabled(false);
			gPanel.getCheckBoxOpen().addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// The event item is cast to JMABCheckBox; the null check guards only against a
					// missing item, not against another type.
					final JMABCheckBox checkBox = (JMABCheckBox) e.getItem();
					if(checkBox != null) {
						// Open end: the end date is cleared, made optional and disabled, so a
						// stale end cannot reach nextButtonTriggered.
						if(checkBox.isSelected()) {
							gPanel.getPanelEndeDate().setDate(null); // GültigBis
							gPanel.getPanelEndeDate().setIsPflichtFeld(false);
							gPanel.getPanelEndeDate().setEnabled(false);
						}
						else {
							gPanel.getPanelEndeDate().setEnabled(true);
							gPanel.getPanelEndeDate().setIsPflichtFeld(true);
						}
					}
					updateNextButton();
				}
			});
		}
		return gPanel;
	}

	/**
	 * Updated den Next-Button
	 */
	private void updateNextButton() {
		// Same rule as getNextButtonEnabled; both must be changed together or the button state and
		// the queried state disagree.
		if(getPanel().getCheckBoxOpen().isSelected()) {
			super.setNextButtonEnabled(getPanel().getPanelStartDate().hasValue());
		}
		else {
			super.setNextButtonEnabled(getPanel().getPanelStartDate().hasValue() && getPanel().getPanelEndeDate().hasValue());
		}
	}

	@Override
	protected boolean getNextButtonEnabled() {
		// E.g. open end with start set returns true; closed period with only start set returns
		// false.
		if(getPanel().getCheckBoxOpen().isSelected()) {
			return getPanel().getPanelStartDate().hasValue();
		}
		return getPanel().getPanelStartDate().hasValue() && getPanel().getPanelEndeDate().hasValue();
	}

	@Override
	public boolean nextButtonTriggered() {
		final DateUtil start = getPanel().getPanelStartDate().getDate();
		final DateUtil ende = getPanel().getPanelEndeDate().getDate();

		// Skipped for an open end, where the end date was cleared to null.
		if(ende != null) {
			// after is strict, so equal start and end dates pass; e.g. start on the 10th and end
			// on the 5th shows the error and returns false.
			if(start.after(ende)) {
				UiUtils.showMessageDialog(getModuleInterface().getFrame(), String.format(getTranslator().translate("Das Datum 'Von' muss zeitlich vor dem Datum 'Bis' liegen.")), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
				return false;
			}
		}

		if(wzm != null) {
			// With an open end, null is passed as end; any status returned for the period counts
			// as an overlap and blocks the step.
			if(!wzm.getMaschinenstatus(start, ende).isEmpty()) {
				UiUtils.showMessageDialog(getModuleInterface().getFrame(), String.format(getTranslator().translate("Der Gültigkeitszeitraum überschneidet sich mit dem Zeitraum eines anderen Status.")), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
				return false;
			}
		}

		// Reached only when both checks pass or do not apply.
		return true;
	}

	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}
}
