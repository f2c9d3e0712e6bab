/*
 * Checks for rewards that need permissions; each subclass gives the prefix that perm puts before
 * short names such as getreward. Covered are a priced mob kill, a player kill moving the amount
 * from victim to killer, no pay without getreward, a killing player or a price, and multiply
 * scaling the price by world time.
 */
package io.github.solvero.mobmakemoney;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The jobs that parts 002, 003, 005 and 006 do alike, given their permission prefix: each of those
 * parts' tests extends this class with its own rules.
 */
abstract class RewardTest extends PluginTest
{
	private final String prefix;

	RewardTest(String prefix)
	{
		this.prefix = prefix;
	}

	/**
	 * Goes through the console perm line, which creates the player on first mention.
	 */
	void perm(String player, String permission)
	{
		run("perm " + player + " " + prefix + permission);
	}

	@Test
	void mobKillPaysTheConfiguredAmount() throws Exception
	{
		start();
		perm("Steve", "getreward");
		// A magma cube is named LavaSlime; 005 and 006 price it by Mob.MagmaCube.
		assertEquals("[to Steve] §aSteve §fkilled a §cLavaSlime §fwith §eDiamond sword §fand earned §63.0 Dollars\n",
				run("kill Steve MAGMA_CUBE DIAMOND_SWORD"));
		assertEquals(3.0, economy.getBalance("Steve"));

		// Zombie is '2:5'.
		assertTrue(run("kill Steve ZOMBIE").contains("§eHand"));
		double zombie = economy.getBalance("Steve") - 3.0;
		assertTrue(zombie >= 2 && zombie < 5, "paid " + zombie);
	}

	@Test
	void playerKillBroadcastsMovesTheAmountAndTellsBoth() throws Exception
	{
		start();
		perm("Steve", "getreward");
		run("money Alex 100");
		String out = run("kill Steve Alex");
		assertTrue(out.contains("[broadcast] §cSteve §fhas slain §cAlex §fwith §eHand §fand takes §610.0 Dollars\n"
				+ "[to Steve] §aYou got §610.0 Dollars\n[to Alex] §cYou lost §610.0 Dollars\n"), out);
		assertEquals(10.0, economy.getBalance("Steve"));
		// Alex had 100, so the 10 the killer gains comes off the victim.
		assertEquals(90.0, economy.getBalance("Alex"));
	}

	@Test
	void noRewardWithoutPermissionOrKillingPlayerOrPrice() throws Exception
	{
		start();
		assertEquals("", run("money Alex 100", "kill Steve CREEPER", "kill Steve Alex", "kill - CREEPER"));
		perm("Steve", "getreward");
		// The default config has no Mob.Skeleton.
		assertEquals("", run("kill Steve SKELETON"));
		assertEquals(0.0, economy.getBalance("Steve"));
		assertEquals(100.0, economy.getBalance("Alex"));
	}

	@Test
	void multiplyScalesByTheBandOfTheWorldTime() throws Exception
	{
		start();
		perm("Steve", "getreward");
		perm("Steve", "multiply");
		run("time 6000", "kill Steve CREEPER");
		// The creeper's 5 is paid as 7.5 at 6000 ticks (5 × 1.5), then 12.5 at 18000 ticks (5 ×
		// 2.5), reaching 20.
		assertEquals(7.5, economy.getBalance("Steve"));
		run("time 18000", "kill Steve CREEPER");
		assertEquals(20.0, economy.getBalance("Steve"));
	}
}
