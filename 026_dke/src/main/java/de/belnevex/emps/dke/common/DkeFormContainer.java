/*
 * Defines integer identifiers for the forms of the DKE module and passes its constructor arguments
 * unchanged to AdmileoFormContainer, adding no behaviour of its own.
 */
package de.belnevex.emps.dke.common;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AdmileoFormContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;

public class DkeFormContainer extends AdmileoFormContainer {
	/**
	 * Form identifiers run from 0 to 12, but the value 3 is not assigned, so the set is not a
	 * contiguous range and must not be used as dense array indexes.
	 */
	public final static int DOKUMENTENSERVER_FORM = 0;
	public final static int DOKUMENTENKATEGORIEGRUPPE_FORM = 1;
	public final static int DOKUMENTENKATEGORIE_FORM = 2;
	public final static int MPM_KONFIGURATION_FORM = 4;
	public final static int APM_KONFIGURATION_FORM = 5;
	public final static int OGM_KONFIGURATION_FORM = 6;
	public final static int MODUL_FORM = 7;
	public final static int KLM_KONFIGURATION_FORM = 8;
	public final static int AAM_KONFIGURATION_FORM = 9;
	public final static int BWM_KONFIGURATION_FORM = 10;
	public final static int REM_KONFIGURATION_FORM = 11;
	public final static int DOKUMENTENSERVERROOT_FORM = 12;

	public DkeFormContainer(FormAreaInterface formArea, LauncherInterface lt,
			String untranslatedModulToken) {
		super(formArea, lt, untranslatedModulToken);
	}
}
