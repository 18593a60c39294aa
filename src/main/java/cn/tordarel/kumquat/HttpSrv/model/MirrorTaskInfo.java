/*
 * Wraps a single MirrorTask and renders it as the task XML that MirrorHelper passes to the mirror
 * service. Equality delegates to MirrorTask.equals, and two null tasks count as equal.
 */
package cn.tordarel.kumquat.HttpSrv.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

public class MirrorTaskInfo implements Serializable{

    private MirrorTask task;

    public MirrorTaskInfo(){

    }

    public MirrorTask getTask() {
        return task;
    }

    public void setTask(MirrorTask task) {
        this.task = task;
    }

    @Override
    public boolean equals(Object obj) {
        MirrorTaskInfo mirrorTaskInfo=null;
        if (obj instanceof MirrorTaskInfo){
            mirrorTaskInfo=(MirrorTaskInfo)obj;
        }

        boolean result=false;
        if (mirrorTaskInfo!=null){
            if ((this.task!=null) && (mirrorTaskInfo.getTask()!=null)){//都不为空
                result=this.task.equals(mirrorTaskInfo.getTask());
            }else if ((this.task==null) && (mirrorTaskInfo.getTask()==null)){//都为空
                result=true;
            }
        }

        return result;
    }

    public String toXml(){
        // For a task with ver 1, type 2, an empty id and no mirrors, the result is
        // <task><ver>1</ver><type>2</type><url_map_id></url_map_id></task>; a null task gives only
        // <task></task>.
        StringBuilder stringBuilder=new StringBuilder();
        //head
        stringBuilder.append("<task>");
        //task
        if (task!=null) {
            // A fixed locale keeps the %d output independent of the device locale.
            stringBuilder.append(String.format(Locale.CHINA, "<ver>%d</ver>", task.getVer()));
            stringBuilder.append(String.format(Locale.CHINA, "<type>%d</type>", task.getType()));
            // A null or empty id still produces an empty url_map_id element, which is the tag that
            // MirrorHelper.getLocalMirrorUrlForVod searches for.
            stringBuilder.append(String.format(Locale.CHINA, "<url_map_id>%s</url_map_id>", (TextUtils.isEmpty(task.getUrl_map_id())?(""):(task.getUrl_map_id()))));
            if (task.getMirrors() != null) {
                stringBuilder.append("<mirrors>");
                //mirrors
                for (MirrorInfo mirrorInfo : task.getMirrors()) {
                    stringBuilder.append("<request>");
                    // Values are inserted as they are; a null url becomes the text "null" through
                    // %s.
                    stringBuilder.append(String.format(Locale.CHINA, "<url>%s</url>", mirrorInfo.getUrl()));
                    stringBuilder.append(String.format(Locale.CHINA, "<worker>%d</worker>", mirrorInfo.getWorker()));
                    stringBuilder.append("</request>");
                }
                stringBuilder.append("</mirrors>");
            }
        }
        //bottom
        stringBuilder.append("</task>");

        return stringBuilder.toString();
    }
}
