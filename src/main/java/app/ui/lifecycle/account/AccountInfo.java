/*
 * Mutable holder for uid, nickname and session id; every field stays null until its setter runs,
 * and nickname has no getter.
 */
package app.ui.lifecycle.account;

/**
 * The signed-in channel account.
 */
public class AccountInfo {
    private String uid;
    private String nickname;
    private String sessionId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        // The session id is left out of this text, and unset fields print as null.
        return "AccountInfo{uid=" + uid + ", nickname=" + nickname + "}";
    }
}
