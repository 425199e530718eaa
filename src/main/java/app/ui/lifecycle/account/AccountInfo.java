package app.ui.lifecycle.account;

/**
 * The signed-in channel account.
 */
public class AccountInfo {
    private String uid;
    private String nickname;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "AccountInfo{uid=" + uid + ", nickname=" + nickname + "}";
    }
}
