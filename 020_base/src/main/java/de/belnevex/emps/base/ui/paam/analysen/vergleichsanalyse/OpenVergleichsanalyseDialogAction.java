/*
 * Swing action that opens the comparison-analysis window and passes it the tree element that is
 * currently selected. The owner calls setObject with each new selection. It stores the element,
 * sets whether the action is enabled, and rebuilds the tooltip to match. actionPerformed creates
 * the window lazily, brings it to the front, shows it, and hands it the stored element if that
 * element differs from the one the window already holds. Closing the window through its title-bar
 * control clears the field, so the next click builds a new window.
 */
package de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;

public class OpenVergleichsanalyseDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Element from the last setObject call; it is null whenever the action is disabled.
	 */
	private PaamBaumelement paamBaumelement;

	/**
	 * The window is built on the first click and reused after that. Only windowClosing resets it
	 * to null. Calling dispose() does not fire windowClosing, so the window's close button keeps
	 * the disposed instance here, and the next click shows that same instance again.
	 */
	private VergleichsanalyseDialog dialog;

	private final boolean useFunctionalView;

	public OpenVergleichsanalyseDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, boolean functionView) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.useFunctionalView = functionView;
		// The label depends on the view, so one class can serve as both the functional and the
		// structural menu entry.
		this.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForPaam().getVergleichsanalyse());
		if (this.useFunctionalView) {
			this.putValue(Action.NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.VERGLEICHSANALYSE_8FUNKTIONALE_SICHT9(true)));
		} else {
			this.putValue(Action.NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.VERGLEICHSANALYSE_8STRUKTURELLE_SICHT9(true)));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The closing listener is attached only once, when the window is created, so reused
		// windows never collect duplicate listeners.
		if (dialog == null) {
			dialog = new VergleichsanalyseDialog(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), defaultPaamBaumelementInfoInterface, useFunctionalView);
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					if (dialog != null) {
						dialog.dispose();
					}
					dialog = null;
				}
			});
		}

		// toFront and a conditional setVisible let a repeated click bring an already open window
		// forward instead of creating a second one.
		dialog.toFront();

		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}

		// The reference element is pushed only when it has changed, so clicking again with the
		// same selection does not reset the analysis shown.
		if (!ObjectUtils.equals(dialog.getPaamBaumelement(), paamBaumelement)) {
			dialog.setReferenzObject(getPaamBaumelement());
		}
	}

	/**
	 * Picks one of four texts from the enabled state and the view. The disabled variants add a
	 * note that the analysis cannot be opened here.
	 */
	protected void changeToolTipText() {
		if (isEnabled()) {
			if (useFunctionalView) {
				super.putValue(Action.SHORT_DESCRIPTION, translate("<html>Öffnet einen Dialog mit Vergleichsanalyse (funktionale Sicht)" +
						"<br>" +
						"<br>In der funktionalen Sicht werden ausschließlich Funktions-Elemenet gezeigt. Die im Funktionsbaum" +
						"<br>übergeordneten Elemente werden ebenfalls gezeigt. Produkte und Produktgruppen" +
						"<br>werden nicht gezeigt, wohl aber untergeordnete Funktionen von Produkten und Produktgruppen.</html>"));
			} else {
				super.putValue(Action.SHORT_DESCRIPTION, translate("Öffnet einen Dialog mit Vergleichsanalyse (strukturelle Sicht)"));
			}
		} else {
			if (useFunctionalView) {
				super.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">&#214;ffnet einen Dialog mit Vergleichsanalyse (funktionale Sicht)</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann die Vergleichsanalyse mit der funktionalen Sicht nicht ge&#246;ffnet werden.</p></body></html>"));
			} else {
				super.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">&#214;ffnet einen Dialog mit Vergleichsanalyse (strukturelle Sicht)</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann die Vergleichsanalyse nicht ge&#246;ffnet werden.</p></body></html>"));
			}
		}
	}

	public void setObject(Object selectedObject) {
		// The action is reset first, so every branch that fails a check below leaves it disabled
		// with no element stored.
		this.paamBaumelement = null;
		setEnabled(false);

		// Selections whose element type is PARAMETER or PARAMETER_PAKETIERUNG never enable the
		// action. A non-PaamBaumelement selection falls through and stays disabled.
		if ((!PaamElementTyp.PARAMETER.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp()))
				&& (!PaamElementTyp.PARAMETER_PAKETIERUNG.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp()))) {
			if (selectedObject instanceof PaamBaumelement) {
				final PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;

				// In the functional view the element must also allow the functional view. The
				// structural view accepts any tree element.
				if (useFunctionalView) {
					if (paamBaumelement.isFunktionaleAnsichtErlaubt()) {
						this.paamBaumelement = paamBaumelement;
						setEnabled(true);
					}
				} else {
					this.paamBaumelement = paamBaumelement;
					setEnabled(true);
				}
			}
		} else {
			setEnabled(false);
		}

		// This runs last so the tooltip reflects the final enabled state.
		changeToolTipText();
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

}
