/*
 * Shows a booking tree for one project element on the left and, on the right, a card panel whose
 * visible card depends on the type and flags of the selected node. The widgets are built lazily by
 * the first call to refreshTree, fill or getBuchungsTree. Tree selections and refreshTree both go
 * through fill, which picks a detail panel, fills it and shows its card. The currency of the last
 * shown project element is kept and handed to the account panels.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTree;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTreeModel;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTreeRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ProjektBuchungsTabPanel extends EMPSPanel {
	private static final long serialVersionUID = 1L;

	private BuchungsTree buchungsTree;
	private BuchungsTreeModel buchungsTreeModel;
	private JScrollPane scrPane;
	/**
	 * Used as the size of the single content row in the layout built by initialize.
	 */
	private final double defaultValue = -1.0;

	private ProjektRechnungBuchungPanel rechnungBuchungPanel;
	private JPanel cardPanel;
	private KontoMatPanel kontoPanel;
	private CardLayout cardLayout;
	private JPanel nullPanel;
	private Waehrung waehrung;
	private PSEMatPanel projektPanel;
	private ProjektObligoBuchungPanel obligoBuchungPanel;
	private KontoDLInternPanel stundenPanelIntern;
	private KontoDLExternPanel stundenPanelExtern;
	private HRechnungsPanel hrechnungsPanel;

	/**
	 * Guards the lazy construction; every public entry point checks it before touching the
	 * widgets.
	 */
	private boolean initialized = false;
	private ProjektElement currentElement;

	private BuchungsTreeRenderer buchungsTreeRenderer;

	private final ModuleInterface modInterface;

	public ProjektBuchungsTabPanel(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher);
		this.modInterface = modInterface;
	}

	private void initialize()
	{
		// Five-unit gaps surround two columns sized 0.35 and 0.65 for the tree and the card panel,
		// so the components sit in cells "1,1" and "3,1".
		setLayout(new TableLayout(new double[][] {
				{ 5, 0.35, 5, 0.65, 5 },
				{ 5, defaultValue, 5 } }));

		buchungsTreeRenderer = new BuchungsTreeRenderer(launcher);
		buchungsTreeModel = new BuchungsTreeModel(launcher, true,buchungsTreeRenderer);

		buchungsTree = new BuchungsTree(launcher, buchungsTreeModel, modInterface, true);

		buchungsTree.setCellRenderer(buchungsTreeRenderer);

		buchungsTree.addTreeSelectionListener(new TreeSelectionListener()
		{
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// Each change of the tree selection passes the newly selected node to fill, which
				// swaps the visible card.
				fill((PersistentEMPSObject) e.getPath().getLastPathComponent());
			}
		});

		scrPane = new JScrollPane(buchungsTree);

		cardLayout = new CardLayout(5, 5);
		cardPanel = new JPanel(cardLayout);
		nullPanel = new JPanel();
		rechnungBuchungPanel = new ProjektRechnungBuchungPanel(launcher, modInterface);
		obligoBuchungPanel = new ProjektObligoBuchungPanel(launcher, modInterface);
		kontoPanel = new KontoMatPanel(launcher);
		stundenPanelIntern = new KontoDLInternPanel(launcher);
		stundenPanelExtern = new KontoDLExternPanel(launcher);
		projektPanel = new PSEMatPanel(launcher);
		hrechnungsPanel = new HRechnungsPanel(launcher, modInterface);

		// These names are the keys fill passes to cardLayout.show; CardLayout shows the first
		// added card, "leer", until fill picks another.
		cardPanel.add(nullPanel, "leer");
		cardPanel.add(hrechnungsPanel, "hrechnung");
		cardPanel.add(rechnungBuchungPanel, "rechnung");
		cardPanel.add(obligoBuchungPanel, "obligo");
		cardPanel.add(kontoPanel, "konto");
		cardPanel.add(projektPanel, "projekt");
		cardPanel.add(stundenPanelIntern, "stundenIntern");
		cardPanel.add(stundenPanelExtern, "stundenExtern");

		add(scrPane, "1,1");
		add(cardPanel, "3,1");

		initialized = true;
	}

	public void refreshTree(ProjektElement elem)
	{
		if (!initialized)
		{
			initialize();
		}

		currentElement = elem;

		buchungsTree.setProjektelement(elem);
		// The icon cache is cleared before refreshAll so the nodes for the new element are
		// rendered again.
		buchungsTreeRenderer.clearIconCache();
		buchungsTreeModel.refreshAll(currentElement);
		// Selection changes reach fill through the listener; the explicit fill afterwards shows
		// the element's own card either way.
		buchungsTree.setSelectionRow(0);
		fill(currentElement);
	}

	public void fill(PersistentEMPSObject object)
	{
		if (!initialized)
		{
			initialize();
		}

		// Reset so that a booking leaves currentElement null, while a project element or an
		// account's owning element sets it again below.
		currentElement = null;

		if (object != null)
		{
			if (object instanceof ProjektElement)
			{
				currentElement = (ProjektElement) object;
			}

			if(currentElement != null)
			{
				projektPanel.fill(currentElement);
				cardLayout.show(cardPanel, "projekt");
				// Stored for later account cards, which have no currency of their own here.
				waehrung = currentElement.getRootElement().getWaehrung();
				setBorder(BorderFactory.createTitledBorder(String.format(tr("Buchungen f\u00fcr Projektelement %1s"), currentElement
						.getName())));
			}
			else if (object instanceof KostenBuchung)
			{
				KostenBuchung buchung = ((KostenBuchung) object);
				// Obligo and stock obligo bookings are checked first; a booking on an
				// hour-carrying account that is not internal gets "hrechnung", while an internal
				// hour account or a booking without account gets "rechnung".
				if(buchung.getIsobligo() || buchung.getIsLagerObligo())
				{
					obligoBuchungPanel.fill(buchung);
					cardLayout.show(cardPanel, "obligo");
				}
				else if(buchung.getXProjektKonto() != null
						&& buchung.getXProjektKonto().getKontoElement().getIsStundentraeger()
							&& !buchung.getXProjektKonto().getKontoElement().getIsIntern())
				{
					hrechnungsPanel.fill(buchung);
					cardLayout.show(cardPanel, "hrechnung");
				}
				else
				{
					rechnungBuchungPanel.fill(buchung);
					cardLayout.show(cardPanel, "rechnung");
				}

			}
			else if (object instanceof XProjektKonto)
			{
				KontoElement elem = ((XProjektKonto) object).getKontoElement();
				XProjektKonto xproko = (XProjektKonto) object;
				// Becomes null when the account's Optional project element is empty.
				currentElement = xproko.getProjektElement().orElse(null);
				// Internal hour carriers show "stundenIntern", external ones "stundenExtern", and
				// all other accounts "konto"; the internal panel takes the account before the
				// element.
				if (elem.getIsStundentraeger())
				{
					if (elem.getIsIntern())
					{
						stundenPanelIntern.fill(xproko, currentElement, waehrung);
						cardLayout.show(cardPanel, "stundenIntern");

					}
					else
					{
						stundenPanelExtern.fill(currentElement, xproko, waehrung);
						cardLayout.show(cardPanel, "stundenExtern");
					}
				}
				else
				{
					kontoPanel.fill(currentElement, xproko, waehrung);
					cardLayout.show(cardPanel, "konto");

				}
			}
		}
		else
		{
			// A null object shows the empty card; a non-null object of any other type leaves the
			// current card as it is.
			cardLayout.show(cardPanel, "leer");
		}

	}

	public BuchungsTree getBuchungsTree(PersistentEMPSObject obj)
	{
		// The cast means obj must be a ProjektElement or null when the tree has not been built
		// yet.
		if (buchungsTree == null)
			refreshTree((ProjektElement) obj);

		return buchungsTree;
	}
}
