package de.belnevex.emps.base.ui.tab;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.model.TableModelNotizen;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

/** The notes tab of an object: its table of notes, the form of the shown note and the delete button. */
class TabNotizenTest {

	/** The logged-in user, who wrote the notes. */
	private final Person autor = new Person() {
		@Override
		public String getName() {
			return "Autor";
		}
	};
	private final List<Aktivitaet> geloescht = new ArrayList<>();

	/** A note type whose notes may be changed for seven days after their start. */
	private final AktivitaetTyp mitSperrfrist = new AktivitaetTyp() {
		@Override
		public Integer getSperrfrist() {
			return 7;
		}

		@Override
		public String getName() {
			return "Protokoll";
		}
	};

	@Test
	@SuppressWarnings("unchecked")
	void deletingSeveralNotesKeepsTheOneWhoseLockPeriodHasRunOut() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		DataServer server = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public DateUtil getServerDate() {
				return new DateUtil(2024, 3, 20);
			}

			@Override
			public Person getLoggedOnUser() {
				return autor;
			}
		};
		Translator translator = new Translator();
		// the table of the tab keeps no settings, and every control is shown
		TestLauncherInterface launcher = new TestLauncherInterface() {
			@Override
			public Translator getTranslator() {
				return translator;
			}

			@Override
			public Properties getPropertiesForModule(String moduleKey) {
				return new Properties();
			}

			@Override
			public boolean handleVisibility(MabInterface component, String modulAbbildID, ModulabbildArgs... args) {
				return true;
			}
		};
		TabNotizen tab = new TabNotizen(new TestModuleInterface(), launcher, false,
				AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PROJEKTE);
		// the server is given after the tab is built, so that building it reads no configuration from the server
		launcher.setServer(server);
		Aktivitaet offen = notiz(1, new DateUtil(2024, 3, 18));
		Aktivitaet gesperrt = notiz(2, new DateUtil(2024, 1, 10));
		((TableModelNotizen) feld(tab, "tableModel")).addAll(List.of(offen, gesperrt));
		AscTable<Aktivitaet> table = (AscTable<Aktivitaet>) feld(tab, "table");
		table.selectObjects(List.of(offen, gesperrt));
		// the form shows the first marked note, which may still be changed, so the delete button is on
		assertTrue(((JMABButton) feld(tab, "jBDelete")).isEnabled());

		// the user confirms the question whether the marked notes are to be deleted
		Thread bestaetiger = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()
							&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						JOptionPane frage = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						SwingUtilities.invokeLater(() -> frage.setValue(JOptionPane.YES_OPTION));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		bestaetiger.setDaemon(true);
		bestaetiger.start();
		Method loesche = TabNotizen.class.getDeclaredMethod("loescheNotiz");
		loesche.setAccessible(true);
		loesche.invoke(tab);

		assertEquals(List.of(offen), geloescht);
	}

	private Aktivitaet notiz(long id, DateUtil start) {
		return new Aktivitaet() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public AktivitaetTyp getAktivitaetTyp() {
				return mitSperrfrist;
			}

			@Override
			public DateUtil getDatumStart() {
				return start;
			}

			@Override
			public Person getPerson() {
				return autor;
			}

			@Override
			public String getBetreff() {
				return "Notiz";
			}

			@Override
			public String getBeschreibung() {
				return "";
			}

			@Override
			public Integer getFertigstellung() {
				return 0;
			}

			@Override
			public void removeFromSystem() {
				geloescht.add(this);
			}
		};
	}

	private static Object feld(TabNotizen tab, String name) throws Exception {
		Field feld = TabNotizen.class.getDeclaredField(name);
		feld.setAccessible(true);
		return feld.get(tab);
	}
}
