/*
 * Runs the shared reward checks with the permission prefix permissions.mobmakemoney., and checks
 * that the killer gets the full amount whatever the victim pays.
 */
package io.github.solvero.mobmakemoney;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class KillmobTest extends RewardTest
{
	KillmobTest()
	{
		super("permissions.mobmakemoney.");
	}

	@Test
	void freeVictimPaysNothingAndHalfpayVictimHalfWhileTheKillerGetsAll() throws Exception
	{
		start();
		perm("Steve", "getreward");
		perm("Alex", "free");
		perm("Bob", "halfpay");
		String free = run("kill Steve Alex");
		assertTrue(free.contains("[to Alex] You have to pay notthing\n"));
		assertFalse(free.contains("You lost"));
		assertEquals(0.0, economy.getBalance("Alex"));
		assertEquals(10.0, economy.getBalance("Steve"));

		assertTrue(run("kill Steve Bob").contains("[to Bob] §cYou lost §65.0 Dollars"));
		assertEquals(-5.0, economy.getBalance("Bob"));
		// A halfpay victim goes from 0 to -5, while the killer still gains the full 10.
		assertEquals(20.0, economy.getBalance("Steve"));
	}
}
