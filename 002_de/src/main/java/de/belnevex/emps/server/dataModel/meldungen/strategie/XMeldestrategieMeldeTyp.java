/*
 * Persistent link between one MeldeStrategie and one MeldeTyp that holds the settings for that
 * pair. These settings are the kommt and geht Meldeprioritaet (falling back to the MeldeTyp),
 * reminder counts with per-instance defaults, Boolean flags read as false when unset, and the
 * Sammelmeldung rules. It owns MeldungsDatenContainer rows whose x_meldestrategie_meldetyp_id
 * points at this record. createMeldungsdatenContainer builds them by MeldeKlasse and MeldeTyp,
 * duplicateMeldungsdatenContainer copies them, and removeFromSystem deletes them before the link
 * itself. The server-bound methods call executeOnServer when isServer() is false and do the real
 * work only on the server side.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.XMeldestrategieMeldetypBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XMeldestrategieMeldeTyp
	extends XMeldestrategieMeldetypBean
{

    /**
     * One shared constant, so getKlassenname returns the same instance for every record.
     */
    private static final TranslatableString KLASSENNAME = new TranslatableString("Meldetyp einer Meldestrategie");
    private static final Logger log = LoggerFactory.getLogger(XMeldestrategieMeldeTyp.class);

	@Override
    public TranslatableString getKlassenname()
    {
        return KLASSENNAME;
    }

	public XMeldestrategieMeldeTyp()
	{
	}

	/**
	 * Fallback reminder counts for when the stored column is null; every new instance starts at 3,
	 * 2, 2 and 2, and the setters below change them only for that one instance.
	 */
	private int defaultErsteErinnerung = 3;
	private int defaultZweiteErinnerung = 2;
	private int defaultDritteErinnerung = 2;
	private int defaultBeErinnerungWiederholt = 2;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Both linked objects are notified when this record is created, strategy first and then
		// MeldeTyp.
		return Arrays.asList(getMeldeStrategie(), getMeldeTyp());
	}

	public MeldeStrategie getMeldeStrategie()
	{
		// The bean returns the referenced object untyped; the cast relies on the strategy column
		// always referring to a MeldeStrategie.
		return (MeldeStrategie) super.getMeldestrategieId();
	}

	public MeldeTyp getMeldeTyp()
	{
		return (MeldeTyp) super.getAMeldetypId();
	}

	public List<MeldeTyp> getMeldeTypenOfMeldeKlasse(MeldeKlasse meldeklasse)
	{
		// Uses nothing from this record; it only reads the MeldeTypen of the given class, so
		// meldeklasse must not be null.
		return meldeklasse.getMeldeTypen();
	}

	public MeldeKlasse getMeldeKlasse()
	{
		// Needs a linked MeldeTyp; with none, getMeldeTyp() returns null and this call fails.
		return getMeldeTyp().getMeldeKlasse();
	}

	public Meldeprioritaet getMeldeprioritaetGeht()
	{		
		Meldeprioritaet meldeprioritaet = (Meldeprioritaet)super.getAMeldeprioritaetIdGeht();
		
		// Resolution order is this record's own value, then the MeldeTyp's configured geht
		// priority, then the MeldeTyp's default. For example, with no own value and a configured
		// priority on the MeldeTyp, that configured priority is returned and the default is never
		// read.
		if(meldeprioritaet == null)
		{	
			meldeprioritaet = getMeldeTyp().getPrioritaetGehend();
			if(meldeprioritaet == null)
			{
				meldeprioritaet = getMeldeTyp().getDefaultPrioritaetGehend();
			}
		}
		
		
		return meldeprioritaet;
	}

	public Meldeprioritaet getMeldeprioritaetKommt()
	{		
		Meldeprioritaet meldeprioritaet = (Meldeprioritaet)super.getAMeldeprioritaetIdKommt();
		// Same three-step fallback as getMeldeprioritaetGeht, using the kommend values of the
		// MeldeTyp.
		if(meldeprioritaet == null)
		{	
			meldeprioritaet = getMeldeTyp().getPrioritaetKommend();
			if(meldeprioritaet == null)
			{
				meldeprioritaet = getMeldeTyp().getDefaultPrioritaetKommend();
			}
		}
		
		
		return meldeprioritaet;
	}

	public void setMeldeprioritaetGeht(Meldeprioritaet meldeprioritaetGeht)
	{
		// Setting null clears the own value, so getMeldeprioritaetGeht falls back to the MeldeTyp
		// again.
		super.setAMeldeprioritaetIdGeht(meldeprioritaetGeht);

	}

	public void setMeldeprioritaetKommt(Meldeprioritaet meldeprioritaetKommt)
	{
		super.setAMeldeprioritaetIdKommt(meldeprioritaetKommt);

	}

	/**
	 * Jeder Meldetyp kann mehrere MeldungsdatenContainer haben.
	 * 
	 * @return alle MeldungsdatenContainer dieses Meldestrategie-Meldetyps
	 */
	public List<MeldungsDatenContainer> getAllMeldungsDatenContainer()
	{
		// Finds dependants through the x_meldestrategie_meldetyp_id column that points at this
		// record's id; getInlineDependencies registers the same column.
		return getLazyList(MeldungsDatenContainer.class, getDependants(MeldungsDatenContainer.class, "x_meldestrategie_meldetyp_id"));
	}

	/**
	 * Ermittelt den passenden MeldungsdatenContainer. Bei einem Urlaub wird der Container zur
	 * Abwesenheitsart des Urlaubs geliefert, sonst der erste vorhandene Container.
	 * 
	 * @param meldeTyp
	 * @param extraObject
	 * @return MeldungsdatenContainer oder null
	 */
	public MeldungsDatenContainer getMeldungsDatenContainer(MeldeTyp meldeTyp, PersistentEMPSObject extraObject)
	{
		List<MeldungsDatenContainer> meldungsDatenContainerList = null;
		meldungsDatenContainerList = getAllMeldungsDatenContainer();

		// Only an Urlaub gets a match by Abwesenheitsart; any other extraObject, including null
		// (instanceof is false for null), goes straight to the first-container fallback.
		if (extraObject instanceof Urlaub)
		{
			final Urlaub urlaub = (Urlaub) extraObject;
			final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
			// An Urlaub without an Abwesenheitsart returns null at once and does not reach the
			// first-container fallback.
			if (abwesenheitsartAnTag == null)
			{
				return null;
			}
			for (final MeldungsDatenContainer container : meldungsDatenContainerList)
			{
				// Called on the Urlaub's value, so a container whose Abwesenheit is null just
				// fails the equals check.
				if (abwesenheitsartAnTag.equals(container.getAbwesenheitAnTag()))
				{
					return container;
				}
			}
		}

		// Also reached when an Urlaub matched nothing. For example, with an Urlaub of art X and
		// containers [A without art, B with art Y], the loop finds no match and A is returned.
		if (meldungsDatenContainerList != null && !meldungsDatenContainerList.isEmpty())
		{
			return meldungsDatenContainerList.get(0);

		}
		return null;
	}

	@Override
	public String getName()
	{
		if (getMeldeStrategie() != null && getMeldeTyp() != null)
		{
			// Produces "<strategy name> <=> <MeldeTyp name>"; if either link is missing the name
			// is null.
			return getMeldeStrategie().getName() + " <=> " + getMeldeTyp().getName();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Legt abhängig von Meldeklasse und Meldetyp die MeldungsdatenContainer an.
	 * 
	 * @return die neu angelegten MeldungsdatenContainer
	 */
	public List<MeldungsDatenContainer> createMeldungsdatenContainer()
	{
		
		// Collects only the containers created by this call; each one is persisted through
		// createObject at the point it is made, not at the end.
		List<MeldungsDatenContainer> list = new LinkedList<MeldungsDatenContainer>();
		// One attribute map per call; each branch fills name, beschreibung and the owner id before
		// creating its single container.
		HashMap<String, Object> attr = new HashMap<String, Object>();
		MeldungsDatenContainer meldungsDatenContainer = null;
		List<MeldungsDaten> meldungsDatenList = null;
		// The outer switch selects on the MeldeKlasse constant, and the inner ifs compare the
		// MeldeTyp constant within that class.
		switch ((int) getMeldeKlasse().getJavaConstant())
		{
			case MeldeKlasse.ARBEITSZEIT:
			{ // Zeiten
				// In ARBEITSZEIT only these four MeldeTypen get a container; any other MeldeTyp of
				// this class creates nothing and the method returns an empty list.
				if (MeldeTyp.ZEITDATENFEHLER == getMeldeTyp().getJavaConstant())
				{ // Zeitdatenfehler
					attr.put("name", "Zeitdatenfehler");
					attr.put("beschreibung", getMeldeTyp().getBeschreibung());
					attr.put("x_meldestrategie_meldetyp_id", getId());
					// createObject stores the row and getObject loads it back as a
					// MeldungsDatenContainer; createMeldungsDaten then fills the new container
					// with its entries.
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				else if (MeldeTyp.ARBEITSZEITKONFLIKTE == getMeldeTyp().getJavaConstant())
				{ // Arbeitszeitkonflikte
					attr.put("name", "Arbeitszeitkonflikte");
					attr.put("beschreibung", getMeldeTyp().getBeschreibung());
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				else if (MeldeTyp.AUSSENDIENST == getMeldeTyp().getJavaConstant())
				{ // Außendienst
					attr.put("name", "Außendienst");
					attr.put("beschreibung", getMeldeTyp().getBeschreibung());
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				else if (MeldeTyp.SOLLZEIT == getMeldeTyp().getJavaConstant())
				{ // Sollzeit
					attr.put("name", "Sollzeit");
					attr.put("beschreibung", getMeldeTyp().getBeschreibung());
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				break;
			}
			// Only AAM_MELDESTRATEGIE ends with a break inside the if; every other Meldetyp of this
			// class continues into case ABWESENHEIT below.
			case MeldeKlasse.AENDERUNS_MANAGEMENT:
			{ // Änderungsmanagement
				// Creates one shared container whose beschreibung says it covers several
				// MeldeTypen.
				if (MeldeTyp.AAM_MELDESTRATEGIE == getMeldeTyp().getJavaConstant())
				{// ÄM Meldugsdaten für mehrere Meldetypen
					attr.put("name", "Meldungsdaten");
					attr.put("beschreibung", "Enthält die Änderungsmanagement Meldugsdaten für mehrere Meldetypen");
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
					break;
				}
			}
			// AENDERUNS_MANAGEMENT with a Meldetyp other than AAM_MELDESTRATEGIE has no break and
			// falls through into this case, so it gets one container per Abwesenheitsart like
			// ABWESENHEIT. Adding a case between the two would change that path.
			case MeldeKlasse.ABWESENHEIT:
			{ // Anwesenheit
				// Loads every AbwesenheitsartAnTag of this object store and skips those that
				// already have a container, so calling this again adds only missing ones. For
				// example, with arts [A, B] and an existing container for A, exactly one new
				// container, for B, is created.
				List<AbwesenheitsartAnTag> allAbwesenheitsartAnTag = DataServer.getInstance(super.getObjectStore()).getAllAbwesenheitsartAnTag();
				// Read once before the loop, so containers made inside the loop are not in it; an
				// art listed twice would get a container for each occurrence.
				List<MeldungsDatenContainer> allMeldungsDatenContainerList = getAllMeldungsDatenContainer();
				
				for (AbwesenheitsartAnTag abwesenheitsartAnTag : allAbwesenheitsartAnTag)
				{
					// Null entries in the art list are skipped instead of failing in equals or in
					// createAbwesenheitContainer.
					if (abwesenheitsartAnTag == null) {
						continue;
					}
				    /********************************** ******************************
					 * Meldungsdaten werden nur fuer Abwesenheitsarten angelegt,  *
					 * die noch keine haben                                       *
					 ******************************** **************************** */
					boolean gibtEsSchon = false;
					for (MeldungsDatenContainer temp : allMeldungsDatenContainerList)
					{
					    if (abwesenheitsartAnTag.equals(temp.getAbwesenheitAnTag()))
					    {
					    	gibtEsSchon = true;
					        break;
					    }
					}
							
					if (!gibtEsSchon)
					{
						meldungsDatenContainer = createAbwesenheitContainer(abwesenheitsartAnTag);
						list.add(meldungsDatenContainer);
					}
				}
				
				break;
			}
			case MeldeKlasse.PERSON:
			{ // Buchungen
				// Both PERSON branches create one container named "Meldungsdaten"; they differ
				// only in beschreibung.
				if (MeldeTyp.BUCHUNGSERINNERUNG == getMeldeTyp().getJavaConstant())
				{ // Buchungserinnerung
					attr.put("name", "Meldungsdaten");
					attr.put("beschreibung", "Enthält die Meldungsdaten für die Buchungserinnerungen");
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				else
				{ // sonstige Meldetypen
					attr.put("name", "Meldungsdaten");
					attr.put("beschreibung", "Enthält die Meldungsdaten");
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				break;
			}
			case MeldeKlasse.KUNDEN_LIEFERANTEN:
			{ // Kunden/Lieferanten
				// KUNDEN_LIEFERANTEN gets one container whatever the MeldeTyp is.
				attr.put("name", "Meldungsdaten");
				attr.put("beschreibung", "Enthält die Kunden/Lieferanten Meldugsdaten für mehrere Meldetypen");
				attr.put("x_meldestrategie_meldetyp_id", getId());
				meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
				meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
				list.add(meldungsDatenContainer);
				break;
			}
			case MeldeKlasse.PROJEKT:
			{ // Positionen
				// Every PROJEKT MeldeTyp gets exactly one container; the final else covers every
				// type not named here.
				if (MeldeTyp.BASISMELDUNGEN_PROJEKT == getMeldeTyp().getJavaConstant())
				{ // Positionen Basismeldung
					attr.put("name", "Meldungsdaten");
					attr.put("beschreibung", "Enthält die Meldungsdaten für die Basismeldungen");
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				else if (MeldeTyp.PROJEKTAENDERUNGEN == getMeldeTyp().getJavaConstant())
				{ // Positionen Projektänderung
					attr.put("name", "Meldungsdaten");
					attr.put("beschreibung", "Enthält die Meldungsdaten für Projektänderungen");
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				else if (MeldeTyp.PROJEKTROLLEN == getMeldeTyp().getJavaConstant())
				{ // Positionen Projektrollen
					attr.put("name", "Meldungsdaten");
					attr.put("beschreibung", "Enthält die Meldungsdaten für Projektrollen");
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				else if (MeldeTyp.AUFTRAG == getMeldeTyp().getJavaConstant())
				{ // Positionen Aufträge
					attr.put("name", "Meldungsdaten");
					attr.put("beschreibung", "Enthält die Meldungsdaten für Aufträge");
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				else if(MeldeTyp.UMBUCHUNGSERINNERUNG == getMeldeTyp().getJavaConstant())
				{
					attr.put("name", "Meldungsdaten");
					attr.put("beschreibung", "Enthält die Meldungsdaten für die Umbuchungserinnerung");
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				else
				{ // Positionen PSE; AP und APZ
					attr.put("name", "Meldungsdaten");
					attr.put("beschreibung", "Enthält die Meldungsdaten für PSE, AP und APZ");
					attr.put("x_meldestrategie_meldetyp_id", getId());
					meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
					meldungsDatenList = meldungsDatenContainer.createMeldungsDaten();
					list.add(meldungsDatenContainer);
				}
				break;
			}
			default:
			{
				// Any other MeldeKlasse only logs the error; nothing is created and an empty list
				// is returned.
				log.error("Für diese Meldeklasse kann derzeit noch kein MeldungsdatenContainer erstellt werden!\n\tXMeldestrategieMeldeTyp.java ---> createMeldungsdatenContainer(MeldeKlasse)");
			}
		}
		return list;
	}

	/**
	 * Erstellt einen MeldungsdatenContainer für die übergebene Abwesenheitsart
	 * 
	 * @param abwesenheitsartAnTag
	 * @return der neue MeldungsdatenContainer
	 */
	public MeldungsDatenContainer createAbwesenheitContainer(AbwesenheitsartAnTag abwesenheitsartAnTag)
	{

		HashMap<String, Object> attr = new HashMap<String, Object>();	
		// A null art name is stored as an empty string; the container is tied both to this record
		// and to the art through a_abwesenheitsart_an_tag_id.
		String name = abwesenheitsartAnTag.getName();
		attr.put("name", name == null ? "" : name);
		attr.put("beschreibung", "Enthält die Meldugsdaten für kurzfristige Abwesenheiten");
		attr.put("x_meldestrategie_meldetyp_id", getId());
		attr.put("a_abwesenheitsart_an_tag_id", abwesenheitsartAnTag.getId());
		// Does not check for an existing container of the same art; createMeldungsdatenContainer
		// does that check before calling.
		MeldungsDatenContainer meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));
		meldungsDatenContainer.createMeldungsDaten();
		return meldungsDatenContainer;

	}

	/**
	 * Erzeugt einen neuen MeldungsdatenContainer mit Kopien der Meldungsdaten des übergebenen Containers und gibt diesen zurück.
	 * 
	 * @param container
	 * @return der neue MeldungsdatenContainer
	 */
	public MeldungsDatenContainer duplicateMeldungsdatenContainer(MeldungsDatenContainer container)
	{
		// The copy belongs to this record (its own getId), not to the source container's owner, so
		// a container from another strategy link can be copied here.
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("name", container.getName());
		attr.put("beschreibung", container.getBeschreibung());
		attr.put("x_meldestrategie_meldetyp_id", getId());
		AbwesenheitsartAnTag abwesenheitsartAnTag = container.getAbwesenheitAnTag();
		// The art link is copied only when the source has one; otherwise the copy has no
		// a_abwesenheitsart_an_tag_id at all.
		if (abwesenheitsartAnTag != null)
		{
			attr.put("a_abwesenheitsart_an_tag_id", abwesenheitsartAnTag.getId());
		}
		MeldungsDatenContainer new_meldungsDatenContainer = (MeldungsDatenContainer) getObject(createObject(MeldungsDatenContainer.class, attr));

		// Each MeldungsDaten of the source is copied through the new container, so the copies
		// belong to it and the source stays unchanged.
		for (MeldungsDaten meldungsDaten : container.getAllMeldungsdaten())
		{
			new_meldungsDatenContainer.duplicateMeldungsDaten(meldungsDaten);
		}

		return new_meldungsDatenContainer;
	}

	/**
	 * Hier schauen ob noch ein MeldungsDatenContainer existiert --> wenn ja löschen und dann erst Objekt löschen
	 */
	@Override
	public void removeFromSystem()
	{
		// A client call is sent to the server; there, every owned container is removed first and
		// then this record, because the containers refer to it through
		// x_meldestrategie_meldetyp_id.
		if (!isServer())
		{
			executeOnServer();
		}
		else
		{
			List<MeldungsDatenContainer> list = getAllMeldungsDatenContainer();
			for (MeldungsDatenContainer container : list)
			{
				container.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	/**
	 * Diese Methode soll alle Kriterien prüfen, ob das Versenden von gesammelten Meldungen einen bestimmten Meldetyp erlaubt
	 * 
	 * @param zuordnung
	 * @return Die Liste der noch nicht gesendeten Meldungen oder null, falls das Senden nicht erlaubt ist
	 */
	public List<Meldung> checkSammelmeldungSendenErlaubt(PersistentEMPSObject zuordnung)
	{
		// On the server this returns null unless the record is a Sammelmeldung. A non-empty
		// count-based result wins over the time-based one. For example, with 5 waiting Meldungen,
		// an AnzahlMeldungen of 3 and both modes on, the count-based list of 5 is returned.
		if (!isServer())
		{
			return (List<Meldung>) executeOnServer(zuordnung);
		}
		else
		{
			if (!getIsSammelmeldung())
			{
				return null;
			}

			// Both checks run every time, even when the count-based one already returns a list; on
			// the server they do not forward again.
			List<Meldung> mengenbasierteList = checkMengenbasierteSammelmeldungSendenErlaubt(zuordnung);
			List<Meldung> zeitbasierteList = checkZeitbasierteSammelmeldungSendenErlaubt(zuordnung);

			if (mengenbasierteList != null && !mengenbasierteList.isEmpty())
			{
				return mengenbasierteList;
			}
			else if (zeitbasierteList != null && !zeitbasierteList.isEmpty())
			{
				return zeitbasierteList;
			}
			else
			{
				return null;
			}
		}

	}

	/**
	 * Diese Methode prüft alle Kriterien ob das Versenden von gesammelten Meldungen offene Meldungen versendet werden dürfen
	 * 
	 * @param zuordnung
	 * @return die zu versendenden Meldungen oder null
	 */
	public List<Meldung> checkMengenbasierteSammelmeldungSendenErlaubt(PersistentEMPSObject zuordnung)
	{
		if (!isServer())
		{
			return (List<Meldung>) executeOnServer(zuordnung);
		}
		else
		{
			// Selects Meldungen for this zuordnung that are waiting for a Sammelmeldung and have
			// this record's MeldeTyp; zuordnung and the linked MeldeTyp must not be null.
			List<Meldung> list = getAll(Meldung.class, "zuordnung = " + zuordnung.getId()+ " AND wartet_auf_sammelmeldung = 'true' AND meldetyp_id = " + getMeldeTyp().getId(),
					null);
			List<Meldung> meldungsList = null;
			// Without the count-based mode the result stays null whatever the query found.
			if (getIsMengenbasiert())
			{
				if (list == null || list.isEmpty())
				{// wenn keine Meldungen vorhanden sind, die zu versenden sind, darf nicht gesendet werden
				}
				else
				{
					int maxAnzahlMeldungen = getAnzahlMeldungen();
					int anzahlMeldungen = list.size();

					// The threshold is inclusive: with AnzahlMeldungen 3, three waiting Meldungen
					// return the list and two return null.
					if (anzahlMeldungen >= maxAnzahlMeldungen)
					{
						meldungsList = list;
					}
				}
			}
			return meldungsList;
		}
	}

	/**
	 * Diese Methode prüft alle Kriterien ob das Versenden von gesammelten Meldungen offene Meldungen versendet werden dürfen
	 * 
	 * @param zuordnung
	 * @return die zu versendenden Meldungen oder null
	 */
	public List<Meldung> checkZeitbasierteSammelmeldungSendenErlaubt(PersistentEMPSObject zuordnung)
	{
		if (!isServer())
		{
			return (List<Meldung>) executeOnServer(zuordnung);
		}
		else
		{
			// Same filter as the count-based check.
			List<Meldung> list = getAll(Meldung.class, "zuordnung = " + zuordnung.getId()+ " AND wartet_auf_sammelmeldung = 'true' AND meldetyp_id = " + getMeldeTyp().getId(),
					null);
			if (list == null || list.isEmpty())
			{// wenn keine Meldungen vorhanden sind, die zu versenden sind, darf nicht gesendet werden
				return null;
			}
			else
			{
				// No time is compared here; with the time-based mode on, every waiting Meldung is
				// returned as soon as at least one exists.
				if (getIsZeitbasiert())
				{
					return list;
				}
				else
				{
					return null;
				}
			}
		}
	}

	/**
	 * Gibt alle übriggebliebenen (zu Sammelnden) Meldungen für ein bestimmtes Objekt und einen bestimmten Meldetyp zurück.
	 * 
	 * @param zuordnung
	 * @return die wartenden Meldungen
	 */
	public List<Meldung> getUebergebliebeneSammelmeldungen(PersistentEMPSObject zuordnung)
	{
		if (!isServer())
		{
			return (List<Meldung>) executeOnServer(zuordnung);
		}
		else
		{
			// Same filter as the two checks, but with no mode or threshold test; the result can be
			// an empty list.
			return getAll(Meldung.class, "zuordnung = " + zuordnung.getId()+ " AND wartet_auf_sammelmeldung = 'true' AND meldetyp_id = " + getMeldeTyp().getId(),
					null);
		}
	}

	@Override
	public Boolean getNurEinzelmeldungen() {
		// An unset flag is read as false; the other Boolean getters below do the same.
		Boolean nurEinzelmeldungen = super.getNurEinzelmeldungen();
		if (nurEinzelmeldungen == null) {
			return false;
		} else {
			return nurEinzelmeldungen;
		}
	}

	@Override
	public Integer getBeErsteErinnerung() {
		Integer erinnerung = super.getBeErsteErinnerung();
		// Unlike the Boolean getters, a missing count is written back through the setter before
		// returning. For example, with the stored value null and the default 3, it stores 3 and
		// returns 3, so later changes to the default no longer affect this record.
		if (erinnerung == null) {
			setBeErsteErinnerung(getDefaultErsteErinnerung());
			return getDefaultErsteErinnerung();
		} else {
			return erinnerung;
		}
	}

	@Override
	public Integer getBeZweiteErinnerung() {
		Integer erinnerung = super.getBeZweiteErinnerung();
		if (erinnerung == null) {
			setBeZweiteErinnerung(getDefaultZweiteErinnerung());
			return getDefaultZweiteErinnerung();
		} else {
			return erinnerung;
		}
	}

	@Override
	public Integer getBeDritteErinnerung() {
		Integer erinnerung = super.getBeDritteErinnerung();
		if (erinnerung == null) {
			setBeDritteErinnerung(getDefaultDritteErinnerung());
			return getDefaultDritteErinnerung();
		} else {
			return erinnerung;
		}
	}

	@Override
	public Integer getBeErinnerungWiederholt() {
		// No default is applied here, so the result can be null.
		return super.getBeErinnerungWiederholt();
	}

	public int getDefaultErsteErinnerung() {
		return defaultErsteErinnerung;
	}

	public void setDefaultErsteErinnerung(int defaultErsteErinnerung) {
		this.defaultErsteErinnerung = defaultErsteErinnerung;
	}

	public int getDefaultZweiteErinnerung() {
		return defaultZweiteErinnerung;
	}

	public void setDefaultZweiteErinnerung(int defaultZweiteErinnerung) {
		this.defaultZweiteErinnerung = defaultZweiteErinnerung;
	}

	public int getDefaultDritteErinnerung() {
		return defaultDritteErinnerung;
	}

	public void setDefaultDritteErinnerung(int defaultDritteErinnerung) {
		this.defaultDritteErinnerung = defaultDritteErinnerung;
	}

	public int getDefaultBeErinnerungWiederholt() {
		return defaultBeErinnerungWiederholt;
	}

	public void setDefaultBeErinnerungWiederholt(int defaultBeErinnerungWiederholt) {
		this.defaultBeErinnerungWiederholt = defaultBeErinnerungWiederholt;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// Order is the strategy, the MeldeTyp, all owned containers, then the inherited inline
		// objects; a missing link adds a null entry.
		List<PersistentEMPSObject> ret = new ArrayList<>();

		ret.add(getMeldeStrategie());
		ret.add(getMeldeTyp());

		ret.addAll(getAllMeldungsDatenContainer());

		ret.addAll(super.getInlineObjects());
		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<>();
		ret.addAll(super.getInlineDependencies());

		// Registers the same owner column that getAllMeldungsDatenContainer queries.
		ret.add(getDependancy(MeldungsDatenContainer.class, "x_meldestrategie_meldetyp_id"));

		return ret;
	}

	public List<MeldeTyp> getMeldeTypenOfThisMeldeKlasse() {
		// Unlike getMeldeTypenOfMeldeKlasse, this reads the class of the linked MeldeTyp.
		return getMeldeKlasse().getMeldeTypen();
	}
	
	@Override
	public Boolean getIsGeschaeftsemailImmerSenden() {
		// Null is read as false, as in getNurEinzelmeldungen.
		Boolean isGeschaeftsemailImmerSenden = super.getIsGeschaeftsemailImmerSenden();
		if (isGeschaeftsemailImmerSenden == null) {
			return false;
		} else {
			return isGeschaeftsemailImmerSenden;
		}
	}
	
	@Override
	public Boolean getIsMeldungAnBetroffenePersonSenden() {
		// Null is read as false, as in getNurEinzelmeldungen.
		Boolean isMeldungAnBetroffenePersonSenden = super.getIsMeldungAnBetroffenePersonSenden();
		if (isMeldungAnBetroffenePersonSenden == null) {
			return false;
		} else {
			return isMeldungAnBetroffenePersonSenden;
		}
	}
	
	@Override
	public Boolean getEmailWiederholungAnCcSenden() {
		// Null is read as false, as in getNurEinzelmeldungen.
		Boolean emailWiederholungAnCcSenden = super.getEmailWiederholungAnCcSenden();
		if (emailWiederholungAnCcSenden == null) {
			return false;
		} else {
			return emailWiederholungAnCcSenden;
		}
	}
	
	@Override
	public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdGeht(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent)
    {
        // A deletion check reaching this record through either priority column or the MeldeTyp
        // column reports it as in use; parent is not consulted.
        return new de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError(this, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }
    
	@Override
    public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetIdKommt(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent)
    {
        return new de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError(this, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }
    
	@Override
    public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMeldestrategieId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent)
    {
        // Only a check through the strategy column is accepted.
        return new de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK(this);
    }
    
	@Override
    public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parent)
    {
        return new de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError(this, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }
    
    @Override
    public java.util.List<? extends de.belnevex.emps.server.base.PersistentEMPSObject> getLoggingTargets()
    {
        // Returns a fixed-size empty list, so this record names no logging targets.
        return java.util.Arrays.asList();
    }
    
}
