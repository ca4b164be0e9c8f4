/*
 * Lets a component receive a new language setting as a string.
 */
package com.ralrotix.core.plugins.third;

public interface ILanguage {
    void updateLanguage(String language);
}
