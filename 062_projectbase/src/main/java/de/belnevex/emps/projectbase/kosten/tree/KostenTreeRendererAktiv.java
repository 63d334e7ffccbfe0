/*
 * Renders the cells of both cost trees: account nodes, project-element nodes and the virtual
 * project rows. On each call the base renderer builds the label first, then this method overwrites
 * text, icon, colour and tooltip according to the node's type and flags. The constructor reads the
 * server's maximum account for project costs once. If one is set, it prepares the tooltips that
 * warn that sums stop at that account; if none is set, these tooltips stay null.
 */
package de.belnevex.emps.projectbase.kosten.tree;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.projectbase.kosten.KostenViewParameter;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeModelAktivProjekte.AnzeigeTyp;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeModelAktivProjekte.VirtualProjektelement;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JTree;

public class KostenTreeRendererAktiv extends EMPSTreeRender {

	private static final long serialVersionUID = 1L;

	private boolean showChildCount;
	private final HashMap<KontoElement, JLabel> cacheMap = new HashMap<KontoElement, JLabel>();
	private String toolTipText = null;
	/**
	 * Account up to which project costs are summed; may be null.
	 */
	private final KontoElement maxKonto;
	private String toolTipTextProjekt;
	private JxImageIcon iKontoGruppeRechen;

	private final KostenViewParameter kostenViewParameter;


	public KostenTreeRendererAktiv(LauncherInterface launcher, ModuleInterface modInterface, KostenViewParameter kostenViewParameter) {
		super(launcher);
		
		this.kostenViewParameter = kostenViewParameter;
		

		setBackgroundNonSelectionColor(Color.WHITE);
		setTextNonSelectionColor(Color.BLACK);

		setBackgroundSelectionColor(Color.LIGHT_GRAY);
		setTextSelectionColor(Color.BLACK);
		
		maxKonto = launcher.getDataserver().getPM().getMaxKontoForProjektKosten();
		if (maxKonto != null) {
			// Shown on the root account row; gives the number and name of maxKonto.
			toolTipText = String.format(tr("Kosten aufsummiert bis %1s %2s"), maxKonto.getNummer(), maxKonto.getName());
			// Shown on project-element rows.
			toolTipTextProjekt = String.format(tr("<html>Die Kosten für diese Anzeige werden nur bis <br>zu dem Konto/der Kontogruppe<br><b> %1s </b><br>aufsummiert, enthalten also unter Umständen <br>nicht alle Kosten.</html>"), maxKonto.getNummerUndName());
		}
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The label comes from the base renderer and is shared between cells, so each property set
		// below applies to the current value only.
		final JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		if (value instanceof KontoElement) {
			final KontoElement konto = (KontoElement) value;
			String name = "";

				// Example: number 4711 and name Material give "4711   Material", with three spaces
				// between them.
				name = konto.getNummer() + "   ";
				name += konto.getName();
			
			if (showChildCount) {
				name += " (" + konto.getChildren().size() + ")";
			}

			// Only the root account has no parent. It is labelled with the current project
			// element's full number and name instead of an account name.
			if (konto.getParent() != null) {
				
				label.setText(name);
			} else {
				label.setText(kostenViewParameter.getProjektElement().getProjektNummerFull() + " " + kostenViewParameter.getProjektElement().getName());
				label.setToolTipText(toolTipText);
			}

			if (konto.getIconKey() != null) {
				label.setIcon(launcher.getGraphic().getIconByName(konto.getIconKey()));
			} else {
				// Accounts without their own icon key show the current project element's icon.
				label.setIcon(IconRenderer.getIcon(kostenViewParameter.getProjektElement(), graphic, false));
			}

			label.setForeground(Color.BLACK);
			// Colour precedence: imported accounts are red whatever else holds. Otherwise accounts
			// that are calculated and are not revenue accounts are dark magenta if virtual, else
			// black. All others, including every revenue account, are dark cyan.
			if (konto.getIsImportiert()) {
				label.setForeground(Color.RED);
			} else {

				if (konto.getWirdGerechnet() && konto.getIsErloesKonto() == false) {
					if (konto.getIsVirtual()) {
						label.setForeground(Color.magenta.darker().darker());
					} else {
						label.setForeground(Color.BLACK);
					}
				} else {
					label.setForeground(Color.CYAN.darker().darker());
				}
			}

			if (konto.getWirdGerechnet() == false) {
				label.setToolTipText(tr("<html><p color=red>Diese Kosten sind rein informativ und<br>werden bei der kumulierten Darstellung<br>nicht berücksichtig.</p></html>"));
			}
			// Checked after the not-calculated case, so for a virtual account that is also not
			// calculated this tooltip wins.
			if (konto.getIsVirtual()) {
				label.setToolTipText(tr("<html><p color=red>Es handelt sich um 'virtuelle', berechnete Kosten.<br>Diese Kosten sind rein informativ und<br>werden bei der kumulierten Darstellung<br>nicht berücksichtigt</p></html>"));
			}
		} else if (value instanceof ProjektElement) {
			final ProjektElement elem = (ProjektElement) value;

			label.setIcon(IconRenderer.getProjektElementIconOhneUeberwachung(elem, graphic));

			label.setText(elem.getProjektnummer() + " " + elem.getName());

			label.setToolTipText(toolTipTextProjekt);
		} else if (value instanceof VirtualProjektelement) {
			final VirtualProjektelement virtualProjektelement = (VirtualProjektelement) value;
			final ProjektElement elem = virtualProjektelement.getElem();
			label.setIcon(IconRenderer.getProjektElementIconOhneUeberwachung(elem, graphic));

			// KOPFKOSTEN and KOPFHK both show the bare project number and differ only in colour
			// and tooltip: blue for costs booked directly on the root, dark cyan for the root's
			// informative costs.
			if (virtualProjektelement.getAnzeigeTyp() == AnzeigeTyp.KOPFKOSTEN) {
				label.setText(elem.getProjektnummer());
				label.setToolTipText(tr("<html>Dies Projektelement ist virtuell und wird eingeblendet,<br> um die direkt auf der Projektwurzel gebuchten Kosten<br>darzustellen.</html>"));
				label.setForeground(Color.BLUE);
			} else if (virtualProjektelement.getAnzeigeTyp() == AnzeigeTyp.SEK) {
				// The suffix goes through the translator like the other visible texts.
				label.setText(elem.getProjektnummer() + tr(".SEK"));
				label.setToolTipText(tr("<html>Dies Projektelement ist virtuell und wird eingeblendet,<br>um die Sonder-Einzelkosten darzustellen. Diese können sich <br>auf der Projektwurzel oder auf unterlagerten Projektelementen <br>befinden.</html>"));
				label.setForeground(Color.BLUE);
			} else if (virtualProjektelement.getAnzeigeTyp() == AnzeigeTyp.KOPFHK) {
				label.setText(elem.getProjektnummer());
				label.setToolTipText(tr("<html><p color=red>Dies Projektelement ist virtuell und wird eingeblendet,<br>um die Herstellkosten auf der Projektwurzel darzustellen.<br>Diese Kosten sind rein informativ und werden bei der <br>kumulierten Darstellung nicht berücksichtig.</p></html>"));
				label.setForeground(Color.CYAN.darker().darker());
			}
		}
		return label;
	}


	public void clearCache() {
		cacheMap.clear();
	}

	/**
	 * Every visible text passes through the launcher's translator before use, including the
	 * constructor's format patterns. Translated patterns must therefore keep their placeholders.
	 */
	private String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}
}
