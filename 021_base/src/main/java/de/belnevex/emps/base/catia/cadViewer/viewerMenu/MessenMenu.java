/*
 * A "measure" menu: a checkbox at the top that turns markups on, grouped submenus for edge,
 * circle, distance and angle measures, three direct measures, and a deactivate entry. The plain
 * items and the checkbox are kept in two separate lists, because they are of different component
 * types. addActionListener attaches one listener to all of them, so a single handler receives
 * every measure choice and the checkbox toggle.
 */
package de.belnevex.emps.base.catia.cadViewer.viewerMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IMessenMenuItems;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;
import java.util.ArrayList;

public class MessenMenu extends JMABMenu implements IMessenMenuItems {

	/**
	 * Holds the 19 plain leaves from every submenu and the top level; the four submenus are not in
	 * it.
	 */
	private final ArrayList<JMABMenuItem> messenMenuItems = new ArrayList<JMABMenuItem>();
	/**
	 * Holds only the markup checkbox, kept apart because its type differs from the plain items.
	 */
	private final ArrayList<JMABCheckBoxMenuItem> messenMenuCheckItems = new ArrayList<JMABCheckBoxMenuItem>();

	public MessenMenu(LauncherInterface launcherInterface, Translator translator) {
		super(launcherInterface, translator.translate("Messen"));

		// These four submenus only group their leaves and receive no listener.
		JMABMenu kreis = new JMABMenu(launcherInterface, translator.translate("Kreis"));
		JMABMenu abstand = new JMABMenu(launcherInterface, translator.translate("Abstand"));
		JMABMenu winkel = new JMABMenu(launcherInterface, translator.translate("Winkel"));
		JMABMenu kante = new JMABMenu(launcherInterface, translator.translate("Kante"));

		// A checkbox that keeps its own on/off state, unlike the other entries, which only fire an
		// action.
		JMABCheckBoxMenuItem markups = new JMABCheckBoxMenuItem(launcherInterface, translator.translate("Aktiviere Markups"));
		JMABMenuItem radius = new JMABMenuItem(launcherInterface, translator.translate("Radius"));
		JMABMenuItem durchmesser = new JMABMenuItem(launcherInterface, translator.translate("Durchmesser"));
		JMABMenuItem umfang = new JMABMenuItem(launcherInterface, translator.translate("Umfang"));
		JMABMenuItem laenge = new JMABMenuItem(launcherInterface, translator.translate("Länge"));
		JMABMenuItem kummulierteLeange = new JMABMenuItem(launcherInterface, translator.translate("Kummulierte Länge"));
		JMABMenuItem winkelEbeneToEbene = new JMABMenuItem(launcherInterface, translator.translate("Winkel zwischen zwei Ebenen"));
		JMABMenuItem winkelLinieToLinie = new JMABMenuItem(launcherInterface, translator.translate("Winkel zwischen zwei Linien"));
		JMABMenuItem winkelAchseToAchse = new JMABMenuItem(launcherInterface, translator.translate("Winkel zwischen zwei Kreisachsen"));
		JMABMenuItem winkelDreiPunkte = new JMABMenuItem(launcherInterface, translator.translate("Winkel zwischen drei Punkten"));
		JMABMenuItem deaktivieren = new JMABMenuItem(launcherInterface, translator.translate("Deaktivieren"));
		JMABMenuItem begrenzungsrahmen = new JMABMenuItem(launcherInterface, translator.translate("Begrenzungsrahmen"));
		JMABMenuItem abstandAchseToAchse = new JMABMenuItem(launcherInterface, translator.translate("Abstand zwischen zwei Kreisachsen"));
		JMABMenuItem abstandKanteToKante = new JMABMenuItem(launcherInterface, translator.translate("Abstand zwischen zwei Kanten"));
		JMABMenuItem abstandPunktToKante = new JMABMenuItem(launcherInterface, translator.translate("Abstand zwischen einem Punkt und einer Kante"));
		JMABMenuItem abstandPunktToPunkt = new JMABMenuItem(launcherInterface, translator.translate("Abstand zwischen zwei Punkten"));
		JMABMenuItem abstandPunktToKoerper = new JMABMenuItem(launcherInterface, translator.translate("Abstand zwischen einem Punkt und einem Körper"));
		JMABMenuItem abstandKoerperToKoerper = new JMABMenuItem(launcherInterface, translator.translate("Abstand zwischen zwei Körpern"));
		JMABMenuItem koordinatenPunkt = new JMABMenuItem(launcherInterface, translator.translate("Koordinaten eines Punkts"));
		JMABMenuItem wandstaerke = new JMABMenuItem(launcherInterface, translator.translate("Wandstärke"));

		// Circle gets radius, diameter and circumference; edge gets length and cumulative length.
		kreis.add(radius);
		kreis.add(durchmesser);
		kreis.add(umfang);

		kante.add(laenge);
		kante.add(kummulierteLeange);

		// Angle offers four variants: plane to plane, line to line, axis to axis and three points.
		winkel.add(winkelEbeneToEbene);
		winkel.add(winkelLinieToLinie);
		winkel.add(winkelAchseToAchse);
		winkel.add(winkelDreiPunkte);

		// Distance gets six variants; the submenu order differs from the order of the variables
		// declared above.
		abstand.add(abstandAchseToAchse);
		abstand.add(abstandKanteToKante);
		abstand.add(abstandKoerperToKoerper);
		abstand.add(abstandPunktToPunkt);
		abstand.add(abstandPunktToKante);
		abstand.add(abstandPunktToKoerper);

		// Visual layout: the checkbox, a separator, the four submenus, the three direct measures,
		// a separator, then deactivate.
		this.add(markups);
		this.addSeparator();
		this.add(kante);
		this.add(kreis);
		this.add(abstand);
		this.add(winkel);
		this.add(koordinatenPunkt);
		this.add(begrenzungsrahmen);
		this.add(wandstaerke);
		this.addSeparator();
		this.add(deaktivieren);

		// Only the checkbox goes to the check list; the 19 lines below fill the plain list.
		messenMenuCheckItems.add(markups);
		// List order does not follow the menu order, which has no effect because every entry gets
		// the same listener.
		messenMenuItems.add(kummulierteLeange);
		messenMenuItems.add(radius);
		messenMenuItems.add(durchmesser);
		messenMenuItems.add(umfang);
		messenMenuItems.add(laenge);
		messenMenuItems.add(winkelEbeneToEbene);
		messenMenuItems.add(winkelLinieToLinie);
		messenMenuItems.add(winkelAchseToAchse);
		messenMenuItems.add(winkelDreiPunkte);
		messenMenuItems.add(begrenzungsrahmen);
		messenMenuItems.add(abstandAchseToAchse);
		messenMenuItems.add(abstandKanteToKante);
		messenMenuItems.add(abstandPunktToKante);
		messenMenuItems.add(abstandPunktToPunkt);
		messenMenuItems.add(abstandPunktToKoerper);
		messenMenuItems.add(abstandKoerperToKoerper);
		messenMenuItems.add(koordinatenPunkt);
		messenMenuItems.add(wandstaerke);
		messenMenuItems.add(deaktivieren);
	}

	/**
	 * Gives the 19 plain items and the one checkbox the same listener, 20 components in total;
	 * calling it twice adds the listener twice to each.
	 */
	@Override
	public void addActionListener(ActionListener listener) {
		for (JMABMenuItem item: messenMenuItems) {
			item.addActionListener(listener);
		}
		// A checkbox fires its action on every toggle, so the listener sees both switching on and
		// switching off.
		for (JMABCheckBoxMenuItem item: messenMenuCheckItems) {
			item.addActionListener(listener);
		}
	}

}
