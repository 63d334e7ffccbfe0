/*
 * Renders each node of a JTree of reporting strategies, message types, message-data entries,
 * incoming/outgoing message nodes and message classes as a single opaque label. The rendering
 * method picks a name, an HTML tooltip and a base icon by testing the node's runtime type in a
 * fixed order, where the first match wins. For message-data nodes it works out three status flags
 * plus an optional direction (incoming, outgoing or none). getIcon turns these into an icon
 * variant and getBeschreibung into tooltip paragraphs. Selection colours and borders come from the
 * launcher's colour set, read once in the constructor.
 */
package de.belnevex.emps.mse.gui;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.mse.data.TreeModelObjektmeldungen;
import de.belnevex.emps.mse.data.TreeModelStrategie;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTree;

public class TreeRendererStrategie extends EMPSTreeRender {

	private static final long serialVersionUID = 8280882402448483107L;
	private final MeisGraphic meisGraphic;

	private final Color selectionForeground;
	private final Color selectionBackground;
	private final Color unSelectionBackground;
	private final Color unSelectionForeground;

	/**
	 * Colours and graphics are read from the launcher once here, so later changes to the
	 * launcher's colour set do not reach an existing renderer.
	 */
	public TreeRendererStrategie(LauncherInterface launcherInterface) {
		super(launcherInterface);
		meisGraphic 			= launcherInterface.getGraphic();
		selectionBackground		= launcherInterface.getColors().getSelectedBackground();
		selectionForeground		= launcherInterface.getColors().getSelectedForeground();
		unSelectionBackground	= launcherInterface.getColors().getUnSelectedBackground();
		unSelectionForeground	= launcherInterface.getColors().getUnSelectedForeground();

		// Swing only fills a label's background when it is opaque, so without this the selection
		// and non-selection backgrounds set per cell would not show.
		setOpaque(true);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,	boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		// Defaults for a node that matches no branch or whose branch sets nothing: empty name,
		// question icon, and a tooltip that is only the opening html tag.
		String name 					= "";
		String beschreibung 			= "<html>";

		JxImageIcon icon 				= null;
		icon = meisGraphic.getIconsForAnything().getQuestion();

		// Status flags start in the "fine" state (active, has recipients). isKommend stays null
		// unless a branch sets a direction, and null means no arrow and no direction paragraph.
		boolean isAktiv 				= true;
		boolean hasEmpfaenger 			= true;
		boolean hasBetroffenePersonen 	= false;
		Boolean isKommend  				= null;

		// Branch order matters whenever a node type is a subtype of a type tested later, because
		// only the first matching instanceof branch runs.
		if(value instanceof MeldeStrategie) {
			MeldeStrategie meldeStrategie 	= ((MeldeStrategie)value);
			name 							= meldeStrategie.getName();
			beschreibung 					= beschreibung + TranslatorTexteMse.getTranslator().translate(meldeStrategie.getBeschreibung());
			icon 							= meisGraphic.getIconsForAnything().getMelde_Strategie();
		}else if(value instanceof XMeldestrategieMeldeTyp) {
			MeldeTyp meldeTyp 				= ((XMeldestrategieMeldeTyp)value).getMeldeTyp();
			name 							= meldeTyp.getName();
			beschreibung 					= beschreibung + TranslatorTexteMse.getTranslator().translate(meldeTyp.getBeschreibung());
			icon 							= meisGraphic.getIconsForAnything().getMelde_Typ();
		}else if(value instanceof MeldeTyp) {
			MeldeTyp meldeTyp 				= ((MeldeTyp)value);
			name 							= meldeTyp.getName();
			beschreibung 					= beschreibung + TranslatorTexteMse.getTranslator().translate(meldeTyp.getBeschreibung());
			icon 							= meisGraphic.getIconsForAnything().getMelde_Typ();
		}else if(value instanceof MeldungsDatenContainer) {
			MeldungsDatenContainer meldungsDatenContainer	= (MeldungsDatenContainer) value;
			name 											= meldungsDatenContainer.getName();
			beschreibung 									= beschreibung +  TranslatorTexteMse.getTranslator().translate(meldungsDatenContainer.getBeschreibung());
			icon 											= meisGraphic.getIconsForAnything().getMelde_Typ();
		}else if(value instanceof MeldungsDaten) {
			try {
				MeldungsDaten meldungsDaten = ((MeldungsDaten)value);

				// Inactivity is only flagged for collective messages or for types limited to
				// incoming messages; any other inactive entry keeps isAktiv true. The recipient
				// checks below ask for the incoming recipients (argument true) and count a null
				// list the same as an empty one.
				if(!meldungsDaten.getIsAktiv() && Meldungsdatentyp.SAMMELMELDUNG.equals(meldungsDaten.getMeldungsdatentypEnum())) {
					isAktiv = false;
				}else if(!meldungsDaten.getIsAktiv() && meldungsDaten.getMeldeTyp().getNurKommendMeldungen()) {
					isAktiv = false;
				}else if(meldungsDaten.getMeldeTyp().getNurKommendMeldungen() && (meldungsDaten.getMeldungsempfaenger(true) == null || meldungsDaten.getMeldungsempfaenger(true).isEmpty())) {
					hasEmpfaenger = false;
					// A missing recipient list with the personal-right flag set counts as "no
					// recipients but sent to the affected person". For example, an active
					// collective message with an empty list and that flag gives hasEmpfaenger
					// false and hasBetroffenePersonen true, so it gets the edit icon.
					if(meldungsDaten.getIsEigenesPersoenlichesRechtAktiv()) {
						hasBetroffenePersonen = true;
					}
				}else if(Meldungsdatentyp.SAMMELMELDUNG.equals(meldungsDaten.getMeldungsdatentypEnum()) && (meldungsDaten.getMeldungsempfaenger(true) == null || meldungsDaten.getMeldungsempfaenger(true).isEmpty())) {
					hasEmpfaenger = false;
					if(meldungsDaten.getIsEigenesPersoenlichesRechtAktiv()) {
						hasBetroffenePersonen = true;
					}
				}

				name 			= meldungsDaten.getMSETreeName();
				// Direction is never set in this branch, so the tooltip lists the data type name
				// and then at most one status line.
				beschreibung 	= beschreibung + "<p style=\"margin-top:0\" align=\"left\">"+meldungsDaten.getMeldungsdatentypEnum().getName()+"</p>";
				beschreibung 	= beschreibung + getBeschreibung(isAktiv, hasEmpfaenger, hasBetroffenePersonen, isKommend);

				icon 			= getIcon(meisGraphic.getIconsForAnything().getMelde_Container(), isAktiv, hasEmpfaenger, hasBetroffenePersonen, isKommend);

			}catch(NullPointerException e) {}
		}else if(value instanceof TreeModelStrategie.KommendGehendMeldung) {
			TreeModelStrategie.KommendGehendMeldung kgm		= (TreeModelStrategie.KommendGehendMeldung) value;
			MeldungsDaten meldungsDaten	= kgm.getMeldungsDaten();

			// Incoming nodes take their active state from getIsAktiv and check the incoming
			// recipients. Outgoing nodes take it from getGehendeMeldungSenden and check the
			// outgoing recipients (argument false).
			if(kgm.isKommend()) {
				isKommend = true;
				if(!meldungsDaten.getIsAktiv()) {
					isAktiv = false;
				}else if(meldungsDaten.getMeldungsempfaenger(true) == null || meldungsDaten.getMeldungsempfaenger(true).isEmpty()) {
					hasEmpfaenger = false;
					if(meldungsDaten.getIsEigenesPersoenlichesRechtAktiv()) {
						hasBetroffenePersonen = true;
					}
				}
			}else {
				isKommend = false;
				if(!meldungsDaten.getGehendeMeldungSenden()) {
					isAktiv = false;
				}else if(meldungsDaten.getMeldungsempfaenger(false) == null || meldungsDaten.getMeldungsempfaenger(false).isEmpty()) {
					hasEmpfaenger = false;
					if(meldungsDaten.getIsEigenesPersoenlichesRechtAktiv()) {
						hasBetroffenePersonen = true;
					}
				}
			}

			name 			= kgm.getName();
			beschreibung 	= beschreibung + getBeschreibung(isAktiv, hasEmpfaenger, hasBetroffenePersonen, isKommend);
			icon 			= getIcon(meisGraphic.getIconsForAnything().getMelde_Container(), isAktiv, hasEmpfaenger, hasBetroffenePersonen, isKommend);
		}else if (value instanceof TreeModelObjektmeldungen.KommendGehendObjektmeldungsContainer) {
			TreeModelObjektmeldungen.KommendGehendObjektmeldungsContainer container = (TreeModelObjektmeldungen.KommendGehendObjektmeldungsContainer)value;
			MeldetypMeldungsdaten kommend = container.getKommend();

			// The tooltip always names the translated parent. The name and container icon are set
			// only when the incoming entry has a data type, otherwise the empty name and question
			// icon remain.
			beschreibung 	= beschreibung + "<p style=\"margin-top:0\" align=\"left\">"+TranslatorTexteMse.getTranslator().translate(container.getParent().getName())+"</p>";
			if (kommend.getMeldungsdatentypEnum() != null) {
				name = kommend.getMeldungsdatentypEnum().getName();
				icon = meisGraphic.getIconsForAnything().getMelde_Container();
			}
		} else if(value instanceof MeldetypMeldungsdaten) {
			MeldetypMeldungsdaten meldetypMeldungsdaten = (MeldetypMeldungsdaten) value;
			// The condition reduces to: the data type is set, the entry is incoming, and no
			// matching outgoing entry exists. Only then is the type name shown, with isKommend
			// left null so no arrow appears.
			if (meldetypMeldungsdaten.getMeldungsdatentypEnum() != null
					&& meldetypMeldungsdaten.getIsKommend()
					&& (!meldetypMeldungsdaten.getIsKommend() || (meldetypMeldungsdaten.getGibtEsAuchPassendenGehendenMeldetypMeldungsdaten() == null))) {
			    name = meldetypMeldungsdaten.getMeldungsdatentypEnum().getName();
				beschreibung 	= beschreibung + "<p style=\"margin-top:0\" align=\"left\">"+TranslatorTexteMse.translate(meldetypMeldungsdaten.getMeldungsdatentypEnum().getName(),true)+"</p>";

				if(!meldetypMeldungsdaten.getIsAktiv()) {
					isAktiv = false;
				}
			}else if(meldetypMeldungsdaten.getIsKommend()) {
				isKommend = true;
				name = TranslatorTexteMse.KOMMENDE_MELDUNG(false);
				if(!meldetypMeldungsdaten.getIsAktiv()) {
					isAktiv = false;
				}
			}else {
				isKommend = false;
				name = TranslatorTexteMse.GEHENDE_MELDUNG(false);
				if(!meldetypMeldungsdaten.getIsAktiv()) {
					isAktiv = false;
				}
			}

			beschreibung 	= beschreibung + getBeschreibung(isAktiv, hasEmpfaenger, hasBetroffenePersonen, isKommend);
			icon 			= getIcon(meisGraphic.getIconsForAnything().getMelde_Container(), isAktiv, hasEmpfaenger, hasBetroffenePersonen, isKommend);
		}else if(value instanceof MeldeKlasse) {
			MeldeKlasse meldeKlasse = (MeldeKlasse) value;
			// The class name is translated before being inserted, and the full label is translated
			// once more by setText below.
			name = String.format(launcher.getTranslator().translate("Meldestrategien %1s"), launcher.getTranslator().translate(meldeKlasse.getName()));
			beschreibung = beschreibung + String.format(launcher.getTranslator().translate("Hier befinden sich Meldestrategien" +
					" der Meldeklasse %1s"), launcher.getTranslator().translate(meldeKlasse.getName()));
			icon = meisGraphic.getIconsForAnything().getMelde_Strategie();
		}else {
			name = "Das kennt der 'TreeRendererStrategie' nicht!";
			beschreibung = "Das kennt der 'TreeRendererStrategie' nicht!";
		}

		// This reads the inherited selected field rather than the sel parameter, so it uses
		// whatever value the superclass call above left there.
		if(!selected) {
			setBackground(unSelectionBackground);
			setForeground(unSelectionForeground);
			setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
		}else {
			setBackground(selectionBackground);
			setForeground(selectionForeground);
			setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
		}
		setText(TranslatorTexteMse.getTranslator().translate(name));
		// Each branch starts the tooltip with the opening html tag, and the closing tag is
		// appended only here.
		if(beschreibung != null && !beschreibung.equalsIgnoreCase("")) {
			setToolTipText(beschreibung + "</html>");
		}else {
			setToolTipText(null);
		}

		if(icon != null) {
			// Every icon is scaled to 16x16 before use, so base icons of any size render
			// uniformly.
			setIcon(icon.scaleIcon16x16());
		}else {
			setIcon(null);
		}

		return this;
	}

	/**
	 * Direction is applied first, as a left arrow for incoming and a right arrow for outgoing, and
	 * then at most one status variant is derived from that arrowed icon. Inactivity outranks
	 * missing recipients. For example, an incoming, active node without recipients but with
	 * affected persons becomes the left-arrow icon's edit variant. An active node with recipients
	 * keeps the plain or arrowed icon.
	 */
	private JxImageIcon getIcon(JxImageIcon icon, boolean isAktiv, boolean hasEmpfaenger, boolean hasBetroffenePersonen, Boolean isKommend) {
		if(isKommend != null) {
			if(isKommend) { icon = icon.getIconArrowLeft(); }	else { icon = icon.getIconArrowRight(); }
		}
		if(!isAktiv) {
			icon = icon.getIconDisabled();
		}else if(!hasEmpfaenger && !hasBetroffenePersonen) {
			icon = icon.getIconDelete();
		}else if(!hasEmpfaenger && hasBetroffenePersonen) {
			icon = icon.getIconEdit();
		}
		return icon;
	}

	/**
	 * Builds tooltip paragraphs in the same priority as getIcon: an optional direction line, then
	 * at most one status line. It returns an empty string when there is no direction and the node
	 * is active with recipients.
	 */
	private String getBeschreibung(boolean isAktiv, boolean hasEmpfaenger, boolean hasBetroffenePersonen, Boolean isKommend) {
		String beschreibung 	= "";
		if(isKommend != null) {
			if(isKommend) { beschreibung = beschreibung + "<p style=\"margin-top:0\" align=\"left\">"+TranslatorTexteMse.KOMMENDE_MELDUNG(true)+"</p>";  }
			else { beschreibung = beschreibung + "<p style=\"margin-top:0\" align=\"left\">"+TranslatorTexteMse.GEHENDE_MELDUNG(true)+"</p>";  }
		}
		if(!isAktiv) {
			beschreibung = beschreibung + "<p style=\"margin-top:0\" align=\"left\">"+TranslatorTexteMse.DIESE_MELDUNG_IST_NICHT_AKTIV(true)+"</p>";
		}else if(!hasEmpfaenger && !hasBetroffenePersonen) {
			beschreibung = beschreibung + "<p style=\"margin-top:0\" align=\"left\">"+TranslatorTexteMse.DIESE_MELDUNG_HAT_KEINE_EMPFAENGER(true)+"</p>";
		}else if(!hasEmpfaenger && hasBetroffenePersonen) {
			beschreibung = beschreibung + "<p style=\"margin-top:0\" align=\"left\">"+TranslatorTexteMse.DIESE_MELDUNG_HAT_KEINE_EMPFAENGER_ABER_SIE_WIRD_AN_DIE_BETROFFENE_PERSON_GESENDET(true)+"</p>";
		}

		return beschreibung;
	}
}
