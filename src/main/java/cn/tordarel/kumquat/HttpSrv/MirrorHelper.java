/*
 * Holds one process-wide mirror service and turns a media address plus its mirror task XML into a
 * playback URL served from 127.0.0.1. The constructor authenticates the key and starts the
 * listener. Each URL request then closes the previously started mirror task, starts a new one, and
 * prefixes the local base URL, the "video__" marker and the returned task id. Only one task is
 * open at a time, so asking for a new URL closes the task behind the previous one.
 */
package cn.tordarel.kumquat.HttpSrv;

import android.content.Context;
import android.util.Base64;

import cn.tordarel.kumquat.HttpSrv.model.VideoPlayUrl;

import com.google.gson.Gson;

public class MirrorHelper {

    //镜像服务
    public MediaHttpSrv encHttp = null;
    //key验证码
    public int encValid = -4;
    //记录当前使用的镜像地址标识
    private String downCurrentTaskID = "";
    //初始化状态
    private boolean hasInit = false;
    //镜像地址
    private String downBaseUrl = "";
    //标识符
    private String downIndenty = "video__";

    private Context context;

    //声明单例
    private static MirrorHelper instance;

    //私有构造方法
    private MirrorHelper(Context context){
        this.context = context;
        initEncHttp();
    }

    //获取实例
    public static MirrorHelper getInstance(Context context){
        if(instance == null){
            // Only the application context is stored, so the singleton does not keep an Activity
            // passed by the caller.
            instance = new MirrorHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 初始化镜像服务
     */
    public void initEncHttp(){
        //镜像服务实例化
        if (encHttp == null) {
            encHttp = new MediaHttpSrv(context);

            //密钥认证
            encValid = encHttp.InitAPIKey("YOUR_API_KEY", "YOUR_API_SECRET");
            // If authentication fails, the listener is not started, hasInit stays false and
            // downBaseUrl stays empty, so later URLs lack the host prefix.
            if (encValid != 0) {
                return;
            }
        }

        if (!hasInit) {
            //初始化镜像服务，开启端口
            int listenPort = encHttp.Startup(6100);
            if (listenPort >= 0) {
                downBaseUrl = "http://" + "127.0.0.1" + ":" + String.valueOf(listenPort) + "/";
                hasInit = true;
            }
        }
    }

    /**
     * 获取点播镜像地址
     *
     * @param url 原始路径链接
     * @param encUrl 镜像信息XML字符串
     * @return 镜像地址
     */
    public String getLocalMirrorUrlForVod(String url, String encUrl) {
        String strReturn = "";
        //先清楚上一次的地址
        shutdownCurrentTask();
        //获取原始路径
        int start = encUrl.indexOf("<url_map_id>");
        int end = encUrl.indexOf("</url_map_id>");

        // If the url_map_id element is found with its tags in order, its content is rewritten to
        // go through the redirector; otherwise the XML is passed unchanged to getLocalMirrorUrl.
        if (start > 0 && end > 0 && start < end) {
            start += "<url_map_id>".length();
            String sourceHttp = encUrl.substring(start, end);

            // Trimming happens only above 10 characters; for example, a 20-character value keeps
            // 11 characters, from index 7 up to but not including index 18.
            if (sourceHttp.length() > 10) {
                //去掉开头7个字符和末尾2个字符
                sourceHttp = sourceHttp.substring(7);
                sourceHttp = sourceHttp.substring(0, sourceHttp.length() - 2);
            }

            // Rebuilds the XML with the redirector address in place of the element content,
            // keeping everything before and after it.
            String strQuest = encUrl.substring(0, start) + "http://https-redirector/" + sourceHttp + "/" + encUrl.substring(end);

            //获取镜像服务
            downCurrentTaskID = encHttp.StartMirrorTask(strQuest);

            strReturn = downBaseUrl + downIndenty + downCurrentTaskID + "/" + "?" + Base64.encodeToString(("http://https-redirector/" + sourceHttp + "/" + url).getBytes(), Base64.DEFAULT);
            // Base64.DEFAULT inserts line breaks into its output, and these would break the URL,
            // so they are removed.
            strReturn = strReturn.replace("\n", "");
        } else {
            String erroMessage = "GetLocalMirrorUrlForVod Error: url_map_id label not correct, mirrorUrl:" + encUrl + ", fileUrl:" + url;
            //以本地方式调用
            strReturn = getLocalMirrorUrl(url, encUrl);
        }

        return strReturn;
    }

    /**
     * 关闭当前镜像任务
     */
    public void shutdownCurrentTask() {
        // An empty id means no task is open, so nothing is closed.
        if (!downCurrentTaskID.isEmpty()) {
            encHttp.CloseTask(downCurrentTaskID);
            downCurrentTaskID = "";
        }
    }


    public String getLocalMirrorUrl(String url, String encUrl) {
        //先清楚上一次的地址
        shutdownCurrentTask();
        //获取镜像服务
        downCurrentTaskID = encHttp.StartMirrorTask(encUrl);

        // Unlike the VOD variant, this appends the address as a plain path and passes the task XML
        // unchanged.
        return downBaseUrl + downIndenty + downCurrentTaskID + "/" + url;
    }



    public static String getLocalUrl(VideoPlayUrl mplayUrl,Context context) {
        String url;
        // The mirror path is taken only when both the mirror address and the task info are
        // present; otherwise the plain address is returned.
        if ((mplayUrl.getMirrorurl() != null) && (mplayUrl.getMirrortaskinfo() != null) && !mplayUrl.getMirrorurl().equals("") && !mplayUrl.getMirrortaskinfo().equals("")) {
            MirrorHelper getMirrorService = MirrorHelper.getInstance(context);
            String mirrortaskinfo = (mplayUrl.getMirrortaskinfo() == null) ? ("") : (mplayUrl.getMirrortaskinfo().toXml());
            url = getMirrorService.getLocalMirrorUrl(mplayUrl.getMirrorurl(), mirrortaskinfo);
        } else {
            url = mplayUrl.getUrl();
        }
        return url;
    }

    public static String getLocalUrlByJson(String mirrorUrl, Context context) {
        Gson mgson = new Gson();

        VideoPlayUrl mplayUrl = mgson.fromJson(mirrorUrl, VideoPlayUrl.class);
        String url;
        // Gson returns null for empty input; in that case the method returns null instead of a
        // URL.
        if (mplayUrl == null) {
            url = null;
        } else {
            url = getLocalUrl(mplayUrl,context);
        }
        return url;
    }

}
