/*
 * Immutable holder of one int type, fixed at construction.
 */
package com.ralrevik.user.vo;

public class TagFlag {
    //类型
    public final int mType;

    public TagFlag(int type) {
        mType = type;
    }
}
