/*
 * Describes one message placeholder stored through the bean and publishes two parallel constant
 * sets. One set is int codes (JC_…); the other is format tokens of the form %N$s, whose indexes
 * use the same numbering as the codes. The instance methods derive a display form, a key and a
 * numeric code from the stored name, Kuerzel and Java constant. The creation-notification and
 * generator hooks return null, and the logging-target list is empty.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.MdmPlatzhalterBean;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterGeneratorViewerAbstract;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Combines the persisted bean fields with MdmPlatzhalterInterface; the instance methods at the end
 * read those fields.
 */
public class Platzhalter extends MdmPlatzhalterBean implements MdmPlatzhalterInterface {
	/**
	 * Int codes in the range 1 to 98. Each code shares its number with the argument index of a
	 * token further down: JC_VORNAME = 13 pairs with VORNAME = "%13$s", and JC_ALLE_EMPFAENGER =
	 * 16 pairs with "%16$s".
	 */
	final public static int JC_NAME_ROOTOBJECT 							= 1;
	final public static int JC_KOMPLETTE_ANREDE 						= 2;
	final public static int JC_NAME_DES_BETROFFENEN_OBJEKTS 			= 3;
	final public static int JC_OBJEKTMELDUNG 							= 4;
	final public static int JC_ADRESSDATEN 								= 5;
	final public static int JC_AUSLOESER 								= 6;
	final public static int JC_SOLL_WERT 								= 7;
	final public static int JC_IST_WERT 								= 8;
	final public static int JC_PLATZHALTER_DATUM 						= 9;
	final public static int JC_ANZAHL_MELDUNGEN 						= 10;
	final public static int JC_BUCHUNGSERINNERUNG_PRUEF_STARTDATUM 		= 11;
	final public static int JC_NICHT_VERBUCHTE_STUNDEN 					= 12;
	final public static int JC_VORNAME 									= 13;
	final public static int JC_NACHNAME 								= 14;
	final public static int JC_EINFACHE_ANREDE 							= 15;
	final public static int JC_ALLE_EMPFAENGER 							= 16;
	final public static int JC_PROJEKTNUMMER_FULL						= 17;
	final public static int JC_KUNDEN_LIEFERANTEN_NUMMER				= 18;
	final public static int JC_VORHERIGE_KUNDENNUMMER					= 19;
	/**
	 * Codes from 20 onward with the WF_ prefix share their numbers with the WF_ tokens, for
	 * example JC_WF_PROJEKT_NAME = 30 and WF_PROJEKT_NAME = "%30$s".
	 */
	final public static int JC_WF_PERSON_INITIATOR						= 20;
	final public static int JC_WF_URLAUB_VERTRETUNG						= 21;
	final public static int JC_WF_URLAUB_BEMERKUNG						= 22;
	final public static int JC_ARBEITSPAKETVERANTWORTLICHER				= 23;
	final public static int JC_WF_URLAUB_STATUS							= 24;
	final public static int JC_WF_URLAUB_DATUM_VON						= 25;
	final public static int JC_WF_URLAUB_DATUM_BIS						= 26;
	final public static int JC_WF_URLAUBSTAGE_NETTO						= 27;
	final public static int JC_WF_ART_DER_ABWESENHEIT					= 28;
	final public static int JC_WF_PROJEKT_NUMMER 				        = 29;
	final public static int JC_WF_PROJEKT_NAME							= 30;
	final public static int JC_WF_PROJEKT_BESCHREIBUNG					= 31;
	final public static int JC_WF_PROJEKT_PROJEKTTYP					= 32;
	final public static int JC_WF_PROJEKT_PROJEKT_UNTERTYP				= 33;
	final public static int JC_WF_PROJEKT_STARTDATUM					= 34;
	final public static int JC_WF_PROJEKT_ENDDATUM						= 35;
	final public static int JC_WF_PROJEKT_PLANBAR_NICHTPLANBAR			= 36;
	final public static int JC_WF_PROJEKT_BUCHBAR_NICHTBUCHTBAR			= 37;
	final public static int JC_WF_PERSON_ANTRAGSTELLER					= 38;
	/**
	 * The AEM_ codes start at 39 and continue later at 57 to 68, matching the AEM_ tokens with the
	 * same indexes.
	 */
	final public static int JC_AEM_VORGANG_NUMMER						= 39;
	final public static int JC_AEM_VORGANG_BETREFF						= 40;
	final public static int JC_AEM_VORGANG_PROJEKT						= 41;
	final public static int JC_AEM_AKTION_BETREFF						= 42;
	final public static int JC_AEM_AKTION_BESCHREIBUNG					= 43;
	final public static int JC_AEM_AKTION_FAELLIGKEITSDATUM				= 44;
	final public static int JC_ALTE_LAUFZEIT							= 45;
	final public static int JC_NEUE_LAUFZEIT							= 46;
	final public static int JC_ALTER_STATUS								= 47;
	final public static int JC_NEUER_STATUS								= 48;
	final public static int JC_PERSON_DER_PROJEKTROLLE					= 49;
	final public static int JC_FIRMENROLLE_DER_PROJEKTROLLE				= 50;
	final public static int JC_VORHERIGE_PERSON_DER_PROJEKTROLLE		= 51;
	final public static int JC_VORHERIGE_FIRMENROLLE_DER_PROJEKTROLLE	= 52;
	final public static int JC_AUFTRAGSWERT								= 53;
	final public static int JC_VORHERIGE_AUFTRAGSWERT					= 54;
	final public static int JC_AUFTRAGSKUNDE							= 55;
	final public static int JC_VORHERIGE_AUFTRAGSKUNDE					= 56;
	final public static int JC_AEM_VORGANG_STATUS						= 57;
	final public static int JC_AEM_VORGANG_TYP							= 58;
	final public static int JC_AEM_VORGANG_KUNDE						= 59;
	final public static int JC_AEM_VORGANG_ANSPRECHPARTNER_KUNDE		= 60;
	final public static int JC_AEM_VORGANG_PRIO							= 61;
	final public static int JC_AEM_VORGANG_BESCHREIBUNG					= 62;
	final public static int JC_AEM_VORGANG_GRUND						= 63;
	final public static int JC_AEM_VORGANG_WAHRSCHEINLICHKEIT			= 64;
	final public static int JC_AEM_VORGANG_BEARBEITER					= 65;
	final public static int JC_AEM_VORGANG_MASSNAHMEN					= 66;
	final public static int JC_AEM_VORGANG_ANGELEGT_VON					= 67;
	final public static int JC_AEM_VORGANG_ANGELEGT_AM					= 68;
	final public static int JC_ADMINISTRATIVER_PLATZHALTER				= 69;
	final public static int JC_FEHLERART								= 70;
	final public static int JC_FEHLERDATUM								= 71;
	final public static int JC_STARTDATUM								= 72;
	final public static int JC_ENDDATUM									= 73;
	final public static int JC_BEANTRAGT_FUER							= 74;
	final public static int JC_FAKTOR									= 75;
	final public static int JC_BEMERKUNG								= 76;
	final public static int JC_VERTRETUNG								= 77;
	final public static int JC_VORHERIGE_ADRESSDATEN					= 78;
	final public static int JC_TYP_DER_ADRESSE							= 80;
	final public static int JC_IST_ZEIT_AM_TAG							= 81;
	final public static int JC_MAXIMAL_ARBEITSZEIT_AM_TAG				= 82;
	final public static int JC_MINIMALE_ARBEITSZEIT_AM_TAG				= 83;
	final public static int JC_ERSTE_STEMPELZEIT						= 84;
	final public static int JC_LETZTE_STEMPELZEIT						= 85;
	final public static int JC_KERNZEIT_KOMMEN							= 86;
	final public static int JC_KERNZEIT_GEHEN							= 87;
	final public static int JC_IST_ZEIT_DER_WOCHE						= 88;
	final public static int JC_MAXIMAL_ARBEITSZEIT_DER_WOCHE			= 89;
	final public static int JC_DATUM_DES_ARBEITSZEITKONFLIKTS			= 90;
	final public static int JC_DATUM_DER_SOLLZEITAUSNAHME				= 91;
	final public static int JC_NEUE_SOLLZEIT							= 92;
	final public static int JC_DATUM_DER_SYNCHRONISATION				= 93;
	final public static int JC_JAHR_DES_ARBEITSZEITKONFLIKTS			= 94;
	final public static int JC_KW_NUMMER_DER_WOCHE_DES_ARBEITSZEITKONFLIKTS = 95;
	final public static int JC_START_END_DATUM_DES_ARBEITSZEITKONFLIKTS = 96;
	final public static int JC_AAM_VORGANG_DATUMABSCHLUSS				= 97;
	final public static int JC_UMBUCHUNGSRESSOURCEN						= 98;
	
	/**
	 * Each token uses java.util.Formatter syntax: %N$s selects the N-th argument explicitly and
	 * renders it with the string conversion, so a null argument prints as "null". Used in a format
	 * string, tokens may appear in any order or more than once: String.format("%2$s, %1$s", "a",
	 * "b") gives "b, a". A token whose index exceeds the number of arguments passed makes
	 * String.format throw MissingFormatArgumentException.
	 */
	final public static String NAME_ROOTOBJECT        =                       "%1$s";
	final public static String KOMPLETTE_ANREDE       =                       "%2$s";
	final public static String NAME_DES_BETROFFENEN_OBJEKTS             =   "%3$s";
	final public static String OBJEKTMELDUNG          =                       "%4$s";
	final public static String ADRESSDATEN                =                   "%5$s";
	final public static String AUSLOESER                =                     "%6$s";
	final public static String SOLL_WERT                =                     "%7$s";
	final public static String IST_WERT               =                       "%8$s";
	final public static String PLATZHALTER_DATUM      =                       "%9$s";
	/**
	 * From here on, indexes have two digits. Formatter reads every digit before the $ as the
	 * index, so %10$s means argument ten, not argument one followed by a literal 0.
	 */
	final public static String ANZAHL_MELDUNGEN       =                       "%10$s";
	final public static String BUCHUNGSERINNERUNG_PRUEF_STARTDATUM      =   "%11$s";
	final public static String NICHT_VERBUCHTE_STUNDEN                  =   "%12$s";
	final public static String VORNAME                                  =   "%13$s";
	final public static String NACHNAME                                 =   "%14$s";
	final public static String EINFACHE_ANREDE                          =   "%15$s";
	final public static String ALLE_EMPFAENGER                        	=	"%16$s";
	final public static String PROJEKTNUMMER_FULL				        =   "%17$s";
	final public static String KUNDEN_LIEFERANTEN_NUMMER				=   "%18$s";
	final public static String VORHERIGE_KUNDENNUMMER					=   "%19$s";
	final public static String WF_PERSON_INITIATOR						=   "%20$s";
	final public static String WF_URLAUB_VERTRETUNG						=   "%21$s";
	final public static String WF_URLAUB_BEMERKUNG						=   "%22$s";
	final public static String ARBEITSPAKETVERANTWORTLICHER				=   "%23$s";
	final public static String WF_URLAUB_STATUS							=   "%24$s";
	final public static String WF_URLAUB_DATUM_VON						=   "%25$s";
	final public static String WF_URLAUB_DATUM_BIS						=   "%26$s";
	final public static String WF_URLAUBSTAGE_NETTO						=   "%27$s";
	final public static String WF_ART_DER_ABWESENHEIT					=   "%28$s";
	final public static String WF_PROJEKT_NUMMER				        =   "%29$s";
	final public static String WF_PROJEKT_NAME							=   "%30$s";
	final public static String WF_PROJEKT_BESCHREIBUNG					=   "%31$s";
	final public static String WF_PROJEKT_PROJEKTTYP					=   "%32$s";
	final public static String WF_PROJEKT_PROJEKT_UNTERTYP				=   "%33$s";
	final public static String WF_PROJEKT_STARTDATUM					=   "%34$s";
	final public static String WF_PROJEKT_ENDDATUM						=   "%35$s";
	final public static String WF_PROJEKT_PLANBAR_NICHTPLANBAR			=   "%36$s";
	final public static String WF_PROJEKT_BUCHBAR_NICHTBUCHTBAR			=   "%37$s";
	final public static String WF_PERSON_ANTRAGSTELLER					=   "%38$s";
	final public static String AEM_VORGANG_NUMMER						=   "%39$s";
	final public static String AEM_VORGANG_BETREFF						=   "%40$s";
	final public static String AEM_VORGANG_PROJEKT						=   "%41$s";
	final public static String AEM_AKTION_BETREFF						=   "%42$s";
	final public static String AEM_AKTION_BESCHREIBUNG					=   "%43$s";
	final public static String AEM_AKTION_FAELLIGKEITSDATUM				=   "%44$s";
	final public static String ALTE_LAUFZEIT							=   "%45$s";
	final public static String NEUE_LAUFZEIT							=   "%46$s";
	final public static String ALTER_STATUS								=   "%47$s";
	final public static String NEUER_STATUS								=   "%48$s";
	final public static String PERSON_DER_PROJEKTROLLE					=   "%49$s";
	final public static String FIRMENROLLE_DER_PROJEKTROLLE				=   "%50$s";
	final public static String VORHERIGE_PERSON_DER_PROJEKTROLLE		=   "%51$s";
	final public static String VORHERIGE_FIRMENROLLE_DER_PROJEKTROLLE	=	"%52$s";
	final public static String AUFTRAGSWERT								= 	"%53$s";
	final public static String VORHERIGE_AUFTRAGSWERT					= 	"%54$s";
	final public static String AUFTRAGSKUNDE							= 	"%55$s";
	final public static String VORHERIGE_AUFTRAGSKUNDE					= 	"%56$s";
	final public static String AEM_VORGANG_STATUS						= 	"%57$s";
	final public static String AEM_VORGANG_TYP							= 	"%58$s";
	final public static String AEM_VORGANG_KUNDE						= 	"%59$s";
	final public static String AEM_VORGANG_ANSPRECHPARTNER_KUNDE		= 	"%60$s";
	final public static String AEM_VORGANG_PRIO							= 	"%61$s";
	final public static String AEM_VORGANG_BESCHREIBUNG					= 	"%62$s";
	final public static String AEM_VORGANG_GRUND						= 	"%63$s";
	final public static String AEM_VORGANG_WAHRSCHEINLICHKEIT			= 	"%64$s";
	final public static String AEM_VORGANG_BEARBEITER					= 	"%65$s";
	final public static String AEM_VORGANG_MASSNAHMEN					= 	"%66$s";
	final public static String AEM_VORGANG_ANGELEGT_VON					= 	"%67$s";
	final public static String AEM_VORGANG_ANGELEGT_AM					= 	"%68$s";
	final public static String ADMINISTRATIVER_PLATZHALTER				= 	"%69$s";
	final public static String FEHLERART								= 	"%70$s";
	final public static String FEHLERDATUM								= 	"%71$s";
	final public static String STARTDATUM								= 	"%72$s";
	final public static String ENDDATUM									= 	"%73$s";
	final public static String BEANTRAGT_FUER							= 	"%74$s";
	final public static String FAKTOR									= 	"%75$s";
	final public static String BEMERKUNG								= 	"%76$s";
	final public static String VERTRETUNG								= 	"%77$s";
	/**
	 * The tokens keep the numeric sequence even where the constant name differs from the name of
	 * the code with the same number.
	 */
	final public static String VORHERIGE_ADRESS_UND_TELEFONDATEN		= 	"%78$s";
	final public static String NEUE_ADRESS_UND_TELEFONDATEN				= 	"%79$s";
	final public static String TYP_DER_ADRESSE							= 	"%80$s";
	final public static String IST_ZEIT_AM_TAG							= 	"%81$s";
	final public static String MAXIMAL_ARBEITSZEIT_AM_TAG				= 	"%82$s";
	final public static String MINIMALE_ARBEITSZEIT_AM_TAG				= 	"%83$s";
	final public static String ERSTE_STEMPELZEIT						= 	"%84$s";
	final public static String LETZTE_STEMPELZEIT						= 	"%85$s";
	final public static String KERNZEIT_KOMMEN							= 	"%86$s";
	final public static String KERNZEIT_GEHEN							= 	"%87$s";
	final public static String IST_ZEIT_DER_WOCHE						= 	"%88$s";
	final public static String MAXIMAL_ARBEITSZEIT_DER_WOCHE			= 	"%89$s";
	final public static String DATUM_DES_ARBEITSZEITKONFLIKTS			= 	"%90$s";
	final public static String DATUM_DER_SOLLZEITAUSNAHME				= 	"%91$s";
	final public static String NEUE_SOLLZEIT							= 	"%92$s";
	final public static String DATUM_DER_ARBEITSZEITSYNCHRONISATION		= 	"%93$s";
	final public static String JAHR_DES_ARBEITSZEITKONFLIKTS			= 	"%94$s";
	final public static String KW_NUMMER_DER_WOCHE_DES_ARBEITSZEITKONFLIKTS	= 	"%95$s";
	final public static String START_END_DATUM_DES_ARBEITSZEITKONFLIKTS	= 	"%96$s";
	final public static String AAM_VORGANG_DATUMABSCHLUSS				= 	"%97$s";
	final public static String UMBUCHUNGSRESSOURCEN						= 	"%98$s";

	/**
	 * Returns null rather than an empty collection, so callers of this hook get null and no object
	 * is named for notification when a placeholder is created.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {

		return null;
	}

	/**
	 * Wraps the stored name in {% and %}: a name Vorname gives "{%Vorname%}", and a null name
	 * gives "{%null%}" through string concatenation.
	 */
	public String getPlatzhalterView() {
		return "{%" + getName() + "%}";
	}

	/**
	 * The key is the stored Kuerzel exactly as it is, without the markers that getPlatzhalterView
	 * adds.
	 */
	public String getPlatzhalterEindeutig() {
		return getKuerzel();
	}

	/**
	 * Casts the stored Java constant to int, the type of the JC_ codes above. If the getter
	 * returns a wider type such as long, the narrowing cast keeps only its low 32 bits.
	 */
	public int getEindeutigeNummer() {
		return (int) getJavaConstant();
	}

	/**
	 * No generator/viewer instance is produced: the method returns null for any DataServer passed
	 * in.
	 */
	@Override
	public MdmPlatzhalterGeneratorViewerAbstract getRealPlatzhalterInstance(DataServer dataServer) {
		return null;
	}
	/**
	 * A zero-argument Arrays.asList gives an empty fixed-size list, so a placeholder reports no
	 * logging targets.
	 */
	@Override
	public java.util.List<? extends PersistentEMPSObject> getLoggingTargets() 
	{
		return java.util.Arrays.asList();
	}
}
