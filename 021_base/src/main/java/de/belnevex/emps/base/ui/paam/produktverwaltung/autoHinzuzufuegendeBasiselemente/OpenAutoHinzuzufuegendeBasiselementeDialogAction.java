/*
 * Action that opens the frame of automatically added basis elements and fills it with the list
 * last set through setList. The frame is created on the first trigger and kept in a field. Each
 * trigger brings it forward, shows it if hidden and hands it the current list again. The tooltip
 * text is switched by the enabled state.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung.autoHinzuzufuegendeBasiselemente;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class OpenAutoHinzuzufuegendeBasiselementeDialogAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	
	private AutoHinzuzufuegendeBasiselementeDialog dialog;
	
	/**
	 * Set from outside with setList before triggering; it may be null, and it is then passed on
	 * unchanged to the frame.
	 */
	private List<PaamBaumelement> list;

	public OpenAutoHinzuzufuegendeBasiselementeDialogAction(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		
		putValue(AbstractAction.NAME, TranslatorTextePaam.XXX_ANZEIGEN(true, TranslatorTextePaam.BASISELEMENTE(true)));
		putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTextePaam.ZEIGT_DIE_BASISELEMENTE_AN_DIE_AUTOMATISCH_HINZUGEFUEGT_WERDEN_WUERDEN(true));
		putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForPaam().getBasiselement().getIconPaste());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if (dialog == null) {
			dialog = new AutoHinzuzufuegendeBasiselementeDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), defaultPaamBaumelementInfoInterface);
			// Closing through the window's close control clears the frame's data, disposes it and
			// drops the reference, so the next trigger builds a fresh frame. The frame's own OK
			// action only hides and disposes it, which fires no windowClosing. After that the
			// field keeps the old frame, and the next trigger shows it again.
			dialog.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(final WindowEvent e) {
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

		// Runs on every trigger, also when the frame was already open, so a list changed through
		// setList in between shows up.
		dialog.setObject(getList());
	}

	/**
	 * Chooses one of two tooltip texts by the current enabled state; the enabled text matches the
	 * one set in the constructor.
	 */
	protected void changeToolTipText() {
		if (isEnabled()) {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.ZEIGT_DIE_BASISELEMENTE_AN_DIE_AUTOMATISCH_HINZUGEFUEGT_WERDEN_WUERDEN(true));
		}
		else {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_BASISELEMENTE_AUTOMATISCH_HINZUGEFUEGT_ANZEIGEN(true));
		}
	}

	public void setList(final List<PaamBaumelement> list) {
		this.list = list;
	}

	public List<PaamBaumelement> getList() {
		return list;
	}
}
