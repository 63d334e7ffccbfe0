package de.belnevex.emps.base.ui.openInModulAction;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Wir verwenden ein {@link TreeSelectionListener}, um auf Änderungen in der
 * Auswahl von übergebenen {@link JEMPSTree} zu reagieren.
 *
 * <p>Die Action ist nur aktiv, wenn das ausgewählte Objekt ein
 * {@link OrganisationsElement} ist.</p>
 *
 */
public class RSMAction extends AbstractAction implements TreeSelectionListener {
	private Object object;
	private final LauncherInterface launcher;

	/**
	 *
	 * Konstruktor der {@link RSMAction}, bei welche durch die Übergabe von
	 * Launcher auch das Modul "RSM" gestartet werden kann.
	 *
	 * @param launcher  {@link LauncherInterface}
	 */
	public RSMAction(LauncherInterface launcher) {
		super();

		this.launcher = launcher;

		putValue(SMALL_ICON, launcher.getIconsForModul("RSM").scaleIcon16x16());
		putValue(NAME, launcher.translateModul("RSM") + '\u2026');
		putValue(SHORT_DESCRIPTION, String.format(launcher.getTranslator()
				.translate("Objekt im %1s selektieren"), launcher
				.translateModul("RSM")));
		// Runs once with no event so the action starts disabled, because no object has been
		// selected yet.
		valueChanged(null);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		if (e != null) {
			e.getPath();
			final Object source = e.getSource();
			// Cleared first, so a selection event from a source that is not a JEMPSTree leaves
			// nothing selected and disables the action.
			object = null;
			if (source instanceof JEMPSTree) {
				final JEMPSTree tree =  (JEMPSTree) source;
				object = tree.getSelectedObject();
			}
		}

		// This is false for null, so an empty selection also disables the action.
		final boolean enabled = object instanceof OrganisationsElement;

		setEnabled(enabled);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		final Map<Integer, Object> map = new HashMap<Integer, Object>();
		// The selected element goes to the RSM module under key 1; it is only non-null while the
		// action is enabled.
		map.put(1, object);
		launcher.launchModule("RSM", map);
	}
}
