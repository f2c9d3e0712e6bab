// Stand-in for Vault's Economy: the accounts of the economy plug-in behind Vault, by player name.
package net.milkbowl.vault.economy;

public interface Economy {
    /**
     * Returns nothing in this stub, unlike Vault, which returns an EconomyResponse.
     */
    void depositPlayer(String playerName, double amount);

    void withdrawPlayer(String playerName, double amount);

    double getBalance(String playerName);

    String currencyNamePlural();
}
