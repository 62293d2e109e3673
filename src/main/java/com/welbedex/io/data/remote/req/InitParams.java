/*
 * Init request parameters. game_key repeats the inherited gamekey, so the same key appears under
 * both field names.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class InitParams extends CommonParams {
    public String game_key;

    public InitParams(Context pContext, String gamekey) {
        super(pContext, gamekey);
        this.game_key = gamekey;
    }
}
