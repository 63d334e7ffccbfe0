/*
 * Binds the description of one tool project element to a single editor panel and keeps them in
 * step both ways. setObject binds the element, registers this form as its listener and loads the
 * text. User edits go back to the element by two paths set up in getBeschreibungEditorPanel: the
 * editor listener and a focus-lost handler. attributeChanged reloads the editor when the element's
 * beschreibung attribute changes. The bound element is the state all of these share.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.basis;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class PlanungsprojektBeschreibungPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private IWerkzeugProjektelement werkzeugeinzelteil;
	private AdmileoEditorPanel beschreibungEditorPanel;

	public PlanungsprojektBeschreibungPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);
		// A single cell, 0,0, fills the width at preferred height, with 3-pixel gaps between
		// cells.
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
	 * Forwards the same id and args to the inner editor so it is mapped together with this form.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getBeschreibungEditorPanel().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Builds the editor once, on first access. Every member goes through this getter, so the
	 * editor exists whichever method is called first.
	 */
	private AdmileoEditorPanel getBeschreibungEditorPanel() {
		if (beschreibungEditorPanel == null) {
			beschreibungEditorPanel = new AdmileoEditorPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			beschreibungEditorPanel.setCaptionTranslated(TranslatorTexteMsm.BESCHREIBUNG(true));
			beschreibungEditorPanel.addEditorListener(result -> {
				// Writes only for a bound element, and only when the text differs from the stored
				// description, so an equal value causes no setter call.
				if (werkzeugeinzelteil != null && !ObjectUtils.equals(result, werkzeugeinzelteil.getBeschreibung())) {
					werkzeugeinzelteil.setBeschreibung(result);
				}
			});
			// Losing focus writes the editor's current text back using the same comparison as the
			// editor listener, so both paths store only real changes.
			beschreibungEditorPanel.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent e) {
					// As in the editor listener, nothing is written back while no element is set.
					if (werkzeugeinzelteil != null && !ObjectUtils.equals(beschreibungEditorPanel.getTextOrNull(), werkzeugeinzelteil.getBeschreibung())) {
						werkzeugeinzelteil.setBeschreibung(beschreibungEditorPanel.getTextOrNull());
					}
				}

				@Override
				public void focusGained(FocusEvent e) {
				}
			});
		}
		return beschreibungEditorPanel;
	}

	public void setBeschreibung(String beschreibung) {
		getBeschreibungEditorPanel().setText(beschreibung);
	}


	/**
	 * Any value that is not a project element, null included, clears the binding and the shown
	 * text and disables the form. Otherwise the element is bound, listened to, loaded and the form
	 * is enabled.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof IWerkzeugProjektelement)) {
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

	/**
	 * Detaches this form from the element bound at this moment; with none bound it does nothing.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (werkzeugeinzelteil != null) {
			werkzeugeinzelteil.removeEMPSObjectListener(this);
		}
	}

	/**
	 * Reloads the editor only for the bound element and only for its beschreibung attribute.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof IWerkzeugProjektelement) {
			IWerkzeugProjektelement object = (IWerkzeugProjektelement) theObject;
			if (object.equals(werkzeugeinzelteil)) {
				if ("beschreibung".equals(attribute)) {
					setBeschreibung(werkzeugeinzelteil.getBeschreibung());
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * The mandatory-field flag and hasValue are kept by the inner editor.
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
	 * Switches the inner editor first, then the form.
	 */
	@Override
	public void setEnabled(boolean b) {
		getBeschreibungEditorPanel().setEnabled(b);
		super.setEnabled(b);
	}
}
