/*
 * Binds a formula editor panel to one PaamBaumelement so that a formula attribute, chosen by the
 * subclass, can be shown and edited. setObject registers this form as a listener on the element,
 * on its PaamElement and on the current formula, then loads VALUE, the formula and the context
 * into the inner panel. Edits made in the inner panel come back through setParameterFormel, whose
 * subclass implementation must persist them. Change, create and delete events for the element or
 * the formula reload the inner panel, and removeAllEMPSObjectListener undoes the registrations
 * made in setObject.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelpanel.AdmileoFormelFormelergebnisPanel;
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

/**
 *  Abstract Panel für die Anzeige/Bearbeitung einer Parameterformel
 *  im Kontext eines PaamBaumelements.
 *
 */
public abstract class AbstractParameterFormelPanel extends AbstractDefaultForm
	implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Read through its getter, which falls back to TYP_FORMEL when this is null. The constructor
	 * already builds the inner panel, so a later setter call only changes this field and not the
	 * panel that was built.
	 */
	private AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp admileoFormelFormelergebnisPanelTyp;
	protected PaamBaumelement paamBaumelement;
	private AdmileoFormelFormelergebnisPanel admileoFormelPanel;

	private UndoStack undoStack;

	/**
	 * Formula that was registered in setObject, kept so removeAllEMPSObjectListener unregisters
	 * that same instance even if getParameterFormel returns another one later.
	 */
	private Formel formel;

	public AbstractParameterFormelPanel(Window parentWindow,
							    ModuleInterface moduleInterface,
							    LauncherInterface launcherInterface,
							    AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp admileoFormelFormelergebnisPanelTyp) {
		super(parentWindow,moduleInterface,launcherInterface);
		this.admileoFormelFormelergebnisPanelTyp = admileoFormelFormelergebnisPanelTyp;

		// One column filling the width and one row of preferred height, holding the formula panel
		// at cell "0,0".
		TableLayout tableLayout = new TableLayout(new double[][]{
                { TableLayout.FILL },          						// Spalten
                //   0                                               // Zeilen
                { TableLayout.PREFERRED }
		});

		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		this.setLayout(tableLayout);

		// This call reaches the abstract isFormelWithVALUE while the superclass constructor chain
		// is still running, so subclass fields are not yet initialized; implementations must not
		// depend on them.
		this.add(getAdmileoFormelPanel(),"0,0");
	}

	public AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp getAdmileoFormelFormelergebnisPanelTyp() {
		if (admileoFormelFormelergebnisPanelTyp == null) {
			admileoFormelFormelergebnisPanelTyp = AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp.TYP_FORMEL;
		}
		return admileoFormelFormelergebnisPanelTyp;
	}

	public void setAdmileoFormelFormelergebnisPanelTyp(
			AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp admileoFormelFormelergebnisPanelTyp) {
		this.admileoFormelFormelergebnisPanelTyp = admileoFormelFormelergebnisPanelTyp;
	}

	/**
	 * Übernimmt die gegenwärtige Formel als Parameterformel für das Objekt.<br>
	 * ACHTUNG: Die Implementierung muss ein Persistieren der geändeten Formel auslösen!
	 */
	abstract protected UndoAction setParameterFormel(Formel formel);

	/**
	 * Liefert die gegenwärtige Parameterformel.
	 */
	abstract protected Formel getParameterFormel();

	/**
	 * Liefert den Attribut-Name (String!) des Felds der Parameterformel.
	 */
	abstract protected String getAttributeString();

	/**
	 * Liefert den Typ des Attributs, für das eine Formel gepflegt wird.
	 */
	abstract protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute();

	/**
	 * Liefert den Wert des Objekt-Attributs, an das eine Formel gehängt wird
	 */
	abstract protected Object getVALUE();

	/**
	 * Liefert true, wenn ein Formelobjekt das Spezialobjekt VALUE
	 * verwendet darf, false sonst.
	 */
	abstract protected boolean isFormelWithVALUE();

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		// Gives the inner panel the same module-image id and arguments as this form.
		getAdmileoFormelPanel().setEMPSModulAbbildId(id, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
		// The inner panel pushes its edits onto this shared stack, and setEnabled also checks this
		// stack.
		getAdmileoFormelPanel().setUndoStack(undoStack);
	}

	protected AdmileoFormelFormelergebnisPanel getAdmileoFormelPanel() {
		if (admileoFormelPanel == null) {
			// Built once and cached, so the panel type and the VALUE flag are read only at this
			// point.
			admileoFormelPanel = new AdmileoFormelFormelergebnisPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), getAdmileoFormelFormelergebnisPanelTyp(), AdmileoFormeleditorController.getInstance(), isFormelWithVALUE());
			admileoFormelPanel.setAllReferenzParameterTypes(ReferenzFormelparameterTypes.getInstance().getAllReferenzParameterTypes());
			// Both callbacks go through setParameterFormel, and a delete passes null so the
			// subclass clears the attribute. The returned UndoAction goes back to the inner panel.
			admileoFormelPanel.addFormelChangeListener(new FormelChangeListener() {
				@Override
				public UndoAction formelChanged(Formel formel) {
					return setParameterFormel(formel);
				};
				@Override
				public UndoAction deleteFormelFromObject(Formel formel) {
					return setParameterFormel(null);
				}
			});
		}
		return admileoFormelPanel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		// Null or any other object type disables the form and leaves the previously bound element
		// and its listeners unchanged.
		if (!(theObject instanceof PaamBaumelement)) {
			this.setEnabled(false);
			return;
		}

		this.paamBaumelement = (PaamBaumelement) theObject;
		paamBaumelement.addEMPSObjectListener(this);
		paamBaumelement.getPaamElement().addEMPSObjectListener(this);
		this.formel = getParameterFormel();
		if (formel != null) {
			formel.addEMPSObjectListener(this);
		}

		getAdmileoFormelPanel().setVALUE(getVALUE());

		getAdmileoFormelPanel().setObject(formel);
		getAdmileoFormelPanel().setContextObject(paamBaumelement,getReferenzFormelparameterAttribute());

		// May still leave the form disabled if the undo stack reports that it is not modifiable.
		this.setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if (paamBaumelement != null) {
			paamBaumelement.removeEMPSObjectListener(this);
			// The PaamElement is checked for null here, unlike in setObject.
			if (paamBaumelement.getPaamElement() != null) {
				paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
			}
			if (formel != null) {
				formel.removeEMPSObjectListener(this);
			}
		}
		// Runs even when no element was ever bound.
		getAdmileoFormelPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName,Object newValue) {
		if (theObject instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			if (paamBaumelement.equals(this.paamBaumelement)) {
				// Only a change to the attribute named by getAttributeString on the bound element
				// triggers a reload, and the formula is fetched fresh from getParameterFormel.
				if (getAttributeString().equals(attributeName)) {
					getAdmileoFormelPanel().setObject(getParameterFormel());
					// The context update is queued on the Swing event thread, so it runs after the
					// current event handling has finished.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getAdmileoFormelPanel().setContextObject(paamBaumelement,getReferenzFormelparameterAttribute());
						}
					});
				}
			}
		} else if (theObject instanceof Formel) {
			final Formel formel = (Formel) theObject;
			// Compares with the formula getParameterFormel returns now, not with the field stored
			// by setObject.
			if (formel.equals(getParameterFormel())) {
				getAdmileoFormelPanel().setObject(formel);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						getAdmileoFormelPanel().setContextObject(paamBaumelement,getReferenzFormelparameterAttribute());
					}
				});
			}
		}
	}

	/**
	 * Unlike attributeChanged, this sets the context immediately instead of queuing it.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Formel) {
			Formel formel = (Formel) theObject;
			if (formel.equals(getParameterFormel())) {
				getAdmileoFormelPanel().setObject(formel);
				getAdmileoFormelPanel().setContextObject(paamBaumelement,getReferenzFormelparameterAttribute());
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Formel) {
			Formel formel = (Formel) theObject;
			if (formel.equals(getParameterFormel())) {
				// The formula is cleared, but the context is still set so the panel stays bound to
				// this element and attribute.
				getAdmileoFormelPanel().setObject(null);
				getAdmileoFormelPanel().setContextObject(paamBaumelement,getReferenzFormelparameterAttribute());
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Example: if checkIfModifiable returns false, setEnabled(true) disables both this form
		// and the inner panel. A null stack imposes no restriction.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		getAdmileoFormelPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
