/*
 * Builds the wizard page for a machine status, reusing the create/edit panel that
 * MaschinenstatusAnlegenBearbeitenPresenter supplies. Next is enabled only once the cost field has
 * a value and the Kostenstelle, Planungsmethode and Schichtplan combo boxes each have a selection.
 * Every change on those four inputs runs updateNextButton, which pushes the current state to the
 * wizard base class. The page passes itself as MsmInterface to the presenter and forwards
 * launcher, module, frame presenter and translator requests to the MsmInterface it was built with.
 */
package de.belnevex.emps.msm.old.view.wizard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.panel.MaschinenstatusAnlegenBearbeitenPresenter;
import de.belnevex.emps.msm.old.view.base.dialog.MaschinenstatusAnlegenBearbeitenPanel;

import javax.swing.BoxLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MaschinenStatusWizardPanel extends AscWizardPanel implements MsmInterface {

	private static final long serialVersionUID = -5350416099273073961L;
	/**
	 * Outer context that every MsmInterface getter of this page delegates to; the launcher handed
	 * to the base class constructor also comes from it.
	 */
	private final MsmInterface msmInterface;
	private MaschinenstatusAnlegenBearbeitenPanel msPanel;

	public MaschinenStatusWizardPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher(), msmInterface.getLauncher().getTranslator().translate("Maschinenstatus"));
		this.msmInterface = msmInterface;

		// Runs after msmInterface is assigned because getPanel hands this page to the presenter,
		// and the page's delegating getters would throw NullPointerException while the field is
		// still null.
		initLayout();
	}

	private void initLayout() {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		super.add(getPanel());
	}

	/**
	 * Creates the panel on the first call and registers the listeners only then, so later calls
	 * return the same panel without adding duplicate listeners; the null second argument goes to
	 * the presenter unchanged.
	 */
	public MaschinenstatusAnlegenBearbeitenPanel getPanel() {
		if (msPanel == null) {
			msPanel = new MaschinenstatusAnlegenBearbeitenPresenter(this,null).getPanel();
			msPanel.getComboBoxKostenstelle().addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					updateNextButton();
				}
			});
			msPanel.getComboBoxPlanungsmethode().addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					updateNextButton();
				}
			});
			msPanel.getComboBoxSchichtplan().addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					updateNextButton();
				}
			});
			msPanel.getTextFeldKosten().addCommitListener(new CommitListener<Double>() {

				@Override
				public void valueCommited(AscTextField<Double> textField) {
					updateNextButton();
				}
			});
			// Besides the commit listener, this document listener re-evaluates on every insert,
			// removal or attribute change of the cost text, so the Next button follows each edit
			// rather than waiting for a commit.
			msPanel.getTextFeldKosten().getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					updateNextButton();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					updateNextButton();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					updateNextButton();
				}
			});
		}
		return msPanel;
	}

	/**
	 * Example: with a cost value and Kostenstelle and Planungsmethode selected but Schichtplan
	 * empty, the last check fails and Next is disabled; selecting a Schichtplan fires its commit
	 * listener and enables it.
	 */
	private void updateNextButton() {
		if (getPanel().getTextFeldKosten().hasValue()
		 && getPanel().getComboBoxKostenstelle().getSelectedItem() != null
		 && getPanel().getComboBoxPlanungsmethode().getSelectedItem() != null
		 && getPanel().getComboBoxSchichtplan().getSelectedItem() != null
		) 
		{
			super.setNextButtonEnabled(true);
		}else {
			super.setNextButtonEnabled(false);
		}
	}

	/**
	 * Must apply the same four checks as updateNextButton, otherwise the state reported here and
	 * the state pushed on each edit disagree.
	 */
	@Override
	protected boolean getNextButtonEnabled() {
		return getPanel().getTextFeldKosten().hasValue()
			   && getPanel().getComboBoxKostenstelle().getSelectedItem() != null
			   && getPanel().getComboBoxPlanungsmethode().getSelectedItem() != null
			   && getPanel().getComboBoxSchichtplan().getSelectedItem() != null;
	}

	/**
	 * Always lets the wizard advance; the only gate on this page is the enabled state of Next.
	 */
	@Override
	public boolean nextButtonTriggered() {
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
