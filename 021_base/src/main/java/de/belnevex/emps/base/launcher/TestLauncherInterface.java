/*
 * Launcher that runs panels and modules without a login and takes all its data from the DataServer
 * held in server. Where a method needs the server, it falls back to null, false, an empty string
 * or a default while none is set. Graphics, colors, the frame, the icon module and the project
 * cache are created on first request and then reused; setServer clears the project cache so the
 * next request builds one for the new server. Progress, pause and resume hooks do nothing,
 * launchModule only logs, and close only removes the module from launchedModules.
 */
package de.belnevex.emps.base.launcher;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.ClientProjektCache;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.rrm.util.DefaultSpezialRollenAdapter;
import de.belnevex.emps.server.dataModel.rrm.util.SpezialRollenAdapter;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A launcher without its own login and main window, for running single panels, dialogs and modules in test and
 * demo programs. It works on the DataServer given with setServer; without one, everything that needs the server
 * returns null or nothing.
 */
public class TestLauncherInterface extends AbstractLauncher {

	private static final Logger log = LoggerFactory.getLogger(TestLauncherInterface.class);

	/**
	 * May be null; each method that uses it checks first or delegates to one that does.
	 */
	private DataServer server;
	private JFrame frame;
	private final JLabel statusLabel = new JLabel();
	/**
	 * close removes entries from it, and getLaunchedModules hands out a copy so callers cannot
	 * change it through the returned list.
	 */
	private final List<ModuleInterface> launchedModules = new ArrayList<>();
	private IconsModule iconsModule;
	private MeisGraphic meisGraphic;
	private Colors colors;
	private ClientProjektCache projektCache;

	public TestLauncherInterface() {
	}

	public TestLauncherInterface(final DataServer server) {
		this.server = server;
	}

	public void setServer(final DataServer server) {
		this.server = server;
		// The cache belongs to the previous server, so it is dropped here and rebuilt on the next
		// getProjektCache.
		this.projektCache = null;
	}

	@Override
	public DataServer getDataserver() {
		return server;
	}

	public MeisGraphic getGraphic() {
		if (meisGraphic == null) {
			// Built on the first call and reused afterwards.
			meisGraphic = MeisGraphic.createGraphic(null);
		}
		return meisGraphic;
	}

	public Colors getColors() {
		if (colors == null) {
			colors = Colors.createColor(null);
		}
		return colors;
	}

	@Override
	protected SpezialRollenAdapter createSpezialRollenAdapter() {
		return new DefaultSpezialRollenAdapter(getDataserver());
	}

	@Override
	protected String getSpracheIso2() {
		final IPerson person = getLoginPerson();
		if (person != null && person.getSprache() != null) {
			return person.getSprache().getIso2();
		}
		// The login person's language comes first, then the system language, then "de"; with no
		// server both lookups give null and the result is "de".
		return getSystemSprache() != null ? getSystemSprache().getIso2() : "de";
	}

	@Override
	protected boolean isOwnModulNameAndToken() {
		// Without a server the flag is false; with one, the configuration value decides,
		// defaulting to false.
		return server != null && server.getKonfig("launcher.own_modul_name_and_token", new Object[] { false }).getBool();
	}

	@Override
	protected ISystemrolle getSystemRolleBucher() {
		return getSystemrolle(SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT);
	}

	@Override
	protected ISystemrolle getSystemRolleFlmAllgemeinPersoenlich() {
		return getSystemrolle(SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT);
	}

	private ISystemrolle getSystemrolle(final SystemrollenTyp typ) {
		if (server == null) {
			return null;
		}
		// Asks for the one requested role type only, and the first role found is taken.
		final List<?> rollen = server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, new SystemrollenTyp[] { typ });
		// When no role matches, the result is null rather than an index error.
		return rollen.isEmpty() ? null : (ISystemrolle) rollen.get(0);
	}

	@Override
	protected DateUtil getServerDate() {
		// Without a server, a freshly constructed DateUtil is used instead of the server's date.
		return server != null ? server.getServerDate() : new DateUtil();
	}

	@Override
	public IPerson getLoginPerson() {
		return server != null ? server.getLoggedOnUser() : null;
	}

	@Override
	public IPerson getRechteUser() {
		return getLoginPerson();
	}

	@Override
	public String getLoggedOnUserString() {
		final IPerson person = getLoginPerson();
		// Formatted as "surname, firstname"; with nobody logged on the result is an empty string.
		return person != null ? person.getSurname() + ", " + person.getFirstname() : "";
	}

	@Override
	public Sprachen getSystemSprache() {
		return server != null ? server.getSystemSprache() : null;
	}

	@Override
	public void close(final ModuleInterface module) {
		launchedModules.remove(module);
	}

	@Override
	public String getLinkHilfeOfLoginPorsonOrDefault() {
		// The key depends on the language, for example "admileo.hilfewebseite.de" for German, with
		// an empty string as the configured default; without a server the result is null.
		return server != null ? server.getKonfig("admileo.hilfewebseite." + getSpracheIso2(), new Object[] { "" }).getText() : null;
	}

	@Override
	public void setStatusText(final String s) {
		statusLabel.setText(s);
	}

	@Override
	public void launchModule(final String modulname, final Map<Integer, Object> parameter) {
		// a test launcher has no module toolbar to start modules from
		log.info("launchModule {} {}", modulname, parameter);
	}

	@Override
	public void setProgressMax(final ModuleInterface modulInterface, final int maxValue) {
	}

	@Override
	public void setProgressValue(final ModuleInterface moduleInterface, final int value) {
	}

	@Override
	public JFrame getFrame() {
		// The frame is created on the first call, unshown until makeVisible is called.
		if (frame == null) {
			frame = new JFrame();
		}
		return frame;
	}

	@Override
	public JLabel getStatusLabel() {
		return statusLabel;
	}

	@Override
	public Color getColorForStatus(final APStatus status) {
		// The flags are checked in a fixed order (active, done, rework, paused, planning), and the
		// first true one picks the color; a status with none of them set gives black.
		if (status.isAktiv()) {
			return getColors().getYellow();
		} else if (status.isErledigt()) {
			return getColors().getGreen();
		} else if (status.isNacharbeit()) {
			return getColors().getCNacharbeit();
		} else if (status.isRuht()) {
			return getColors().getRuht();
		} else if (status.isPlanung()) {
			return getColors().getCPlanung();
		}
		return Color.BLACK;
	}

	@Override
	public List<ModuleInterface> getLaunchedModules() {
		return new ArrayList<>(launchedModules);
	}

	@Override
	public Integer getDokumentServerPort() {
		return null;
	}

	@Override
	public JButton getNetworkTracerButton(final ModuleInterface moduleInterface) {
		// Returned hidden, so a caller can place it in a toolbar without it showing.
		final JButton button = new JButton();
		button.setVisible(false);
		return button;
	}

	@Override
	public File getTempFile(final String path) {
		// mkdirs creates the temp folder when it is missing, and path is resolved inside that
		// folder.
		final File ordner = new File(getTempOrdnerPfad());
		ordner.mkdirs();
		return new File(ordner, path);
	}

	@Override
	public void sendMail(final Set<String> empfaenger, final String betreff, final String text, final Set<File> anhaenge) {
		// The attachments are not passed on, and an empty recipient set becomes null.
		FileOpenerWithSystem.openMailClient(empfaenger == null || empfaenger.isEmpty() ? null : empfaenger, betreff, null, null, text);
	}

	@Override
	public void sendMail(final String empfaenger, final String betreff, final String text, final Set<File> anhaenge) {
		// A single recipient is wrapped in Set.of, while null stays null and reaches the set
		// overload as no recipients.
		sendMail(empfaenger == null ? null : Set.of(empfaenger), betreff, text, anhaenge);
	}

	@Override
	public String getServerName() {
		return getLoginServer();
	}

	@Override
	public JMenu createWindowMenu() {
		return new JMenu(getTranslator().translate("Fenster"));
	}

	private IconsModule getIconsModule() {
		if (iconsModule == null) {
			iconsModule = new IconsModule(getModulTranslator(), getConfigOrdnerPfad());
		}
		return iconsModule;
	}

	@Override
	public JxModulIcon getIconsForModul(final String modul) {
		return getIconsModule().getModulIcon(modul);
	}

	@Override
	public JxModulIcon getEmptyModulIcon(final int farbtyp) {
		return getIconsModule().getEmptyModulIcon(farbtyp);
	}

	@Override
	public int getFarbtypDesModuls(final String modul) {
		return getIconsModule().getFarbtypDesModuls(modul);
	}

	@Override
	public JxModulIcon makeModulIcon(final int farbtyp, final String modulToken, final boolean translate) {
		return getIconsModule().makeModulIcon(farbtyp, modulToken, translate);
	}

	@Override
	public String getConfigOrdnerPfad() {
		return CONFIG_ORDNER_PFAD;
	}

	@Override
	public String getTempOrdnerPfad() {
		// For example, with java.io.tmpdir set to /tmp this gives "/tmp/admileo/", and the
		// trailing separator lets callers append a file name directly.
		return new File(System.getProperty("java.io.tmpdir"), "admileo").getPath() + File.separator;
	}

	@Override
	public void addPauseAction(final Runnable runnable) {
	}

	@Override
	public void addResumeAction(final Runnable runnable) {
	}

	@Override
	public void removePauseAction(final Runnable runnable) {
	}

	@Override
	public void removeResumeAction(final Runnable runnable) {
	}

	@Override
	public ClientProjektCache getProjektCache() {
		// Stays null while no server is set, and is created on the first call after one has been
		// set.
		if (projektCache == null && server != null) {
			projektCache = ClientProjektCache.getInstance(server);
		}
		return projektCache;
	}

	@Override
	public void makeVisible(final boolean visible) {
		getFrame().setVisible(visible);
	}

	@Override
	public boolean zeitkontoAendernVerboten(final DateUtil datum) {
		// A null date is always forbidden.
		if (datum == null) {
			return true;
		}
		// Without a server, no date is forbidden.
		if (server == null) {
			return false;
		}
		final DateUtil grenze = server.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null).getZeit();
		// Only dates before the configured limit are forbidden; if no limit is configured, none
		// are.
		return grenze != null && datum.beforeDate(grenze);
	}

	@Override
	public String getZeitkontoAendernVerbotenToolTip() {
		return null;
	}

	@Override
	public String getModulTitleString(final String modullangname, final String modulkuerzel, final PersistentEMPSObject data,
			final String moduleEmpsDevelopertitle, final boolean isDevelopmentMode) {
		// Uses the translated module token when one is given, otherwise the long name, and with
		// data appends " | " and its toString, so token text "P" and data X give "P | X".
		final StringBuilder title = new StringBuilder(modulkuerzel != null && !modulkuerzel.isEmpty() ? translateModul(modulkuerzel) : modullangname);
		if (data != null) {
			title.append(" | ").append(data);
		}
		return title.toString();
	}

	@Override
	public String getSpeziellesWort(final String id) {
		// The id itself is returned whenever the lookup cannot run, and also when it finds
		// nothing.
		if (id == null || server == null || getSystemSprache() == null) {
			return id;
		}
		final Object wort = server.getAllSpezielleWoerter(getSystemSprache()).get(id);
		return wort != null ? (String) wort : id;
	}

	@Override
	public File getGhostScript() {
		return null;
	}
}
