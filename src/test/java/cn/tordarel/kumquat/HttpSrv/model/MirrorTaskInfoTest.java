/*
 * Pins the XML that MirrorTaskInfo.toXml writes for a task: fields in a fixed order and one
 * request element per mirror, in list order. An unset url_map_id is written as an empty element,
 * and a missing task gives an empty task element.
 */
package cn.tordarel.kumquat.HttpSrv.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class MirrorTaskInfoTest {

    @Test
    public void toXmlWritesTheTaskAndItsMirrorsInOrder() {
        MirrorInfo first = new MirrorInfo();
        first.setUrl("http://a.example/1.mp4");
        first.setWorker(2);
        MirrorInfo second = new MirrorInfo();
        second.setWorker(1);
        MirrorTask task = new MirrorTask();
        task.setVer(1);
        task.setType(3);
        task.setMirrors(Arrays.asList(first, second));
        MirrorTaskInfo info = new MirrorTaskInfo();
        info.setTask(task);

        // A mirror with no URL is written with the text null rather than being left out.
        assertEquals("<task><ver>1</ver><type>3</type><url_map_id></url_map_id><mirrors>"
                + "<request><url>http://a.example/1.mp4</url><worker>2</worker></request>"
                + "<request><url>null</url><worker>1</worker></request></mirrors></task>", info.toXml());

        task.setUrl_map_id("m");
        task.setMirrors(new ArrayList<MirrorInfo>());
        assertEquals("<task><ver>1</ver><type>3</type><url_map_id>m</url_map_id><mirrors></mirrors></task>", info.toXml());
        assertEquals("<task></task>", new MirrorTaskInfo().toXml());
    }
}
