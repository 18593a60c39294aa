package com.cy.widgets.p2p;

/**
 * The P2P engine's status of a play URL (P2PTrans.getP2pInf), parsed by Gson.
 */
public class InfModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * One char per piece, '1' for a piece the engine holds.
         */
        private String pieceInfo;

        public String getPieceInfo() {
            return pieceInfo;
        }
    }
}
