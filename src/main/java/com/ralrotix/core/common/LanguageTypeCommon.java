/*
 * Holds a mutable static language code, starting at zero, shared across the constants hierarchy.
 */
package com.ralrotix.core.common;

public class LanguageTypeCommon extends ErrorTypeCommon{

    public static int languageCode =0;


}
