package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.util.Date;
import java.util.List;

//TODO Hier sollte folgendes gemacht werden:
//TODO			- Uebergabe des notwendigen Korbes an Daten
//TODO			- Anfragen an den Korb der die Klasse speist

/**
 *
 *  Wertebereich eines Ordnungsknotens
 *
 */
@SuppressWarnings("all")
public interface OrdnungsknotenWertebereichInterface {

    /**
     * für OP Ordnungshierarchien
     */
    public static final int OPERATIV = 1;
    /**
     * für ARCHIV Ordnungshierarchien
     */
    public static final int ARCHIV = 2;
    /**
     * für ausgelagerte Projekte
     */
    public static final int AUSGELAGERT = 0;

    /**
     *
     * @return Art des Ordnungskriteriums dieser Instanz
     */
    public OrdnungsknotenKriterium getOrdnungsknotenKriterium();

    /**
     * @return Standorte des Wertebereichs
     */
    public List<Location> getStandorte() ;

    /**
     * Business units selected for GB; also used for an inline IN list when the node is not
     * persisted.
     */
    public List<Geschaeftsbereich> getGeschaeftsbereiche() ;

    /**
     * Sales groups selected for VKGR.
     */
    public List<Vkgruppe> getVkGruppen() ;

    /**
     * Project subtypes selected for PUTYP.
     */
    public List<ProjektUntertyp> getProjektUntertypen() ;

    /**
     * Values selected for filter criterion FK1.
     */
    public List<Filterkriterium1> getFilterkriterien1() ;

    /**
     * A null type makes PTYP match projects with no type.
     */
    public Projekttyp getProjektTyp();


    /**
     * Client company for KUNDE; null matches projects with no root document.
     */
    public Company getAuftraggeber() ;

    /*
    * Wert: int
    */
    public  int getAuftragswertMin() ;
    public  int getAuftragswertMax() ;
    public  int getPrioritaetMin() ;
    public  int getPrioritaetMax() ;
    public  int getWahrscheinlichkeitMin() ;
    public  int getWahrscheinlichkeitMax() ;

    /*
    * Wert: String
    */
    public  String getProjektNummerMin() ;
    public  String getProjektNummerMax() ;

    public Date getStartDatum() ;

    /**
     * Boolean object; null stands for the "not set" case of GAR.
     */
    public Boolean getIsgarantie() ;

}
