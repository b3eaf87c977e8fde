// Stand-in for Tencent LiteAV's com.tencent.live2.V2TXLiveCode (the real SDK is native Android
// code that cannot load here). Only the code that callers compare against is declared; the value
// is the real SDK's.
package com.tencent.live2;

public class V2TXLiveCode {

    /** The call was given an invalid argument, for example an unusable push URL. */
    public static final int V2TXLIVE_ERROR_INVALID_PARAMETER = -2;
}
