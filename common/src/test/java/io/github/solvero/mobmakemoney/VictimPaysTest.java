package io.github.solvero.mobmakemoney;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Parts 003, 005 and 006 pay the killer what the victim paid, at most the victim's balance. */
abstract class VictimPaysTest extends RewardTest
{
	VictimPaysTest()
	{
		super("mobmakemoney.");
	}

	@Test
	void victimPaysNothingWhenFreeHalfWhenHalfpayAndNoMoreThanTheBalance() throws Exception
	{
		start();
		perm("Steve", "getreward");
		perm("Alex", "free");
		perm("Bob", "halfpay");
		run("money Bob 3", "money Carl 4");
		String free = run("kill Steve Alex");
		assertTrue(free.contains("[to Alex] You have to pay notthing\n"));
		assertFalse(free.contains("You lost"));
		assertEquals(0.0, economy.getBalance("Alex"));
		// A free victim pays nothing, so the killer gets nothing either.
		assertEquals(0.0, economy.getBalance("Steve"));

		// Half of 10 is more than Bob has.
		assertTrue(run("kill Steve Bob").contains("[to Bob] §cYou lost §63.0 Dollars"));
		assertEquals(0.0, economy.getBalance("Bob"));
		assertEquals(3.0, economy.getBalance("Steve"));

		// Carl holds 4, less than 10, so he pays 4 and Steve reaches 3 + 4 = 7.
		run("kill Steve Carl");
		assertEquals(0.0, economy.getBalance("Carl"));
		assertEquals(7.0, economy.getBalance("Steve"));
	}
}
