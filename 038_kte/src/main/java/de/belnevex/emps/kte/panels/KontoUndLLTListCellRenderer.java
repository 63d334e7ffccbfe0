/*
 * Renders one row of a combined list of accounts and LieferUndLeistungsart entries, building a
 * fresh label on each call. KontoElement values, and the link objects XKontoelementKontoelement
 * and XProjektKonto through their account, are shown with number, name and the account's icon.
 * LieferUndLeistungsart values get name, description and a fixed icon. When a ProjektElement was
 * given, accounts with costs or plan data in it are drawn in orange with a tooltip.
 */
package de.belnevex.emps.kte.panels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.KostenDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDaten;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XKontoelementKontoelement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class KontoUndLLTListCellRenderer implements ListCellRenderer {

	private final LauncherInterface launcher;

	private final Icon iconLLT; 

	/**
	 * When set, selected rows look like unselected ones.
	 */
	private boolean dontShowSelected;
	
	/**
	 * Project whose cost data decides the used marking; with null the marking is off.
	 */
	private final ProjektElement elem;

	public KontoUndLLTListCellRenderer(LauncherInterface launcher) {
		this(launcher, null);
	}

	public KontoUndLLTListCellRenderer(LauncherInterface launcher, ProjektElement elem) {
		this.elem = elem;

		this.launcher = launcher;

		iconLLT = launcher.getGraphic().getIconsForProject().getLieferUndLeistungsart();
	}

	public void dontShowSelected(boolean b) {
		dontShowSelected = b;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		JxLabel l = new JxLabel(launcher);
		l.setOpaque(true);

		/// Ein kombinierte List der Lieferleistungsarten und der Konten...
		KontoElement kto = null;
		LieferUndLeistungsart llt = null;
		if (value instanceof KontoElement) {
			kto = (KontoElement)value;
		} else if (value instanceof XKontoelementKontoelement) {
			kto = ((XKontoelementKontoelement)value).getKontoElement();
		} else if (value instanceof XProjektKonto) {
			kto = ((XProjektKonto)value).getKontoElement();
		} else if (value instanceof LieferUndLeistungsart) {
			llt = ((LieferUndLeistungsart)value);
		}
		// Stays false unless an account is checked against a project.
		boolean isUsed = false;

		// Kontoelement
		if (kto != null) {
			if (elem != null) {
				KostenDaten kostenDatenRekursiv = launcher.getProjektCache().getKostenDatenRekursiv(elem);
				PlanKostenDaten pkd = launcher.getProjektCache().getPlanKostenDaten(elem);
	
				// Used means non-zero recursive costs or a non-zero value in any of the first
				// three plan entries: costs 0 with plan values 0, 0, 150 mark the account.
				isUsed = kostenDatenRekursiv.getKosten(kto) != 0D || (pkd.getPlandaten(kto) != null && (pkd.getPlandaten(kto).get(0) != 0D || pkd.getPlandaten(kto).get(1) != 0D || pkd.getPlandaten(kto).get(2) != 0D));
			}
			
			l.setText(" " + kto.getNummer() + "   " + kto.getName());
			l.setIcon(launcher.getGraphic().getIconByName(kto.getIconKey()));
		// LLT
		} else {
			l.setText(" " + llt.getName() + "   " + llt.getBeschreibung());
			l.setIcon(iconLLT);
		}

		// Selected rows get a dark gray line border and a light gray background; all others get a
		// plain white background.
		if (isSelected && ! dontShowSelected) {
			l.setBorder(BorderFactory.createLineBorder(java.awt.Color.DARK_GRAY));
			l.setBackground(Color.LIGHT_GRAY);
		} else {
			l.setBackground(Color.WHITE);
		}

		if (isUsed) {
			l.setForeground(Color.orange.darker());
			l.setToolTipText(launcher.getTranslator().translate("<html>Diesem Konto sind Kosten oder Pläne zugewiesen,<br>es kann nicht entfernt werden.</html>"));
		}

		return l;
	}
}
