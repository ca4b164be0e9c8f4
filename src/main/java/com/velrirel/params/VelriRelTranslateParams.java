package com.velrirel.params;

/**
 * What the game asks to translate, and into which language.
 */
public class VelriRelTranslateParams {

    private String text;
    private String language;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
