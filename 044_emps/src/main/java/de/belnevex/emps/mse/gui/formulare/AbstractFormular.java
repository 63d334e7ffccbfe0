/*
 * A base panel for forms bound to a form model. The constructor registers the form as a listener
 * on that model, and the model is told through checkIsFormularWechselnErlaubt whether switching to
 * another form may proceed. The type number and launcher are kept for subclasses, and the launcher
 * can be replaced later.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.data.formularModels.AbstractFormularModel;
import de.belnevex.emps.mse.utils.FormularListener;

/**
 * Die Oberklasse der Formulare, die auf einem {@link AbstractFormularModel} arbeiten.
 */
@SuppressWarnings("serial")
public abstract class AbstractFormular extends JMABPanel implements FormularListener {
	private LauncherInterface launcherInterface;

	/** Das {@link AbstractFormularModel} der Editorenimplementierungen */
	private final AbstractFormularModel formularModel;

	/*
	 * Der Typ des Formulars
	 */
	private final int typ;

	/**
	 * Static, so it is shared by all forms, and each constructor sets it back to true for every
	 * form.
	 */
	protected static boolean KORREKTUR_NEU_WARNUN_GANZEIGEN;

	public AbstractFormular(final LauncherInterface launcherInterface,
			final AbstractFormularModel formularModel, final int typ) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.formularModel = formularModel;
		this.typ = typ;
		KORREKTUR_NEU_WARNUN_GANZEIGEN = true;

		formularModel.addFormularListener(this);
	}

	public AbstractFormularModel getFormularModel() {
		return formularModel;
	}

	/**
	 * 
	 * @return Die Art des Formulars
	 */
	public int getTyp() {
		return typ;
	}

	public LauncherInterface getLauncher() {
		return launcherInterface;
	}

	public void setLauncher(final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	public abstract void requestFocusBeiFormularwechsel();

	/**
	 * Erlaubt das Wechseln des Formulars.
	 */
	@Override
	public void checkIsFormularWechselnErlaubt() {
		// The default answer always allows switching; AbstractFormularMeldung overrides this to
		// ask about unsaved texts first.
		getFormularModel().setFormularWechselnErlaubt(true);
	}

}
