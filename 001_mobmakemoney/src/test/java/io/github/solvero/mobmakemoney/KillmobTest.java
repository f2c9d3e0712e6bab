/*
 * Checks rewards that need no permission: enabling writes config.yml and message.yml, a priced mob
 * kill pays the killer, and a player kill is broadcast and moves the amount from victim to killer.
 * With no economy the plug-in stays disabled and writes nothing.
 */
package io.github.solvero.mobmakemoney;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class KillmobTest extends PluginTest
{
	@Test
	void enablingWritesTheDefaultsAndAMobKillPays() throws Exception
	{
		start();
		assertTrue(new File(plugins, "mobmakemoney/config.yml").isFile());
		assertTrue(new File(plugins, "mobmakemoney/message.yml").isFile());
		assertEquals("[to Steve] §aSteve §fkilled a §cCreeper §fwith §eDiamond sword §fand earned §65.0 Dollars\n",
				run("kill Steve CREEPER DIAMOND_SWORD"));
		// Balances start at 0, so the balance equals the creeper's price.
		assertEquals(5.0, economy.getBalance("Steve"));

		// Zombie is '2:5'.
		assertTrue(run("kill Steve ZOMBIE").contains("§eHand"));
		double zombie = economy.getBalance("Steve") - 5.0;
		assertTrue(zombie >= 2 && zombie < 5, "paid " + zombie);
	}

	@Test
	void enablingWithoutEconomyLeavesThePluginDisabled() throws Exception
	{
		// A null economy registers no Vault provider, so onEnable disables the plug-in.
		economy = null;
		start();
		assertFalse(plugin.isEnabled());
		assertFalse(new File(plugins, "mobmakemoney/config.yml").exists());
		assertEquals("", run("kill Steve CREEPER"));
	}

	@Test
	void playerKillBroadcastsAndMovesTheAmount() throws Exception
	{
		start();
		assertEquals("[broadcast] §cSteve §fhas slain §cAlex §fwith §eBow §fand takes §610.0 Dollars\n", run("kill Steve Alex BOW"));
		assertEquals(10.0, economy.getBalance("Steve"));
		// The victim started at 0 and ends at -10, below zero.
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
