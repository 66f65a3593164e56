/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalbelio.adapter;

public class QuickPayAndQRAdapter {
}
