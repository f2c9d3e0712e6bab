/*
 * Checks rewards that need no permission, with fixed message wording: a priced mob kill pays and
 * tells the killer, a player kill is broadcast with the item and moves the amount from victim to
 * killer, and a death with no killing player or price pays nothing.
 */
package io.github.solvero.mobmakemoney;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KillmobTest extends PluginTest
{
	@Test
	void mobKillPaysTheConfiguredAmount() throws Exception
	{
		start();
		assertEquals("[to Steve] §9You have kill §cCreeper§9 This is you reward §r: §65.0 §2Dollars\n", run("kill Steve CREEPER"));
		assertEquals(5.0, economy.getBalance("Steve"));

		// Zombie is '2:5'.
		run("kill Steve ZOMBIE");
		double zombie = economy.getBalance("Steve") - 5.0;
		assertTrue(zombie >= 2 && zombie < 5, "paid " + zombie);
	}

	@Test
	void playerKillBroadcastsAndMovesTheAmount() throws Exception
	{
		start();
		assertEquals("[broadcast] §4Steve§bHave slain §cAlex's head by §cIron axe§9 reward §r: §610.0 §2Dollars\n",
				run("kill Steve Alex IRON_AXE"));
		assertEquals(10.0, economy.getBalance("Steve"));
		// The victim started at 0 and ends at -10.
		assertEquals(-10.0, economy.getBalance("Alex"));
	}

	@Test
	void deathWithoutKillingPlayerOrOfUnpricedMobPaysNothing() throws Exception
	{
		start();
		assertEquals("", run("kill - ZOMBIE", "kill Steve SKELETON"));
		assertEquals(0.0, economy.getBalance("Steve"));
	}
}
