/*
 * Declares an empty class with no fields or methods.
 */
package com.velvador.web;

public class MyJavaScriptInterface {
}
