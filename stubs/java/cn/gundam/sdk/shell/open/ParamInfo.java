/*
 * Stand-in for the channel sign-in and billing SDK (a plain stand-in that lets the project's code
 * run): only what JiuYouSDK uses.
 */
package cn.gundam.sdk.shell.open;

public class ParamInfo {

    private int gameId;

    private UCOrientation orientation;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public UCOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
