/*
 * Builds a form that shows a notice label across the top, a template-type chooser below it, and
 * under that a function-category chooser beside a parameter-packaging template panel. It passes
 * the usual form calls on to the three chooser panels. Each part is built lazily by its getter,
 * and the constructor calls all four getters, so every part exists once construction ends. Calls
 * to set the object, remove listeners, set the undo stack, enable the form and set the module
 * image id go to the three panels in the same fixed order. The shared tree-element info object is
 * handed to the category and parameter panels.
 */
package de.belnevex.emps.base.ui.paam.parameter.vorlageWaehlen;

import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Window;

import javax.swing.BorderFactory;

public class FunktionskategorieParameterPaketierungsvorlagePanel extends AbstractDefaultForm {

	private static final long serialVersionUID = -3197876354444116932L;
	/**
	 * Tree-element info object that is passed to the category and parameter panels when their
	 * getters first build them.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private InformationLabel informationLabel;
	private VorlagentypWaehlenPanel vorlagentypWaehlenPanel;
	private FunktionskategorieWaehlenPanel funktionskategorieWaehlenPanel;
	private ParameterPaketierungsvorlagePanel parameterPaketierungsvorlagePanel;


	public FunktionskategorieParameterPaketierungsvorlagePanel(final Window parent, final ModuleInterface modul, final LauncherInterface launcher, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parent,modul,launcher);
		// This assignment must come before the add calls below, because two of the getters read
		// this field and would otherwise pass null to their panels.
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.FUNKTIONS_KATEGORIE_ODER_PARAMETER_PAKETIERUNGSVORLAGE_WAEHLEN(true)));


		// Two columns of equal width (half each) and three rows of preferred height, with gaps of
		// 3 pixels both ways.
		final TableLayout tableLayout = new TableLayout(new double[][] { { 0.5d, 0.5d }, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED} });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.setLayout(tableLayout);

		// The constraint "0,0,1,0" spans columns 0 to 1 of row 0, and row 1 likewise. Row 2 splits
		// into column 0 for the category chooser and column 1 for the parameter panel.
		super.add(getInformationLabel(), "0,0,1,0");
		super.add(getVorlagentypWaehlenPanel(), "0,1,1,1");
		super.add(getFunktionskategorieWaehlenPanel(), "0,2");
		super.add(getParameterPaketierungsvorlagePanel(), "1,2");

	}


	/**
	 * Built once and then reused. The label only shows text, so none of the passing-on methods
	 * below includes it.
	 */
	private InformationLabel getInformationLabel() {
		if(informationLabel == null) {
			informationLabel = new InformationLabel(getTranslator(), TranslatorTextePaam.DIE_HIER_ENTHALTENEN_AKTIONEN_KOENNEN_NICHT_RUECKGAENGIG_GEMACHT_BZW__WIEDERHERGESTELLT_WERDEN(true));
		}
		return informationLabel;
	}

	private VorlagentypWaehlenPanel getVorlagentypWaehlenPanel() {
		if(vorlagentypWaehlenPanel == null) {
			vorlagentypWaehlenPanel = new VorlagentypWaehlenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			// Clears the chooser's own border, so the titled border set on this form is the only
			// frame around it.
			vorlagentypWaehlenPanel.setBorder(null);
		}
		return vorlagentypWaehlenPanel;
	}

	private FunktionskategorieWaehlenPanel getFunktionskategorieWaehlenPanel() {
		if(funktionskategorieWaehlenPanel == null) {
			funktionskategorieWaehlenPanel = new FunktionskategorieWaehlenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), defaultPaamBaumelementInfoInterface);
		}
		return funktionskategorieWaehlenPanel;
	}

	private ParameterPaketierungsvorlagePanel getParameterPaketierungsvorlagePanel() {
		if(parameterPaketierungsvorlagePanel == null) {
			parameterPaketierungsvorlagePanel = new ParameterPaketierungsvorlagePanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), defaultPaamBaumelementInfoInterface);
		}
		return parameterPaketierungsvorlagePanel;
	}



	/**
	 * Hands the same object to all three panels, in the same order as the other passing-on
	 * methods.
	 */
	@Override
	public void setObject(final IAbstractPersistentEMPSObject ob) {
		getVorlagentypWaehlenPanel().setObject(ob);
		getFunktionskategorieWaehlenPanel().setObject(ob);
		getParameterPaketierungsvorlagePanel().setObject(ob);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		getVorlagentypWaehlenPanel().removeAllEMPSObjectListener();
		getFunktionskategorieWaehlenPanel().removeAllEMPSObjectListener();
		getParameterPaketierungsvorlagePanel().removeAllEMPSObjectListener();
	}
	

	/**
	 * Gives the three panels one shared undo stack. The label takes no part in undo.
	 */
	public void setUndoStack(UndoStack undoStack) {
		getVorlagentypWaehlenPanel().setUndoStack(undoStack);
		getFunktionskategorieWaehlenPanel().setUndoStack(undoStack);
		getParameterPaketierungsvorlagePanel().setUndoStack(undoStack);
	}

	/**
	 * The form's own state is set first, then each panel gets the same flag.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getVorlagentypWaehlenPanel().setEnabled(enabled);
		getFunktionskategorieWaehlenPanel().setEnabled(enabled);
		getParameterPaketierungsvorlagePanel().setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String abbildId,ModulabbildArgs...args) {
		// The form registers the id itself before each panel gets the same id and arguments.
		super.setEMPSModulAbbildId(abbildId,args);
		getVorlagentypWaehlenPanel().setEMPSModulAbbildId(abbildId,args);
		getFunktionskategorieWaehlenPanel().setEMPSModulAbbildId(abbildId,args);
		getParameterPaketierungsvorlagePanel().setEMPSModulAbbildId(abbildId,args);
	}
	
}
