/*
 * Adds nothing; runs only the inherited reward and victim-pays checks.
 */
package io.github.solvero.mobmakemoney;

class KillmobTest extends VictimPaysTest
{
}
