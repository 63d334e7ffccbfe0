/*
 * Converts message text in both directions between unique placeholder tokens and readable forms
 * written as "{%name%}". The placeholders come either from the data server or from
 * MdmPlatzhalter.values(), chosen by a flag. A single shared instance keeps the launcher, which
 * supplies both the data server and the translator.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;

import java.util.ArrayList;
import java.util.List;

public class PlatzhalterMerger {

	private static PlatzhalterMerger instance;

	private final LauncherInterface launcherInterface;

	private PlatzhalterMerger(LauncherInterface launcher) {
		this.launcherInterface = launcher;
	}

	/**
	 * The launcher from the first call is kept for good, and launchers passed on later calls are
	 * ignored.
	 */
	public static PlatzhalterMerger getInstance(LauncherInterface launcher) {
		if (PlatzhalterMerger.instance == null) {
			PlatzhalterMerger.instance = new PlatzhalterMerger(launcher);
		}
		return PlatzhalterMerger.instance;
	}

	public ArrayList<MdmPlatzhalterInterface> getPlatzhalterInterfaceList(List<Platzhalter> platzhalterList) {

		final ArrayList<MdmPlatzhalterInterface> list = new ArrayList<MdmPlatzhalterInterface>();

		// Only elements that implement MdmPlatzhalterInterface are kept, and all others are
		// dropped without notice, so an empty or unrelated list yields an empty result.
		for (final Object o : platzhalterList) {
			if (o instanceof MdmPlatzhalterInterface) {
				list.add((MdmPlatzhalterInterface) o);
			}
		}

		return list;
	}

	public ArrayList<MdmPlatzhalterInterface> getPlatzhalterInterfaceList(MdmPlatzhalter[] platzhalterArray) {

		final ArrayList<MdmPlatzhalterInterface> list = new ArrayList<MdmPlatzhalterInterface>();

		for (final MdmPlatzhalter o : platzhalterArray) {
			if (o instanceof MdmPlatzhalterInterface) {
				list.add((MdmPlatzhalterInterface) o);
			}
		}

		return list;
	}

	public String replaceAllKuerzelDurchTexte(String meldung, boolean isPlatzhalterAusDB) {

		// A null or empty message is returned unchanged, and neither placeholder source is
		// queried.
		if (meldung != null && !meldung.equals("")) {

			List<MdmPlatzhalterInterface> list = null;

			if (isPlatzhalterAusDB) {
				list = getPlatzhalterInterfaceList(launcherInterface.getDataserver().getMeldungsmanagement()
						.getAllPlatzhalter());
			}
			else {
				list = getPlatzhalterInterfaceList(MdmPlatzhalter.values());
			}

			for (final MdmPlatzhalterInterface platzhalterInterface : list) {
				final String platzhalterDeutsch = platzhalterInterface.getName();
				final String platzhlaterEindeutig = platzhalterInterface.getPlatzhalterEindeutig();
				// Each unique token becomes the translated name in braces, for example a token
				// whose name translates to "Datum" becomes "{%Datum%}". Replacements run one after
				// another in list order on the already changed text.
				meldung = meldung.replace(platzhlaterEindeutig,
						"{%" + launcherInterface.getTranslator().translate(platzhalterDeutsch) + "%}");
			}
		}

		return meldung;
	}

	public String replaceAllTexteDurchKuerzel(String meldung, Sprachen sprache, boolean isPlatzhalterAusDB) {

		if (meldung != null && !meldung.equals("")) {

			List<MdmPlatzhalterInterface> list = null;

			if (isPlatzhalterAusDB) {
				list = getPlatzhalterInterfaceList(launcherInterface.getDataserver().getMeldungsmanagement()
						.getAllPlatzhalter());
			}
			else {
				list = getPlatzhalterInterfaceList(MdmPlatzhalter.values());
			}

			for (final MdmPlatzhalterInterface platzhalter : list) {
				final String platzhalterDeutsch = platzhalter.getName();
				final String platzhlaterProLang = launcherInterface.getTranslator().translate(platzhalterDeutsch);
				final String platzhlaterEindeutig = platzhalter.getPlatzhalterEindeutig();
				// Both the translated and the German form are turned back into the token, so text
				// written with either one maps back. When the translation equals the German name,
				// the second replace finds nothing left.
				meldung = meldung.replace("{%" + platzhlaterProLang + "%}", platzhlaterEindeutig);
				meldung = meldung.replace("{%" + platzhalterDeutsch + "%}", platzhlaterEindeutig);
			}

		}

		return meldung;
	}

}
