/*
 * Translates text into a given language and delivers a TranslateDetails result through a callback.
 */
package com.ralrotix.core.plugins.third;

import com.ralrotix.core.common.TranslateDetails;
import com.ralrotix.core.net.CallBack;

public interface ITranslateComponent {
    void translateWithText(String text, String language, CallBack<TranslateDetails> callBack);
}
