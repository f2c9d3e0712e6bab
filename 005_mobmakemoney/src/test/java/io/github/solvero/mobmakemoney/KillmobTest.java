/*
 * With both files written before start, a cow priced 0 gets the Noreward text, and a disabled
 * Killmon message still lets the creeper kill pay 5.
 */
package io.github.solvero.mobmakemoney;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KillmobTest extends VictimPaysTest
{
	@Test
	void worthlessMobGetsNorewardAndDisabledKillmonStillPays() throws Exception
	{
		// The '%7' in the message becomes §7 in the sent text.
		start("config.yml", "Mob:\n  Cow: '0'\n  Creeper: '5'\n",
				"message.yml", "Message:\n  Noreward:\n    enable: true\n    message: '%7%killer got nothing for %victim'\n"
						+ "  Killmon:\n    enable: false\n");
		perm("Steve", "getreward");
		assertEquals("[to Steve] §7Steve got nothing for Cow\n", run("kill Steve COW"));
		assertEquals("", run("kill Steve CREEPER"));
		assertEquals(5.0, economy.getBalance("Steve"));
	}
}
