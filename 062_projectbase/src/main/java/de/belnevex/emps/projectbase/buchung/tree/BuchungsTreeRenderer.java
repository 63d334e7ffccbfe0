/*
 * Draws each booking tree node with its own label and icon. Project elements show their number and
 * name, accounts show the account number and name with one shared account icon, and bookings show
 * their number, label and an icon looked up by key and cached per booking. Hour-carrier accounts
 * are drawn disabled if internal and dark red if external. The model calls clearIconCache on every
 * refresh, so booking icons are looked up again.
 */
package de.belnevex.emps.projectbase.buchung.tree;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

public class BuchungsTreeRenderer extends EMPSTreeRender {

	private static final long serialVersionUID = 1L;
	private final MeisGraphic graphic;
	private Icon icon;
	private String text;
	private final ImageIcon xprokoIcon;
	/**
	 * Caches the icon per booking object. BuchungsTreeModel.refreshAll empties it.
	 */
	private final HashMap<Object, JxImageIcon> iconMap = new HashMap<Object, JxImageIcon>();

	public BuchungsTreeRenderer(LauncherInterface launcher){
		super(launcher);
		graphic = launcher.getGraphic();
		xprokoIcon = graphic.getIconsForProject().getAccount();
	}

	public void clearIconCache(){
		iconMap.clear();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
				hasFocus);

		if(value instanceof ProjektElement){
			ProjektElement elem = (ProjektElement) value;
			// Number and name are joined by three spaces, for example "P100   Build".
			text = elem.getProjektnummer() + "   " + elem.getName();
			icon = IconRenderer.getIcon(value, graphic, false);
		}
		if(value instanceof XProjektKonto){
			XProjektKonto xproko = (XProjektKonto) value;
			text = xproko.getKontoElement().getNummer() + "   " + xproko.getKontoElement().getName();
			icon = xprokoIcon;
		}
		if(value instanceof KostenBuchung){
			KostenBuchung buchung = (KostenBuchung) value;
			String nummer = buchung.getNummer();
			String bez = "";
			// A null label is shown as empty text, so a booking with no label shows only its
			// number and the spaces.
			if(buchung.getBezeichnung() != null){
				bez = buchung.getBezeichnung();
			}
			if(buchung.getIsStorniert()){
				// For example, booking "4711" labelled "Travel" and cancelled shows "4711   Travel
				// (storniert)".
				bez = bez + " (storniert)";
			}
			text = nummer + "   " + bez;
			// Looks the icon up only when the map has none for this booking, which also includes a
			// key whose lookup returned null.
			if(iconMap.get(value) == null){
				iconMap.put(value, MeisGraphic.getIcons().get(buchung.getIconKey()));
			}
			icon = iconMap.get(value);
		}
		if(value instanceof BuchungsTreeModel.PseudoRootAuftrag){
			text = ((BuchungsTreeModel.PseudoRootAuftrag) value).getName();
		}
		// Externe Stundentraeger werden rot dargestellt, interne deaktiviert.
		if(value instanceof XProjektKonto){
			// Runs after text and icon are chosen. Internal hour-carriers get a disabled look and
			// external ones a darker red foreground.
			if(((XProjektKonto) value).getKontoElement().getIsStundentraeger()){
				if(((XProjektKonto) value).getKontoElement().getIsIntern()){
					setEnabled(false);
				}
				else{
					setForeground(Color.red.darker());
				}
			}
		}
		// Applies the icon and text held in the fields, which keep their last values between
		// calls.
		setIcon(icon);
		setText(text);

		return this;
	}

}
