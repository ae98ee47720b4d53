/*
 * Declares an empty class with no fields or methods.
 */
package com.telderex.lib.yikeadlib.ad;

public class MyOkStack3 {
}
