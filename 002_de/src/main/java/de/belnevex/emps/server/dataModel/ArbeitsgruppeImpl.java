/*
 * Implements a work group whose name and description are stored as per-language free texts of type
 * NAME_BESCHREIBUNG_KUERZEL, and which reaches its members and process assignments through
 * dependent link rows. The no-argument getters use the data server's system language and return an
 * empty string when no free text exists yet. The setters create that free text on the first write
 * and update it afterwards. Every accessor that takes a language first requires it to be among the
 * data server's released languages. Creation notifies no objects and no logging targets are
 * declared.
 */
package de.belnevex.emps.server.dataModel;

import com.google.common.base.Preconditions;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Arbeitsgruppe;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ArbeitsgruppeBean;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ArbeitsgruppeImpl extends ArbeitsgruppeBean implements Arbeitsgruppe {
	
    /**
     * No objects are notified when a group is created.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
    	return Collections.emptyList();
    }
    
    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
    	return Collections.emptyList();
    }
    
    /**
     * Declares that this type carries free texts; all name and description accessors below read or
     * write them.
     */
    @Override
	public boolean hasFreieTexte() {
    	return true;
    }
    
    @Override
	public String getName() {
    	return getName(getDataServer().getSystemSprache());
    }
    
    @Override
	public String getName(ISprachen sprache) {
		// Guava's checks throw NullPointerException for a null language, and
		// IllegalArgumentException for a language that is not released, before any lookup happens.
		Preconditions.checkNotNull(sprache, "sprache is null");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");
		final FreieTexte freieTexte = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		// A group with no free text in this language yet reads as "" rather than null.
		return (freieTexte != null) ? freieTexte.getName() : "";
	}
    
	@Override
	public void setName(ISprachen sprache, String name) {
		Preconditions.checkNotNull(sprache, "sprache is null");
		Preconditions.checkNotNull(name, "name is null");
		Preconditions.checkArgument(!name.isEmpty(), "name leer");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");
		final FreieTexte freieTexte = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		// On the first write for a language the free text is created with this name and an empty
		// description; later writes change only the name and keep the description.
		if (freieTexte == null) {
			createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, "", true);
		} else {
			freieTexte.setName(name);
		}
	}
    
	@Override
	public String getBeschreibung() {
		return getBeschreibung(getDataServer().getSystemSprache());
	}
	
    @Override
	public String getBeschreibung(ISprachen sprache) {
		Preconditions.checkNotNull(sprache, "sprache is null");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");
		final FreieTexte freieTexte = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		return (freieTexte != null) ? freieTexte.getBeschreibung() : "";
	}
    
	@Override
	public void setBeschreibung(ISprachen sprache, String beschreibung) {
		Preconditions.checkNotNull(sprache, "sprache is null");
		Preconditions.checkNotNull(beschreibung, "beschreibung is null");
		Preconditions.checkArgument(!beschreibung.isEmpty(), "beschreibung leer");
		Preconditions.checkArgument(getDataServer().getSprachenFreigegeben().contains(sprache), "sprache nicht freigeben");
		final FreieTexte freieTexte = getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if (freieTexte == null) {
			// Mirrors setName: a new free text gets an empty name, and an existing one keeps its
			// name.
			createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, "", beschreibung, true);
		} else {
			freieTexte.setBeschreibung(beschreibung);
		}
	}
    
	@Override
	public List<ProjektVorgang> getAllVorgaenge() {
		// Walks the XVorgangPerson link rows that depend on this group, drops deleted, changelog
		// and scenario entries, and maps the rest to their process. distinct() collapses equal
		// processes, so two live assignments to the same process yield it once.
		return getLazyList(
				XVorgangPersonImpl.class, getDependants(XVorgangPersonImpl.class)
			).stream()
			.map(XVorgangPerson.class::cast)
			.filter(x -> !x.getIsDeleted())
			.filter(x -> !x.getIsChangelogEntry())
			.filter(x -> !x.getIsSzenarioEntry())
			.map(XVorgangPerson::getVorgang)
			.distinct()
			.collect(Collectors.toList());
	}
	
    @Override
	public List<WebPerson> getAllPersons()
    {
    	// Maps every group-person link row to its Person; no deletion filter or deduplication is
    	// applied here.
    	return getAllArbeitsgruppePersonImpl().stream()
    			.map(ArbeitsgruppePersonImpl::getPersonImpl)
    			.collect(Collectors.toList())
    			;
    }
    
    public List<ArbeitsgruppePersonImpl> getAllArbeitsgruppePersonImpl() {
		return getGreedyList(ArbeitsgruppePersonImpl.class, getDependants(ArbeitsgruppePersonImpl.class));

    }
    
    @Override
    public List<XVorgangPerson> getAllProjektVorgangZuweisungen()
    {
    	// Returns all dependent assignment rows without the filters used in getAllVorgaenge; the
    	// cast in the stream only widens the element type to XVorgangPerson.
    	final List<XVorgangPersonImpl> deps = getGreedyList(XVorgangPersonImpl.class, getDependants(XVorgangPersonImpl.class));
    	return deps.stream()
    		   .map(XVorgangPersonImpl.class::cast)
    		   .collect(Collectors.toList());
    }

}
