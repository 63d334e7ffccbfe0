package de.belnevex.emps.projectbase.kontotree;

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

/**
 * List renderer for accounts, their link objects and delivery and service types, marking accounts
 * that already carry costs or plans.
 */
public class KontoUndLLTListCellRenderer implements ListCellRenderer {

    Icon iLLT;
    private boolean dontShowSelected;

    private LauncherInterface launcher;


	private ProjektElement elem;

    public KontoUndLLTListCellRenderer(LauncherInterface launcher)
    {
        this(launcher, null);
    }

    public KontoUndLLTListCellRenderer(LauncherInterface launcher, ProjektElement elem) {

        this.elem = elem;
        this.launcher = launcher;


        iLLT = launcher.getGraphic().getIconsForProject().getLieferUndLeistungsart();
    }

    /**
     *
     * @param dontShow
     *      dontShow = true:
     *          Ausgewählte Elemente werden nicht anders dargestellt !
     */
    public void dontShowSelected(boolean dontShow) {
        dontShowSelected = dontShow;
    }

	/**
	 * Returns a component that has been configured to display the specified
	 * value. That component's <code>paint</code> method is then called to
	 * "render" the cell. If it is necessary to compute the dimension of a list
	 * because the list cells do not have a fixed size, this method is called to
	 * generate a component on which <code>getPreferredSize</code> can be
	 * invoked.
	 *
	 * @param list         The JList we're painting.
	 * @param value        The value returned by list.getModel().getElementAt(index).
	 * @param index        The cells index.
	 * @param isSelected   True if the specified cell was selected.
	 * @param cellHasFocus True if the specified cell has the focus.
	 * @return A component whose paint() method will render the specified value.
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		// A new label is built on every call, so no state carries over from the previous cell.
		JxLabel l = new JxLabel(launcher);
		l.setOpaque(true);
		KontoElement kto = null;
		LieferUndLeistungsart llt = null;
		// Link objects are unwrapped to their account; any other value type leaves both kto and
		// llt null.
		if(value instanceof KontoElement)
			kto = (KontoElement) value;
		else if(value instanceof XKontoelementKontoelement)
			kto = ((XKontoelementKontoelement)value).getKontoElement();
		else if(value instanceof XProjektKonto)
			kto = ((XProjektKonto)value).getKontoElement();
		else if(value instanceof LieferUndLeistungsart)
			llt = (LieferUndLeistungsart) value;


		boolean isUsed = false;

		if (kto != null) {

            // Usage is checked only when a project element was given; the one-argument constructor
            // never marks anything as used.
            if (this.elem != null) {
				KostenDaten kostenDatenRekursiv = launcher.getProjektCache().getKostenDatenRekursiv(elem);
				PlanKostenDaten pkd = launcher.getProjektCache().getPlanKostenDaten(elem);
				// An account counts as used if its recursive actual costs are non-zero or any of
				// the first three plan values is non-zero; for example plan values 0, 0, 5 mark it
				// as used.
				isUsed = (kostenDatenRekursiv.getKosten(kto).doubleValue() != 0
							|| (pkd.getPlandaten(kto) != null
								&& (pkd.getPlandaten(kto).get(0) != 0
										|| pkd.getPlandaten(kto).get(1) != 0
										|| pkd.getPlandaten(kto).get(2) != 0)
							 ));
            }
    		l.setText(" " + kto.getNummer() + "   " + kto.getName());
    		l.setIcon(launcher.getGraphic().getIconByName(kto.getIconKey()));
        }
		else {
				l.setText(" " + llt.getName() + "   " + llt.getBeschreibung());
				l.setIcon(iLLT);
		}


		if (isSelected && !dontShowSelected) {
			l.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
			l.setBackground(Color.LIGHT_GRAY);
		} else {
			l.setBackground(Color.WHITE);
		}
		// Used accounts get orange text and a tooltip saying they cannot be removed; selection
		// only changes border and background, so the marking stays visible.
		if (isUsed) {
			l.setForeground(Color.orange.darker());
			l.setToolTipText(launcher.getTranslator().translate("<html>Diesem Konto sind Kosten oder Pläne zugewiesen,<br>es kann nicht entfernt werden.</html>"));
		}

		return l;
	}

}
