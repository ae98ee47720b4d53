package com.telderex.lib;

/**
 * Callback pair: success carries a product ID, error an integer code.
 */
public interface MyinterFaceGoogle {
    void success(String productID);

    void error(int i);
}
