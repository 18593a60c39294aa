/*
 * Stand-in for the native P2P engine's Java wrapper (cn.tordarel.p2ptrans), which no registry
 * serves. No engine runs: the play URLs point at where the engine would serve on 127.0.0.1, and
 * the engine's status answers that no pieces are known.
 */
package cn.tordarel.p2ptrans;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class P2PTrans {

    /** The engine's play URL for a torrent at a remote url. */
    public static String getTorrentPlayUrl(int port, String url) {
        return playUrl(port, "url", url);
    }

    /** The engine's play URL for a local torrent file. */
    public static String getTorrentFilePlayUrl(int port, String path) {
        return playUrl(port, "file", path);
    }

    private static String playUrl(int port, String key, String value) {
        try {
            return "http://127.0.0.1:" + port + "/play?" + key + "=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the torrent file names the tracker reg; false when it cannot be read. */
    public static boolean isPrivTorrent(File torrent, String reg) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(torrent))) {
            byte[] data = new byte[(int) torrent.length()];
            in.readFully(data);
            return new String(data, "ISO-8859-1").contains(reg);
        } catch (IOException e) {
            return false;
        }
    }

    /** The engine's status of playUrl: no pieces known. */
    public static String getP2pInf(String playUrl) {
        return "{\"data\":{\"pieceInfo\":\"\"}}";
    }
}
