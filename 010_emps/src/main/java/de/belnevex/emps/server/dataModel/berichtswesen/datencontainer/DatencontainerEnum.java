/*
 * Maps each kind of report data container to a display name and to the container class that
 * implements it, and serves as a node in a DatenknotenInterface tree. getDatencontainer creates a
 * new container reflectively, through the container's constructor that takes a single
 * EntityFillerInterface. getFilterTypes and getPossibleObjectCollectorTypes share one lazily built
 * dummy container per constant, created with an EntityFillerInterfaceDummy, and read the possible
 * filter and object-collector types from it. getChildren joins those two results once and caches
 * them as the node's children. getAllDatencontainerEntityClass separately returns a fixed,
 * hand-written list of entity classes.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.berichtswesen.datencontainer.DatencontainerInterface;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityAbwesenheitsdaten;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityAnlage;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityArbeitspaket;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityAufgabe;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityAufgabenverlauf;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityDienstleistungsUebersicht;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityDokument;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityDokumentVersion;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityDokumentenkategorie;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityFertigungsverfahren;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityFilter;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityFirma;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityFirmenrolle;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityGenerierungsinfo;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityKPIUtilization;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityKostenaenderung;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityKpiEffOtd;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityKpiProjektuntertypCount;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityLieferUndLeistungsart;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityOrdnungsknoten;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityPerson;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityPersonPrivat;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityProdukt;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityProjectQuery;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityProjekt;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityProjektKosten;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityProjektphase;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityRessource;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityRollenzuweisung;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntitySDBeleg;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityStundenbuchung;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntitySystemrolle;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityTaetigkeitsschluessel;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityTagdaten;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityTagdatenUrlaub;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityTeam;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityTerminal;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityWerkzeugProjektelement;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityWochenendtage;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityWorkcontract;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityZeitbuchung;
import de.belnevex.emps.berichtswesen.datencontainer.entity.EntityZusatzfeldWert;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.DatenknotenInterface;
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
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.slf4j.LoggerFactory;

/**
 * Every constant is a single JVM-wide instance, so the mutable cache fields below are shared by
 * all callers of that constant. Enum constants are serialized by name only, so neither the display
 * name nor the caches travel with a serialized value; the receiving side uses its own constant.
 */
public enum DatencontainerEnum implements DatenknotenInterface, Serializable
{
	/**
	 * Each constant passes a display text and a container class. The class needs a public
	 * constructor taking exactly one EntityFillerInterface and must implement
	 * DatencontainerInterface, or getDatencontainer cannot build it. The text argument is
	 * evaluated once while the enum class initialises, so whatever string the translate call
	 * returns then stays fixed for the constant.
	 */
	ABWESENHEITSDATEN(StringUtils.translate("Abwesenheitsdaten"),				ContainerAbwesenheitsdaten.class),
	TAGDATEN(StringUtils.translate("Tagesdaten"), 								ContainerTagdaten.class),
	TAGDATENURLAUB(StringUtils.translate("Tagesdaten Urlaube"), 					ContainerTagdatenUrlaube.class),
	ARBEITSPAKETDATEN(StringUtils.translate("Arbeitspaketdaten"), 				ContainerArbeitspaketdaten.class),
	LIEFER_UND_LEISTUNSART_DATEN(StringUtils.translate("Liefer-und-Leistungsart-Daten"), ContainerLieferUndLeistungsartDaten.class),
	FIRMENDATEN(StringUtils.translate("Firmendaten"), 							ContainerFirmendaten.class),
	GENERIERUNGSINFO(StringUtils.translate("Generierungsinfos"), 				ContainerGenerierungsinformationen.class),
	/**
	 * Calls getString on a TranslatableString with no arguments instead of StringUtils.translate.
	 * The call still happens only once, at class initialisation, and only the resulting plain
	 * String is stored.
	 */
	KPI_UTILIZATION(new TranslatableString("KPI Utilization", new Object[0]).getString(), 				ContainerKPIUtilization.class),
	MITARBEITER_RESSOURCEN_DATEN(StringUtils.translate("Mitarbeiter-Ressourcen-Daten"), ContainerMitarbeiterRessourcenDaten.class),
	/**
	 * Has the same display text as MITARBEITER_RESSOURCEN_DATEN, so getName cannot tell the two
	 * apart; identify the container by the constant itself, not by its name.
	 */
	MITARBEITER_RESSOURCEN_ZUKUNFT_DATEN(StringUtils.translate("Mitarbeiter-Ressourcen-Daten"), ContainerMitarbeiterRessourcenZukunftDaten.class),
	PERSONENDATEN(StringUtils.translate("Personendaten"), 						ContainerPersondaten.class),
	PERSONENDATEN_PRIVAT(StringUtils.translate("Private Personendaten"), 		ContainerPersondatenPrivat.class),
	ORDNUNGSKNOTENDATEN(StringUtils.translate("Ordnungsknotendaten"), 			ContainerOrdnungsknotendaten.class),
	PROJEKTDATEN(StringUtils.translate("Projektdaten"), 						ContainerProjektdaten.class),
	QUALIFIKATIONS_RESSOURCEN_DATEN(StringUtils.translate("Qualifikations-Ressourcen-Daten"), ContainerQualifikationsRessourcenDaten.class),
	SD_BELEG_DATEN(StringUtils.translate("SD-Beleg-Daten"),						ContainerSDBeleg.class),
	STANDORTDATEN(StringUtils.translate("Standortdaten"),						ContainerStandortdaten.class),
	/**
	 * All three Stundenbuchungsdaten constants share this text and differ only in their container
	 * class.
	 */
	STUNDENBUCHUNGSDATEN_APZ_PERSON(StringUtils.translate("Stundenbuchungsdaten"),ContainerStundenbuchungsdatenApzPerson.class),
	STUNDENBUCHUNGSDATEN_APZ_TEAM(StringUtils.translate("Stundenbuchungsdaten"),	ContainerStundenbuchungsdatenApzTeam.class),
	STUNDENBUCHUNGSDATEN(StringUtils.translate("Stundenbuchungsdaten"),			ContainerStundenbuchungsdaten.class),
	TEAM_RESSOURCEN_DATEN(StringUtils.translate("Team-Ressourcen-Daten"),		ContainerTeamRessourcenDaten.class),
	TEAM_RESSOURCEN_ZUKUNFT_DATEN(StringUtils.translate("Team-Ressourcen-Daten"),ContainerTeamRessourcenZukunftDaten.class),
	TEAM(StringUtils.translate("Teamdaten"),									ContainerTeamdaten.class),
	URLAUBSDATEN(StringUtils.translate("Urlaubsdaten"),							ContainerUrlaubsdaten.class),
	VORGANGSDATEN(new TranslatableString("Vorgangsdaten", new Object[0]).getString(), ContainerVorgaenge.class),
	KOSTENAENDERUNGEN(new TranslatableString("Kostendaten", new Object[0]).getString(), ContainerKostenaenderungen.class),
	WOCHENENDTAGE(new TranslatableString("Wochenendtage", new Object[0]).getString(), ContainerWochenendtage.class),
	ZEITDATEN(StringUtils.translate("Zeitdaten"),								ContainerZeitdaten.class),
	PROJEKTKOSTEN(new TranslatableString("Projekt-Kosten", new Object[0]).getString(), ContainerProjektKosten.class),
	KPIEFFOTD(new TranslatableString("KPI Efficiency/On Time Delivery", new Object[0]).getString(),    ContainerKpiEffOtd.class),
	KPIPROJEKTUNTERTYP(new TranslatableString("KPI Projektuntertypen", new Object[0]).getString(),       ContainerKpiProjektuntertyp.class),
	WORKCONTRACT(new TranslatableString("Workcontract", new Object[0]).getString()						,ContainerWorkcontract.class),
	ZUSATZFELD_WERT(new TranslatableString("Zusatzfeld-Werte", new Object[0]).getString()				,ContainerZusatzfeldWert.class),
	/**
	 * From here on the texts come from StringUtils.tr rather than translate; both are likewise
	 * called once per constant during class initialisation.
	 */
	DOKUMENTDATEN(StringUtils.tr("Dokumentdaten"),								ContainerDokumente.class),
	DIENSTLEISTUNGSDATEN(StringUtils.tr("Dienstleistungs-Daten"),				ContainerDienstleistungsDaten.class),
	WERKZEUG_PROJEKTELEMENT_DATEN(StringUtils.tr("Werkzeug-Projektelement-Daten"),ContainerWerkzeugProjektelementDaten.class),
	ROLLENZUWEISUNGSDATEN_PERSON(StringUtils.tr("Rollenzuweisungsdaten"),		ContainerRollenzuweisungsdatenPerson.class),
	ROLLENZUWEISUNGSDATEN_TEAM(StringUtils.tr("Rollenzuweisungsdaten"),			ContainerRollenzuweisungsdatenTeam.class),
	ROLLENZUWEISUNGSDATEN_AP(StringUtils.tr("Rollenzuweisungsdaten"),			ContainerRollenzuweisungsdatenAP.class),
	ROLLENZUWEISUNGSDATEN_PROJEKT(StringUtils.tr("Rollenzuweisungsdaten"),		ContainerRollenzuweisungsdatenProjekt.class),
	ROLLENZUWEISUNGSDATEN_OK(StringUtils.tr("Rollenzuweisungsdaten"),			ContainerRollenzuweisungsdatenOK.class),
	PRODUKTDATEN(StringUtils.tr("Produktdaten"),								ContainerProduktdaten.class),
	ANLAGENDATEN(StringUtils.tr("Anlagendaten"),								ContainerAnlagendaten.class),
	AUFGABENDATEN(StringUtils.tr("Daten von Aufgaben"),							ContainerAufgabendaten.class),
	COPQKOSTEN(new TranslatableString("COPQ-Kosten", new Object[0]).getString()		,ContainerCopqKosten.class),

	/**
	 * The lone semicolon ends the constant list; a new container kind is added as another constant
	 * above it, with its own display text and container class.
	 */
	;

	/**
	 * Display text returned by getName. It is separate from Enum.name(), which still returns the
	 * constant identifier such as TAGDATEN.
	 */
	private final String name;
	/**
	 * Class instantiated by getDatencontainer. Because it is typed as Class<?>, the cast to
	 * DatencontainerInterface is checked only when a container is constructed.
	 */
	private final Class<?> datencontainerClass;
	/**
	 * Cached container built with EntityFillerInterfaceDummy and used only to query the possible
	 * filter and collector types. It stays null until the first such query, and it stays null
	 * after a failed construction, so the next query tries again.
	 */
	private DatencontainerInterface<?, ?, ?> dummyDatencontainerInterface;
	/**
	 * Cached child nodes, built on the first getChildren call and never rebuilt afterwards, even
	 * when the list came out empty.
	 */
	private List<DatenknotenInterface> children;

	/**
	 * Runs once per constant during class initialisation; only the name and class are set here,
	 * and both caches start as null.
	 */
	private DatencontainerEnum(String name, Class<?> datencontainerClass) {
		this.name = name;
		this.datencontainerClass = datencontainerClass;
	}

	public Class<?> getDatencontainerClass() {
		return datencontainerClass;
	}

	/**
	 * Builds a new ArrayList on every call, so callers may modify the result without affecting
	 * later calls. The entries are distinct entity classes in the order they are added. The list
	 * is not derived from the constants or their containers, so it changes only when it is edited
	 * here.
	 */
	public static List<Class<?>> getAllDatencontainerEntityClass(){
		List<Class<?>> list = new ArrayList<Class<?>>();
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

		return list;
	}


	/**
	 * Creates a new container on each call by looking up the public constructor whose single
	 * parameter type is EntityFillerInterface and invoking it with the given filler, which may be
	 * the dummy passed by getFilterTypes. Every reflective failure is logged and becomes a null
	 * return, so callers must handle null. A ClassCastException from a class that does not
	 * implement DatencontainerInterface is not caught and propagates to the caller.
	 */
	public DatencontainerInterface<?, ?, ?> getDatencontainer(EntityFillerInterface entityFillerInterface) {
		DatencontainerInterface<?, ?, ?> object = null;
		Constructor<?> constructor;
		try
		{
			// getConstructor matches only public constructors with exactly this parameter list. A
			// constructor declared with a subtype of EntityFillerInterface does not match and ends
			// in NoSuchMethodException.
			constructor = getDatencontainerClass().getConstructor(new Class<?>[] { EntityFillerInterface.class });
			// Any exception thrown inside the container's own constructor arrives wrapped in an
			// InvocationTargetException and is handled by the last catch block.
			object = (DatencontainerInterface<?, ?, ?>) constructor.newInstance(entityFillerInterface);
		} catch (InstantiationException e)
		{
			// All six catch blocks behave the same way: they log the exception with its stack
			// trace and fall through to return the still-null object.
			LoggerFactory.getLogger(DatencontainerEnum.class).error("Caught Exception", e);
		} catch (IllegalAccessException e)
		{

			LoggerFactory.getLogger(DatencontainerEnum.class).error("Caught Exception", e);
		} catch (SecurityException e)
		{

			LoggerFactory.getLogger(DatencontainerEnum.class).error("Caught Exception", e);
		} catch (NoSuchMethodException e)
		{

			LoggerFactory.getLogger(DatencontainerEnum.class).error("Caught Exception", e);
		} catch (IllegalArgumentException e)
		{

			LoggerFactory.getLogger(DatencontainerEnum.class).error("Caught Exception", e);
		} catch (InvocationTargetException e)
		{

			LoggerFactory.getLogger(DatencontainerEnum.class).error("Caught Exception", e);
		}

		// Null if any step above failed, otherwise the newly built container.
		return object;
	}


	/**
	 * Returns the filter types declared by the container class, read from the cached dummy
	 * container. If the dummy could not be built, or is not an AbstractDatencotainer, an immutable
	 * empty set is returned instead.
	 */
	public Set<FilterType> getFilterTypes()
	{
		// getPossibleObjectCollectorTypes shares this lazily created dummy, so whichever method
		// runs first pays for the reflective construction.
		if(this.dummyDatencontainerInterface == null){
			this.dummyDatencontainerInterface = getDatencontainer(new EntityFillerInterfaceDummy());
		}

		// instanceof is also false for null, so a failed construction reaches the empty-set return
		// without a separate null check.
		if(this.dummyDatencontainerInterface  instanceof AbstractDatencotainer<?>){
			 AbstractDatencotainer<?> abstractDatencotainer = (AbstractDatencotainer<?>)this.dummyDatencontainerInterface;
			 return abstractDatencotainer.getPossibleFilterTypes();
		}

		// Collections.emptySet is immutable; a caller that tries to add to it gets
		// UnsupportedOperationException.
		return Collections.emptySet();
	}



	/**
	 * Performs the same dummy lookup as getFilterTypes, but for object-collector types. It returns
	 * an immutable empty list when the dummy is missing or is not an AbstractDatencotainer.
	 */
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		if(this.dummyDatencontainerInterface == null){
			this.dummyDatencontainerInterface = getDatencontainer(new EntityFillerInterfaceDummy());
		}

		if(this.dummyDatencontainerInterface  instanceof AbstractDatencotainer<?>){
			 return ((AbstractDatencotainer<?>)this.dummyDatencontainerInterface).getPossibleObjectCollectorTypes();
		}

		return Collections.emptyList();
	}

	@Override
	public String getModuleId()
	{
		// Every constant returns null here, so callers that read a module id from a
		// DatenknotenInterface must accept null for data-container nodes.
		return null;
	}

	@Override
	public String getName()
	{
		// Returns the display text fixed at class initialisation. Several constants return the
		// same text; for example, all five ROLLENZUWEISUNGSDATEN constants do.
		return this.name;
	}

	/**
	 * Puts all filter types first, in the iteration order of the returned set, followed by all
	 * object-collector types in list order. The list is built on the first call and the same
	 * instance is returned afterwards, so any change a caller makes to it is seen by every later
	 * caller.
	 */
	@Override
	public List<DatenknotenInterface> getChildren() {
		// children is never reset once assigned. If the dummy container could not be built on the
		// first call, the node keeps an empty child list, even though a later getFilterTypes call
		// would retry the construction.
		if(this.children == null){
			this.children = new ArrayList<>();
			Set<FilterType> filterTypes = getFilterTypes();
			for (FilterType filterType : filterTypes) {
				this.children.add(filterType);
			}

			// Example: a container offering two filter types and one collector type yields three
			// children, with the filters at indices 0 and 1 and the collector at index 2.
			List<ObjectCollectorType> possibleObjectCollectorTypes = getPossibleObjectCollectorTypes();
			for (ObjectCollectorType objectCollectorType : possibleObjectCollectorTypes) {
				this.children.add(objectCollectorType);
			}
		}
		return this.children;
	}

	/**
	 * These three flags tell code that holds only a DatenknotenInterface which kind of node it
	 * has. For this enum, only isDatencontainerEnum returns true.
	 */
	@Override
	public boolean isDatencontainerEnum() {
		return true;
	}

	@Override
	public boolean isObjectCollectorType()
	{
		return false;
	}

	@Override
	public boolean isFilterType() {
		return false;
	}

}
