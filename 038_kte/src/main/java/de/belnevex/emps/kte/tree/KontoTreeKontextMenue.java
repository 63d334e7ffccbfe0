/*
 * Context menu for the account tree. Its items are built once in the constructor, and kontextMenue
 * adds them to the menu. The entries that expand and collapse the whole selected subtree always
 * appear. When the extended flag is set, the menu also offers creating the four account kinds,
 * deleting, and cutting and pasting accounts. The create and delete items wrap actions supplied by
 * Kte.
 */
package de.belnevex.emps.kte.tree;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.kte.Kte;
import de.belnevex.emps.kte.KteMenuItem;
import de.belnevex.emps.projectbase.kontotree.KontoTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class KontoTreeKontextMenue extends AbstractKontextMenueEMPS {
	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction, so the items created only when it is true are exactly the ones
	 * kontextMenue adds only when it is true.
	 */
	private final boolean extended;

	private final KontoTree tree;

	private JMenuItem menuNeuKonto;
	private JMenuItem menuNeuKontoGruppe;
	private JMABMenuItem menuNeuKontoVirtual;
	private JMABMenuItem menuNeuKontoRechen;
	private JMenuItem menuBaumAusklappen;
	private JMenuItem menuBaumEinklappen;
	private JMenuItem menuLoeschen;

	private final Kte kte;
	private JMABMenuItem menuCutKonto;
	private JMABMenuItem menuPasteKonto;

	public KontoTreeKontextMenue(LauncherInterface launcher, Kte kte, KontoTree tree, boolean extended) {
		super(kte, kte, launcher);
		this.kte = kte;
		this.tree = tree;
		this.extended = extended;

		initMenuItems();
	}

	/**
	 * erzeugt die Menu Items
	 *
	 *
	 */
	private void initMenuItems() {

		// When extended is false these fields stay null; kontextMenue never touches them in that
		// case.
		if (extended) {
			menuNeuKonto = new JMABMenuItem(launcher, kte.getKontoAnlegenAction());
			menuNeuKontoGruppe = new JMABMenuItem(launcher, kte.getKontogruppeAnlegenAction());
			menuNeuKontoVirtual = new JMABMenuItem(launcher, kte.getBilanzkontoAnlegenAction());
			menuNeuKontoRechen = new JMABMenuItem(launcher, kte.getRechenkontoAnlegenAction());
			menuLoeschen = new JMABMenuItem(launcher, kte.getKontoElementLoeschenAction());
			
			// Cut and paste items come from KteMenuItem, which is given the tree they act on.
			menuCutKonto = KteMenuItem.createMenu(launcher, kte, tree, 5, tr("Konto ausschneiden"));
			menuPasteKonto = KteMenuItem.createMenu(launcher, kte, tree, 6, tr("Konto einfügen"));
		}

		menuBaumAusklappen = new JMenuItem(tr("Teilbaum komplett öffnen"), graphic.getIconsForNavigation().getArrowRight());
		menuBaumAusklappen.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Acts on the current selection path, so the subtree under the selected node is
				// expanded.
				tree.oeffneTeilbaumKomplett(tree.getSelectionPath());
			}
		});

		menuBaumEinklappen = new JMenuItem(tr("Teilbaum komplett schließen"), graphic.getIconsForNavigation().getArrowLeft());
		menuBaumEinklappen.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				tree.schliesseTeilbaumKomplett(tree.getSelectionPath());
			}
		});

	}

	/**
	 * The object and coordinates are not used here, and the same items are added whatever node was
	 * clicked.
	 */
	protected void kontextMenue(Object obj, int x, int y) {
		add(menuBaumAusklappen);
		add(menuBaumEinklappen);

		if (extended) {
			addSeparator();
			add(menuNeuKonto);
			add(menuNeuKontoGruppe);
			add(menuNeuKontoVirtual);
			add(menuNeuKontoRechen);

			addSeparator();
			add(menuLoeschen);
			addSeparator();

			add(menuCutKonto);
			add(menuPasteKonto);
		}
	}
}
