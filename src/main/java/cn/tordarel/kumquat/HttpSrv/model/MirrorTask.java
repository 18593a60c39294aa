/*
 * Describes one mirror task: a version, a type, a url_map_id and an ordered list of mirror
 * entries, which MirrorTaskInfo serializes to XML. equals compares version and type first, then
 * url_map_id, then the lists, and stops at the first difference it finds.
 */
package cn.tordarel.kumquat.HttpSrv.model;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class MirrorTask implements Serializable{
    private List<MirrorInfo> mirrors;
    private int type;
    private String url_map_id;
    private int ver;

    public MirrorTask() {
    }

    public List<MirrorInfo> getMirrors() {
        return mirrors;
    }

    public void setMirrors(List<MirrorInfo> mirrors) {
        this.mirrors = mirrors;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl_map_id() {
        return url_map_id;
    }

    public void setUrl_map_id(String url_map_id) {
        this.url_map_id = url_map_id;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    @Override
    public boolean equals(Object obj) {
        MirrorTask destTask=null;
        if (obj instanceof MirrorTask){
            destTask=(MirrorTask)obj;
        }
        if (destTask==null){
            return false;
        }

        boolean result=true;
        //版本或类型不同
        if ((this.getVer()!=destTask.getVer()) || (this.getType()!=destTask.getType())){
            result=false;
        }

        //url_map_id标识不同
        if (result){
            // Together with the next check, this makes the url_map_id comparison null-safe in both
            // directions: two null ids match, but a null id and a set id do not.
            if ((this.getUrl_map_id()!=null) && (!this.getUrl_map_id().equals(destTask.getUrl_map_id()))){
                result=false;
            }
        }
        if (result){
            if ((destTask.getUrl_map_id()!=null) && (!destTask.getUrl_map_id().equals(this.getUrl_map_id()))){
                result=false;
            }
        }

        if (result){
            //一方mirror列表为空，另一方不为空
            if ((this.mirrors==null) && (destTask.getMirrors()!=null)){
                result=false;
            }
        }
        if (result){
            //一方mirror列表不为空，另一方为空
            if ((this.mirrors!=null) && (destTask.getMirrors()==null)){
                result=false;
            }
        }

        if (result){
            //mirror列表都不为空
            if ((this.mirrors!=null) && (destTask.getMirrors()!=null)){
                // Lists are compared position by position through MirrorInfo.equals, so the same
                // entries in a different order, such as [A, B] against [B, A], are unequal.
                if (this.mirrors.size()!=destTask.getMirrors().size()){
                    //数量都不一样，是肯定不一样的
                    return false;
                }else{
                    Iterator<MirrorInfo> itSrc=this.mirrors.iterator();
                    Iterator<MirrorInfo> itDest=destTask.getMirrors().iterator();

                    while(itSrc.hasNext() && itDest.hasNext()){
                        MirrorInfo infoSrc=itSrc.next();
                        MirrorInfo infoDest=itDest.next();

                        if ((!infoSrc.equals(infoDest))){
                            return false;
                        }
                    }
                }
            }
        }

        return result;
    }
}
