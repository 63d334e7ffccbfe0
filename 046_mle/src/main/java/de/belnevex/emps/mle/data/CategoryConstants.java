/*
 * Names, as typed class constants, each persistent object type that MLE works with, and gathers
 * them into one read-only list. Each of the 69 fields is implicitly public, static and final
 * because it is declared in an interface, and each holds the class literal of one type.
 * CATEGORY_LIST repeats the fields in declaration order, and each class appears in it exactly
 * once. Code that must test whether a type is one of these categories, or must go through all of
 * them, reads the list. Code that needs one specific type reads its constant. The interface
 * declares no methods and no state beyond these constants.
 */
package de.belnevex.emps.mle.data;

import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.AuswahlVerfahrenArt;
import de.belnevex.emps.server.dataModel.Beruf;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.Branche;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Education;
import de.belnevex.emps.server.dataModel.EducationDauer;
import de.belnevex.emps.server.dataModel.EducationNote;
import de.belnevex.emps.server.dataModel.Fuehrerschein;
import de.belnevex.emps.server.dataModel.PersonenStatus;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.SchulDauer;
import de.belnevex.emps.server.dataModel.Schulabschluss;
import de.belnevex.emps.server.dataModel.SchulabschlussNote;
import de.belnevex.emps.server.dataModel.Schule;
import de.belnevex.emps.server.dataModel.SpezielleWoerter;
import de.belnevex.emps.server.dataModel.Studium;
import de.belnevex.emps.server.dataModel.StudiumAbschluss;
import de.belnevex.emps.server.dataModel.StudiumDauer;
import de.belnevex.emps.server.dataModel.StudiumNote;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.Taetigkeit;
import de.belnevex.emps.server.dataModel.TagesMerkmal;
import de.belnevex.emps.server.dataModel.TelefonTyp;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketTyp;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryPrio;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.Projektphase;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamTestergebnis;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import de.belnevex.emps.server.dataModel.projekte.ALieferUndLeistungsartTyp;
import de.belnevex.emps.server.dataModel.projekte.Besteuerung;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.Steuerart;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsart;
import de.belnevex.emps.server.dataModel.projekte.Zahlungsziel;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The object types that MLE edits, one constant per category; CATEGORY_LIST holds them all.
 */
public interface CategoryConstants {

	/**
	 * Each field is typed Class<X> rather than Class<?>. A caller that reads MLE_BRANCHE can
	 * therefore call MLE_BRANCHE.cast(o) and get a Branche back without an unchecked cast. The
	 * constant names do not always repeat their class names: MLE_KOMMUNIKATIONSART holds
	 * AktivitaetArt and MLE_NOTIZTYP holds AktivitaetTyp. When looking for a type, search by the
	 * class, not by the constant name.
	 */
	Class<Besteuerung> MLE_BESTEUERUNG = Besteuerung.class;
	Class<Branche> MLE_BRANCHE = Branche.class;
	Class<AktivitaetArt> MLE_KOMMUNIKATIONSART = AktivitaetArt.class;
	Class<CrmBereich> MLE_CRM_BEREICH = CrmBereich.class;
	Class<AktivitaetTyp> MLE_NOTIZTYP = AktivitaetTyp.class;
	/**
	 * The constants from here through MLE_PARAMETER_FUER_VBA_MACRO_TYPE hold ten separate
	 * PaamParameter classes from the same package. A new parameter type shows up in CATEGORY_LIST
	 * only if it is added there as well as given a constant here.
	 */
	Class<PaamParameterArt> MLE_PARAMETER_FUER_PARAMETER_ART = PaamParameterArt.class;
	Class<PaamParameterAuswahlelement> MLE_PARAMETER_FUER_AUSWAHLLISTE = PaamParameterAuswahlelement.class;
	Class<PaamParameterAuswahllistencontainer> MLE_PARAMETER_FUER_AUSWAHLLISTENCONTAINER = PaamParameterAuswahllistencontainer.class;
	Class<PaamParameterEinheit> MLE_PARAMETER_FUER_EINHEIT = PaamParameterEinheit.class;
	Class<PaamParameterExcelVorlage> MLE_PARAMETER_EXCEL_VORLAGE = PaamParameterExcelVorlage.class;
	Class<PaamParameterFile> MLE_PARAMETER_FUER_FILE = PaamParameterFile.class;
	Class<PaamParameterSequence> MLE_PARAMETER_FUER_SEQUENCE = PaamParameterSequence.class;
	Class<PaamParameterAssignWith> MLE_PARAMETER_FUER_ASSIGN_WITH = PaamParameterAssignWith.class;
	Class<PaamParameterDeactivateWith> MLE_PARAMETER_FUER_DEACTIVATE_WITH = PaamParameterDeactivateWith.class;
	Class<PaamParameterVbaMacroType> MLE_PARAMETER_FUER_VBA_MACRO_TYPE = PaamParameterVbaMacroType.class;
	/**
	 * MLE_PRODUKTPHASE and MLE_PRODUKTSTAUS hold PaamPhase and PaamStatus. This PaamStatus is the
	 * same class whose usage analysis MleVerwendungsanalyseTableModelPaamStatus loads.
	 */
	Class<PaamPhase> MLE_PRODUKTPHASE = PaamPhase.class;
	Class<PaamStatus> MLE_PRODUKTSTAUS = PaamStatus.class;
	Class<Steuerart> MLE_STEUERART = Steuerart.class;
	Class<TelefonTyp> MLE_TELEFONTYP = TelefonTyp.class;
	Class<PaamTestergebnis> MLE_TESTERGEBNIS = PaamTestergebnis.class;
	Class<Zahlungsart> MLE_ZAHLUNGSART = Zahlungsart.class;
	Class<Zahlungsziel> MLE_ZAHLUNGSZIEL = Zahlungsziel.class;
	/**
	 * The two absence types are distinct classes from different packages: AbwesenheitsartAnTag
	 * comes from organisation.urlaub and AbwesenheitsartImVertrag from the base data model
	 * package. Each is therefore listed as its own category.
	 */
	Class<AbwesenheitsartAnTag> MLE_ABWESENHEITSART_AM_TAG = AbwesenheitsartAnTag.class;
	Class<AbwesenheitsartImVertrag> MLE_ABWESENHEITSART_IM_VERTRAG = AbwesenheitsartImVertrag.class;
	/**
	 * Several constant names differ from their class names, such as MLE_ANREDE for Salutation,
	 * MLE_BEWERTUNG for Rating, MLE_KOSTENSTELLE for Costcentre and MLE_TITEL for Title.
	 */
	Class<Salutation> MLE_ANREDE = Salutation.class;
	Class<Beruf> MLE_BERUF = Beruf.class;
	/**
	 * Education, EducationDauer and EducationNote are three separate classes, each with its own
	 * constant and its own list entry. The same pattern repeats for the Schul and Studium
	 * constants below.
	 */
	Class<Education> MLE_BERUFSAUSBILDUNG = Education.class;
	Class<EducationDauer> MLE_BERUFSAUSBILDUNGSDAUER = EducationDauer.class;
	Class<EducationNote> MLE_BERUFSAUSBILDUNGSNOTE = EducationNote.class;
	Class<AuswahlVerfahrenArt> MLE_BEWERBERAUSWAHLVERFAHRENSART = AuswahlVerfahrenArt.class;
	Class<BewerbungsBewertungsPunkte> MLE_BEWERBUNGS_BEWERTUNGS_PUNKTE = BewerbungsBewertungsPunkte.class;
	Class<Rating> MLE_BEWERTUNG = Rating.class;
	Class<Buchungsart> MLE_BUCHUNGSART = Buchungsart.class;
	Class<Fertigungsverfahren> MLE_FERTIGUNGSVERFAHREN = Fertigungsverfahren.class;
	Class<Fuehrerschein> MLE_FUEHRERSCHEIN = Fuehrerschein.class;
	Class<Costcentre> MLE_KOSTENSTELLE = Costcentre.class;
	Class<PersonenStatus> MLE_PERSONENSTATUS = PersonenStatus.class;
	Class<Schulabschluss> MLE_SCHULABSCHLUSS = Schulabschluss.class;
	Class<SchulabschlussNote> MLE_SCHULABSCHLUSSNOTE = SchulabschlussNote.class;
	Class<SchulDauer> MLE_SCHULDAUER = SchulDauer.class;
	Class<Schule> MLE_SCHULFORM = Schule.class;
	Class<Studium> MLE_STUDIUM = Studium.class;
	Class<StudiumAbschluss> MLE_STUDIUMABSCHLUSS = StudiumAbschluss.class;
	Class<StudiumDauer> MLE_STUDIUM_DAUER = StudiumDauer.class;
	Class<StudiumNote> MLE_STUDIUM_NOTE = StudiumNote.class;
	Class<Stundenkonto> MLE_STUNDENKONTO = Stundenkonto.class;
	Class<Taetigkeit> MLE_TAETIGKEIT = Taetigkeit.class;
	Class<TagesMerkmal> MLE_TAGESMERKMAL = TagesMerkmal.class;
	Class<Title> MLE_TITEL = Title.class;
	Class<VirtuellesArbeitspaketTyp> MLE_VIRTUELLES_ARBEITSPAKET_TYP = VirtuellesArbeitspaketTyp.class;
	Class<BuCode> MLE_BU_CODE = BuCode.class;
	Class<Filterkriterium1> MLE_FILTERKRITERIUM1 = Filterkriterium1.class;
	Class<Geschaeftsbereich> MLE_GESCHAEFTSBEREICH = Geschaeftsbereich.class;
	/**
	 * The ProjectQuery constants and MLE_PROJEKTPHASE_VON_AENDERUNGS_VORGAENGEN all hold classes
	 * from the aam package. Their constants share the VON_AENDERUNGS_VORGAENGEN suffix even though
	 * their class names differ, for example ProjectQueryRootCause and Projektphase.
	 */
	Class<ProjectQueryRootCause> MLE_GRUND_VON_AENDERUNGS_VORGAENGEN = ProjectQueryRootCause.class;
	Class<KontoKlasse> MLE_KONTO_KLASSE = KontoKlasse.class;
	Class<ALieferUndLeistungsartTyp> MLE_LIEFER_UND_LEISTUNGSARTEN_TYP = ALieferUndLeistungsartTyp.class;
	Class<MtaTextfeld> MLE_MEILENSTEIN_TRENDANALYSE_BESCHREIBUNGSFELD = MtaTextfeld.class;
	Class<Planversion> MLE_PLANVERSION = Planversion.class;
	Class<ProjectQueryPrio> MLE_PRIORITAET_VON_AENDERUNGS_VORGAENGEN = ProjectQueryPrio.class;
	Class<ProjectQueryProduct> MLE_PRODUKT_VON_AENDERUNGS_VORGAENGEN = ProjectQueryProduct.class;
	Class<ProjectQueryProductCategory> MLE_PRODUKT_KATEGORIE_VON_AENDERUNGS_VORGAENGEN = ProjectQueryProductCategory.class;
	Class<Projektphase> MLE_PROJEKTPHASE_VON_AENDERUNGS_VORGAENGEN = Projektphase.class;
	Class<ProjektUntertyp> MLE_PROJETKUNTERTYP = ProjektUntertyp.class;
	Class<Vkgruppe> MLE_VERKAEUFERGRUPPE = Vkgruppe.class;
	/**
	 * MLE_FORMELPARAMETER, MLE_KUNDENSPAZIFISCHE_WOERTER, MLE_STANDARDDATEN_MSE and the two
	 * terminal constants each come from another package. As with every constant, only the import
	 * ties the name to its class, so moving one of these classes means changing just its import
	 * line.
	 */
	Class<Formelparameter> MLE_FORMELPARAMETER = Formelparameter.class;
	Class<SpezielleWoerter> MLE_KUNDENSPAZIFISCHE_WOERTER = SpezielleWoerter.class;
	Class<StandardDatenMse> MLE_STANDARDDATEN_MSE = StandardDatenMse.class;
	/**
	 * These are the last two constants and also the last two entries of CATEGORY_LIST. A constant
	 * added after them is not listed unless it is appended to the list too.
	 */
	Class<ATerminalHersteller> MLE_TERMINALHERSTELLER = ATerminalHersteller.class;
	Class<ATerminalTyp> MLE_TERMINALTYP = ATerminalTyp.class;

	/**
	 * Arrays.asList is given the explicit element type Class<? extends PersistentEMPSObject>, so
	 * the compiler rejects any constant whose class is not a subtype of PersistentEMPSObject.
	 * Collections.unmodifiableList makes add, remove and set throw UnsupportedOperationException,
	 * so no caller can change the shared list. Class.equals is identity, so contains(o.getClass())
	 * is true only for the exact listed class and not for a subclass of it. A lookup by supertype
	 * needs isAssignableFrom instead.
	 */
	List<Class<? extends PersistentEMPSObject>> CATEGORY_LIST = Collections.unmodifiableList(Arrays.<Class<? extends PersistentEMPSObject>>asList(
			MLE_BESTEUERUNG,
			MLE_BRANCHE,
			MLE_KOMMUNIKATIONSART,
			MLE_CRM_BEREICH,
			MLE_NOTIZTYP,
			MLE_PARAMETER_FUER_PARAMETER_ART,
			MLE_PARAMETER_FUER_AUSWAHLLISTE,
			MLE_PARAMETER_FUER_AUSWAHLLISTENCONTAINER,
			MLE_PARAMETER_FUER_EINHEIT,
			MLE_PARAMETER_EXCEL_VORLAGE,
			MLE_PARAMETER_FUER_FILE,
			MLE_PARAMETER_FUER_SEQUENCE,
			MLE_PARAMETER_FUER_ASSIGN_WITH,
			MLE_PARAMETER_FUER_DEACTIVATE_WITH,
			MLE_PARAMETER_FUER_VBA_MACRO_TYPE,
			MLE_PRODUKTPHASE,
			MLE_PRODUKTSTAUS,
			MLE_STEUERART,
			MLE_TELEFONTYP,
			MLE_TESTERGEBNIS,
			MLE_ZAHLUNGSART,
			MLE_ZAHLUNGSZIEL,
			MLE_ABWESENHEITSART_AM_TAG,
			MLE_ABWESENHEITSART_IM_VERTRAG,
			MLE_ANREDE,
			MLE_BERUF,
			MLE_BERUFSAUSBILDUNG,
			MLE_BERUFSAUSBILDUNGSDAUER,
			MLE_BERUFSAUSBILDUNGSNOTE,
			MLE_BEWERBERAUSWAHLVERFAHRENSART,
			MLE_BEWERBUNGS_BEWERTUNGS_PUNKTE,
			MLE_BEWERTUNG,
			MLE_BUCHUNGSART,
			MLE_FERTIGUNGSVERFAHREN,
			MLE_FUEHRERSCHEIN,
			MLE_KOSTENSTELLE,
			MLE_PERSONENSTATUS,
			MLE_SCHULABSCHLUSS,
			MLE_SCHULABSCHLUSSNOTE,
			MLE_SCHULDAUER,
			MLE_SCHULFORM,
			MLE_STUDIUM,
			MLE_STUDIUMABSCHLUSS,
			MLE_STUDIUM_DAUER,
			MLE_STUDIUM_NOTE,
			MLE_STUNDENKONTO,
			MLE_TAETIGKEIT,
			MLE_TAGESMERKMAL,
			MLE_TITEL,
			MLE_VIRTUELLES_ARBEITSPAKET_TYP,
			MLE_BU_CODE,
			MLE_FILTERKRITERIUM1,
			MLE_GESCHAEFTSBEREICH,
			MLE_GRUND_VON_AENDERUNGS_VORGAENGEN,
			MLE_KONTO_KLASSE,
			MLE_LIEFER_UND_LEISTUNGSARTEN_TYP,
			MLE_MEILENSTEIN_TRENDANALYSE_BESCHREIBUNGSFELD,
			MLE_PLANVERSION,
			MLE_PRIORITAET_VON_AENDERUNGS_VORGAENGEN,
			MLE_PRODUKT_VON_AENDERUNGS_VORGAENGEN,
			MLE_PRODUKT_KATEGORIE_VON_AENDERUNGS_VORGAENGEN,
			MLE_PROJEKTPHASE_VON_AENDERUNGS_VORGAENGEN,
			MLE_PROJETKUNTERTYP,
			MLE_VERKAEUFERGRUPPE,
			MLE_FORMELPARAMETER,
			MLE_KUNDENSPAZIFISCHE_WOERTER,
			MLE_STANDARDDATEN_MSE,
			MLE_TERMINALHERSTELLER,
			MLE_TERMINALTYP
	));
}
