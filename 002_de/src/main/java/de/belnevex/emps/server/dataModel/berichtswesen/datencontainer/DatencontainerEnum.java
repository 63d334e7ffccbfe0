/*
 * Names every report data container and creates instances of them for the report tree. Each
 * constant pairs a display name with a container class, and getDatencontainer builds an instance
 * of that class by reflection, passing in the EntityFillerInterface it is given. getFilterTypes
 * and getPossibleObjectCollectorTypes share one probe instance per constant, built lazily with an
 * EntityFillerInterfaceDummy, and ask it which filter types and object collector types it
 * supports. getChildren merges those two answers into the node list that each constant exposes as
 * a DatenknotenInterface. The probe and the children list are stored in fields of the enum
 * singletons, so every caller in the process sees the same cached values.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.AbstractDatencotainer;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerAbwesenheitsdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerAnlagendaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerArbeitspaketdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerAufgabendaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerCopqKosten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerDienstleistungsDaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerDokumente;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerFirmendaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerGenerierungsinformationen;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerKPIUtilization;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerKostenaenderungen;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerKpiEffOtd;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerKpiProjektuntertyp;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerLieferUndLeistungsartDaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerMitarbeiterRessourcenDaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerMitarbeiterRessourcenZukunftDaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerOrdnungsknotendaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerPersondaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerPersondatenPrivat;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerProduktdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerProjektKosten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerProjektdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerQualifikationsRessourcenDaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerRollenzuweisungsdatenAP;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerRollenzuweisungsdatenOK;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerRollenzuweisungsdatenPerson;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerRollenzuweisungsdatenProjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerRollenzuweisungsdatenTeam;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerSDBeleg;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerStandortdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerStundenbuchungsdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerStundenbuchungsdatenApzPerson;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerStundenbuchungsdatenApzTeam;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerTagdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerTagdatenUrlaube;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerTeamRessourcenDaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerTeamRessourcenZukunftDaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerTeamdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerUrlaubsdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerVorgaenge;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerWochenendtage;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerWorkcontract;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerZeitdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerZusatzfeldWert;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.EntityFillerInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.EntityFillerInterfaceDummy;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.msm.ContainerWerkzeugProjektelementDaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityAbwesenheitsdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityAnlage;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityArbeitspaket;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityAufgabe;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityAufgabenverlauf;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityDienstleistungsUebersicht;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityDokument;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityDokumentVersion;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityDokumentenkategorie;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityFertigungsverfahren;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityFirma;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityFirmenrolle;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityGenerierungsinfo;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityKPIUtilization;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityKostenaenderung;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityKpiEffOtd;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityKpiProjektuntertypCount;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityLieferUndLeistungsart;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityOrdnungsknoten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityPerson;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityPersonPrivat;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProdukt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProjectQuery;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProjektKosten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityProjektphase;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityRessource;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityRollenzuweisung;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntitySDBeleg;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityStundenbuchung;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntitySystemrolle;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTaetigkeitsschluessel;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTagdaten;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTagdatenUrlaub;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTeam;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityTerminal;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityWochenendtage;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityWorkcontract;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityZeitbuchung;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.entity.EntityZusatzfeldWert;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.slf4j.LoggerFactory;

/**
 * {@link DatenknotenInterface} zum Verwalten alle entities in einem (gefilterten) Datencontainer.
 */
public enum DatencontainerEnum implements DatenknotenInterface, Serializable {

    /**
     * Each display name is computed once, when the enum class is initialized, and the resulting
     * string is kept for the life of the class. Each container class is only instantiated later
     * through getDatencontainer. That call finds a class only if it has a public constructor whose
     * single parameter type is exactly EntityFillerInterface.
     */
    ABWESENHEITSDATEN(StringUtils.translate("Abwesenheitsdaten"), ContainerAbwesenheitsdaten.class),
    TAGDATEN(StringUtils.translate("Tagesdaten"), ContainerTagdaten.class),
    TAGDATENURLAUB(StringUtils.translate("Tagesdaten Urlaube"), ContainerTagdatenUrlaube.class),
    ARBEITSPAKETDATEN(StringUtils.translate("Arbeitspaketdaten"), ContainerArbeitspaketdaten.class),
    LIEFER_UND_LEISTUNSART_DATEN(StringUtils.translate("Liefer-und-Leistungsart-Daten"), ContainerLieferUndLeistungsartDaten.class),
    FIRMENDATEN(StringUtils.translate("Firmendaten"), ContainerFirmendaten.class),
    GENERIERUNGSINFO(StringUtils.translate("Generierungsinfos"), ContainerGenerierungsinformationen.class),
    KPI_UTILIZATION(new TranslatableString("KPI Utilization").getString(), ContainerKPIUtilization.class),
    MITARBEITER_RESSOURCEN_DATEN(StringUtils.translate("Mitarbeiter-Ressourcen-Daten"), ContainerMitarbeiterRessourcenDaten.class),
    /**
     * This constant has the same display name as MITARBEITER_RESSOURCEN_DATEN, so getName cannot
     * tell the two apart. Code that must pick a container should use the constant itself or name()
     * rather than the display string.
     */
    MITARBEITER_RESSOURCEN_ZUKUNFT_DATEN(StringUtils.translate("Mitarbeiter-Ressourcen-Daten"), ContainerMitarbeiterRessourcenZukunftDaten.class),
    PERSONENDATEN(StringUtils.translate("Personendaten"), ContainerPersondaten.class),
    PERSONENDATEN_PRIVAT(StringUtils.translate("Private Personendaten"), ContainerPersondatenPrivat.class),
    ORDNUNGSKNOTENDATEN(StringUtils.translate("Ordnungsknotendaten"), ContainerOrdnungsknotendaten.class),
    PROJEKTDATEN(StringUtils.translate("Projektdaten"), ContainerProjektdaten.class),
    QUALIFIKATIONS_RESSOURCEN_DATEN(StringUtils.translate("Qualifikations-Ressourcen-Daten"), ContainerQualifikationsRessourcenDaten.class),
    SD_BELEG_DATEN(StringUtils.translate("SD-Beleg-Daten"), ContainerSDBeleg.class),
    STANDORTDATEN(StringUtils.translate("Standortdaten"), ContainerStandortdaten.class),
    /**
     * The three Stundenbuchungsdaten constants share one display name but point to different
     * container classes.
     */
    STUNDENBUCHUNGSDATEN_APZ_PERSON(StringUtils.translate("Stundenbuchungsdaten"), ContainerStundenbuchungsdatenApzPerson.class),
    STUNDENBUCHUNGSDATEN_APZ_TEAM(StringUtils.translate("Stundenbuchungsdaten"), ContainerStundenbuchungsdatenApzTeam.class),
    STUNDENBUCHUNGSDATEN(StringUtils.translate("Stundenbuchungsdaten"), ContainerStundenbuchungsdaten.class),
    TEAM_RESSOURCEN_DATEN(StringUtils.translate("Team-Ressourcen-Daten"), ContainerTeamRessourcenDaten.class),
    /**
     * This constant shares its display name with TEAM_RESSOURCEN_DATEN above, but it is backed by
     * the Zukunft container class.
     */
    TEAM_RESSOURCEN_ZUKUNFT_DATEN(StringUtils.translate("Team-Ressourcen-Daten"), ContainerTeamRessourcenZukunftDaten.class),
    TEAM(StringUtils.translate("Teamdaten"), ContainerTeamdaten.class),
    URLAUBSDATEN(StringUtils.translate("Urlaubsdaten"), ContainerUrlaubsdaten.class),
    VORGANGSDATEN(new TranslatableString("Vorgangsdaten").getString(), ContainerVorgaenge.class),
    KOSTENAENDERUNGEN(new TranslatableString("Kostendaten").getString(), ContainerKostenaenderungen.class),
    WOCHENENDTAGE(new TranslatableString("Wochenendtage").getString(), ContainerWochenendtage.class),
    ZEITDATEN(StringUtils.translate("Zeitdaten"), ContainerZeitdaten.class),
    PROJEKTKOSTEN(new TranslatableString("Projekt-Kosten").getString(), ContainerProjektKosten.class),
    KPIEFFOTD(new TranslatableString("KPI Efficiency/On Time Delivery").getString(), ContainerKpiEffOtd.class),
    KPIPROJEKTUNTERTYP(new TranslatableString("KPI Projektuntertypen").getString(), ContainerKpiProjektuntertyp.class),
    WORKCONTRACT(new TranslatableString("Workcontract").getString(), ContainerWorkcontract.class),
    ZUSATZFELD_WERT(new TranslatableString("Zusatzfeld-Werte").getString(), ContainerZusatzfeldWert.class),
    DOKUMENTDATEN(StringUtils.tr("Dokumentdaten"), ContainerDokumente.class),
    DIENSTLEISTUNGSDATEN(StringUtils.tr("Dienstleistungs-Daten"), ContainerDienstleistungsDaten.class),
    WERKZEUG_PROJEKTELEMENT_DATEN(StringUtils.tr("Werkzeug-Projektelement-Daten"), ContainerWerkzeugProjektelementDaten.class),
    /**
     * All five Rollenzuweisungsdaten constants below show the same display name. Only the
     * container class, which differs per constant, separates person, team, AP, project and OK
     * assignments.
     */
    ROLLENZUWEISUNGSDATEN_PERSON(StringUtils.tr("Rollenzuweisungsdaten"), ContainerRollenzuweisungsdatenPerson.class),
    ROLLENZUWEISUNGSDATEN_TEAM(StringUtils.tr("Rollenzuweisungsdaten"), ContainerRollenzuweisungsdatenTeam.class),
    ROLLENZUWEISUNGSDATEN_AP(StringUtils.tr("Rollenzuweisungsdaten"), ContainerRollenzuweisungsdatenAP.class),
    ROLLENZUWEISUNGSDATEN_PROJEKT(StringUtils.tr("Rollenzuweisungsdaten"), ContainerRollenzuweisungsdatenProjekt.class),
    ROLLENZUWEISUNGSDATEN_OK(StringUtils.tr("Rollenzuweisungsdaten"), ContainerRollenzuweisungsdatenOK.class),
    PRODUKTDATEN(StringUtils.tr("Produktdaten"), ContainerProduktdaten.class),
    ANLAGENDATEN(StringUtils.tr("Anlagendaten"), ContainerAnlagendaten.class),
    AUFGABENDATEN(StringUtils.tr("Daten von Aufgaben"), ContainerAufgabendaten.class),
    COPQKOSTEN(new TranslatableString("COPQ-Kosten").getString(), ContainerCopqKosten.class),
    /**
     * The semicolon is required because fields and methods follow the constants. Because a comma
     * also precedes it, a new constant can be added as one line above without touching its
     * neighbour.
     */
    ;

    /**
     * Display name fixed at class initialization and returned unchanged by getName.
     */
    private final String name;
    /**
     * Class handed to getConstructor in getDatencontainer. It must implement
     * DatencontainerInterface, because the new instance is cast to that type.
     */
    private final Class<?> datencontainerClass;
    /**
     * Cached probe container, built with a dummy filler on first use by getFilterTypes or
     * getPossibleObjectCollectorTypes and then reused. It is not a container that holds report
     * data. Serializing an enum writes only its constant name, so this cache and children are
     * rebuilt after deserialization instead of being transferred.
     */
    private DatencontainerInterface<?, ?, ?> datencontainerInterface;
    /**
     * Lazily built node list. It is handed out as the same mutable ArrayList on every call, so a
     * change made by one caller is seen by all later callers of this constant.
     */
    private List<DatenknotenInterface> children;

    /**
     * Enum constructors can only be called by the constant declarations above, so each constant
     * gets exactly one name and class.
     */
    private DatencontainerEnum(String name, Class<?> datencontainerClass) {
        this.name = name;
        this.datencontainerClass = datencontainerClass;
    }

    public Class<?> getDatencontainerClass() {
        return datencontainerClass;
    }

    /**
     * Liste aller Value-Objekte, welche innerhalb des Datencontainers verwendet werden.
     */

    public static List<Class<?>> getAllDatencontainerEntityClass() {

        // A new ArrayList is created on every call, so a caller may add to or remove from it
        // without affecting other callers.
        final List<Class<?>> list = new ArrayList<Class<?>>();

        // The list is written out by hand and is not derived from the constants' container
        // classes. A new entity class is included only if a line is added here, and the order of
        // the lines is the order of the result.
        list.add(EntityAbwesenheitsdaten.class);
        list.add(EntityAnlage.class);
        list.add(EntityArbeitspaket.class);
        list.add(EntityAufgabe.class);
        list.add(EntityAufgabenverlauf.class);
        list.add(EntityDienstleistungsUebersicht.class);
        list.add(EntityDokument.class);
        list.add(EntityDokumentVersion.class);
        list.add(EntityDokumentenkategorie.class);
        list.add(EntityFertigungsverfahren.class);
        list.add(EntityFirma.class);
        list.add(EntityFilter.class);
        list.add(EntityFirmenrolle.class);
        list.add(EntityGenerierungsinfo.class);
        list.add(EntityKostenaenderung.class);
        list.add(EntityKpiEffOtd.class);
        list.add(EntityKpiProjektuntertypCount.class);
        list.add(EntityKPIUtilization.class);
        list.add(EntityLieferUndLeistungsart.class);
        list.add(EntityOrdnungsknoten.class);
        list.add(EntityPerson.class);
        list.add(EntityPersonPrivat.class);
        list.add(EntityProdukt.class);
        list.add(EntityProjectQuery.class);
        list.add(EntityProjekt.class);
        list.add(EntityProjektKosten.class);
        list.add(EntityProjektphase.class);
        list.add(EntityRessource.class);
        list.add(EntityRollenzuweisung.class);
        list.add(EntitySDBeleg.class);
        list.add(EntityStundenbuchung.class);
        list.add(EntitySystemrolle.class);
        list.add(EntityTaetigkeitsschluessel.class);
        list.add(EntityTagdaten.class);
        list.add(EntityTagdatenUrlaub.class);
        list.add(EntityTeam.class);
        list.add(EntityTerminal.class);
        list.add(EntityWerkzeugProjektelement.class);
        list.add(EntityWochenendtage.class);
        list.add(EntityWorkcontract.class);
        list.add(EntityZeitbuchung.class);
        list.add(EntityZusatzfeldWert.class);

        // Returns 42 classes in the order they were added above.
        return list;
    }

    /**
     * Builds a fresh container of this constant's class, wired to the given filler. The rawtypes
     * suppression covers the cast to the raw DatencontainerInterface below. Each call returns a
     * new, independent instance and never touches the cached probe.
     */
    @SuppressWarnings("rawtypes")
    public DatencontainerInterface<?, ?, ?> getDatencontainer(EntityFillerInterface entityFillerInterface) {
        // Stays null if any reflective step fails, so callers receive null rather than an
        // exception for the caught failures.
        DatencontainerInterface<?, ?, ?> result = null;

        try {
            // getConstructor matches only a public constructor with exactly this parameter type; a
            // constructor declared with a subtype of EntityFillerInterface is not found. For
            // example, ABWESENHEITSDATEN looks up
            // ContainerAbwesenheitsdaten(EntityFillerInterface) and then calls it with the filler.
            final Constructor<?> constructor = getDatencontainerClass().getConstructor(EntityFillerInterface.class);
            // An exception thrown inside the container constructor arrives here wrapped in
            // InvocationTargetException and is caught below. A class that does not implement
            // DatencontainerInterface would raise ClassCastException, which is not one of the
            // caught types.
            result = (DatencontainerInterface) constructor.newInstance(entityFillerInterface);
        }
        catch (InstantiationException | IllegalAccessException | SecurityException | NoSuchMethodException | IllegalArgumentException | InvocationTargetException e) {
            // The failure is only logged and null is returned. getFilterTypes and
            // getPossibleObjectCollectorTypes turn that null into an empty result through their
            // instanceof checks.
            LoggerFactory.getLogger(DatencontainerEnum.class).error("Caught Exception", e);
        }

        return result;
    }

    /**
     * Reports the filter types the container of this constant supports, or an empty set when it
     * cannot say. The probe is only asked for its possible filter types, which is why a dummy
     * filler is enough here.
     */
    public Set<BerichtFilterType> getFilterTypes() {
        // If creation failed on an earlier call, the field is still null and creation is attempted
        // again on this call.
        if (datencontainerInterface == null)
            datencontainerInterface = getDatencontainer(new EntityFillerInterfaceDummy());

        // instanceof is false for null as well, so a failed creation and a container that
        // implements only DatencontainerInterface both lead to the empty set.
        if (datencontainerInterface instanceof AbstractDatencotainer<?>) {

            final AbstractDatencotainer<?> abstractDatencotainer = (AbstractDatencotainer<?>) datencontainerInterface;
            // Returns whatever set the container hands out; it is not copied here.
            return abstractDatencotainer.getPossibleFilterTypes();
        }
        else {
            // The empty set from Collections is immutable, so callers must not add to it.
            return Collections.emptySet();
        }
    }

    /**
     * Reports the supported object collector types in the same way as getFilterTypes. It uses the
     * same cached probe, so whichever of the two methods runs first creates it.
     */
    public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
        if (datencontainerInterface == null)
            datencontainerInterface = getDatencontainer(new EntityFillerInterfaceDummy());

        // As in getFilterTypes, a null probe or a container that is not an AbstractDatencotainer
        // skips this branch.
        if (datencontainerInterface instanceof AbstractDatencotainer<?>) {
            return ((AbstractDatencotainer<?>) datencontainerInterface).getPossibleObjectCollectorTypes();
        }
        else {
            // Immutable empty list, returned when no AbstractDatencotainer could be asked.
            return Collections.emptyList();
        }
    }

    /**
     * Every constant answers null here, so no container node carries a module id.
     */
    @Override
    public String getModuleId() {
        return null;
    }

    /**
     * Returns the translated display name, which several constants share; see the note on the
     * constants.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Children are the filter types first and then the object collector types, in the order their
     * set and list iterate. For example, two filter types and one collector type give three
     * children, with the filter types at index 0 and 1 and the collector type at index 2.
     */
    @Override
    public List<DatenknotenInterface> getChildren() {
        // The list is built only on the first call and kept afterwards, even if it came out empty
        // because the probe could not be created.
        if (children == null) {
            children = new ArrayList<DatenknotenInterface>();
            final Set<BerichtFilterType> filterTypes = getFilterTypes();
            // Filter types are added directly as children; this compiles only because
            // BerichtFilterType is itself a DatenknotenInterface.
            for (final BerichtFilterType filterType : filterTypes) {
                children.add(filterType);
            }

            final List<ObjectCollectorType> possibleObjectCollectorTypes = getPossibleObjectCollectorTypes();
            // Collector types are appended after all filter types, so their position depends on
            // how many filter types came first.
            for (final ObjectCollectorType objectCollectorType : possibleObjectCollectorTypes) {
                children.add(objectCollectorType);
            }
        }
        return children;
    }

    /**
     * Node kind flags: a container constant answers true only here. Its children, the filter types
     * and collector types, are the nodes that answer the other two flags.
     */
    @Override
    public boolean isDatencontainerEnum() {
        return true;
    }

    /**
     * A container constant is never an object collector node; collector types only appear among
     * its children.
     */
    @Override
    public boolean isObjectCollectorType() {
        return false;
    }

    /**
     * A container constant is never a filter node; filter types only appear among its children.
     */
    @Override
    public boolean isFilterType() {
        return false;
    }

}
