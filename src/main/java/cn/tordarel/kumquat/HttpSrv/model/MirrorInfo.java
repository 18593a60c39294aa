/*
 * Value object for one mirror entry, an address and a worker value, which MirrorTaskInfo writes
 * out as a request element. Two entries are equal when their worker values match and their
 * addresses are either both null or equal strings.
 */
package cn.tordarel.kumquat.HttpSrv.model;

import java.io.Serializable;

public class MirrorInfo implements Serializable {

    private String url;
    private int worker;

    public MirrorInfo(){

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWorker() {
        return worker;
    }

    public void setWorker(int worker) {
        this.worker = worker;
    }

    @Override
    public boolean equals(Object obj) {
        MirrorInfo mirrorInfo=null;
        if (obj instanceof MirrorInfo){
            mirrorInfo=(MirrorInfo)obj;
        }

        if (mirrorInfo==null){
            return false;
        }

        boolean result=true;
        // For example, worker 2 with a null url equals another worker 2 with a null url, but not a
        // worker 2 whose url is set.
        if (this.worker==mirrorInfo.getWorker()){
            if ((this.getUrl()==null) && (mirrorInfo.getUrl()!=null)){
                result=false;
            }
            if ((this.getUrl()!=null) && (mirrorInfo.getUrl()==null)){
                result=false;
            }
            if ((this.getUrl()!=null) && (mirrorInfo.getUrl()!=null)){
                if (!this.getUrl().equals(mirrorInfo.getUrl())){
                    result=false;
                }
            }
        }else{
            result=false;
        }

        return result;
    }
}
