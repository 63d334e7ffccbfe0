/*
 * Builds the master data wizard page for a machine: a Basisdaten box with Name, Hersteller and Typ
 * text fields plus a description editor on the left, and a Bild box holding a BildPanel on the
 * right. Only the Name field is mandatory, and its commit listener drives the Next button, so
 * Hersteller, Typ, description and image never affect whether the user can continue. When Next is
 * pressed in the wizard named Werkzeugmaschine_Anlegen, the entered name is checked against every
 * machine the data server returns, and a match raises an OK/Cancel dialog. MsmInterface requests
 * are forwarded to the interface given at construction.
 */
package de.belnevex.emps.msm.old.view.wizard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.basis.BildPanel;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class StammdatenWizardPanel extends AscWizardPanel implements MsmInterface {

	private static final long serialVersionUID = -4897719883687488051L;

	private final MsmInterface msmInterface;

	private AscTextField<String> textFieldName;
	private AscTextField<String> textFieldHersteller;
	private AscTextField<String> textFieldTyp;

	private BildPanel bildPanel;
	private AdmileoBeschreibungsPanel beschreibung;

	public StammdatenWizardPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher(), msmInterface.getLauncher().getTranslator().translate("Stammdaten"));
		this.msmInterface = msmInterface;
		// Called only after msmInterface is set, since the getters used while building the layout
		// read the launcher, translator and module through that field.
		initLayout();
	}

	private void initLayout() {
		final JMABPanel textFelder = new JMABPanel(getLauncher());
		textFelder.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Basisdaten")));

		// Four preferred-height rows in one filling column stack Name, Hersteller, Typ and the
		// description editor from top to bottom.
		textFelder.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		textFelder.add(getTextFieldName(), "0,0");
		textFelder.add(getTextFieldHersteller(), "0,1");
		textFelder.add(getTextFieldTyp(), "0,2");
		textFelder.add(getPanelBeschreibung(), "0,3");

		// Outer grid: the left column fills the width for the text fields and the right column
		// takes the image box's preferred width; the second row is declared FILL and receives no
		// component.
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

		this.add(textFelder, "0,0");

		// This local frame shadows the bildPanel field; the field holds the BildPanel returned by
		// getPanelBild, which is placed inside this bordered frame.
		final JMABPanel bildPanel = new JMABPanel(getLauncher());
		bildPanel.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Bild")));
		bildPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
		bildPanel.add(getPanelBild(), "0,0");
		this.add(bildPanel, "1,0");
	}

	/**
	 * Marked as Pflichtfeld and the only field with a commit listener, so committing a name is
	 * what re-evaluates the Next button.
	 */
	public AscTextField<String> getTextFieldName() {
		if (textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldName.setIsPflichtFeld(true);
			textFieldName.setCaption(getTranslator().translate("Name"));
			textFieldName.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					updateNextButton();
				}
			});
		}

		return textFieldName;
	}

	public AscTextField<String> getTextFieldHersteller() {
		if (textFieldHersteller == null) {
			textFieldHersteller = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldHersteller.setCaption(getTranslator().translate("Hersteller"));
		}
		return textFieldHersteller;
	}

	public AscTextField<String> getTextFieldTyp() {
		if (textFieldTyp == null) {
			textFieldTyp = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldTyp.setCaption(getTranslator().translate("Typ"));
		}
		return textFieldTyp;
	}

	public BildPanel getPanelBild() {
		if (bildPanel == null) {
			bildPanel = new BildPanel(this);
		}
		return bildPanel;
	}

	public AdmileoBeschreibungsPanel getPanelBeschreibung() {
		if (beschreibung == null) {
			beschreibung = new AdmileoBeschreibungsPanel(getWizard(), getModuleInterface(), getLauncher());
			beschreibung.setCaptionTranslated(getTranslator().translate("Beschreibung"));
		}
		return beschreibung;
	}

	/**
	 * An empty name disables Next and any committed value enables it, matching
	 * getNextButtonEnabled.
	 */
	private void updateNextButton() {
		super.setNextButtonEnabled(getTextFieldName().hasValue());
	}

	@Override
	protected boolean getNextButtonEnabled() {
		return getTextFieldName().hasValue();
	}

	@Override
	public boolean nextButtonTriggered() {
		// when creating a new machine, warn if the name is already in use
		if (getWizard().getName().equals("Werkzeugmaschine_Anlegen")) {

			// Loads the complete machine list from the data server on every Next press in create
			// mode and scans it in order; the first matching name ends the loop through the
			// dialog.
			List<Werkzeugmaschine> werkzeugmaschinen = getLauncher().getDataserver().getMaschinenManagement()
					.getAllWerkzeugmaschinen();
			for (final Iterator<Werkzeugmaschine> it = werkzeugmaschinen.iterator(); it.hasNext();) {
				final Werkzeugmaschine wzm = it.next();
				// The comparison uses equals on the stored name, so it is exact and
				// case-sensitive: with a stored machine named Mill 1, entering Mill 1 shows the
				// dialog while mill 1 passes unchecked.
				if (wzm.getName().equals(getTextFieldName().getValue())) {
					// The dialog result decides the outcome: OK lets the wizard proceed despite the
					// duplicate name, any other answer keeps the user on this page.
					final int ret = UiUtils.showMessageDialog(getModuleInterface().getFrame(),
							String.format(getTranslator().translate(
									"Der Name '" + getTextFieldName().getValue() + "' wird bereits verwendet.")),
							JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, getTranslator());
					if (ret == JOptionPane.OK_OPTION) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		// Reached in any other wizard, or in create mode when no stored machine has the entered
		// name.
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
