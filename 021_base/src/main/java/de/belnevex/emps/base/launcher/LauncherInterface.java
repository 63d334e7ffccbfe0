/*
 * Contract the launcher offers to its modules. It covers access to the data server, the logged-in
 * and rights user and their roles, server and database connection settings, help, the status bar
 * and per-module progress, sending mail, temp and config folders, pause and resume hooks, and
 * module icon building and translation. It also carries constants shared by launcher code: the
 * colour-type codes that IconsModule switches on, email-client setting strings, menu identifiers,
 * and a translated login error text.
 */
package de.belnevex.emps.base.launcher;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.help.Help;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;

public interface LauncherInterface extends Environment, RRMHandler {

	  /** Bold title font of the titled borders of the modules' forms. */
	  public static final Font TITLED_BOLD_BORDER_FONT = new Font(Font.DIALOG, Font.BOLD, 12);

	  public enum MENU
	  {
	      MENU_FILE,
	      MENU_SETTING,
	      MENU_APPLICATION,
	      MENU_APPLICATION_GM,
	      MENU_APPLICATION_PLM,
	      MENU_APPLICATION_PM,
	      MENU_APPLICATION_OM,
	      MENU_APPLICATION_KM,
	      MENU_HELP,
	      MENU_VIEW;
	  }

	/**
	 * Interface fields are implicitly static final, so this text is translated once, when the
	 * interface is initialized, and keeps that language afterwards.
	 */
	String BENUTZER_ID_UND_PASSWORT_STIMMEN_NICHT_ÜBEREIN = new TranslatableString("Benutzer-ID und Passwort stimmen nicht überein").toString();

	/**
	 * These are plain string constants; comparisons against stored settings have to use exactly
	 * these texts.
	 */
	String EMAIL_CLIENT = "email_client";
	String EMAIL_LOTUSNOTES = "lotus_notes";
	String EMAIL_OUTLOOK = "outlook";
	String EMAIL_NO = "kein_email_client";

	String COMPONENTTREE = "COMPONENTTREE";
	String SEARCHOPTION = "SEARCHOPTION";

	String SKIP_QUIT_QUESTION_DIALOG_KEY = "skipQuitQuestionDialog";

	/**
	 * Colour-type codes used as switch cases in IconsModule. They must stay distinct, and any
	 * value outside 0 to 4 falls to the grey defaults there.
	 */
	int GRUEN = 0;
	int ROT = 1;
	int GRAU = 2;
	int BLAU = 3;
	int GELB = 4;

	public Properties getPropertiesForModule(String string);

	public boolean getDeveloperMode();

	public void setDeveloperMode(boolean developerMode);

	public DataServer getDataserver();

	IPerson getLoginPerson();

	void close(ModuleInterface module);

	@Deprecated
	List<String> getModule();

	boolean isModuleActive(String modulname);

	Help getHelp();

	String getLinkHilfeOfLoginPorsonOrDefault();

	void setStatusText(String s);

	void launchModule(String modulname, Map<Integer, Object> parameter);

	/**
	 * Progress maximum and value are set per module instance, not globally.
	 */
	void setProgressMax(ModuleInterface modulInterface, int maxValue);

	void setProgressValue(ModuleInterface moduleInterface, int value);

	String getAppliPath();

	void setVisibilityOption(String key, String value);

	void refreshVisibility();

	JFrame getFrame();

	JLabel getStatusLabel();

	Color getColorForStatus(APStatus status);

	Sprachen getSystemSprache();

	List<ModuleInterface> getLaunchedModules();

	Integer getDokumentServerPort();

	JButton getNetworkTracerButton(ModuleInterface moduleInterface);

	File getTempFile(String path);

	/**
	 * Two overloads: one takes a set of recipient strings, the other a single recipient string;
	 * both take a set of attachment files.
	 */
	void sendMail(Set<String> empfaenger, String betreff, String text, Set<File> anhaenge);

	void sendMail(String empfaenger, String betreff, String text, Set<File> anhaenge);

	String getServerName();

	JMenu createWindowMenu();

	boolean isInSystemAbbild(String key);

	/**
	 * These icon methods carry the same parameters as the methods of IconsModule, and their
	 * farbtyp arguments are the GRUEN to GELB codes above.
	 */
	JxModulIcon getIconsForModul(String modul);

	JxModulIcon getEmptyModulIcon(int farbtyp);

	int getFarbtypDesModuls(String modul);

	JxModulIcon makeModulIcon(int farbtyp, String modulToken, boolean translate);

	String getConfigOrdnerPfad();

	String getTempOrdnerPfad();

	/**
	 * Pause and resume callbacks are registered as Runnables and have matching remove methods.
	 */
	void addPauseAction(Runnable runnable);

	void addResumeAction(Runnable runnable);

	void removePauseAction(Runnable runnable);

	void removeResumeAction(Runnable runnable);

	ClientProjektCache getProjektCache();

	public  String translateModul(String modulToken);

	/**
	 * Same signature as ModulTranslator.translateModulKuerzel, which IconsModule uses to label its
	 * icons.
	 */
	public  String translateModulKuerzel(String modulKuerzel);

	void makeVisible(boolean visible);

	boolean zeitkontoAendernVerboten(DateUtil bisDatumConverted);

	String getZeitkontoAendernVerbotenToolTip();

	IPerson getRechteUser();

	String getLoggedOnUserString();

	Set<PersistentEMPSObject> getLogonRollen();

	String getModulTitleString(String modullangname, String modulkuerzel, final PersistentEMPSObject data, String moduleEmpsDevelopertitle, boolean isDevelopmentMode);

	String getSpeziellesWort(String id);

	File getGhostScript();

	String getLoginServer();

	/**
	 * Returns an Integer, so callers must allow for null; the database port below is a primitive
	 * long and cannot be null.
	 */
	Integer getLoginServerPort();

	String getServerDB();

	long getServerDBPort();
}
