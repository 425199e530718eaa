/*
 * Process-wide singleton holding at most one AccountInfo; setAccount replaces it, and passing null
 * returns to the no-account state getAccount reports before sign-in.
 */
package app.ui.lifecycle.account;

/**
 * Keeps the account the channel signed in with.
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountInfo account;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }

    /** The signed-in account, null before sign-in. */
    public AccountInfo getAccount() {
        return account;
    }
}
