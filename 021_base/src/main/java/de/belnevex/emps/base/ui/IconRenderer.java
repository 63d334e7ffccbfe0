/*
 * Maps domain objects of the project tree to Swing icons and, for sorting, pairs each icon with a
 * numeric significance. Two getIcon overloads dispatch on the runtime type. The boolean one passes
 * a gender-neutral flag to assignment icons and can return null. The map one feeds per-element
 * warn levels into project icons and falls back to the empty icon. getSortableIcon paints the
 * chosen icon into an image and attaches the value from getSignificanceForObject, while several
 * icons are built lazily in static fields shared by all callers and made from the MeisGraphic
 * passed on first use.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.ApZuordnungIcon;
import de.belnevex.base.ui.ArbitraryProjektIcon;
import de.belnevex.base.ui.JxImageIconSortable;
import de.belnevex.base.ui.NichtPlanbarIcon;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.images.ui.ControlIcon;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IconRenderer {
	private static final Logger log = LoggerFactory.getLogger(IconRenderer.class);

	/**
	 * Significance is MAX_SIGNIFICANCE minus a per-type base plus a level offset, so a smaller
	 * base gives a larger value; BASE_SIG_TAP equals MAX_SIGNIFICANCE and therefore yields 0.
	 */
	private static final int MAX_SIGNIFICANCE = 1000000;
	private static final int BASE_SIG_OK = 0;
	private static final int BASE_SIG_SE = BASE_SIG_OK + 100;
	private static final int BASE_SIG_AP = BASE_SIG_OK + 1000;
	private static final int BASE_SIG_MAP = BASE_SIG_OK + 100000;
	private static final int BASE_SIG_TAP = BASE_SIG_OK + 1000000;

	/**
	 * The first matching instanceof check picks the icon, so check order decides for objects that
	 * match several types. Returns null for objects matching no branch or when a helper returns
	 * null; assignments, virtual packages, groups and PaamAufgabe return directly.
	 */
	public static Icon getIcon(Object object, MeisGraphic g, boolean geschlaechtsneutral){
		Icon retIcon = null;

		if(object instanceof ProjektElement){
			// Passing null warn levels makes planbar elements use the default level -2 for all
			// three values.
			retIcon = getProjektelementIcon((ProjektElement)object, g, null);
		}
		else if(object instanceof Arbeitspaket){
			retIcon = getArbeitspaketIcon((Arbeitspaket)object, g);
		}
		else if(object instanceof BestellungLieferungVersand){
			retIcon = getBLVIcon((BestellungLieferungVersand)object, g);
		}
		else if(object instanceof Ordnungsknoten){
			retIcon = getOrdnungsknotenIcon((Ordnungsknoten)object, g);
		}
		else if(object instanceof IAbstractAPZuordnung){
			return getApZuordnungIcon((IAbstractAPZuordnung)object, g, geschlaechtsneutral);
		}
		else if(object instanceof VirtuellesArbeitspaket){
			return g.getIconsForProject().getVirtuellesArbeitspaket();
		}
		else if(object instanceof VirtuellesArbeitspaketGruppe){
			return g.getIconsForProject().getVirtuelleGruppe();
		} else if (object instanceof PaamAufgabe) {
			return g.getIconsForPaam().getAufgabe();
		}
		else if(object instanceof Stundenbuchung){
			// A booking takes the icon of the item it was booked on, recursing once with the same
			// flag; a null item matches no check and gives null.
			final IAbstractBuchbar abstractBuchbar = ((Stundenbuchung)object).getAbstractBuchbar();

			return getIcon(abstractBuchbar, g, geschlaechtsneutral);
		}

		return retIcon;
	}
	/**
	 * Same dispatch as the boolean overload, but project elements take their control icon from
	 * allWarnlevels and the gender-neutral flag is fixed to false. Any null result is replaced by
	 * the icon from getIconsForAnything().getEmpty().
	 */
	public static Icon getIcon(Object object, MeisGraphic g, Map<Long, List<Integer>> allWarnlevels){
		boolean geschlaechtsneutral = false;
		Icon retIcon = null;

		if(object instanceof ProjektElement){
			retIcon = getProjektelementIcon((ProjektElement)object, g, allWarnlevels);
		}
		else if(object instanceof Arbeitspaket){
			// Goes straight to the no-overbooking variant, which is also what getArbeitspaketIcon
			// delegates to.
			retIcon = getArbeitspaketIconNoUeberbuchung((Arbeitspaket)object, g);
		}
		else if(object instanceof BestellungLieferungVersand){
			retIcon = getBLVIcon((BestellungLieferungVersand)object, g);
		}
		else if(object instanceof Ordnungsknoten){
			retIcon = getOrdnungsknotenIcon((Ordnungsknoten)object, g);
		}
		else if(object instanceof IAbstractAPZuordnung){
			retIcon = getApZuordnungIcon((IAbstractAPZuordnung)object, g, geschlaechtsneutral);
		}
		else if(object instanceof VirtuellesArbeitspaket){
			return g.getIconsForProject().getVirtuellesArbeitspaket();
		}
		else if(object instanceof VirtuellesArbeitspaketGruppe){
			return g.getIconsForProject().getVirtuelleGruppe();
		}
		else if(object instanceof Stundenbuchung){
			final IAbstractBuchbar abstractBuchbar = ((Stundenbuchung)object).getAbstractBuchbar();

			// The boolean argument selects the first overload, so a booked item without an icon
			// gives null here and then the empty icon below.
			retIcon = getIcon(abstractBuchbar, g, geschlaechtsneutral);
		}


		return retIcon != null ? retIcon : g.getIconsForAnything().getEmpty();
	}

	/**
	 * Built once from the first MeisGraphic passed; once the field is set, later calls return the
	 * same instance and ignore g.
	 */
	private static JxImageIcon apNichtPlanbarIcon;
	public static JxImageIcon getNichtPlanbarApIcon(MeisGraphic g){

		if(apNichtPlanbarIcon == null) {
			ApIcon icon = new ApIcon(g, 0);

			// Painting into an ABGR image keeps transparency and turns the ApIcon into a fixed
			// bitmap for JxImageIcon; paintIcon gets a null component.
			BufferedImage bi = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
			icon.paintIcon(null, bi.getGraphics(), 0, 0);

			apNichtPlanbarIcon = new JxImageIcon(bi);
		}
		return apNichtPlanbarIcon;
	}


	private static ImageIcon getApZuordnungIcon(IAbstractAPZuordnung zuordnung, MeisGraphic g, boolean geschlaechtsneutral){
		ApZuordnungIcon i = null;

		// getAPStatus must return a non-null status; its Java constant is passed as the status to
		// every assignment icon built below.
		Integer apstatusint = zuordnung.getAPStatus().getJavaConstant();
		if(zuordnung instanceof APZuordnungPerson)
		{
			APZuordnungPerson map = (APZuordnungPerson) zuordnung;
			final Person p	= map.getPerson_2();

			// Gender comes from the person's salutation, and the extern flag is evaluated at the
			// assignment's real start date.
			boolean isMale = p.getSalutation().getIsMale();
			boolean isExtern = p.isFLMExtended(map.getRealDatumStart());

			i = new ApZuordnungIcon(g, apstatusint, ApZuordnungIcon.ApArt.MAP, isMale, isExtern, true, geschlaechtsneutral);

		}
		else if(zuordnung instanceof APZuordnungTeam)
		{
			APZuordnungTeam tap = (APZuordnungTeam) zuordnung;

			// Team assignments pass their own buchbar flag, whereas person and skill assignments
			// always pass true.
			boolean isExtern = tap.getTeam().isFLM(tap.getRealDatumStart());
			boolean isBuchbar = tap.isBuchbar();

			i = new ApZuordnungIcon(g, apstatusint, ApZuordnungIcon.ApArt.TAP, false, isExtern, isBuchbar, geschlaechtsneutral);
		}
		else if(zuordnung instanceof APZuordnungSkills)
		{
			APZuordnungSkills qap = (APZuordnungSkills) zuordnung;

			// Skill assignments have no person or team here, so the male and extern arguments are
			// false and buchbar is true.
			i = new ApZuordnungIcon(g, apstatusint, ApZuordnungIcon.ApArt.QAP, false, false, true, geschlaechtsneutral);
		}

		// Any other IAbstractAPZuordnung implementation leaves i as null.
		return i;
	}
	/**
	 * These lazily cached assignment icons all pass a null status and false flags; they differ at
	 * most in ApArt and the buchbar argument, as each constructor call shows.
	 */
	private static ApZuordnungIcon mapPlanbarIcon;
	public static JxImageIcon getMitarbeiterApPlanbarIcon(MeisGraphic g){
		if(mapPlanbarIcon == null)
			mapPlanbarIcon = new ApZuordnungIcon(g, null, ApZuordnungIcon.ApArt.MAP, false, false, true, false);
		return mapPlanbarIcon;
	}

	private static ApZuordnungIcon mapExtIcon;
	public static JxImageIcon getMitarbeiterApExternIcon(MeisGraphic g){
		if(mapExtIcon == null)
			mapExtIcon = new ApZuordnungIcon(g, null, ApZuordnungIcon.ApArt.MAP, false, false, true, false);
		return mapExtIcon;
	}

	private static ApZuordnungIcon mapNichtPlanbarIcon;
	public static JxImageIcon getMitarbeiterApNichtPlanbarIcon(MeisGraphic g){
		if(mapNichtPlanbarIcon == null)
			mapNichtPlanbarIcon = new ApZuordnungIcon(g, null,ApZuordnungIcon.ApArt.MAP, false, false, true, false);
		return mapNichtPlanbarIcon;
	}

	private static ApZuordnungIcon tapNichtPlanbarIcon;
	public static JxImageIcon getTeamApNichtPlanbarIcon(MeisGraphic g){
		if(tapNichtPlanbarIcon == null)
			tapNichtPlanbarIcon = new ApZuordnungIcon(g, null, ApZuordnungIcon.ApArt.TAP, false, false, true, false);
		return tapNichtPlanbarIcon;
	}
	private static ApZuordnungIcon tapPlanbarBuchbarIcon;
	public static JxImageIcon getTeamApPlanbarBuchbarIcon(MeisGraphic g){
		if(tapPlanbarBuchbarIcon == null)
			tapPlanbarBuchbarIcon = new ApZuordnungIcon(g, null, ApZuordnungIcon.ApArt.TAP, false, false, true, false);
		return tapPlanbarBuchbarIcon;
	}

	private static ApZuordnungIcon tapPlanbarNichtBuchbarIcon;
	public static JxImageIcon getTeamApPlanbarNichtBuchbarIcon(MeisGraphic g){
		if(tapPlanbarNichtBuchbarIcon == null)
			tapPlanbarNichtBuchbarIcon = new ApZuordnungIcon(g, null, ApZuordnungIcon.ApArt.TAP, false, false, false, false);
		return tapPlanbarNichtBuchbarIcon;
	}

	/**
	 * Archive nodes get the brown node icon, every other node the blue one.
	 */
	private static Icon getOrdnungsknotenIcon(Ordnungsknoten ordnungsknoten, MeisGraphic g){
		return ordnungsknoten.isArchivKnoten() ? g.getIconsForProject().getOrdnungsknotenBraun() : g.getIconsForProject().getOrdnungsknotenBlau();
	}

	private static Icon getBLVIcon(BestellungLieferungVersand blv, MeisGraphic g){
		return g.getIconsForProject().getApBestellungLieferungVersand();
	}

	private static Icon getArbeitspaketIcon(Arbeitspaket arbeitspaket, MeisGraphic g){
		return getArbeitspaketIconNoUeberbuchung(arbeitspaket, g);
	}
	private static Icon getArbeitspaketIconNoUeberbuchung(Arbeitspaket arbeitspaket, MeisGraphic g){
		ApIcon i = new ApIcon(g, arbeitspaket, false);
		return i;
	}
	/**
	 * Chooses without warn levels: a non-planbar root gives the brown project icon, types EXT_ZUK
	 * or INT_ZUK the future icon, otherwise a ControlIcon with all three levels -1. isplanbar is
	 * unboxed, so a null from the root throws.
	 */
	public static Icon getProjektElementIconOhneUeberwachung(ProjektElement elem, MeisGraphic graphic) {
		Icon icon = null;
		Projekttyp typ = elem.getProjektTyp();
		Boolean isplanbar = elem.getRootElement().getIsplanbar();
		Boolean isZukunft = typ == Projekttyp.EXT_ZUK || typ == Projekttyp.INT_ZUK;

		if(!isplanbar)
			icon = graphic.getIconsForProject().getProjectBraun();
		else if(isZukunft)
			icon = graphic.getIconsForProject().getZukunftsProject();
		else
			icon = new ControlIcon(-1, -1, -1);

		return icon;
	}
	private static Icon getProjektelementIcon(ProjektElement elem, MeisGraphic graphic){
		return getProjektelementIcon(elem, graphic, null);
	}

	private static ImageIcon zukunftsProjektIcon;
	private static NichtPlanbarIcon nichtPlanbarIcon;
	private static ImageIcon projektNichtPlanbarIcon;
	private static ImageIcon projektPersonalVermittlungIcon;

	/**
	 * Checks run in order: future project, then root of type PV, then planbar root or not, so a
	 * future project under a PV root gets the future icon. Any NullPointerException inside, such
	 * as from a missing root element, is logged at warn level and yields null.
	 */
	private static Icon getProjektelementIcon(ProjektElement elem, MeisGraphic graphic, Map<Long, List<Integer>> allWarnlevels){
		try {
			if(elem.isZukunftsProjekt())
			{
				// Base images are cached in static fields on first use, while the wrapper icons
				// are created on every call so each carries its own abgeschlossen flag.
				if(zukunftsProjektIcon == null)
					zukunftsProjektIcon = graphic.getIconsForProject().getZukunftsProject();

				ArbitraryProjektIcon ret = new ArbitraryProjektIcon(zukunftsProjektIcon );

				ret.setAbgeschlossen(elem.isAbgeschlossen());

				return ret;
			}

			else if(elem.getRootElement().getProjektTyp() == Projekttyp.PV)
			{
				if(projektPersonalVermittlungIcon == null)
					projektPersonalVermittlungIcon = graphic.getIconsForProject().getProjectGruen();

				NichtPlanbarIcon ret = new NichtPlanbarIcon(projektPersonalVermittlungIcon);

				ret.setAbgeschlossen(elem.isAbgeschlossen());

				return ret;
			}

			if(elem.getRootElement().getIsplanbar())
			{
				//Warnlevel T, K, P
				List<Integer> warnlevels = null;
				// The map is keyed by element id and holds the levels in the order T, K, P; a null
				// map or missing entry means -2 for each.
				if(allWarnlevels != null)
					warnlevels = allWarnlevels.get(elem.getId());

				if(warnlevels == null)
					warnlevels = Arrays.asList(new Integer[]{-2, -2, -2});

				// Entries are unboxed, so the list needs at least three non-null values; a shorter
				// list throws IndexOutOfBoundsException, which the NullPointerException catch
				// below does not handle.
				int warnLevel_t	= warnlevels.get(0);
				int warnLevel_k = warnlevels.get(1);
				int warnLevel_p = warnlevels.get(2);

				ControlIcon controlIcon = new ControlIcon(warnLevel_t, warnLevel_k, warnLevel_p);

				controlIcon.setAbgeschlossen(elem.isAbgeschlossen());

				return controlIcon;

			}
			else
			{
				if(projektNichtPlanbarIcon == null)
					projektNichtPlanbarIcon = graphic.getIconsForProject().getProjectBlau();

				// Unlike the other branches, the new wrapper is stored in the static field, which
				// therefore holds the most recently created one.
				nichtPlanbarIcon = new NichtPlanbarIcon(projektNichtPlanbarIcon);

				nichtPlanbarIcon.setAbgeschlossen(elem.isAbgeschlossen());

				return nichtPlanbarIcon;
			}
		} catch (NullPointerException e) {
			log.warn(e.getMessage());
		}
		return null;
	}


	public static JxImageIconSortable getSortableIcon(Object object, MeisGraphic g){
		return getSortableIcon(object, g, null);
	}
	/**
	 * Paints the icon into a new ABGR image of its size and wraps that bitmap with the object's
	 * significance, so sorting compares numbers rather than images.
	 */
	public static JxImageIconSortable getSortableIcon(Object object, MeisGraphic g, Map<Long, List<Integer>> allWarnlevels){
		Icon i = getIcon(object, g, allWarnlevels);

		BufferedImage bi = new BufferedImage(i.getIconWidth(), i.getIconHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		i.paintIcon(null, bi.getGraphics(), 0, 0);

		return new JxImageIconSortable(bi, getSignificanceForObject(object));
	}
	/**
	 * Example: an Ordnungsknoten at hierarchy level 2 gives 1000000 - 2 = 999998, a ProjektElement
	 * at level 1 gives 1000000 - 101 = 999899, an Arbeitspaket at level 2 with nummer 5 gives
	 * 1000000 - 1205 = 998795, APZuordnungPerson gives 900000 and APZuordnungTeam gives 0, equal
	 * to null or unknown objects.
	 */
	public static int getSignificanceForObject(Object object){
		if(object == null) return BASE_SIG_OK;
		if(object instanceof Ordnungsknoten){
			var ok = (Ordnungsknoten)object;
			return MAX_SIGNIFICANCE - (BASE_SIG_OK + ok.getHierarchieLevel());
		} else if(object instanceof ProjektElement){
			var se = (ProjektElement)object;
			return MAX_SIGNIFICANCE - (BASE_SIG_SE + se.getLevel());
		} else if(object instanceof Arbeitspaket){
			var ap = (Arbeitspaket)object;
			// level * 100 + nummer keeps the packages of one level within a band of 100 as long as
			// nummer stays below 100.
			return MAX_SIGNIFICANCE - (BASE_SIG_AP + (ap.getLevel() * 100 + ap.getNummer()));
		} else if(object instanceof APZuordnungPerson){
			return MAX_SIGNIFICANCE - (BASE_SIG_MAP);
		} else if(object instanceof APZuordnungTeam){
			return MAX_SIGNIFICANCE - (BASE_SIG_TAP);
		}

		return BASE_SIG_OK; //niedrigst möglichste Prio, falls Objekt nicht berücksichtigt für Sortierung
	}

}
