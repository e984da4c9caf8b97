/*
 * Top-level body of the extension-list call, wrapping the parsed accounts. The list stays null
 * until a parser sets it, so callers of getAccounts must expect null.
 */
package fr.seltetix.supervisionresponsable.ptt.apivodia.obj;

import java.util.List;

public class AccountsResponse {
    List<Account> accounts;

    public AccountsResponse(){ }

    public List<Account> getAccounts() {
        return accounts;
    }

    @Override
    public String toString() {
        return "AccountsResponse{" +
                "accounts=" + accounts +
                '}';
    }
}
