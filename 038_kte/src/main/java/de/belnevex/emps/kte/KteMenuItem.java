/*
 * Factory for the cut and paste menu items of the account tree. On its first call createMenu
 * stores the launcher and its data server, graphics and translator in static fields, and reuses
 * them on every later call. It then builds an item whose anonymous KteAbstractAction updates the
 * item's enabled state, text and tooltip on each tree selection. Cutting marks the selected
 * element on the tree; pasting hands the selected target to the tree, which also decides whether
 * pasting is allowed.
 */
package de.belnevex.emps.kte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.kontotree.KontoTree;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import javax.swing.Action;

public class KteMenuItem extends SizedMenuItem {

	private static final long serialVersionUID = 1L;
	public static final int CUT_KONTO = 5;
	public static final int PASTE_KONTO = 6;

	private static LauncherInterface launcher;
	private static MeisGraphic graphic;
	private static Translator translator;
	private static DataServer server;

	private static String rechen;
	private static String bilanz;

	private KteMenuItem(RRMHandler rrm) {
		super(rrm);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	@Override
	public void setAction(Action a) {
		super.setAction(a);
	}

	public static JMABMenuItem createMenu(LauncherInterface landa, final Kte kte,
			final KontoTree tree, int which,final String text) {
		if (launcher == null) {
			launcher = landa;
			server = launcher.getDataserver();
			graphic = launcher.getGraphic();
			translator = launcher.getTranslator();
		}

		// Any value other than CUT_KONTO (5) or PASTE_KONTO (6) yields null.
		switch (which) {
		case CUT_KONTO:
			// The cached launcher serves as the RRMHandler for the item.
			final KteMenuItem mi = new KteMenuItem(launcher);
			mi.setAction(new KteAbstractAction(launcher, kte,
					tree, text, graphic.getIconsForProject()
							.getAccount().getIconCopy()) {

				@Override
				public void actionPerformed(KontoElement konto) {
					if (tree.getSelectedKonto() != null) {
						// Uses the tree's current selection rather than the remembered element
						// passed in.
						tree.setCutKonto(tree.getSelectedKonto());
					}
				}

				@Override
				public void valueChanged(KontoElement konto) {
					// Nothing selected, or a root element, which has no parent: there is nothing to cut.
					if (tree.getSelectedKonto() == null || tree.getSelectedKonto().getParent() == null) {
						mi.setEnabled(false);
					} else {
						mi.setEnabled(true);
					}
				}
			});

			mi.setToolTipText(translator.translate("Konto ausschneiden"));
			mi.setText(text);
			// Enabled directly after setAction, which copies the action's initially disabled state
			// to the item.
			mi.setEnabled(true);
			return mi;

		case PASTE_KONTO:
			final KteMenuItem mi2 = new KteMenuItem(launcher);
			mi2.setAction(new KteAbstractAction(launcher, kte, tree, text,
					graphic.getIconsForProject().getAccount()
							.getIconPaste()) {

				@Override
				public void actionPerformed(KontoElement konto) {
					tree.paste(konto);
				}

				@Override
				public void valueChanged(KontoElement konto) {
					// A null error string means the tree allows pasting onto this element.
					String error = tree.getPastingErrorString(konto);

					if (error == null) {
						mi2.setEnabled(true);
						mi2.setToolTipText(tr("Konto/Kontogruppe einfügen"));

						if (tree.getCutKonto() != null) {
							// With a cut element whose number and name read "4711 Material", the
							// text becomes "Konto/Kontogruppe 4711 Material hier einfügen"; the
							// translation must keep the %1s placeholder.
							mi2.setText(String.format(tr("Konto/Kontogruppe %1s hier einfügen"), tree.getCutKonto().getNummerUndName()));
						} else {
							mi2.setText(tr("Konto/Kontogruppe einfügen"));
						}
					} else {
						mi2.setText(tr("Konto/Kontogruppe einfügen"));
						mi2.setEnabled(false);
						mi2.setToolTipText(error);
					}
				}
			});
			mi2.setToolTipText(translator.translate("Konto/Kontogruppe einfügen"));
			mi2.setText(text);
			// Stays disabled until the first selection lets the tree approve a paste.
			mi2.setEnabled(false);
			return mi2;

		default:
			return null;
		}
	}
}
