/*
 * Checks that the hour-account category refuses deletion of an account whose getJavaConstant is
 * set, and allows it when that value is null. The data server needs no database and accepts
 * listener registration as a no-op. The launcher, built from a getter-name map, passes the server
 * and a translator to MleStundenkonto.
 */
package de.belnevex.emps.mle.data.om;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Stundenkonto;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The hour accounts of MLE: an account with a reference number is a system constant that the delete
 * action must not offer.
 */
class MleStundenkontoTest {

	@Test
	void anAccountWithAReferenceNumberCannotBeDeleted() {
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}
		};
		LauncherInterface launcher = TestStandIns.of(LauncherInterface.class,
				Map.of("getDataserver", dataServer, "getTranslator", new Translator())::get);
		MleStundenkonto category = new MleStundenkonto(Stundenkonto.class, launcher);

		// The two accounts differ only in the value of getJavaConstant, so the opposite results
		// come from that value alone.
		assertFalse(category.isDeletable(stundenkonto(1)));
		assertTrue(category.isDeletable(stundenkonto(null)));
	}

	private static Stundenkonto stundenkonto(Integer javaConstant) {
		return new Stundenkonto() {
			private static final long serialVersionUID = 1L;

			@Override
			public Integer getJavaConstant() {
				return javaConstant;
			}
		};
	}
}
