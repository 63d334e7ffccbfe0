package de.belnevex.emps.server.dataModel.msm.msm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A service appointment filled in a dialog tells its listeners when another machine is assigned,
 * as it does for every other value.
 */
class VServiceTerminTest {

	@Test
	void assigningAMachineTellsTheListeners() {
		VServiceTermin termin = new VServiceTermin(null);
		VWerkzeugmaschine maschine = new VWerkzeugmaschine(null);
		List<Object> gemeldet = new ArrayList<>();
		termin.addVirtualEMPSObjectListener((key, value) -> gemeldet.add(key + "=" + (value == maschine)));

		termin.setWerkzeugmaschine(maschine);

		assertEquals(List.of("msm_werkzeugmaschine_id=true"), gemeldet);
	}
}
