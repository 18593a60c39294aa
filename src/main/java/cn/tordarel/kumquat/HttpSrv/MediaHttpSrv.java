package cn.tordarel.kumquat.HttpSrv;

import android.content.Context;

/**
 * 媒体服务类
 */
public class MediaHttpSrv extends HttpSrvDLL {

    /**
     * The stored context is later passed to Init by InitAPIKey.
     */
    public MediaHttpSrv(Context applicationContext) {
        m_applicationContext = applicationContext;
    }

    /**
     * 客户端key认证
     *
     * @return 认证结果，0为成功
     */
    public int InitAPIKey(String apiKey, String engineStartUp) {
        // Returns 0 on success; any other value means the key check failed.
        return Init(apiKey, engineStartUp, m_applicationContext);
    }

    /**
     * 启动服务(服务必须在StartUp后才能使用)
     *
     * @param port 监听端口
     * @return 实际监听端口，失败时小于0
     */
    @Override
    public int Startup(int port) {
        return super.Startup(port);
    }

    /**
     * 结束所有服务任务
     */
    @Override
    public int Shutdown() {
        return super.Shutdown();
    }

    /**
     * 启动一个任务
     *
     * @param json  远程路径链接或任务信息
     * @param vType 站点标识
     * @return 返回任务标识
     */
    @Override
    public String StartTask(String json, int vType) {
        return super.StartTask(json, vType);
    }

    /**
     * 启动镜像任务
     *
     * @param mirrorXml 镜像信息Xml字符串
     * @return 返回任务标识
     */
    public String StartMirrorTask(String mirrorXml) {
        // Takes a mirror XML string, unlike StartTask, which takes JSON and a site flag.
        return super.StartTask2(mirrorXml);
    }

    /**
     * 关闭任务
     *
     * @param key 任务标识
     */
    @Override
    public int CloseTask(String key) {
        return super.CloseTask(key);
    }

    /**
     * 获取加密字符串
     */
    @Override
    public String GetEncStr(String url) {
        return super.GetEncStr(url);
    }
}
