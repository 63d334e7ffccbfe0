/*
 * Tree cell renderer that decodes icon keys carrying state into composite icons. setIcon first
 * strips the flag suffixes _verstorben, _online, _imhaus and _ausserhaus from the key and
 * remembers them. It then picks the icon from the remaining key's form: project elements with
 * work-package status, work packages with status, type and four flags, time-capture devices with
 * online state, transponders, or person icons with an edit state; unmatched keys, and
 * projektportfolio, also go to the base class. Finally the icon is wrapped in OrgaIconPerson when
 * an online flag meets the enabled online display, or when an in-house or out-of-house flag was
 * found.
 */
package de.belnevex.emps.base.ui.tree;

import de.belnevex.base.ui.VerstorbenIcon;
import de.belnevex.base.ui.tree.SimpleTreeCellRendererBase;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.ui.ApIcon;
import de.belnevex.emps.base.ui.ProjektElementIconMitAp;
import de.belnevex.emps.base.ui.icons.BearbeitungsIcon;
import de.belnevex.emps.base.ui.icons.OrgaIconPerson;
import de.belnevex.emps.base.ui.icons.ZEIIcon;
import de.belnevex.emps.base.ui.icons.ZEIIconTransponder;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.images.ui.ControlIcon;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.util.TreeSet;

public class SimpleTreeCellRenderer extends SimpleTreeCellRendererBase {

    /**
     * Marker that must be in the constructor's tree set for online users to be marked.
     */
    public static final String ONLINE_DARSTELLUNG_PERSON = "online_darstellung_person";

	private final DataServer server;

	public SimpleTreeCellRenderer(final DataServer server, MeisGraphic graphic, final TreeSet<String> treeSet)
	{
	    super(graphic);
	    this.server = server;
		if (treeSet != null) {
			if (treeSet.contains(ONLINE_DARSTELLUNG_PERSON)) {
				// The setting is read only when the marker is present, with true passed as its
				// default; otherwise the inherited isDarstellungLoggedOn keeps its value.
				final Konfiguration konfigLoggedOn = server.getKonfig("orga.angemeldete_user_anzeigen", new Object[] { true } );
				isDarstellungLoggedOn = konfigLoggedOn.getBool();
			}
		}
	}

	/**
	 * Maps codes 1 to 6 to the APStatus constants; any other code yields null, which is passed to
	 * ProjektElementIconMitAp unchanged.
	 */
	private APStatus getAPStatus(final int key) {
		APStatus status = null;
		switch (key) {
		case 1:
			status = server.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG);
			break;

		case 2:
			status = server.getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
			break;

		case 3:
			status = server.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
			break;

		case 4:
			status = server.getObjectsByJavaConstant(APStatus.class, APStatus.RUHT);
			break;

		case 5:
			status = server.getObjectsByJavaConstant(APStatus.class, APStatus.IN_NACHARBEIT);
			break;

		case 6:
			status = server.getObjectsByJavaConstant(APStatus.class, APStatus.MIXED);
			break;

		default:
			break;
		}
		return status;
	}

	@Override
	protected void setIcon(SimpleTreeNode node, String iconKey) {
		boolean verstorben = false;
		boolean isOnline = false;
		Boolean interneZeiterfassung = null;
		boolean superSetIcon = true;

		// Each suffix is removed wherever it occurs; if both _imhaus and _ausserhaus appear, the
		// later check wins and the flag ends up false.
		if(iconKey.contains("_verstorben")) {
			verstorben = true;
			iconKey = iconKey.replace("_verstorben", "");
		}
		if (iconKey.contains("_online")) {
			isOnline = true;
			iconKey = iconKey.replace("_online", "");
		}


		if(iconKey.contains("_imhaus")) {
			interneZeiterfassung = true;
			iconKey = iconKey.replace("_imhaus", "");
		}
		if(iconKey.contains("_ausserhaus")) {
			interneZeiterfassung = false;
			iconKey = iconKey.replace("_ausserhaus", "");
		}

		if (iconKey.startsWith("projekt_")) {
			final boolean abgs = iconKey.startsWith("projekt_abgs_");
			// The offsets are the lengths of "projekt_" (8) and "projekt_abgs_" (13). For
			// "projekt_2005" the key is 2005 and the status code is 2005 / 1000 = 2, the AKTIV
			// case; a non-numeric rest throws NumberFormatException.
			final int offset = !abgs ? 8 : 13;

			final int key = Integer.parseInt(iconKey.substring(offset));
			final int apStatus = key / 1000;

			final ControlIcon controlIcon = new ControlIcon(iconKey);
			if (abgs) {
				controlIcon.setAbgeschlossen(true);
			}
			setIcon(new ProjektElementIconMitAp(controlIcon, getAPStatus(apStatus), graphic));
			superSetIcon = false;
		}else if (iconKey.startsWith("arbeitspaket_")) {
			// The digits after the first underscore hold status, type and flags: for
			// "arbeitspaket_23005" the status is 23005 / 10000 = 2, the type is (23005 / 1000) %
			// 10 = 3 and the flags are 5, so bits 1 and 4 are set and bits 2 and 8 are not.
			final int key = Integer.parseInt(iconKey.substring(iconKey.indexOf('_') + 1));
			final int flags = key % 1000;
			setIcon(new ApIcon(
					server.getObjectsByJavaConstant(APStatus.class, key / 10000),
					(APTyp)server.getObjectsByJavaConstant(APTyp.class, (key / 1000) % 10),
					(flags & 2) != 0,
					(flags & 8) != 0,
					(flags & 1) != 0,
					(flags & 4) != 0, graphic));
			superSetIcon = false;
		} else if (iconKey.startsWith("konnektor_") || iconKey.startsWith("steuereinheit_") || iconKey.startsWith("terminal_")) {
			JxImageIcon icon = null;
			if (iconKey.startsWith("konnektor")) {
				icon = graphic.getIconsForLocation().getConnector();
			} else if (iconKey.startsWith("steuereinheit")) {
				icon = graphic.getIconsForLocation().getSteuereinheit();
			} else {
				icon = graphic.getIconsForLocation().getTerminal();
			}

			// The key must read prefix_status_bool_bool: status[1] must be an OnlineOfflineStatus
			// constant name, otherwise valueOf throws, and fewer than four parts throws an index
			// error. Any value other than true (ignoring case) parses as false.
			String[] status = iconKey.split("_");
			Status.OnlineOfflineStatus onlineOfflineStatus = Status.OnlineOfflineStatus.valueOf(status[1]);

			setIcon(new ZEIIcon(icon, onlineOfflineStatus, Boolean.parseBoolean(status[2]), Boolean.parseBoolean(status[3])));
			superSetIcon = false;

		} else if (iconKey.startsWith("transponder_")) {
			JxImageIcon icon = graphic.getIconsForLocation().getTransponder();
			// Only keys beginning with transponder_used are shown as in use.
			if (iconKey.startsWith("transponder_used")) {
				setIcon(new ZEIIconTransponder(icon, true));
			} else {
				setIcon(new ZEIIconTransponder(icon, false));
			}
			superSetIcon = false;

		} else if(iconKey.equalsIgnoreCase("transpondertyp")) {
			setIcon(graphic.getIconsForPerson().getKey());
			superSetIcon = false;

		} else if (iconKey.equalsIgnoreCase("terminalhersteller")) {
			setIcon(graphic.getIconsForPerson().getCompany());
			superSetIcon = false;

		} else if (iconKey.endsWith("_neu") || iconKey.endsWith("_geprueft") || iconKey.endsWith("_geaendert")) {
			JxImageIcon icon = null;
			// The first state suffix is removed to find the base person icon; an unknown base
			// leaves the icon null, while BearbeitungsIcon still receives the full key with its
			// state.
			String tmpIconKey = iconKey.replaceFirst("_neu", "").replaceFirst("_geprueft", "").replaceFirst("_geaendert", "");
			tmpIconKey = tmpIconKey.replace("_verstorben", "");
			if(tmpIconKey.equalsIgnoreCase("woman_ex")) {
				icon = graphic.getIconsForPerson().getWomanExtern();
			}
			else if(tmpIconKey.equalsIgnoreCase("man_ex")) {
				icon = graphic.getIconsForPerson().getManExtern();
			}
			else if(tmpIconKey.equalsIgnoreCase("woman")) {
				icon = graphic.getIconsForPerson().getWoman();
			}
			else if(tmpIconKey.equalsIgnoreCase("man")) {
				icon = graphic.getIconsForPerson().getMan();
			}
			setIcon(new BearbeitungsIcon(icon, iconKey, verstorben));
			// For the deceased case the edit-state icon gets a further VerstorbenIcon wrapper.
			if(verstorben) {
				setIcon(new VerstorbenIcon(getIcon()));
			}
			superSetIcon = false;

		}else if(iconKey.equalsIgnoreCase("projektportfolio")){
			// superSetIcon stays true here, so the base class's setIcon(node, iconKey) also runs
			// after this icon is set.
			setIcon(graphic.getIconsForProject().getPortfolio());
		}

		if (superSetIcon) {
			super.setIcon(node, iconKey);
		}
		// Wraps whatever icon is current at this point, so the online and in-house markers combine
		// with any of the branches above; the online marker is added only while the online display
		// is enabled.
		if ((isOnline && isDarstellungLoggedOn)||interneZeiterfassung!=null) {
			OrgaIconPerson personenIcon = new OrgaIconPerson(super.getIcon());
			if (isOnline && isDarstellungLoggedOn) {
				personenIcon.setOnline(true);
			}
			if(interneZeiterfassung!=null){
				personenIcon.setZeiterfassung(interneZeiterfassung);
			}
			super.setIcon(personenIcon);
		}
	}
}
