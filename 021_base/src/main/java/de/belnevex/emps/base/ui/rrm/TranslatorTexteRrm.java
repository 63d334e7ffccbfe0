/*
 * Builds display texts for the rights and role management screens. The only public entry point,
 * translateNameOfSystemrollenTyp, maps a SystemrollenTyp value to one private helper per constant.
 * The simple helpers pass a fixed German text to the inherited translate call. The others use the
 * translated text as a String.format pattern and fill in module abbreviations taken from the
 * LauncherInterface. A lazily created static instance wraps the Translator handed to the first
 * createAndGetInstance call.
 */
package de.belnevex.emps.base.ui.rrm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

public class TranslatorTexteRrm extends TranslatorTexteBase {

	/**
	 * Shared instance, set on the first createAndGetInstance call and never replaced afterwards.
	 */
	private static TranslatorTexteRrm instance;

	protected TranslatorTexteRrm(Translator translator) {
		super(translator);
	}

	/**
	 * Only the first call's translator is used; every later call returns the existing instance and
	 * ignores its argument.
	 */
	public static TranslatorTexteRrm createAndGetInstance(Translator translator) {
		if(instance == null)
			instance = new TranslatorTexteRrm(translator);
		return instance;
	}

	/**
	 * A null type yields null rather than a text. Every branch asks for a translated text.
	 * Module-based branches call launcherInterface, so a null launcher throws NullPointerException
	 * there but not for PERSONEN_ROLLE, ARBEITSPAKETVERANTWORTLICHER or the two plain
	 * personal-right constants.
	 */
	public static String translateNameOfSystemrollenTyp(boolean uebersetzen, SystemrollenTyp systemrollenTypEnum, LauncherInterface launcherInterface){
		if(systemrollenTypEnum == null){
			return null;
		} else {
			switch(systemrollenTypEnum){
				case OGM_STRUKTURELEMENT_ROLLE:
					return STRUKTURELEMENT_OGM(true, launcherInterface);
				case MPM_STRUKTURELEMENT_ROLLE:
					return STRUKTURELEMENT_PJM(true, launcherInterface);
				case OGM_MPM_STRUKTURELEMENT_ROLLE:
					return STRUKTURELEMENT_OGM_PJM(true, launcherInterface);
				case PERSONEN_ROLLE:
					return PERSONENROLLEN(true);
				case ARBEITSPAKETVERANTWORTLICHER:
					return ARBEITSPAKETVERANTWORTLICHER_APV(true);
				case ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT:
					return ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT(true);
				case EIGENES_PERSOENLICHES_ZUGRIFFSRECHT:
					return EIGENES_PERSOENLICHES_ZUGRIFFSRECHT(true);
				case FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT:
					return FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT(true, launcherInterface);
				case FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT:
					return FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT(true, launcherInterface);
				case AAM_VORGANGSVERANTWORTLICHER:
					return AAM_VORGANGSVERANTWORTLICHER(true, launcherInterface);
				case PRM_STRUKTURELEMENT_ROLLE:
					return STRUKTURELEMENT_PRM(true, launcherInterface);
				case ANM_STRUKTURELEMENT_ROLLE:
					return STRUKTURELEMENT_ANM(true, launcherInterface);
				case AVM_STRUKTURELEMENT_ROLLE:
					return STRUKTURELEMENT_AVM(true, launcherInterface);
				// A constant without its own case gets this fixed German text, which is not
				// translated.
				default:
					return "unbekannter SystemrollenTyp ...";
			}
		}
	}

	/**
	 * Übersetzung für Strukturelement mit Zugriffrecht für das OGM.
	 */
	private static String STRUKTURELEMENT_OGM(boolean uebersetzen, LauncherInterface launcherInterface){
		// The translated pattern is a format template, so every translation must keep the %1$s
		// placeholder; a missing placeholder silently drops the module name.
		return String.format(translate("Strukturelement (%1$s)", uebersetzen), launcherInterface.translateModulKuerzel("OGM"));
	}
	/**
	 * Übersetzung für Strukturelement mit Zugriffrecht für das PJM.
	 */
	private static String STRUKTURELEMENT_PJM(boolean uebersetzen, LauncherInterface launcherInterface){
		// The MPM type is labelled with the translated abbreviation of module "MPM".
		return String.format(translate("Strukturelement (%1$s)", uebersetzen), launcherInterface.translateModulKuerzel("MPM"));
	}
	/**
	 * Übersetzung für Strukturelement mit Zugriffrecht für das OGM und das PJM.
	 */
	private static String STRUKTURELEMENT_OGM_PJM(boolean uebersetzen, LauncherInterface launcherInterface){
		// The OGM and MPM abbreviations nest, so OGM shown as X and MPM shown as Y give
		// "Strukturelement (X(Y))". A translation without %2$s loses the MPM part.
		return String.format(translate("Strukturelement (%1$s(%2$s))", uebersetzen),
				launcherInterface.translateModulKuerzel("OGM"),
				launcherInterface.translateModulKuerzel("MPM"));
	}
	/**
	 * Übersetzung für Strukturelement mit Zugriffrecht für das PDM.
	 */
	private static String STRUKTURELEMENT_PRM(boolean uebersetzen, LauncherInterface launcherInterface){
		// The PRM type is labelled with the abbreviation of module "PDM".
		return String.format(translate("Strukturelement (%1$s)", uebersetzen), launcherInterface.translateModulKuerzel("PDM"));
	}

	/**
	 * Übersetzung für Strukturelement mit Zugriffrecht für das ANM.
	 */
	private static String STRUKTURELEMENT_ANM(boolean uebersetzen, LauncherInterface launcherInterface){
		return String.format(translate("Strukturelement (%1$s)", uebersetzen), launcherInterface.translateModulKuerzel("ANM"));
	}

	/**
	 * Übersetzung für Strukturelement mit Zugriffrecht für das AVM (Modulkürzel ASM).
	 */
	private static String STRUKTURELEMENT_AVM(boolean uebersetzen, LauncherInterface launcherInterface){
		// The AVM type is labelled with the abbreviation of module "ASM", as the method comment
		// notes.
		return String.format(translate("Strukturelement (%1$s)", uebersetzen), launcherInterface.translateModulKuerzel("ASM"));
	}

	public static String PERSONENROLLEN(boolean uebersetzen){
		return translate("Personenrollen", uebersetzen);
	}
	private static String ARBEITSPAKETVERANTWORTLICHER_APV(boolean uebersetzen){
		return translate("Arbeitspaketverantwortlicher (APV)", uebersetzen);
	}
	private static String ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT(boolean uebersetzen){
		return translate("Allgemeines persönliches Recht", uebersetzen);
	}
	private static String EIGENES_PERSOENLICHES_ZUGRIFFSRECHT(boolean uebersetzen){
		return translate("Eigenes persönliches Recht", uebersetzen);//TODO - klären, ob sinnvoll
	}
	private static String FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT(boolean uebersetzen, LauncherInterface launcherInterface){
		// In "%1s" the 1 is a minimum width, so any non-empty abbreviation prints unchanged, just
		// like %s.
		return String.format(translate("%1s eigenes persönliches Recht", uebersetzen),
				launcherInterface.translateModulKuerzel("FLM"));

	}
	private static String FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT(boolean uebersetzen, LauncherInterface launcherInterface){
		return String.format(translate("%1s allgemeines persönliches Recht", uebersetzen),
				launcherInterface.translateModulKuerzel("FLM"));
	}
	private static String AAM_VORGANGSVERANTWORTLICHER(boolean uebersetzen, LauncherInterface launcherInterface){
		// The abbreviation is joined by a hyphen, so an abbreviation Z gives
		// "Z-Vorgangsverantwortlicher".
		return String.format(translate("%1s-Vorgangsverantwortlicher", uebersetzen),
				launcherInterface.translateModulKuerzel("AAM"));
	}

	/**
	 * The caller supplies an already translated module token; this method only inserts it into the
	 * translated "Rechte im" pattern.
	 */
	public static String RECHTE_IM_XXX(boolean uebersetzen, String translatedModulToken){
		return String.format(translate("Rechte im %1s", uebersetzen), translatedModulToken);
	}
}
