/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package org.cocos2dx.javascript;

public class OkStack3 {}
