/*
 * Holds one download's saved progress as plain fields. completeSize, startPos and endPos are
 * public and also have setters, so callers may update them either way, while fileName, state and
 * dlTime are fixed at construction.
 */
package com.cy.utils.core.http.download;

/**
 * The saved state of a resumable download: the bytes stored so far of the range startPos..endPos.
 */
public class DownloadMate {
    private String fileName;
    private int state;
    public long completeSize;
    public long startPos;
    public long endPos;
    private long dlTime;

    /**
     * The arguments follow field order. completeSize, startPos and endPos are all longs, so
     * swapping two of them would still compile.
     */
    public DownloadMate(String fileName, int state, long completeSize, long startPos, long endPos, long dlTime) {
        this.fileName = fileName;
        this.state = state;
        this.completeSize = completeSize;
        this.startPos = startPos;
        this.endPos = endPos;
        this.dlTime = dlTime;
    }

    public int getState() {
        return state;
    }

    public long getDlTime() {
        return dlTime;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    @Override
    public String toString() {
        // Prints every field, including the private ones that have no getter.
        return "DownloadMate{fileName=" + fileName + ", state=" + state + ", completeSize=" + completeSize
                + ", startPos=" + startPos + ", endPos=" + endPos + ", dlTime=" + dlTime + "}";
    }
}
