/*
 * Shows the machine group's master data as a vertical stack that currently holds one text field
 * for the group name. The MsmInterface passed to the constructor supplies the launcher, module
 * interface and frame presenter, and the translator comes from that launcher. The panel implements
 * MsmInterface itself, so it can serve as the context for child components.
 */
package de.belnevex.emps.msm.old.view.base.basis;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import javax.swing.BoxLayout;

/**
 * <p>Panel mit den Stammdaten der Maschinengruppe (Name der Gruppe).</p>
 */
public class BasisGruppePanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = 5593723405609566609L;


	/**
	 * Context that all MsmInterface methods forward to. It must not be null, because the
	 * constructor reads its launcher before storing it.
	 */
	private final MsmInterface msmInterface;

	private AscTextField<String> gruppeName;

	public BasisGruppePanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		// Runs after the field is assigned, because the text field's builder and caption reach the
		// launcher and translator through msmInterface.
		initLayout();
	}

	private void initLayout() {
		
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		this.add(getTextFeldGruppeName());
		
	}

	/**
	 * <p>Gegeben wird der Name der Gruppe</p>
	 * @return Name der Gruppe
	 */
	public AscTextField<String> getTextFeldGruppeName() {
		// The field is created on first access only, so initLayout and any later caller share the
		// same instance.
		if (gruppeName == null) {
			gruppeName = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			gruppeName.setCaption(getTranslator().translate("Name"));
		}
		return gruppeName;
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
