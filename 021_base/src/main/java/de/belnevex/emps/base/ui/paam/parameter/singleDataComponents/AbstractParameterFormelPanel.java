/*
 * Abstract form that edits one formula-valued attribute of a PaamBaumelement through an embedded
 * AdmileoFormelFormelergebnisPanel. Subclasses supply how the formula is read and written, which
 * attribute name to watch, the reference parameter attribute and the VALUE handling. setObject
 * registers the form as a listener on the element, on its PaamElement and on the current formula,
 * then fills the inner panel. Model callbacks refresh the inner panel, and edits made in the inner
 * panel flow back through setParameterFormel, which returns an UndoAction.
 * removeAllEMPSObjectListener removes the registrations made by setObject.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelpanel.AdmileoFormelFormelergebnisPanel;
import de.belnevex.emps.base.ui.formeleditor.formelpanel.AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp;
import de.belnevex.emps.base.ui.formeleditor.formelpanel.FormelChangeListener;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

import javax.swing.SwingUtilities;

public abstract class AbstractParameterFormelPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter falls back to TYP_FORMEL when this is null. The inner panel is built in the
	 * constructor with this value, so calling the setter afterwards does not change an inner panel
	 * that already exists.
	 */
	private AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp admileoFormelFormelergebnisPanelTyp;

	protected PaamBaumelement paamBaumelement;
	private AdmileoFormelFormelergebnisPanel admileoFormelPanel;
	private UndoStack undoStack;
	/**
	 * Formula captured in setObject, kept so that its listener can be removed in
	 * removeAllEMPSObjectListener.
	 */
	private Formel formel;

	/**
	 * Create the panel.
	 */
	public AbstractParameterFormelPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, AdmileoFormelFormelergebnisPanelTyp admileoFormelFormelergebnisPanelTyp) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.admileoFormelFormelergebnisPanelTyp = admileoFormelFormelergebnisPanelTyp;

		// A single column filling the width with one row of preferred height, which holds the
		// formula panel.
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getAdmileoFormelPanel(), "0,0");
	}

	public AdmileoFormelFormelergebnisPanelTyp getAdmileoFormelFormelergebnisPanelTyp() {
		if (admileoFormelFormelergebnisPanelTyp == null) {
			admileoFormelFormelergebnisPanelTyp = AdmileoFormelFormelergebnisPanelTyp.TYP_FORMEL;
		}
		return admileoFormelFormelergebnisPanelTyp;
	}

	public void setAdmileoFormelFormelergebnisPanelTyp(AdmileoFormelFormelergebnisPanelTyp admileoFormelFormelergebnisPanelTyp) {
		this.admileoFormelFormelergebnisPanelTyp = admileoFormelFormelergebnisPanelTyp;
	}


	/**
	 * Subclass hooks. setParameterFormel writes the formula, or null to delete it, and returns the
	 * undo step. getAttributeString names the attribute whose changes trigger a refresh.
	 */
	protected abstract UndoAction setParameterFormel(Formel f);
	protected abstract Formel getParameterFormel();
	protected abstract String getAttributeString();
	protected abstract ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute();
	protected abstract Object getVALUE();
	protected abstract boolean isFormelWithVALUE();


	@Override
	public void setEMPSModulAbbildId(String id,
			ModulabbildArgs... argsInterfaceForModulabbildArgs) {
		super.setEMPSModulAbbildId(id, argsInterfaceForModulabbildArgs);
		// Passes the same id to the inner panel so that both use the same module view id.
		getAdmileoFormelPanel().setEMPSModulAbbildId(id, argsInterfaceForModulabbildArgs);
	}


	// Getters & setters

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		// The inner panel records its edits on this same stack, and setEnabled checks this stack
		// to decide whether editing is allowed.
		getAdmileoFormelPanel().setUndoStack(this.undoStack);
	}

	protected AdmileoFormelFormelergebnisPanel getAdmileoFormelPanel() {
		if (admileoFormelPanel == null) {
			// This first runs from the constructor, so subclass overrides of isFormelWithVALUE and
			// of the type getter run before the subclass's own fields are initialized.
			admileoFormelPanel = new AdmileoFormelFormelergebnisPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), getAdmileoFormelFormelergebnisPanelTyp(), AdmileoFormeleditorController.getInstance(), isFormelWithVALUE());
			admileoFormelPanel.setAllReferenzParameterTypes(
					ReferenzFormelparameterTypes.getInstance().getAllReferenzParameterTypes());

			// An edit writes the new formula, and a deletion writes null; each returns the
			// UndoAction produced by setParameterFormel.
			admileoFormelPanel.addFormelChangeListener(new FormelChangeListener() {

				@Override
				public UndoAction formelChanged(Formel f) {
					return setParameterFormel(f);
				}

				@Override
				public UndoAction deleteFormelFromObject(Formel f) {
					return setParameterFormel(null);
				}
			});

		}
		return admileoFormelPanel;
	}

	// EMPS Observer

	@Override
	public void setObject(IAbstractPersistentEMPSObject o) {
		// Any object that is not a PaamBaumelement, null included, disables the form and leaves
		// the previously shown element in place.
		if (!(o instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		}
		paamBaumelement = (PaamBaumelement) o;
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);

		formel = getParameterFormel();
		if (formel != null) {
			formel.addEMPSObjectListener(this);
		}

		// VALUE is set before the formula, and the context element with its reference attribute is
		// set last.
		getAdmileoFormelPanel().setVALUE(getVALUE());
		getAdmileoFormelPanel().setObject(formel);
		getAdmileoFormelPanel().setContextObject(paamBaumelement, getReferenzFormelparameterAttribute());

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// The PaamElement and the formula are each checked for null before their listeners are
		// removed.
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
			if (formel != null) {
				formel.removeEMPSObjectListener(this);
			}
		}
		getAdmileoFormelPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, final String attribute, Object obj) {
		if (theObject instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			// Only the watched attribute on the element being shown triggers a refresh, and the
			// formula is read again through getParameterFormel.
			if (paamBaumelement.equals(this.paamBaumelement) && getAttributeString().equals(attribute)) {
				getAdmileoFormelPanel().setObject(getParameterFormel());
				// The context update is posted to the Swing event queue, so it runs after the
				// current event has been handled.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						getAdmileoFormelPanel().setContextObject(paamBaumelement, getReferenzFormelparameterAttribute());
					}
				});
			}
		} else if (theObject instanceof Formel) {
			Formel formel = (Formel) theObject;
			// The match is made against the formula returned now by getParameterFormel, not
			// against the one captured in setObject.
			if (formel.equals(getParameterFormel())) {
				getAdmileoFormelPanel().setObject(formel);
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						getAdmileoFormelPanel().setContextObject(paamBaumelement, getReferenzFormelparameterAttribute());
					}
				});
			}
		}
	}

	/**
	 * A newly created formula is shown only if it is the element's current formula.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Formel) {
			Formel formel = (Formel) theObject;
			if (formel.equals(getParameterFormel())) {
				getAdmileoFormelPanel().setObject(formel);
				getAdmileoFormelPanel().setContextObject(paamBaumelement, getReferenzFormelparameterAttribute());
			}
		}
	}

	/**
	 * If the deleted formula was the current one, the panel is cleared while the context element
	 * stays set.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Formel) {
			Formel formel = (Formel) theObject;
			if (formel.equals(getParameterFormel())) {
				getAdmileoFormelPanel().setObject(null);
				getAdmileoFormelPanel().setContextObject(paamBaumelement, getReferenzFormelparameterAttribute());
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A stack that cannot be modified overrides the argument; for example, the
		// setEnabled(true) call in setObject still leaves the form disabled.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		getAdmileoFormelPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
