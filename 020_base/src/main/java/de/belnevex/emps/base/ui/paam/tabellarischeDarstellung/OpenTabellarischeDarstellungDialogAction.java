/*
 * Swing action that opens a dialog with the tabular view of the element selected in the tree.
 * setObject receives each selection. It enables the action and stores the element only when the
 * selection is a PaamBaumelement, the selected type is neither PARAMETER nor
 * PARAMETER_PAKETIERUNG, and the module property "tabellarischeDarstellungInDialog" is true.
 * actionPerformed keeps one dialog until that dialog's DoActionListener disposes it, brings it to
 * the front, shows it, and passes it the stored element only when it differs from the one already
 * shown.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.basisFormulare.PaamBaumelementBasisKomponentsInitializer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.event.ActionEvent;

public class OpenTabellarischeDarstellungDialogAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private final PaamBaumelementBasisKomponentsInitializer basisKomponentsInitializer;

	/**
	 * Null whenever the action is disabled.
	 */
	private PaamBaumelement paamBaumelement;
	/**
	 * Null before the first action, and again after the dialog's listener has disposed it.
	 */
	private TabellarischeDarstellungDialog dialog;

	public OpenTabellarischeDarstellungDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
			PaamBaumelementBasisKomponentsInitializer basisKomponentsInitializer) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.basisKomponentsInitializer = basisKomponentsInitializer;

		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getTable().getIconEdit());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.TABELLARISCHE_DARSTELLUNG(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (dialog == null) {
			dialog = new TabellarischeDarstellungDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(),
					defaultPaamBaumelementInfoInterface, basisKomponentsInitializer);
			// Hides and disposes the dialog and clears the field, so the next action builds a
			// fresh dialog.
			dialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					if (dialog != null) {
						dialog.setVisible(false);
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

		// Hands over the element only when it differs from the one already shown, which avoids
		// reloading the same element on a repeated click.
		if (!ObjectUtils.equals(dialog.getPaamBaumelement(), getPaamBaumelement())) {
			dialog.setObject(getPaamBaumelement());
		}
	}

	/**
	 * Called at the end of setObject, so the tooltip matches the enabled state that was just
	 * settled.
	 */
	protected void changeToolTipText() {
		if (isEnabled()) {
			super.putValue(
					SHORT_DESCRIPTION,
					TranslatorTextePaam
							.OEFFNET_EINEN_DIALOG_MIT_DER_TABELLARISCHEN_DARSTELLUNG_DES_IM_BAUM_MARKIERTEN_ELEMENTS(true));
		} else {
			super.putValue(SHORT_DESCRIPTION,
					TranslatorTextePaam.BESCHREIBUNG_TABELLARISCHE_DARSTELLUNG_OEFFEN(true));
		}
	}

	public void setObject(final Object object) {
		// Resets first so that every path that does not enable the action leaves it disabled with
		// a null element.
		paamBaumelement = null;
		setEnabled(false);

		if (!PaamElementTyp.PARAMETER.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())
				&& !PaamElementTyp.PARAMETER_PAKETIERUNG.equals(defaultPaamBaumelementInfoInterface
						.getSelectedPaamElementTyp())) {
			if (object instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelementLocal = (PaamBaumelement) object;

				// A missing property defaults to "true" and enables the action. "false", or any
				// text other than "true" ignoring case, such as "yes", disables it.
				if (Boolean.parseBoolean(super.getLauncherInterface().getPropertiesForModule(
						super.getModuleInterface().getModuleName())
						.getProperty("tabellarischeDarstellungInDialog", "true"))) {

					paamBaumelement = paamBaumelementLocal;
					setEnabled(true);
				}
			}
		} else {
			setEnabled(false);
		}

		// Refreshes the tooltip after the enabled state is final.
		changeToolTipText();
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

}
