/*
 * Manages the configuration entries that drive project number generation: a pattern, the next
 * counter value and a reference date. generateProjektNummer only reads them and asks a
 * NumberGenerator for the next number. updateProjektNummer and updateDatum write back the advanced
 * counter and the latest initiation date. Each missing entry falls back to a default, and the
 * pattern falls back to a fixed template of date parts and counter.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.NumberGenerator;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.ProjektNummerKonfigurationHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKonfiguration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKonfigurationRepository;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.time.LocalDate;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektNummerKonfigurationHandlerImpl implements ProjektNummerKonfigurationHandler {
	private final ProjektKonfigurationRepository webKonfigurationRepository;

	@Inject
	public ProjektNummerKonfigurationHandlerImpl(ProjektKonfigurationRepository webKonfigurationRepository) {
		this.webKonfigurationRepository = webKonfigurationRepository;
	}

	@Override
	public String generateProjektNummer() {
		Optional<ProjektKonfiguration> konfigPatternOptional = webKonfigurationRepository.findKonfigurationProjektNummerPattern();
		Optional<ProjektKonfiguration> konfigNummerOptional = webKonfigurationRepository.findKonfigurationNaechsteProjektNummer();
		Optional<ProjektKonfiguration> konfigDatumOptional = webKonfigurationRepository.findKonfigurationProjektNummerReferenzDatum();

		// Each of the three entries is looked up on its own, so any subset of them may come from
		// defaults.
		String pattern = konfigPatternOptional.isPresent() ? konfigPatternOptional.get().getText() : "P-{yyyy}-{MM}-{DD}-{3nr}";
		Integer nummer = konfigNummerOptional.isPresent() ? konfigNummerOptional.get().getZahl().intValue() : Konfiguration.PROJEKT_NUMMERGENERATOR_NEXT_NUMMER_DEFAULT.intValue();
		LocalDate datum = konfigDatumOptional.isPresent() ? konfigDatumOptional.get().getZeit().toLocalDate() : Konfiguration.PROJEKT_NUMMERGENERATOR_DATUM_DEFAULT;


		NumberGenerator generator = new NumberGenerator(pattern, nummer, Optional.of(datum));

		// Nothing is written back here, so the stored counter only moves in updateProjektNummer.
		return generator.getNextNr();
	}

	@Override
	public void updateProjektNummer() {

		Optional<ProjektKonfiguration> konfigPatternOptional = webKonfigurationRepository.findKonfigurationProjektNummerPattern();
		Optional<ProjektKonfiguration> konfigNummerOptional = webKonfigurationRepository.findKonfigurationNaechsteProjektNummer();
		Optional<ProjektKonfiguration> konfigDatumOptional = webKonfigurationRepository.findKonfigurationProjektNummerReferenzDatum();

		String pattern = konfigPatternOptional.isPresent() ? konfigPatternOptional.get().getText() : "P-{yyyy}-{MM}-{DD}-{3nr}";
		// The counter is read as a long but narrowed to int when it is handed to the generator.
		Long nummer = konfigNummerOptional.isPresent() ? konfigNummerOptional.get().getZahl().longValue() : (long) Konfiguration.PROJEKT_NUMMERGENERATOR_NEXT_NUMMER_DEFAULT.intValue();
		LocalDate date = konfigDatumOptional.isPresent() ? konfigDatumOptional.get().getZeit().toLocalDate() : Konfiguration.PROJEKT_NUMMERGENERATOR_DATUM_DEFAULT;

		NumberGenerator numberGenerator = new NumberGenerator(pattern, nummer.intValue(), Optional.ofNullable(date));

		// The number the generator reports is incremented and stored as the next counter value, so
		// 41 is stored as 42.
		long onlyNumber = numberGenerator.getOnlyNr();
		onlyNumber++;

		// An existing entry is changed only through its setter, with no repository save call here.
		// A missing entry is created with the new value.
		if (konfigNummerOptional.isPresent()) {
			ProjektKonfiguration konfiguration = konfigNummerOptional.get();
			konfiguration.setZahl(onlyNumber);
		} else {
			webKonfigurationRepository.createKonfigurationNaechsteProjektNummer(onlyNumber);
		}
	}

	@Override
	public void updateDatum(LocalDate initierungsDatum) {
		// A null date throws NullPointerException before any configuration is read.
		Preconditions.checkNotNull(initierungsDatum);

		DateUtil localDate = DateUtil.fromLocalDate(initierungsDatum);

		Optional<ProjektKonfiguration> konfigDatum = webKonfigurationRepository.findKonfigurationProjektNummerReferenzDatum();

		// The reference date is overwritten with the given initiation date, or the entry is
		// created if it is absent.
		if (konfigDatum.isPresent()) {
			ProjektKonfiguration webKonfiguration = konfigDatum.get();
			webKonfiguration.setZeit(localDate);
		} else {
			webKonfigurationRepository.createKonfigurationProjektNummerReferenzDatum(localDate);
		}
	}
}
