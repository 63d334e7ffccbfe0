/*
 * Static helper for project management that reads settings and reference objects through
 * DataServer.getKonfig on first use and keeps them in static fields. Each later call returns the
 * stored value, whatever server it is given, until clearAll drops many of these caches. The two
 * default cost views are kept in the server's object store instead. The class also computes
 * surcharges from internal positions, builds window titles, icons and payment-term warnings for
 * the UI, and spreads amounts and durations over booking periods in proportion to the days
 * covered.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ArbitraryProjektIcon;
import de.belnevex.base.ui.NichtPlanbarIcon;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company.TYP;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DurationJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.images.ui.ControlIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektUtils {
	private final static Logger log = LoggerFactory.getLogger(ProjektUtils.class);
	/**
	 * Object-store attribute key under which getDefaultProjektkostenAnsichtPSE keeps its view and
	 * clearAll removes it.
	 */
	private final static Object DEFAULT_PROJEKT_KOSTEN_ANSICHT_KEY = "DEFAULT_PROJEKT_KOSTEN_ANSICHT_KEY";
	/**
	 * Object-store attribute key for the account-based default view, handled the same way as the
	 * key above.
	 */
	private final static Object DEFAULT_PROJEKT_KOSTEN_ANSICHT_KTO_KEY = "DEFAULT_PROJEKT_KOSTEN_ANSICHT_KTO_KEY";
	/**
	 * A null value in these lazy fields means the setting has not been read yet; the first getter
	 * call fills it from the configuration.
	 */
	private static Long zpmPufferMin = null;
	private static Boolean erpFuehrtProjektStruktur = null;
	private static Boolean leistungsartenhabenStundenSaetze = null;
	private static Boolean erpFuehrtPlankosten = null;
	private static Boolean erpFuehrtKosten = null;
	private static KontoElement kontoRootUser = null;
	private static LieferUndLeistungsart lltRoot = null;
	private static KontoElement maxKonto = null;
	private static Boolean eigeneRechnungenSindIstErloese = null;
	private static Boolean erlaubeProjektElementeNebenKonten = null;
	private static Boolean leistungsartenhabenKontozuordnungen = null;
	private static KontoElement kontoRootDefault;
	private static String fremdSystemName = null;
    /**
     * Character class for project numbers: umlauts, ß, slash, ASCII letters, digits, underscore
     * and hyphen; the trailing star also lets an empty string match.
     */
    public static String REGEXP_PROJEKTNUMMER_SAFE = "[üÜöÖäÄß/a-zA-Z0-9_-]*";
    /**
     * Same character set as above, plus the literal dot.
     */
    public static String REGEXP_PROJEKTNUMMER_SAFE_INCLUDING_DOT = "[\\.üÜöÖäÄß/a-zA-Z0-9_-]*";
    /**
     * Public, so outside code can preset or reset this flag; the getter only reads the
     * configuration while it is null.
     */
    public static Boolean beruecksichtigeStundenlimitNurErsteEbene = null;
    private static Boolean exportiereStunden = null;
    private static Boolean erpFuehrtStunden = null;
    private static Long maxTageFuerBuchungsaenderungen = null;
    private static Boolean zahlungsTerminGleichPlanBeiErloeskonten = null;
    private static Boolean zeigeSonderkosten = null;
    private static KontoElement osbKonto = null;
    private static KontoElement osbKontoMgz = null;
    private static KontoElement sekKonto = null;
    private static Firmenrolle firmenrolleFuerKstProjekte = null;
    /**
     * Separate flag because null is a valid resolved result for the company role; without it a
     * missing role would be looked up again on every call.
     */
    private static boolean firmenrolleFuerKstProjekteInitialized = false;
    /**
     * Filled once from the MeisGraphic passed to the first getCompanyIconMap call.
     */
    private static HashMap<TYP, Icon> iconMap = null; 
    private static Boolean sortiereProjekteNumerisch = null;
    private static Waehrung systemwaehrung = null;
    
    /**
     * Lazy read of the configuration key with its Konfiguration default; a later call with a
     * different server still returns the first value read.
     */
    public static boolean getErpFuehrtProjektStruktur(DataServer server) {
        if (erpFuehrtProjektStruktur == null) {
            erpFuehrtProjektStruktur = server.getKonfig("apm.erpfuehrt.projekte", Konfiguration.APM_ERPFUEHRT_PROJEKTE_DEFAULT).getBool();
        }
        return erpFuehrtProjektStruktur;
    }

    public static boolean getErpFuehrtPlankosten(DataServer server) {
        if (erpFuehrtPlankosten == null) {
            erpFuehrtPlankosten = server.getKonfig("apm.erp.liefert.plan.kosten", Konfiguration.APM_ERPFUEHRT_PLANKOSTEN_DEFAULT).getBool();
        }
        return erpFuehrtPlankosten;
    }

    public static boolean getErpFuehrtKosten(DataServer server) {
        if (erpFuehrtKosten == null) {
            erpFuehrtKosten = server.getKonfig("apm.erp.liefert.material.kosten", Konfiguration.APM_ERPFUEHRT_KOSTEN_DEFAULT).getBool();
        }
        return erpFuehrtKosten;
    }

    public static boolean getErpLiefertStunden(DataServer server) {
        if (erpFuehrtStunden == null) {
            erpFuehrtStunden = server.getKonfig("apm.erp.fuehrt.stunden", Konfiguration.APM_ERPFUEHRT_STUNDEN_DEFAULT).getBool();
        }
        return erpFuehrtStunden;
    }

    public static boolean getZahlungsTerminGleichPlanBeiErloeskonten(DataServer server) {
        if (zahlungsTerminGleichPlanBeiErloeskonten == null) {
            zahlungsTerminGleichPlanBeiErloeskonten = server.getKonfig("apm.erloesplan.aus.zahlungsterminen", Konfiguration.APM_ERLOESPLAN_AUS_ZAHLUNGSTERMINEN_DEFAULT).getBool();
        }
        return zahlungsTerminGleichPlanBeiErloeskonten;
    }

    /**
     * Returns the configured number as a Long, cached after the first call like the boolean
     * settings.
     */
    public static Long getZpmPufferMin(DataServer server){
        if(zpmPufferMin == null){
            zpmPufferMin = server.getKonfig("zpm.minPufferTime", Konfiguration.ZPM_MIN_PUFFER_TIME_DEFAULT).getZahl();
        }
        return zpmPufferMin;
    }

    public static boolean getLeistungsartenHabenStundensaetze(DataServer server){
        if(leistungsartenhabenStundenSaetze == null){
            leistungsartenhabenStundenSaetze = server.getKonfig("apm.erp.hat.leistungsart.stundensatz", true).getBool();
        }
        return leistungsartenhabenStundenSaetze;
    }
    
    /**
     * The default text is the key name itself, so an unset entry yields the literal key string as
     * the external system name.
     */
    public static String getFremdSystemNamePM(DataServer server) {
    	if(fremdSystemName == null) {
    		fremdSystemName = server.getKonfig("pm.fremdsystemname", "pm.fremdsystemname").getText();
    	}
    	return fremdSystemName;
    }

    public static boolean getLeistungsartenHabenKontozuordnungen(DataServer server) {
        if (leistungsartenhabenKontozuordnungen == null) {
            leistungsartenhabenKontozuordnungen = server.getKonfig("leistungsart_mit_kontoelement", true).getBool();
        }
        return leistungsartenhabenKontozuordnungen;
    }

    public static boolean getBeruecksichtigeStundenlimitNurErsteEbene(DataServer server) {
        if(beruecksichtigeStundenlimitNurErsteEbene == null) {
            beruecksichtigeStundenlimitNurErsteEbene = server.getKonfig("azv.beruecksichtigeStundenlimitNurErsteEbene", false).getBool();
        }
        return beruecksichtigeStundenlimitNurErsteEbene;
    }

    /**
     * Without a configured id the user's account root is used. If an id is set but does not
     * resolve to a KontoElement, maxKonto stays null, so every call repeats the lookup and returns
     * null.
     */
    public static KontoElement getMaxKontoForProjektAnsicht(DataServer server) {
        if(maxKonto == null) {
            Long ktoId = server.getKonfig("apm.hoechstes_konto.fuer.projekt_kostenansicht", Konfiguration.APM_HOECHSTES_KONTO_FUER_PROJEKTKOSTENANSICHT_DEFAULT).getZahl();
            if (ktoId != null) {
                PersistentEMPSObject object = server.getObject(ktoId);
                if (object != null && object instanceof KontoElement) {
                    maxKonto = (KontoElement) object;
                }
            } else {
                maxKonto = getKontoRootUser(server);
            }
        }
        return maxKonto;
    }

    /**
     * Cached as an object-store attribute rather than a static field. If the PM returns null,
     * nothing is stored and the next call asks the PM again.
     */
    public static ProjektkostenAnsicht getDefaultProjektkostenAnsichtPSE(DataServer dataServer) {
        ProjektkostenAnsicht defaultProjektkostenAnsichtPSE  = (ProjektkostenAnsicht) dataServer.getObjectStore().getAttribute(DEFAULT_PROJEKT_KOSTEN_ANSICHT_KEY);
        if(defaultProjektkostenAnsichtPSE == null) {
            defaultProjektkostenAnsichtPSE = dataServer.getPM().getDefaultProjektkostenAnsichtPSE();
            dataServer.getObjectStore().setAttribute(DEFAULT_PROJEKT_KOSTEN_ANSICHT_KEY, defaultProjektkostenAnsichtPSE);
        }
        return defaultProjektkostenAnsichtPSE;
    }


    public static ProjektkostenAnsicht getDefaultProjektkostenAnsichtKTO(DataServer dataServer) {
        ProjektkostenAnsicht defaultProjektkostenAnsichtKTO  = (ProjektkostenAnsicht) dataServer.getObjectStore().getAttribute(DEFAULT_PROJEKT_KOSTEN_ANSICHT_KTO_KEY);
        if(defaultProjektkostenAnsichtKTO == null) {
            defaultProjektkostenAnsichtKTO = dataServer.getPM().getDefaultProjektkostenAnsichtKTO();
            dataServer.getObjectStore().setAttribute(DEFAULT_PROJEKT_KOSTEN_ANSICHT_KTO_KEY, defaultProjektkostenAnsichtKTO);
        }
        return defaultProjektkostenAnsichtKTO;
    }
    /**
     * @return die Buchungsperiode, nach der die KAP-Daten nicht mehr geändert werden können, als Datumslong oder -1
     */
    public static long getBuchungsPeriodeAbgeschlossenNach(DataServer server) {
        // Not cached: the setting is read on every call, and -1 is returned when nothing is
        // configured.
        return server.getKonfig("kap.buchungsperiode.abgeschlossen", -1L).getZahl();
    }
    
    /**
     * Planning is allowed when the ERP does not supply plan costs; when it does, only templates
     * and future (portfolio) projects may still be planned.
     */
    public static boolean isPlanungErlaubt(DataServer server, ProjektElement elem) {
    	boolean darfGeplantWerden = !getErpFuehrtPlankosten(server);
		if(!darfGeplantWerden && elem.getIsTemplate()) {
			darfGeplantWerden = true;
		}
		if(!darfGeplantWerden && elem.isZukunftsProjekt()) {
			darfGeplantWerden = true;
		}
        return darfGeplantWerden;
    }
    
    public static boolean getZeigeSonderkosten(DataServer server) {
    	if(zeigeSonderkosten == null) {
    		zeigeSonderkosten = server.getKonfig("pm.zeigeSonderkosten", false).getBool();
    	}
    	return zeigeSonderkosten;
    }
    
    /**
     * Closed elements can never be renumbered; if the ERP leads the project structure, exported
     * elements are locked as well.
     */
    public static boolean isProjektNummerAendernErlaubt(DataServer server, ProjektElement elem) {
        boolean retBool = !elem.isAbgeschlossen();
        if(retBool && getErpFuehrtProjektStruktur(server)) {
            retBool = !elem.wirdExportiert();
        }
        return retBool;
    }

    public static boolean getEigeneRechnungenSindIstErloese(DataServer server) {
        if(eigeneRechnungenSindIstErloese == null) {
            eigeneRechnungenSindIstErloese = server.getKonfig("apm.zeige.eigene.rechnungen.als.erloes", Konfiguration.APM_ZEIGE_EIGENE_GESTELLTE_RECHNUNGEN_ALS_ERLOES_DEFAULT).getBool();
        }
        return eigeneRechnungenSindIstErloese;
    }
    
    public static boolean getExportiereStunden(DataServer server) {
        if(exportiereStunden == null) {
            exportiereStunden = server.getKonfig("orga.fremdsystem.erpsystem", true).getBool();
        }
        return exportiereStunden;
    }
    
    public static boolean getErlaubeProjektElementeNebenKonten(DataServer server) {
        if(erlaubeProjektElementeNebenKonten == null) {
            erlaubeProjektElementeNebenKonten = server.getKonfig("apm.create.pses.arbitrary", Konfiguration.APM_CREATE_PSES_ARBITRARY_DEFAULT).getBool();
        }
        return erlaubeProjektElementeNebenKonten;
    }

    public static Long getMaxTageFuerBuchungsaenderungen(DataServer server) {
        if (maxTageFuerBuchungsaenderungen == null) {
            maxTageFuerBuchungsaenderungen = server.getKonfig("emps.maxDaysForBookingInThePast", Konfiguration.EMPS_MAX_DAYS_FOR_BOOKING_IN_THE_PAST_DEFAULT).getZahl();
        }
        return maxTageFuerBuchungsaenderungen;
    }

    public static KontoElement getKontoRootUser(DataServer server) {
        if (kontoRootUser == null) {
            kontoRootUser = server.getPM().getKontenplanRootUser();
        }
        return kontoRootUser;
    }
    
    public static KontoElement getKontoRootDefault(DataServer server) {
        if (kontoRootDefault == null) {
            kontoRootDefault = server.getPM().getKontenplanRootDefault();
        }
        return kontoRootDefault;
    }

    public static LieferUndLeistungsart getLieferUndLeistungsArtRoot(DataServer server) {
        if (lltRoot == null) {
            lltRoot = server.getPM().getLieferUndLeistungsArtRoot();
        }
        return lltRoot;
    }

    /**
     * Applies the internal positions to the base value d, in list order. A factor of 1.2 adds 20
     * percent and 0.9 subtracts 10 percent. The base is the original d when the position uses
     * production costs, otherwise the running total, so running factors compound. Fixed values are
     * added unless faktorIPsOnly is set. Example: d=100, position A factor 1.1 on the running
     * total gives 110; position B factor 0.9 on production costs gives 110-10=100. With
     * calcOnlyThisPosition set to B's position the result is -10, B's own contribution.
     */
    public static double getSummeInternPos(List<InternPosition> internePositionen, Double d, Integer calcUntilThisPos, Integer calcOnlyThisPosition, boolean faktorIPsOnly) {
        // planOrHK keeps the untouched base for production-cost positions, while retDouble
        // accumulates.
        double planOrHK = d;
        double retDouble = d;
        // oldRetDouble holds the total before the current position, so its single contribution can
        // be returned.
        double oldRetDouble = d;
        for (InternPosition ip : internePositionen) {
            if (ip.getUsesFaktor()) {
                double faktor = ip.getFaktor();
                // Factors of 1.0 or more become the surcharge share above one; smaller factors
                // become the deduction share below one.
                if (faktor >= 1.0) {
                    faktor = faktor - 1.0;
                    if (ip.getUsesHerstellkosten()) {
                        retDouble += planOrHK * faktor;
                    } else {
                        retDouble += retDouble * faktor;
                    }
                } else {
                    faktor = 1.0 - faktor;
                    if (ip.getUsesHerstellkosten()) {
                        retDouble -= planOrHK * faktor;
                    } else {
                        retDouble -= retDouble * faktor;
                    }
                }
            } else if (!faktorIPsOnly) {
                retDouble += ip.getFestwert();
            }
            // Returns as soon as the requested position is reached; if no position matches, the
            // full total is returned.
            if (calcOnlyThisPosition != null) {
                if (ip.getPosition() == calcOnlyThisPosition) {
                    return retDouble - oldRetDouble;
                }
            }
            oldRetDouble = retDouble;
        }
        return retDouble;
    }

    /**
     * Resolves an element or one of its project-LLA link objects (team, person, skills) to the
     * owning ProjektElement by following the links; any other object, including null, gives null.
     */
    static public ProjektElement getProjektElement(Object o) {
        ProjektElement retElem = null;
        if (o instanceof PersistentEMPSObject) {
            if (o instanceof ProjektElement) {
                retElem = (ProjektElement) o;
            } else if (o instanceof XProjektLieferLeistungsart) {
                retElem = ((XProjektLieferLeistungsart) o).getProjektElement();
            } else if (o instanceof XTeamXProjektLieferLeistungsart) {
                retElem = ((XTeamXProjektLieferLeistungsart) o).getXProjektLieferLeistungsart().getProjektElement();
            } else if (o instanceof XPersonXProjektLieferLeistungsart) {
                retElem = ((XPersonXProjektLieferLeistungsart) o).getXProjektLieferLeistungsart().getProjektElement();
            } else if (o instanceof XSkillsXProjektLLA) {
                retElem = ((XSkillsXProjektLLA) o).getXProjektLLA().getProjektElement();
            }
        }
        return retElem;
    }

    /**
     * Only runs when the root sales document has a revenue account.
     * rootElement.checkZahlungsTermine must return at least two flags: index 0 tells that payment
     * terms were created for orders without any, index 1 that padding terms were added where the
     * sum differed from the order value. A single dialog combining the applicable texts is shown
     * only if at least one flag is true.
     */
    public static void checkZahlungsTermine(Translator translator, Component parent, ProjektElement rootElement, SDBeleg rootSDBeleg) {
        if (rootSDBeleg != null && rootSDBeleg.getErloesKonto() != null) {
            List<Boolean> checkZahlungsTermine = rootElement.checkZahlungsTermine();
            boolean zahlungsTermineAdded = checkZahlungsTermine.get(0);
            boolean zahlungsTermineAddedForPadding = checkZahlungsTermine.get(1);
            String added = "";
            String padded = "";
            if (zahlungsTermineAdded) {
                added = StringUtils.stripBadHtmlTags(translator.translate("<html>Es wurde festgestellt, dass einem oder mehreren Aufträgen keine Zahlungstermine<br>zugeordnet waren.<br><br>Für alle diese Aufträge wurde ein Zahlungstermin mit dem Enddatum des zugehörigen<br>Projektelements und der Gesamtsumme des Auftrags angelegt.<br><br></html>"));
            }

            if (zahlungsTermineAddedForPadding) {
                padded = StringUtils.stripBadHtmlTags(translator.translate("<html>Es wurde festgestellt, dass die Summe der Zahlungstermine bei einem oder mehreren<br>Aufträgen nicht dem Auftragswert entspricht.<br><br>Dieses wurde durch das Erstellen von Zahlungsterminen korrigiert. Die hierfür <br>erstellten Zahlungstermine wurden auf das Ende des diesem Belegs zugehörigen <br>Projektelements gelegt und haben den fehlenden Differenzbetrag als Wert.<br><br></html>"));
            }
            if(zahlungsTermineAdded || zahlungsTermineAddedForPadding){
                // In the format, %1s means a minimum width of one, not an argument index, so the
                // two placeholders take added and padded in that order.
                JOptionPane.showMessageDialog(parent, String.format(translator.translate("<html>%1s%2sBitte prüfen Sie die Aufträge und deren Zahlungstermine auf Richtigkeit.<br></html>"), added, padded));
            }
        }
    }
    
    /**
     * Builds the window title as a kind label followed by the creation date, the last ERP update
     * (when set) and the last hours export (when set).
     */
    public static String getTitleString(DataServer server, Translator translator, ProjektElement elem, Projekttyp projektTyp){
        String angelegt = DateFormat.getDateInstance(DateFormat.MEDIUM).format(elem.getTimestamp());
        String stand = elem.getUebertragenErp() != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(elem.getUebertragenErp())) : null;
        String a = translator.translate(", angelegt:") + " ";
        // As above, %1s is a width, so the external system name fills the first placeholder and
        // the date the second.
        String s = stand != null ? String.format(translator.translate(", letzte Aktualisierung (%1s): %1s"), getFremdSystemNamePM(server), stand) : "";
        String export = null;
        DateUtil lastExportH = elem.getLastExportH();
        export = lastExportH != null ? String.format(translator.translate(", letzter Stundenexport: %1s"), DateFormat.getDateInstance(DateFormat.MEDIUM).format(lastExportH)) : null;
        String titleString = elem != null ? a + angelegt + s : "";
        if (export != null) {
            titleString = titleString + export;
        }
        
        
        String title = "";
        
        // Templates are labelled with the element's own project type. All other elements use the
        // projektTyp argument: its name for the root, otherwise a sub-project label when the
        // element has children and a project-element label when it has none.
        if(elem.getIsTemplate()) {
            Projekttyp pTyp = null;
            if (elem != null && elem.getProjektTyp() != null) {
                pTyp = elem.getProjektTyp();
            }
            if(elem != null) {
                title =  String.format(translator.translate("Vorlagen-Element%1s"), pTyp != null ? ", " + pTyp.getName() :  "") + titleString;
            }
            
        } else {
            if (elem.isRoot()) {
                title = projektTyp.getName()  + titleString;
            } else{
                // Types other than PV, EXT, INT, EXT_ZUK and INT_ZUK match no branch here, so
                // title stays empty and the date part is not appended either.
                if(elem.getChildCount() > 0) {
                    if(projektTyp == Projekttyp.PV) {
                        title = translator.translate("Personalvermittlungs-Teilprojekt")  + titleString;
                    }else if(projektTyp == Projekttyp.EXT) {
                        title = translator.translate("Externes Teilprojekt")  + titleString;
                    }
                    else if(projektTyp == Projekttyp.INT) {
                        title = translator.translate("Internes Teilprojekt")  + titleString;
                    }
                    else if(projektTyp == Projekttyp.EXT_ZUK) {
                        title = translator.translate("Externes Portfolioteilprojekt")  + titleString;
                    }
                    else if(projektTyp == Projekttyp.INT_ZUK) {
                        title = translator.translate("Internes Portfolioteilprojekt")  + titleString;
                    }
                }else {
                    if(projektTyp == Projekttyp.PV) {
                        title = translator.translate("Personalvermittlungs-Projektelement")  + titleString;
                    }else if(projektTyp == Projekttyp.EXT) {
                        title = translator.translate("Externes Projektelement")  + titleString;
                    }
                    else if(projektTyp == Projekttyp.INT) {
                        title = translator.translate("Internes Projektelement")  + titleString;
                    }
                    else if(projektTyp == Projekttyp.EXT_ZUK) {
                        title = translator.translate("Externes Portfolioprojektelement")  + titleString;
                    }
                    else if(projektTyp == Projekttyp.INT_ZUK) {
                        title = translator.translate("Internes Portfolioprojektelement")  + titleString;
                    }
                }
            }
        
            // Adds a note on the idea/portfolio link: an idea that already produced a portfolio
            // project, or a portfolio project created from an idea.
            if(projektTyp == Projekttyp.IDEE && elem.getPortfolioprojekt() != null) {
                title += translator.translate("  (Portfolioprojekt erzeugt)");
            }else if((projektTyp == Projekttyp.EXT_ZUK || projektTyp == Projekttyp.INT_ZUK) && elem.getProjektIdee() != null) {
                title += translator.translate( "  (aus einer Projektidee erzeugt)");
            }
        }
        return title; 
    }

    /**
     * Same resolution as getMaxKontoForProjektAnsicht. A missing id falls back to the user's
     * account root; an id that does not resolve to a KontoElement leaves the cache null, so the
     * lookup is repeated.
     */
    public static KontoElement getOSBKonto(DataServer server) {
        if (osbKonto == null) {
            Long id = server.getKonfig("pjc.osbkonto", Konfiguration.PJC_OSBKONTO_DEFAULT).getZahl();
            if (id != null) {
                PersistentEMPSObject object = server.getObject(id);
                if (object != null && object instanceof KontoElement) {
                    osbKonto = (KontoElement) object;
                }
            } else {
                osbKonto = getKontoRootUser(server);
            }
        }
        return osbKonto;
    }
    
    /**
     * Same resolution pattern for the MGZ variant of the account, under its own configuration key.
     */
    public static KontoElement getOSBMGZKonto(DataServer server) {
        if (osbKontoMgz == null) {
            Long id = server.getKonfig("pjc.osbkonto.mgz", Konfiguration.PJC_OSBKONTO_MGZ_DEFAULT).getZahl();
            if (id != null) {
                PersistentEMPSObject object = server.getObject(id);
                if (object != null && object instanceof KontoElement) {
                    osbKontoMgz = (KontoElement) object;
                }
            } else {
                osbKontoMgz = getKontoRootUser(server);
            }
        }
        return osbKontoMgz;
    }

    /**
     * Same resolution pattern for the account configured under pm.sekkonto.
     */
    public static KontoElement getSEKKonto(DataServer server) {
        if (sekKonto == null) {
            Long id = server.getKonfig("pm.sekkonto", Konfiguration.PM_SEKKONTO_DEFAULT).getZahl();
            if (id != null) {
                PersistentEMPSObject object = server.getObject(id);
                if (object != null && object instanceof KontoElement) {
                    sekKonto = (KontoElement) object;
                }
            } else {
                sekKonto = getKontoRootUser(server);
            }
        }
        return sekKonto;
    }
    
    /**
     * A missing id deliberately yields no role. The result, null included, is cached through the
     * initialized flag until clearAll resets that flag.
     */
    public static Firmenrolle getFirmenrolleFuerKostenstellenprojekte(DataServer server) {
        if (!firmenrolleFuerKstProjekteInitialized) {
            Long id = server.getKonfig("pm.kstprojektfirmenrolle", Konfiguration.PM_KST_PROJEKT_FIRMENROLLE_DEFAULT).getZahl();
            if (id != null) {
                PersistentEMPSObject object = server.getObject(id);
                if (object != null && object instanceof Firmenrolle) {
                    firmenrolleFuerKstProjekte = (Firmenrolle) object;
                }
            } else {
                firmenrolleFuerKstProjekte = null;
            }
            firmenrolleFuerKstProjekteInitialized = true;
        }
        return firmenrolleFuerKstProjekte;
    }
    
    public static boolean getSortiereProjekteNumerisch(DataServer server) {
        if(sortiereProjekteNumerisch == null) {
            sortiereProjekteNumerisch = server.getKonfig("emps.sortiere.projekte.numerisch.in.projekttree", Konfiguration.MPM_SORTIERE_PROJEKTE_NUMERISCH_DEFAULT).getBool();
        }
        return sortiereProjekteNumerisch;
    }
    
    /**
     * Resolves the currency by its short code, defaulting to EUR. If no currency matches, the
     * field stays null and the next call looks it up again.
     */
    public static Waehrung getSystemWaehrung(DataServer server) {
        if (systemwaehrung == null) {
            final Konfiguration konfigWaehrung = server.getKonfig("standard.waehrung", "EUR");
            systemwaehrung = server.getWaehrungByKuerzel(konfigWaehrung.getText());
        }
        return systemwaehrung;
    }
    
    
    /**
     * Removes both object-store views and resets the lazy fields listed here, so the next getter
     * calls read the current configuration. The firmenrolle cache is invalidated through its flag
     * only.
     */
    public static void clearAll(DataServer server) {
        server.getObjectStore().setAttribute(DEFAULT_PROJEKT_KOSTEN_ANSICHT_KEY, null);
        server.getObjectStore().setAttribute(DEFAULT_PROJEKT_KOSTEN_ANSICHT_KTO_KEY, null);
        fremdSystemName = null;
        zpmPufferMin = null;
        erpFuehrtProjektStruktur = null;
        leistungsartenhabenStundenSaetze = null;
        erpFuehrtPlankosten = null;
        erpFuehrtKosten = null;
        erpFuehrtStunden = null;
        kontoRootUser = null;
        lltRoot = null;
        maxKonto = null;
        eigeneRechnungenSindIstErloese = null;
        erlaubeProjektElementeNebenKonten = null;
        leistungsartenhabenKontozuordnungen = null;
        osbKonto = null;
        osbKontoMgz = null;
        sekKonto = null;
        beruecksichtigeStundenlimitNurErsteEbene = null;
        maxTageFuerBuchungsaenderungen = null;
        zahlungsTerminGleichPlanBeiErloeskonten = null;
        zeigeSonderkosten = null;
        exportiereStunden = null;
        firmenrolleFuerKstProjekteInitialized = false;
        sortiereProjekteNumerisch = null;
    }

    /**
     * Maps an icon key to a new icon by prefix, checked in this order. The closed variant is
     * recognised by a longer prefix of the same family, e.g. "projekt_abgs_x" gives a ControlIcon
     * marked closed. Unknown keys are logged at info level and, like a null key, return null.
     */
    public static Icon getIconForIconKey(MeisGraphic graphic, String iconKey) {
        Object o = null;
        if (iconKey != null) {
            if (iconKey.startsWith("projekt_")) {
                boolean abgs = iconKey.startsWith("projekt_abgs_");
                ControlIcon controlIcon = new ControlIcon(-1, -1, -1);
                if (abgs) {
                    controlIcon.setAbgeschlossen(true);
                }
                o = controlIcon;
            } else if (iconKey.startsWith("nicht_planbar")) {
                boolean abgs = iconKey.startsWith("nicht_planbar_abgeschlossen");
                NichtPlanbarIcon npi = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectBlau());
                npi.setAbgeschlossen(abgs);
                o = npi;
            } else if (iconKey.startsWith("prj_personalvermittlung")) {
                boolean abgs = iconKey.startsWith("prj_personalvermittlung_abgeschlossen");
                NichtPlanbarIcon npi = new NichtPlanbarIcon(graphic.getIconsForProject().getProjectGruen());
                npi.setAbgeschlossen(abgs);
                o = npi;
            } else if (iconKey.startsWith("zukunftsprojekt")) {
                boolean abgs = iconKey.startsWith("zukunftsprojekt_abgeschlossen");
                ArbitraryProjektIcon zpi = new ArbitraryProjektIcon(graphic.getIconsForProject().getZukunftsProject());
                zpi.setAbgeschlossen(abgs);
                o = zpi;
            } else {
                log.info(iconKey);
            }
        }
        return (Icon) o;
    }

    /**
     * Built once from the first graphic passed in; later arguments are ignored and the same
     * mutable map is returned. Company types not put here map to null.
     */
    public static HashMap<TYP, Icon> getCompanyIconMap(MeisGraphic graphic) {
        if(iconMap == null) {
            iconMap = new HashMap<>();
            iconMap.put(TYP.ANGEBOTSKUNDE, graphic.getIconsForProject().getKundeExternAngebot());
            iconMap.put(TYP.KUNDE, graphic.getIconsForProject().getKundeExtern());
            iconMap.put(TYP.MATERIALLIEFERANT, graphic.getIconsForProject().getLieferant());
            iconMap.put(TYP.FLM, graphic.getIconsForProject().getLieferantFlm());
            iconMap.put(TYP.REM, graphic.getIconsForProject().getLieferantRem());
        }
        return iconMap;
    }

    /**
     * Spreads wert over the booking periods between start and ende in proportion to the days of
     * each period inside that range. Example with monthly periods: 20 Jan to 10 Feb covers 12 and
     * 10 days, 22 in all; wert 220 gives 10 per day, so January gets 120 and February 100. A null
     * start or end yields an empty result.
     */
    public static DoubleJeBuchungsPeriode verteileDoubleAufLaufzeit(double wert, DateUtil start, DateUtil ende) {
        DoubleJeBuchungsPeriode result = new DoubleJeBuchungsPeriode();
        if (start == null || ende == null) {
            return result;
        }
        // Each period is clipped to the requested range before its days are counted, so partial
        // first and last periods only count their overlap.
        Map<BuchungsPeriode, Long> tageJeBuchungsPeriode = BuchungsPeriode.getBuchungsPerioden(start, ende).stream().collect(Collectors.toMap(Function.identity(), bp -> {
            DateUtil realStart = DateUtil.max(start, bp.getStart());
            DateUtil realEnde = DateUtil.min(ende, bp.getEnde());
            return DateUtil.differenzInTag(realStart, realEnde) + 1L;// vollständige Zeitspanne beider Tage
        }));
        long tageGesamt = tageJeBuchungsPeriode.values().stream().mapToLong(tage -> tage).sum();
        // Guards the division: if no days are counted, every period gets 0.
        double wertTaeglich = tageGesamt == 0 ? 0 : wert / tageGesamt;
        tageJeBuchungsPeriode.entrySet().stream().forEach(entry -> {
            BuchungsPeriode buchungsPeriode = entry.getKey();
            long tageInDerBuchungsPeriode = entry.getValue();
            double anteiligerWert = tageInDerBuchungsPeriode * wertTaeglich;
            result.setWert(buchungsPeriode, anteiligerWert);
        });
        return result;
    }

    /**
     * Spreads a duration by distributing its absolute minutes with verteileDoubleAufLaufzeit and
     * turning each share back into a Duration. A null argument yields an empty result.
     */
    public static DurationJeBuchungsPeriode verteileDurationAufLaufzeit(Duration wert, DateUtil start, DateUtil ende) {
        DurationJeBuchungsPeriode result = new DurationJeBuchungsPeriode();
        if (wert == null || start == null || ende == null) {
            return result;
        }
        double doubleWert = wert.getMinutenAbsolut();
        DoubleJeBuchungsPeriode minutenJeBuchungsPeriode = verteileDoubleAufLaufzeit(doubleWert, start, ende);
        minutenJeBuchungsPeriode.getBuchungsPerioden().stream().forEach(bp -> {
            // Minutes are multiplied by 60000 and cast to long, so fractions of a millisecond are
            // cut off in each period.
            long mills = (long) (minutenJeBuchungsPeriode.getWert(bp, Double.valueOf(0)) * (1000 * 60));
            result.setWert(bp, new Duration(mills, 1L));
        });
        // The rest left by truncation is put on the latest period (the one for which after() holds
        // against all others), so the shares add up exactly to wert.
        Duration rest = wert.minus(result.getSumme());
        BuchungsPeriode letzteBuchungsPeriode = result.getBuchungsPerioden().stream().filter(bp -> bp != null).reduce((a, b) -> a.after(b) ? a : b).orElse(null);
        if (letzteBuchungsPeriode != null) {
            result.addWert(letzteBuchungsPeriode, rest);
        }
        return result;
    }
}
