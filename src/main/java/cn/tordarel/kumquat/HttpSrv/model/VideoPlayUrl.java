/*
 * Read-only holder of a play address, a mirror address and the mirror task info; RespPlayer's url
 * entries carry one each.
 */
package cn.tordarel.kumquat.HttpSrv.model;

public class VideoPlayUrl {

    private String url;
    private String mirrorurl;
    private MirrorTaskInfo mirrortaskinfo;

    public String getUrl() {
        return url;
    }

    public String getMirrorurl() {
        return mirrorurl;
    }

    public MirrorTaskInfo getMirrortaskinfo() {
        return mirrortaskinfo;
    }
}
