/*
 * Enables a menu action from the current tree selection and opens one function list export dialog
 * for the group node that selection maps to. setObject runs on each selection change: it picks the
 * group node, sets the enabled state and refreshes the tooltip. actionPerformed creates the dialog
 * on first use, brings it to the front, shows it and passes in the node only when it differs from
 * the dialog's node. Closing the window clears the dialog's data, disposes it and drops the
 * reference, so the next action builds a fresh dialog.
 */
package de.belnevex.emps.base.ui.paam.funktionslisteExportieren;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;

public class OpenFunktionslisteExportierenDialogAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Null until the action first fires, and again after the dialog window is closed.
	 */
	private FunktionslisteExportierenDialog dialog;
	private PaamGruppenknoten paamGruppenknoten;

	public OpenFunktionslisteExportierenDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		this.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable().getAddImage(getGraphic().getIconsForPaam().getFunktion()));
		this.putValue(Action.NAME, TranslatorTextePaam.XXX_OEFFNEN(true,TranslatorTextePaam.FUNKTIONSLISTE(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Lazy creation keeps a single dialog alive, and further actions reuse it.
		if (dialog == null) {
			dialog = new FunktionslisteExportierenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), this.defaultPaamBaumelementInfoInterface);
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// The dialog's data is cleared before dispose, then the field is reset so a
					// closed dialog is never reused.
					if (dialog != null) {
						dialog.setObject(null);
						dialog.dispose();
					}
					dialog = null;
				}
			});
		}

		dialog.toFront();

		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}

		// The node is passed in only when it changed, so invoking the action again for the same
		// node does not reload the dialog.
		if (!ObjectUtils.equals(dialog.getPaamGruppenknoten(), getObject())) {
			dialog.setObject(getObject());
		}

	}


	protected void changeToolTipText() {
		super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_FUNKTIONSLISTE_OEFFNEN(true, "PDM", "ANM"));
	}

	/**
	 * The node is reset and the action disabled first. Any selection that matches no branch below
	 * therefore leaves the action disabled with no node, as do the two parameter element types.
	 */
	public void setObject(Object objekt) {
		this.paamGruppenknoten = null;
		setEnabled(false);
		if (!PaamElementTyp.PARAMETER.equals(this.defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())
				&& !PaamElementTyp.PARAMETER_PAKETIERUNG.equals(this.defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())) {
			if (objekt instanceof PaamGruppenknoten) {
				PaamGruppenknoten gruppenknoten = (PaamGruppenknoten) objekt;
				// A group node only counts if it allows function list export; otherwise the action
				// stays disabled.
				if (gruppenknoten.isFunktionslisteExportierenErlaubt()) {
					this.paamGruppenknoten = gruppenknoten;
					setEnabled(true);
				}
			} else if (objekt instanceof PaamBaumelement) {
				PaamBaumelement element = (PaamBaumelement) objekt;
				// A tree element maps to its last-level group node outside any Anlage, and the
				// action is enabled whatever that lookup returns.
				this.paamGruppenknoten = element.getLastLevelPaamGruppenknotenWithoutAnlage(true);

				setEnabled(true);
			} else if(objekt instanceof VirtualPaamElement) {
				VirtualPaamElement paamElement = (VirtualPaamElement)objekt;
				// The virtual element's parent is fetched from the data server and cast. An object
				// of another type would throw ClassCastException here.
				this.paamGruppenknoten = (PaamGruppenknoten) getLauncherInterface().getDataserver().getObject(paamElement.getParentId());
				setEnabled(true);
			}
		} else {
			setEnabled(false);
		}

		// The tooltip is refreshed on every selection change, whether or not the action ends up
		// enabled.
		changeToolTipText();
	}

	public PaamGruppenknoten getObject() {
		return this.paamGruppenknoten;
	}

}
