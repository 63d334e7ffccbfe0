/*
 * Lists the XKontoelementKontoelement links of one virtual or Rechenkonto account element whose
 * operator matches this panel's operator, so one instance can show the added accounts and another
 * the subtracted ones. setKontoElement loads the filtered links into the JList, registers the
 * panel as listener on the element, and shows or hides the panel. The listener callbacks call
 * setKontoElement again to reload. A left double-click, or the right-click menu, opens
 * VirtualKontoZuweisung for the current element with the same operator. getPreferredSize gives the
 * panel 130 pixels of height only while such an element is set.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.kte.dialoge.VirtualKontoZuweisung;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class KontenListPanelAddSub extends JMABPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the filtered links as its data; the whole list is replaced on every reload in
	 * setKontoElement, never edited item by item.
	 */
	private final JList listAdd;

	private KontoElement kto;
	private LinkedList<XKontoelementKontoelement> xKoKos;
	// 1 = zu addierende, 2 = zu subtrahierende Konten
	private final int operator;

	private final Translator translator;
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	public KontenListPanelAddSub(final LauncherInterface launcher, final ModuleInterface module, final int operator) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		translator = launcher.getTranslator();

		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		this.operator = operator;
		// Any operator other than 1 gets the subtract title, but only 1 and 2 match links in
		// setKontoElement, so other values leave the list empty.
		if (operator == 1) {
			setBorder(BorderFactory.createTitledBorder(translator.translate("Zu addierende Konten(-gruppen)")));
		}
		else {
			setBorder(BorderFactory.createTitledBorder(translator.translate("Zu subtrahierende Konten(-gruppen)")));
		}
		listAdd = new JList();
		listAdd.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				// Only a left-button double-click opens the dialog; kto is read when the click
				// happens, so it is whatever element was set last.
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					new VirtualKontoZuweisung(launcher, module.getFrame(), kto, operator);
				}
			}

			@Override
			public void mouseReleased(final MouseEvent e) {
				// The menu is built anew on each right-button release and shown at the click point
				// relative to the list.
				if (e.getButton() == MouseEvent.BUTTON3) {
					final JPopupMenu popupMenu2 = new JPopupMenu();
					popupMenu2.add(
							new JMenuItem(translator.translate("Konten zuweisen"), launcher.getGraphic().getIconsForProject().getAccount().getIconAdd())).addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							new VirtualKontoZuweisung(launcher, module.getFrame(), kto, operator);
						}
					});
					popupMenu2.show(listAdd, e.getPoint().x, e.getPoint().y);
				}
			}
		});

		final KontoUndLLTListCellRenderer kontoUndLLTListCellRenderer = new KontoUndLLTListCellRenderer(launcher);
		kontoUndLLTListCellRenderer.dontShowSelected(true);
		listAdd.setCellRenderer(kontoUndLLTListCellRenderer);
		listAdd.setToolTipText(translator.translate("Hier Rechtsklicken, um Konten zuzuweisen"));
		final JScrollPane scrListeAdd = new JScrollPane(listAdd);
		add(scrListeAdd, "0,0");
	}

	public void setKontoElement(final KontoElement kto) {
		if (kto != null) {
			// Removing from the previous element before adding keeps this panel registered once,
			// and on the shown element only.
			if (this.kto != null) {
				this.kto.removeEMPSObjectListener(this);
			}
			this.kto = kto;
			// Only virtual or Rechenkonto elements reload the list; for other elements the list
			// data is left as it was and the panel is hidden below.
			if (kto.getIsVirtual() || kto.getIsRechenKonto()) {
				final List<XKontoelementKontoelement> allEinberechneteKonten = kto.getAllEinberechneteKonten();
				xKoKos = new LinkedList<XKontoelementKontoelement>();

				// Example: with operator 2 and links of operators 1, 2 and 2, the list gets the
				// two links of operator 2, in the order getAllEinberechneteKonten returns them.
				for (final XKontoelementKontoelement xKoKo : allEinberechneteKonten) {
					if (operator == 1) {
						if (xKoKo.getOperator() == 1) {
							xKoKos.add(xKoKo);
						}
					}
					if (operator == 2) {
						if (xKoKo.getOperator() == 2) {
							xKoKos.add(xKoKo);
						}
					}
				}

				if (!xKoKos.isEmpty()) {
					listAdd.setListData(xKoKos.toArray());
				}
				else {
					listAdd.setListData(new XKontoelementKontoelement[] {});
				}
			}

			kto.addEMPSObjectListener(this);
			// Visibility follows the same test as getPreferredSize, so a hidden panel also asks
			// for zero height.
			setVisible(kto.getIsVirtual() || kto.getIsRechenKonto());
		}
	}

	@Override
	public Dimension getPreferredSize() {
		if (kto != null && (kto.getIsVirtual() || kto.getIsRechenKonto())) {
			return new Dimension(super.getPreferredSize().width, 130);
		}
		return new Dimension(super.getPreferredSize().width, 0);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Only changes on the shown element trigger a reload; before any element is set kto is
		// null, and setKontoElement ignores null.
		if (Objects.equals(theObject, kto)) {
			setKontoElement(kto);
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		// Any created link reported here triggers a full reload, whichever element it belongs to;
		// the filter in setKontoElement keeps only the current element's links with the matching
		// operator.
		if (theObject instanceof XKontoelementKontoelement) {
			setKontoElement(kto);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XKontoelementKontoelement) {
			setKontoElement(kto);
		}
	}
}
