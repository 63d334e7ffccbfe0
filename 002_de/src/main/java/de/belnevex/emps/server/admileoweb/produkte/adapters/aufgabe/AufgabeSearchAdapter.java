/*
 * Turns a PaamAufgabe into the text fields of its search index document and into the title,
 * description and attribute lines of a search hit. The constructor declares the searchable field
 * names and createDocAttributesBuilder fills fields under the same names, so a name added to one
 * belongs in the other too. Both builders skip any related object that is null, so a task missing
 * an initiator, version or state simply lacks that field or attribute line.
 */
package de.belnevex.emps.server.admileoweb.produkte.adapters.aufgabe;

import de.belnevex.admileo.ap.annotations.server.SearchElementAdapter;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;
import de.belnevex.emps.server.admileoweb.search.data.result.AdmileoSearchResultEntryAttributesBuilder;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.lucene.data.document.IndexDocAttributesBuilder;

@SearchElementAdapter
public class AufgabeSearchAdapter extends AbstractSearchElementAdapter<PaamAufgabe, AufgabeContentAdapter> {

	public AufgabeSearchAdapter() {
		// Each key written in createDocAttributesBuilder appears in this list, spelled the same
		// way.
		addSearchFields("nummer", "name", "nameInitiator", "nameErsteller", "nameBearbeiter", "zustandIntern", "versionFertigstellung", "versionFestgestellt");
	}
	
	@Override
    public Class<PaamAufgabe> getProcessedClass() {
        return PaamAufgabe.class;
    }

	@Override
	protected IndexDocAttributesBuilder createDocAttributesBuilder(PaamAufgabe object, ServerContentObject contentObject) {
		IndexDocAttributesBuilder builder = new IndexDocAttributesBuilder();
		// The number is stored as text so a text search can find it; task 42 is indexed as "42".
		builder.addTextSearchField("nummer", String.valueOf(object.getNummer()));
		builder.addTextSearchField("name", object.getBetreff());
		if(object.getInitiator() != null) {
			builder.addTextSearchField("nameInitiator", object.getInitiator().getName());
		}
		if(object.getErsteller() != null) {
			builder.addTextSearchField("nameErsteller", object.getErsteller().getName());
		}
		if(object.getBearbeiter() != null) {
			builder.addTextSearchField("nameBearbeiter", object.getBearbeiter().getName());
		}
		// Both the workflow state and its inner state may be absent, so each is checked before the
		// name is read.
		if(object.getPaamWorkflowZustand() != null && object.getPaamWorkflowZustand().getPaamZustand() != null) {
			builder.addTextSearchField("zustandIntern", object.getPaamWorkflowZustand().getPaamZustand().getName());
		}
		if(object.getBehobenInPaamVersion() != null) {
			builder.addTextSearchField("versionFertigstellung", object.getBehobenInPaamVersion().getName());
		}
		if(object.getFestgestelltInPaamVersion() != null) {
			builder.addTextSearchField("versionFestgestellt", object.getFestgestelltInPaamVersion().getName());
		}
		return builder;
	}
	
	
	@Override
	protected AdmileoSearchResultEntryAttributesBuilder createResultEntryAttributesBuilder(PaamAufgabe object, ServerContentObject contentObject) {
		// Number and subject are joined, e.g. 42 and "Login fails" give "42 - Login fails".
		final String title = object.getNummer() + " - " + object.getBetreff();
		final String information = getInformation(object);
		final String description = object.getBeschreibung();
		// A content object without an icon gets an empty string instead of no URL.
		AdmileoSearchResultEntryAttributesBuilder builder = new AdmileoSearchResultEntryAttributesBuilder().title(title).iconUrl(contentObject.getIconUrl().orElse("")).information(information).description(description);
		// These two lines are added for every task; the ones below only when their source value is
		// present.
		builder.addAttribute("erstellt am " + object.getErstelltAm())
               .addAttribute("initiiert von " + object.getInitiator());
		if(object.getPaamAufgabenart() != null) {
			builder.addAttribute(object.getPaamAufgabenart().getName());
		}
		if(object.getPaamWorkflowZustand() != null && object.getPaamWorkflowZustand().getPaamZustand() != null) {
			builder.addAttribute(object.getPaamWorkflowZustand().getPaamZustand().getName() + " (intern)");
		}
		if(object.getFestgestelltInPaamVersion() != null) {
			builder.addAttribute("festegestellt in Version " + object.getFestgestelltInPaamVersion().getName());
		}
		if(object.getBehobenInPaamVersion() != null) {
			builder.addAttribute("zu erledigen/erledigt in Version " + object.getBehobenInPaamVersion().getName());
		}
 		if(object.getKundeDerAnlageDesPaamBaumelemnts() != null) {
			builder.addAttribute(object.getKundeDerAnlageDesPaamBaumelemnts().getName());
		}
		if(object.getInternePaamBewertungsklasse() != null) {
			builder.addAttribute(object.getInternePaamBewertungsklasse().getName());
		}
		if(object.getInternePrioritaet() != null) {
			builder.addAttribute("Priorität " + object.getInternePrioritaet());
		}
		if(object.getPlanStundenAsString() != null) {
			builder.addAttribute("geplanter Aufwand " + object.getPlanStundenAsString());
		}
		return builder;
	}
	
	/**
	 * Builds the information line from the task's tree element name and its plant: with short code
	 * K1 and plant P it yields the name plus "(Anlage: K1 P)", without a short code "(Anlage: P)",
	 * and for a non-plant element "(Anlage: -)".
	 */
	private String getInformation(PaamAufgabe object) {
		if(object == null) {
			return null;
		}
		PaamBaumelement baumelement = object.getPaamBaumelement();
		String anlage = "";
		if (baumelement.getIsAnlagenPaamBaumelement()) {
			anlage = "Anlage: " + baumelement.getPaamAnlage();
			// The short code is prefixed only when both the plant and its short code are present;
			// otherwise the form set just above stays.
			if (baumelement.getPaamAnlage() != null && baumelement.getPaamAnlage().getKurzzeichen() != null) {
				anlage = "Anlage: " + baumelement.getPaamAnlage().getKurzzeichen() + " " + baumelement.getPaamAnlage();
			}
		} else {
			anlage = "Anlage: -";
		}
		return baumelement.getName() + " (" + anlage + ")";
	}
}
