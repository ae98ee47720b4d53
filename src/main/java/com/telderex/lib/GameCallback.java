package com.telderex.lib;

/**
 * Result listener shared by the image save and QQ share flows.
 */
public interface GameCallback {
    void successful();

    /**
     * 1 means denied or failed and 2 means cancelled.
     */
    void error(int i);
}
