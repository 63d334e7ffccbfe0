/*
 * Builds a master data panel for a machine group, with a name field above a description editor.
 * Both components are created lazily by public getters, which also let other code read and fill
 * them. Context such as launcher, module interface and translator is forwarded to the MsmInterface
 * passed to the constructor.
 */
package de.belnevex.emps.msm.old.view.base.basis;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import javax.swing.BorderFactory;

/**
 * <p>Panel mit den Stammdaten einer Maschinengruppe: Name und Beschreibung.</p>
 */
public class GruppeStammdatenPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = 2784150937621390542L;

	private final MsmInterface msmInterface;

	private AscTextField<String> gruppeName;
	private AdmileoBeschreibungsPanel gruppeBeschreibung;

	public GruppeStammdatenPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		// Runs after msmInterface is assigned, because every getter used during layout reaches the
		// launcher or module interface through it.
		initLayout();
	}

	private void initLayout() {
		this.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Stammdaten")));
		// One fill column: the name takes its preferred height, the description the rest.
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
		this.add(getTextFeldGruppeName(), "0,0");
		this.add(getTextFeldGruppeBeschreibung(), "0,1");
	}

	/**
	 * <p>Gegeben wird der Name der Gruppe</p>
	 * @return Name
	 */
	public AscTextField<String> getTextFeldGruppeName() {
		if (gruppeName == null) {
			// The builder yields a plain text field, and its caption is translated here before it
			// is set.
			gruppeName = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			gruppeName.setCaption(getTranslator().translate("Name"));
		}
		return gruppeName;
	}

	/**
	 * <p>Gegeben wird eine Multiline f&uuml;r die Beschreibung</p>
	 * @return Beschreibung
	 */
	public AdmileoBeschreibungsPanel getTextFeldGruppeBeschreibung() {
		if (gruppeBeschreibung == null) {
			// Needs the module's frame, so the module interface must already be available when
			// this getter first runs.
			gruppeBeschreibung = new AdmileoBeschreibungsPanel(getModuleInterface().getFrame(),
			        getModuleInterface(), getLauncher());
			// The caption is translated first and then handed over as already translated text.
			gruppeBeschreibung.setCaptionTranslated(getTranslator().translate("Beschreibung"));
		}
		return gruppeBeschreibung;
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
