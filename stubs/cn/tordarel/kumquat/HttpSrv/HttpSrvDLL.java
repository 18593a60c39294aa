/*
 * Stand-in for the native mirror server's Java wrapper (cn.tordarel.kumquat.HttpSrv), which no
 * registry serves. Init is the server's API-key check: no key passes it here, so it always refuses,
 * and the other members answer as a server that never started.
 */
package cn.tordarel.kumquat.HttpSrv;

import android.content.Context;

public class HttpSrvDLL {
    protected Context m_applicationContext;

    /** @return 0 when the key is accepted; here always -1, refused. */
    public int Init(String apiKey, String engineStartUp, Context context) {
        return -1;
    }

    /** @return the port listened on, or below 0 on failure. */
    public int Startup(int port) {
        return -1;
    }

    public int Shutdown() {
        return -1;
    }

    /** @return the task's key, or "" when no task started. */
    public String StartTask(String json, int vType) {
        return "";
    }

    public String StartTask2(String xml) {
        return "";
    }

    public int CloseTask(String key) {
        return -1;
    }

    public String GetEncStr(String url) {
        return null;
    }
}
