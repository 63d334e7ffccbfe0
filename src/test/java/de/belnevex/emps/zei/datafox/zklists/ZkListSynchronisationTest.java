/*
 * Tests that when the terminal refuses the transfer of the entrance lists, the control unit keeps
 * its flag that the lists must be compiled again, so the next cycle tries once more. The data
 * server has empty access groups, points and time plans, and its mapping and synchronize steps do
 * nothing. The terminal throws on the transfer, and every other call on it returns null. After
 * construction, the synchronisation's list generator is swapped for one that compiles successfully
 * and returns the same valid one-row list for each table. One cycle is then run directly on the
 * test thread.
 */
package de.belnevex.emps.zei.datafox.zklists;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zks.ZksManagement;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittsgruppe;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittspunkt;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittszeitplan;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.DatafoxComunicationController;
import de.belnevex.emps.zei.datafox.DatafoxException;

import org.junit.jupiter.api.Test;

/**
 * A transfer of the entrance lists that the terminal refuses is tried again in the next cycle.
 */
class ZkListSynchronisationTest {

	/**
	 * Shared by Zei instances, since they are built without running their constructor.
	 */
	private static final DataServer DATA_SERVER = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public ZksManagement getZksManagement() {
			return new ZksManagement(this) {
				@Override
				public List<ZksZutrittsgruppe> getAllZksZutrittsgruppen() {
					return List.of();
				}

				@Override
				public List<ZksZutrittspunkt> getAllZksZutrittspunkte() {
					return List.of();
				}

				@Override
				public List<ZksZutrittszeitplan> getAllZksZutrittszeitplan() {
					return List.of();
				}

				@Override
				public void generateDfgroupMappingIfNotExist(List<ZksZutrittsgruppe> gruppen) {
				}

				@Override
				public void generateDflocationMappingIfNotExist(List<ZksZutrittspunkt> punkte) {
				}

				@Override
				public void generateDftimeMappingIfNotExist(List<ZksZutrittszeitplan> plaene) {
				}
			};
		}

		@Override
		public void synchronize() {
		}
	};

	/** Built without its constructor, which would create a cache file in the working folder. */
	static class Zei extends ZeiKonnektorProzess {
		@Override
		public DataServer getDataServer() {
			return DATA_SERVER;
		}
	}

	@Test
	void failedTransferKeepsTheRecompileFlag() throws Exception {
		// Control unit that keeps the flag in a field, so a value set by the synchronisation can
		// be read back by the assert.
		Steuereinheit einheit = new Steuereinheit() {
			private boolean recompile = true;

			@Override
			public boolean getIsZkListRecompilingNecessary() {
				return recompile;
			}

			@Override
			public void setIsZkListRecompilingNecessary(boolean recompile) {
				this.recompile = recompile;
			}
		};
		// The String constructor is made accessible here so that the terminal's handler can create
		// the exception it throws.
		Constructor<DatafoxException> fehler = DatafoxException.class.getDeclaredConstructor(String.class);
		fehler.setAccessible(true);
		DatafoxComunicationController terminal = (DatafoxComunicationController) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { DatafoxComunicationController.class }, (p, m, a) -> {
					if (m.getName().equals("transferEntranceListsToTerminal")) {
						// The transfer fails on each call; no other terminal method fails.
						throw fehler.newInstance("Terminal antwortet nicht");
					}
					return null;
				});
		ZkListSynchronisation synchronisation = new ZkListSynchronisation(TestStandIns.unconstructed(Zei.class),
				einheit, terminal, 1, 1);
		// The private field is set after construction, so any generator built by the constructor
		// is replaced before the cycle runs.
		Field generator = ZkListSynchronisation.class.getDeclaredField("listGenerator");
		generator.setAccessible(true);
		// The generator compiles nothing and reports success, so the cycle goes on to the transfer
		// with one row for each table.
		generator.set(synchronisation, new ZkListGenerator() {
			private final List<DatafoxZkListRowData> rows = List.of(new DatafoxZkListRowData() {
				@Override
				public boolean validateLength() {
					return true;
				}

				@Override
				public String generateRowForTable() {
					return "1";
				}
			});

			@Override
			public void compileAllData() {
			}

			@Override
			public boolean isCompilationSuccessful() {
				return true;
			}

			@Override
			public List<DatafoxZkListRowData> getReaderRowData() {
				return rows;
			}

			@Override
			public List<DatafoxZkListRowData> getIdentificationRowData() {
				return rows;
			}

			@Override
			public List<DatafoxZkListRowData> getLocationRowData() {
				return rows;
			}

			@Override
			public List<DatafoxZkListRowData> getTimeRowData() {
				return rows;
			}

			@Override
			public List<DatafoxZkListRowData> getActionTwoRowData() {
				return rows;
			}
		});

		// Runs one cycle of the inner task directly, without starting a thread.
		synchronisation.new ZkListSynchThreadable().doInThreadUntilStop();

		// The flag started as true and must still be true after the failed transfer.
		assertTrue(einheit.getIsZkListRecompilingNecessary());
	}
}
