/*
 * Parameters for logging in through an external channel. The channel number is fixed at
 * construction, while the channel uid and token are set afterwards and stay null until then.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class ThirdLoginParams extends CommonParams {
    public String game_key;
    public int channel;
    public String channel_uid;
    public String channel_token;

    /**
     * game_key duplicates the inherited gamekey.
     */
    public ThirdLoginParams(Context pContext, String gamekey, int channel) {
        super(pContext, gamekey);
        this.game_key = gamekey;
        this.channel = channel;
    }

    public void setChannelToken(String pChannelToken) {
        this.channel_token = pChannelToken;
    }

    public void setChannelUid(String pChannelUid) {
        this.channel_uid = pChannelUid;
    }
}
