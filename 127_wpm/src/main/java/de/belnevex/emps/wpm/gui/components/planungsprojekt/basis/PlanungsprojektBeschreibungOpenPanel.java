/*
 * Shows the description of one tool project element in a single description editor and keeps the
 * two in step in both directions. setObject binds the element, registers this form as its listener
 * and loads the element's text. Edits in the editor go back to the element through the listener
 * set up in getBeschreibungEditorPanel. attributeChanged pulls changes of the element's
 * beschreibung attribute back into the editor. The bound element is the state both directions
 * share, and removeAllEMPSObjectListener detaches the form from whichever element is bound at that
 * moment.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.basis;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Window;

public class PlanungsprojektBeschreibungOpenPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private IWerkzeugProjektelement werkzeugeinzelteil;
	private AdmileoBeschreibungsPanel beschreibungEditorPanel;

    public PlanungsprojektBeschreibungOpenPanel(Window owner,ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
        super(owner, moduleInterface, launcherInterface);
        // One column that fills the width and one row at preferred height give a single cell, 0,0,
        // for the editor, with 3-pixel gaps.
        final TableLayout tableLayout = new TableLayout(new double[][]
            {
                {TableLayout.FILL},
                {TableLayout.PREFERRED}
            });

        tableLayout.setVGap(3);
        tableLayout.setHGap(3);

        setLayout(tableLayout);

        this.add(getBeschreibungEditorPanel(), "0,0");
    }

	/**
	 * Passes the same id and args on to the inner editor, so it is mapped together with this form.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(id, args);
		getBeschreibungEditorPanel().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Builds the editor on first use. Every member reaches it through this getter, so the editor
	 * exists whichever method runs first.
	 */
	private AdmileoBeschreibungsPanel getBeschreibungEditorPanel() {
		if(beschreibungEditorPanel == null) {
			beschreibungEditorPanel = new AdmileoBeschreibungsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			beschreibungEditorPanel.setCaptionTranslated(TranslatorTexteMsm.BESCHREIBUNG(true));
			beschreibungEditorPanel.addBeschreibungsEditorListener(result -> {
				// Nothing is written while no element is bound. An unchanged text leads to no
				// setter call on the element.
				if(werkzeugeinzelteil != null && !ObjectUtils.equals(result, werkzeugeinzelteil.getBeschreibung())) {
					werkzeugeinzelteil.setBeschreibung(result);
				}
			});
		}

		return beschreibungEditorPanel;
	}

	public void setBeschreibung(String beschreibung) {
		getBeschreibungEditorPanel().setText(beschreibung);
	}


	/**
	 * Any value that is not a project element, null included, clears the binding and the text and
	 * disables the form. Otherwise the element is bound, listened to, loaded and the form is
	 * enabled.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if(!(object instanceof IWerkzeugProjektelement)) {
			this.werkzeugeinzelteil = null;
			setBeschreibung(null);
			setEnabled(false);
			return;
		}

		this.werkzeugeinzelteil = (IWerkzeugProjektelement) object;   //das angezeigte Einzelteil
		this.werkzeugeinzelteil.addEMPSObjectListener(this);
		setBeschreibung(werkzeugeinzelteil.getBeschreibung());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(werkzeugeinzelteil != null) {
			werkzeugeinzelteil.removeEMPSObjectListener(this);
		}
	}

	/**
	 * Only a change of the beschreibung attribute on the bound element reloads the editor; other
	 * objects and attributes are ignored.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof IWerkzeugProjektelement) {
			IWerkzeugProjektelement object = (IWerkzeugProjektelement) theObject;
			if(object.equals(werkzeugeinzelteil)) {
				if("beschreibung".equals(attribute)) {
					setBeschreibung(werkzeugeinzelteil.getBeschreibung());
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	/**
	 * The mandatory-field state and hasValue live in the inner editor; this form only delegates to
	 * it.
	 */
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getBeschreibungEditorPanel().setIsPflichtFeld(isPflichtFeld);

	}

	@Override
	public boolean getIsPflichtFeld() {
		return getBeschreibungEditorPanel().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getBeschreibungEditorPanel().hasValue();
	}

	/**
	 * The inner editor is switched before the form itself.
	 */
	@Override
	public void setEnabled(boolean b) {
		getBeschreibungEditorPanel().setEnabled(b);
		super.setEnabled(b);
	}
}
