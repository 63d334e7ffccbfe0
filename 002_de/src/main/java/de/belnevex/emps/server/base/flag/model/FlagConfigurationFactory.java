/*
 * Builds the flag configuration in code. Three entity classes each get the same three columns,
 * grouped as deletion, changelog and time-scenario flags.
 */
package de.belnevex.emps.server.base.flag.model;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangVorgangImpl;

public class FlagConfigurationFactory {

	/**
	 * Private so the class is only used through its static method.
	 */
	private FlagConfigurationFactory() {
		// leerer Konstruktor
	}

	/**
	 * Returns a new configuration on every call. For example, getFlags(ProjektVorgangImpl.class)
	 * then yields is_deleted, is_changelog_entry and is_szenario_entry, in hash-set order. Classes
	 * not registered here get an empty collection, so FlagHandlerDefaultImpl never drops their
	 * ids.
	 */
	public static FlagConfiguration getConfig() {
		final FlagConfigurationImpl impl = new FlagConfigurationImpl();

		//Lösch-Flags
		final Flag projektVorgangDeletionFlag = Flag.forType(ProjektVorgangImpl.class).column("is_deleted");
		// The first flag for a type creates that type's column set, and later flags for the same
		// type add to it.
		impl.addFlag(projektVorgangDeletionFlag);

		final Flag xVorgangVorgangDeletionFlag = Flag.forType(XVorgangVorgangImpl.class).column("is_deleted");
		impl.addFlag(xVorgangVorgangDeletionFlag);

		final Flag xVorgangPersonDeletionFlag = Flag.forType(XVorgangPersonImpl.class).column("is_deleted");
		impl.addFlag(xVorgangPersonDeletionFlag);

		//Changelog-Flags
		final Flag projektVorgangChangelogFlag = Flag.forType(ProjektVorgangImpl.class).column("is_changelog_entry");
		impl.addFlag(projektVorgangChangelogFlag);

		final Flag xVorgangVorgangChangelogFlag = Flag.forType(XVorgangVorgangImpl.class).column("is_changelog_entry");
		impl.addFlag(xVorgangVorgangChangelogFlag);

		final Flag xVorgangPersonChangelogFlag = Flag.forType(XVorgangPersonImpl.class).column("is_changelog_entry");
		impl.addFlag(xVorgangPersonChangelogFlag);

		//Zeitszenarien-Flags
		final Flag projektVorgangSzenarioFlag = Flag.forType(ProjektVorgangImpl.class).column("is_szenario_entry");
		impl.addFlag(projektVorgangSzenarioFlag);

		final Flag xVorgangVorgangSzenarioFlag = Flag.forType(XVorgangVorgangImpl.class).column("is_szenario_entry");
		impl.addFlag(xVorgangVorgangSzenarioFlag);

		final Flag xVorgangPersonSzenarioFlag = Flag.forType(XVorgangPersonImpl.class).column("is_szenario_entry");
		impl.addFlag(xVorgangPersonSzenarioFlag);

		return impl;
	}
}
