package com.solsadex.www.logical;

/**
 * The operation of an archive log; the tag is the int type a log carries, in batchSync input and
 * in the log table.
 */
public enum OperationType {
    UPDATA(2),
    DELETE(3);

    private int tag;

    OperationType(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }
}
