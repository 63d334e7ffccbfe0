/*
 * Turns a string icon key, or a project node's key, into a Swing Icon by checking the key's prefix
 * or exact text in a fixed order. Keys for projects, work packages and assignments carry their
 * state inside the key. The numbers are decoded with division and bit masks, and status numbers
 * are resolved to APStatus or APTyp objects through the DataServer. Other project kinds use icons
 * from the MeisGraphic. Any key that matches no branch is passed on to graphic.getIconByName.
 */
package de.belnevex.emps.base.ui.icons;

import de.belnevex.base.ui.ApZuordnungIcon;
import de.belnevex.base.ui.ArbitraryProjektIcon;
import de.belnevex.base.ui.ControlIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.NichtPlanbarIcon;
import de.belnevex.emps.base.ui.ApIcon;
import de.belnevex.emps.base.ui.ProjektElementIconMitAp;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;

import javax.swing.Icon;

public class IconsForProjects {

	private final DataServer dataServer;
	private final MeisGraphic graphic;

	public IconsForProjects(final DataServer dataServer, final MeisGraphic graphic) {
		this.dataServer = dataServer;
		this.graphic = graphic;
	}

	public Icon getIconFor(final ProjektKnoten projektKnoten) {
		if (projektKnoten == null) {
			return null;
		}

		// A null node returns null. A non-null node with a null key also returns null, through the
		// check in the String overload.
		return getIconFor(projektKnoten.getIconKey());
	}

	public Icon getIconFor(final String iconKey) {
		if (iconKey == null) {
			return null;
		}

		if (iconKey.startsWith("projekt_")) {//$NON-NLS-1$
			final boolean abgs = iconKey.startsWith("projekt_abgs_");//$NON-NLS-1$
			// 8 and 13 are the lengths of "projekt_" and "projekt_abgs_". For example,
			// "projekt_abgs_3042" gives key 3042 and status number 3, which maps to ERLEDIGT, and
			// the icon is marked as closed.
			final int offset = !abgs ? 8 : 13;
			// Integer.parseInt throws NumberFormatException if the rest of the key is not a plain
			// integer.
			final int key = Integer.parseInt(iconKey.substring(offset));
			final int apStatus = key / 1000;
			final ControlIcon controlIcon = new de.belnevex.base.ui.ControlIcon(iconKey);
			if (abgs) {
				controlIcon.setAbgeschlossen(true);
			}

			return new ProjektElementIconMitAp(controlIcon, getAPStatus(apStatus), graphic);
		} else if (iconKey.startsWith("arbeitspaket_")) { //$NON-NLS-1$
			// The digits after the first underscore hold the state. For example, 21005 gives
			// status constant 2, type (21005 / 1000) % 10 = 1 and flags 5. Flags 5 set
			// planTerminUeberschreitung (bit 1) and ueberbucht (bit 4).
			final int key = Integer.parseInt(iconKey.substring(iconKey.indexOf('_') + 1));
			final APStatus status = dataServer.getObjectsByJavaConstant(APStatus.class, key / 10000);
			final APTyp typ = dataServer.getObjectsByJavaConstant(APTyp.class, (key / 1000) % 10);
			final int flags = key % 1000;
			final boolean stundenInVergangenheit = (flags & 2) != 0;
			final boolean extern = (flags & 8) != 0;
			final boolean planTerminUeberschreitung = (flags & 1) != 0;
			final boolean ueberbucht = (flags & 4) != 0;

			return new ApIcon(status, typ, stundenInVergangenheit, extern, planTerminUeberschreitung , ueberbucht , graphic
					);
		} else if ((iconKey.startsWith("map") || (iconKey.startsWith("tap")) || (iconKey.startsWith("qap")))) {
			// Expected format is art;male;extern;status;buchbar, for example
			// "tap;true;false;2;true". Boolean.valueOf gives true only for "true", ignoring case.
			// Every key starting with map, tap or qap comes here, so fewer than five parts raise
			// ArrayIndexOutOfBoundsException.
			final String[] split = iconKey.split(";");
			final boolean male = Boolean.valueOf(split[1]);
			final boolean isExtern = Boolean.valueOf(split[2]);
			final int apStatus = Integer.parseInt(split[3]);
			final boolean isBuchbar = Boolean.valueOf(split[4]);

			// Any prefix other than map or tap falls through to QAP.
			final ApZuordnungIcon.ApArt apArt = (split[0].equals("map")) ? ApZuordnungIcon.ApArt.MAP : split[0].equals("tap") ? ApZuordnungIcon.ApArt.TAP : ApZuordnungIcon.ApArt.QAP;

			return new ApZuordnungIcon(graphic, apStatus, apArt, male, isExtern, isBuchbar, false);
		} else if (iconKey.startsWith("nicht_planbar_")) {
			final boolean abgs = iconKey.startsWith("nicht_planbar_abgeschlossen");
			final NichtPlanbarIcon npi = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBlau());
			npi.setAbgeschlossen(abgs);
			return npi;
		} else if (iconKey.startsWith("prj_personalvermittlung")) {
			final boolean abgs = iconKey.startsWith("prj_personalvermittlung_abgeschlossen");
			final NichtPlanbarIcon npi = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectGruen());
			npi.setAbgeschlossen(abgs);
			return npi;
		} else if (iconKey.startsWith("zukunftsprojekt")) {
			final boolean abgs = iconKey.startsWith("zukunftsprojekt_abgeschlossen");
			final ArbitraryProjektIcon zpi = new ArbitraryProjektIcon(graphic.getIconsForProject().getZukunftsProject());
			zpi.setAbgeschlossen(abgs);
			return zpi;
		} else if (iconKey.equalsIgnoreCase("projektportfolio")) {
			return graphic.getIconsForProject().getPortfolio();
		} else if (iconKey.equalsIgnoreCase("projektidee")) {
			return graphic.getIconsForProject().getProjektIdee();
		} else if (iconKey.equalsIgnoreCase("projektidee_abgeschlossen")) {
			final ArbitraryProjektIcon api = new ArbitraryProjektIcon(graphic.getIconsForProject().getProjektIdee());
			api.setAbgeschlossen(true);
			return api;
		} else {
			return graphic.getIconByName(iconKey);
		}
	}

	/**
	 * Maps the status digit of "projekt_" keys (1 to 6) to its APStatus; any other digit yields
	 * null.
	 */
	private APStatus getAPStatus(final int key) {
		switch (key) {
		case 1:
			return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG);
		case 2:
			return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
		case 3:
			return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
		case 4:
			return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.RUHT);
		case 5:
			return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.IN_NACHARBEIT);
		case 6:
			return dataServer.getObjectsByJavaConstant(APStatus.class, APStatus.MIXED);
		default:
			return null;
		}
	}
}
